/*
 * Exercises the SMS provider extensions against Robolectric's content provider. Rows inserted
 * through Sms.CONTENT_URI come back grouped into conversations with snippet, date and unread
 * count, and into per-thread message lists. sendMessageCompat hands long text to the SmsManager of
 * a chosen subscription. insert writes dates in milliseconds, and the assertions show the reading
 * side reports them in seconds.
 */
package org.taltario.messages.extensions

import android.content.ContentValues
import android.content.Context
import android.provider.Telephony.Sms
import android.telephony.SmsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.taltario.messages.TestHost
import org.taltario.messages.messaging.sendMessageCompat

@RunWith(RobolectricTestRunner::class)
class SmsTest {
    private lateinit var context: Context

    @Before
    fun setUp() {
        TestHost.install()
        context = RuntimeEnvironment.getApplication()
    }

    /**
     * dateMs goes into Sms.DATE in milliseconds; read 0 marks a row unread.
     */
    private fun insert(address: String, body: String, dateMs: Long, type: Int, read: Int) {
        context.contentResolver.insert(Sms.CONTENT_URI, ContentValues().apply {
            put(Sms.ADDRESS, address)
            put(Sms.BODY, body)
            put(Sms.DATE, dateMs)
            put(Sms.TYPE, type)
            put(Sms.READ, read)
        })
    }

    @Test
    fun conversationsAndMessagesComeFromTheProvider() {
        insert("+15550001", "hi", 1_000_000L, Sms.MESSAGE_TYPE_INBOX, 0)
        insert("+15550002", "other", 2_000_000L, Sms.MESSAGE_TYPE_INBOX, 1)
        insert("+15550001", "hello back", 3_000_000L, Sms.MESSAGE_TYPE_SENT, 1)

        val conversations = context.getConversations()
        // Conversations are ordered newest first: +15550001's latest row (3,000,000 ms) is later
        // than +15550002's (2,000,000 ms).
        assertEquals(listOf("+15550001", "+15550002"), conversations.map { it.phoneNumber })
        val first = conversations[0]
        // The snippet is the newest row of the thread, even though that row was sent.
        assertEquals("hello back", first.snippet)
        // 3,000,000 ms is reported as 3,000 seconds.
        assertEquals(3_000, first.date)
        // Only "hi" has read = 0; the sent reply has read = 1, so the count is one.
        assertEquals(1, first.unreadCount)

        val messages = context.getMessages(first.threadId)
        // Messages within a thread come oldest first.
        assertEquals(listOf("hi", "hello back"), messages.map { it.body })
        assertTrue(messages[0].isReceivedMessage())
        assertEquals(1_000, messages[0].date)
    }

    @Test
    fun longTextIsSentInPartsToEachAddressFromTheGivenSubscription() {
        val text = "x".repeat(400)
        // Subscription id 2 picks which SmsManager sends the text to both addresses.
        context.sendMessageCompat(text, listOf("+15550001", "+15550002"), 2, emptyList())

        // The shadow keeps only the last multipart send, so its destination is the second address.
        val sent = shadowOf(SmsManager.getSmsManagerForSubscriptionId(2)).lastSentMultipartTextMessageParams
        assertEquals("+15550002", sent.destinationAddress)
        // 400 characters are too long for one part, so the text is split; joining the parts
        // restores it exactly.
        assertTrue(sent.parts.size > 1)
        assertEquals(text, sent.parts.joinToString(""))
    }
}
