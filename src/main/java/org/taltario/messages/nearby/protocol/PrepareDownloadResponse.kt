/*
 * Serializable reply carrying device info, a session id and file metadata keyed by string.
 */
package org.taltario.messages.nearby.protocol

import kotlinx.serialization.Serializable

@Serializable
data class PrepareDownloadResponse(
    val info: DeviceInfoDto,
    val sessionId: String,
    val files: Map<String, FileMetadataDto>,
)
