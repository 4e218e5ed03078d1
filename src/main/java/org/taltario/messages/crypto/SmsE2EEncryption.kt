/*
 * Encrypts and decrypts SMS bodies with a key agreed between the local identity private key and
 * the peer's stored public key. Sending always produces v2: a per-peer send counter selects a
 * one-time message key through SessionKeyRatchet, and the counter is packed ahead of the
 * ciphertext before the envelope wraps it. Decryption handles v2 and v1 bodies and, when a step
 * inside its try block fails, returns the body unchanged.
 */
package org.taltario.messages.crypto

import android.content.Context
import org.taltario.messages.extensions.config

/**
 * SMS end-to-end encryption using the local identity key and stored peer public keys.
 */
object SmsE2EEncryption {
    fun canEncrypt(context: Context, peerPhone: String): Boolean {
        if (!context.config.smsE2eEnabled) return false
        return SmsContactKeyStore.hasKey(context, peerPhone)
    }

    /**
     * Returns null when the setting is off or no key is stored for this number.
     */
    fun encrypt(context: Context, plaintext: String, peerPhone: String): String? {
        if (!context.config.smsE2eEnabled) return null
        val peerKeyB64 = SmsContactKeyStore.getPublicKey(context, peerPhone) ?: return null
        val peerPublic = QuantaKeyAgreement.publicKeyFromBase64(peerKeyB64)
        val aesKey = QuantaKeyAgreement.deriveAesKey(QuantaIdentity.getPrivateKey(context), peerPublic)
        // The counter goes into the packed payload so the receiver can derive the same message key
        // from its own base key.
        val counter = SessionCounterStore.nextSmsSendCounter(context, peerPhone)
        val messageKey = SessionKeyRatchet.deriveMessageKey(aesKey, counter)
        val encrypted = QuantaAesGcm.encrypt(messageKey, plaintext.toByteArray(Charsets.UTF_8))
        val payload = SessionKeyRatchet.packSmsV2(counter, encrypted)
        return PayloadEnvelope.wrapSmsV2(payload)
    }

    fun decrypt(context: Context, body: String, peerPhone: String): String {
        if (!PayloadEnvelope.isSmsEncrypted(body)) return body
        val encrypted = PayloadEnvelope.unwrapSms(body) ?: return body
        val peerKeyB64 = SmsContactKeyStore.getPublicKey(context, peerPhone) ?: return body
        return try {
            val peerPublic = QuantaKeyAgreement.publicKeyFromBase64(peerKeyB64)
            val baseKey = QuantaKeyAgreement.deriveAesKey(QuantaIdentity.getPrivateKey(context), peerPublic)
            if (PayloadEnvelope.isSmsEncryptedV2(body)) {
                // unpackSms treats a first byte other than 0x02 as v1 and keeps all bytes; a v2
                // payload shorter than 9 bytes gives null, so the body comes back unchanged.
                val payload = SessionKeyRatchet.unpackSms(encrypted) ?: return body
                val messageKey = SessionKeyRatchet.deriveMessageKey(baseKey, payload.counter)
                String(QuantaAesGcm.decrypt(messageKey, payload.encrypted), Charsets.UTF_8)
            } else {
                // v1 payloads are decrypted directly with the base key
                String(QuantaAesGcm.decrypt(baseKey, encrypted), Charsets.UTF_8)
            }
        } catch (_: Throwable) {
            body
        }
    }

    fun decryptIfNeeded(context: Context, body: String, peerPhone: String): String {
        if (!PayloadEnvelope.isSmsEncrypted(body)) return body
        return decrypt(context, body, peerPhone)
    }

    /**
     * True only when config marks this thread as encrypted, the setting is on, and a peer key is
     * stored.
     */
    fun isThreadSecured(context: Context, threadId: Long, peerPhone: String): Boolean =
        context.config.isSmsEncryptedThread(threadId) && canEncrypt(context, peerPhone)
}
