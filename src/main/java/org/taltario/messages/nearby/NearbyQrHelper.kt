/*
 * Builds, serializes and draws the QR payload that advertises this device for nearby pairing, and
 * turns a scanned payload into a registry entry. The payload joins the configured alias and port
 * with the fingerprint of the loaded or newly created certificate. Encoding and decoding share the
 * NearbyJson instance, and registerFromPayload pairs a payload with an IP to upsert a NearbyPeer.
 */
package org.taltario.messages.nearby

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.crypto.NearbyCertificate
import org.taltario.messages.nearby.protocol.NearbyJson

object NearbyQrHelper {
    fun buildPayload(context: Context, ip: String? = null): NearbyQrPayload {
        val cert = NearbyCertificate.loadOrCreate(context)
        return NearbyQrPayload(
            alias = context.config.nearbyAlias,
            fingerprint = cert.fingerprint,
            port = context.config.nearbyPort,
            ip = ip,
        )
    }

    fun encodePayload(payload: NearbyQrPayload): String =
        NearbyJson.instance.encodeToString(NearbyQrPayload.serializer(), payload)

    /**
     * Any parse failure becomes null instead of an exception, so callers must handle QR text that
     * is not a payload.
     */
    fun decodePayload(text: String): NearbyQrPayload? = runCatching {
        NearbyJson.instance.decodeFromString(NearbyQrPayload.serializer(), text)
    }.getOrNull()

    fun toBitmap(text: String, size: Int = 512): Bitmap {
        val hints = mapOf(EncodeHintType.MARGIN to 1)
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
        for (x in 0 until size) {
            for (y in 0 until size) {
                // Size serves as both width and height, so the bitmap is square; each true module
                // of the matrix becomes a black pixel.
                bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }
        return bitmap
    }

    fun registerFromPayload(payload: NearbyQrPayload, ip: String) {
        NearbyPeerRegistry.upsert(
            NearbyPeer(
                fingerprint = payload.fingerprint,
                alias = payload.alias,
                ipAddress = ip,
                port = payload.port,
                protocol = payload.protocol,
            )
        )
    }
}
