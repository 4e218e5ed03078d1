/*
 * Shows the privacy settings screen: each switch is loaded from the persisted config and writes
 * its new state straight back, and three rows open the nearby, encryption and audit-log screens.
 * onCreate wires the layout and navigation once. onResume reloads every value, so changes made
 * elsewhere show when the user returns. The auto-lock row keeps its label and its chooser dialog
 * in sync by rebuilding itself after each pick.
 */
package org.taltario.messages.activities

import android.content.Intent
import android.os.Bundle
import org.fossify.commons.dialogs.RadioGroupDialog
import org.fossify.commons.helpers.NavigationIcon
import org.fossify.commons.models.RadioItem
import org.taltario.messages.R
import org.taltario.messages.databinding.ActivityPrivacySettingsBinding
import org.taltario.messages.extensions.config
import org.taltario.messages.helpers.QuantaSettingsUi

/**
 * The screen owns no state of its own beyond the binding: every value shown is read from config
 * and every change is written to it immediately.
 */
class PrivacySettingsActivity : SimpleActivity() {
    /**
     * Inflated on first access, which is the setContentView call in onCreate, so all later binding
     * use relies on onCreate running first.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityPrivacySettingsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupEdgeToEdge(padBottomImeAndSystem = listOf(binding.privacyScroll))
        setupMaterialScrollListener(binding.privacyScroll, binding.privacyAppbar)
        binding.privacyNearbyLink.setOnClickListener { startActivity(Intent(this, NearbySettingsActivity::class.java)) }
        binding.privacyEncryptionLink.setOnClickListener { startActivity(Intent(this, EncryptionSettingsActivity::class.java)) }
        binding.privacyAuditLogView.setOnClickListener { startActivity(Intent(this, AuditLogActivity::class.java)) }
    }

    override fun onResume() {
        super.onResume()
        setupTopAppBar(binding.privacyAppbar, NavigationIcon.Arrow)
        QuantaSettingsUi.applySettingsChrome(this, binding.privacyHolder, binding.privacyAppbar)
        // Each switch gets its stored value before its listener is attached, so loading the screen
        // does not write anything back to config.
        binding.privacyScreenshotBlock.isChecked = config.screenshotBlock
        binding.privacyScreenshotBlock.setOnCheckedChangeListener { _, v -> config.screenshotBlock = v }
        binding.privacyHideRecents.isChecked = config.hideRecentsPreview
        binding.privacyHideRecents.setOnCheckedChangeListener { _, v -> config.hideRecentsPreview = v }
        binding.privacyBlockUnknown.isChecked = config.blockUnknownSenders
        binding.privacyBlockUnknown.setOnCheckedChangeListener { _, v -> config.blockUnknownSenders = v }
        binding.privacyLocalOnly.isChecked = config.localOnlyMode
        binding.privacyLocalOnly.setOnCheckedChangeListener { _, v -> config.localOnlyMode = v }
        binding.privacyConfirmSend.isChecked = config.confirmBeforeSend
        binding.privacyConfirmSend.setOnCheckedChangeListener { _, v -> config.confirmBeforeSend = v }
        binding.privacyConfirmSendGroups.isChecked = config.confirmBeforeSendGroups
        binding.privacyConfirmSendGroups.setOnCheckedChangeListener { _, v -> config.confirmBeforeSendGroups = v }
        binding.privacyAuditLog.isChecked = config.auditLogEnabled
        binding.privacyAuditLog.setOnCheckedChangeListener { _, v -> config.auditLogEnabled = v }
        binding.privacyKeywordsRegex.isChecked = config.blockKeywordsRegex
        binding.privacyKeywordsRegex.setOnCheckedChangeListener { _, v -> config.blockKeywordsRegex = v }
        setupAutoLock()
    }

    /**
     * Builds the auto-lock label from the stored timeout in seconds and attaches a chooser that
     * offers 0, 30, 60 and 300.
     */
    private fun setupAutoLock() {
        val timeout = config.autoLockTimeout
        // Any timeout other than 0, 30 or 300 shows the one-minute label. For example, 60 or 120
        // both read as one minute.
        val label = when (timeout) {
            0 -> getString(R.string.auto_lock_immediate)
            30 -> getString(R.string.auto_lock_30s)
            300 -> getString(R.string.auto_lock_5m)
            else -> getString(R.string.auto_lock_1m)
        }
        binding.privacyAutoLock.text = "${getString(R.string.auto_lock_timeout)}: $label"
        binding.privacyAutoLock.setOnClickListener {
            val options = arrayListOf(
                RadioItem(0, getString(R.string.auto_lock_immediate)),
                RadioItem(30, getString(R.string.auto_lock_30s)),
                RadioItem(60, getString(R.string.auto_lock_1m)),
                RadioItem(300, getString(R.string.auto_lock_5m))
            )
            // The current timeout is passed as the checked id, so the matching option is
            // preselected when it is one of the four ids.
            RadioGroupDialog(this, options, config.autoLockTimeout) { selected ->
                config.autoLockTimeout = selected as Int
                // Calling itself again refreshes the label with the new value and re-attaches the
                // click listener.
                setupAutoLock()
            }
        }
    }
}
