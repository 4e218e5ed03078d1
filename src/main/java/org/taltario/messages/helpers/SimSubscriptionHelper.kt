/*
 * Builds a readable label for a phone subscription from a name, a tag for eSIM or physical slot,
 * and the line's number when known; shortLabel reuses it for tight spaces.
 */
package org.taltario.messages.helpers

import android.os.Build
import android.telephony.SubscriptionInfo

object SimSubscriptionHelper {
    fun label(info: SubscriptionInfo): String {
        val name = info.displayName?.toString().orEmpty().ifBlank {
            info.carrierName?.toString().orEmpty()
        }.ifBlank { "Line ${info.simSlotIndex + 1}" }

        val tags = mutableListOf<String>()
        // On P and later an embedded subscription is tagged eSIM instead of by slot; a negative
        // slot gets no tag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && info.isEmbedded) {
            tags += "eSIM"
        } else if (info.simSlotIndex >= 0) {
            tags += "SIM ${info.simSlotIndex + 1}"
        }

        val number = info.number?.takeIf { it.isNotBlank() }

        return buildString {
            append(name)
            if (tags.isNotEmpty()) append(" (").append(tags.joinToString(", ")).append(')')
            if (number != null) append(" — ").append(number)
        }
    }

    fun shortLabel(info: SubscriptionInfo): String {
        val full = label(info)
        // A 60-character label becomes 45 characters plus the ellipsis.
        return if (full.length > 48) full.take(45) + "…" else full
    }
}
