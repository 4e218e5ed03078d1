/*
 * Serializable request pairing a device's info with file metadata, keyed by string.
 */
package org.taltario.messages.nearby.protocol

import kotlinx.serialization.Serializable

@Serializable
data class PrepareUploadRequest(
    val info: DeviceInfoDto,
    val files: Map<String, FileMetadataDto>,
)
