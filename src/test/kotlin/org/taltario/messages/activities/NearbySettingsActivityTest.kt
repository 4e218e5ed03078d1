/*
 * Robolectric tests for the Nearby settings switch. Turning it on starts the server and the
 * foreground NearbyService: a client's info request then answers with this device's certificate
 * fingerprint and public key, the service shows an ongoing notification, and a toast reports the
 * start. Turning it off while startup is still running leaves the server stopped. A start that
 * fails because every port is taken turns Nearby off and shows the reason on screen and in a
 * toast. Server startup runs off the main thread, so the tests wait on it with pollUntil.
 */
package org.taltario.messages.activities

import android.Manifest
import android.app.Application
import android.app.Notification
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.taltario.messages.crypto.QuantaIdentity
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.NearbyManager
import org.taltario.messages.nearby.NearbyStartupLogger
import org.taltario.messages.nearby.client.NearbyClient
import org.taltario.messages.nearby.crypto.NearbyCertificate
import org.taltario.messages.nearby.pollUntil
import org.taltario.messages.nearby.unusedPort
import org.taltario.messages.services.NearbyService

@RunWith(RobolectricTestRunner::class)
class NearbySettingsActivityTest {
    /**
     * Unlike the getter-based tests, this reads the application once, when the test class instance
     * is created.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestHost.install()
        shadowOf(app).grantPermissions(Manifest.permission.NEARBY_WIFI_DEVICES)
        // Stealth mode keeps multicast discovery off; the server still runs.
        app.config.nearbyStealthMode = true
    }

    @After
    fun tearDown() {
        // Stopping in tearDown keeps a server started by one test from answering in the next.
        NearbyManager.stop(app)
    }

    @Test
    fun switchStartsNearbyAndInfoAnswersWithThisDevice() {
        val port = unusedPort()
        app.config.nearbyPort = port
        val activity = Robolectric.buildActivity(NearbySettingsActivity::class.java).setup().get()

        activity.findViewById<CompoundButton>(R.id.nearby_enabled_switch)!!.performClick()
        pollUntil { NearbyManager.health(activity) == NearbyManager.Health.RUNNING }

        // info asks the local server over loopback for its identity, and the !! fails the test if
        // no answer comes.
        val info = NearbyClient(activity).info("127.0.0.1", port)!!
        // The answer must carry this device's own certificate fingerprint and public key.
        assertEquals(NearbyCertificate.loadOrCreate(activity).fingerprint, info.fingerprint)
        assertEquals(QuantaIdentity.getPublicKeyBase64(activity), info.publicKey)
        // The foreground service was started and shows its ongoing notification.
        val started = shadowOf(app).nextStartedService
        assertEquals(NearbyService::class.java.name, started.component!!.className)
        // The service is driven by hand from its start intent through create and startCommand,
        // with flags 0 and start id 1, so its foreground notification can be read.
        val service = Robolectric.buildService(NearbyService::class.java, started).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        // FLAG_ONGOING_EVENT is one bit of the notification's flags, so it is tested with a mask.
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        // "android.text" is the extras key for the notification's body text, which includes the
        // port.
        assertEquals(activity.getString(R.string.nearby_service_text, port), notification.extras.getString("android.text"))
        // The screen's health poll, due 600 ms after the tap, reports the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(activity.getString(R.string.nearby_started), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun switchTurnedOffWhileNearbyStartsLeavesItStopped() {
        val port = unusedPort()
        app.config.nearbyPort = port
        val activity = Robolectric.buildActivity(NearbySettingsActivity::class.java).setup().get()
        val switch = activity.findViewById<CompoundButton>(R.id.nearby_enabled_switch)!!

        // Clearing the startup log means the startup_complete entry awaited below can only come
        // from this run.
        NearbyStartupLogger.clear(app)
        switch.performClick()
        // The second click turns Nearby off before the startup begun by the first click has
        // finished.
        switch.performClick()
        // Waiting for startup to finish ensures the check below sees the final state, not a start
        // still in progress.
        pollUntil { NearbyStartupLogger.readLog(app).contains("startup_complete") }

        assertFalse(NearbyManager.isRunning())
        // No server answers on the port.
        assertNull(NearbyClient(activity).info("127.0.0.1", port))
    }

    @Test
    fun startFailureDisablesNearbyAndShowsTheReason() {
        // Every port the server tries is taken, so its start fails.
        val base = unusedPort().coerceIn(1024, 65000 - 30)
        // Each port is bound on loopback with a backlog of 1 and stays held until the finally
        // block.
        val taken = (base..base + 24).map { ServerSocket(it, 1, InetAddress.getByName("127.0.0.1")) }
        try {
            app.config.nearbyPort = base
            val activity = Robolectric.buildActivity(NearbySettingsActivity::class.java).setup().get()
            val switch = activity.findViewById<CompoundButton>(R.id.nearby_enabled_switch)!!

            switch.performClick()
            // The failure is reported asynchronously, so the test waits both for config to show
            // Nearby disabled and for a toast to appear.
            pollUntil { !app.config.nearbyEnabled && ShadowToast.getLatestToast() != null }

            val reason = activity.findViewById<TextView>(R.id.nearby_disable_reason)!!
            assertEquals(View.VISIBLE, reason.visibility)
            // On failure, the text itself is passed as the assertion message so it shows up in the
            // report.
            assertTrue(reason.text.toString(), reason.text.startsWith("Nearby failed to start"))
            // The toast shows the same reason that is displayed on screen.
            assertEquals(reason.text.toString(), ShadowToast.getTextOfLatestToast())
            assertFalse(switch.isChecked)
        } finally {
            // Closing the sockets frees the ports even when an assertion fails.
            taken.forEach { it.close() }
        }
    }
}
