package org.taltario.messages.nearby.client

import android.content.Context
import android.util.Log
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.NearbyManager
import org.taltario.messages.nearby.NearbyPeer
import org.taltario.messages.nearby.crypto.NearbyE2EEncryption
import org.taltario.messages.nearby.crypto.NearbyPeerKeyStore
import org.taltario.messages.nearby.plugins.QuantaPacket
import org.taltario.messages.nearby.protocol.DeviceInfoDto
import org.taltario.messages.nearby.protocol.FileMetadataDto
import org.taltario.messages.nearby.protocol.NearbyJson
import org.taltario.messages.nearby.protocol.PrepareUploadRequest
import org.taltario.messages.nearby.protocol.PrepareUploadResponse

/**
 * HTTP client for another device's Nearby server. Every call blocks, so callers run it off the main
 * thread; network and protocol failures come back as null or false, never as exceptions.
 */
class NearbyClient(private val context: Context) {
    /**
     * One shared OkHttpClient, so every NearbyClient reuses the same connection pool and timeouts.
     */
    private companion object {
        const val TAG = "NearbyClient"
        val JSON = "application/json".toMediaType()
        val OCTET_STREAM = "application/octet-stream".toMediaType()

        // The read timeout outlasts the receiver's 90-second approval wait in prepare-upload.
        val http: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(100, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Reads the device info of whatever Nearby server answers at [ip] and [port].
     */
    fun info(ip: String, port: Int): DeviceInfoDto? = guarded(null) {
        // An address that toHttpUrl rejects, such as an IPv6 literal without brackets, throws
        // here. guarded turns that into null.
        val url = "http://$ip:$port/api/localsend/v2/info".toHttpUrl()
        execute(Request.Builder().url(url).get().build())
            ?.let { NearbyJson.instance.decodeFromString(DeviceInfoDto.serializer(), it) }
    }

    /**
     * Introduces this device to [peer]. The peer answers with its own info, whose public key is
     * saved so later transfers to it can be end-to-end encrypted.
     */
    fun register(peer: NearbyPeer, selfInfo: DeviceInfoDto): DeviceInfoDto? = guarded(null) {
        val body = NearbyJson.instance.encodeToString(DeviceInfoDto.serializer(), selfInfo)
        val request = Request.Builder()
            .url(urlBuilder(peer, "/api/localsend/v2/register").build())
            .post(body.toRequestBody(JSON))
            .build()
        // A 2xx with an empty body gives "". Decoding that throws, so the call returns null.
        val info = execute(request)?.let { NearbyJson.instance.decodeFromString(DeviceInfoDto.serializer(), it) }
        // The key is saved under the fingerprint the answer reports, not under peer.fingerprint.
        info?.publicKey?.let { NearbyPeerKeyStore.savePublicKey(context, info.fingerprint, it) }
        info
    }

    /**
     * Posts a packet as this device; the receiver's reply, if any, is not read here.
     */
    fun sendPacket(peer: NearbyPeer, packet: QuantaPacket): Boolean = guarded(false) {
        // The fingerprint query parameter tells the receiver which device sent the packet.
        val url = urlBuilder(peer, "/api/quanta/v1/packet")
            .addQueryParameter("fingerprint", NearbyManager.fingerprint(context))
            .build()
        val body = NearbyJson.instance.encodeToString(QuantaPacket.serializer(), packet)
        // Any 2xx counts as sent, even with an empty body.
        execute(Request.Builder().url(url).post(body.toRequestBody(JSON)).build()) != null
    }

    /**
     * Text travels as the file quanta-message.txt, which the receiver stores as a message body.
     */
    fun sendText(peer: NearbyPeer, text: String): Boolean =
        sendFile(peer, "quanta-message.txt", text.toByteArray(Charsets.UTF_8), "text/plain")

    /**
     * Asks [peer] to accept one file (prepare-upload), then uploads it with the session and token it
     * granted. False when refused or unreachable.
     */
    fun sendFile(peer: NearbyPeer, fileName: String, bytes: ByteArray, mimeType: String?): Boolean = guarded(false) {
        // This random id is both the key in the files map and the key used to look up the granted
        // token.
        val fileId = UUID.randomUUID().toString()
        val prepare = PrepareUploadRequest(
            info = NearbyManager.selfInfo(context),
            files = mapOf(fileId to FileMetadataDto(id = fileId, fileName = fileName, size = bytes.size.toLong(), fileType = mimeType)),
        )
        val prepareUrl = urlBuilder(peer, "/api/localsend/v2/prepare-upload").build()
        val prepareBody = NearbyJson.instance.encodeToString(PrepareUploadRequest.serializer(), prepare)
        val session = execute(Request.Builder().url(prepareUrl).post(prepareBody.toRequestBody(JSON)).build())
            ?.let { NearbyJson.instance.decodeFromString(PrepareUploadResponse.serializer(), it) }
            ?: return@guarded false
        // Without a token for this fileId, nothing is uploaded.
        val token = session.files[fileId] ?: return@guarded false

        // The payload is end-to-end encrypted only while that setting is on and the peer's key is
        // known; the receiver recognises it by the Nearby magic.
        val payload = if (context.config.nearbyE2eEnabled && NearbyPeerKeyStore.hasKey(context, peer.fingerprint)) {
            // The peer's key is looked up by peer.fingerprint, the same value hasKey checked.
            NearbyE2EEncryption.encryptPayload(context, peer.fingerprint, bytes)
        } else {
            bytes
        }
        val uploadUrl = urlBuilder(peer, "/api/localsend/v2/upload")
            .addQueryParameter("sessionId", session.sessionId)
            .addQueryParameter("fileId", fileId)
            .addQueryParameter("token", token)
            .build()
        // Only a 2xx answer to the upload counts as success.
        execute(Request.Builder().url(uploadUrl).post(payload.toRequestBody(OCTET_STREAM)).build()) != null
    }

    /**
     * Every path starts with "/", so a baseUrl ending in "/" would produce a double slash and a
     * different path.
     */
    private fun urlBuilder(peer: NearbyPeer, path: String): HttpUrl.Builder =
        "${peer.baseUrl}$path".toHttpUrl().newBuilder()

    // Returns the response body of a 2xx answer, or null for any other answer.
    private fun execute(request: Request): String? =
        http.newCall(request).execute().use { response ->
            if (response.isSuccessful) response.body?.string().orEmpty() else null
        }

    // Bad addresses, network errors and unreadable answers all end here as the call's failure value.
    private inline fun <T> guarded(failure: T, block: () -> T): T = try {
        // Catching Throwable turns Errors as well as exceptions into the failure value.
        block()
    } catch (t: Throwable) {
        Log.w(TAG, "Nearby request failed", t)
        failure
    }
}
