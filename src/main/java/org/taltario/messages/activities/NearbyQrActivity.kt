package org.taltario.messages.activities

import android.os.Bundle
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import kotlin.LazyThreadSafetyMode
import org.fossify.commons.extensions.toast
import org.fossify.commons.helpers.NavigationIcon
import org.fossify.commons.helpers.ensureBackgroundThread
import org.taltario.messages.R
import org.taltario.messages.databinding.ActivityNearbyQrBinding
import org.taltario.messages.extensions.config
import org.taltario.messages.helpers.QuantaSettingsUi
import org.taltario.messages.nearby.NearbyManager
import org.taltario.messages.nearby.NearbyPeer
import org.taltario.messages.nearby.NearbyPeerRegistry
import org.taltario.messages.nearby.NearbyQrHelper
import org.taltario.messages.nearby.client.NearbyClient
import org.taltario.messages.nearby.companion.CompanionNetwork
import org.taltario.messages.ui.theme.QuantaThemeBridge

/**
 * Pairs with another device: shows this device's QR code, scans the other's into the registry as a
 * trusted peer, or connects by address typed in by hand. Either way this device then registers
 * with the other one.
 */
class NearbyQrActivity : SimpleActivity() {
    //region View and Data
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityNearbyQrBinding.inflate(layoutInflater) }

    /**
     * Registered as a property initializer, before the activity reaches STARTED. A cancelled scan
     * has null contents and is ignored.
     */
    private val scanLauncher = registerForActivityResult(ScanContract()) { result ->
        result.contents?.let { onScanned(it) }
    }
    //endregion View and Data

    //region Override Funs
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.nearbyQrScan.setOnClickListener {
            scanLauncher.launch(ScanOptions().apply {
                setDesiredBarcodeFormats(ScanOptions.QR_CODE)
                // Only QR codes are accepted, and the scan is silent.
                setBeepEnabled(false)
            })
        }
        binding.nearbyManualConnect.setOnClickListener { connectManually() }
    }

    override fun onResume() {
        super.onResume()
        setupTopAppBar(binding.nearbyQrAppbar, NavigationIcon.Arrow)
        QuantaSettingsUi.applySettingsChrome(this, binding.root, binding.nearbyQrAppbar)
        // The screen has no holder apart from its app bar, so the bar's own colours are put back.
        QuantaThemeBridge.applyTopToolbar(this, binding.nearbyQrAppbar)
        // Built on every resume, so a changed alias, port or network shows after returning.
        val payload = NearbyQrHelper.buildPayload(this, CompanionNetwork.localIp(this))
        // The payload is encoded to text and then drawn as the bitmap.
        binding.nearbyQrImage.setImageBitmap(NearbyQrHelper.toBitmap(NearbyQrHelper.encodePayload(payload)))
    }
    //endregion Override Funs

    //region Funs
    /**
     * A scanned peer is trusted, since the user pointed the camera at it. A payload without an
     * address cannot be reached, so it is refused like an unreadable one.
     */
    private fun onScanned(text: String) {
        val payload = NearbyQrHelper.decodePayload(text)
        val ip = payload?.ip
        if (payload == null || ip.isNullOrBlank()) {
            toast(R.string.nearby_qr_invalid)
            return
        }
        // The peer is added to the registry, marked trusted, then read back by fingerprint. If the
        // read finds nothing, no registration is sent.
        NearbyQrHelper.registerFromPayload(payload, ip)
        config.setNearbyTrusted(payload.fingerprint, true)
        val peer = NearbyPeerRegistry.getPeer(payload.fingerprint) ?: return
        register(peer)
    }

    /**
     * Reads "address" or "address:port"; without a port the configured one is used. The device's
     * own info names it in the registry.
     */
    private fun connectManually() {
        val input = binding.nearbyManualIp.text?.toString()?.trim().orEmpty()
        if (input.isEmpty()) return
        // "host:5000" gives ip "host" and port 5000. "host" alone, or a port that is not a number,
        // falls back to the configured port.
        val ip = input.substringBefore(':')
        val port = input.substringAfter(':', "").toIntOrNull() ?: config.nearbyPort
        ensureBackgroundThread {
            // The network call runs off the main thread; a null info means the address did not
            // answer.
            val info = NearbyClient(this).info(ip, port)
            runOnUiThread {
                if (info == null) {
                    toast(getString(R.string.nearby_connect_failed, input))
                    return@runOnUiThread
                }
                // The typed address is kept, but the port is the one the device reports about
                // itself. Unlike a scan, this path does not mark the peer trusted.
                val peer = NearbyPeer(
                    fingerprint = info.fingerprint,
                    alias = info.alias,
                    ipAddress = ip,
                    port = info.port,
                    protocol = info.protocol,
                    deviceModel = info.deviceModel,
                    deviceType = info.deviceType,
                )
                // The peer is stored before registering, so later lookups by fingerprint find this
                // address.
                NearbyPeerRegistry.upsert(peer)
                register(peer)
            }
        }
    }

    /**
     * Sends this device's info to the peer, which answers with its own (the client keeps its key).
     */
    private fun register(peer: NearbyPeer) {
        ensureBackgroundThread {
            // Any exception is turned into a null answer and shows the failure toast.
            val answer = runCatching { NearbyClient(this).register(peer, NearbyManager.selfInfo(this)) }.getOrNull()
            runOnUiThread {
                if (answer == null) {
                    toast(getString(R.string.nearby_connect_failed, peer.alias))
                } else {
                    toast(getString(R.string.nearby_peer_added, peer.alias))
                }
            }
        }
    }
    //endregion Funs
}
