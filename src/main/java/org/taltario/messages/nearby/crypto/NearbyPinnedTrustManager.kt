package org.taltario.messages.nearby.crypto

import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLException
import javax.net.ssl.X509TrustManager

/**
 * Trust manager that enforces certificate pinning for a specific trusted peer.
 *
 * - When [pinEnabled] is true, the peer is trusted ([isTrustedPeer]) and
 *   [expectedFingerprint] is set, the server certificate SHA-256 must match exactly.
 * - Otherwise delegates to [fallback].
 */
class NearbyPinnedTrustManager(
    private val expectedFingerprint: String?,
    private val pinEnabled: Boolean,
    private val isTrustedPeer: Boolean,
    private val fallback: X509TrustManager,
) : X509TrustManager {

    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        // Client certificates are never pinned here and always go to the fallback.
        fallback.checkClientTrusted(chain, authType)
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        // Pinning applies only when all three flags hold and a non-empty chain is present. Every
        // other case uses the fallback.
        if (pinEnabled && isTrustedPeer && !expectedFingerprint.isNullOrBlank() && chain != null && chain.isNotEmpty()) {
            // Only the leaf certificate at index 0 is hashed, and it is compared as
            // case-insensitive hex.
            val presented = NearbyCertificate.sha256Hex(chain[0].encoded)
            if (!presented.equals(expectedFingerprint, ignoreCase = true)) {
                throw SSLException("Certificate pin mismatch for trusted device")
            }
            // On a pin match the fallback checks are skipped entirely.
            return
        }
        fallback.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = fallback.acceptedIssuers
}
