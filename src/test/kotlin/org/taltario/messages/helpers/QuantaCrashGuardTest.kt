/*
 * Tests the crash guard installed on the application. An uncaught exception on a background thread
 * is written to the crash log with the thread's name and the exception. A Nearby start-pending
 * flag left set after one earlier crash counts as a second interrupted startup, which turns Nearby
 * off, clears the flag and records the reason.
 */
package org.taltario.messages.helpers

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.taltario.messages.R
import org.taltario.messages.extensions.config

@RunWith(RobolectricTestRunner::class)
class QuantaCrashGuardTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun uncaughtExceptionIsRecordedInTheCrashLog() {
        QuantaCrashGuard.install(app)
        // The thread is named so its log line can be matched exactly.
        val crashing = Thread({ throw IllegalStateException("radio gone") }, "worker-7")
        crashing.start()
        crashing.join()

        val log = QuantaCrashGuard.readCrashLog(app)
        assertTrue(log, log.contains("uncaught exception in worker-7") && log.contains("IllegalStateException: radio gone"))
    }

    @Test
    fun repeatedInterruptedStartupsDisableNearby() {
        app.config.commitNearbyManualEnable()
        // One startup already died; the pending flag shows a second one died with its process.
        app.config.nearbyCrashCount = 1
        app.config.nearbyStartPending = true

        QuantaCrashGuard.install(app)

        // Nearby was on before install and is off after it.
        assertFalse(app.config.nearbyEnabled)
        assertFalse(app.config.nearbyStartPending)
        assertEquals(app.getString(R.string.nearby_crash_disabled_reason), app.config.nearbyLastDisableReason)
        assertTrue(QuantaCrashGuard.readCrashLog(app).contains("nearby startup interrupted (count 2)"))
    }
}
