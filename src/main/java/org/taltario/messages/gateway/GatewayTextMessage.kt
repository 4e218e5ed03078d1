/*
 * Serializable wrapper for message text, which falls back to its default when decoded input omits
 * it.
 */
package org.taltario.messages.gateway

import kotlinx.serialization.Serializable

@Serializable
data class GatewayTextMessage(
    val text: String = "",
)
