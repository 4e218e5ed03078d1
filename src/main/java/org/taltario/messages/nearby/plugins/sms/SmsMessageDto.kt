package org.taltario.messages.nearby.plugins.sms

import kotlinx.serialization.Serializable

/**
 * Serializable form of one SMS message.
 */
@Serializable
data class SmsMessageDto(
    val id: Long,
    val threadId: Long,
    val body: String,
    val date: Int,
    val isIncoming: Boolean,
    val sender: String,
)
