/*
 * Drives the privacy settings screen under Robolectric. One test clicks two switches and checks
 * that each click is written to the shared config. It then pauses and resumes the activity and
 * checks that the window carries FLAG_SECURE. The other test opens the auto-lock picker, makes a
 * pick and checks both the stored timeout and the row label.
 */
package org.taltario.messages.activities

import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.taltario.messages.R
import org.taltario.messages.extensions.config

@RunWith(RobolectricTestRunner::class)
class PrivacySettingsActivityTest {
    @Test
    fun switchesPersistAndScreenshotBlockSetsFlagSecure() {
        val controller = Robolectric.buildActivity(PrivacySettingsActivity::class.java).setup()
        val privacy = controller.get()
        privacy.requireViewById<CompoundButton>(R.id.privacy_block_unknown).performClick()
        assertTrue(privacy.config.blockUnknownSenders)
        privacy.requireViewById<CompoundButton>(R.id.privacy_screenshot_block).performClick()
        assertTrue(privacy.config.screenshotBlock)

        // Applied when a screen comes to the front.
        controller.pause().resume()
        // Masking with FLAG_SECURE keeps only that one bit, so other window flags set by the theme
        // or platform do not affect the comparison.
        val flags = privacy.window.attributes.flags
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, flags and WindowManager.LayoutParams.FLAG_SECURE)
    }

    @Test
    fun autoLockLabelFollowsThePick() {
        val privacy = Robolectric.buildActivity(PrivacySettingsActivity::class.java).setup().get()
        val row = privacy.requireViewById<TextView>(R.id.privacy_auto_lock)
        row.performClick()
        pickInLatestDialog(3)
        assertEquals(300, privacy.config.autoLockTimeout)
        // The label is matched by its ending, so any prefix the row puts before the chosen
        // duration does not matter.
        assertTrue(row.text.toString().endsWith(privacy.getString(R.string.auto_lock_5m)))
    }
}
