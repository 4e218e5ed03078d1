/*
 * Serializable response carrying a session id and a map from string keys to string values.
 */
package org.taltario.messages.nearby.protocol

import kotlinx.serialization.Serializable

@Serializable
data class PrepareUploadResponse(
    val sessionId: String,
    val files: Map<String, String>,
)
