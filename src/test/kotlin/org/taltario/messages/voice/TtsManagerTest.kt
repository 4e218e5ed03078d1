package org.taltario.messages.voice

import android.os.Looper
import android.speech.tts.TextToSpeech
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.taltario.messages.extensions.config

@RunWith(RobolectricTestRunner::class)
class TtsManagerTest {
    @Test
    fun edgeFailureFallsBackToSystemEngine() {
        val app = RuntimeEnvironment.getApplication()
        app.config.ttsEngine = "edge"
        // A local port with nothing listening: the Edge connection is refused.
        val port = ServerSocket(0).use { it.localPort }
        val manager = TtsManager(app, EdgeTtsClient("ws://127.0.0.1:$port/edge"))

        manager.speak("Hello")
        // Edge is tried first, so the system engine is not started yet.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance())

        val deadline = System.currentTimeMillis() + 5_000
        while (ShadowTextToSpeech.getLastTextToSpeechInstance() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("Hello", shadowOf(tts).lastSpokenText)
    }
}
