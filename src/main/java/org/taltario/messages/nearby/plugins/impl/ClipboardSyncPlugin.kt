package org.taltario.messages.nearby.plugins.impl

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.plugins.NearbyPlugin
import org.taltario.messages.nearby.plugins.QuantaPacket
import org.taltario.messages.nearby.plugins.QuantaPacketTypes
import org.taltario.messages.nearby.plugins.string
import org.taltario.messages.services.ClipboardRelayService

/**
 * Puts text a trusted peer copied (`quanta.clipboard`) on this clipboard, and answers a peer that
 * connects (`quanta.clipboard.connect`) with what is copied here now. Copies made here are relayed by
 * [ClipboardRelayService]. Gated by [Config.companionClipboard].
 */
class ClipboardSyncPlugin : NearbyPlugin {
    override val packetTypes = setOf(QuantaPacketTypes.CLIPBOARD, QuantaPacketTypes.CLIPBOARD_CONNECT)

    override fun isEnabled(context: Context) = context.config.companionClipboard

    override suspend fun onPacket(
        context: Context, peerFingerprint: String, packet: QuantaPacket,
    ): QuantaPacket? {
        if (packet.type == QuantaPacketTypes.CLIPBOARD_CONNECT) {
            val text = shareableText(context) ?: return null
            return QuantaPacket(type = QuantaPacketTypes.CLIPBOARD, body = buildJsonObject { put("text", JsonPrimitive(text)) })
        }
        val text = packet.body.string("text") ?: return null
        // Remembered first, so the relay service does not send the peer's own text back to it.
        ClipboardRelayService.lastReceivedText = text
        val app = context.applicationContext
        // The clipboard is set from the main thread, where its change listeners also run.
        Handler(Looper.getMainLooper()).post {
            val manager = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            manager.setPrimaryClip(ClipData.newPlainText("Quanta", text))
        }
        return null
    }

    companion object {
        /**
         * The clipboard's text, or null when there is none, or when it is marked sensitive (a
         * password) and [Config.companionClipboardPasswords] is OFF.
         */
        fun shareableText(context: Context): String? {
            val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = manager.primaryClip ?: return null
            val sensitive = clip.description.extras?.getBoolean(ClipDescription.EXTRA_IS_SENSITIVE) == true
            if (sensitive && !context.config.companionClipboardPasswords) return null
            return clip.getItemAt(0)?.text?.toString()
        }
    }
}
