package org.taltario.messages.crypto

import android.content.Context
import android.graphics.Bitmap
import android.telephony.TelephonyManager
import kotlinx.serialization.json.Json
import org.taltario.messages.nearby.NearbyQrHelper

/**
 * Builds and reads the SMS key exchange QR. Each side scans the other's QR and saves the key under
 * the number the payload names as its sender, so both sides end up holding each other's key.
 */
object SmsKeyQrHelper {
    /**
     * ignoreUnknownKeys lets payloads with extra fields still decode. encodeDefaults writes v even
     * though it equals its default.
     */
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

    fun buildPayload(context: Context, contactPhone: String): SmsKeyQrPayload =
        SmsKeyQrPayload(
            publicKey = QuantaIdentity.getPublicKeyBase64(context),
            phone = ownNumber(context),
            contactPhone = contactPhone,
        )

    fun encodePayload(payload: SmsKeyQrPayload): String =
        json.encodeToString(SmsKeyQrPayload.serializer(), payload)

    /**
     * Malformed text, or a payload without the public key or the sender's number, gives null
     * instead of throwing.
     */
    fun decodePayload(raw: String): SmsKeyQrPayload? = runCatching {
        // Only publicKey and phone are checked. v and contactPhone are not.
        json.decodeFromString(SmsKeyQrPayload.serializer(), raw)
    }.getOrNull()?.takeIf { it.publicKey.isNotBlank() && it.phone.isNotBlank() }

    /** Draws the payload text as a QR code, as the Nearby QR does. */
    fun toBitmap(text: String): Bitmap = NearbyQrHelper.toBitmap(text)

    /** Saves the scanned key under the sender's number. */
    fun registerFromPayload(context: Context, payload: SmsKeyQrPayload) {
        // Stored under the number the scanned device reported, not under contactPhone.
        SmsContactKeyStore.savePublicKey(context, payload.phone, payload.publicKey)
    }

    /**
     * The number the device reports for its line. Without the phone-number permission, or when the
     * SIM does not report one, it is empty, and the peer's scan of this QR is refused.
     */
    @Suppress("DEPRECATION")
    private fun ownNumber(context: Context): String = runCatching {
        // runCatching turns the SecurityException thrown without the permission into null. A null
        // service or number also ends as "".
        context.getSystemService(TelephonyManager::class.java)?.line1Number
    }.getOrNull().orEmpty()
}
