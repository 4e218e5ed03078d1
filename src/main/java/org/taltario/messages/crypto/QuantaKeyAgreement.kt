package org.taltario.messages.crypto

import android.util.Base64
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.KeyAgreement
import javax.crypto.SecretKey

/**
 * ECDH on P-256 (secp256r1). Public keys travel as X.509 bytes, in Base64 without line breaks;
 * private keys are stored as PKCS#8 bytes.
 */
object QuantaKeyAgreement {
    private const val ALGORITHM = "EC"
    private const val CURVE = "secp256r1"

    fun generateKeyPair(): KeyPair {
        // Each entry point calls ensure() first, because any of them may be the first crypto call
        // in the process.
        QuantaCryptoProvider.ensure()
        val generator = KeyPairGenerator.getInstance(ALGORITHM)
        generator.initialize(ECGenParameterSpec(CURVE))
        return generator.generateKeyPair()
    }

    fun publicKeyToBase64(key: PublicKey): String =
        Base64.encodeToString(key.encoded, Base64.NO_WRAP)

    fun publicKeyFromBase64(b64: String): PublicKey =
        publicKeyFromEncoded(Base64.decode(b64, Base64.NO_WRAP))

    fun publicKeyFromEncoded(bytes: ByteArray): PublicKey {
        QuantaCryptoProvider.ensure()
        // The bytes must be an X.509 SubjectPublicKeyInfo for an EC key; anything else throws
        // InvalidKeySpecException.
        return KeyFactory.getInstance(ALGORITHM).generatePublic(X509EncodedKeySpec(bytes))
    }

    fun privateKeyFromBytes(bytes: ByteArray): PrivateKey {
        QuantaCryptoProvider.ensure()
        return KeyFactory.getInstance(ALGORITHM).generatePrivate(PKCS8EncodedKeySpec(bytes))
    }

    /**
     * Both sides get the same key: the ECDH shared secret of one side's private key and the other's
     * public key, hashed with SHA-256 into a 256-bit AES key.
     */
    fun deriveAesKey(priv: PrivateKey, peerPub: PublicKey): SecretKey {
        QuantaCryptoProvider.ensure()
        val agreement = KeyAgreement.getInstance("ECDH")
        agreement.init(priv)
        // true marks the last phase. Two-party ECDH has only this one.
        agreement.doPhase(peerPub, true)
        val secret = agreement.generateSecret()
        // The raw shared secret is 32 bytes for P-256. SHA-256 turns it into a uniform 32-byte
        // value, giving an AES-256 key.
        return QuantaAesGcm.keyFromBytes(MessageDigest.getInstance("SHA-256").digest(secret))
    }
}
