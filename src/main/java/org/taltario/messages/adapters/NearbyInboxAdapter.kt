/*
 * Shows stored nearby-peer records as inbox chips with alias, last-message preview and an unread
 * badge, and reports taps through onClick. The record type and bind steps match
 * NearbyConversationsAdapter; only the chip layout differs. updateItems replaces the full list and
 * rebinds every chip.
 */
package org.taltario.messages.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.fossify.commons.extensions.beVisibleIf
import org.fossify.commons.extensions.updateTextColors
import org.taltario.messages.activities.SimpleActivity
import org.taltario.messages.databinding.ItemNearbyInboxChipBinding
import org.taltario.messages.nearby.db.NearbyPeerEntity

class NearbyInboxAdapter(
    private val activity: SimpleActivity,
    private val onClick: (NearbyPeerEntity) -> Unit,
) : RecyclerView.Adapter<NearbyInboxAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until the first updateItems call.
     */
    private var items: List<NearbyPeerEntity> = emptyList()

    fun updateItems(peers: List<NearbyPeerEntity>) {
        items = peers
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemNearbyInboxChipBinding.inflate(activity.layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val binding: ItemNearbyInboxChipBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(peer: NearbyPeerEntity) {
            binding.nearbyInboxAlias.text = peer.alias
            binding.nearbyInboxPreview.text = peer.lastMessage ?: ""
            binding.nearbyInboxBadge.text = peer.unreadCount.toString()
            // The badge is hidden unless unreadCount is positive. Its text is set first, so a
            // badge that is shown always holds the current count.
            binding.nearbyInboxBadge.beVisibleIf(peer.unreadCount > 0)
            binding.root.setOnClickListener { onClick(peer) }
            activity.updateTextColors(binding.root)
        }
    }
}
