package org.taltario.messages.nearby

import android.content.Context
import android.os.Looper
import java.net.ServerSocket
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.taltario.messages.extensions.config

/** Runs the main looper in short polls until [done] holds; Nearby does its work on other threads. */
fun pollUntil(timeoutMs: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        // Idling the main looper runs callbacks that other threads have posted to it.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    // A last check after the deadline produces a readable failure.
    assertTrue("condition not met in $timeoutMs ms", done())
}

/** A port nothing listens on now. */
fun unusedPort(): Int = ServerSocket(0).use { it.localPort }

/**
 * Turns Nearby on as the settings switch does and waits for its server; returns the port it
 * listens on. Stealth mode keeps LAN discovery off.
 */
fun startNearbyServer(context: Context): Int {
    context.config.nearbyPort = unusedPort()
    context.config.nearbyStealthMode = true
    context.config.commitNearbyManualEnable()
    // userInitiated mirrors the settings switch.
    NearbyManager.applyState(context, userInitiated = true)
    pollUntil { NearbyManager.health(context) == NearbyManager.Health.RUNNING }
    // The port is read back from the running server.
    return NearbyManager.selfInfo(context).port
}

/** This device's own server as a peer, reached over loopback. */
fun loopbackPeer(context: Context, port: Int) =
    NearbyPeer(fingerprint = NearbyManager.fingerprint(context), alias = "Loopback", ipAddress = "127.0.0.1", port = port)
