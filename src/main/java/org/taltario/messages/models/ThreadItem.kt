package org.taltario.messages.models

/**
 * A row of a conversation thread: a [Message] or one of the status rows below.
 */
sealed class ThreadItem {
    /** Date header, with the SIM the following messages went through. */
    data class ThreadDateTime(val date: Int, val simID: String) : ThreadItem()

    /**
     * Status rows refer to their message by [Message.id].
     */
    data class ThreadError(val messageId: Long, val messageText: String) : ThreadItem()

    data class ThreadSending(val messageId: Long) : ThreadItem()

    data class ThreadSent(val messageId: Long, val delivered: Boolean) : ThreadItem()
}
