package org.taltario.messages.activities

import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog

/** Taps row [index] of the single-choice dialog shown last (RadioGroupDialog). */
fun pickInLatestChoiceDialog(index: Int) {
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    dialog.listView!!.performItemClick(null, index, index.toLong())
}
