/*
 * Declares the Room access contract for nearby chats, covering a message table and a per-peer
 * summary table. Both inserts overwrite on conflict. Messages are read oldest first and peers
 * newest first by last_timestamp. Nothing here raises unread_count, so callers set it through
 * upsertPeer; clearUnread only resets it to zero.
 */
package org.taltario.messages.nearby.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NearbyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessage(message: NearbyMessageEntity)

    /**
     * Replaces the whole row, so alias, last message and unread count must all be carried over by
     * the caller.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertPeer(peer: NearbyPeerEntity)

    @Query("SELECT * FROM nearby_messages WHERE peer_fingerprint = :fingerprint ORDER BY timestamp ASC")
    suspend fun getMessages(fingerprint: String): List<NearbyMessageEntity>

    @Query("SELECT * FROM nearby_peers ORDER BY last_timestamp DESC")
    suspend fun getPeers(): List<NearbyPeerEntity>

    /**
     * Returns null when no peer has this fingerprint.
     */
    @Query("SELECT * FROM nearby_peers WHERE fingerprint = :fingerprint LIMIT 1")
    suspend fun getPeer(fingerprint: String): NearbyPeerEntity?

    @Query("SELECT * FROM nearby_peers WHERE unread_count > 0 ORDER BY last_timestamp DESC")
    suspend fun getPeersWithUnread(): List<NearbyPeerEntity>

    @Query("SELECT * FROM nearby_messages ORDER BY timestamp ASC")
    suspend fun getAllMessages(): List<NearbyMessageEntity>

    /**
     * Does nothing if the fingerprint matches no row.
     */
    @Query("UPDATE nearby_peers SET unread_count = 0 WHERE fingerprint = :fingerprint")
    suspend fun clearUnread(fingerprint: String)
}
