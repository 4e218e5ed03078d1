package org.taltario.messages.nearby.plugins

/**
 * Canonical packet-type strings. Kept as constants so the producer
 * + consumer don't drift through typos.
 */
object QuantaPacketTypes {
    // Ping and its reply.
    const val PING = "quanta.ping"
    /**
     * PONG is a reply only, so it is left out of ALL_CAPABILITIES.
     */
    const val PONG = "quanta.pong"

    // SMS requests.
    const val SMS_REQUEST_CONVERSATIONS = "quanta.sms.request_conversations"
    /**
     * Only the request types appear in ALL_CAPABILITIES; the matching response types below are not
     * advertised.
     */
    const val SMS_REQUEST_MESSAGES = "quanta.sms.request_messages"
    const val SMS_SEND = "quanta.sms.send"

    // SMS responses: thread list, messages and send result.
    const val SMS_CONVERSATIONS = "quanta.sms.conversations"
    const val SMS_MESSAGES = "quanta.sms.messages"
    const val SMS_SEND_RESULT = "quanta.sms.send_result"

    // Telephony events.
    const val TELEPHONY = "quanta.telephony"

    // Request to mute the ringer.
    const val TELEPHONY_MUTE = "quanta.telephony.request_mute"

    // Notification mirror and reply.
    const val NOTIFICATION = "quanta.notification"
    /**
     * NOTIFICATION_REPLY is advertised, but TELEPHONY_MUTE and CLIPBOARD_CONNECT are not, so their
     * support is not announced by the capability list.
     */
    const val NOTIFICATION_REPLY = "quanta.notification.reply"

    // Clipboard sync.
    const val CLIPBOARD = "quanta.clipboard"

    // Clipboard connect request.
    const val CLIPBOARD_CONNECT = "quanta.clipboard.connect"

    // Find My Phone trigger.
    const val FINDMYPHONE = "quanta.findmyphone.request"

    /**
     * Packet types advertised as supported capabilities.
     */
    val ALL_CAPABILITIES = listOf(
        PING,
        SMS_REQUEST_CONVERSATIONS,
        SMS_REQUEST_MESSAGES,
        SMS_SEND,
        TELEPHONY,
        NOTIFICATION,
        NOTIFICATION_REPLY,
        CLIPBOARD,
        FINDMYPHONE,
    )
}
