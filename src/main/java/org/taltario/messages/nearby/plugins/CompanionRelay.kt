/*
 * Forwards a packet, encrypted, to each currently registered peer whose fingerprint is in the
 * trusted-devices setting; when nearby is disabled it does nothing.
 */
package org.taltario.messages.nearby.plugins

import android.content.Context
import org.fossify.commons.helpers.ensureBackgroundThread
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.NearbyPeerRegistry

object CompanionRelay {
    fun toTrustedPeers(context: Context, packet: QuantaPacket) {
        if (!context.config.nearbyEnabled) {
            return
        }

        // The lookup and sends run off the calling thread, and the application context is used so
        // the background task does not hold the caller's context. The Boolean results of
        // sendEncrypted are discarded.
        ensureBackgroundThread {
            val appContext = context.applicationContext
            val trusted = appContext.config.nearbyTrustedDevices
            NearbyPeerRegistry.getPeers()
                .filter { trusted.contains(it.fingerprint) }
                .forEach { peer ->
                    NearbyPluginTransport.sendEncrypted(appContext, peer, packet)
                }
        }
    }
}
