package org.taltario.messages.nearby.plugins

import java.util.UUID
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * Quanta JSON packet: a [type] (one of [QuantaPacketTypes]) plus a
 * free-form [body].
 *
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

/** Convenience: read a String field out of a packet body. */
fun JsonObject.string(key: String): String? =
    (this[key] as? JsonPrimitive)?.content

/** Convenience: read a long field. */
fun JsonObject.long(key: String): Long? =
    (this[key] as? JsonPrimitive)?.content?.toLongOrNull()

/** Convenience: read an int field. */
fun JsonObject.int(key: String): Int? =
    (this[key] as? JsonPrimitive)?.content?.toIntOrNull()

/** Convenience: read a bool field. */
fun JsonObject.bool(key: String): Boolean? =
    (this[key] as? JsonPrimitive)?.content?.toBooleanStrictOrNull()

/** Convenience: build a JsonObject body from key/value pairs. */
fun jsonBody(block: () -> Map<String, JsonElement>): JsonObject =
    buildJsonObject {
        // Pairs are added in the map's iteration order, so a key repeated by the block cannot
        // occur; each key maps to one value. An empty map yields an empty JsonObject.
        for ((key, value) in block()) {
            // Later puts overwrite earlier ones for the same key, which only matters if the map
            // type allows it.
            put(key, value)
        }
    }
