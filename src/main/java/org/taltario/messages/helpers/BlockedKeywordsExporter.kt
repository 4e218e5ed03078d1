/*
 * Writes the blocked keywords to the given stream as one comma-joined text and reports the result
 * through the callback, using EXPORT_FAIL for a missing stream or any thrown exception.
 */
package org.taltario.messages.helpers

import java.io.BufferedWriter
import java.io.OutputStream
import java.io.OutputStreamWriter
import org.fossify.commons.helpers.ExportResult

object BlockedKeywordsExporter {
    fun exportBlockedKeywords(blockedKeywords: ArrayList<String>, outputStream: OutputStream?, callback: (result: ExportResult) -> Unit) {
        if (outputStream == null) {
            callback(ExportResult.EXPORT_FAIL)
            return
        }

        try {
            // `use` closes the writer and its underlying stream even when write throws, and
            // closing flushes the buffered text.
            outputStream.bufferedWriter().use { out ->
                out.write(blockedKeywords.joinToString(","))
            }

            callback(ExportResult.EXPORT_OK)
        } catch (e: Exception) {
            callback(ExportResult.EXPORT_FAIL)
        }
    }
}
