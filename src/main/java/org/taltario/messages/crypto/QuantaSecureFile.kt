package org.taltario.messages.crypto

import android.content.Context
import java.io.File

/**
 * Bytes and files encrypted at rest with the Android Keystore wrapper key of [QuantaIdentity]:
 * AES-GCM, 12-byte IV first. If the wrapper key is lost, nothing written here can be read again.
 */
object QuantaSecureFile {
    fun encrypt(plain: ByteArray): ByteArray = QuantaIdentity.encryptWithWrapper(plain)

    /** Throws when the data was not written by [encrypt] under the current wrapper key. */
    fun decrypt(data: ByteArray): ByteArray = QuantaIdentity.decryptWithWrapper(data)

    /**
     * A missing file throws from readBytes before any decryption is attempted.
     */
    fun read(context: Context, file: File): ByteArray = decrypt(file.readBytes())

    /** The whole file is replaced by the encrypted bytes. */
    fun write(context: Context, file: File, bytes: ByteArray) {
        // Encryption runs before the file is opened. If it throws, the old contents are left
        // untouched.
        file.writeBytes(encrypt(bytes))
    }
}
