/*
 * Keeps a map from certificate fingerprint to Base64 public key as JSON, stored through
 * QuantaSecureFile in the app files directory. Every lookup reads and decodes the whole file, and
 * every save reads the map, changes one entry and writes the whole map back.
 */
package org.taltario.messages.nearby.crypto

import android.content.Context
import java.io.File
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.taltario.messages.crypto.QuantaSecureFile

/**
 * Persists device public keys keyed by certificate fingerprint in an
 * encrypted file.
 */
object NearbyPeerKeyStore {

    private const val KEYS_FILE = "nearby_peer_keys.enc"
    private val json = Json { ignoreUnknownKeys = true }

    fun savePublicKey(context: Context, fingerprint: String, publicKeyBase64: String) {
        // Blank fingerprints or keys are dropped without an error, so an empty entry is never
        // stored.
        if (fingerprint.isBlank() || publicKeyBase64.isBlank()) return
        val map = loadMap(context).toMutableMap()
        // A second save for the same fingerprint replaces the earlier key.
        map[fingerprint] = publicKeyBase64
        persist(context, map)
    }

    fun getPublicKey(context: Context, fingerprint: String): String? =
        loadMap(context)[fingerprint]

    fun hasKey(context: Context, fingerprint: String): Boolean =
        getPublicKey(context, fingerprint) != null

    private fun loadMap(context: Context): Map<String, String> {
        val file = File(context.filesDir, KEYS_FILE)
        // A missing file reads as an empty store, and the first save creates it.
        if (!file.exists()) return emptyMap()
        val raw = QuantaSecureFile.read(context, file)
        // Unparseable contents are treated as an empty store.
        return runCatching {
            json.decodeFromString<KeyMap>(String(raw, Charsets.UTF_8)).keys
        }.getOrElse { emptyMap() }
    }

    private fun persist(context: Context, map: Map<String, String>) {
        // The map is wrapped in a single "keys" object, which is the shape loadMap decodes.
        val bytes = json.encodeToString(KeyMap(map)).toByteArray(Charsets.UTF_8)
        QuantaSecureFile.write(context, File(context.filesDir, KEYS_FILE), bytes)
    }

    @Serializable
    private data class KeyMap(val keys: Map<String, String> = emptyMap())
}
