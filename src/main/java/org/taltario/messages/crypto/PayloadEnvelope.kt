/*
 * Frames ciphertext for transport: SMS bodies get a text prefix plus NO_WRAP Base64, while Nearby
 * payloads get a three-byte magic prefix on the raw bytes. Callers test framing with the is*
 * checks and strip it with the unwrap functions, which return null for unrecognised input.
 */
package org.taltario.messages.crypto

import android.util.Base64

/** Canonical envelope prefixes shared across SMS, backup, and Nearby transfer paths. */
object PayloadEnvelope {
    const val SMS_PREFIX_V1 = "QSEC1:"
    const val SMS_PREFIX_V2 = "QSEC2:"
    const val BACKUP_PREFIX = "QBACKUP1:"
    val NEARBY_MAGIC_V1 = byteArrayOf('Q'.code.toByte(), 'E'.code.toByte(), '1'.code.toByte())
    val NEARBY_MAGIC_V2 = byteArrayOf('Q'.code.toByte(), 'E'.code.toByte(), '2'.code.toByte())

    fun wrapSmsV1(ciphertext: ByteArray): String =
        SMS_PREFIX_V1 + Base64.encodeToString(ciphertext, Base64.NO_WRAP)

    fun wrapSmsV2(payload: ByteArray): String =
        SMS_PREFIX_V2 + Base64.encodeToString(payload, Base64.NO_WRAP)

    fun unwrapSms(body: String): ByteArray? {
        val prefix = when {
            body.startsWith(SMS_PREFIX_V2) -> SMS_PREFIX_V2
            body.startsWith(SMS_PREFIX_V1) -> SMS_PREFIX_V1
            else -> return null
        }
        // Malformed Base64 after a valid prefix is caught and reported as null, the same as an
        // unrecognised prefix.
        return runCatching {
            Base64.decode(body.removePrefix(prefix), Base64.NO_WRAP)
        }.getOrNull()
    }

    fun isSmsEncrypted(body: String): Boolean =
        body.startsWith(SMS_PREFIX_V1) || body.startsWith(SMS_PREFIX_V2)

    fun isSmsEncryptedV2(body: String): Boolean = body.startsWith(SMS_PREFIX_V2)

    fun wrapNearbyV1(ciphertext: ByteArray): ByteArray =
        NEARBY_MAGIC_V1 + ciphertext

    fun unwrapNearbyV1(bytes: ByteArray): ByteArray? {
        // At least one byte must follow the magic, so a bare 3-byte magic returns null; bytes
        // tagged with the V2 magic also return null here.
        if (bytes.size <= NEARBY_MAGIC_V1.size) return null
        if (!bytes.copyOfRange(0, NEARBY_MAGIC_V1.size).contentEquals(NEARBY_MAGIC_V1)) return null
        return bytes.copyOfRange(NEARBY_MAGIC_V1.size, bytes.size)
    }

    /**
     * Because && binds tighter than ||, this reads as a V1 match or a V2 match, each needing at
     * least one byte after its magic.
     */
    fun isNearbyEncrypted(bytes: ByteArray): Boolean =
        bytes.size > NEARBY_MAGIC_V1.size &&
            bytes.copyOfRange(0, NEARBY_MAGIC_V1.size).contentEquals(NEARBY_MAGIC_V1) ||
            (bytes.size > NEARBY_MAGIC_V2.size &&
                bytes.copyOfRange(0, NEARBY_MAGIC_V2.size).contentEquals(NEARBY_MAGIC_V2))
}
