/*
 * Serializable QR payload; v, port, protocol and ip take their defaults when absent.
 */
package org.taltario.messages.nearby

import kotlinx.serialization.Serializable

@Serializable
data class NearbyQrPayload(
    val v: Int = 1,
    val alias: String,
    val fingerprint: String,
    val port: Int = 53317,
    val protocol: String = "http",
    val ip: String? = null,
)
