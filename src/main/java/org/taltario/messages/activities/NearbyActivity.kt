package org.taltario.messages.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.LazyThreadSafetyMode
import org.fossify.commons.extensions.beVisibleIf
import org.fossify.commons.helpers.NavigationIcon
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.taltario.messages.R
import org.taltario.messages.adapters.NearbyConversationsAdapter
import org.taltario.messages.adapters.NearbyDevicesAdapter
import org.taltario.messages.databinding.ActivityNearbyBinding
import org.taltario.messages.extensions.config
import org.taltario.messages.helpers.QuantaSettingsUi
import org.taltario.messages.models.Events
import org.taltario.messages.nearby.NearbyManager
import org.taltario.messages.nearby.NearbyPeerRegistry
import org.taltario.messages.nearby.NearbyPermissions
import org.taltario.messages.nearby.NearbyRepository

/**
 * The Nearby hub: the server's health with one action, the devices seen on the network and the
 * stored conversations. A device or conversation opens its thread.
 */
class NearbyActivity : SimpleActivity() {
    //region View and Data
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityNearbyBinding.inflate(layoutInflater) }
    /**
     * Posted health polls run on the main thread and are all removed in onDestroy, so none
     * outlives the screen.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())
    private val devicesAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // A device opens its thread by fingerprint and alias; intentFor adds the address when the
        // registry has it.
        NearbyDevicesAdapter(this) { peer ->
            startActivity(NearbyThreadActivity.intentFor(this, peer.fingerprint, peer.alias))
        }
    }
    private val conversationsAdapter by lazy(LazyThreadSafetyMode.NONE) {
        NearbyConversationsAdapter(this) { peer ->
            startActivity(NearbyThreadActivity.intentFor(this, peer.fingerprint, peer.alias))
        }
    }
    //endregion View and Data

    //region Override Funs
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupEdgeToEdge(padBottomSystem = listOf(binding.nearbyScroll))
        setupMaterialScrollListener(binding.nearbyScroll, binding.nearbyAppbar)
        binding.nearbyDevicesList.layoutManager = LinearLayoutManager(this)
        binding.nearbyDevicesList.adapter = devicesAdapter
        binding.nearbyConversationsList.layoutManager = LinearLayoutManager(this)
        binding.nearbyConversationsList.adapter = conversationsAdapter
        // Registered for the whole lifetime, until onDestroy, and every handler is delivered on
        // the main thread, so each one may touch the views.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        setupTopAppBar(binding.nearbyAppbar, NavigationIcon.Arrow)
        QuantaSettingsUi.applySettingsChrome(this, binding.nearbyHolder, binding.nearbyAppbar)
        // All three are rebuilt on each resume, so a change made in the settings or thread screen
        // shows on return.
        refreshHealth()
        refreshDevices()
        refreshConversations()
    }

    override fun onDestroy() {
        // Pending polls are dropped before anything else is torn down.
        refreshHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
    //endregion Override Funs

    //region Events
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPeersUpdated(event: Events.NearbyPeersUpdated) = refreshDevices()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInboxUpdated(event: Events.NearbyInboxUpdated) = refreshConversations()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAutoDisabled(event: Events.NearbyAutoDisabled) = refreshHealth()
    //endregion Events

    //region Funs
    /**
     * Shows the health with its detail: the port while running, otherwise the last reason Nearby
     * was turned off. The action starts Nearby where it can, and opens the Nearby settings
     * otherwise.
     */
    private fun refreshHealth() {
        val health = NearbyManager.health(this)
        binding.nearbyStatus.text = getString(
            when (health) {
                NearbyManager.Health.DISABLED -> R.string.nearby_health_disabled
                NearbyManager.Health.STARTING -> R.string.nearby_health_starting
                NearbyManager.Health.RUNNING -> R.string.nearby_health_running
                NearbyManager.Health.ENABLED_NOT_RUNNING -> R.string.nearby_health_not_running
            }
        )
        // While running, the detail is the port; otherwise it is the stored disable reason, and an
        // empty reason hides the line.
        val detail = if (health == NearbyManager.Health.RUNNING) {
            getString(R.string.nearby_health_port, NearbyManager.selfInfo(this).port)
        } else {
            config.nearbyLastDisableReason
        }
        binding.nearbyHealthDetail.text = detail
        binding.nearbyHealthDetail.beVisibleIf(detail.isNotEmpty())

        // Starting needs the Wi-Fi permission where the system asks for it at run time; the
        // Nearby settings screen asks for it, so the action opens that screen instead.
        val canStart = health != NearbyManager.Health.RUNNING && health != NearbyManager.Health.STARTING &&
            !(NearbyPermissions.needsRuntimePermission() && !NearbyPermissions.hasWifiNearbyPermission(this))
        binding.nearbyHealthAction.setText(if (canStart) R.string.nearby_action_start else R.string.nearby_action_settings)
        // The listener is set again on every refresh with the same canStart as the label, so the
        // action always matches its text.
        binding.nearbyHealthAction.setOnClickListener {
            if (canStart) startNearby() else startActivity(Intent(this, NearbySettingsActivity::class.java))
        }
    }

    /**
     * Enables and starts Nearby as the settings switch does, then follows the start until it
     * leaves the starting state.
     */
    private fun startNearby() {
        // If the enable is not committed, nothing is started and no polling begins.
        if (!config.commitNearbyManualEnable()) return
        NearbyManager.applyState(this, userInitiated = true)
        pollHealth(0)
    }

    // About 5 seconds in all, as the settings screen polls.
    private fun pollHealth(attempt: Int) {
        // Each check waits 500 ms. Attempts 0 to 10 give at most 11 checks, the last about 5.5 s
        // after the start, and polling stops early once the state leaves STARTING.
        refreshHandler.postDelayed({
            // A check that fires while the activity is closing does nothing.
            if (isFinishing || isDestroyed) return@postDelayed
            refreshHealth()
            if (NearbyManager.health(this) == NearbyManager.Health.STARTING && attempt < 10) pollHealth(attempt + 1)
        }, 500L)
    }

    private fun refreshDevices() {
        // Devices come from the registry of peers seen on the network; conversations come from the
        // stored messages. Each list shows its empty label when it has nothing.
        val peers = NearbyPeerRegistry.getPeers()
        devicesAdapter.updateItems(peers)
        binding.nearbyDevicesEmpty.beVisibleIf(peers.isEmpty())
    }

    private fun refreshConversations() {
        val peers = NearbyRepository.getPeers(this)
        conversationsAdapter.updateItems(peers)
        binding.nearbyConversationsEmpty.beVisibleIf(peers.isEmpty())
    }
    //endregion Funs
}
