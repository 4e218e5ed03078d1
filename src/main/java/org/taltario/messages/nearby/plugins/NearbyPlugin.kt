/*
 * Contract for packet handlers: the hub sends each packet whose type is in packetTypes to onPacket
 * and returns that call's packet, or null, to its own caller.
 */
package org.taltario.messages.nearby.plugins

import android.content.Context

interface NearbyPlugin {
    val packetTypes: Set<String>

    fun isEnabled(context: Context): Boolean

    suspend fun onPacket(context: Context, peerFingerprint: String, packet: QuantaPacket): QuantaPacket?
}
