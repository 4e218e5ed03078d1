package org.taltario.messages.messaging

import android.content.Context
import android.telephony.SmsManager
import org.taltario.messages.models.Attachment

/**
 * Sends [text] as SMS to each address, split into parts where it is too long for one. With
 * [subId] that subscription sends it, otherwise the default SMS subscription. Only the text is
 * sent: this code has no MMS for [attachments].
 */
@Suppress("DEPRECATION")
fun Context.sendMessageCompat(text: String, addresses: List<String>, subId: Int?, attachments: List<Attachment>) {
    // With a null subId, the default SMS subscription sends it.
    val smsManager = SmsManager.getSmsManagerForSubscriptionId(subId ?: SmsManager.getDefaultSmsSubscriptionId())
    // The text is split once, and the same parts go to every address.
    val parts = smsManager.divideMessage(text)
    for (address in addresses) {
        // No sent or delivery intents are passed, so nothing reports back. An exception for one
        // address stops the rest.
        smsManager.sendMultipartTextMessage(address, null, parts, null, null)
    }
}
