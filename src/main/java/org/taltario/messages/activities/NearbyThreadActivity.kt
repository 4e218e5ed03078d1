package org.taltario.messages.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.File
import kotlin.LazyThreadSafetyMode
import org.fossify.commons.extensions.toast
import org.fossify.commons.helpers.NavigationIcon
import org.fossify.commons.helpers.ensureBackgroundThread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.taltario.messages.R
import org.taltario.messages.adapters.NearbyMessagesAdapter
import org.taltario.messages.databinding.ActivityNearbyThreadBinding
import org.taltario.messages.extensions.config
import org.taltario.messages.helpers.QuantaSettingsUi
import org.taltario.messages.models.Events
import org.taltario.messages.nearby.NearbyPeer
import org.taltario.messages.nearby.NearbyPeerRegistry
import org.taltario.messages.nearby.NearbyRepository
import org.taltario.messages.nearby.client.NearbyClient
import org.taltario.messages.nearby.db.NearbyMessageEntity
import org.taltario.messages.ui.theme.QuantaThemeBridge

/**
 * One conversation with a nearby device: its stored messages, marked read while shown, and a bar
 * that sends text and files to the device's address.
 */
class NearbyThreadActivity : SimpleActivity() {
    //region View and Data
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityNearbyThreadBinding.inflate(layoutInflater) }
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { NearbyMessagesAdapter(this) { openFile(it) } }
    /**
     * Set in onCreate before any handler or send can read it.
     */
    private lateinit var peer: NearbyPeer

    /**
     * A cancelled pick gives a null uri and sends nothing.
     */
    private val pickFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { sendFile(it) }
    }
    //endregion View and Data

    //region Override Funs
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupEdgeToEdge(padBottomImeAndSystem = listOf(binding.nearbyThreadCompose))
        // The extras are the ones NearbyNotificationHelper puts on its intent; a missing port
        // falls back to the configured one.
        peer = NearbyPeer(
            fingerprint = intent.getStringExtra(EXTRA_FINGERPRINT).orEmpty(),
            alias = intent.getStringExtra(EXTRA_ALIAS).orEmpty(),
            ipAddress = intent.getStringExtra(EXTRA_IP).orEmpty(),
            port = intent.getIntExtra(EXTRA_PORT, config.nearbyPort),
        )
        binding.nearbyThreadToolbar.title = peer.alias
        // stackFromEnd keeps a short conversation at the bottom, next to the compose bar.
        binding.nearbyThreadList.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        binding.nearbyThreadList.adapter = adapter
        binding.nearbyThreadSend.setOnClickListener { sendText() }
        // Any file type may be picked.
        binding.nearbyThreadAttach.setOnClickListener { pickFile.launch("*/*") }
        // Registered until onDestroy, so updates that arrive while the screen is paused still
        // refresh the list.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        setupTopAppBar(binding.nearbyThreadAppbar, NavigationIcon.Arrow)
        QuantaSettingsUi.applySettingsChrome(this, binding.root, binding.nearbyThreadAppbar)
        // The screen has no holder apart from its app bar, so the bar's own colours are put back.
        QuantaThemeBridge.applyTopToolbar(this, binding.nearbyThreadAppbar)
        QuantaThemeBridge.applyComposeField(this, binding.nearbyThreadCompose, binding.nearbyThreadInput, listOf(binding.nearbyThreadAttach))
        refreshMessages()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
    //endregion Override Funs

    //region Events
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessagesUpdated(event: Events.NearbyMessagesUpdated) = refreshMessages()
    //endregion Events

    //region Funs
    /**
     * Loads the stored messages and marks the peer read, since they are now on screen.
     */
    private fun refreshMessages() {
        val messages = NearbyRepository.getMessages(this, peer.fingerprint)
        adapter.updateItems(messages)
        // The list scrolls to the newest message; an empty list is skipped, since its last
        // position would be -1.
        if (messages.isNotEmpty()) binding.nearbyThreadList.scrollToPosition(messages.size - 1)
        // This also runs on every update event. Messages that arrive while the screen is paused
        // behind another are therefore marked read too.
        NearbyRepository.markPeerRead(this, peer.fingerprint)
    }

    private fun sendText() {
        val text = binding.nearbyThreadInput.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return
        // The field is cleared and the message saved only on success, so a failed text stays in
        // the field to be sent again.
        send({ client, target -> client.sendText(target, text) }) { ok ->
            if (ok) {
                binding.nearbyThreadInput.setText("")
                NearbyRepository.saveOutgoing(this, peer.fingerprint, peer.alias, text, null, null, null)
            }
        }
    }

    private fun sendFile(uri: Uri) {
        // The name is the provider's display name, then the uri's last path segment, then "file".
        val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: "file"
        val mimeType = contentResolver.getType(uri) ?: "application/octet-stream"
        // The whole file is held in memory. A thrown exception or a null stream leaves bytes null,
        // and the send is refused with a toast.
        val bytes = runCatching { contentResolver.openInputStream(uri)?.use { it.readBytes() } }.getOrNull()
        if (bytes == null) {
            toast(R.string.nearby_send_failed)
            return
        }
        send({ client, target -> client.sendFile(target, name, bytes, mimeType) }) { ok ->
            if (ok) NearbyRepository.saveOutgoing(this, peer.fingerprint, peer.alias, null, null, name, mimeType)
        }
    }

    /**
     * Sends off the main thread to the address known for the peer: the registry's when it has
     * seen the device, the one from the intent otherwise.
     */
    private fun send(transfer: (NearbyClient, NearbyPeer) -> Boolean, onDone: (Boolean) -> Unit) {
        // The registry is read at send time, so an address seen after the screen opened is used.
        val target = NearbyPeerRegistry.getPeer(peer.fingerprint) ?: peer
        ensureBackgroundThread {
            val ok = transfer(NearbyClient(this), target)
            runOnUiThread {
                // The toast covers a failure; onDone is called either way, with false on failure.
                if (!ok) toast(R.string.nearby_send_failed)
                onDone(ok)
            }
        }
    }

    /**
     * Received files may be stored encrypted, so the plain bytes are written to a copy and shared
     * with the viewer through the FileProvider.
     */
    private fun openFile(message: NearbyMessageEntity) {
        val path = message.filePath ?: return
        runCatching {
            // One plain copy at a time: the previous one is removed first.
            val dir = File(filesDir, "nearby_open").apply { deleteRecursively(); mkdirs() }
            // The copy keeps the stored file's name.
            val file = File(dir, File(path).name)
            file.writeBytes(NearbyRepository.readFileBytes(this, path))
            // The authority must match the FileProvider declared for the app, and the file must
            // lie in its configured paths. Otherwise this throws, and the failure toast is shown.
            val uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
            val view = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, message.mimeType ?: "application/octet-stream")
                // Only the chosen viewer gets read access, and only to this uri.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(view, message.fileName))
        }.onFailure { toast(R.string.nearby_open_failed) }
    }
    //endregion Funs

    companion object {
        /**
         * These keys are shared with NearbyNotificationHelper; renaming one here without the other
         * loses that extra.
         */
        const val EXTRA_FINGERPRINT = "nearby_fingerprint"
        const val EXTRA_ALIAS = "nearby_alias"
        const val EXTRA_IP = "nearby_ip"
        const val EXTRA_PORT = "nearby_port"

        /**
         * Builds the intent with the extras NearbyNotificationHelper sets, taking the address from
         * the registry when the device has been seen.
         */
        fun intentFor(context: Context, fingerprint: String, alias: String): Intent {
            val known = NearbyPeerRegistry.getPeer(fingerprint)
            return Intent(context, NearbyThreadActivity::class.java).apply {
                putExtra(EXTRA_FINGERPRINT, fingerprint)
                putExtra(EXTRA_ALIAS, alias)
                // A device the registry has not seen gets an empty address and the configured
                // port.
                putExtra(EXTRA_IP, known?.ipAddress ?: "")
                putExtra(EXTRA_PORT, known?.port ?: context.config.nearbyPort)
            }
        }
    }
}
