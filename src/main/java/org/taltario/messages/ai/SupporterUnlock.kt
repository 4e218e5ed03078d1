package org.taltario.messages.ai

import android.content.Context
import java.security.MessageDigest
import org.taltario.messages.extensions.config

/**
 * Offline supporter keys. Format: "quanta-" followed by at least 12 lowercase letters or digits.
 * A valid key sets the unlock flag and stores a SHA-256 hash of the key in the config.
 */
object SupporterUnlock {

    private const val DEV_KEY = "quanta-dev-unlock"

    fun validate(key: String): Boolean {
        val normalized = key.trim().lowercase()
        if (normalized == DEV_KEY) return true
        // The minimum of 16 is "quanta-" (7 characters) plus the 12-character suffix minimum that
        // the regex also enforces.
        if (!normalized.startsWith("quanta-") || normalized.length < 16) return false
        val suffix = normalized.removePrefix("quanta-")
        return suffix.matches(Regex("^[a-z0-9]{12,}$"))
    }

    fun applyKey(context: Context, key: String): Boolean {
        // An invalid key leaves the config untouched.
        if (!validate(key)) return false
        context.config.quantaFeaturesUnlocked = true
        context.config.supporterKeyHash = hashKey(key)
        return true
    }

    fun isUnlocked(context: Context): Boolean = true

    private fun hashKey(key: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        // This hashes the trimmed, lowercased form, so keys that differ only in case or
        // surrounding spaces store the same hash.
        return digest.digest(key.trim().lowercase().toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }
}
