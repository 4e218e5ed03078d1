/*
 * Clicks each card of the help guide and checks that it starts its matching settings or feature
 * screen. It also checks that the get-started button stays hidden when no first-run extra is
 * passed.
 */
package org.taltario.messages.activities

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.taltario.messages.R

@RunWith(RobolectricTestRunner::class)
class HelpGuideActivityTest {
    @Test
    fun eachCardOpensItsScreen() {
        val help = Robolectric.buildActivity(HelpGuideActivity::class.java).setup().get()
        // Maps each card's view id to the activity class it must open.
        val cards = mapOf(
            R.id.help_card_search to SearchActivity::class.java,
            R.id.help_card_appearance to AppearanceActivity::class.java,
            R.id.help_card_privacy to PrivacySettingsActivity::class.java,
            R.id.help_card_compose to ComposeSettingsActivity::class.java,
            R.id.help_card_voice to VoiceSettingsActivity::class.java,
            R.id.help_card_nearby to NearbySettingsActivity::class.java,
            R.id.help_card_companion to CompanionActivity::class.java,
        )
        // nextStartedActivity takes the oldest started intent off the queue, so each assertion
        // sees only the intent from its own click.
        cards.forEach { (id, screen) ->
            help.requireViewById<View>(id).performClick()
            assertEquals(screen.name, shadowOf(help).nextStartedActivity.component?.className)
        }
        // Opened without the first-run extra, the guide hides its get-started button.
        assertEquals(View.GONE, help.requireViewById<View>(R.id.help_get_started).visibility)
    }
}
