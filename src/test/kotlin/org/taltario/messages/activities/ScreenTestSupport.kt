package org.taltario.messages.activities

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import java.net.ServerSocket
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.NearbyManager

/** Taps row [index] of the single-choice dialog shown last (RadioGroupDialog). */
fun pickInLatestChoiceDialog(index: Int) {
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    dialog.listView.performItemClick(null, index, index.toLong())
}

/** Runs the main looper in short polls until [done] holds, for work finishing on other threads. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue("condition not met in $timeoutMs ms", done())
}

/** A port nothing listens on right now, so tests never meet another run's server. */
fun freePort(): Int = ServerSocket(0).use { it.localPort }

/** Turns Nearby on as its settings switch does, on a free port, and waits until its server answers. */
fun startNearby(app: Application): Int {
    shadowOf(app).grantPermissions(Manifest.permission.NEARBY_WIFI_DEVICES)
    app.config.nearbyPort = freePort()
    app.config.commitNearbyManualEnable()
    NearbyManager.applyState(app, userInitiated = true)
    waitUntil { NearbyManager.health(app) == NearbyManager.Health.RUNNING }
    return app.config.nearbyPort
}
