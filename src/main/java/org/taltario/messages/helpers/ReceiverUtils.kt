/*
 * Reports whether a body contains any blocked keyword, ignoring case. An empty keyword list never
 * filters.
 */
package org.taltario.messages.helpers

import android.content.Context

import org.taltario.messages.extensions.config

object ReceiverUtils {
    fun isMessageFilteredOut(context: Context, body: String): Boolean {
        return context.config.blockedKeywords.any { body.contains(it, ignoreCase = true) }
    }
}
