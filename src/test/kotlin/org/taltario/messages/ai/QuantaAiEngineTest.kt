/*
 * Tests the AI engine's smart reply, rewrite and summary calls against a MockWebServer bound to
 * loopback, configuring the engine only through context.config. Each test sets the mode, model
 * preset and endpoint, then queues canned chat-completion responses. It runs the call through
 * await and inspects the recorded request for path, Authorization header, model and prompt text.
 * The server starts before and shuts down after every test, and queued responses are served in the
 * order they were enqueued.
 */
package org.taltario.messages.ai

import java.net.InetAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.taltario.messages.extensions.config

/** Smart reply, rewrite and summary through the app's AI config, against a local OpenAI-compatible server. */
@RunWith(RobolectricTestRunner::class)
class QuantaAiEngineTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new test instance for each test, so every test gets its own server, response
     * queue and request count.
     */
    private val server = MockWebServer()

    /**
     * Port 0 lets the OS pick a free port, so endpoints must be read with server.url() only after
     * this start.
     */
    @Before
    fun startServer() = server.start(InetAddress.getByName("127.0.0.1"), 0)

    @After
    fun stopServer() = server.shutdown()

    /**
     * Builds a minimal chat-completion body with a single choice. The content is spliced in
     * without escaping, so a quote in it would break the JSON.
     */
    private fun reply(content: String) =
        MockResponse().setBody("""{"id":"x","choices":[{"index":0,"message":{"role":"assistant","content":"$content"}}]}""")

    /** Runs [call] and waits for the result its callback delivers (on a worker thread). */
    private fun await(call: ((Result<String>) -> Unit) -> Unit): Result<String> {
        // The callback may fire on a worker thread; completing a future hands the result back to
        // the test thread.
        val future = CompletableFuture<Result<String>>()
        call { future.complete(it) }
        // The 10-second limit makes a callback that never fires fail the test instead of hanging
        // it.
        return future.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun smartReplyGoesToTheCloudEndpointWithKeyAndPreset() {
        // In OPENAI_COMPAT mode the engine reads aiEndpoint and aiApiKey; the other tests show it
        // reads aiLocalEndpoint for LOCAL_SERVER.
        context.config.aiMode = QuantaAiMode.OPENAI_COMPAT.id
        context.config.aiModelPreset = "gpt-4o"
        // The endpoint is the bare server root; the path assertion below shows the engine adds
        // /v1/chat/completions itself.
        context.config.aiEndpoint = server.url("/").toString()
        context.config.aiApiKey = "sk-test"
        // The answer has leading spaces and a trailing newline, so the expected "See you at 6!"
        // shows the engine trims the reply.
        server.enqueue(reply("  See you at 6!\n"))

        val result = await { QuantaAiEngine.smartReply(context, "Ana: dinner tonight?", it) }

        assertEquals("See you at 6!", result.getOrThrow())
        val request = server.takeRequest()
        assertEquals("/v1/chat/completions", request.path)
        assertEquals("Bearer sk-test", request.getHeader("Authorization"))
        val body = request.body.readUtf8()
        assertTrue(body.contains("\"model\":\"gpt-4o\""))
        // The request body is JSON, so prompt newlines appear as \n escapes; the thread text sits
        // between "Conversation:" and the closing instruction.
        assertTrue(body.contains("Conversation:\\nAna: dinner tonight?\\n\\nDraft a natural reply:"))
    }

    @Test
    fun rewriteUsesTheLocalServerAndTheCustomModelWithoutAKey() {
        context.config.aiMode = QuantaAiMode.LOCAL_SERVER.id
        // The "custom" preset makes the engine use aiCustomModelName, trimmed: "  my-model " is
        // sent as "my-model".
        context.config.aiModelPreset = "custom"
        context.config.aiCustomModelName = "  my-model "
        // This endpoint already ends in /v1/, yet the path below is still /v1/chat/completions, so
        // the segment is not doubled.
        context.config.aiLocalEndpoint = server.url("/v1/").toString()
        server.enqueue(reply("Good evening."))

        val result = await { QuantaAiEngine.rewriteMessage(context, "evening", "formal", it) }

        assertEquals("Good evening.", result.getOrThrow())
        val request = server.takeRequest()
        assertEquals("/v1/chat/completions", request.path)
        // No key is set for local mode, so no Authorization header is sent at all.
        assertNull(request.getHeader("Authorization"))
        val body = request.body.readUtf8()
        assertTrue(body.contains("\"model\":\"my-model\""))
        assertTrue(body.contains("Rewrite this message to be formal:\\nevening"))
    }

    @Test
    fun summaryFailsOnServerErrorsErrorObjectsAndEmptyAnswers() {
        context.config.aiMode = QuantaAiMode.OPENAI_COMPAT.id
        context.config.aiModelPreset = "gpt-4o-mini"
        // Here the endpoint ends in /v1 with no slash, a third form that still reaches the same
        // path.
        context.config.aiEndpoint = server.url("/v1").toString()
        // Three failure shapes, served in order to three summary calls: a 503, a 200 carrying an
        // error object, and an empty choices array.
        server.enqueue(MockResponse().setResponseCode(503).setBody("overloaded"))
        server.enqueue(MockResponse().setBody("""{"error":{"message":"quota exceeded"}}"""))
        server.enqueue(MockResponse().setBody("""{"choices":[]}"""))

        val messages = "Ana: hi\nMe: hello"
        // A non-2xx status becomes the message "HTTP <code>: <body>", here "HTTP 503: overloaded".
        assertEquals("HTTP 503: overloaded", await { QuantaAiEngine.summarizeThread(context, messages, it) }.exceptionOrNull()?.message)
        assertEquals("quota exceeded", await { QuantaAiEngine.summarizeThread(context, messages, it) }.exceptionOrNull()?.message)
        assertEquals("Empty AI response", await { QuantaAiEngine.summarizeThread(context, messages, it) }.exceptionOrNull()?.message)
        // takeRequest returns the first recorded request; all three calls sent the same prompt,
        // built as "Summarize:" plus the messages.
        assertTrue(server.takeRequest().body.readUtf8().contains("Summarize:\\nAna: hi\\nMe: hello"))
    }

    @Test
    fun anUnconfiguredSetupFailsAtOnceWithoutARequest() {
        // With nothing configured, the engine reports itself unavailable.
        assertFalse(QuantaAiEngine.isAvailable(context))
        context.config.aiMode = QuantaAiMode.OPENAI_COMPAT.id
        context.config.aiModelPreset = "custom"
        // A custom preset whose name is only spaces counts as not configured.
        context.config.aiCustomModelName = "   "
        var result: Result<String>? = null
        QuantaAiEngine.smartReply(context, "Ana: hi") { result = it }
        // result is read right after smartReply returns, so this failure is delivered
        // synchronously on the calling thread, unlike a network result.
        assertEquals("AI not configured or locked", result?.exceptionOrNull()?.message)

        context.config.aiModelPreset = "gpt-4o-mini"
        // A blank endpoint with a valid preset still leaves the engine unavailable.
        context.config.aiEndpoint = " "
        assertFalse(QuantaAiEngine.isAvailable(context))
        // None of the unconfigured checks reached the server.
        assertEquals(0, server.requestCount)
    }
}
