/*
 * Settings screen for the nearby feature: it loads stored config values into the views on resume
 * and writes the text fields and switches back on pause. Turning the main switch on commits a
 * manual enable, asks for the Wi-Fi nearby permission when the platform needs it, then has
 * NearbyManager apply the state and polls its health on a main-thread handler. An EventBus
 * subscription reacts to automatic disables by resyncing the switch and showing the reason.
 * suppressNearbyToggle is set around each programmatic change to the main switch so its listener
 * does not treat that change as a user action.
 */
package org.taltario.messages.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import kotlin.LazyThreadSafetyMode
import org.fossify.commons.extensions.beVisibleIf
import org.fossify.commons.extensions.toast
import org.fossify.commons.helpers.NavigationIcon
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.taltario.messages.R
import org.taltario.messages.databinding.ActivityNearbySettingsBinding
import org.taltario.messages.extensions.config
import org.taltario.messages.helpers.QuantaCrashGuard
import org.taltario.messages.helpers.QuantaSettingsUi
import org.taltario.messages.models.Events
import org.taltario.messages.nearby.NearbyManager
import org.taltario.messages.nearby.NearbyPermissions
import org.taltario.messages.nearby.NearbyStartupLogger

class NearbySettingsActivity : SimpleActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityNearbySettingsBinding.inflate(layoutInflater) }
    private var bus: EventBus? = null
    /**
     * While true, the main switch listener returns early, so code can set the switch without
     * enabling or disabling nearby.
     */
    private var suppressNearbyToggle = false
    /**
     * Runs the startup polls on the main thread; its queue is cleared in onDestroy.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())

    /**
     * On denial the switch is turned back off under the suppress flag, so onNearbyToggleChanged
     * does not run, and the disabled state is committed.
     */
    private val wifiPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            startNearby(userInitiated = true)
        } else {
            suppressNearbyToggle = true
            binding.nearbyEnabledSwitch.isChecked = false
            suppressNearbyToggle = false
            config.setNearbyEnabledCommit(false)
            toast(R.string.nearby_wifi_permission_required)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupEdgeToEdge(padBottomImeAndSystem = listOf(binding.nearbySettingsScroll))
        setupMaterialScrollListener(binding.nearbySettingsScroll, binding.nearbySettingsAppbar)
        // Registers only when not already registered, avoiding a duplicate subscription; the
        // reference is kept for unregistering in onDestroy.
        bus = EventBus.getDefault().also { eventBus ->
            if (!eventBus.isRegistered(this)) eventBus.register(this)
        }

        binding.nearbyQrLink.setOnClickListener {
            startActivity(Intent(this, NearbyQrActivity::class.java))
        }

        binding.nearbyCompanionLink.setOnClickListener {
            startActivity(Intent(this, CompanionActivity::class.java))
        }

        binding.nearbyStartupLogLink.setOnClickListener {
            showDiagnosticDialog(getString(R.string.nearby_startup_log_title), NearbyStartupLogger.readLog(this))
        }

        binding.nearbyCrashLogLink.setOnClickListener {
            showDiagnosticDialog(getString(R.string.nearby_crash_log_title), QuantaCrashGuard.readCrashLog(this))
        }

        binding.nearbyEnabledSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (suppressNearbyToggle) return@setOnCheckedChangeListener
            onNearbyToggleChanged(isChecked)
        }

        binding.nearbyStealthSwitch.setOnCheckedChangeListener { _, isChecked ->
            config.nearbyStealthMode = isChecked
            // While nearby is enabled, the new stealth mode is applied at once, passing true as
            // startNearby does.
            if (config.nearbyEnabled) NearbyManager.applyState(this, true)
        }
    }

    override fun onResume() {
        super.onResume()
        setupTopAppBar(binding.nearbySettingsAppbar, NavigationIcon.Arrow)
        QuantaSettingsUi.applySettingsChrome(this, binding.nearbySettingsHolder, binding.nearbySettingsAppbar)
        // Views are refilled from config on every resume, so values changed elsewhere show up when
        // returning to this screen.
        refreshNearbySwitch()
        binding.nearbyAliasInput.setText(config.nearbyAlias)
        binding.nearbyAutoAcceptSwitch.isChecked = config.nearbyAutoAccept
        binding.nearbyStealthSwitch.isChecked = config.nearbyStealthMode
        binding.nearbyEncryptSwitch.isChecked = config.nearbyEncryptAtRest
        binding.nearbyPinInput.setText(config.nearbyPin)
        refreshDisableReason()
    }

    override fun onPause() {
        // A blank alias keeps the stored alias; the PIN, by contrast, is saved even when empty.
        config.nearbyAlias = binding.nearbyAliasInput.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
            ?: config.nearbyAlias
        config.nearbyAutoAccept = binding.nearbyAutoAcceptSwitch.isChecked
        config.nearbyStealthMode = binding.nearbyStealthSwitch.isChecked
        config.nearbyEncryptAtRest = binding.nearbyEncryptSwitch.isChecked
        config.nearbyPin = binding.nearbyPinInput.text?.toString()?.trim().orEmpty()
        super.onPause()
    }

    override fun onDestroy() {
        // Drops pending polls so no callback touches views after the activity is gone.
        refreshHandler.removeCallbacksAndMessages(null)
        bus?.takeIf { it.isRegistered(this) }?.unregister(this)
        bus = null
        super.onDestroy()
    }

    /**
     * MAIN thread mode lets the handler update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNearbyAutoDisabled(event: Events.NearbyAutoDisabled) {
        refreshNearbySwitch()
        refreshDisableReason(event.reason)
        toast(event.reason)
    }

    private fun refreshNearbySwitch() {
        suppressNearbyToggle = true
        binding.nearbyEnabledSwitch.isChecked = config.nearbyEnabled
        suppressNearbyToggle = false
    }

    /**
     * The default reads the stored reason; an empty reason hides the label.
     */
    private fun refreshDisableReason(reason: String = config.nearbyLastDisableReason) {
        binding.nearbyDisableReason.beVisibleIf(reason.isNotEmpty())
        binding.nearbyDisableReason.text = reason
    }

    private fun onNearbyToggleChanged(isChecked: Boolean) {
        if (isChecked) {
            // If the manual enable cannot be committed, the switch is reset to the stored state
            // instead of staying on.
            if (!config.commitNearbyManualEnable()) {
                toast(R.string.nearby_enable_failed)
                refreshNearbySwitch()
                return
            }
            // The permission result is handled by wifiPermissionLauncher, which either starts
            // nearby or reverts the switch.
            if (NearbyPermissions.needsRuntimePermission() && !NearbyPermissions.hasWifiNearbyPermission(this)) {
                wifiPermissionLauncher.launch(android.Manifest.permission.NEARBY_WIFI_DEVICES)
            } else {
                startNearby(userInitiated = true)
            }
        } else {
            // A manual disable also clears the stored and displayed reason.
            config.setNearbyEnabledCommit(false)
            config.nearbyLastDisableReason = ""
            NearbyManager.applyState(this)
            refreshDisableReason("")
        }
    }

    private fun startNearby(userInitiated: Boolean) {
        NearbyManager.applyState(this, userInitiated)
        pollStartupResult(0)
    }

    // Re-checks the nearby health until it is running, has failed, or the attempts run out.
    private fun pollStartupResult(attempt: Int) {
        // Timing: the first check runs 600 ms after the start and later checks run 500 ms apart,
        // so attempts 0 to 8 give at most nine checks, the last at 600 + 8 × 500 = 4600 ms.
        val delayMs = if (attempt == 0) 600L else 500L
        refreshHandler.postDelayed({
            // The activity may have been closed while the callback waited.
            if (isFinishing || isDestroyed) return@postDelayed
            val health = NearbyManager.health(this)
            refreshNearbySwitch()
            refreshDisableReason()
            // RUNNING ends polling with a toast; STARTING keeps polling; ENABLED_NOT_RUNNING keeps
            // polling only while no disable reason is recorded; any other case, or attempt 8,
            // stops without a toast, with the switch and reason already refreshed.
            when {
                health == NearbyManager.Health.RUNNING -> toast(R.string.nearby_started)
                health == NearbyManager.Health.STARTING && attempt < 8 -> pollStartupResult(attempt + 1)
                health == NearbyManager.Health.ENABLED_NOT_RUNNING && config.nearbyLastDisableReason.isBlank() && attempt < 8 ->
                    pollStartupResult(attempt + 1)
            }
        }, delayMs)
    }

    private fun showDiagnosticDialog(title: String, body: String) {
        // Wrapping the text in a ScrollView lets long logs scroll inside the dialog.
        val scroll = ScrollView(this)
        val textView = TextView(this).apply {
            text = body
            // Adds 48 px horizontally and 24 px vertically to the view's existing padding.
            setPadding(paddingLeft + 48, paddingTop + 24, paddingRight + 48, paddingBottom + 24)
            textSize = 12f
            setTextIsSelectable(true)
        }
        scroll.addView(textView)
        AlertDialog.Builder(this)
            .setTitle(title)
            .setView(scroll)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
