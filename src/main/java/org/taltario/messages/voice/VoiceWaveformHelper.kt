/*
 * Builds bar heights for drawing a voice note. It splits the file's raw bytes into equal chunks
 * and takes each chunk's largest absolute byte value, clamped to at least 4. Missing or empty
 * files give a flat row of 8s. Results are kept in memory for the life of the process.
 */
package org.taltario.messages.voice

import java.io.File
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object VoiceWaveformHelper {

    private const val DEFAULT_BARS = 32
    private val cache = mutableMapOf<String, IntArray>()

    /**
     * Cached by path and bar count, so each count gets an array of its own length.
     */
    fun getWaveform(path: String, bars: Int = DEFAULT_BARS): IntArray {
        return cache.getOrPut("$path#$bars") { computeWaveform(path, bars) }
    }

    private fun computeWaveform(path: String, bars: Int): IntArray {
        val file = File(path)
        if (!file.exists() || file.length() == 0L) {
            return IntArray(bars) { 8 }
        }
        val bytes = file.readBytes()
        if (bytes.isEmpty()) return IntArray(bars) { 8 }
        // For example, 1000 bytes and 32 bars give chunks of 31, so the last 8 bytes are ignored.
        // With 10 bytes, chunkSize is 1 and bars 10 to 31 have empty ranges, so they become 4.
        val chunkSize = max(1, bytes.size / bars)
        val result = IntArray(bars)
        for (i in 0 until bars) {
            val start = i * chunkSize
            val end = min(start + chunkSize, bytes.size)
            var peak = 0
            for (j in start until end) {
                peak = max(peak, abs(bytes[j].toInt()))
            }
            result[i] = peak.coerceIn(4, 255)
        }
        return result
    }
}
