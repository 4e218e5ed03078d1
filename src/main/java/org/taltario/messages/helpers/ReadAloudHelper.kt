/*
 * Builds the spoken text for read-aloud: it chooses which messages to speak, then turns each into
 * a "speaker says: body" string. speakBodies follows the configured scope through filterMessages.
 * speakLastMessage and speakFullThread ignore that setting and take the last non-blank message or
 * the last 50. Blank bodies are dropped at every entry point, so a result can be shorter than its
 * input or empty.
 */
package org.taltario.messages.helpers

import android.content.Context

import org.taltario.messages.R
import org.taltario.messages.extensions.config
import org.taltario.messages.models.Message

object ReadAloudHelper {
    fun speakBodies(context: Context, messages: List<Message>): List<String> {
        val filtered = filterMessages(context, messages)
        return filtered.mapNotNull { speakSingleMessage(context, it) }
    }

    fun speakLastMessage(context: Context, messages: List<Message>): List<String> {
        // Scans from the end; an empty list, or one with only blank bodies, yields an empty
        // result.
        val last = messages.lastOrNull { it.body.isNotBlank() } ?: return emptyList()
        return listOfNotNull(speakSingleMessage(context, last))
    }

    fun speakFullThread(context: Context, messages: List<Message>): List<String> {
        return messages
            .filter { it.body.isNotBlank() }
            .takeLast(50)
            .mapNotNull { speakSingleMessage(context, it) }
    }

    // ── Single message formatter ────────────────────────────────────────────

    /**
     * Formats a single message for TTS.
     * Incoming:  "{SenderName} says: {body}"
     * Outgoing:  "{R.string.me} says: {body}"
     *
     * Falls back to the sender's phone number when the sender name is blank.
     * Returns null when the body is blank.
     */
    fun speakSingleMessage(context: Context, message: Message): String? {
        if (message.body.isBlank()) return null
        val speaker = if (message.isReceivedMessage()) {
            // If the sender's phone number is blank too, the speaker part of the sentence is
            // empty.
            message.senderName.ifBlank { message.senderPhoneNumber }
        } else {
            context.getString(R.string.me)
        }
        return "$speaker says: ${message.body}"
    }

    // ── Scope filter ────────────────────────────────────────────────────────

    fun filterMessages(context: Context, messages: List<Message>): List<Message> {
        val nonBlank = messages.filter { it.body.isNotBlank() }
        // The configured count is clamped to 1..50, so 0 reads one message and 80 reads fifty.
        // "incoming_only" has no cap. Any other or unknown scope value reads the last 50.
        return when (context.config.readAloudScope) {
            "last_one" -> nonBlank.takeLast(1)
            "last_n" -> nonBlank.takeLast(context.config.readAloudMessageCount.coerceIn(1, 50))
            "incoming_only" -> nonBlank.filter { it.isReceivedMessage() }
            else -> nonBlank.takeLast(50)
        }
    }

    /**
     * Uses the same scope keys as filterMessages, so an unrecognised value shows the whole-thread
     * label, matching the last-50 branch.
     */
    fun scopeLabel(context: Context): String {
        return when (context.config.readAloudScope) {
            "last_one" -> context.getString(R.string.read_aloud_scope_last_one)
            "last_n" -> context.getString(R.string.read_aloud_scope_last_n, context.config.readAloudMessageCount)
            "incoming_only" -> context.getString(R.string.read_aloud_scope_incoming)
            else -> context.getString(R.string.read_aloud_scope_thread)
        }
    }
}
