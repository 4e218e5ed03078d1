package org.taltario.messages.models

import android.provider.Telephony

/**
 * One SMS of a thread. [type] is the provider's message box type, [date] is in seconds.
 */
data class Message(
    val id: Long,
    val body: String,
    val type: Int,
    val date: Int,
    val threadId: Long,
    val senderPhoneNumber: String,
    val senderName: String,
) : ThreadItem() {
    /**
     * Only the inbox type counts as received. Sent, draft, outbox and failed messages all return
     * false.
     */
    fun isReceivedMessage() = type == Telephony.Sms.MESSAGE_TYPE_INBOX

    companion object {
        /**
         * Same id means the same row for list diffing, even when the text changed. Contents
         * compare every field through data class equality.
         */
        fun areItemsTheSame(old: Message, new: Message) = old.id == new.id

        fun areContentsTheSame(old: Message, new: Message) = old == new
    }
}
