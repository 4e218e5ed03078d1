/*
 * Keeps one key pair per install: loadOrCreateKeyPair parses it from an app-private file or
 * generates and saves it, the file being sealed with an AES-GCM key kept in the Android Keystore
 * under a fixed alias. Both public getters go through that path, so the first call writes the file
 * and later calls read it back.
 */
package org.taltario.messages.crypto

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.io.File
import java.security.KeyPair
import java.security.KeyStore
import java.security.PrivateKey
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/** Persistent identity keypair, stored encrypted with an Android Keystore wrapper key. */
object QuantaIdentity {
    private const val IDENTITY_FILE = "quanta_identity.enc"
    private const val WRAPPER_ALIAS = "quanta_identity_wrapper"
    private const val KEYSTORE = "AndroidKeyStore"
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val IV_SIZE = 12

    fun getPublicKeyBase64(context: Context): String =
        QuantaKeyAgreement.publicKeyToBase64(loadOrCreateKeyPair(context).public)

    fun getPrivateKey(context: Context): PrivateKey = loadOrCreateKeyPair(context).private

    private fun loadOrCreateKeyPair(context: Context): KeyPair {
        val identityFile = File(context.filesDir, IDENTITY_FILE)
        if (identityFile.exists()) {
            val decoded = decryptWithWrapper(identityFile.readBytes())
            // The first two bytes are a big-endian public-key length, masked with 0xFF because
            // Kotlin bytes are signed; for a 300-byte key they are 1 and 44, giving (1 shl 8) or
            // 44 = 300, and the private key is everything after byte 2 + 300.
            val pubLen = ((decoded[0].toInt() and 0xFF) shl 8) or (decoded[1].toInt() and 0xFF)
            val pubBytes = decoded.copyOfRange(2, 2 + pubLen)
            val privBytes = decoded.copyOfRange(2 + pubLen, decoded.size)
            val publicKey = QuantaKeyAgreement.publicKeyFromEncoded(pubBytes)
            val privateKey = QuantaKeyAgreement.privateKeyFromBytes(privBytes)
            return KeyPair(publicKey, privateKey)
        }

        val keyPair = QuantaKeyAgreement.generateKeyPair()
        val pub = keyPair.public.encoded
        val priv = keyPair.private.encoded
        val blob = ByteArray(2 + pub.size + priv.size)
        // Only the low 16 bits of the length are stored, so the public encoding must stay under
        // 65536 bytes for the read path to parse it.
        blob[0] = (pub.size shr 8).toByte()
        blob[1] = pub.size.toByte()
        pub.copyInto(blob, destinationOffset = 2)
        priv.copyInto(blob, destinationOffset = 2 + pub.size)
        identityFile.writeBytes(encryptWithWrapper(blob))
        return keyPair
    }

    /** Also the cipher behind [QuantaSecureFile], so every encrypted file shares this wrapper key. */
    internal fun encryptWithWrapper(bytes: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateWrapperKey())
        val iv = cipher.iv
        return iv + cipher.doFinal(bytes)
    }

    internal fun decryptWithWrapper(bytes: ByteArray): ByteArray {
        // The IV is taken from the first 12 bytes, matching the layout encryptWithWrapper writes.
        val iv = bytes.copyOfRange(0, IV_SIZE)
        val ciphertext = bytes.copyOfRange(IV_SIZE, bytes.size)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, getOrCreateWrapperKey(), GCMParameterSpec(128, iv))
        return cipher.doFinal(ciphertext)
    }

    private fun getOrCreateWrapperKey(): SecretKey {
        // The Keystore needs load(null) before use; a missing alias falls through to generating a
        // GCM, no-padding AES key bound to that alias, which later calls then find.
        val keyStore = KeyStore.getInstance(KEYSTORE).apply { load(null) }
        (keyStore.getKey(WRAPPER_ALIAS, null) as? SecretKey)?.let { return it }

        val keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE)
        keyGen.init(
            KeyGenParameterSpec.Builder(
                WRAPPER_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build(),
        )
        return keyGen.generateKey()
    }
}
