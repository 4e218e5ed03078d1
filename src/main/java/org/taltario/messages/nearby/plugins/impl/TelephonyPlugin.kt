/*
 * Relays phone-state events to trusted peers and silences the local ringer when a peer asks.
 * Incoming packets reach onPacket only when isEnabled reads the companionTelephony flag as on.
 * Outgoing events go through broadcastEvent, which reads the same flag itself, builds a JSON body
 * and hands a TELEPHONY packet to CompanionRelay.
 */
package org.taltario.messages.nearby.plugins.impl

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.telecom.TelecomManager
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.plugins.CompanionRelay
import org.taltario.messages.nearby.plugins.NearbyPlugin
import org.taltario.messages.nearby.plugins.QuantaPacket
import org.taltario.messages.nearby.plugins.QuantaPacketTypes

/**
 * Sends phone-state events (`quanta.telephony`) to trusted peers and accepts
 * `quanta.telephony.request_mute` from a peer to silence the ringer here.
 * Gated by the [Config.companionTelephony] toggle.
 */
class TelephonyPlugin : NearbyPlugin {

    /**
     * Only the mute request is listed, so this plugin never receives TELEPHONY event packets, even
     * though it sends them.
     */
    override val packetTypes = setOf(QuantaPacketTypes.TELEPHONY_MUTE)

    override fun isEnabled(context: Context) = context.config.companionTelephony

    override suspend fun onPacket(
        context: Context, peerFingerprint: String, packet: QuantaPacket,
    ): QuantaPacket? {
        if (packet.type == QuantaPacketTypes.TELEPHONY_MUTE) muteRinging(context)
        // Nothing to reply with.
        return null
    }

    companion object {
        /**
         * Broadcast a phone-state event to the trusted peers.
         * No-op when [Config.companionTelephony] is OFF.
         */
        fun broadcastEvent(context: Context, event: String, number: String, contactName: String) {
            // The flag is read on every call, so changing the toggle affects the very next event.
            if (!context.config.companionTelephony) return
            // All three fields are always present as JSON strings, even when a value is empty.
            val payload = buildJsonObject {
                put("event", JsonPrimitive(event))
                put("number", JsonPrimitive(number))
                put("contactName", JsonPrimitive(contactName))
            }
            val packet = QuantaPacket(type = QuantaPacketTypes.TELEPHONY, body = payload)
            CompanionRelay.toTrustedPeers(context, packet)
        }

        private fun muteRinging(context: Context) {
            // On API 28 and above, only the current ringing is silenced.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // If the service lookup returns null, nothing is silenced and no error is raised.
                context.getSystemService(TelecomManager::class.java)?.silenceRinger()
            } else {
                @Suppress("DEPRECATION")
                val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // On older versions, this changes the device-wide ringer mode, which stays silent
                // after the call until something sets it back.
                @Suppress("DEPRECATION")
                am.ringerMode = AudioManager.RINGER_MODE_SILENT
            }
        }
    }
}
