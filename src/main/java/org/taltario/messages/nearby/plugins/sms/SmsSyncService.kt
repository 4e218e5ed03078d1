/*
 * Reads SMS conversations and messages as DTOs and JSON, and sends messages, but only while the
 * companionSmsSync setting is on. The listing functions load data through context extensions and
 * map it to DTOs. The JSON builders wrap those lists in objects. Sending is also refused in
 * localOnlyMode, and it reports failure as false instead of throwing.
 */
package org.taltario.messages.nearby.plugins.sms

import android.content.Context
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.taltario.messages.extensions.config
import org.taltario.messages.extensions.getConversations
import org.taltario.messages.extensions.getMessages
import org.taltario.messages.messaging.sendMessageCompat
import org.taltario.messages.models.Conversation

object SmsSyncService {
    fun listConversations(context: Context): List<SmsConversationDto> {
        val config = context.config
        // When sync is off, the result is an empty list rather than an error, so callers cannot
        // tell a disabled setting from having no conversations.
        if (!config.companionSmsSync) return emptyList()
        return context.getConversations().map { it.toDto() }
    }

    fun listMessages(context: Context, threadId: Long, limit: Int = 50, offset: Int = 0): List<SmsMessageDto> {
        val config = context.config
        if (!config.companionSmsSync) return emptyList()

        // Paging runs after every message in the thread is loaded. For example, offset 50 and
        // limit 50 give items 51–100 in getMessages order, and an offset past the end gives an
        // empty list.
        return context.getMessages(threadId)
            .drop(offset)
            .take(limit)
            .map {
                // Sender falls back to senderName when senderPhoneNumber is blank.
                SmsMessageDto(
                    id = it.id,
                    threadId = it.threadId,
                    body = it.body,
                    date = it.date,
                    isIncoming = it.isReceivedMessage(),
                    sender = it.senderPhoneNumber.ifBlank { it.senderName }
                )
            }
    }

    fun sendMessage(context: Context, addresses: List<String>, body: String, subId: Int? = null): Boolean {
        val config = context.config
        if (!config.companionSmsSync || body.isBlank() || addresses.isEmpty()) return false
        // localOnlyMode blocks sending even when sync and the inputs are valid.
        if (config.localOnlyMode) return false

        // Any Throwable from sendMessageCompat becomes false, and true only means the call
        // returned without throwing.
        return try {
            context.sendMessageCompat(body, addresses, subId, emptyList())
            true
        } catch (_: Throwable) {
            false
        }
    }

    fun conversationsJson(context: Context) = buildJsonObject {
        putJsonArray("conversations") {
            listConversations(context).forEach { add(conversationToJson(it)) }
        }
    }

    /**
     * threadId is echoed next to the page so the response identifies its thread.
     */
    fun messagesJson(context: Context, threadId: Long, limit: Int, offset: Int) = buildJsonObject {
        put("threadId", threadId)
        putJsonArray("messages") {
            listMessages(context, threadId, limit, offset).forEach { add(messageToJson(it)) }
        }
    }

    private fun Conversation.toDto(): SmsConversationDto {
        return SmsConversationDto(
            threadId = threadId,
            title = title,
            snippet = snippet,
            date = date,
            unreadCount = unreadCount,
            phoneNumber = phoneNumber
        )
    }

    private fun conversationToJson(dto: SmsConversationDto) = buildJsonObject {
        put("threadId", dto.threadId)
        put("title", dto.title)
        put("snippet", dto.snippet)
        put("date", dto.date)
        put("unreadCount", dto.unreadCount)
        put("phoneNumber", dto.phoneNumber)
    }

    /**
     * JSON keys match the DTO property names.
     */
    private fun messageToJson(dto: SmsMessageDto) = buildJsonObject {
        put("id", dto.id)
        put("threadId", dto.threadId)
        put("body", dto.body)
        put("date", dto.date)
        put("isIncoming", dto.isIncoming)
        put("sender", dto.sender)
    }
}
