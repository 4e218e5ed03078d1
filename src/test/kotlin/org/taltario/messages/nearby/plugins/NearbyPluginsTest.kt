/*
 * Tests the Nearby plugin hub by dispatching packets as a trusted peer would send them. SMS sync
 * answers conversation and message requests from the provider and sends SMS. A notification reply
 * sends an SMS, a clipboard packet sets the clipboard, and find-my-phone starts ringtone playback.
 * Replies come back as QuantaPacket objects whose JSON body is read with the string and long
 * helpers. Sent SMS are read from the default subscription's shadow SmsManager.
 */
package org.taltario.messages.nearby.plugins

import android.app.Application
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Looper
import android.provider.Telephony.Sms
import android.telephony.SmsManager
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.taltario.messages.TestHost
import org.taltario.messages.extensions.config

@RunWith(RobolectricTestRunner::class)
class NearbyPluginsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val peer = "laptop-fp"

    @Before
    fun setUp() {
        TestHost.install()
        // The peer is marked trusted before any packet is dispatched.
        app.config.setNearbyTrusted(peer, true)
    }

    // Hands a packet from the trusted peer to the hub, as the Nearby server does.
    private fun dispatch(type: String, body: JsonObject = JsonObject(emptyMap())) =
        runBlocking { NearbyPluginHub.dispatch(app, peer, QuantaPacket(type = type, body = body)) }

    /**
     * The shadow records only the most recent multipart send.
     */
    private fun lastSms() =
        shadowOf(SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId())).lastSentMultipartTextMessageParams

    @Test
    fun smsSyncListsConversationsAndMessagesSendsAnSmsAndAnswersNothingWhenOff() {
        // The row has no READ column, so only the address, body, date and type are fixed here.
        app.contentResolver.insert(Sms.CONTENT_URI, ContentValues().apply {
            put(Sms.ADDRESS, "+15550100")
            put(Sms.BODY, "See you at the station")
            put(Sms.DATE, 1_700_000_000_000L)
            put(Sms.TYPE, Sms.MESSAGE_TYPE_INBOX)
        })

        val conversations = dispatch(QuantaPacketTypes.SMS_REQUEST_CONVERSATIONS)!!
        assertEquals(QuantaPacketTypes.SMS_CONVERSATIONS, conversations.type)
        // single() also asserts that exactly one conversation exists.
        val thread = conversations.body["conversations"]!!.jsonArray.single().jsonObject
        assertEquals("+15550100", thread.string("phoneNumber"))
        assertEquals("See you at the station", thread.string("snippet"))

        // The threadId from the conversation list selects the messages to fetch.
        val messages = dispatch(QuantaPacketTypes.SMS_REQUEST_MESSAGES, buildJsonObject { put("threadId", thread.long("threadId")) })!!
        assertEquals(QuantaPacketTypes.SMS_MESSAGES, messages.type)
        val message = messages.body["messages"]!!.jsonArray.single().jsonObject
        assertEquals("See you at the station", message.string("body"))
        // Boolean fields are compared as their string form "true".
        assertEquals("true", message.string("isIncoming"))

        val result = dispatch(QuantaPacketTypes.SMS_SEND, buildJsonObject {
            putJsonArray("addresses") { add("+15550100") }
            put("messageBody", "On my way")
        })!!
        assertEquals(QuantaPacketTypes.SMS_SEND_RESULT, result.type)
        assertEquals("true", result.body.string("success"))
        // SMS_SEND answers with a result packet and also sends through the default subscription.
        assertEquals("+15550100", lastSms().destinationAddress)
        assertEquals("On my way", lastSms().parts.joinToString(""))

        app.config.companionSmsSync = false
        // With companionSmsSync off the hub gives no reply at all, not an error packet.
        assertNull(dispatch(QuantaPacketTypes.SMS_REQUEST_CONVERSATIONS))
    }

    @Test
    fun notificationReplySendsTheSms() {
        // Any reply is ignored; the sent SMS is the effect checked.
        dispatch(QuantaPacketTypes.NOTIFICATION_REPLY, buildJsonObject {
            put("number", "+15550123")
            put("message", "Call you later")
        })

        assertEquals("+15550123", lastSms().destinationAddress)
        assertEquals("Call you later", lastSms().parts.joinToString(""))
    }

    @Test
    fun clipboardPacketSetsTheClipboardWhileClipboardSyncIsOn() {
        // The clipboard packet takes effect only while companionClipboard is on.
        app.config.companionClipboard = true

        dispatch(QuantaPacketTypes.CLIPBOARD, buildJsonObject { put("text", "Door code 4411") })
        // Work queued on the main looper runs before the clipboard is read.
        shadowOf(Looper.getMainLooper()).idle()

        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Door code 4411", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun findMyPhoneRingsTheDefaultRingtone() {
        // The ringer is up and the default ringtone can be played.
        app.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_RING, 5, 0)
        val players = mutableListOf<MediaPlayer>()
        // Every MediaPlayer created from here on is captured so playback can be checked.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        // The shadow player needs media info registered for a data source before it can play it:
        // 1,000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), ShadowMediaPlayer.MediaInfo(1_000, 0),
        )

        dispatch(QuantaPacketTypes.FINDMYPHONE)

        // Any captured player actually playing counts as ringing.
        assertTrue(players.any { shadowOf(it).isReallyPlaying })
    }
}
