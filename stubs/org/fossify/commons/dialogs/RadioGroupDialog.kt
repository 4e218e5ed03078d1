// Stand-in for org.fossify.commons (a third-party library no registry here serves): the single-choice dialog.
package org.fossify.commons.dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import org.fossify.commons.models.RadioItem

/** Shows one radio row per item, [checkedItemId] preselected; a tap calls back with that item's value. */
class RadioGroupDialog(
    activity: Activity,
    items: ArrayList<RadioItem>,
    checkedItemId: Int,
    callback: (Any) -> Unit,
) {
    val dialog: AlertDialog = AlertDialog.Builder(activity)
        .setSingleChoiceItems(items.map { it.title }.toTypedArray(), items.indexOfFirst { it.id == checkedItemId }) { dialog, which ->
            dialog.dismiss()
            callback(items[which].value)
        }
        .show()
}
