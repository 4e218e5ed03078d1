package org.taltario.messages.nearby.crypto

import android.content.Context
import java.io.File
import org.taltario.messages.crypto.PayloadEnvelope
import org.taltario.messages.crypto.QuantaSecureFile
import org.taltario.messages.extensions.config

/**
 * Received Nearby files on disk: encrypted under the Keystore wrapper key while encryption at rest is
 * on, plain otherwise. Reading accepts both, so files keep opening after the setting changes.
 */
object NearbyFileEncryption {
    /**
     * Encrypted files start with the Nearby v1 magic, which is how [readFile] tells them apart.
     */
    fun writeFile(context: Context, target: File, bytes: ByteArray) {
        if (context.config.nearbyEncryptAtRest) {
            target.writeBytes(PayloadEnvelope.wrapNearbyV1(QuantaSecureFile.encrypt(bytes)))
        } else {
            target.writeBytes(bytes)
        }
    }

    /**
     * A file without the magic, or a plain file that merely starts with it and does not decrypt, is
     * returned as stored.
     */
    fun readFile(context: Context, file: File): ByteArray {
        val raw = file.readBytes()
        val encrypted = PayloadEnvelope.unwrapNearbyV1(raw) ?: return raw
        return runCatching { QuantaSecureFile.decrypt(encrypted) }.getOrDefault(raw)
    }
}
