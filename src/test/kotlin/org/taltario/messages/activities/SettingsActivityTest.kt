/*
 * Checks the main settings screen through two maps of view id to expectation. Every mapped row,
 * when clicked, must start its screen, and the developer row stays hidden. Every mapped switch
 * must mirror its config value and flip it on click. Adding a row or switch means adding one map
 * entry.
 */
package org.taltario.messages.activities

import android.view.View
import android.widget.CompoundButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.taltario.messages.R
import org.taltario.messages.extensions.config

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @Test
    fun rowsOpenTheirScreens() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Row id mapped to the activity class its click should start.
        val rows = mapOf(
            R.id.settings_ai_holder to QuantaAiSettingsActivity::class.java,
            R.id.settings_about_holder to QuantaAboutActivity::class.java,
            R.id.settings_gesture_holder to GestureSettingsActivity::class.java,
            R.id.settings_voice_holder to VoiceSettingsActivity::class.java,
            R.id.settings_nearby_holder to NearbySettingsActivity::class.java,
            R.id.settings_privacy_holder to PrivacySettingsActivity::class.java,
            R.id.settings_help_holder to HelpGuideActivity::class.java,
            R.id.settings_compose_holder to ComposeSettingsActivity::class.java,
            R.id.settings_integration_holder to IntegrationSettingsActivity::class.java,
            R.id.settings_color_customization_holder to AppearanceActivity::class.java,
        )
        rows.forEach { (id, screen) ->
            settings.requireViewById<View>(id).performClick()
            // nextStartedActivity removes the intent it returns from the queue, so each click is
            // checked against its own start.
            assertEquals(screen.name, shadowOf(settings).nextStartedActivity.component?.className)
        }
        // Features this app lacks keep no row.
        assertEquals(View.GONE, settings.requireViewById<View>(R.id.settings_developer_holder).visibility)
    }

    @Test
    fun switchesPersist() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val config = settings.config
        // Each value is a lambda, so the config is read fresh before and after the click rather
        // than captured once.
        val switches = mapOf(
            R.id.settings_show_character_counter to { config.showCharacterCounter },
            R.id.settings_use_simple_characters to { config.useSimpleCharacters },
            R.id.settings_send_on_enter to { config.sendOnEnter },
            R.id.settings_enable_delivery_reports to { config.enableDeliveryReports },
            R.id.settings_send_long_message_mms to { config.sendLongMessageMMS },
            R.id.settings_send_group_message_mms to { config.sendGroupMessageMMS },
            R.id.settings_use_recycle_bin to { config.useRecycleBin },
            R.id.settings_keep_conversations_archived to { config.keepConversationsArchived },
            R.id.settings_ui_click_sound to { config.uiClickSoundEnabled },
        )
        switches.forEach { (id, stored) ->
            val switch = settings.requireViewById<CompoundButton>(id)
            val before = stored()
            // The switch must first show the stored value, and the click must then store the
            // inverse, whichever way it starts.
            assertEquals(before, switch.isChecked)
            switch.performClick()
            assertEquals(!before, stored())
        }
    }
}
