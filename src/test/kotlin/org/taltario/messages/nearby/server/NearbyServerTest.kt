/*
 * Runs the nearby server on a real loopback port under Robolectric and checks what reaches it from
 * NearbyClient or from raw OkHttp calls. The tests look at what ends up in the peer registry, the
 * key store, the message repository, the notifications, the SMS provider and the shadow
 * SmsManager. setUp installs TestHost, invalidates the NearbyDatabase instance and only then
 * starts the server, and tearDown stops it through NearbyManager. In the approval tests, a
 * background thread makes the blocking send while the test thread acts as the user: it waits for
 * the approval activity's intent, builds that activity and clicks a button. The private helpers at
 * the end send the HTTP requests that the packet and companion tests use.
 */
package org.taltario.messages.nearby.server

import android.app.Application
import android.app.NotificationManager
import android.content.ContentValues
import android.provider.Telephony
import android.telephony.SmsManager
import android.util.Base64
import android.view.View
import android.widget.TextView
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.taltario.messages.R
import org.taltario.messages.TestHost
import org.taltario.messages.activities.NearbyApprovalActivity
import org.taltario.messages.crypto.QuantaKeyAgreement
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.NearbyManager
import org.taltario.messages.nearby.NearbyPeerRegistry
import org.taltario.messages.nearby.NearbyRepository
import org.taltario.messages.nearby.client.NearbyClient
import org.taltario.messages.nearby.crypto.NearbyE2EEncryption
import org.taltario.messages.nearby.crypto.NearbyPeerKeyStore
import org.taltario.messages.nearby.db.NearbyDatabase
import org.taltario.messages.nearby.loopbackPeer
import org.taltario.messages.nearby.plugins.CompanionAuth
import org.taltario.messages.nearby.plugins.QuantaPacket
import org.taltario.messages.nearby.plugins.QuantaPacketTypes
import org.taltario.messages.nearby.pollUntil
import org.taltario.messages.nearby.protocol.DeviceInfoDto
import org.taltario.messages.nearby.protocol.NearbyJson
import org.taltario.messages.nearby.startNearbyServer

@RunWith(RobolectricTestRunner::class)
class NearbyServerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val http = OkHttpClient()
    private var port = 0

    @Before
    fun setUp() {
        // The order matters: the host is installed and the cached database invalidated before the
        // server is started for this test.
        TestHost.install()
        NearbyDatabase.invalidateInstance()
        port = startNearbyServer(app)
    }

    @After
    fun tearDown() {
        NearbyManager.stop(app)
    }

    @Test
    fun registerStoresThePeerAndItsKey() {
        // The key is kept as its Base64 string, so the assertion on the key store below compares
        // exact strings.
        val key = QuantaKeyAgreement.publicKeyToBase64(QuantaKeyAgreement.generateKeyPair().public)
        val tablet = DeviceInfoDto(alias = "Tablet", version = "2.1", fingerprint = "tablet-fp", port = 53400, publicKey = key)

        // The peer is this same app on the loopback port, so the answer carries this device's own
        // fingerprint, as NearbyManager.fingerprint reports it.
        val answer = NearbyClient(app).register(loopbackPeer(app, port), tablet)

        assertEquals(NearbyManager.fingerprint(app), answer?.fingerprint)
        // The registry is keyed by the fingerprint the client sent, and alias and port are stored
        // as given in the DTO: 53400, not the server's port.
        val peer = NearbyPeerRegistry.getPeer("tablet-fp")!!
        assertEquals("Tablet", peer.alias)
        assertEquals(53400, peer.port)
        assertEquals(key, NearbyPeerKeyStore.getPublicKey(app, "tablet-fp"))
    }

    @Test
    fun textSentWithTheClientIsStoredAndNotified() {
        val peer = loopbackPeer(app, port)
        // Registering first exchanges keys, so the upload travels end-to-end encrypted.
        NearbyClient(app).register(peer, NearbyManager.selfInfo(app))

        // sendText gives true only when the upload was accepted.
        assertTrue(NearbyClient(app).sendText(peer, "Lunch at noon?"))

        // The stored message is waited for, not read right away; single() also fails if the text
        // was stored twice.
        pollUntil { NearbyRepository.getMessages(app, peer.fingerprint).isNotEmpty() }
        val message = NearbyRepository.getMessages(app, peer.fingerprint).single()
        assertEquals("Lunch at noon?", message.body)
        assertTrue(message.isIncoming)
        // Exactly one notification must be posted, on the "quanta_messages" channel, and its title
        // uses the sender alias, which here is this device's own alias.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("quanta_messages", notification.channelId)
        assertEquals(app.getString(R.string.nearby_notification_incoming, NearbyManager.selfInfo(app).alias),
            notification.extras.getString("android.title"))
    }

    @Test
    fun uploadWithoutThePinIsRefused() {
        // With a PIN of "4321" set in the config, this upload is expected to be refused, so
        // sendText must return false.
        app.config.nearbyPin = "4321"
        assertFalse(NearbyClient(app).sendText(loopbackPeer(app, port), "hello"))
    }

    @Test
    fun withoutAutoAcceptTheApprovalScreenDecides() {
        app.config.nearbyAutoAccept = false
        // Accept runs first and reject second; each call waits for its own approval screen.
        assertTrue(sendAndAnswer(R.id.nearby_approval_accept))
        assertFalse(sendAndAnswer(R.id.nearby_approval_reject))
    }

    @Test
    fun twoTransfersAwaitingApprovalAreAskedOneAfterTheOther() {
        app.config.nearbyAutoAccept = false
        // A concurrent queue, because both sender threads add their results to it.
        val results = ConcurrentLinkedQueue<Boolean>()
        val senders = List(2) { thread { results.add(NearbyClient(app).sendText(loopbackPeer(app, port), "May I?")) } }
        // settle waits 500 ms after the first screen appears so that the second transfer reaches
        // the server too, and is held back, before the first is answered.
        answerNextApproval(R.id.nearby_approval_accept, settle = true)
        // The second screen is answered only after the first result arrives, so the expected order
        // is [true, false]: first accepted, second rejected.
        pollUntil { results.isNotEmpty() }
        answerNextApproval(R.id.nearby_approval_reject)
        senders.forEach { it.join(10_000) }
        assertEquals(listOf(true, false), results.toList())
    }

    @Test
    fun cancelRejectsTheTransferAwaitingApproval() {
        app.config.nearbyAutoAccept = false
        val result = AtomicReference<Boolean>()
        val sender = thread { result.set(NearbyClient(app).sendText(loopbackPeer(app, port), "May I?")) }
        // A started approval activity shows that the transfer is pending on the server, so the
        // cancel below finds it waiting.
        pollUntil { shadowOf(app).nextStartedActivity != null }
        val cancel = Request.Builder().url("http://127.0.0.1:$port/api/localsend/v2/cancel").post(ByteArray(0).toRequestBody()).build()
        assertEquals(200, http.newCall(cancel).execute().use { it.code })
        sender.join(10_000)
        // assertEquals rather than assertFalse, so that a null left by a sender that has not
        // finished within the join timeout fails cleanly.
        assertEquals(false, result.get())
    }

    @Test
    fun encryptedPingFromTrustedPeerGetsPongAndUntrustedNonPingGetsNothing() {
        val self = NearbyManager.fingerprint(app)
        // Registering with itself stores this device's own key, so the payload below can be sealed
        // for its own fingerprint.
        NearbyClient(app).register(loopbackPeer(app, port), NearbyManager.selfInfo(app))
        app.config.setNearbyTrusted(self, true)
        val ping = NearbyJson.instance.encodeToString(QuantaPacket.serializer(), QuantaPacket(type = QuantaPacketTypes.PING))
        val sealed = NearbyE2EEncryption.encryptPayload(app, self, ping.toByteArray())
        // The envelope carries the sealed ping as Base64 without line breaks, in a "payload" field
        // of type "quanta.encrypted".
        val envelope = QuantaPacket(
            type = "quanta.encrypted",
            body = JsonObject(mapOf("payload" to JsonPrimitive(Base64.encodeToString(sealed, Base64.NO_WRAP)))),
        )

        // The reply body is itself a packet, decoded to check that its type is PONG.
        val reply = postPacket(self, envelope)
        assertEquals(QuantaPacketTypes.PONG, NearbyJson.instance.decodeFromString(QuantaPacket.serializer(), reply).type)
        // An unregistered fingerprint sending a plain packet that is not a ping gets an empty body
        // back.
        assertEquals("", postPacket("stranger-fp", QuantaPacket(type = QuantaPacketTypes.SMS_REQUEST_CONVERSATIONS)))
    }

    @Test
    fun companionRoutesNeedTheTokenThenListAndSendSms() {
        // Puts one inbox SMS into the provider, so the conversations route has a known address and
        // body to return.
        app.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
            put(Telephony.Sms.ADDRESS, "+15550100")
            put(Telephony.Sms.BODY, "See you at the station")
            put(Telephony.Sms.DATE, 1_700_000_000_000L)
            put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_INBOX)
        })
        // Without the token, both the companion page and the SMS API answer 403.
        assertEquals(403, get("/companion").first)
        assertEquals(403, get("/api/quanta/v1/sms/conversations").first)

        val token = CompanionAuth.token()
        // The companion page carries the token in quotes in its body.
        assertTrue(get("/companion?token=$token").second.contains("\"$token\""))
        val conversations = get("/api/quanta/v1/sms/conversations?token=$token").second
        // The whole response is the failure message, so a failed check shows what came back.
        assertTrue(conversations, conversations.contains("See you at the station") && conversations.contains("+15550100"))

        val send = Request.Builder().url("http://127.0.0.1:$port/api/quanta/v1/sms/send?token=$token")
            .post("""{"addresses":["+15550100"],"messageBody":"On my way"}""".toRequestBody("application/json".toMediaType()))
            .build()
        // The send route answers with exactly this JSON when it succeeds.
        assertEquals("""{"success":true}""", http.newCall(send).execute().use { it.body!!.string() })
        // The shadow SmsManager records the last multipart send; joining its parts must give back
        // the original body.
        val sent = shadowOf(SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId())).lastSentMultipartTextMessageParams
        assertEquals("+15550100", sent.destinationAddress)
        assertEquals("On my way", sent.parts.joinToString(""))
    }

    // Sends a text from another thread, answers the approval screen it opens, and returns the result.
    private fun sendAndAnswer(buttonId: Int): Boolean {
        val result = AtomicReference<Boolean>()
        val sender = thread { result.set(NearbyClient(app).sendText(loopbackPeer(app, port), "May I?")) }
        answerNextApproval(buttonId)
        // If the sender has not finished within 10 s, result is still null and the Boolean return
        // throws, which fails the test.
        sender.join(10_000)
        return result.get()
    }

    // Answers the next approval screen started; [settle] first gives other transfers time to reach the server.
    private fun answerNextApproval(buttonId: Int, settle: Boolean = false) {
        var started: android.content.Intent? = null
        // nextStartedActivity takes the intent off the shadow's queue, so each call sees each
        // started screen once; also keeps the intent that ended the wait.
        pollUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        if (settle) Thread.sleep(500)
        assertEquals(NearbyApprovalActivity::class.java.name, started!!.component!!.className)
        // setup() takes the activity built from that intent through its lifecycle until it is
        // ready for input.
        val approval = Robolectric.buildActivity(NearbyApprovalActivity::class.java, started).setup().get()
        // A text goes out as one file named "quanta-message.txt", so the details line reads 1 file
        // with that name.
        assertEquals(approval.getString(R.string.nearby_approval_details, 1, "quanta-message.txt"),
            approval.findViewById<TextView>(R.id.nearby_approval_details)!!.text.toString())
        approval.findViewById<View>(buttonId)!!.performClick()
    }

    /**
     * Returns the raw reply body, which may be empty, as the untrusted case expects.
     */
    private fun postPacket(fingerprint: String, packet: QuantaPacket): String {
        val body = NearbyJson.instance.encodeToString(QuantaPacket.serializer(), packet)
        val request = Request.Builder().url("http://127.0.0.1:$port/api/quanta/v1/packet?fingerprint=$fingerprint")
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        return http.newCall(request).execute().use { it.body!!.string() }
    }

    /**
     * Returns the status code together with the body, so the companion tests can check a 403 and
     * the page contents from one call.
     */
    private fun get(path: String): Pair<Int, String> =
        http.newCall(Request.Builder().url("http://127.0.0.1:$port$path").build()).execute()
            .use { it.code to it.body!!.string() }
}
