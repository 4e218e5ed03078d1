/*
 * Reads vCards from a content URI on a background thread and derives a display name from one card.
 * parseVCardFromUri hands every parsed card to the callback, which runs on that background thread,
 * so callers must switch threads before touching UI.
 */
package org.taltario.messages.helpers

import android.content.Context
import android.net.Uri

import ezvcard.Ezvcard
import ezvcard.VCard

import org.fossify.commons.helpers.ensureBackgroundThread

fun Context.parseVCardFromUri(uri: Uri, callback: (List<VCard>) -> Unit) {
    ensureBackgroundThread {
        // Only a failure to open the stream is reported as an empty result
        val inputStream = try {
            contentResolver.openInputStream(uri)
        } catch (_: Exception) {
            callback(emptyList())
            return@ensureBackgroundThread
        }
        // use closes the stream after all cards are parsed, even if parsing throws.
        val cards = inputStream.use { Ezvcard.parse(it).all() }
        callback(cards)
    }
}

fun VCard?.parseNameFromVCard(): String? {
    if (this == null) return null
    var fullName = formattedName?.value
    // Empty pieces are skipped, so prefix "Dr", given "Ann", no additional names and family "Lee"
    // give "Dr Ann Lee".
    if (fullName.isNullOrEmpty()) {
        val structuredName = structuredName ?: return null
        val namePieces = mutableListOf<String?>()
        namePieces.addAll(structuredName.prefixes)
        namePieces.add(structuredName.given)
        namePieces.addAll(structuredName.additionalNames)
        namePieces.add(structuredName.family)
        namePieces.addAll(structuredName.suffixes)
        fullName = namePieces.filterNot { it.isNullOrEmpty() }.joinToString(separator = " ")
    }
    return fullName
}
