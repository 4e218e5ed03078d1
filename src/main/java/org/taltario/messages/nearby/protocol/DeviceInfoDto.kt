package org.taltario.messages.nearby.protocol

import kotlinx.serialization.Serializable

/**
 * Device metadata.
 */
@Serializable
data class DeviceInfoDto(
    val alias: String,
    val version: String,
    val deviceModel: String? = null,
    val deviceType: String? = "mobile",
    val fingerprint: String,
    val port: Int,
    val protocol: String = "http",
    val download: Boolean = true,
    val announce: Boolean? = null,
    val publicKey: String? = null,
    val capabilities: List<String>? = null,
)
