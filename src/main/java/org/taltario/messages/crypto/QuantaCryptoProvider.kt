/*
 * Registers BouncyCastle once per process under the name BC at top priority, first removing any
 * other class registered under that name; ensure is synchronized, and the object's init runs it on
 * first access.
 */
package org.taltario.messages.crypto

import java.security.Security
import org.bouncycastle.jce.provider.BouncyCastleProvider

/**
 * Ensures the BouncyCastle (BC) JCA provider is installed.
 */
object QuantaCryptoProvider {
    private const val PROVIDER_NAME = "BC"
    private var installed = false

    @Synchronized
    fun ensure() {
        if (installed) return
        val existing = Security.getProvider(PROVIDER_NAME)
        if (existing != null && existing::class.java !== BouncyCastleProvider::class.java) {
            Security.removeProvider(PROVIDER_NAME)
        }
        if (Security.getProvider(PROVIDER_NAME) == null) {
            Security.insertProviderAt(BouncyCastleProvider(), 1)
        }
        installed = true
    }

    init {
        ensure()
    }
}
