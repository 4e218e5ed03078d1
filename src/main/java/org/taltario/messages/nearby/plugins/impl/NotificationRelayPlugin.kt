package org.taltario.messages.nearby.plugins.impl

import android.content.Context
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.plugins.CompanionRelay
import org.taltario.messages.nearby.plugins.NearbyPlugin
import org.taltario.messages.nearby.plugins.QuantaPacket
import org.taltario.messages.nearby.plugins.QuantaPacketTypes
import org.taltario.messages.nearby.plugins.string
import org.taltario.messages.nearby.plugins.sms.SmsSyncService

/**
 * Mirrors notifications shown here (`quanta.notification`) to trusted peers, and accepts a peer's
 * reply to one (`quanta.notification.reply`), which is sent as an SMS to the given number.
 * Gated by [Config.companionNotificationRelay].
 */
class NotificationRelayPlugin : NearbyPlugin {

    /**
     * Only the reply is accepted inbound; "quanta.notification" is outgoing only.
     */
    override val packetTypes = setOf(QuantaPacketTypes.NOTIFICATION_REPLY)

    override fun isEnabled(context: Context) = context.config.companionNotificationRelay

    /**
     * The reply body carries `number` and `message`. Nothing is sent back; the SMS goes through
     * [SmsSyncService], so its own checks (sync on, not local-only) apply.
     */
    override suspend fun onPacket(
        context: Context, peerFingerprint: String, packet: QuantaPacket,
    ): QuantaPacket? {
        val number = packet.body.string("number").orEmpty()
        val message = packet.body.string("message").orEmpty()
        if (number.isNotBlank()) SmsSyncService.sendMessage(context, listOf(number), message)
        return null
    }

    companion object {
        /**
         * Forwards a Nearby message notification to the trusted peers.
         * No-op when [Config.companionNotificationRelay] is OFF.
         */
        fun relayNearby(context: Context, fingerprint: String, alias: String, preview: String) {
            if (!context.config.companionNotificationRelay) return
            val body = buildJsonObject {
                put("source", JsonPrimitive("nearby"))
                put("fingerprint", JsonPrimitive(fingerprint))
                put("title", JsonPrimitive(alias))
                put("text", JsonPrimitive(preview))
            }
            CompanionRelay.toTrustedPeers(context, QuantaPacket(type = QuantaPacketTypes.NOTIFICATION, body = body))
        }
    }
}
