package org.taltario.messages.helpers

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.taltario.messages.extensions.config

/**
 * File-based audit log of message events, kept in the app's files directory. Entries are written
 * only while the audit log setting is on.
 */
object AuditLogger {
    private const val LOG_FILE = "quanta_audit.log"
    private const val MAX_LOG_BYTES = 64 * 1024

    /**
     * Failures are swallowed by runCatching, so logging never throws into the path it records.
     */
    fun log(context: Context, event: String) {
        if (!context.config.auditLogEnabled) return
        runCatching {
            val file = File(context.applicationContext.filesDir, LOG_FILE)
            // A new formatter per call, because SimpleDateFormat is not thread-safe. Locale.US
            // keeps the digits ASCII.
            val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
            file.appendText("$timestamp | $event\n")
            // Past 64 KiB the newest half is kept.
            if (file.length() > MAX_LOG_BYTES) {
                // takeLast counts characters, not bytes. A 70 000-byte file keeps its last 32 768
                // characters, which may exceed 32 KiB with multibyte text and may start mid-line.
                file.writeText(file.readText().takeLast(MAX_LOG_BYTES / 2))
            }
        }
    }

    /** An empty string while nothing has been logged. */
    fun readLog(context: Context): String {
        val file = File(context.applicationContext.filesDir, LOG_FILE)
        // Unlike log, a read error here propagates to the caller.
        return if (file.exists()) file.readText() else ""
    }

    fun clear(context: Context) {
        runCatching {
            // The result of delete is ignored, so a missing file is not an error.
            File(context.applicationContext.filesDir, LOG_FILE).delete()
        }
    }
}
