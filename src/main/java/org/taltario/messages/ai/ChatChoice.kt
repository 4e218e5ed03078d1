/*
 * Serializable holder for one optional ChatMessage; message defaults to null when absent.
 */
package org.taltario.messages.ai

import kotlinx.serialization.Serializable

@Serializable
data class ChatChoice(
	val message: ChatMessage? = null
)
