/*
 * send hands a packet to a fresh NearbyClient and returns its result. sendEncrypted serializes the
 * packet to JSON and encrypts the UTF-8 bytes for the peer's fingerprint. It then puts the
 * ciphertext, Base64 without line breaks, in the "payload" field of a "quanta.encrypted" packet
 * and sends that through send.
 */
package org.taltario.messages.nearby.plugins

import android.content.Context
import android.util.Base64
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.taltario.messages.nearby.NearbyPeer
import org.taltario.messages.nearby.client.NearbyClient
import org.taltario.messages.nearby.crypto.NearbyE2EEncryption
import org.taltario.messages.nearby.protocol.NearbyJson

object NearbyPluginTransport {
    fun send(context: Context, peer: NearbyPeer, packet: QuantaPacket): Boolean {
        return NearbyClient(context).sendPacket(peer, packet)
    }

    fun sendEncrypted(context: Context, peer: NearbyPeer, packet: QuantaPacket): Boolean {
        val payload = NearbyJson.instance.encodeToString(QuantaPacket.serializer(), packet)
        val encrypted = NearbyE2EEncryption.encryptPayload(context, peer.fingerprint, payload.toByteArray(Charsets.UTF_8))
        // The envelope gets its own random id; the inner packet's id, type and version travel only
        // inside the ciphertext.
        val envelope = QuantaPacket(
            type = "quanta.encrypted",
            body = JsonObject(mapOf("payload" to JsonPrimitive(Base64.encodeToString(encrypted, Base64.NO_WRAP))))
        )
        return send(context, peer, envelope)
    }
}
