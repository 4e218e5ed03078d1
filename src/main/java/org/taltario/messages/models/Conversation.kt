package org.taltario.messages.models

/**
 * One SMS thread as listed: [date] of the latest message, in seconds.
 */
data class Conversation(
    val threadId: Long,
    val title: String,
    val snippet: String,
    val date: Int,
    val unreadCount: Int,
    val phoneNumber: String,
)
