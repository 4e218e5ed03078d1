package org.taltario.messages.nearby.crypto

import android.content.Context
import org.taltario.messages.crypto.QuantaAesGcm
import org.taltario.messages.crypto.QuantaIdentity
import org.taltario.messages.crypto.QuantaKeyAgreement
import org.taltario.messages.crypto.SessionCounterStore
import org.taltario.messages.crypto.SessionKeyRatchet

/**
 * Nearby end-to-end encryption using the local identity key and the peer keys saved at register.
 */
object NearbyE2EEncryption {
    /**
     * Throws when no key is stored for the peer, so nothing is ever sent unencrypted by mistake.
     */
    fun encryptPayload(context: Context, peerFingerprint: String, plain: ByteArray): ByteArray {
        val peerKeyB64 = NearbyPeerKeyStore.getPublicKey(context, peerFingerprint)
            ?: throw IllegalStateException("No Nearby key for peer $peerFingerprint")
        val peerPublic = QuantaKeyAgreement.publicKeyFromBase64(peerKeyB64)
        val baseKey = QuantaKeyAgreement.deriveAesKey(QuantaIdentity.getPrivateKey(context), peerPublic)
        // The counter is taken before encryption, so every send gets its own message key even if a
        // later step throws.
        val counter = SessionCounterStore.nextNearbySendCounter(context, peerFingerprint)
        val messageKey = SessionKeyRatchet.deriveMessageKey(baseKey, counter)
        return SessionKeyRatchet.packNearbyV2(counter, QuantaAesGcm.encrypt(messageKey, plain))
    }

    /**
     * Returns null when the peer's key is unknown or the data does not decrypt; v1 payloads are
     * decrypted with the base key, v2 ones through the ratchet.
     */
    fun decryptPayload(context: Context, peerFingerprint: String, data: ByteArray): ByteArray? {
        val peerKeyB64 = NearbyPeerKeyStore.getPublicKey(context, peerFingerprint) ?: return null
        return try {
            val payload = SessionKeyRatchet.unpackNearby(data) ?: return null
            val peerPublic = QuantaKeyAgreement.publicKeyFromBase64(peerKeyB64)
            val baseKey = QuantaKeyAgreement.deriveAesKey(QuantaIdentity.getPrivateKey(context), peerPublic)
            val key = if (payload.version == SessionKeyRatchet.NEARBY_VERSION_V2.toInt()) {
                SessionKeyRatchet.deriveMessageKey(baseKey, payload.counter)
            } else {
                baseKey
            }
            QuantaAesGcm.decrypt(key, payload.encrypted)
        } catch (_: Throwable) {
            null
        }
    }
}
