/*
 * Builds the settings hub screen. onCreate inflates the binding, pads the scroll view for the
 * system bars, hides the listed rows and wires ten rows to start their screens. onResume sets up
 * the app bar and chrome again and rebinds nine switches from the config, so a flag changed on
 * another screen shows on return. Each switch writes its flag straight back through a property
 * reference, and the activity keeps no other state.
 */
package org.taltario.messages.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KMutableProperty0
import org.fossify.commons.extensions.beGone
import org.fossify.commons.helpers.NavigationIcon
import org.fossify.commons.views.MyMaterialSwitch
import org.taltario.messages.databinding.ActivitySettingsBinding
import org.taltario.messages.extensions.config
import org.taltario.messages.helpers.QuantaSettingsUi

/**
 * The settings hub: each row opens one settings screen, and each switch mirrors one config flag.
 * Rows for features this app does not have are hidden.
 */
class SettingsActivity : SimpleActivity() {
    //region View and Data
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySettingsBinding.inflate(layoutInflater) }
    //endregion View and Data

    //region Override Funs
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first use of the lazy binding inflates the layout; the same binding is then reused
        // by onResume.
        setContentView(binding.root)
        // Only the bottom padding changes: the scroll view's own bottom padding plus the system
        // bar inset, with no keyboard inset.
        setupEdgeToEdge(padBottomSystem = listOf(binding.settingsNestedScrollview))
        // The app bar is lifted whenever the scroll view is away from its top, checked once now
        // and again on every scroll.
        setupMaterialScrollListener(binding.settingsNestedScrollview, binding.settingsAppbar)

        binding.apply {
            // Hidden rows stay in the inflated layout, so their ids still resolve, but none of
            // them gets a click listener here.
            listOf(
                settingsAppPasswordProtectionHolder, settingsChangeDateTimeFormatHolder,
                settingsCustomizeNotificationsHolder, settingsLockScreenVisibilityHolder,
                settingsNotificationsLabel, settingsNotificationsDivider,
                settingsDeveloperHolder, settingsDeveloperLabel,
                settingsEmptyRecycleBinHolder, settingsExportMessagesHolder, settingsImportMessagesHolder,
                settingsMigratingLabel, settingsMigratingDivider,
                settingsFontSizeHolder, settingsLanguageHolder, settingsUseEnglishHolder,
                settingsManageBlockedKeywordsHolder, settingsManageBlockedNumbersHolder, settingsSecurityLabel,
                settingsRecycleBinDivider, settingsMmsFileSizeLimitHolder, settingsSupportHolder,
            ).forEach { it.beGone() }

            // Each row starts its screen as a new activity on top of this one, with nothing passed
            // in the intent.
            openOnClick(settingsAiHolder, QuantaAiSettingsActivity::class.java)
            openOnClick(settingsAboutHolder, QuantaAboutActivity::class.java)
            openOnClick(settingsGestureHolder, GestureSettingsActivity::class.java)
            openOnClick(settingsVoiceHolder, VoiceSettingsActivity::class.java)
            openOnClick(settingsNearbyHolder, NearbySettingsActivity::class.java)
            openOnClick(settingsPrivacyHolder, PrivacySettingsActivity::class.java)
            openOnClick(settingsHelpHolder, HelpGuideActivity::class.java)
            openOnClick(settingsComposeHolder, ComposeSettingsActivity::class.java)
            openOnClick(settingsIntegrationHolder, IntegrationSettingsActivity::class.java)
            openOnClick(settingsColorCustomizationHolder, AppearanceActivity::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // The arrow closes this screen with finish(), which returns to whatever screen was below
        // it.
        setupTopAppBar(binding.settingsAppbar, NavigationIcon.Arrow)
        QuantaSettingsUi.applySettingsChrome(this, binding.settingsHolder, binding.settingsAppbar)
        // Read again on every resume, so values changed elsewhere show here.
        binding.apply {
            // Each call reads its config flag into the switch, and a later toggle writes straight
            // back to that flag.
            bindSwitch(settingsShowCharacterCounter, settingsShowCharacterCounterHolder, config::showCharacterCounter)
            bindSwitch(settingsUseSimpleCharacters, settingsUseSimpleCharactersHolder, config::useSimpleCharacters)
            bindSwitch(settingsSendOnEnter, settingsSendOnEnterHolder, config::sendOnEnter)
            bindSwitch(settingsEnableDeliveryReports, settingsEnableDeliveryReportsHolder, config::enableDeliveryReports)
            bindSwitch(settingsSendLongMessageMms, settingsSendLongMessageMmsHolder, config::sendLongMessageMMS)
            bindSwitch(settingsSendGroupMessageMms, settingsSendGroupMessageMmsHolder, config::sendGroupMessageMMS)
            bindSwitch(settingsUseRecycleBin, settingsUseRecycleBinHolder, config::useRecycleBin)
            bindSwitch(settingsKeepConversationsArchived, settingsKeepConversationsArchivedHolder, config::keepConversationsArchived)
            // A null holder leaves the row without a tap handler, so only the switch itself
            // toggles this flag.
            bindSwitch(settingsUiClickSound, null, config::uiClickSoundEnabled)
        }
    }
    //endregion Override Funs

    //region Funs
    private fun openOnClick(row: View, screen: Class<*>) {
        // A new intent is built on each tap; startActivity throws if the class is not an activity
        // declared in the manifest.
        row.setOnClickListener { startActivity(Intent(this, screen)) }
    }

    /**
     * Sets the switch from the stored flag before attaching its listener, so this bind writes
     * nothing back. A tap on the row toggles the switch.
     */
    private fun bindSwitch(switch: MyMaterialSwitch, holder: View?, flag: KMutableProperty0<Boolean>) {
        // Clearing the listener first stops the next line from writing the value back, and stops
        // an older listener from an earlier resume from firing.
        switch.setOnCheckedChangeListener(null)
        // Example: with the flag true and the switch off, this turns the switch on and saves
        // nothing.
        switch.isChecked = flag.get()
        switch.setOnCheckedChangeListener { _, isChecked -> flag.set(isChecked) }
        // toggle() changes isChecked, which fires the listener above and so saves the new value.
        holder?.setOnClickListener { switch.toggle() }
    }
    //endregion Funs
}
