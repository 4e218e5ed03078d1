/*
 * Tests the SMS key exchange screen by opening it for one phone number, tapping scan and feeding a
 * scanner result back through Robolectric's activity-result shadow. A payload built around a fresh
 * public key should be stored under the screen's number, toasted as saved, and should close the
 * screen. A payload without the needed fields should only toast and leave the screen open.
 */
package org.taltario.messages.activities

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.google.zxing.client.android.Intents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.taltario.messages.R
import org.taltario.messages.TestHost
import org.taltario.messages.crypto.QuantaKeyAgreement
import org.taltario.messages.crypto.SmsContactKeyStore
import org.taltario.messages.crypto.SmsKeyQrHelper
import org.taltario.messages.crypto.SmsKeyQrPayload
import org.taltario.messages.databinding.ActivitySmsKeyExchangeBinding

@RunWith(RobolectricTestRunner::class)
class SmsKeyExchangeActivityTest {
    @Before
    fun setUp() = TestHost.install()

    /** Opens the screen for a contact, taps scan and hands back [scanned] as the scanner's result. */
    private fun scan(scanned: String): SmsKeyExchangeActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SmsKeyExchangeActivity::class.java)
            .putExtra(SmsKeyExchangeActivity.EXTRA_PHONE, "+15550199")
        val activity = Robolectric.buildActivity(SmsKeyExchangeActivity::class.java, intent).setup().get()
        val binding = ActivitySmsKeyExchangeBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        // The screen shows its own QR code as soon as setup finishes.
        assertNotNull(binding.smsKeyQrImage.drawable)
        binding.smsKeyScan.performClick()
        // This is the intent the scan button started for a result; the reply below is matched to
        // it.
        val scanner = shadowOf(activity).nextStartedActivityForResult.intent
        // RESULT_OK with the scanned text under zxing's Intents.Scan.RESULT extra, as a real
        // scanner returns it.
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, scanned))
        return activity
    }

    @Test
    fun scannedPayloadIsSavedAndTheScreenCloses() {
        val key = QuantaKeyAgreement.publicKeyToBase64(QuantaKeyAgreement.generateKeyPair().public)
        // The payload's number is written with a space and a dash, yet the key must be found under
        // the screen's compact number.
        val activity = scan(SmsKeyQrHelper.encodePayload(SmsKeyQrPayload(publicKey = key, phone = "+1 555-0199")))

        assertEquals(key, SmsContactKeyStore.getPublicKey(activity, "+15550199"))
        assertEquals(activity.getString(R.string.sms_key_saved), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun invalidPayloadToastsAndStays() {
        val activity = scan("{\"v\":1}")

        assertEquals(activity.getString(R.string.nearby_qr_invalid), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}
