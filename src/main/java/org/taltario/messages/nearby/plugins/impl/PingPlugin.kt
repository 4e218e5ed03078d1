package org.taltario.messages.nearby.plugins.impl

import android.content.Context
import org.taltario.messages.nearby.plugins.NearbyPlugin
import org.taltario.messages.nearby.plugins.QuantaPacket
import org.taltario.messages.nearby.plugins.QuantaPacketTypes

/**
 * Answers `quanta.ping` with `quanta.pong`, so a peer can check that this device is reachable.
 * Always on; the hub answers it even for untrusted peers.
 */
class PingPlugin : NearbyPlugin {
    override val packetTypes = setOf(QuantaPacketTypes.PING)

    override fun isEnabled(context: Context) = true

    override suspend fun onPacket(
        context: Context, peerFingerprint: String, packet: QuantaPacket,
    ): QuantaPacket = QuantaPacket(type = QuantaPacketTypes.PONG)
}
