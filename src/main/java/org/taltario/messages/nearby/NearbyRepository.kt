/*
 * Records messages exchanged with nearby peers, received and sent, and serves them back to the UI.
 * Incoming payloads become either text bodies or encrypted files, then both directions go through
 * persistMessage, which writes the message row, refreshes the peer summary and unread count, and
 * posts update events. Text bodies may be encrypted at rest behind a marker prefix, which
 * getMessages reverses on read. Reads block the calling thread until the database answers.
 */
package org.taltario.messages.nearby

import android.content.Context
import android.util.Base64
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlin.text.Charsets
import org.fossify.commons.helpers.ensureBackgroundThread
import org.greenrobot.eventbus.EventBus
import org.taltario.messages.crypto.QuantaSecureFile
import org.taltario.messages.extensions.config
import org.taltario.messages.helpers.AuditLogger
import org.taltario.messages.models.Events
import org.taltario.messages.nearby.crypto.NearbyFileEncryption
import org.taltario.messages.nearby.db.NearbyDatabase
import org.taltario.messages.nearby.db.NearbyMessageEntity
import org.taltario.messages.nearby.db.NearbyPeerEntity
import org.taltario.messages.nearby.helpers.NearbyNotificationHelper

object NearbyRepository {
    // Marks message bodies stored encrypted at rest
    private const val BODY_PREFIX = "QNBODY1:"

    /**
     * Created if missing on every call, so callers can write into it without checking.
     */
    private fun filesDir(context: Context): File = File(context.filesDir, "nearby_files").also { it.mkdirs() }

    fun saveIncoming(
        context: Context,
        senderFingerprint: String,
        senderAlias: String,
        fileName: String,
        bytes: ByteArray,
        mimeType: String?
    ) = ensureBackgroundThread {
        var body: String? = null
        var path: String? = null

        // Small plain-text payloads are stored as message bodies, everything else as an encrypted file
        if (fileName == "quanta-message.txt" || (mimeType == "text/plain" && bytes.size < 64_000)) {
            body = String(bytes, Charsets.UTF_8)
        } else {
            // Each character outside letters, digits, dot, underscore and dash becomes an
            // underscore, e.g. "my file(1).pdf" becomes "my_file_1_.pdf"; the millisecond prefix
            // below keeps repeated names apart.
            val safeName = fileName.replace(Regex("[^a-zA-Z0-9._-]"), "_")
            val target = File(filesDir(context), "${System.currentTimeMillis()}_$safeName")
            NearbyFileEncryption.writeFile(context, target, bytes)
            path = target.absolutePath
        }

        // File name and MIME type are passed only when the payload became a file, so a text
        // message row carries neither.
        persistMessage(
            context, senderFingerprint, senderAlias, body, path,
            if (body == null) fileName else null, if (body == null) mimeType else null, true
        )
        // Incognito peers still have the message stored and logged; only the notification is
        // skipped.
        if (!context.config.isNearbyIncognito(senderFingerprint)) {
            NearbyNotificationHelper.showIncoming(context, senderFingerprint, senderAlias, body ?: fileName)
        }
        AuditLogger.log(context, "nearby_receive from=$senderAlias")
    }

    fun saveOutgoing(
        context: Context,
        peerFingerprint: String,
        peerAlias: String,
        body: String?,
        filePath: String?,
        fileName: String?,
        mimeType: String?
    ) = ensureBackgroundThread {
        persistMessage(context, peerFingerprint, peerAlias, body, filePath, fileName, mimeType, false)
        AuditLogger.log(context, "nearby_send to=$peerAlias")
    }

    // One at a time, so the unread count read below is not raced by another message's write.
    @Synchronized
    private fun persistMessage(
        context: Context,
        peerFingerprint: String,
        peerAlias: String,
        body: String?,
        filePath: String?,
        fileName: String?,
        mimeType: String?,
        isIncoming: Boolean
    ) {
        val dao = NearbyDatabase.getInstance(context).nearbyDao()
        val now = System.currentTimeMillis()
        // Built from the plaintext before encryption, cut to 120 characters; without a body it
        // falls back to the file name, then to "File".
        val preview = body?.take(120) ?: fileName ?: "File"
        val storedBody = encryptBodyIfNeeded(context, body)

        runBlocking {
            dao.insertMessage(
                NearbyMessageEntity(
                    id = UUID.randomUUID().toString(),
                    peerFingerprint = peerFingerprint,
                    peerAlias = peerAlias,
                    body = storedBody,
                    filePath = filePath,
                    fileName = fileName,
                    mimeType = mimeType,
                    isIncoming = isIncoming,
                    timestamp = now
                )
            )
            val existing = dao.getPeer(peerFingerprint)
            dao.upsertPeer(
                NearbyPeerEntity(
                    fingerprint = peerFingerprint,
                    alias = peerAlias,
                    lastMessage = preview,
                    lastTimestamp = now,
                    unreadCount = (existing?.unreadCount ?: 0) + if (isIncoming) 1 else 0
                )
            )
        }
        // Posted after both writes finish, so listeners that reload see the new message and peer
        // summary.
        EventBus.getDefault().post(Events.NearbyMessagesUpdated())
        EventBus.getDefault().post(Events.NearbyInboxUpdated())
    }

    fun getPeers(context: Context, includeIncognito: Boolean = true): List<NearbyPeerEntity> {
        return runBlocking(Dispatchers.IO) {
            NearbyDatabase.getInstance(context).nearbyDao().getPeers()
                .filter { includeIncognito || !context.config.isNearbyIncognito(it.fingerprint) }
        }
    }

    fun getInboxPeers(context: Context): List<NearbyPeerEntity> {
        // First five non-incognito peers, in the order the DAO returns them.
        return getPeers(context, includeIncognito = false).take(5)
    }

    fun getMessages(context: Context, fingerprint: String): List<NearbyMessageEntity> {
        return runBlocking {
            val rows = NearbyDatabase.getInstance(context).nearbyDao().getMessages(fingerprint)
            // Only the returned copies hold plaintext; stored rows keep the prefixed form.
            rows.map { it.copy(body = decryptBodyIfNeeded(context, it.body)) }
        }
    }

    fun markPeerRead(context: Context, fingerprint: String) {
        runBlocking {
            NearbyDatabase.getInstance(context).nearbyDao().clearUnread(fingerprint)
        }
        EventBus.getDefault().post(Events.NearbyInboxUpdated())
    }

    fun readFileBytes(context: Context, path: String): ByteArray =
        NearbyFileEncryption.readFile(context, File(path))

    private fun encryptBodyIfNeeded(context: Context, body: String?): String? {
        // Null or blank bodies pass through, so they never gain the prefix.
        if (body.isNullOrBlank()) return body
        if (!context.config.nearbyEncryptAtRest) return body
        // Prefix followed by single-line Base64 of the encrypted UTF-8 bytes, which
        // decryptBodyIfNeeded strips and reverses.
        return BODY_PREFIX + Base64.encodeToString(
            QuantaSecureFile.encrypt(body.toByteArray(Charsets.UTF_8)),
            Base64.NO_WRAP
        )
    }

    fun decryptBodyIfNeeded(context: Context, body: String?): String? {
        // A prefixed body is decrypted whether or not encryption at rest is on now, and stays
        // as stored text when decryption fails.
        if (body.isNullOrBlank() || !body.startsWith(BODY_PREFIX)) return body
        val enc = Base64.decode(body.removePrefix(BODY_PREFIX), Base64.NO_WRAP)
        return runCatching {
            String(QuantaSecureFile.decrypt(enc), Charsets.UTF_8)
        }.getOrElse { body }
    }
}
