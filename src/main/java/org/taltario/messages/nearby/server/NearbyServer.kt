/*
 * Runs an embedded Ktor CIO HTTP server on the device that answers the LocalSend v2 transfer
 * routes and a set of Quanta companion routes. start() tries the configured port and then up to 24
 * ports above it, builds each engine in createServer, and returns only once one accepts loopback
 * connections; the port that bound is kept in activePort and written back to config when it
 * differs. A sender calls prepare-upload, which runs the PIN, block-list and approval checks and
 * then records an UploadSession with one random token per file; each upload spends one token, and
 * the session is dropped after its last token is spent or on cancel. Companion routes also need
 * companionAllowed, and the packet route decrypts packets before handing them to NearbyPluginHub.
 */
package org.taltario.messages.nearby.server

import android.content.Context
import android.os.Build
import android.util.Base64
import android.util.Log
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.Application
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.cio.CIOApplicationEngine
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.EngineConnectorBuilder
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.plugins.origin
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.routing
import java.net.BindException
import java.net.Socket
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.taltario.messages.crypto.PayloadEnvelope
import org.taltario.messages.crypto.QuantaIdentity
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.NearbyRepository
import org.taltario.messages.nearby.NearbyTransferApproval
import org.taltario.messages.nearby.PendingTransferRequest
import org.taltario.messages.nearby.companion.CompanionWebPage
import org.taltario.messages.nearby.crypto.NearbyCertificate
import org.taltario.messages.nearby.crypto.NearbyE2EEncryption
import org.taltario.messages.nearby.plugins.CompanionAuth
import org.taltario.messages.nearby.plugins.NearbyPluginHub
import org.taltario.messages.nearby.plugins.QuantaPacket
import org.taltario.messages.nearby.plugins.impl.FindMyPhonePlugin
import org.taltario.messages.nearby.plugins.sms.SmsSyncService
import org.taltario.messages.nearby.protocol.DeviceInfoDto
import org.taltario.messages.nearby.protocol.NearbyJson
import org.taltario.messages.nearby.protocol.PrepareUploadRequest
import org.taltario.messages.nearby.protocol.PrepareUploadResponse

/**
 * Holds one engine at a time; onRegister gets each registering peer's info and remote host, and
 * certBundle supplies the fingerprint advertised in deviceInfo.
 */
class NearbyServer(
    private val context: Context,
    private val certBundle: NearbyCertificate.CertBundle,
    private val onRegister: (DeviceInfoDto, String) -> Unit,
) {
    private companion object {
        const val TAG = "NearbyServer"
    }

    /**
     * Set only after createServer has confirmed the port is listening; stop clears it.
     */
    private var server: EmbeddedServer<CIOApplicationEngine, CIOApplicationEngine.Configuration>? = null
    /**
     * Starts as the configured port so deviceInfo has a value before start runs; start overwrites
     * it with the port that actually bound.
     */
    private var activePort: Int = context.config.nearbyPort
    /**
     * Read and written from concurrent request handlers: prepare-upload adds entries, and upload
     * or cancel removes them.
     */
    private val uploadSessions = ConcurrentHashMap<String, UploadSession>()

    /**
     * Reported in deviceInfo; the engine is given only a plain connector, no TLS.
     */
    fun protocol(): String = "http"

    fun boundPort(): Int = activePort

    /**
     * Built on every call, so alias, public key and capabilities changes show up at the next info
     * or register request.
     */
    fun deviceInfo(): DeviceInfoDto = DeviceInfoDto(
        alias = context.config.nearbyAlias,
        version = "2.1",
        deviceModel = Build.MODEL,
        deviceType = "mobile",
        fingerprint = certBundle.fingerprint,
        port = activePort,
        protocol = protocol(),
        download = true,
        publicKey = QuantaIdentity.getPublicKeyBase64(context),
        capabilities = NearbyPluginHub.enabledCapabilities(context),
    )

    fun start() {
        // Stopping first lets start be called again to restart, and the short pause comes before
        // any port is probed.
        stop()
        Thread.sleep(350)
        // The companion auth state is reset on every start, before any route can answer.
        CompanionAuth.reset()
        // Out-of-range settings are clamped, e.g. 80 becomes 1024 and 70000 becomes 65000.
        val configuredPort = context.config.nearbyPort.coerceIn(1024, 65000)
        // With 53317 configured the candidates are 53317 through 53341, 25 ports in order.
        val candidates = portCandidates(configuredPort)
        var lastError: Throwable? = null
        for (port in candidates) {
            // This probe binds and releases the port at once, so a port that passes can still fail
            // in createServer; that case is caught below.
            if (!isTcpPortAvailable(port)) {
                Log.w(TAG, "Port $port busy (pre-check), trying next")
                continue
            }
            try {
                server = createServer(port)
                activePort = port
                // Saving a fallback port means the next start tries it first.
                if (port != configuredPort) {
                    context.config.nearbyPort = port
                    Log.i(TAG, "Nearby HTTP listening on fallback port $port")
                } else {
                    Log.i(TAG, "Nearby HTTP listening on port $port")
                }
                return
            } catch (error: Throwable) {
                lastError = error
                stop()
                // Only bind-related or HTTPS-unsupported errors move on to the next port; any
                // other error is rethrown at once.
                if (isAddressInUse(error) || isRecoverableEngineError(error)) {
                    Log.w(TAG, "Port $port unavailable, trying next", error)
                    continue
                }
                throw error
            }
        }
        // If every port failed the pre-check, no error was recorded, so a fresh BindException is
        // thrown instead.
        throw lastError ?: BindException("No available port for Nearby server")
    }

    private fun createServer(port: Int): EmbeddedServer<CIOApplicationEngine, CIOApplicationEngine.Configuration> {
        val engine = embeddedServer(
            CIO,
            configure = {
                connectors.add(
                    EngineConnectorBuilder().apply {
                        // Binding to all interfaces lets peers on the local network reach the
                        // server, not just loopback.
                        host = "0.0.0.0"
                        this.port = port
                    },
                )
            },
        ) {
            install(ContentNegotiation) {
                json(NearbyJson.instance)
            }
            configureRoutes(this)
        }
        // start(wait = false) returns without blocking, so binding is confirmed separately below.
        engine.start(wait = false)
        // A port that never accepts is stopped and reported as a BindException, which
        // isAddressInUse treats as recoverable, so start goes on to the next candidate.
        if (!waitUntilListening(port)) {
            runCatching { engine.stop(500, 1000) }
            throw BindException("Nearby server did not bind on port $port")
        }
        return engine
    }

    // Polls the loopback port until the engine accepts connections or the timeout passes.
    private fun waitUntilListening(port: Int, timeoutMs: Long = 5000L): Boolean {
        // Each failed attempt costs up to 300 ms of connect timeout plus a 40 ms sleep, so within
        // 5000 ms there are roughly 15 or more tries.
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            try {
                Socket().use { socket ->
                    socket.soTimeout = 300
                    socket.connect(java.net.InetSocketAddress("127.0.0.1", port), 300)
                }
                return true
            } catch (_: Exception) {
                Thread.sleep(40)
            }
        }
        return false
    }

    /**
     * Gives the engine 1000 ms of grace and 3000 ms in total to stop; with no server it only
     * stores null again.
     */
    fun stop() {
        server?.stop(1000, 3000)
        server = null
    }

    private fun portCandidates(preferred: Int): List<Int> {
        // start clamps the port to at least 1024 first, so 53317 is used here only when a caller
        // passes zero or less.
        val base = preferred.takeIf { it > 0 } ?: 53317
        return listOf(base) + (1..24).map { base + it }
    }

    private fun isTcpPortAvailable(port: Int): Boolean {
        return try {
            // reuseAddress lets a port whose old connections are still closing count as free.
            java.net.ServerSocket().use { socket ->
                socket.reuseAddress = true
                socket.bind(java.net.InetSocketAddress("0.0.0.0", port))
            }
            true
        } catch (_: BindException) {
            false
        } catch (_: java.net.SocketException) {
            false
        }
    }

    /**
     * Walks the whole cause chain for an UnsupportedOperationException whose message mentions
     * HTTPS, then falls back to the address-in-use test.
     */
    private fun isRecoverableEngineError(error: Throwable): Boolean {
        var current: Throwable? = error
        while (current != null) {
            if (
                current is UnsupportedOperationException &&
                current.message?.contains("HTTPS", ignoreCase = true) == true
            ) {
                return true
            }
            current = current.cause
        }
        return isAddressInUse(error)
    }

    /**
     * Matches a BindException anywhere in the cause chain, or a message with either text, e.g. a
     * wrapped SocketException reading "bind failed: EADDRINUSE".
     */
    private fun isAddressInUse(error: Throwable): Boolean {
        var current: Throwable? = error
        while (current != null) {
            if (current is BindException) return true
            val message = current.message.orEmpty()
            if (message.contains("Address already in use", ignoreCase = true)) return true
            if (message.contains("EADDRINUSE", ignoreCase = true)) return true
            current = current.cause
        }
        return false
    }

    private fun configureRoutes(app: Application) {
        app.routing {
            get("/api/localsend/v2/info") {
                call.respond(deviceInfo())
            }
            // The peer is passed to onRegister before this device replies with its own info.
            post("/api/localsend/v2/register") {
                val peer = call.receive<DeviceInfoDto>()
                onRegister(peer, call.request.origin.remoteHost)
                call.respond(deviceInfo())
            }
            post("/api/localsend/v2/prepare-upload") {
                // With a PIN set, a request without the same PIN is refused before anything is read.
                val pin = context.config.nearbyPin
                // An empty PIN setting turns the check off.
                if (pin.isNotEmpty() && call.request.queryParameters["pin"] != pin) {
                    call.respond(HttpStatusCode.Unauthorized)
                    return@post
                }
                val request = call.receive<PrepareUploadRequest>()
                val sender = request.info
                // Blocked peers are refused; auto-accept or a trusted sender skips the approval
                // screen, which otherwise holds this request until the user answers.
                val accepted = !context.config.isNearbyBlocked(sender.fingerprint) && (
                    context.config.nearbyAutoAccept || context.config.isNearbyTrusted(sender.fingerprint) ||
                        withContext(Dispatchers.IO) {
                            NearbyTransferApproval.awaitApproval(
                                context,
                                PendingTransferRequest(sender.fingerprint, sender.alias, request.files),
                            )
                        }
                    )
                if (!accepted) {
                    call.respond(HttpStatusCode.Forbidden)
                    return@post
                }
                val sessionId = UUID.randomUUID().toString()
                // Each file id gets its own random token, e.g. files a and b yield two tokens,
                // both returned to the sender.
                val tokens = request.files.keys.associateWith { UUID.randomUUID().toString() }
                // The session is stored before the response goes out, so the sender can upload as
                // soon as it has the tokens.
                uploadSessions[sessionId] = UploadSession(
                    senderFingerprint = sender.fingerprint,
                    senderAlias = sender.alias,
                    files = request.files.mapValues { (_, file) -> FileMeta(file.fileName, file.size, file.fileType) },
                    tokens = ConcurrentHashMap(tokens),
                )
                call.respond(PrepareUploadResponse(sessionId, tokens))
            }
            post("/api/localsend/v2/upload") {
                val params = call.request.queryParameters
                val sessionId = params["sessionId"].orEmpty()
                val fileId = params["fileId"].orEmpty()
                val session = uploadSessions[sessionId]
                val file = session?.files?.get(fileId)
                val token = params["token"]
                // Each token is good for one upload of its own file in its own session.
                if (session == null || file == null || token == null || !session.tokens.remove(fileId, token)) {
                    call.respond(HttpStatusCode.Forbidden)
                    return@post
                }
                // The session is removed once its last token is spent, before the body is read, so
                // a failed read still uses up the token.
                if (session.tokens.isEmpty()) uploadSessions.remove(sessionId)
                val received = call.receive<ByteArray>()
                // End-to-end encrypted payloads carry the Nearby magic; one that does not decrypt is
                // kept as received.
                val bytes = if (PayloadEnvelope.isNearbyEncrypted(received)) {
                    // The key is chosen by the fingerprint stored at prepare-upload, not by
                    // anything in the upload request.
                    NearbyE2EEncryption.decryptPayload(context, session.senderFingerprint, received) ?: received
                } else {
                    received
                }
                // The file name and type come from the prepare-upload metadata, not from the
                // upload request.
                NearbyRepository.saveIncoming(context, session.senderFingerprint, session.senderAlias, file.fileName, bytes, file.fileType)
                call.respond(HttpStatusCode.OK)
            }
            post("/api/localsend/v2/cancel") {
                // Cancelling rejects a transfer still waiting on the approval screen and drops the
                // session's unused tokens.
                NearbyTransferApproval.resolve(false)
                // A cancel without a sessionId still rejects any pending approval.
                call.request.queryParameters["sessionId"]?.let { uploadSessions.remove(it) }
                call.respond(HttpStatusCode.OK)
            }
            post("/api/localsend/v2/prepare-download") {
                // Downloads from this device are refused on every request.
                call.respond(HttpStatusCode.Forbidden)
            }
            // Adds the Quanta routes to the same application routing as the LocalSend routes.
            configureQuantaRoutes(app)
        }
    }

    private fun configureQuantaRoutes(app: Application) {
        app.routing {
            get("/companion") {
                if (!companionAllowed(call.request.queryParameters["token"])) {
                    call.respond(HttpStatusCode.Forbidden)
                    return@get
                }
                // The page embeds the current companion token, so its own follow-up requests can
                // pass companionAllowed.
                call.respondText(CompanionWebPage.html(context.config.nearbyAlias, CompanionAuth.token()), ContentType.Text.Html)
            }
            get("/api/quanta/v1/info") {
                call.respond(deviceInfo())
            }
            get("/api/quanta/v1/sms/conversations") {
                if (!companionAllowed(call.request.queryParameters["token"])) {
                    call.respond(HttpStatusCode.Forbidden)
                    return@get
                }
                call.respond(SmsSyncService.conversationsJson(context))
            }
            get("/api/quanta/v1/sms/conversations/{threadId}/messages") {
                val params = call.request.queryParameters
                // A missing or non-numeric thread id gets the same 403 as a bad token.
                val threadId = call.parameters["threadId"]?.toLongOrNull()
                if (!companionAllowed(params["token"]) || threadId == null) {
                    call.respond(HttpStatusCode.Forbidden)
                    return@get
                }
                // Missing or unparsable paging values fall back to 50 and 0.
                val limit = params["limit"]?.toIntOrNull() ?: 50
                val offset = params["offset"]?.toIntOrNull() ?: 0
                call.respond(SmsSyncService.messagesJson(context, threadId, limit, offset))
            }
            post("/api/quanta/v1/sms/send") {
                if (!companionAllowed(call.request.queryParameters["token"])) {
                    call.respond(HttpStatusCode.Forbidden)
                    return@post
                }
                val request = call.receive<SmsSendRequest>()
                val sent = SmsSyncService.sendMessage(context, request.addresses, request.messageBody, request.subId)
                // Replies with a JSON object such as {"success": false} when sending fails.
                call.respond(buildJsonObject { put("success", sent) })
            }
            post("/api/quanta/v1/findmyphone") {
                // Ringing also needs the separate find-phone setting to be on.
                if (!companionAllowed(call.request.queryParameters["token"]) || !context.config.companionFindPhone) {
                    call.respond(HttpStatusCode.Forbidden)
                    return@post
                }
                FindMyPhonePlugin.ring(context)
                call.respond(HttpStatusCode.OK)
            }
            post("/api/quanta/v1/packet") {
                // This route has no companion token check; the query fingerprint picks the
                // decryption key and is passed to the plugins, and it is empty when absent.
                val fingerprint = call.request.queryParameters["fingerprint"].orEmpty()
                val packet = unwrapPacket(fingerprint, call.receive<QuantaPacket>())
                // The plugin's reply is the response body; a packet no plugin answers gets an empty 200.
                val reply = NearbyPluginHub.dispatch(context, fingerprint, packet)
                if (reply != null) call.respond(reply) else call.respond(HttpStatusCode.OK)
            }
        }
    }

    // The companion page and its routes answer only while the companion is on and with its token.
    private fun companionAllowed(token: String?): Boolean =
        context.config.companionWebEnabled && CompanionAuth.isValid(token)

    // Decrypts an end-to-end encrypted packet; anything else, or a payload that can't be decrypted, is returned as is.
    private fun unwrapPacket(peerFingerprint: String, packet: QuantaPacket): QuantaPacket {
        if (packet.type != "quanta.encrypted") return packet
        // A JSON string's toString keeps its quotes, which trim removes; a packet with no payload
        // is returned unchanged.
        val encoded = packet.body["payload"]?.toString()?.trim('"') ?: return packet
        // NO_WRAP decoding matches a single-line payload; malformed Base64 throws
        // IllegalArgumentException.
        val raw = Base64.decode(encoded, Base64.NO_WRAP)
        val decrypted = NearbyE2EEncryption.decryptPayload(context, peerFingerprint, raw) ?: return packet
        // The decrypted bytes must be a UTF-8 JSON packet; text that does not parse makes
        // decodeFromString throw.
        return NearbyJson.instance.decodeFromString(QuantaPacket.serializer(), String(decrypted, Charsets.UTF_8))
    }

    // Files granted by one prepare-upload, with the one-use token of each file id.
    private class UploadSession(
        val senderFingerprint: String,
        val senderAlias: String,
        val files: Map<String, FileMeta>,
        val tokens: MutableMap<String, String>,
    )

    /**
     * Body of the SMS send route; subId may be left out and then is null.
     */
    @Serializable
    private data class SmsSendRequest(
        val addresses: List<String>,
        val messageBody: String,
        val subId: Int? = null,
    )
}
