/*
 * Maps one nearby_messages row, keyed by a String id and tied to a peer through its fingerprint
 * and alias. Nullable body and file fields match the nullable columns, and isIncoming marks the
 * direction.
 */
package org.taltario.messages.nearby.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "nearby_messages")
data class NearbyMessageEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "peer_fingerprint") val peerFingerprint: String,
    @ColumnInfo(name = "peer_alias") val peerAlias: String,
    @ColumnInfo(name = "body") val body: String?,
    @ColumnInfo(name = "file_path") val filePath: String?,
    @ColumnInfo(name = "file_name") val fileName: String?,
    @ColumnInfo(name = "mime_type") val mimeType: String?,
    @ColumnInfo(name = "is_incoming") val isIncoming: Boolean,
    @ColumnInfo(name = "timestamp") val timestamp: Long
)
