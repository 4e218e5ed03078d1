package org.taltario.messages.helpers

import android.content.Context
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.taltario.messages.R
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.NearbyManager

/**
 * Records uncaught exceptions to a crash log in the app's files directory, and turns Nearby off
 * after its startup has repeatedly died with the process.
 */
object QuantaCrashGuard {
    private const val LOG_FILE = "quanta_crash.log"
    /**
     * The cut below keeps MAX_LOG_BYTES / 2, which is 16,384.
     */
    private const val MAX_LOG_BYTES = 32 * 1024

    /**
     * Startups that died this many times since Nearby was last turned on by hand disable it; the
     * manual enable resets the count.
     */
    private const val MAX_INTERRUPTED_STARTS = 2

    @Volatile
    private var installedFor: Context? = null

    /**
     * Only the first call for the application does anything, so a recreated activity neither wraps
     * the handler twice nor mistakes a startup still running in this process for one that died.
     * Call it before [NearbyManager.applyState].
     */
    @Synchronized
    fun install(context: Context) {
        val app = context.applicationContext
        // Compared by identity. A new process starts with null, so it installs again.
        if (installedFor === app) return
        installedFor = app
        // This runs before the handler is installed. It must come before Nearby starts in this
        // process, or this process's own pending flag would be counted as a crash.
        checkInterruptedStartup(app)

        // The previous handler still runs afterwards, so the process ends as it would without this.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            record(app, "uncaught exception in ${thread.name}", error)
            previous?.uncaughtException(thread, error)
        }
    }

    fun readCrashLog(context: Context): String {
        val file = File(context.applicationContext.filesDir, LOG_FILE)
        // A missing file gives this placeholder, not an empty string.
        if (!file.exists()) return "(no crash log yet)"
        // Only the last 12,000 characters are returned, keeping the most recent entries.
        return file.readText().takeLast(12_000)
    }

    /**
     * A start-pending flag seen when the process starts was left by a process that died during the
     * Nearby startup. It counts as a crash and is cleared, so the next start is not skipped; once
     * the count reaches the limit Nearby is disabled with a reason the settings screen shows.
     */
    private fun checkInterruptedStartup(app: Context) {
        val config = app.config
        if (!config.nearbyStartPending) return
        // The count is raised and the flag cleared before recording or disabling. A crash inside
        // those later steps therefore cannot count the same start twice.
        config.nearbyCrashCount = config.nearbyCrashCount + 1
        config.nearbyStartPending = false
        record(app, "nearby startup interrupted (count ${config.nearbyCrashCount})", null)
        // With a limit of 2, the first interrupted start only logs count 1, and the second
        // disables Nearby.
        if (config.nearbyCrashCount >= MAX_INTERRUPTED_STARTS) {
            NearbyManager.gracefulDisable(app, app.getString(R.string.nearby_crash_disabled_reason))
        }
    }

    // Failures are swallowed, so recording never throws from inside the crash handler.
    private fun record(context: Context, what: String, error: Throwable?) {
        runCatching {
            val file = File(context.filesDir, LOG_FILE)
            // A new formatter per entry, because SimpleDateFormat is not thread-safe. Locale.US
            // keeps the digits ASCII on every device.
            val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
            val entry = buildString {
                append(timestamp).append(" | ").append(what).append("\n")
                if (error != null) {
                    val writer = StringWriter()
                    PrintWriter(writer).use { error.printStackTrace(it) }
                    append(writer).append("\n")
                }
            }
            // The entry is appended before trimming, so the newest entry always survives. The cut
            // counts characters: a 33,000-character file keeps its last 16,384.
            file.appendText(entry)
            // As in NearbyStartupLogger, half the limit is kept once the file grows past it.
            if (file.length() > MAX_LOG_BYTES) file.writeText(file.readText().takeLast(MAX_LOG_BYTES / 2))
        }
    }
}
