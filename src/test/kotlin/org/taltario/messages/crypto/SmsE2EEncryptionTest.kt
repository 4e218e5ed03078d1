/*
 * Runs two phones in one Robolectric process to test end-to-end SMS encryption. alice is the
 * application context, and bob is an OtherDevice wrapper with its own files directory and prefixed
 * preference files, so each side keeps separate identity and contact keys. exchangeKeys performs
 * the mutual QR exchange in code, setting the shared shadow TelephonyManager's line number before
 * each payload is built. The tests then encrypt on one context and decrypt on the other, checking
 * v2 counters, v1 envelopes, thread-secured flags, and that unreadable or foreign bodies pass
 * through unchanged.
 */
package org.taltario.messages.crypto

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.taltario.messages.TestHost
import org.taltario.messages.extensions.config
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SmsE2EEncryptionTest {
    private val alicePhone = "+15550100"
    private val bobPhone = "+15550199"
    private lateinit var alice: Context
    private lateinit var bob: Context

    /** A second device in the same process: its own files and preferences. */
    private class OtherDevice(base: Context) : ContextWrapper(base) {
        private val dir = File(base.filesDir, "other-device").apply { mkdirs() }
        override fun getFilesDir(): File = dir
        override fun getApplicationContext(): Context = this
        /**
         * Every preference file name gets an "other_" prefix, so a file "x" becomes "other_x"; a
         * null name yields "other_null".
         */
        override fun getSharedPreferences(name: String?, mode: Int): SharedPreferences =
            super.getSharedPreferences("other_$name", mode)
    }

    @Before
    fun setUp() {
        TestHost.install()
        alice = RuntimeEnvironment.getApplication()
        bob = OtherDevice(alice)
        alice.config.smsE2eEnabled = true
        bob.config.smsE2eEnabled = true
    }

    /** Each side shows its QR (its own number as the SIM reports it) and scans the other's. */
    private fun exchangeKeys() {
        // bob delegates getSystemService to alice, so both share one TelephonyManager shadow. The
        // line number is therefore switched between building each payload.
        val telephony = shadowOf(alice.getSystemService(TelephonyManager::class.java))
        telephony.setLine1Number(alicePhone)
        // Each payload is built with the peer's number, while the device's own number comes from
        // the SIM line number set just before.
        val aliceQr = SmsKeyQrHelper.encodePayload(SmsKeyQrHelper.buildPayload(alice, bobPhone))
        telephony.setLine1Number(bobPhone)
        val bobQr = SmsKeyQrHelper.encodePayload(SmsKeyQrHelper.buildPayload(bob, alicePhone))
        // decodePayload returns null for input it refuses, and !! makes the test fail at this
        // point if that happens.
        SmsKeyQrHelper.registerFromPayload(alice, SmsKeyQrHelper.decodePayload(bobQr)!!)
        SmsKeyQrHelper.registerFromPayload(bob, SmsKeyQrHelper.decodePayload(aliceQr)!!)
    }

    @Test
    fun exchangedKeysLetBothSidesReadEachOthersSms() {
        exchangeKeys()

        // The same text is encrypted twice to the same peer, so the envelopes can be compared
        // below.
        val first = SmsE2EEncryption.encrypt(alice, "meet at noon", bobPhone)!!
        val second = SmsE2EEncryption.encrypt(alice, "meet at noon", bobPhone)!!
        assertTrue(first.startsWith(PayloadEnvelope.SMS_PREFIX_V2))
        // Each send takes the next counter, so the same text never repeats on the wire.
        assertNotEquals(first, second)
        // bob decrypts with his private key and alice's public key, which he stored from her QR.
        assertEquals("meet at noon", SmsE2EEncryption.decrypt(bob, first, alicePhone))
        assertEquals("meet at noon", SmsE2EEncryption.decryptIfNeeded(bob, second, alicePhone))

        // A v1 envelope is the base key's AES-GCM without the ratchet.
        val baseKey = QuantaKeyAgreement.deriveAesKey(
            QuantaIdentity.getPrivateKey(bob),
            QuantaKeyAgreement.publicKeyFromBase64(SmsContactKeyStore.getPublicKey(bob, alicePhone)!!),
        )
        // Builds a v1 envelope by hand from the base key bob derives. alice reading it shows both
        // sides derive the same key from their own private key and the other's public key.
        val v1 = PayloadEnvelope.wrapSmsV1(QuantaAesGcm.encrypt(baseKey, "ok".toByteArray()))
        assertEquals("ok", SmsE2EEncryption.decrypt(alice, v1, bobPhone))

        // A thread is secured only while it is flagged and its peer's key is known.
        assertFalse(SmsE2EEncryption.isThreadSecured(alice, 7, bobPhone))
        alice.config.setSmsEncryptedThread(7, true)
        assertTrue(SmsE2EEncryption.isThreadSecured(alice, 7, bobPhone))
        // A number with no stored key is not secured, even though thread 7 is flagged.
        assertFalse(SmsE2EEncryption.isThreadSecured(alice, 7, "+15550111"))
    }

    @Test
    fun unreadableBodiesComeBackUnchanged() {
        exchangeKeys()
        val sms = SmsE2EEncryption.encrypt(alice, "secret", bobPhone)!!
        // Replaces the last four characters with a different run of four, so the altered body
        // always differs from the original and fails authentication.
        val tampered = sms.dropLast(4) + if (sms.endsWith("AAAA")) "BBBB" else "AAAA"

        // A body that fails to decrypt is returned as given, not thrown or blanked.
        assertEquals(tampered, SmsE2EEncryption.decrypt(bob, tampered, alicePhone))
        // A valid envelope from a number with no stored key also comes back unchanged.
        assertEquals(sms, SmsE2EEncryption.decrypt(bob, sms, "+15550111"))
        assertEquals("plain text", SmsE2EEncryption.decrypt(bob, "plain text", alicePhone))
    }

    @Test
    fun invalidPayloadsAreRefused() {
        val key = QuantaKeyAgreement.publicKeyToBase64(QuantaKeyAgreement.generateKeyPair().public)
        // Only publicKey and contactPhone are set. decodePayload returns null, so the field left
        // at its default is required.
        val noNumber = SmsKeyQrHelper.encodePayload(SmsKeyQrPayload(publicKey = key, contactPhone = bobPhone))
        assertEquals(null, SmsKeyQrHelper.decodePayload(noNumber))
        // JSON without a public key is refused, and so is text that is not JSON.
        assertEquals(null, SmsKeyQrHelper.decodePayload("{\"phone\":\"$alicePhone\"}"))
        assertEquals(null, SmsKeyQrHelper.decodePayload("not json"))
    }
}
