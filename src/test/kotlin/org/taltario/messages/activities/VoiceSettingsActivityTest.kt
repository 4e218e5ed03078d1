/*
 * Tests the voice settings screen and TtsManager under Robolectric's TextToSpeech shadow. Each
 * test first clears TtsManager's static instance by reflection, then opens the screen. It either
 * fires the engine's init callback or picks from the list dialog through chooseInLatestDialog. The
 * checks cover the test phrase spoken at the stored rate and pitch, the Edge engine being refused
 * and bypassed in local-only mode, and picks that persist and show on a reopened screen.
 */
package org.taltario.messages.activities

import android.os.Bundle
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.taltario.messages.R
import org.taltario.messages.extensions.config
import org.taltario.messages.voice.EdgeTtsClient
import org.taltario.messages.voice.TtsManager

@RunWith(RobolectricTestRunner::class)
class VoiceSettingsActivityTest {
    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The singleton outlives a test; each test starts with a fresh one on its own application.
        ReflectionHelpers.setStaticField(TtsManager::class.java, "instance", null)
    }

    @Test
    fun testButtonSpeaksTestPhraseAtStoredRateAndPitch() {
        app.config.ttsSpeechRate = 1.5f
        app.config.ttsSpeechPitch = 0.8f
        val activity = Robolectric.buildActivity(VoiceSettingsActivity::class.java).setup().get()

        activity.requireViewById<View>(R.id.voice_test_tts).performClick()
        // The system engine reports that it has started, as the TTS service does on a device.
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)

        assertEquals(activity.getString(R.string.tts_test_phrase), shadowOf(tts).lastSpokenText)
        // TextToSpeech keeps rate and pitch as percentages in its engine parameters.
        val params = ReflectionHelpers.getField<Bundle>(tts, "mParams")
        // Worked numbers: 1.5f × 100 = 150 and 0.8f × 100 = 80.
        assertEquals(150, params.getInt("rate"))
        assertEquals(80, params.getInt("pitch"))
    }

    @Test
    fun edgeEngineIsRefusedInLocalOnlyMode() {
        app.config.localOnlyMode = true
        val activity = Robolectric.buildActivity(VoiceSettingsActivity::class.java).setup().get()

        activity.requireViewById<View>(R.id.voice_tts_engine).performClick()
        // In voicePickersPersist the same pick stores edge, so index 1 of the engine list is the
        // Edge engine.
        chooseInLatestDialog(1)

        // The refusal leaves the stored engine at system.
        assertEquals("system", app.config.ttsEngine)
        assertEquals(activity.getString(R.string.edge_tts_local_only_blocked), ShadowToast.getTextOfLatestToast())

        // An "edge" setting left from before local-only mode speaks through the system engine at once.
        app.config.ttsEngine = "edge"
        // Called directly, without the screen, so the fresh TtsManager itself must choose the
        // system engine.
        TtsManager.getInstance(app).speak("Hello")
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("Hello", shadowOf(tts).lastSpokenText)
    }

    @Test
    fun voicePickersPersist() {
        val controller = Robolectric.buildActivity(VoiceSettingsActivity::class.java).setup()
        val activity = controller.get()

        activity.requireViewById<View>(R.id.voice_tts_engine).performClick()
        chooseInLatestDialog(1)
        activity.requireViewById<View>(R.id.voice_edge_voice).performClick()
        chooseInLatestDialog(1)
        activity.requireViewById<View>(R.id.voice_speech_rate).performClick()
        // By the assertions below, index 3 of the rate list stores 1.5 and index 0 of the pitch
        // list stores 0.8.
        chooseInLatestDialog(3)
        activity.requireViewById<View>(R.id.voice_speech_pitch).performClick()
        chooseInLatestDialog(0)

        assertEquals("edge", app.config.ttsEngine)
        assertEquals(EdgeTtsClient.POPULAR_VOICES[1].first, app.config.edgeTtsVoice)
        assertEquals(1.5f, app.config.ttsSpeechRate)
        assertEquals(0.8f, app.config.ttsSpeechPitch)

        // A reopened screen shows the stored choices.
        controller.pause().stop().destroy()
        val reopened = Robolectric.buildActivity(VoiceSettingsActivity::class.java).setup().get()
        // The Edge voice row shows because the stored engine is edge.
        assertEquals(View.VISIBLE, reopened.requireViewById<View>(R.id.voice_edge_voice).visibility)
        assertTrue(reopened.requireViewById<TextView>(R.id.voice_edge_voice).text.endsWith(EdgeTtsClient.POPULAR_VOICES[1].second))
        assertTrue(reopened.requireViewById<TextView>(R.id.voice_speech_rate).text.endsWith("1.5x"))
        assertTrue(reopened.requireViewById<TextView>(R.id.voice_speech_pitch).text.endsWith("0.8x"))
    }

    /**
     * Clicks the entry at zero-based position index in the newest AlertDialog, passing the view,
     * position and id a real tap would. It then drains the main looper so the click's handler and
     * any toast it posts run before the caller asserts.
     */
    private fun chooseInLatestDialog(index: Int) {
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        list.performItemClick(list.adapter.getView(index, null, list), index, list.adapter.getItemId(index))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
