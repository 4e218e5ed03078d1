/*
 * Serializable holder for optional error text, null when the field is missing.
 */
package org.taltario.messages.ai

import kotlinx.serialization.Serializable

@Serializable
data class ChatError(
	val message: String? = null
)
