/*
 * Serializable file description; decoding needs only id, fileName and size, while missing optional
 * fields become null.
 */
package org.taltario.messages.nearby.protocol

import kotlinx.serialization.Serializable

@Serializable
data class FileMetadataDto(
    val id: String,
    val fileName: String,
    val size: Long,
    val fileType: String? = null,
    val sha256: String? = null,
    val preview: String? = null,
)
