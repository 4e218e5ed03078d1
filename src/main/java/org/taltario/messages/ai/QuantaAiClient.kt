/*
 * Sends one system prompt and one user prompt to a chat-completions endpoint and returns the
 * trimmed text of the first choice. complete builds the JSON body and adds a bearer header only
 * when a key is set. HTTP errors, an error object in the reply and a missing choice all become a
 * failed Result rather than a thrown exception.
 */
package org.taltario.messages.ai

import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class QuantaAiClient(
    private val baseUrl: String,
    private val apiKey: String,
    private val model: String,
) {
    private val json = Json { ignoreUnknownKeys = true }
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    fun complete(
        systemPrompt: String,
        userPrompt: String,
    ): Result<String> {
        return runCatching {
            // normalizeBaseUrl always ends in "/v1/", so the full URL becomes
            // .../v1/chat/completions.
            val url = normalizeBaseUrl(baseUrl) + "chat/completions"
            val requestBody = ChatRequest(
                model = model,
                messages = listOf(
                    ChatMessage("system", systemPrompt),
                    ChatMessage("user", userPrompt),
                ),
            )
            val body = json.encodeToString(ChatRequest.serializer(), requestBody)
                .toRequestBody("application/json".toMediaType())

            val requestBuilder = Request.Builder()
                .url(url)
                .post(body)
            if (apiKey.isNotBlank()) {
                requestBuilder.header("Authorization", "Bearer $apiKey")
            }
            client.newCall(requestBuilder.build()).execute().use { response ->
                val responseBody = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    // The response text is part of the message, so the server's own error detail
                    // reaches the caller.
                    throw IllegalStateException("HTTP ${response.code}: $responseBody")
                }
                val parsed = json.decodeFromString(ChatResponse.serializer(), responseBody)
                // A successful status can still carry an error object, and its message becomes the
                // failure.
                parsed.error?.message?.let { error(it) }
                parsed.choices.firstOrNull()?.message?.content?.trim()
                    ?: error("Empty AI response")
            }
        }
    }

    private fun normalizeBaseUrl(url: String): String {
        var normalized = url.trim().trimEnd('/')
        if (!normalized.endsWith("/v1")) {
            normalized += "/v1"
        }
        return "$normalized/"
    }
}
