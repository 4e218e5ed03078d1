/*
 * Robolectric test for the Nearby hub screen. Starting the server from the hub changes its status
 * and detail lines. A peer added to NearbyPeerRegistry appears in the devices list, and a saved
 * outgoing message appears as a conversation that opens NearbyThreadActivity with that peer's
 * fingerprint and IP. setUp picks a free port and turns on stealth mode. tearDown stops the server
 * and clears the registry, because both are shared state that outlives a test.
 */
package org.taltario.messages.activities

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.taltario.messages.R
import org.taltario.messages.TestHost
import org.taltario.messages.nearby.pollUntil
import org.taltario.messages.nearby.unusedPort
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.NearbyManager
import org.taltario.messages.nearby.NearbyPeer
import org.taltario.messages.nearby.NearbyPeerRegistry
import org.taltario.messages.nearby.NearbyRepository

@RunWith(RobolectricTestRunner::class)
class NearbyActivityTest {
    /**
     * This is a getter, so each use reads the current test application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestHost.install()
        // Granting NEARBY_WIFI_DEVICES up front keeps a permission request out of the hub's start
        // action.
        shadowOf(app).grantPermissions(Manifest.permission.NEARBY_WIFI_DEVICES)
        app.config.nearbyPort = unusedPort()
        // Keeps LAN discovery, which talks to a fixed multicast address, from starting.
        app.config.nearbyStealthMode = true
    }

    @After
    fun tearDown() {
        NearbyManager.stop(app)
        NearbyPeerRegistry.clear()
    }

    @Test
    fun hubShowsHealthPeersAndConversations() {
        val controller = Robolectric.buildActivity(NearbyActivity::class.java).setup()
        val hub = controller.get()
        val status = hub.requireViewById<TextView>(R.id.nearby_status)
        // Before anything starts, the status reads the disabled text.
        assertEquals(hub.getString(R.string.nearby_health_disabled), status.text.toString())

        hub.requireViewById<View>(R.id.nearby_health_action).performClick()
        pollUntil { NearbyManager.health(hub) == NearbyManager.Health.RUNNING }
        // The status text is checked only after a pause and resume, so the hub must refresh its
        // health display when it resumes.
        controller.pause().resume()
        assertEquals(hub.getString(R.string.nearby_health_running), status.text.toString())
        // The detail line shows the configured port.
        assertEquals(
            hub.getString(R.string.nearby_health_port, app.config.nearbyPort),
            hub.requireViewById<TextView>(R.id.nearby_health_detail).text.toString()
        )

        // The peer is only listed and never contacted in this test, so port 1 on loopback serves
        // as its address.
        NearbyPeerRegistry.upsert(NearbyPeer(fingerprint = "peer-b", alias = "Bob", ipAddress = "127.0.0.1", port = 1))
        val devices = hub.requireViewById<RecyclerView>(R.id.nearby_devices_list)
        pollUntil { devices.adapter?.itemCount == 1 }
        // Once a device is listed, the empty-state view is hidden.
        assertEquals(View.GONE, hub.requireViewById<View>(R.id.nearby_devices_empty).visibility)

        // The message is saved with no IP, so the IP the thread intent carries below must come
        // from the registry entry added above.
        NearbyRepository.saveOutgoing(hub, "peer-b", "Bob", "hi Bob", null, null, null)
        val conversations = hub.requireViewById<RecyclerView>(R.id.nearby_conversations_list)
        pollUntil { conversations.adapter?.itemCount == 1 }
        pollUntil { conversations.findViewHolderForAdapterPosition(0) != null }
        conversations.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val thread = shadowOf(hub).nextStartedActivity
        assertEquals(NearbyThreadActivity::class.java.name, thread.component?.className)
        assertEquals("peer-b", thread.getStringExtra(NearbyThreadActivity.EXTRA_FINGERPRINT))
        assertEquals("127.0.0.1", thread.getStringExtra(NearbyThreadActivity.EXTRA_IP))
    }
}
