package org.taltario.messages.services

import android.app.Service
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.IBinder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.plugins.CompanionRelay
import org.taltario.messages.nearby.plugins.QuantaPacket
import org.taltario.messages.nearby.plugins.QuantaPacketTypes
import org.taltario.messages.nearby.plugins.impl.ClipboardSyncPlugin

/**
 * Relays what is copied on this phone to the trusted peers while [Config.companionClipboard] is on.
 * Started and stopped with Nearby.
 */
class ClipboardRelayService : Service() {
    companion object {
        /**
         * The last text a peer put on this clipboard; copying it again is not relayed, so two
         * devices never bounce one clip between them.
         */
        @Volatile
        var lastReceivedText: String? = null

        /**
         * Starts the service only while clipboard sync is on; otherwise makes sure it is stopped.
         */
        fun start(context: Context) {
            if (!context.config.companionClipboard) {
                stop(context)
                return
            }
            context.startService(Intent(context, ClipboardRelayService::class.java))
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, ClipboardRelayService::class.java))
        }
    }

    private val listener = ClipboardManager.OnPrimaryClipChangedListener { relayClip() }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).addPrimaryClipChangedListener(listener)
    }

    override fun onDestroy() {
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).removePrimaryClipChangedListener(listener)
        super.onDestroy()
    }

    // The setting is read on each change, so turning it off stops relaying at once.
    private fun relayClip() {
        if (!config.companionClipboard) return
        val text = ClipboardSyncPlugin.shareableText(this) ?: return
        if (text == lastReceivedText) return
        val packet = QuantaPacket(type = QuantaPacketTypes.CLIPBOARD, body = buildJsonObject { put("text", JsonPrimitive(text)) })
        CompanionRelay.toTrustedPeers(this, packet)
    }
}
