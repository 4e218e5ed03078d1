package org.taltario.messages.crypto

import java.nio.ByteBuffer
import javax.crypto.Mac
import javax.crypto.SecretKey

/**
 * Lightweight symmetric ratchet for rich-channel messages.
 *
 * Each message derives a one-time AES key from a session key and a counter.
 * v1 wire formats carry no counter; v2 prefixes the counter.
 */
object SessionKeyRatchet {
    const val NEARBY_VERSION_V1: Byte = 0x01
    const val NEARBY_VERSION_V2: Byte = 0x02

    const val SMS_VERSION_V1: Byte = 0x01
    const val SMS_VERSION_V2: Byte = 0x02

    private const val CHAIN_INFO = "quanta-ratchet-v1"

    /**
     * The counter is written big-endian in 8 bytes, so sender and receiver must use the same
     * counter value to get the same key; HMAC-SHA256 yields 32 bytes, used as the AES key.
     */
    fun deriveMessageKey(baseKey: SecretKey, counter: Long): SecretKey {
        val counterBytes = ByteBuffer.allocate(8).putLong(counter).array()
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(baseKey)
        mac.update(counterBytes)
        mac.update(CHAIN_INFO.toByteArray(Charsets.UTF_8))
        return QuantaAesGcm.keyFromBytes(mac.doFinal())
    }

    // -------- Nearby --------

    data class NearbyPayload(
        val version: Int,
        val counter: Long,
        val encrypted: ByteArray
    )

    fun packNearbyV2(counter: Long, encrypted: ByteArray): ByteArray {
        val counterBytes = ByteBuffer.allocate(8).putLong(counter).array()
        /**
         * Layout is magic, version byte, 8-byte big-endian counter, then ciphertext, matching what
         * unpackNearby reads back.
         */
        return PayloadEnvelope.NEARBY_MAGIC_V2 + byteArrayOf(NEARBY_VERSION_V2) + counterBytes + encrypted
    }

    /**
     * Input that starts with the v2 magic is always read as v2; anything else is handed to the v1
     * unwrapper and reported with counter 0.
     */
    fun unpackNearby(bytes: ByteArray): NearbyPayload? {
        val magic = PayloadEnvelope.NEARBY_MAGIC_V2
        if (bytes.size > magic.size && bytes.copyOfRange(0, magic.size).contentEquals(magic)) {
            // Skip the magic and the version byte
            var offset = magic.size + 1
            // A v2 frame needs the magic, one version byte and an 8-byte counter; with the 3-byte
            // magic that is 12 bytes minimum, else null.
            if (bytes.size < offset + 8) return null
            val counter = ByteBuffer.wrap(bytes, offset, 8).long
            offset += 8
            return NearbyPayload(NEARBY_VERSION_V2.toInt(), counter, bytes.copyOfRange(offset, bytes.size))
        }
        val v1 = PayloadEnvelope.unwrapNearbyV1(bytes) ?: return null
        return NearbyPayload(NEARBY_VERSION_V1.toInt(), 0L, v1)
    }

    // -------- SMS --------

    data class SmsPayload(
        val version: Int,
        val counter: Long,
        val encrypted: ByteArray
    )

    fun packSmsV2(counter: Long, encrypted: ByteArray): ByteArray {
        val counterBytes = ByteBuffer.allocate(8).putLong(counter).array()
        return byteArrayOf(SMS_VERSION_V2) + counterBytes + encrypted
    }

    fun unpackSms(payload: ByteArray): SmsPayload? {
        if (payload.isEmpty()) return null
        // Any first byte other than the v2 version is treated as v1 and the whole payload,
        // including that byte, is kept as ciphertext.
        return when (payload[0]) {
            SMS_VERSION_V2 -> {
                // One version byte plus the 8-byte counter; a 9-byte payload yields an empty
                // ciphertext rather than null.
                if (payload.size < 9) return null
                val counter = ByteBuffer.wrap(payload, 1, 8).long
                SmsPayload(SMS_VERSION_V2.toInt(), counter, payload.copyOfRange(9, payload.size))
            }
            else -> SmsPayload(SMS_VERSION_V1.toInt(), 0L, payload)
        }
    }
}
