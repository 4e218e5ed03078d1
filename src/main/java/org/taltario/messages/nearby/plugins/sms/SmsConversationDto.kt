package org.taltario.messages.nearby.plugins.sms

import kotlinx.serialization.Serializable

/**
 * Serializable summary of one SMS conversation.
 */
@Serializable
data class SmsConversationDto(
    val threadId: Long,
    val title: String,
    val snippet: String,
    val date: Int,
    val unreadCount: Int,
    val phoneNumber: String,
)
