/*
 * Authenticated encryption helper: encrypt lets the cipher pick a random IV and prepends it to the
 * output, decrypt splits it off again using IV_SIZE and a 128-bit tag, and keyFromBytes wraps raw
 * key bytes such as a PBKDF2 output.
 */
package org.taltario.messages.crypto

import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/** AES-GCM with 12-byte IV || ciphertext || tag. */
object QuantaAesGcm {
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val IV_SIZE = 12
    private const val TAG_BITS = 128

    fun encrypt(key: SecretKey, plaintext: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val iv = cipher.iv!!
        val ciphertext = cipher.doFinal(plaintext)
        return iv + ciphertext
    }

    fun decrypt(key: SecretKey, payload: ByteArray): ByteArray {
        // Rejecting payloads of 12 bytes or fewer gives empty or IV-only input the same exception
        // type as a failed tag check.
        if (payload.size <= IV_SIZE) throw AEADBadTagException("Ciphertext too short")
        val iv = payload.copyOfRange(0, IV_SIZE)
        val ciphertext = payload.copyOfRange(IV_SIZE, payload.size)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_BITS, iv))
        return cipher.doFinal(ciphertext)
    }

    fun keyFromBytes(bytes: ByteArray): SecretKey =
        SecretKeySpec(bytes, "AES")
}
