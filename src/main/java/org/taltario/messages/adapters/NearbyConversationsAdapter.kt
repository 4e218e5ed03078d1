/*
 * Lists stored nearby-peer records as rows showing alias, last-message preview and an unread
 * badge, and reports a tapped row through onClick. Data arrives only through updateItems, which
 * swaps in the whole list and rebinds every row. onBindViewHolder passes the record at each
 * position to ViewHolder.bind.
 */
package org.taltario.messages.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.fossify.commons.extensions.beVisibleIf
import org.fossify.commons.extensions.updateTextColors
import org.taltario.messages.activities.SimpleActivity
import org.taltario.messages.databinding.ItemNearbyPeerBinding
import org.taltario.messages.nearby.db.NearbyPeerEntity

class NearbyConversationsAdapter(
    private val activity: SimpleActivity,
    private val onClick: (NearbyPeerEntity) -> Unit,
) : RecyclerView.Adapter<NearbyConversationsAdapter.ViewHolder>() {

    private var items: List<NearbyPeerEntity> = emptyList()

    fun updateItems(peers: List<NearbyPeerEntity>) {
        items = peers
        // No per-item change is reported, so every visible row rebinds even when only one peer
        // changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemNearbyPeerBinding.inflate(activity.layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val binding: ItemNearbyPeerBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(peer: NearbyPeerEntity) {
            binding.nearbyPeerName.text = peer.alias
            // A null preview is shown as empty text.
            binding.nearbyPeerSubtitle.text = peer.lastMessage ?: ""
            binding.nearbyPeerBadge.text = peer.unreadCount.toString()
            // An unreadCount of 3 shows "3", while 0 hides the badge.
            binding.nearbyPeerBadge.beVisibleIf(peer.unreadCount > 0)
            binding.root.setOnClickListener { onClick(peer) }
            activity.updateTextColors(binding.root)
        }
    }
}
