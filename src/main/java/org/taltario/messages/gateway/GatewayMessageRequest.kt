/*
 * Serializable request pairing an optional text message with a list of phone numbers, each
 * defaulting when omitted from input.
 */
package org.taltario.messages.gateway

import kotlinx.serialization.Serializable

@Serializable
data class GatewayMessageRequest(
    val textMessage: GatewayTextMessage? = null,
    val phoneNumbers: List<String> = emptyList(),
)
