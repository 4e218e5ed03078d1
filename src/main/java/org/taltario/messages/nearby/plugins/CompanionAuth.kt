/*
 * Lazily creates a single random UUID token, shared by callers through double-checked locking on a
 * volatile field. isValid rejects null or blank input, and because it calls token(), a check made
 * after reset compares against a newly made token.
 */
package org.taltario.messages.nearby.plugins

import java.util.UUID

object CompanionAuth {
    @Volatile
    private var token: String? = null

    fun token(): String = token ?: synchronized(this) {
        token ?: UUID.randomUUID().toString().also { token = it }
    }

    fun reset() {
        synchronized(this) {
            token = null
        }
    }

    fun isValid(provided: String?): Boolean = !provided.isNullOrBlank() && provided == token()
}
