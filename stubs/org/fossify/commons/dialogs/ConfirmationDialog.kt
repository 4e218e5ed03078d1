// Stand-in for org.fossify.commons (a third-party library no registry here serves): the confirmation dialog.
package org.fossify.commons.dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import org.fossify.commons.R

/**
 * Shows [message], or the string [messageId] when the message is empty, with a positive button that
 * runs [callback] and an optional negative button (0 shows none).
 */
class ConfirmationDialog(
    activity: Activity,
    message: String = "",
    messageId: Int = 0,
    positive: Int = R.string.ok,
    negative: Int = 0,
    callback: () -> Unit,
) {
    val dialog: AlertDialog = AlertDialog.Builder(activity)
        .setMessage(message.ifEmpty { if (messageId != 0) activity.getString(messageId) else "" })
        .setPositiveButton(positive) { _, _ -> callback() }
        .apply { if (negative != 0) setNegativeButton(negative, null) }
        .show()
}
