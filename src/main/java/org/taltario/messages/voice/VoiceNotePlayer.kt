package org.taltario.messages.voice

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.File

/**
 * Plays voice notes through a single [MediaPlayer], so starting one note stops any other. Reports
 * which note is playing through [onPlaybackChanged] and its position through [onProgress].
 */
object VoiceNotePlayer {

    private const val PROGRESS_INTERVAL_MS = 100L

    /** Called with the path now playing or paused, or null once playback has ended. */
    var onPlaybackChanged: ((path: String?) -> Unit)? = null
    var onProgress: ((path: String, positionMs: Int, durationMs: Int) -> Unit)? = null

    private var player: MediaPlayer? = null
    private var currentPath: String? = null
    private var currentDurationMs = 0
    // A seek on a note that is not loaded is kept and applied when that note starts.
    private var pendingSeekPath: String? = null
    private var pendingSeekMs = 0

    private val handler = Handler(Looper.getMainLooper())
    private val progressTick = object : Runnable {
        override fun run() {
            val p = player ?: return
            val path = currentPath ?: return
            onProgress?.invoke(path, p.currentPosition, currentDurationMs)
            // Reschedules only while playing, so after a pause the loop ends with one last report.
            if (p.isPlaying) handler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    fun isPlaying(path: String): Boolean = currentPath == path && player?.isPlaying == true

    /**
     * Pauses or resumes the note that is loaded, or stops it and starts [path] from the beginning
     * (or from a pending seek). [durationMs] is the stored length, used while the player reports
     * none.
     */
    fun toggle(context: Context, path: String, durationMs: Long) {
        val loaded = player
        // The note already loaded is paused or resumed in place, keeping its position.
        if (loaded != null && currentPath == path) {
            if (loaded.isPlaying) loaded.pause() else loaded.start()
            onPlaybackChanged?.invoke(path)
            // Removed before running so two tick loops never run at once after repeated toggles.
            handler.removeCallbacks(progressTick)
            progressTick.run()
            return
        }

        // Releases any other note first; listeners get null before the new path is reported.
        stop()
        val newPlayer = MediaPlayer()
        try {
            newPlayer.setDataSource(context, Uri.fromFile(File(path)))
            // At the end of the note, stop() releases the player and reports null.
            newPlayer.setOnCompletionListener { stop() }
            newPlayer.prepare()
            // A pending seek applies only if it was stored for this same path.
            if (pendingSeekPath == path) newPlayer.seekTo(pendingSeekMs)
            newPlayer.start()
        } catch (e: Exception) {
            newPlayer.release()
            // Nothing is loaded after a failure, and the pending seek is kept for a later attempt.
            return
        }
        pendingSeekPath = null
        player = newPlayer
        currentPath = path
        // The player's length is used when positive; 0 or -1 falls back to the stored length.
        currentDurationMs = newPlayer.duration.takeIf { it > 0 } ?: durationMs.toInt()
        onPlaybackChanged?.invoke(path)
        progressTick.run()
    }

    /** Moves to [fraction] (0..1) of the note; e.g. 0.5 of a 4 s note seeks to 2 s. */
    fun seekTo(path: String, fraction: Float, durationMs: Long) {
        val p = player
        if (p != null && currentPath == path) {
            // The seek completes asynchronously, so the target is reported rather than the
            // player's position, which may still show the old one.
            val target = (currentDurationMs * fraction.coerceIn(0f, 1f)).toInt()
            p.seekTo(target)
            onProgress?.invoke(path, target, currentDurationMs)
        } else {
            pendingSeekPath = path
            // With no player, the caller's stored length is used; a seek on another unloaded note
            // replaces this one.
            pendingSeekMs = (durationMs * fraction.coerceIn(0f, 1f)).toInt()
        }
    }

    /** Releases the player and reports that nothing is playing. */
    fun stop() {
        handler.removeCallbacks(progressTick)
        // Listeners hear null only when something was loaded, so repeated stop() calls stay
        // silent.
        val hadPlayer = player != null
        player?.release()
        player = null
        currentPath = null
        currentDurationMs = 0
        if (hadPlayer) onPlaybackChanged?.invoke(null)
    }

    /** Formats milliseconds as m:ss, e.g. 65_000 gives "1:05". */
    fun formatDuration(ms: Long): String {
        // Negative input shows 0:00 and partial seconds are dropped, e.g. 999 ms gives "0:00".
        val totalSeconds = (ms / 1000).coerceAtLeast(0)
        return "%d:%02d".format(totalSeconds / 60, totalSeconds % 60)
    }
}
