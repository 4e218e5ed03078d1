package org.taltario.messages.activities

import android.os.Bundle
import org.fossify.commons.extensions.toast
import org.fossify.commons.helpers.NavigationIcon
import org.fossify.commons.helpers.ensureBackgroundThread
import org.taltario.messages.R
import org.taltario.messages.databinding.ActivityEncryptionSettingsBinding
import org.taltario.messages.extensions.config
import org.taltario.messages.helpers.QuantaSettingsUi
import org.taltario.messages.nearby.db.NearbyDatabase

/**
 * Each switch mirrors one encryption flag. Turning on the Nearby database encryption migrates the
 * store off the main thread; where SQLCipher cannot load, the flag turns itself off again and the
 * switch follows it.
 */
class EncryptionSettingsActivity : SimpleActivity() {
    //region View and Data
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityEncryptionSettingsBinding.inflate(layoutInflater) }
    //endregion View and Data

    //region Override Funs
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupEdgeToEdge(padBottomImeAndSystem = listOf(binding.encryptionScroll))
        setupMaterialScrollListener(binding.encryptionScroll, binding.encryptionAppbar)
        // Filled once here, not on resume, so text typed before leaving is not overwritten on
        // return.
        binding.encryptionBackupPassword.setText(config.encryptedBackupPassword)
    }

    override fun onResume() {
        super.onResume()
        setupTopAppBar(binding.encryptionAppbar, NavigationIcon.Arrow)
        QuantaSettingsUi.applySettingsChrome(this, binding.encryptionHolder, binding.encryptionAppbar)
        // Each switch gets its stored state before its listener is attached, so this first bind
        // does not write back.
        binding.encryptionSecureMode.isChecked = config.secureModeEnabled
        binding.encryptionSecureMode.setOnCheckedChangeListener { _, v -> config.secureModeEnabled = v }
        binding.encryptionSmsE2e.isChecked = config.smsE2eEnabled
        binding.encryptionSmsE2e.setOnCheckedChangeListener { _, v -> config.smsE2eEnabled = v }
        binding.encryptionSmsDrafts.isChecked = config.smsEncryptDrafts
        binding.encryptionSmsDrafts.setOnCheckedChangeListener { _, v -> config.smsEncryptDrafts = v }
        binding.encryptionBackup.isChecked = config.encryptedBackupEnabled
        binding.encryptionBackup.setOnCheckedChangeListener { _, v -> config.encryptedBackupEnabled = v }
        binding.encryptionNearbyE2e.isChecked = config.nearbyE2eEnabled
        binding.encryptionNearbyE2e.setOnCheckedChangeListener { _, v -> config.nearbyE2eEnabled = v }
        binding.encryptionNearbyPinning.isChecked = config.nearbyCertPinning
        binding.encryptionNearbyPinning.setOnCheckedChangeListener { _, v -> config.nearbyCertPinning = v }
        binding.encryptionNearbyDb.isChecked = config.nearbyEncryptDb
        binding.encryptionNearbyDb.setOnCheckedChangeListener { _, v -> setNearbyDbEncryption(v) }
    }

    /** The password is saved whenever the screen leaves the foreground. */
    override fun onPause() {
        super.onPause()
        // The field is stored as typed; an empty field stores an empty password.
        config.encryptedBackupPassword = binding.encryptionBackupPassword.text?.toString().orEmpty()
    }
    //endregion Override Funs

    //region Funs
    private fun setNearbyDbEncryption(enabled: Boolean) {
        config.nearbyEncryptDb = enabled
        // Turning the switch off only clears the flag; nothing is migrated here.
        if (!enabled) return
        // The migration runs off the main thread, and the flag is read again afterwards.
        ensureBackgroundThread {
            NearbyDatabase.migrateToEncrypted(this)
            runOnUiThread {
                // A false flag here means the migration turned it off. Unchecking the switch makes
                // its listener store false again, which only repeats that.
                if (!config.nearbyEncryptDb) {
                    binding.encryptionNearbyDb.isChecked = false
                    toast(R.string.encryption_nearby_db_unsupported)
                }
            }
        }
    }
    //endregion Funs
}
