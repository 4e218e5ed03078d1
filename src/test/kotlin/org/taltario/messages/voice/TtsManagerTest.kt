/*
 * Tests TtsManager's two speech paths under Robolectric: with ttsEngine set to "edge" it tries
 * EdgeTtsClient over a WebSocket first, and when that fails it falls back to Android's
 * TextToSpeech. The first test uses MockWebServer to stand in for the speech service. It then
 * checks the clip written to the cache, the voice in the SSML, and that playback began without any
 * system engine being created. The second test points the client at a port where nothing listens.
 * Both tests poll, sleeping and idling the main looper, because the outcome they check appears
 * only after speak has returned.
 */
package org.taltario.messages.voice

import android.media.MediaPlayer
import android.os.Looper
import android.speech.tts.TextToSpeech
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import org.taltario.messages.extensions.config

@RunWith(RobolectricTestRunner::class)
class TtsManagerTest {
    @Test
    fun edgeEngineSynthesizesTheChosenVoiceAndPlaysTheClip() {
        val app = RuntimeEnvironment.getApplication()
        app.config.ttsEngine = "edge"
        // A local stand-in for the speech service: one audio frame for the SSML, then turn.end.
        var ssml = ""
        val server = MockWebServer()
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                // Only the SSML message gets a reply; any other text frame from the client is
                // ignored.
                if (!text.contains("Path:ssml")) return
                ssml = text
                val header = "Path:audio\r\n".toByteArray()
                // Binary frame: two bytes giving the header length (0 and 12, the length of
                // "Path:audio\r\n"), then the header, then the audio bytes 1, 2, 3, which must be
                // all that lands in the clip file.
                webSocket.send((byteArrayOf(0, header.size.toByte()) + header + byteArrayOf(1, 2, 3)).toByteString())
                // turn.end marks the end of the synthesis, after the audio frame.
                webSocket.send("Path:turn.end\r\n\r\n{}")
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answers the client's close with the normal code 1000.
                webSocket.close(1000, null)
            }
        }))
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val clip = File(app.cacheDir, "edge_tts.mp3")
        // Registers a 1000 ms clip at the cache path the manager writes to, so the shadow
        // MediaPlayer can prepare that data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.absolutePath), ShadowMediaPlayer.MediaInfo(1_000, 0))
        val manager = TtsManager(app, EdgeTtsClient("ws" + server.url("/edge").toString().removePrefix("http")))

        manager.speak("Hello")
        val deadline = System.currentTimeMillis() + 5_000
        // Polls the private edgePlayer field for up to 5 s, idling the main looper each time so
        // that callbacks posted to it can run.
        while (ReflectionHelpers.getField<MediaPlayer?>(manager, "edgePlayer") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(ReflectionHelpers.getField<MediaPlayer>(manager, "edgePlayer").isPlaying)
        assertArrayEquals(byteArrayOf(1, 2, 3), clip.readBytes())
        assertTrue(ssml.contains("<voice name='en-US-JennyNeural'>"))
        // No system TextToSpeech is created when Edge succeeds.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance())
        server.shutdown()
    }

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
        // The fallback engine appears only after the failure, so this waits for it while idling
        // the main looper.
        while (ShadowTextToSpeech.getLastTextToSpeechInstance() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // The shadow engine does not report init by itself; "Hello" is checked only after onInit
        // has fired with SUCCESS.
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("Hello", shadowOf(tts).lastSpokenText)
    }
}
