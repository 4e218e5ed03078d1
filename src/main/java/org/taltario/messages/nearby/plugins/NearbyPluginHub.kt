/*
 * Routes an incoming packet to the first listed plugin that claims its type. The packet is dropped
 * with null if the peer is blocked, no plugin claims the type, the plugin is disabled, or the peer
 * is untrusted. An untrusted peer is let through only for PING. It also reports which capabilities
 * count as enabled.
 */
package org.taltario.messages.nearby.plugins

import android.content.Context
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.plugins.impl.ClipboardSyncPlugin
import org.taltario.messages.nearby.plugins.impl.FindMyPhonePlugin
import org.taltario.messages.nearby.plugins.impl.NotificationRelayPlugin
import org.taltario.messages.nearby.plugins.impl.PingPlugin
import org.taltario.messages.nearby.plugins.impl.SmsSyncPlugin
import org.taltario.messages.nearby.plugins.impl.TelephonyPlugin

object NearbyPluginHub {
    /**
     * pluginFor takes the first match, so if two plugins claimed the same type, the one listed
     * earlier would win.
     */
    private val plugins: List<NearbyPlugin> = listOf(
        PingPlugin(),
        SmsSyncPlugin(),
        TelephonyPlugin(),
        NotificationRelayPlugin(),
        ClipboardSyncPlugin(),
        FindMyPhonePlugin()
    )

    fun enabledCapabilities(context: Context): List<String> {
        // A capability that no plugin claims counts as enabled and is still listed.
        return QuantaPacketTypes.ALL_CAPABILITIES.filter { type ->
            pluginFor(type)?.isEnabled(context) ?: true
        }
    }

    /**
     * The block check comes first, so a blocked peer is refused even for PING. A null result is
     * the same for a rejected packet and for a plugin that returned nothing.
     */
    suspend fun dispatch(context: Context, peerFingerprint: String, packet: QuantaPacket): QuantaPacket? {
        if (context.config.isNearbyBlocked(peerFingerprint)) {
            return null
        }

        val plugin = pluginFor(packet.type) ?: return null
        if (!plugin.isEnabled(context)) {
            return null
        }

        val requiresTrust = packet.type != QuantaPacketTypes.PING
        if (requiresTrust && !context.config.isNearbyTrusted(peerFingerprint)) {
            return null
        }

        return plugin.onPacket(context, peerFingerprint, packet)
    }

    private fun pluginFor(type: String): NearbyPlugin? = plugins.firstOrNull { type in it.packetTypes }
}
