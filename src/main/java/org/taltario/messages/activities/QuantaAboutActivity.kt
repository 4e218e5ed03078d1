/*
 * Shows the about screen with the app version, links to help, sponsorship, donation and source
 * pages, a licenses dialog, and controls for app update checks. onCreate sets up the static text
 * and click handlers once. onResume refreshes the update-mode label and the last-check time from
 * config. pickUpdateMode lets the user choose among the "notify", "auto" and "off" update modes
 * and saves the choice.
 */
package org.taltario.messages.activities

import android.content.Intent
import android.os.Bundle
import org.fossify.commons.dialogs.ConfirmationDialog
import org.fossify.commons.dialogs.RadioGroupDialog
import org.fossify.commons.extensions.formatDateOrTime
import org.fossify.commons.extensions.toast
import org.fossify.commons.helpers.NavigationIcon
import org.fossify.commons.models.RadioItem
import org.taltario.messages.BuildConfig
import org.taltario.messages.R
import org.taltario.messages.databinding.ActivityQuantaAboutBinding
import org.taltario.messages.extensions.config
import org.taltario.messages.helpers.AppUpdateChecker
import org.taltario.messages.helpers.QuantaSettingsUi
import org.taltario.messages.helpers.SupportHelper

class QuantaAboutActivity : SimpleActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityQuantaAboutBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupEdgeToEdge(padBottomImeAndSystem = listOf(binding.aboutScroll))
        setupMaterialScrollListener(binding.aboutScroll, binding.aboutAppbar)
        // Reads the version from the build, so it matches the installed APK.
        binding.aboutVersion.text = getString(R.string.version_x, BuildConfig.VERSION_NAME)
        binding.aboutHelpLink.setOnClickListener {
            startActivity(Intent(this, HelpGuideActivity::class.java))
        }
        binding.aboutSponsorGithub.setOnClickListener { SupportHelper.openGitHubSponsors(this) }
        // The button above and the donate button further down both open the same donation page.
        binding.aboutSponsorBmc.setOnClickListener { SupportHelper.openDonationPage(this) }
        binding.aboutSourceCode.setOnClickListener { SupportHelper.openProjectRepo(this) }
        binding.aboutLicenses.setOnClickListener {
            ConfirmationDialog(this, "", R.string.about_licenses_body, org.fossify.commons.R.string.ok) {}
        }
        binding.aboutDonate.setOnClickListener { SupportHelper.openDonationPage(this) }
        binding.aboutCheckUpdates.setOnClickListener { AppUpdateChecker.checkForUpdate(this, true, null) }
        binding.aboutUpdateMode.setOnClickListener { pickUpdateMode() }
    }

    override fun onResume() {
        super.onResume()
        setupTopAppBar(binding.aboutAppbar, NavigationIcon.Arrow)
        QuantaSettingsUi.applySettingsChrome(this, binding.aboutHolder, binding.aboutAppbar)
        binding.aboutUpdateMode.text = getString(R.string.app_update_mode_label, AppUpdateChecker.updateModeLabel(this))
        // A stored time of 0 or below counts as never checked. Any positive value is formatted as
        // a date or time.
        val last = config.appUpdateLastCheckMs
        binding.aboutUpdateLastCheck.text = if (last > 0L) {
            getString(R.string.app_update_last_checked, last.formatDateOrTime(this, false, true))
        } else {
            getString(R.string.app_update_never_checked)
        }
    }

    /**
     * Option ids are the indexes 0 to 2, while the values are the strings stored in
     * config.appUpdateMode.
     */
    private fun pickUpdateMode() {
        val items = arrayListOf(
            RadioItem(0, getString(R.string.app_update_mode_notify), "notify"),
            RadioItem(1, getString(R.string.app_update_mode_auto), "auto"),
            RadioItem(2, getString(R.string.app_update_mode_off), "off")
        )
        // Turns the stored string into the id to preselect, so any unknown or missing mode falls
        // back to "notify" (0).
        val selected = when (config.appUpdateMode) {
            "auto" -> 1
            "off" -> 2
            else -> 0
        }
        RadioGroupDialog(this, items, selected) { selectedValue ->
            config.appUpdateMode = selectedValue as String
            // Updated here directly because onResume does not run again while the dialog closes
            // over this activity.
            binding.aboutUpdateMode.text = getString(R.string.app_update_mode_label, AppUpdateChecker.updateModeLabel(this))
            // The "saved" toast is skipped when updates are turned off.
            if (config.appUpdateMode != "off") {
                toast(R.string.app_update_mode_saved)
            }
        }
    }
}
