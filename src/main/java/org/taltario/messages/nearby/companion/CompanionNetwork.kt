/*
 * Finds a non-loopback IPv4 address for this device and returns its text form, or null if none is
 * found. It first looks at the active network's link addresses, but only when that network uses
 * Wi-Fi. If that gives nothing, it scans every network interface.
 */
package org.taltario.messages.nearby.companion

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.net.Inet4Address
import java.net.NetworkInterface

/** Resolves the phone's LAN IPv4 address. */
object CompanionNetwork {

    fun localIp(context: Context): String? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork
        val caps = cm.getNetworkCapabilities(network)
        // When the active network is not Wi-Fi, or has no IPv4 address, control falls through to
        // the interface scan below.
        if (caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
            val props = cm.getLinkProperties(network)
            props?.linkAddresses?.forEach { linkAddress ->
                val addr = linkAddress.address
                if (addr is Inet4Address && !addr.isLoopbackAddress) {
                    return addr.hostAddress
                }
            }
        }

        // This fallback returns the first non-loopback IPv4 in enumeration order, from any
        // interface.
        NetworkInterface.getNetworkInterfaces()?.toList()?.forEach { iface ->
            iface.inetAddresses.toList().forEach { addr ->
                if (addr is Inet4Address && !addr.isLoopbackAddress) {
                    return addr.hostAddress
                }
            }
        }
        return null
    }
}
