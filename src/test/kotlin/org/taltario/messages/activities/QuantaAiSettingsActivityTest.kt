/*
 * Runs against a local MockWebServer and the shared config. Each test launches the activity
 * through launch(), which also stores the view binding in ui, so launch must run before ui is
 * touched. Tests that talk to the server point the stored endpoint at server.url before launching.
 * GGUF tests write or download a real file at the catalog's local path.
 */
package org.taltario.messages.activities

import android.os.Looper
import android.view.View
import java.io.File
import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.taltario.messages.R
import org.taltario.messages.ai.GgufDownloadManager
import org.taltario.messages.ai.QuantaAiModelCatalog
import org.taltario.messages.ai.QuantaAiModelPreset
import org.taltario.messages.databinding.ActivityQuantaAiSettingsBinding
import org.taltario.messages.extensions.config

/** AI settings screen: mode and preset, saved fields, connection test, GGUF status and delete. */
@RunWith(RobolectricTestRunner::class)
class QuantaAiSettingsActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new test instance per test method, so each test gets its own server and its
     * own queued responses and request counts.
     */
    private val server = MockWebServer()

    @Before
    fun startServer() = server.start(InetAddress.getByName("127.0.0.1"), 0)

    @After
    fun stopServer() = server.shutdown()

    /**
     * Assigned only by launch(); reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var ui: ActivityQuantaAiSettingsBinding

    private fun launch(): ActivityController<QuantaAiSettingsActivity> =
        Robolectric.buildActivity(QuantaAiSettingsActivity::class.java).setup()
            .also { ui = bindingOf(it.get(), ActivityQuantaAiSettingsBinding::bind) }

    /** Runs the main looper until the latest toast reads [expected] (the test call runs on a worker thread). */
    private fun awaitToast(expected: String) {
        // Capped at ten seconds. Each pass sleeps 20 ms and then drains the main looper; if time
        // runs out, the assertion below fails showing the last toast text.
        val deadline = System.currentTimeMillis() + 10_000
        while (ShadowToast.getTextOfLatestToast() != expected && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(expected, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun modeChangeAlignsTheModelPresetButKeepsACustomOne() {
        val activity = launch().get()
        ui.aiModePicker.performClick()
        pickInLatestDialog(1)
        // After the pick at index 1 the preset follows the mode to gpt-4o-mini, and the API key
        // field appears.
        assertEquals("gpt-4o-mini", activity.config.aiModelPreset)
        assertEquals("GPT-4o mini (cloud)", ui.aiModelPicker.text.toString())
        assertEquals(View.VISIBLE, ui.aiApiKeyLayout.visibility)

        ui.aiModePicker.performClick()
        assertEquals(1, pickInLatestDialog(2))
        assertEquals(QuantaAiModelCatalog.DEFAULT_LOCAL_ID, activity.config.aiModelPreset)
        assertEquals(View.GONE, ui.aiApiKeyLayout.visibility)

        // A custom preset set directly in config must survive a mode change and keep the custom
        // model name field visible.
        activity.config.aiModelPreset = "custom"
        ui.aiModePicker.performClick()
        pickInLatestDialog(1)
        assertEquals("custom", activity.config.aiModelPreset)
        assertEquals(View.VISIBLE, ui.aiCustomModelLayout.visibility)
    }

    @Test
    fun pauseSavesTheTypedFieldsUnderTheCurrentModeOnly() {
        // Set before launch so the screen opens in local_server mode.
        context.config.aiMode = "local_server"
        val controller = launch()
        val activity = controller.get()
        ui.aiEndpointInput.setText("  http://127.0.0.1:9000/v1 ")
        ui.aiCustomModelInput.setText(" my-model ")
        // Pausing saves the fields with surrounding spaces trimmed. Because aiEndpoint still holds
        // its stored cloud value, the typed endpoint went only to aiLocalEndpoint.
        controller.pause()
        assertEquals("http://127.0.0.1:9000/v1", context.config.aiLocalEndpoint)
        assertEquals("https://api.openai.com/v1", context.config.aiEndpoint)
        assertEquals("my-model", context.config.aiCustomModelName)
    }

    @Test
    fun typedEndpointAndKeyAreKeptWhenAnotherModeIsPicked() {
        context.config.aiMode = "openai_compat"
        launch()
        ui.aiEndpointInput.setText("https://llm.example/v1")
        ui.aiApiKeyInput.setText("sk-typed")
        ui.aiModePicker.performClick()
        // Switching mode must first store what was typed under the old mode, openai_compat, so the
        // endpoint and key land in aiEndpoint and aiApiKey.
        pickInLatestDialog(2)
        assertEquals("https://llm.example/v1", context.config.aiEndpoint)
        assertEquals("sk-typed", context.config.aiApiKey)
    }

    @Test
    fun testConnectionReportsSuccessAndFailure() {
        context.config.aiMode = "openai_compat"
        context.config.aiModelPreset = "gpt-4o-mini"
        // This is the server's base URL; the request below arrives at /v1/chat/completions, so the
        // screen builds the chat path from this base.
        context.config.aiEndpoint = server.url("/").toString()
        val activity = launch().get()
        ui.aiApiKeyInput.setText("sk-test")

        server.enqueue(MockResponse().setBody("""{"choices":[{"message":{"role":"assistant","content":" Quanta AI connected. "}}]}"""))
        ui.aiTestButton.performClick()
        awaitToast("Connection works")
        val request = server.takeRequest()
        assertEquals("/v1/chat/completions", request.path)
        assertEquals("Bearer sk-test", request.getHeader("Authorization"))

        // With a 401 reply, the failure toast is expected to carry both the status code and the
        // response body.
        server.enqueue(MockResponse().setResponseCode(401).setBody("bad key"))
        ui.aiTestButton.performClick()
        awaitToast("Connection failed: HTTP 401: bad key")
    }

    @Test
    fun testConnectionWithAnEndpointWithoutASchemeShowsTheFailure() {
        context.config.aiMode = "openai_compat"
        context.config.aiModelPreset = "gpt-4o-mini"
        context.config.aiEndpoint = "api.example.com/v1"
        launch()
        ui.aiTestButton.performClick()
        awaitToast("Connection failed: Expected URL scheme 'http' or 'https' but no scheme was found for api.ex...")
    }

    @Test
    fun testConnectionWithAiOffShowsNotConfigured() {
        // With AI off the toast is read without polling, so the refusal happens on the click
        // itself, and the server counts no request.
        val activity = launch().get()
        ui.aiTestButton.performClick()
        assertEquals("Set an endpoint and a model first", ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun downloadStatusShowsTheFileAndDeleteRemovesIt() {
        val preset = QuantaAiModelCatalog.fromId(QuantaAiModelCatalog.DEFAULT_LOCAL_ID)
        val file = QuantaAiModelCatalog.localGgufFile(context, preset)!!
        // 2 × 1024 × 1024 + 10 = 2,097,162 bytes, which the status shows as 2 MB.
        file.writeBytes(ByteArray(2 * 1024 * 1024 + 10))
        context.config.aiDownloadedModelId = preset.id
        val activity = launch().get()
        assertEquals("Downloaded (2 MB)", ui.aiDownloadStatus.text.toString())
        assertEquals(View.VISIBLE, ui.aiDeleteModelButton.visibility)

        ui.aiDeleteModelButton.performClick()
        assertFalse(file.exists())
        assertEquals("", context.config.aiDownloadedModelId)
        assertEquals("Model deleted", ShadowToast.getTextOfLatestToast())
        // Once the file is gone, the status falls back to the preset's catalog size estimate.
        assertEquals("Not downloaded (~1.9 GB)", ui.aiDownloadStatus.text.toString())
        assertEquals(View.GONE, ui.aiDeleteModelButton.visibility)

        ui.aiModelPicker.performClick()
        // The preset at index 0 has no GGUF download, so the status says so and the download
        // button hides.
        pickInLatestDialog(0)
        assertEquals("This model has no download", ui.aiDownloadStatus.text.toString())
        assertEquals(View.GONE, ui.aiDownloadButton.visibility)
    }

    @Test
    fun ggufDownloadRecordsTheModelAndAFailedOneLeavesNoFile() {
        // A throwaway preset whose GGUF URL points at the mock server, so the download is served
        // locally.
        val preset = QuantaAiModelPreset(
            id = "test-gguf", displayName = "Test", apiModelName = "test", descriptionRes = R.string.ai_model_custom_desc,
            ggufUrl = server.url("/model.gguf").toString(), ggufFileName = "test.gguf",
        )
        val file: File = QuantaAiModelCatalog.localGgufFile(context, preset)!!
        val reports = mutableListOf<GgufDownloadManager.Progress>()

        server.enqueue(MockResponse().setBody("x".repeat(3000)))
        // Reports are checked right after the call without waiting, so download returns only after
        // the whole body has been read.
        GgufDownloadManager.download(context, preset) { reports += it }
        assertEquals(GgufDownloadManager.Progress(3000, 3000, true), reports.last())
        assertTrue(QuantaAiModelCatalog.isDownloaded(context, preset))
        assertEquals("test-gguf", context.config.aiDownloadedModelId)

        reports.clear()
        // The 404 must yield exactly one report and leave no file, even though the first download
        // left a complete file at the same path.
        server.enqueue(MockResponse().setResponseCode(404))
        GgufDownloadManager.download(context, preset) { reports += it }
        assertEquals(listOf(GgufDownloadManager.Progress(0, null, true, "Download failed: HTTP 404")), reports)
        assertFalse(file.exists())
    }
}
