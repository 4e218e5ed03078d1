package org.taltario.messages.nearby.protocol

import kotlinx.serialization.json.Json

/**
 * The one JSON setup shared by the Nearby server, client, discovery and QR payloads.
 */
object NearbyJson {
    /**
     * Unknown keys from newer or foreign peers are skipped, and defaults are written out, so every
     * field a peer may read is present on the wire.
     */
    val instance: Json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }
}
