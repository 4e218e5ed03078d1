/*
 * Maps one nearby_peers row keyed by fingerprint. The default of 0 for unreadCount applies only
 * when Kotlin code omits the argument, not in SQL.
 */
package org.taltario.messages.nearby.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "nearby_peers")
data class NearbyPeerEntity(
    @PrimaryKey val fingerprint: String,
    @ColumnInfo(name = "alias") val alias: String,
    @ColumnInfo(name = "last_message") val lastMessage: String?,
    @ColumnInfo(name = "last_timestamp") val lastTimestamp: Long,
    @ColumnInfo(name = "unread_count") val unreadCount: Int = 0
)
