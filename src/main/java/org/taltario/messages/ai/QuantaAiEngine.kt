/*
 * Turns the app's settings into AI calls: mode, endpoints, key and model preset are read from
 * config on each call, checked by isAvailable, and packed into a QuantaAiClient by createClient.
 * smartReply, rewriteMessage and summarizeThread only build prompt text and pass it to runPrompt.
 * runPrompt rejects the request at once when AI is unavailable; otherwise it creates the client
 * and runs the blocking call inside ensureBackgroundThread.
 */
package org.taltario.messages.ai

import android.content.Context
import org.fossify.commons.helpers.ensureBackgroundThread
import org.taltario.messages.extensions.config

object QuantaAiEngine {
    /**
     * Returns true only when the mode is not OFF, the model name is non-blank, and the endpoint
     * that the chosen mode uses is set.
     */
    fun isAvailable(context: Context): Boolean {
        val mode = QuantaAiMode.fromId(context.config.aiMode)
        if (mode == QuantaAiMode.OFF) return false
        if (resolvedModelName(context).isBlank()) return false
        return when (QuantaAiMode.fromId(context.config.aiMode)) {
            QuantaAiMode.OFF -> false
            QuantaAiMode.OPENAI_COMPAT -> context.config.aiEndpoint.isNotBlank()
            QuantaAiMode.LOCAL_SERVER -> context.config.aiLocalEndpoint.isNotBlank()
        }
    }

    fun resolvedModelName(context: Context): String {
        val preset = QuantaAiModelCatalog.fromId(context.config.aiModelPreset)
        // The custom preset uses the name the user entered, trimmed, so a blank entry makes
        // isAvailable return false.
        return if (preset.id == "custom") {
            context.config.aiCustomModelName.trim()
        } else {
            preset.apiModelName
        }
    }

    fun createClient(context: Context): QuantaAiClient {
        val config = context.config
        val mode = QuantaAiMode.fromId(config.aiMode)
        val endpoint = when (mode) {
            // A blank local endpoint falls back to a built-in default, and OFF reuses the remote
            // endpoint.
            QuantaAiMode.LOCAL_SERVER -> config.aiLocalEndpoint.ifBlank { "http://127.0.0.1:8080/v1" }
            QuantaAiMode.OPENAI_COMPAT -> config.aiEndpoint
            QuantaAiMode.OFF -> config.aiEndpoint
        }
        return QuantaAiClient(
            baseUrl = endpoint,
            apiKey = config.aiApiKey,
            model = resolvedModelName(context),
        )
    }

    fun smartReply(
        context: Context,
        threadContext: String,
        onResult: (Result<String>) -> Unit,
    ) {
        val system = "You draft short SMS replies. Output only the reply text, no quotes or labels. " +
            "Keep it under 160 characters when possible."
        val user = "Conversation:\n$threadContext\n\nDraft a natural reply:"
        runPrompt(context, system, user, onResult)
    }

    fun rewriteMessage(
        context: Context,
        draft: String,
        tone: String,
        onResult: (Result<String>) -> Unit,
    ) {
        val system = "Rewrite SMS drafts. Output only the rewritten message."
        val user = "Rewrite this message to be $tone:\n$draft"
        runPrompt(context, system, user, onResult)
    }

    fun summarizeThread(
        context: Context,
        messages: String,
        onResult: (Result<String>) -> Unit,
    ) {
        val system = "Summarize SMS threads in 2-4 bullet points. Be concise."
        val user = "Summarize:\n$messages"
        runPrompt(context, system, user, onResult)
    }

    private fun runPrompt(
        context: Context,
        system: String,
        user: String,
        onResult: (Result<String>) -> Unit,
    ) {
        // An unavailable setup is reported at once on the caller's thread, while results and
        // network errors arrive from inside the background block, so onResult may run on either
        // thread.
        if (!isAvailable(context)) {
            onResult(Result.failure(IllegalStateException("AI not configured or locked")))
            return
        }
        ensureBackgroundThread {
            val client = createClient(context)
            onResult(client.complete(system, user))
        }
    }
}
