/*
 * Exercises the about screen's update-mode picker, whose choice is stored in config and shown in
 * the row, and its manual update check, whose outcome arrives as a toast. The failure test polls
 * because the check ends off the main thread. In the local-only test, a single drain of the main
 * looper is enough for the refusal toast.
 */
package org.taltario.messages.activities

import android.os.Looper
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.taltario.messages.R
import org.taltario.messages.extensions.config

@RunWith(RobolectricTestRunner::class)
class QuantaAboutActivityTest {
    @Test
    fun updateModePickerPersists() {
        val about = Robolectric.buildActivity(QuantaAboutActivity::class.java).setup().get()
        val row = about.requireViewById<TextView>(R.id.about_update_mode)
        row.performClick()
        pickInLatestDialog(1)
        assertEquals("auto", about.config.appUpdateMode)
        // The expected row text is built from the same format and mode strings, so editing either
        // resource keeps the assertion in step.
        assertEquals(about.getString(R.string.app_update_mode_label, about.getString(R.string.app_update_mode_auto)), row.text.toString())
    }

    @Test
    fun manualCheckToastsTheFailure() {
        // The release API is not reachable from tests (see surefire's proxy settings), so the check fails.
        val about = Robolectric.buildActivity(QuantaAboutActivity::class.java).setup().get()
        about.requireViewById<TextView>(R.id.about_check_updates).performClick()
        val failed = about.getString(R.string.app_update_check_failed)
        // The loop is capped at ten seconds. Each pass sleeps 20 ms and then drains the main
        // looper so posted toasts run; if the failure toast never shows, the assertion below
        // reports the last toast seen.
        val deadline = System.currentTimeMillis() + 10_000
        while (ShadowToast.getTextOfLatestToast() != failed && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun manualCheckIsBlockedInLocalOnlyMode() {
        val about = Robolectric.buildActivity(QuantaAboutActivity::class.java).setup().get()
        // The mode is set after setup but before the click, so only the click handler's reading of
        // it matters.
        about.config.localOnlyMode = true
        about.requireViewById<TextView>(R.id.about_check_updates).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(about.getString(R.string.app_update_local_only_blocked), ShadowToast.getTextOfLatestToast())
    }
}
