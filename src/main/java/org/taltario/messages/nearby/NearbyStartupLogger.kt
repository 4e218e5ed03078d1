/*
 * Appends timestamped startup steps, each optionally followed by a stack trace, to one log file in
 * the app's files directory, and can read it back or delete it. Every log call writes one entry
 * and then checks the size, so the file is cut down to its recent tail once it passes the cap.
 * Errors while logging or clearing are swallowed by runCatching, but readLog lets read errors
 * reach the caller.
 */
package org.taltario.messages.nearby

import android.content.Context
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * File-based startup log for Nearby, kept in the app's files directory.
 */
object NearbyStartupLogger {

    private const val LOG_FILE = "quanta_nearby_startup.log"
    /**
     * The size check runs after each append, and trimming then keeps half of this cap.
     */
    private const val MAX_LOG_BYTES = 32 * 1024

    /**
     * If the write or trim fails, runCatching drops this entry instead of throwing into the
     * caller.
     */
    fun log(context: Context, step: String, error: Throwable? = null) {
        runCatching {
            val file = File(context.applicationContext.filesDir, LOG_FILE)
            val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
                .format(Date())
            val line = buildString {
                append(timestamp).append(" | ").append(step)
                if (error != null) {
                    // The stack trace starts on the line after the step text.
                    append("\n").append(stackTraceString(error))
                }
                append("\n")
            }
            file.appendText(line)
            trimIfNeeded(file)
        }
    }

    fun readLog(context: Context): String {
        val file = File(context.applicationContext.filesDir, LOG_FILE)
        if (!file.exists()) return "(no startup log yet)"
        // Returns at most the last 12,000 characters, so the start of a long log is not shown.
        return file.readText().takeLast(12_000)
    }

    fun clear(context: Context) {
        runCatching {
            File(context.applicationContext.filesDir, LOG_FILE).delete()
        }
    }

    private fun trimIfNeeded(file: File) {
        if (file.length() <= MAX_LOG_BYTES) return
        // Keeps the last 16,384 characters, and the cut can fall in the middle of a line. For
        // example, a 40,000-byte ASCII file is rewritten to its final 16,384 bytes.
        file.writeText(file.readText().takeLast(MAX_LOG_BYTES / 2))
    }

    private fun stackTraceString(throwable: Throwable): String {
        val writer = StringWriter()
        // use closes the PrintWriter, which flushes the trace into the StringWriter before it is
        // read.
        PrintWriter(writer).use { throwable.printStackTrace(it) }
        return writer.toString()
    }
}
