/*
 * Shows a QR code built for the contact number given in the launching intent, and scans the peer's
 * QR in return. onCreate reads that number and wires the scan button before the first render, and
 * onResume rebuilds the image each time the screen comes back. A scanned code that fails to decode
 * shows a toast and leaves the screen open for another try.
 */
package org.taltario.messages.activities

import android.os.Bundle
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import kotlin.LazyThreadSafetyMode
import org.fossify.commons.extensions.toast
import org.fossify.commons.helpers.NavigationIcon
import org.taltario.messages.R
import org.taltario.messages.crypto.SmsKeyQrHelper
import org.taltario.messages.databinding.ActivitySmsKeyExchangeBinding
import org.taltario.messages.helpers.QuantaSettingsUi

/**
 * Display this device's SMS-key-exchange QR for `contactPhone` and scan the
 * peer's. A valid scanned payload is registered through `SmsKeyQrHelper`,
 * after which the activity finishes.
 */
class SmsKeyExchangeActivity : SimpleActivity() {

    /**
     * Callers put the contact's phone number under this key; without it, the number becomes an
     * empty string.
     */
    companion object { const val EXTRA_PHONE = "contact_phone" }

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySmsKeyExchangeBinding.inflate(layoutInflater) }

    private var contactPhone = ""

    /**
     * Registered at construction, since result launchers must exist before the activity reaches
     * STARTED.
     */
    private val scanLauncher = registerForActivityResult(ScanContract()) { result ->
        val raw = result.contents ?: return@registerForActivityResult
        val payload = SmsKeyQrHelper.decodePayload(raw)
        if (payload == null) {
            toast(R.string.nearby_qr_invalid)
            return@registerForActivityResult
        }
        SmsKeyQrHelper.registerFromPayload(this, payload)
        toast(R.string.sms_key_saved)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        contactPhone = intent.getStringExtra(EXTRA_PHONE).orEmpty()
        binding.smsKeyScan.setOnClickListener { launchScan() }
        refreshQr()
    }

    override fun onResume() {
        super.onResume()
        setupTopAppBar(binding.smsKeyAppbar, NavigationIcon.Arrow)
        QuantaSettingsUi.applySettingsChrome(this, binding.smsKeyHolder, binding.smsKeyAppbar)
        // This also runs on first start, right after onCreate's render, so the QR is drawn twice
        // then.
        refreshQr()
    }

    private fun refreshQr() {
        val payload = SmsKeyQrHelper.buildPayload(this, contactPhone)
        val bitmap = SmsKeyQrHelper.toBitmap(SmsKeyQrHelper.encodePayload(payload))
        binding.smsKeyQrImage.setImageBitmap(bitmap)
    }

    private fun launchScan() {
        val options = ScanOptions().apply {
            // Restricting the scanner to QR means other barcode formats are never reported.
            setDesiredBarcodeFormats(ScanOptions.QR_CODE)
            setPrompt(getString(R.string.sms_key_scan_prompt))
            setBeepEnabled(false)
        }
        scanLauncher.launch(options)
    }
}
