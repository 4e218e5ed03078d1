/*
 * Keeps each contact's Base64 public key under a normalized phone number, stored as JSON inside an
 * encrypted file in the app's files directory. Every lookup reads and decrypts the whole file, and
 * every save reads the map, changes one entry and rewrites the whole file. Both paths pass the
 * number through normalize, so different formatting of one number finds the same entry.
 */
package org.taltario.messages.crypto

import android.content.Context
import android.telephony.PhoneNumberUtils
import java.io.File
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Stores SMS E2E peer public keys per contact phone number.
 */
object SmsContactKeyStore {
    private const val KEYS_FILE = "sms_contact_keys.enc"

    private val json = Json { ignoreUnknownKeys = true }

    @Serializable
    private data class KeyMap(val keys: Map<String, String> = emptyMap())

    /**
     * Stripping separators turns "+1 (555) 123-4567" into "+15551234567"; if the result is null or
     * blank, the raw input becomes the key.
     */
    fun normalize(phone: String): String =
        PhoneNumberUtils.stripSeparators(phone)?.takeIf { it.isNotBlank() } ?: phone

    fun savePublicKey(context: Context, phone: String, publicKeyBase64: String) {
        val normalized = normalize(phone)
        val map = loadMap(context).toMutableMap()
        // A second save for the same normalized number replaces the earlier key.
        map[normalized] = publicKeyBase64
        persist(context, map)
    }

    fun getPublicKey(context: Context, phone: String): String? =
        loadMap(context)[normalize(phone)]

    fun hasKey(context: Context, phone: String): Boolean =
        getPublicKey(context, phone) != null

    private fun loadMap(context: Context): Map<String, String> {
        val file = File(context.filesDir, KEYS_FILE)
        if (!file.exists()) return emptyMap()
        val decrypted = QuantaSecureFile.read(context, file)
        return try {
            // Malformed JSON yields an empty map, so lookups then report no key and the next save
            // writes a map holding only its new entry.
            json.decodeFromString<KeyMap>(decrypted.toString(Charsets.UTF_8)).keys
        } catch (_: Throwable) {
            emptyMap()
        }
    }

    private fun persist(context: Context, map: Map<String, String>) {
        val encrypted = json.encodeToString(KeyMap(map)).toByteArray(Charsets.UTF_8)
        QuantaSecureFile.write(context, File(context.filesDir, KEYS_FILE), encrypted)
    }
}
