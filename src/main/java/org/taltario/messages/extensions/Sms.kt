package org.taltario.messages.extensions

import android.content.Context
import android.provider.Telephony.Sms
import android.provider.Telephony.Threads
import org.taltario.messages.models.Conversation
import org.taltario.messages.models.Message

/**
 * Conversations from the SMS provider, newest first. The title is the thread's number, as this code
 * has no contact lookup; dates are in seconds.
 */
fun Context.getConversations(): List<Conversation> {
    val threadsUri = Threads.CONTENT_URI.buildUpon().appendQueryParameter("simple", "true").build()
    val projection = arrayOf(Threads._ID, Threads.DATE, Threads.SNIPPET)
    // Newest first. A null cursor gives an empty list.
    val threads = contentResolver.query(threadsUri, projection, null, null, "${Threads.DATE} DESC") ?: return emptyList()
    return threads.use { cursor ->
        val result = ArrayList<Conversation>()
        while (cursor.moveToNext()) {
            // Indexes follow the projection order: 0 id, 1 date, 2 snippet.
            val threadId = cursor.getLong(0)
            // Each thread costs two more provider queries (address and unread count), so the total
            // grows with the number of threads.
            val number = threadAddress(threadId)
            result.add(
                Conversation(
                    threadId = threadId,
                    title = number,
                    snippet = cursor.getString(2).orEmpty(),
                    date = (cursor.getLong(1) / 1000).toInt(),
                    unreadCount = threadUnreadCount(threadId),
                    phoneNumber = number,
                )
            )
        }
        result
    }
}

/** The SMS of one thread, oldest first; dates are in seconds. */
fun Context.getMessages(threadId: Long): List<Message> {
    val projection = arrayOf(Sms._ID, Sms.BODY, Sms.TYPE, Sms.DATE, Sms.THREAD_ID, Sms.ADDRESS)
    val cursor = contentResolver.query(
        Sms.CONTENT_URI, projection, "${Sms.THREAD_ID} = ?", arrayOf(threadId.toString()), "${Sms.DATE} ASC"
    ) ?: return emptyList()
    // use closes the cursor even if mapping a row throws.
    return cursor.use { it.toMessages() }
}

/** SMS whose body contains [text], newest first. The text goes to the provider as a parameter. */
fun Context.searchMessages(text: String): List<Message> {
    val projection = arrayOf(Sms._ID, Sms.BODY, Sms.TYPE, Sms.DATE, Sms.THREAD_ID, Sms.ADDRESS)
    val cursor = contentResolver.query(
        Sms.CONTENT_URI, projection, "${Sms.BODY} LIKE ?", arrayOf("%$text%"), "${Sms.DATE} DESC"
    ) ?: return emptyList()
    return cursor.use { it.toMessages() }
}

/** Reads rows in the column order of the projections above. The sender's name is its number. */
private fun android.database.Cursor.toMessages(): List<Message> {
    val result = ArrayList<Message>()
    while (moveToNext()) {
        // A null address becomes "", and it serves as both the number and the name.
        val address = getString(5).orEmpty()
        result.add(
            Message(
                id = getLong(0),
                body = getString(1).orEmpty(),
                type = getInt(2),
                date = (getLong(3) / 1000).toInt(),
                threadId = getLong(4),
                senderPhoneNumber = address,
                senderName = address,
            )
        )
    }
    return result
}

/**
 * No sort order is given, so this is whichever row the provider returns first. Empty when the
 * thread has no SMS or the query returns null.
 */
private fun Context.threadAddress(threadId: Long): String =
    contentResolver.query(
        Sms.CONTENT_URI, arrayOf(Sms.ADDRESS), "${Sms.THREAD_ID} = ?", arrayOf(threadId.toString()), null
    )?.use { if (it.moveToFirst()) it.getString(0).orEmpty() else "" } ?: ""

/**
 * Counts rows with read = 0. A null cursor gives 0.
 */
private fun Context.threadUnreadCount(threadId: Long): Int =
    contentResolver.query(
        Sms.CONTENT_URI, arrayOf(Sms._ID), "${Sms.THREAD_ID} = ? AND ${Sms.READ} = 0", arrayOf(threadId.toString()), null
    )?.use { it.count } ?: 0
