package org.taltario.messages.nearby.crypto

import android.content.Context
import java.io.File
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.ECGenParameterSpec
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Date
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.taltario.messages.crypto.QuantaCryptoProvider
import org.taltario.messages.crypto.QuantaSecureFile

/**
 * This device's self-signed Nearby certificate. It is created once and kept, with its private key,
 * encrypted in the app's files directory; its fingerprint identifies the device to peers.
 */
object NearbyCertificate {
    private const val CERT_FILE = "nearby_certificate.enc"
    /**
     * Ten years of 365 days is 315,360,000,000 ms. This overflows Int, hence the 10L.
     */
    private const val VALIDITY_MS = 10L * 365 * 24 * 60 * 60 * 1000

    /**
     * [fingerprint] is the lower-case hex SHA-256 of the certificate's DER encoding, the value
     * [NearbyPinnedTrustManager] compares against.
     */
    class CertBundle(val certificate: X509Certificate, val privateKey: PrivateKey) {
        /**
         * Computed once, when the bundle is built.
         */
        val fingerprint: String = sha256Hex(certificate.encoded)
    }

    /**
     * The first call creates the key pair and certificate and stores them; later calls read the
     * stored ones, so the fingerprint stays the same across restarts.
     */
    @Synchronized
    fun loadOrCreate(context: Context): CertBundle {
        // The existence check and the write both run under the lock. Two concurrent first calls
        // therefore cannot create two certificates with different fingerprints.
        val file = File(context.filesDir, CERT_FILE)
        if (file.exists()) {
            // Same layout as the identity file: the certificate length as two big-endian bytes,
            // then the DER certificate, then the PKCS#8 private key.
            val blob = QuantaSecureFile.read(context, file)
            // Two bytes cap the certificate at 65,535 bytes. For example, bytes 0x01 0x2C give
            // 300.
            val certLen = ((blob[0].toInt() and 0xFF) shl 8) or (blob[1].toInt() and 0xFF)
            val certificate = CertificateFactory.getInstance("X.509")
                .generateCertificate(blob.copyOfRange(2, 2 + certLen).inputStream()) as X509Certificate
            // The key takes the rest of the blob; its length is not stored.
            val privateKey = KeyFactory.getInstance("EC")
                .generatePrivate(PKCS8EncodedKeySpec(blob.copyOfRange(2 + certLen, blob.size)))
            return CertBundle(certificate, privateKey)
        }

        val bundle = create()
        val der = bundle.certificate.encoded
        val key = bundle.privateKey.encoded
        val blob = ByteArray(2 + der.size + key.size)
        // shr 8 then toByte keeps bits 8 to 15, and the next line keeps the low 8. This mirrors
        // the read above.
        blob[0] = (der.size shr 8).toByte()
        blob[1] = der.size.toByte()
        der.copyInto(blob, destinationOffset = 2)
        key.copyInto(blob, destinationOffset = 2 + der.size)
        QuantaSecureFile.write(context, file, blob)
        return bundle
    }

    /**
     * %02x formats each byte as two hex digits, negative bytes included, so the result is always
     * 64 characters.
     */
    fun sha256Hex(bytes: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    // An EC P-256 key signs its own certificate, valid from now for ten years.
    private fun create(): CertBundle {
        // Runs before the certificate builders below are used.
        QuantaCryptoProvider.ensure()
        val generator = KeyPairGenerator.getInstance("EC")
        generator.initialize(ECGenParameterSpec("secp256r1"))
        val keyPair = generator.generateKeyPair()
        // Subject and issuer share this name, and the certificate's own key signs it.
        val name = X500Name("CN=Quanta Nearby")
        val now = System.currentTimeMillis()
        val builder = JcaX509v3CertificateBuilder(
            name,
            BigInteger(64, SecureRandom()),
            Date(now),
            Date(now + VALIDITY_MS),
            name,
            keyPair.public,
        )
        val signer = JcaContentSignerBuilder("SHA256withECDSA").build(keyPair.private)
        val certificate = JcaX509CertificateConverter().getCertificate(builder.build(signer))
        return CertBundle(certificate, keyPair.private)
    }
}
