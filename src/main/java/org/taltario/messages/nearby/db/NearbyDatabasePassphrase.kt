/*
 * Supplies the 32-byte passphrase for the encrypted nearby store. It is generated with
 * SecureRandom on first use and stored through QuantaSecureFile, and later calls read the stored
 * bytes back.
 */
package org.taltario.messages.nearby.db

import android.content.Context
import org.taltario.messages.crypto.QuantaSecureFile
import java.io.File
import java.security.SecureRandom

object NearbyDatabasePassphrase {
    private const val KEY_FILE = "nearby_db_passphrase.enc"

    fun getBytes(context: Context): ByteArray {
        val file = File(context.filesDir, KEY_FILE)
        if (file.exists()) return QuantaSecureFile.read(context, file)
        val raw = ByteArray(32)
        SecureRandom().nextBytes(raw)
        QuantaSecureFile.write(context, file, raw)
        return raw
    }
}
