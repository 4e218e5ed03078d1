/*
 * Serializable role and content pair; neither has a default, so both are required.
 */
package org.taltario.messages.ai

import kotlinx.serialization.Serializable

@Serializable
data class ChatMessage(
	val role: String,
	val content: String
)
