/*
 * Robolectric tests for the integration settings screen. They check that each switch shows and
 * flips its stored config flag, that turning on the clipboard switch while a Nearby server runs
 * starts the clipboard relay service, and that picking an auto-clear delay stores it and empties
 * the clipboard once that delay passes. Each test builds the activity with setup(), which takes it
 * through create, start and resume. It then clicks views and reads the outcome from config or from
 * the shadow application.
 */
package org.taltario.messages.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.widget.CompoundButton
import android.widget.TextView
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.taltario.messages.R
import org.taltario.messages.TestHost
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.NearbyManager
import org.taltario.messages.nearby.startNearbyServer
import org.taltario.messages.services.ClipboardRelayService

@RunWith(RobolectricTestRunner::class)
class IntegrationSettingsActivityTest {
    @Test
    fun switchesPersist() {
        val screen = Robolectric.buildActivity(IntegrationSettingsActivity::class.java).setup().get()
        val config = screen.config
        // Each switch id maps to a lambda rather than a value, so stored() reads config again
        // after the click instead of returning the value captured before it.
        val switches = mapOf(
            R.id.integration_web to { config.companionWebEnabled },
            R.id.integration_sms to { config.companionSmsSync },
            R.id.integration_telephony to { config.companionTelephony },
            R.id.integration_notifications to { config.companionNotificationRelay },
            R.id.integration_clipboard to { config.companionClipboard },
            R.id.integration_clipboard_passwords to { config.companionClipboardPasswords },
            R.id.integration_find_phone to { config.companionFindPhone },
            R.id.integration_mdns to { config.companionMdns },
        )
        switches.forEach { (id, stored) ->
            val switch = screen.requireViewById<CompoundButton>(id)
            // The flag is read before the click so it can be checked twice: the switch must start
            // out showing it, and the click must invert it.
            val before = stored()
            assertEquals(before, switch.isChecked)
            switch.performClick()
            // This fails if a click only changes the switch's checked state without writing the
            // new value to config.
            assertEquals(!before, stored())
        }
    }

    @Test
    fun clipboardSwitchStartsTheRelayWhileNearbyRuns() {
        TestHost.install()
        startNearbyServer(RuntimeEnvironment.getApplication())
        try {
            val screen = Robolectric.buildActivity(IntegrationSettingsActivity::class.java).setup().get()
            // nextStartedService removes each entry it returns, so this empty-bodied loop drains
            // every service start already queued by the server start or by creating the screen.
            // The read after the click then sees only what the click started.
            while (shadowOf(screen.application).nextStartedService != null) Unit
            screen.requireViewById<CompoundButton>(R.id.integration_clipboard).performClick()
            assertEquals(ClipboardRelayService::class.java.name, shadowOf(screen.application).nextStartedService?.component?.className)
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the Nearby server running
            // into later tests.
            NearbyManager.stop(RuntimeEnvironment.getApplication())
        }
    }

    @Test
    fun autoClearPickPersistsAndClearsTheClipboard() {
        val screen = Robolectric.buildActivity(IntegrationSettingsActivity::class.java).setup().get()
        val row = screen.requireViewById<TextView>(R.id.integration_clipboard_auto_clear)
        row.performClick()
        // The chosen entry must be the one that stores 30 seconds and gives the row the 30-second
        // text inside the label format, as the next two asserts require.
        pickInLatestDialog(1)
        assertEquals(30, screen.config.clipboardClearSeconds)
        assertEquals(
            screen.getString(R.string.integration_clipboard_clear_label, screen.getString(R.string.integration_clipboard_clear_30s)),
            row.text.toString()
        )

        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "123456"))
        // Advancing the main looper 29 seconds leaves the copied clip in place, and 2 more (31 in
        // total) remove it. This brackets the clear between 29 and 31 seconds after the copy,
        // around the stored 30.
        shadowOf(Looper.getMainLooper()).idleFor(29, TimeUnit.SECONDS)
        assertTrue(clipboard.hasPrimaryClip())
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertFalse(clipboard.hasPrimaryClip())
    }
}
