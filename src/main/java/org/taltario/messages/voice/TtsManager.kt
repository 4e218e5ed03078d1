package org.taltario.messages.voice

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import java.io.File
import org.fossify.commons.helpers.ensureBackgroundThread
import org.taltario.messages.extensions.config

/**
 * Speaks text with the engine chosen in voice settings. The system engine is Android's
 * [TextToSpeech] at the stored rate and pitch; the Edge engine synthesizes the chosen voice online
 * through [EdgeTtsClient] and plays the clip. Edge is used only while `canUseEdgeTts()`
 * allows it, and any Edge failure speaks the same text with the system engine instead.
 */
class TtsManager internal constructor(
    context: Context,
    private val edgeClient: EdgeTtsClient,
) {
    private val appContext = context.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())

    private var tts: TextToSpeech? = null
    private var ttsReady = false
    // Text asked for before the system engine finished starting; spoken from onInit.
    private var pendingText: String? = null
    private var edgePlayer: MediaPlayer? = null
    // Bumped by every speak() and stop(), so an Edge clip that arrives late is dropped.
    private var request = 0

    fun speak(text: String) {
        // Stopping first cuts off the current phrase or clip and bumps `request`, so an Edge clip
        // still being synthesized for an earlier call is dropped when it arrives.
        stop()
        val config = appContext.config
        // The stored engine must be "edge" and `canUseEdgeTts()` must allow it; any other engine
        // value uses the system engine.
        if (config.ttsEngine == "edge" && config.canUseEdgeTts()) {
            speakEdge(text, config.edgeTtsVoice, config.ttsSpeechRate, config.ttsSpeechPitch)
        } else {
            speakSystem(text)
        }
    }

    fun stop() {
        request++
        pendingText = null
        tts?.stop()
        edgePlayer?.release()
        edgePlayer = null
    }

    private fun speakSystem(text: String) {
        if (ttsReady) {
            speakNow(text)
            return
        }
        // Only the newest text waits for the engine: a later call before onInit replaces it, and
        // stop() clears it.
        pendingText = text
        if (tts == null) {
            // The engine is created once; its listener runs when startup ends. On failure ttsReady
            // stays false and the waiting text is dropped.
            tts = TextToSpeech(appContext) { status ->
                ttsReady = status == TextToSpeech.SUCCESS
                val pending = pendingText
                pendingText = null
                if (ttsReady && pending != null) speakNow(pending)
            }
        }
    }

    /** Rate and pitch are read at each call, so a change in settings applies to the next phrase. */
    private fun speakNow(text: String) {
        val engine = tts ?: return
        val config = appContext.config
        engine.setSpeechRate(config.ttsSpeechRate)
        engine.setPitch(config.ttsSpeechPitch)
        // QUEUE_FLUSH discards anything still queued, so only the latest phrase is heard.
        engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID)
    }

    private fun speakEdge(text: String, voice: String, rate: Float, pitch: Float) {
        // The request number at this moment, compared on the main thread once synthesis ends.
        val id = request
        ensureBackgroundThread {
            // A synthesis or write failure becomes a failed Result, which leads to the
            // system-engine fallback below.
            val clip = runCatching {
                // Every Edge clip uses the same cache file, so each one overwrites the last.
                val file = File(appContext.cacheDir, EDGE_CLIP_NAME)
                file.writeBytes(edgeClient.synthesize(text, voice, rate, pitch))
                file
            }
            mainHandler.post {
                // A speak() or stop() since this request makes the clip stale: it is neither
                // played nor replaced by the system engine.
                if (id != request) return@post
                val file = clip.getOrNull()
                if (file == null || !playClip(file)) speakSystem(text)
            }
        }
    }

    /** Returns false when the clip cannot be played, so the caller can fall back. */
    private fun playClip(file: File): Boolean {
        val player = MediaPlayer()
        return try {
            player.setDataSource(file.absolutePath)
            player.setOnCompletionListener {
                it.release()
                // Cleared only if still current, because stop() may already have released this
                // player and a newer one may hold the field.
                if (edgePlayer === it) edgePlayer = null
            }
            player.prepare()
            player.start()
            // Stored only after start() succeeds, so stop() never releases a player that failed to
            // prepare.
            edgePlayer = player
            true
        } catch (e: Exception) {
            player.release()
            false
        }
    }

    companion object {
        private const val UTTERANCE_ID = "quanta_tts"
        private const val EDGE_CLIP_NAME = "edge_tts.mp3"

        @Volatile
        private var instance: TtsManager? = null

        /**
         * Double-checked under the lock, so concurrent first calls build one instance; it keeps
         * only the application context.
         */
        fun getInstance(context: Context): TtsManager = instance ?: synchronized(this) {
            instance ?: TtsManager(context, EdgeTtsClient()).also { instance = it }
        }
    }
}
