/*
 * Posts a high-importance notification for an incoming nearby message, which opens
 * NearbyThreadActivity on that sender's thread, and then passes the same alias and preview to
 * NotificationRelayPlugin.relayNearby. The launch intent carries the peer's address from
 * NearbyPeerRegistry when the peer is registered. Otherwise it falls back to an empty IP and the
 * configured nearby port. Both the pending-intent request code and the notification id come from
 * the fingerprint hash, so a later message from the same peer lands in the same slot.
 */
package org.taltario.messages.nearby.helpers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import org.taltario.messages.R
import org.taltario.messages.activities.NearbyThreadActivity
import org.taltario.messages.extensions.config
import org.taltario.messages.nearby.NearbyPeerRegistry
import org.taltario.messages.nearby.plugins.impl.NotificationRelayPlugin

object NearbyNotificationHelper {
    /**
     * Offsets nearby notification ids into the range 54000 to 54999, because the remainder added
     * to it is always between 0 and 999.
     */
    private const val NOTIFICATION_ID_BASE = 54_000

    fun showIncoming(context: Context, fingerprint: String, alias: String, preview: String) {
        val peer = NearbyPeerRegistry.getPeer(fingerprint)
        val intent = Intent(context, NearbyThreadActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra(NearbyThreadActivity.EXTRA_FINGERPRINT, fingerprint)
            putExtra(NearbyThreadActivity.EXTRA_ALIAS, alias)
            putExtra(NearbyThreadActivity.EXTRA_IP, peer?.ipAddress ?: "")
            putExtra(NearbyThreadActivity.EXTRA_PORT, peer?.port ?: context.config.nearbyPort)
        }

        // PendingIntent identity ignores extras, so the fingerprint-hash request code keeps each
        // peer's intent distinct, and FLAG_UPDATE_CURRENT refreshes the extras when the same peer
        // posts again.
        val pendingIntent = PendingIntent.getActivity(
            context,
            fingerprint.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(context, "quanta_messages")
            .setSmallIcon(R.drawable.ic_nearby_vector)
            .setContentTitle(context.getString(R.string.nearby_notification_incoming, alias))
            .setContentText(preview)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating an existing channel changes nothing, so the channel is made sure of before each
        // post.
        manager.createNotificationChannel(
            NotificationChannel("quanta_messages", context.getString(R.string.nearby_channel_messages), NotificationManager.IMPORTANCE_HIGH)
        )
        // One notification slot per peer, derived from the non-negative remainder of the fingerprint hash
        manager.notify(NOTIFICATION_ID_BASE + fingerprint.hashCode().mod(1000), notification)

        // Relaying happens after the local post, whatever the relay then does with the message.
        NotificationRelayPlugin.relayNearby(context, fingerprint, alias, preview)
    }
}
