package org.taltario.messages.crypto

import kotlinx.serialization.Serializable

/**
 * What the SMS key exchange QR carries: the sender's identity public key (X.509, Base64), the
 * sender's own number as its device reports it, and the contact number the QR was shown for.
 * Missing fields decode as empty strings.
 */
@Serializable
data class SmsKeyQrPayload(
    val v: Int = 1,
    val publicKey: String = "",
    val phone: String = "",
    val contactPhone: String = "",
)
