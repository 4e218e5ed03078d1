/*
 * Advertises and finds peers through Android NSD (DNS-SD) under one fixed service type. start
 * registers this device's service, with its full fingerprint in a TXT attribute, and begins
 * discovery. Each service found is resolved, and if it carries a fingerprint attribute it is
 * stored in NearbyPeerRegistry. The running flag pairs start with stop, which uses the listener
 * objects kept in fields to unregister and to stop discovery. start does nothing when the
 * companionMdns setting is off or the NSD system service is unavailable.
 */
package org.taltario.messages.nearby.discovery

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.util.Log
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.NearbyPeer
import org.taltario.messages.nearby.NearbyPeerRegistry
import org.taltario.messages.nearby.protocol.DeviceInfoDto
import java.util.concurrent.atomic.AtomicBoolean

class NearbyMdnsDiscovery(
    private val context: Context,
    private val fingerprint: String,
    private val onSelfInfo: () -> DeviceInfoDto,
) {
    /**
     * The safe cast yields null when the system service is missing, and every method checks for
     * that.
     */
    private val nsdManager = context.getSystemService(Context.NSD_SERVICE) as? NsdManager
    private val running = AtomicBoolean(false)
    private var registrationListener: NsdManager.RegistrationListener? = null
    private var discoveryListener: NsdManager.DiscoveryListener? = null

    fun start() {
        // These checks come before the running flag is set, so a disabled start leaves running
        // false and a later stop returns early.
        if (!context.config.companionMdns) return
        if (nsdManager == null) return
        if (!running.compareAndSet(false, true)) return

        // Each step has its own runCatching, so discovery still starts if registration throws.
        runCatching { registerService() }.onFailure { Log.w("NearbyMdns", "register failed", it) }
        runCatching { discoverServices() }.onFailure { Log.w("NearbyMdns", "discover failed", it) }
    }

    fun stop() {
        // Only the call that flips running from true to false goes on, so a stop without a start,
        // or a repeated stop, does nothing.
        if (!running.compareAndSet(true, false)) return
        val nsd = nsdManager ?: return
        runCatching {
            // NsdManager matches unregistration and stop calls by listener instance, which is why
            // both listeners are kept in fields.
            registrationListener?.let { nsd.unregisterService(it) }
        }
        runCatching {
            discoveryListener?.let { nsd.stopServiceDiscovery(it) }
        }
        // Clearing the fields means the next start creates fresh listeners.
        registrationListener = null
        discoveryListener = null
    }

    private fun registerService() {
        val nsd = nsdManager ?: return
        val info = NsdServiceInfo().apply {
            // For example, fingerprint "0123456789ab" gives the name "quanta-01234567".
            serviceName = serviceNameFor(fingerprint)
            serviceType = SERVICE_TYPE
            // A configured port of zero or less falls back to 53317, the port the multicast
            // discovery uses.
            port = context.config.nearbyPort.takeIf { it > 0 } ?: 53317
            // The service name holds only 8 characters, so the whole fingerprint travels in TXT.
            setAttribute("fingerprint", fingerprint)
        }

        // Registration results are not acted on, and a failure leaves running set.
        registrationListener = object : NsdManager.RegistrationListener {
            override fun onServiceRegistered(serviceInfo: NsdServiceInfo) {}
            override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {}
            override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {}
            override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {}
        }
        nsd.registerService(info, NsdManager.PROTOCOL_DNS_SD, registrationListener)
    }

    private fun discoverServices() {
        val nsd = nsdManager ?: return
        discoveryListener = object : NsdManager.DiscoveryListener {
            override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {}
            override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {}
            override fun onDiscoveryStarted(serviceType: String) {}
            override fun onDiscoveryStopped(serviceType: String) {}

            override fun onServiceFound(serviceInfo: NsdServiceInfo) {
                // Skip our own advertisement
                if (serviceInfo.serviceName.contains(fingerprint.take(8))) return
                resolveService(nsd, serviceInfo)
            }

            override fun onServiceLost(serviceInfo: NsdServiceInfo) {}
        }
        nsd.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener)
    }

    private fun resolveService(nsd: NsdManager, info: NsdServiceInfo) {
        val resolveListener = object : NsdManager.ResolveListener {
            override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {}

            override fun onServiceResolved(resolved: NsdServiceInfo) {
                // Without a resolved address the peer cannot be reached, so it is dropped.
                val host = resolved.host?.hostAddress ?: return
                val self = onSelfInfo()
                // This second self-check takes the fingerprint from onSelfInfo, not from the
                // constructor argument.
                if (resolved.serviceName.contains(self.fingerprint.take(8))) return
                // The return inside the fingerprint argument exits onServiceResolved, so services
                // without a fingerprint attribute are never added. The alias is the service name,
                // e.g. "quanta-01234567". The protocol is copied from this device's own info, and
                // deviceType "mdns" marks where the peer came from.
                NearbyPeerRegistry.upsert(
                    NearbyPeer(
                        fingerprint = resolved.attributes["fingerprint"]?.let { String(it, Charsets.UTF_8) } ?: return,
                        alias = resolved.serviceName,
                        ipAddress = host,
                        port = resolved.port,
                        protocol = self.protocol,
                        deviceType = "mdns",
                    ),
                )
            }
        }
        // A failure to start resolving is only logged, and that service is not added.
        runCatching { nsd.resolveService(info, resolveListener) }
            .onFailure { Log.w("NearbyMdns", "resolve failed", it) }
    }

    companion object {
        /**
         * Registration and discovery both use this type, so only services advertised under it are
         * found.
         */
        const val SERVICE_TYPE = "_quanta._tcp."

        fun serviceNameFor(fingerprint: String): String = "quanta-${fingerprint.take(8)}"
    }
}
