package org.taltario.messages.nearby.plugins

import kotlinx.serialization.Serializable

/**
 * Outer envelope wrapping a Quanta JSON packet. Tags the packet with
 * the sender's fingerprint and an optional alias.
 */
@Serializable
data class QuantaPacketEnvelope(
    val senderFingerprint: String,
    val senderAlias: String = "",
    val packet: QuantaPacket,
)
