/*
 * Plays a short acknowledgement tone on UI clicks when the user setting allows it, creating a
 * generator per click and freeing it on the main thread shortly after.
 */
package org.taltario.messages.helpers

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper

import org.taltario.messages.extensions.config

object UiSoundHelper {
    fun playClick(context: Context) {
        if (!context.config.uiClickSoundEnabled) {
            return
        }
        // runCatching swallows any failure to create or start the generator, so a click sound
        // never crashes the caller.
        runCatching {
            // Volume 40 out of ToneGenerator's 0 to 100 scale.
            val toneGenerator = ToneGenerator(AudioManager.STREAM_NOTIFICATION, 40)
            try {
                toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK, 35)
            } finally {
                // startTone returns at once, so the generator is released after the tone has played.
                Handler(Looper.getMainLooper()).postDelayed({ toneGenerator.release() }, 200)
            }
        }
    }
}
