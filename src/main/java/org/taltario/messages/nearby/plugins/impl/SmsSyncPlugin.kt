package org.taltario.messages.nearby.plugins.impl

import android.content.Context
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.plugins.NearbyPlugin
import org.taltario.messages.nearby.plugins.QuantaPacket
import org.taltario.messages.nearby.plugins.QuantaPacketTypes
import org.taltario.messages.nearby.plugins.int
import org.taltario.messages.nearby.plugins.long
import org.taltario.messages.nearby.plugins.sms.SmsSyncService
import org.taltario.messages.nearby.plugins.string

/**
 * Lets a trusted peer list this phone's SMS conversations and messages and send an SMS through it,
 * the same answers the companion page gets over HTTP. Gated by [Config.companionSmsSync].
 */
class SmsSyncPlugin : NearbyPlugin {
    override val packetTypes = setOf(
        QuantaPacketTypes.SMS_REQUEST_CONVERSATIONS,
        QuantaPacketTypes.SMS_REQUEST_MESSAGES,
        QuantaPacketTypes.SMS_SEND,
    )

    override fun isEnabled(context: Context) = context.config.companionSmsSync

    /**
     * A messages request without a thread id gets no reply; limit and offset default as on the
     * HTTP route. The send body carries `addresses`, `messageBody` and an optional `subId`.
     */
    override suspend fun onPacket(
        context: Context, peerFingerprint: String, packet: QuantaPacket,
    ): QuantaPacket? = when (packet.type) {
        QuantaPacketTypes.SMS_REQUEST_CONVERSATIONS ->
            QuantaPacket(type = QuantaPacketTypes.SMS_CONVERSATIONS, body = SmsSyncService.conversationsJson(context))

        QuantaPacketTypes.SMS_REQUEST_MESSAGES -> packet.body.long("threadId")?.let { threadId ->
            val limit = packet.body.int("limit") ?: 50
            val offset = packet.body.int("offset") ?: 0
            QuantaPacket(type = QuantaPacketTypes.SMS_MESSAGES, body = SmsSyncService.messagesJson(context, threadId, limit, offset))
        }

        QuantaPacketTypes.SMS_SEND -> {
            val addresses = runCatching {
                packet.body["addresses"]!!.jsonArray.map { (it as JsonPrimitive).content }
            }.getOrDefault(emptyList())
            val body = packet.body.string("messageBody").orEmpty()
            val sent = SmsSyncService.sendMessage(context, addresses, body, packet.body.int("subId"))
            QuantaPacket(type = QuantaPacketTypes.SMS_SEND_RESULT, body = buildJsonObject { put("success", JsonPrimitive(sent)) })
        }

        else -> null
    }
}
