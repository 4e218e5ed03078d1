/*
 * Robolectric tests for the Nearby QR and manual-connect screen. A scanned payload produced by
 * NearbyQrHelper.encodePayload registers its peer and marks it trusted, and scanned text that does
 * not parse shows an invalid-code toast. Typing "ip:port" for a running local server adds that
 * server's device as a peer. tearDown stops the server and clears NearbyPeerRegistry so peers do
 * not carry over between tests.
 */
package org.taltario.messages.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.taltario.messages.R
import org.taltario.messages.TestHost
import org.taltario.messages.nearby.pollUntil
import org.taltario.messages.nearby.unusedPort
import org.taltario.messages.nearby.startNearbyServer
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.NearbyManager
import org.taltario.messages.nearby.NearbyPeerRegistry
import org.taltario.messages.nearby.NearbyQrHelper
import org.taltario.messages.nearby.NearbyQrPayload

@RunWith(RobolectricTestRunner::class)
class NearbyQrActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestHost.install()

    @After
    fun tearDown() {
        NearbyManager.stop(app)
        NearbyPeerRegistry.clear()
    }

    /**
     * Scanning is simulated by clicking the scan button, taking the activity-for-result request it
     * started, and returning RESULT_OK with the text under SCAN_RESULT.
     */
    private fun scan(qr: NearbyQrActivity, text: String) {
        qr.requireViewById<View>(R.id.nearby_qr_scan).performClick()
        val scanner = shadowOf(qr).nextStartedActivityForResult
        shadowOf(qr).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", text))
    }

    @Test
    fun scannedPayloadRegistersAndTrustsThePeerAndAnInvalidOneToasts() {
        val qr = Robolectric.buildActivity(NearbyQrActivity::class.java).setup().get()
        val payload = NearbyQrPayload(alias = "Dan", fingerprint = "peer-d", port = unusedPort(), ip = "127.0.0.1")
        // Encoding the payload and then scanning it checks that encoding and parsing round-trip.
        scan(qr, NearbyQrHelper.encodePayload(payload))
        assertEquals("Dan", NearbyPeerRegistry.getPeer("peer-d")?.alias)
        // A scan trusts the peer as well as registering it.
        assertTrue(app.config.isNearbyTrusted("peer-d"))

        // Text that is not an encoded payload must produce the invalid-code toast.
        scan(qr, "not a payload")
        assertEquals(qr.getString(R.string.nearby_qr_invalid), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun manualConnectAddsARunningServer() {
        // startNearbyServer returns the port the local server listens on.
        val port = startNearbyServer(app)
        val qr = Robolectric.buildActivity(NearbyQrActivity::class.java).setup().get()
        qr.requireViewById<EditText>(R.id.nearby_manual_ip).setText("127.0.0.1:$port")
        qr.requireViewById<View>(R.id.nearby_manual_connect).performClick()
        // The server being connected to is this device's own, so the peer it adds carries this
        // device's fingerprint.
        val self = NearbyManager.fingerprint(app)
        // The connection is made asynchronously. The success toast names the alias the server
        // reports, which is this device's own alias.
        pollUntil { ShadowToast.getTextOfLatestToast() == qr.getString(R.string.nearby_peer_added, app.config.nearbyAlias) }
        // The registry entry stores the port that was typed in.
        assertEquals(port, NearbyPeerRegistry.getPeer(self)?.port)
    }
}
