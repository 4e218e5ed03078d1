/*
 * Holds a discovered peer's identity and address; baseUrl joins protocol, IP and port into one
 * URL.
 */
package org.taltario.messages.nearby

data class NearbyPeer(
    val fingerprint: String,
    val alias: String,
    val ipAddress: String,
    val port: Int,
    val protocol: String = "http",
    val deviceModel: String? = null,
    val deviceType: String? = null,
    val lastSeen: Long = System.currentTimeMillis(),
) {
    val baseUrl: String get() = "$protocol://$ipAddress:$port"
}
