package org.taltario.messages.activities

import android.os.Bundle
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KMutableProperty0
import org.fossify.commons.dialogs.RadioGroupDialog
import org.fossify.commons.helpers.NavigationIcon
import org.fossify.commons.models.RadioItem
import org.fossify.commons.views.MyMaterialSwitch
import org.taltario.messages.R
import org.taltario.messages.databinding.ActivityIntegrationSettingsBinding
import org.taltario.messages.extensions.config
import org.taltario.messages.helpers.ClipboardAutoClear
import org.taltario.messages.helpers.QuantaSettingsUi
import org.taltario.messages.nearby.NearbyManager
import org.taltario.messages.services.ClipboardRelayService

/**
 * Switches for what the web companion and paired devices may use, and the clipboard auto-clear
 * delay. Each switch mirrors one config flag.
 */
class IntegrationSettingsActivity : SimpleActivity() {
    //region View and Data
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityIntegrationSettingsBinding.inflate(layoutInflater) }
    //endregion View and Data

    //region Override Funs
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupEdgeToEdge(padBottomSystem = listOf(binding.integrationScroll))
        setupMaterialScrollListener(binding.integrationScroll, binding.integrationAppbar)
        binding.integrationClipboardAutoClear.setOnClickListener { pickAutoClear() }
    }

    override fun onResume() {
        super.onResume()
        setupTopAppBar(binding.integrationAppbar, NavigationIcon.Arrow)
        QuantaSettingsUi.applySettingsChrome(this, binding.integrationHolder, binding.integrationAppbar)
        binding.apply {
            // Inside binding.apply, "this" is the binding, which is why the callbacks use the
            // labelled activity "this".
            bindSwitch(integrationWeb, config::companionWebEnabled)
            bindSwitch(integrationSms, config::companionSmsSync)
            bindSwitch(integrationTelephony, config::companionTelephony)
            bindSwitch(integrationNotifications, config::companionNotificationRelay)
            // The relay service starts with Nearby, so a change while Nearby runs starts or stops it.
            bindSwitch(integrationClipboard, config::companionClipboard) {
                if (NearbyManager.isRunning()) ClipboardRelayService.start(this@IntegrationSettingsActivity)
            }
            bindSwitch(integrationClipboardPasswords, config::companionClipboardPasswords)
            bindSwitch(integrationFindPhone, config::companionFindPhone)
            // mDNS is started with Nearby, so a change restarts a running Nearby, as the stealth
            // switch in the Nearby settings does.
            bindSwitch(integrationMdns, config::companionMdns) {
                if (config.nearbyEnabled) NearbyManager.applyState(this@IntegrationSettingsActivity, true)
            }
        }
        refreshAutoClearLabel()
    }
    //endregion Override Funs

    //region Funs
    /**
     * Sets the switch from the stored flag before attaching its listener, so this bind writes
     * nothing back.
     */
    private fun bindSwitch(switch: MyMaterialSwitch, flag: KMutableProperty0<Boolean>, onChange: () -> Unit = {}) {
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = flag.get()
        switch.setOnCheckedChangeListener { _, isChecked ->
            flag.set(isChecked)
            // Runs after the flag is stored, so the callback sees the new value.
            onChange()
        }
    }

    /**
     * Each id is the delay in seconds, and 0 means auto-clear is off.
     */
    private fun autoClearItems() = arrayListOf(
        RadioItem(0, getString(R.string.integration_clipboard_clear_off)),
        RadioItem(30, getString(R.string.integration_clipboard_clear_30s)),
        RadioItem(60, getString(R.string.integration_clipboard_clear_1m)),
        RadioItem(300, getString(R.string.integration_clipboard_clear_5m)),
    )

    private fun refreshAutoClearLabel() {
        val seconds = config.clipboardClearSeconds
        // A stored value not in the list is shown as its number of seconds.
        val label = autoClearItems().find { it.id == seconds }?.title
            ?: getString(R.string.integration_clipboard_clear_seconds, seconds)
        binding.integrationClipboardAutoClear.text = getString(R.string.integration_clipboard_clear_label, label)
    }

    /**
     * Item ids are the delays in seconds, so the chosen value is stored as it is and the clipboard
     * listener is installed or removed to match.
     */
    private fun pickAutoClear() {
        // The stored delay is passed as the checked id, which works because the ids are seconds.
        RadioGroupDialog(this, autoClearItems(), config.clipboardClearSeconds) { selected ->
            config.clipboardClearSeconds = selected as Int
            // Runs after the new delay is stored, so the listener is installed or removed for that
            // value.
            ClipboardAutoClear.applyState(this)
            refreshAutoClearLabel()
        }
    }
    //endregion Funs
}
