package org.taltario.messages.nearby.plugins.impl

import android.content.Context
import android.media.RingtoneManager
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.plugins.NearbyPlugin
import org.taltario.messages.nearby.plugins.QuantaPacket
import org.taltario.messages.nearby.plugins.QuantaPacketTypes

/**
 * Rings this phone when a trusted peer asks (`quanta.findmyphone.request`); the companion page's
 * "Ring phone" button does the same over HTTP. Gated by [Config.companionFindPhone].
 */
class FindMyPhonePlugin : NearbyPlugin {
    override val packetTypes = setOf(QuantaPacketTypes.FINDMYPHONE)

    override fun isEnabled(context: Context) = context.config.companionFindPhone

    override suspend fun onPacket(
        context: Context, peerFingerprint: String, packet: QuantaPacket,
    ): QuantaPacket? {
        ring(context)
        // Nothing to reply with.
        return null
    }

    companion object {
        /**
         * Plays the default ringtone once; a device without one stays silent.
         */
        fun ring(context: Context) {
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            RingtoneManager.getRingtone(context.applicationContext, uri)?.play()
        }
    }
}
