/*
 * Models one event record with phone numbers, a text preview and a millisecond timestamp.
 */
package org.taltario.messages.gateway

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding rejects input that lacks any key.
 */
@Serializable
private data class GatewayWebhookPayload(
    val event: String,
    val phoneNumbers: List<String>,
    val textPreview: String,
    val timestampMs: Long,
)
