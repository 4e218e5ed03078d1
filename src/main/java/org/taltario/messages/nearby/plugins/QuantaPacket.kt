package org.taltario.messages.nearby.plugins

import java.util.UUID
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Each instance gets a fresh random id unless one is supplied, so a decoded packet keeps its
 * sender's id.
 */
@Serializable
data class QuantaPacket(
    val id: String = UUID.randomUUID().toString(),
    val type: String,
    val body: JsonObject = JsonObject(emptyMap()),
    val version: Int = 1
)
