/*
 * Shows a help guide whose cards each open a settings or feature screen, and which also serves as
 * an onboarding step when launched with the first-run extra. onCreate sets up the layout,
 * edge-to-edge bottom padding, the scroll-linked app bar and all click handlers once. onResume
 * reapplies the top bar, the settings styling and the button colour each time the screen returns
 * to the foreground. All seven cards go through linkCard, so navigation always follows a click
 * sound.
 */
package org.taltario.messages.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import org.fossify.commons.extensions.beVisibleIf
import org.fossify.commons.extensions.getProperPrimaryColor
import org.fossify.commons.extensions.viewBinding
import org.fossify.commons.helpers.NavigationIcon
import org.taltario.messages.databinding.ActivityHelpGuideBinding
import org.taltario.messages.helpers.OnboardingHelper
import org.taltario.messages.helpers.QuantaSettingsUi
import org.taltario.messages.helpers.UiSoundHelper

class HelpGuideActivity : SimpleActivity() {
    private val binding by viewBinding(ActivityHelpGuideBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupEdgeToEdge(
            padBottomSystem = listOf(binding.helpScroll)
        )
        setupMaterialScrollListener(binding.helpScroll, binding.helpAppbar)

        // A missing extra reads as false, so opening the guide without it hides the get-started
        // button and leaves onboarding state untouched.
        val firstRun = intent.getBooleanExtra(EXTRA_FIRST_RUN, false)
        binding.helpGetStarted.beVisibleIf(firstRun)
        binding.helpGetStarted.setOnClickListener {
            // This button is the only path here that marks onboarding complete; finish then closes
            // the guide.
            OnboardingHelper.markComplete(this)
            finish()
        }

        linkCard(binding.helpCardSearch) { startActivity(Intent(this, SearchActivity::class.java)) }
        linkCard(binding.helpCardAppearance) {
            startActivity(
                Intent(
                    this,
                    AppearanceActivity::class.java
                )
            )
        }
        linkCard(binding.helpCardPrivacy) {
            startActivity(
                Intent(
                    this,
                    PrivacySettingsActivity::class.java
                )
            )
        }
        linkCard(binding.helpCardCompose) {
            startActivity(
                Intent(
                    this,
                    ComposeSettingsActivity::class.java
                )
            )
        }
        linkCard(binding.helpCardVoice) {
            startActivity(
                Intent(
                    this,
                    VoiceSettingsActivity::class.java
                )
            )
        }
        linkCard(binding.helpCardNearby) {
            startActivity(
                Intent(
                    this,
                    NearbySettingsActivity::class.java
                )
            )
        }
        linkCard(binding.helpCardCompanion) {
            startActivity(
                Intent(
                    this,
                    CompanionActivity::class.java
                )
            )
        }
    }

    // Plays the click sound before running the card's action
    private fun linkCard(card: View, action: () -> Unit) {
        card.setOnClickListener {
            UiSoundHelper.playClick(this)
            action()
        }
    }

    /**
     * Styling lives here rather than in onCreate, so a primary colour changed while another screen
     * was open is picked up again on return.
     */
    override fun onResume() {
        super.onResume()
        setupTopAppBar(binding.helpAppbar, NavigationIcon.Arrow)
        QuantaSettingsUi.applySettingsChrome(this, binding.helpHolder, binding.helpAppbar)
        binding.helpGetStarted.setBackgroundColor(getProperPrimaryColor())
    }

    companion object {
        /**
         * Key of the boolean extra read in onCreate.
         */
        const val EXTRA_FIRST_RUN = "first_run"
    }
}
