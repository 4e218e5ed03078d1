package org.taltario.messages.nearby

import org.taltario.messages.nearby.protocol.FileMetadataDto

/**
 * Snapshot of an incoming transfer awaiting user confirmation.
 */
data class PendingTransferRequest(
    val senderFingerprint: String,
    val senderAlias: String,
    val files: Map<String, FileMetadataDto>,
)
