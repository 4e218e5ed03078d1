package org.taltario.messages.activities

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import java.net.ServerSocket
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Taps row [index] of the single-choice dialog shown last (RadioGroupDialog). */
fun pickInLatestChoiceDialog(index: Int) {
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    dialog.listView.performItemClick(null, index, index.toLong())
}

/** Runs the main looper in short polls until [done] holds, for work finishing on other threads. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue("condition not met in $timeoutMs ms", done())
}

/** A port nothing listens on right now, so tests never meet another run's server. */
fun freePort(): Int = ServerSocket(0).use { it.localPort }
