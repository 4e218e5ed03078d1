package org.taltario.messages.ai

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when a response carries only choices or only an error.
 */
@Serializable
data class ChatResponse(
	val choices: List<ChatChoice> = emptyList(),
	val error: ChatError? = null
)
