/*
 * Records microphone audio as AAC in an MPEG-4 file inside the voice notes folder. start() creates
 * the file and recorder, and then either stop() keeps the result or cancel() discards it. A
 * non-null mediaRecorder marks an active recording, and outputFile tracks the file to delete if
 * the note is not kept.
 */
package org.taltario.messages.voice

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import java.io.File
import org.taltario.messages.helpers.PersonalNotesRepository

class VoiceNoteRecorder(private val context: Context) {

    private var mediaRecorder: MediaRecorder? = null
    private var outputFile: File? = null
    private var startedAt: Long = 0L

    /**
     * This is true from the moment start() stores the recorder until stop() or cancel() clears it,
     * so a second start() is refused.
     */
    val isRecording: Boolean
        get() = mediaRecorder != null

    fun start(): Boolean {
        if (isRecording) return false
        val dir = PersonalNotesRepository.voiceNotesDir(context)
        val file = File(dir, "note_${System.currentTimeMillis()}.m4a")
        // This is set before the recorder exists so that cancel() in the catch block also removes
        // a file left by a failed setup.
        outputFile = file

        return try {
            val recorder = createRecorder()
            // Stored at once so cancel() releases it if a setup step below throws.
            mediaRecorder = recorder
            // MediaRecorder needs the source, then the format, then the encoder and file settings
            // before prepare(); a different order makes these calls throw.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setAudioEncodingBitRate(128_000)
            recorder.setAudioSamplingRate(44_100)
            recorder.setOutputFile(file.absolutePath)
            recorder.prepare()
            recorder.start()
            // The clock starts only after start() succeeds, so setup time is not counted in the
            // duration.
            startedAt = System.currentTimeMillis()
            true
        } catch (e: Exception) {
            cancel()
            false
        }
    }

    fun stop(): VoiceRecording? {
        val recorder = mediaRecorder ?: return null
        val file = outputFile
        // The fields are cleared first, so a later cancel() cannot stop or release this recorder
        // again.
        mediaRecorder = null
        outputFile = null
        return try {
            recorder.stop()
            recorder.release()
            val durationMs = System.currentTimeMillis() - startedAt
            val path = file?.absolutePath
            // For example, a 300 ms take is under MIN_DURATION_MS, so its file is deleted and null
            // is returned.
            if (path != null && durationMs >= MIN_DURATION_MS && file.exists()) {
                VoiceRecording(path, durationMs)
            } else {
                file?.delete()
                null
            }
        } catch (e: Exception) {
            // stop() throws when nothing usable was recorded, so the recorder is still released
            // and the partial file removed.
            runCatching { recorder.release() }
            file?.delete()
            null
        }
    }

    /**
     * Every step ignores its own errors, so this works after a partial start() or when nothing is
     * recording.
     */
    fun cancel() {
        try {
            mediaRecorder?.stop()
        } catch (e: Throwable) {
        }
        try {
            mediaRecorder?.release()
        } catch (e: Throwable) {
        }
        mediaRecorder = null
        outputFile?.delete()
        outputFile = null
    }

    /**
     * MediaRecorder(Context) exists only from API 31 (S); older devices use the no-argument
     * constructor.
     */
    private fun createRecorder(): MediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        MediaRecorder(context)
    } else {
        @Suppress("DEPRECATION")
        MediaRecorder()
    }

    companion object {
        private const val MIN_DURATION_MS = 500L
    }
}
