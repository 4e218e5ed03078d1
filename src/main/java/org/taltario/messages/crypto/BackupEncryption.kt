/*
 * Password-based encryption for backups: encrypt draws a fresh 16-byte salt, stretches the
 * password with PBKDF2-HMAC-SHA256 into a 256-bit AES key, seals the data through QuantaAesGcm and
 * returns the backup prefix plus Base64 of the salt followed by the ciphertext. decrypt splits
 * that layout back apart, so SALT_SIZE, ITERATIONS and KEY_BITS must match on both sides.
 */
package org.taltario.messages.crypto

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

object BackupEncryption {
    private const val SALT_SIZE = 16
    private const val ITERATIONS = 120_000
    private const val KEY_BITS = 256

    fun encrypt(password: CharArray, plaintext: ByteArray): String {
        val salt = ByteArray(SALT_SIZE).also { SecureRandom().nextBytes(it) }
        val key = deriveKey(password, salt)
        val ciphertext = QuantaAesGcm.encrypt(key, plaintext)
        return PayloadEnvelope.BACKUP_PREFIX +
            Base64.encodeToString(salt + ciphertext, Base64.NO_WRAP)
    }

    fun decrypt(password: CharArray, encoded: String): ByteArray {
        require(encoded.startsWith(PayloadEnvelope.BACKUP_PREFIX)) { "Not an encrypted backup" }
        val payload = Base64.decode(encoded.removePrefix(PayloadEnvelope.BACKUP_PREFIX), Base64.NO_WRAP)
        val salt = payload.copyOfRange(0, SALT_SIZE)
        val ciphertext = payload.copyOfRange(SALT_SIZE, payload.size)
        val key = deriveKey(password, salt)
        // A wrong password derives a different key, so the failure surfaces as a GCM tag error
        // thrown from doFinal.
        return QuantaAesGcm.decrypt(key, ciphertext)
    }

    fun isEncryptedBackup(text: String): Boolean = text.startsWith(PayloadEnvelope.BACKUP_PREFIX)

    private fun deriveKey(password: CharArray, salt: ByteArray): SecretKey {
        val spec = PBEKeySpec(password, salt, ITERATIONS, KEY_BITS)
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        val raw = factory.generateSecret(spec).encoded
        return QuantaAesGcm.keyFromBytes(raw)
    }
}
