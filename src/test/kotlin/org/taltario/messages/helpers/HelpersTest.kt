/*
 * Tests assorted helpers. These are read-aloud scope selection and phrasing, keyword filtering and
 * comma-joined export, vCard name parsing, SIM subscription labels, the per-thread notification
 * lock with its id folding, and version comparison for update checks. Each test builds small
 * fixtures inline, such as messages from message(), a vCard file in filesDir or Robolectric
 * SubscriptionInfo builders, and asserts exact output strings.
 */
package org.taltario.messages.helpers

import android.net.Uri
import android.provider.Telephony
import ezvcard.VCard
import ezvcard.property.StructuredName
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.fossify.commons.helpers.ExportResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import org.taltario.messages.extensions.config
import org.taltario.messages.models.Message

/** The helper libraries' rules: read-aloud scopes, keyword filter and export, vCard names, SIM labels, ids, versions. */
@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Received messages get MESSAGE_TYPE_INBOX and sent ones MESSAGE_TYPE_SENT; every message
     * defaults to number 555-0100 and an empty name.
     */
    private fun message(id: Long, body: String, received: Boolean, name: String = "", number: String = "555-0100") = Message(
        id, body, if (received) Telephony.Sms.MESSAGE_TYPE_INBOX else Telephony.Sms.MESSAGE_TYPE_SENT, 0, 1, number, name,
    )

    @Test
    fun readAloudSpeaksTheMessagesOfTheChosenScope() {
        // The newest message, number 4, is sent and blank.
        val thread = listOf(
            message(1, "Hi there", true, name = "Ana"),
            message(2, "On my way", false),
            message(3, "Ok", true),
            message(4, " ", false),
        )
        // The default scope speaks the last non-blank message, "Ok", skipping blank message 4. A
        // received message with no name is voiced by its number.
        assertEquals(listOf("555-0100 says: Ok"), ReadAloudHelper.speakBodies(context, thread))
        assertEquals(listOf("555-0100 says: Ok"), ReadAloudHelper.speakLastMessage(context, thread))

        context.config.readAloudScope = "last_n"
        context.config.readAloudMessageCount = 2
        // With last_n and a count of 2, blank message 4 is dropped before counting, so messages 2
        // and 3 are spoken; sent messages are voiced as "Me".
        assertEquals(listOf("Me says: On my way", "555-0100 says: Ok"), ReadAloudHelper.speakBodies(context, thread))
        assertEquals("Last 2 messages", ReadAloudHelper.scopeLabel(context))

        context.config.readAloudScope = "incoming_only"
        // incoming_only keeps messages 1 and 3 and uses the contact name "Ana" where it is set.
        assertEquals(listOf("Ana says: Hi there", "555-0100 says: Ok"), ReadAloudHelper.speakBodies(context, thread))

        context.config.readAloudScope = "everything"
        // everything yields three lines, because the blank message is still dropped.
        assertEquals(3, ReadAloudHelper.speakBodies(context, thread).size)
        assertEquals("Whole conversation", ReadAloudHelper.scopeLabel(context))
    }

    @Test
    fun blockedKeywordsFilterIgnoringCaseAndExportAsOneLine() {
        context.config.addBlockedKeyword("win")
        context.config.addBlockedKeyword("lottery")
        // "WINNER" matches "win" regardless of case.
        assertTrue(ReceiverUtils.isMessageFilteredOut(context, "You are a WINNER"))
        assertFalse(ReceiverUtils.isMessageFilteredOut(context, "See you at noon"))

        val results = mutableListOf<ExportResult>()
        val out = ByteArrayOutputStream()
        BlockedKeywordsExporter.exportBlockedKeywords(arrayListOf("win", "lottery"), out) { results += it }
        // Keywords are joined by commas with no trailing separator.
        assertEquals("win,lottery", out.toString())
        // A stream whose every write throws, to force an export failure.
        val broken = object : OutputStream() {
            override fun write(b: Int) = throw IOException("disk full")
        }
        BlockedKeywordsExporter.exportBlockedKeywords(arrayListOf("win"), broken) { results += it }
        BlockedKeywordsExporter.exportBlockedKeywords(arrayListOf("win"), null) { results += it }
        // Each export call reports one result, in order: OK, then FAIL for the throwing stream and
        // FAIL for a null stream.
        assertEquals(listOf(ExportResult.EXPORT_OK, ExportResult.EXPORT_FAIL, ExportResult.EXPORT_FAIL), results)
    }

    @Test
    fun vCardNamePrefersTheFormattedNameThenTheStructuredOne() {
        val file = File(context.filesDir, "contacts.vcf")
        // The first card has FN; the second has only N, with given, additional name, prefix and
        // suffix.
        file.writeText(
            "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ana Lee\r\nN:Lee;Ana;;;\r\nEND:VCARD\r\n" +
                "BEGIN:VCARD\r\nVERSION:3.0\r\nN:Lee;Ana;Maria;Dr.;Jr.\r\nEND:VCARD\r\n",
        )
        val cards = CompletableFuture<List<VCard>>()
        context.parseVCardFromUri(Uri.fromFile(file)) { cards.complete(it) }
        // FN is used as is when present. Otherwise N is assembled as prefix, given, additional,
        // family and suffix, giving "Dr. Ana Maria Lee Jr.".
        assertEquals(listOf("Ana Lee", "Dr. Ana Maria Lee Jr."), cards.get(5, TimeUnit.SECONDS).map { it.parseNameFromVCard() })

        val missing = CompletableFuture<List<VCard>>()
        // A missing file delivers an empty list to the callback rather than an error.
        context.parseVCardFromUri(Uri.fromFile(File(context.filesDir, "none.vcf"))) { missing.complete(it) }
        assertEquals(emptyList<VCard>(), missing.get(5, TimeUnit.SECONDS))
        // A card with no name at all gives null, while an empty structured name gives an empty
        // string.
        assertNull(VCard().parseNameFromVCard())
        assertEquals("", VCard().apply { structuredName = StructuredName() }.parseNameFromVCard())
    }

    @Test
    fun simLabelsFallBackAndTagTheSlotOrESim() {
        // Every builder starts with empty names and number, so each case sets only what it tests.
        val builder = { SubscriptionInfoBuilder.newBuilder().setDisplayName("").setCarrierName("").setNumber("") }
        // The display name comes first, then a 1-based slot tag (index 0 is "SIM 1"), then an em
        // dash and the number.
        assertEquals("Work (SIM 1) — +15550100", SimSubscriptionHelper.label(builder().setDisplayName("Work").setSimSlotIndex(0).setNumber("+15550100").buildSubscriptionInfo()))
        // A blank display name falls back to the carrier, and an embedded SIM is tagged "eSIM"
        // instead of a slot.
        assertEquals("Acme (eSIM)", SimSubscriptionHelper.label(builder().setCarrierName("Acme").setSimSlotIndex(1).setIsEmbedded(true).buildSubscriptionInfo()))
        assertEquals("Line 2 (SIM 2)", SimSubscriptionHelper.label(builder().setSimSlotIndex(1).buildSubscriptionInfo()))

        // Slot -1 adds no tag, and a 60-character name is cut to 45 characters plus an ellipsis.
        val long = SimSubscriptionHelper.shortLabel(builder().setDisplayName("x".repeat(60)).setSimSlotIndex(-1).buildSubscriptionInfo())
        assertEquals("x".repeat(45) + "…", long)
    }

    @Test
    fun notificationLockSerializesAThreadAndIdsFoldToNonNegative() {
        val inside = AtomicInteger()
        val most = AtomicInteger()
        // Four coroutines on Dispatchers.Default share thread id 7. inside counts those holding
        // the lock, and most records the highest count seen.
        runBlocking(Dispatchers.Default) {
            repeat(4) {
                launch {
                    NotificationMutex.withThreadLock(7L) {
                        most.accumulateAndGet(inside.incrementAndGet(), ::maxOf)
                        // The delay holds the lock across a suspension, so the coroutines would
                        // overlap without it.
                        delay(5)
                        inside.decrementAndGet()
                    }
                }
            }
        }
        // A peak of 1 shows only one coroutine at a time ran inside the lock for that thread.
        assertEquals(1, most.get())
        // Ids wider than an Int and negative ids all map to non-negative Ints; for example, -2
        // gives 1 and 0xFFFFFFFF gives 0x7FFFFFFF.
        assertEquals(3, NotificationMutex.stableNotificationId(0x1_00000002L))
        assertEquals(1, NotificationMutex.stableNotificationId(-2L))
        assertEquals(0x7FFFFFFF, NotificationMutex.stableNotificationId(0xFFFFFFFFL))
    }

    @Test
    fun updateCheckComparesVersions() {
        // A leading "v" is ignored, and 2.1 is newer than 2.0.5.
        assertTrue(AppUpdateChecker.isNewerVersion("v2.1", "2.0.5"))
        // Segments compare as numbers, not text, so 10 is newer than 9.
        assertTrue(AppUpdateChecker.isNewerVersion("2.0.10", "2.0.9"))
        // An extra trailing segment makes a version newer.
        assertTrue(AppUpdateChecker.isNewerVersion("2.0.5.1", "2.0.5"))
        // A "-beta" suffix on the same numbers is not treated as newer.
        assertFalse(AppUpdateChecker.isNewerVersion("2.0.5-beta", "2.0.5"))
        // A version with fewer segments than the current one is older here.
        assertFalse(AppUpdateChecker.isNewerVersion("2.0", "2.0.5"))
    }
}
