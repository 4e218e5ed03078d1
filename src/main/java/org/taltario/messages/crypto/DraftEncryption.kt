/*
 * Optionally encrypts draft bodies with QuantaSecureFile under a text prefix and Base64; reading
 * never consults the setting, so drafts saved while it was on still open after it is turned off.
 */
package org.taltario.messages.crypto

import android.content.Context
import android.util.Base64
import org.taltario.messages.extensions.config

object DraftEncryption {
    private const val PREFIX = "QDRAFT1:"

    fun encryptIfEnabled(context: Context, body: String): String {
        if (!context.config.smsEncryptDrafts || body.isEmpty()) {
            return body
        }
        val encrypted = QuantaSecureFile.encrypt(body.toByteArray(Charsets.UTF_8))
        return PREFIX + Base64.encodeToString(encrypted, Base64.NO_WRAP)
    }

    fun decryptIfNeeded(context: Context, body: String): String {
        if (!body.startsWith(PREFIX)) {
            return body
        }
        // Any decode or decrypt failure returns the stored text unchanged, prefix included,
        // instead of throwing.
        return runCatching {
            val payload = Base64.decode(body.removePrefix(PREFIX), Base64.NO_WRAP)
            String(QuantaSecureFile.decrypt(payload), Charsets.UTF_8)
        }.getOrDefault(body)
    }
}
