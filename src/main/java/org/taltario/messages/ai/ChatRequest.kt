package org.taltario.messages.ai

import kotlinx.serialization.Serializable

/**
 * Body of an OpenAI-compatible chat completion request.
 */
@Serializable
data class ChatRequest(
	val model: String,
	val messages: List<ChatMessage>
)
