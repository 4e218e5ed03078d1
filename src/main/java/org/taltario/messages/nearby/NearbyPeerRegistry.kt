/*
 * Keeps a process-wide map of nearby peers keyed by fingerprint, stamping each upsert with the
 * current time and posting NearbyPeersUpdated on upsert, on an actual removal and on clear.
 * Entries are pruned by age only inside getPeers, which posts no event, and getPeer returns stale
 * entries too.
 */
package org.taltario.messages.nearby

import org.greenrobot.eventbus.EventBus
import org.taltario.messages.models.Events
import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory registry of nearby peers, keyed by fingerprint.
 */
object NearbyPeerRegistry {
    private const val PEER_TTL_MS = 120_000L

    private val peers = ConcurrentHashMap<String, NearbyPeer>()

    fun upsert(peer: NearbyPeer) {
        peers[peer.fingerprint] = peer.copy(lastSeen = System.currentTimeMillis())
        EventBus.getDefault().post(Events.NearbyPeersUpdated())
    }

    fun remove(fingerprint: String) {
        if (peers.remove(fingerprint) != null) {
            EventBus.getDefault().post(Events.NearbyPeersUpdated())
        }
    }

    fun getPeers(): List<NearbyPeer> {
        val now = System.currentTimeMillis()
        // Only entries older than 120000 ms are dropped: a peer seen 120001 ms ago goes, one seen
        // exactly 120000 ms ago stays.
        peers.entries.removeIf { (_, v) -> now - v.lastSeen > PEER_TTL_MS }
        return peers.values.sortedBy { it.alias.lowercase() }
    }

    fun getPeer(fingerprint: String): NearbyPeer? = peers[fingerprint]

    fun clear() {
        peers.clear()
        EventBus.getDefault().post(Events.NearbyPeersUpdated())
    }
}
