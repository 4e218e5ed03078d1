/*
 * Checks that the encryption switches and backup password are saved and come back when the screen
 * is opened again. It also checks that asking for database encryption turns itself off when
 * SQLCipher is not there. The views are reached through the view binding of the content root's
 * first child.
 */
package org.taltario.messages.activities

import android.os.Looper
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.taltario.messages.R
import org.taltario.messages.TestHost
import org.taltario.messages.databinding.ActivityEncryptionSettingsBinding
import org.taltario.messages.extensions.config

@RunWith(RobolectricTestRunner::class)
class EncryptionSettingsActivityTest {
    @Before
    fun setUp() = TestHost.install()

    private fun openScreen() =
        Robolectric.buildActivity(EncryptionSettingsActivity::class.java).setup()

    private fun bindingOf(activity: EncryptionSettingsActivity) =
        ActivityEncryptionSettingsBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))

    @Test
    fun switchesAndPasswordPersist() {
        val controller = openScreen()
        val activity = controller.get()
        val binding = bindingOf(activity)
        // Each click flips a switch. Pinning ends up false, so it starts on while the other two
        // start off.
        binding.encryptionSmsE2e.performClick()
        binding.encryptionSmsDrafts.performClick()
        binding.encryptionNearbyPinning.performClick()
        binding.encryptionBackupPassword.setText("hunter2")
        // Every check follows pause(), where the screen is expected to have stored the typed
        // password.
        controller.pause()

        assertTrue(activity.config.smsE2eEnabled)
        assertTrue(activity.config.smsEncryptDrafts)
        assertFalse(activity.config.nearbyCertPinning)
        assertEquals("hunter2", activity.config.encryptedBackupPassword)
        // A newly built screen has to show the saved values, which proves they come from config.
        val reopened = bindingOf(openScreen().get())
        assertTrue(reopened.encryptionSmsE2e.isChecked)
        assertFalse(reopened.encryptionNearbyPinning.isChecked)
        assertEquals("hunter2", reopened.encryptionBackupPassword.text.toString())
    }

    @Test
    fun nearbyDbEncryptionTurnsItselfOffWithoutSqlCipher() {
        val activity = openScreen().get()
        val binding = bindingOf(activity)
        binding.encryptionNearbyDb.performClick()

        // The migration runs on a background thread and reports back through the main looper.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!binding.encryptionNearbyDb.isChecked) break
            Thread.sleep(20)
        }
        assertFalse(binding.encryptionNearbyDb.isChecked)
        // The failed migration must also leave the setting off in config, not just on screen.
        assertFalse(activity.config.nearbyEncryptDb)
    }
}
