/*
 * Lists discovered nearby peers as rows of alias plus an address-and-model subtitle, and reports a
 * tapped peer through onClick. updateItems replaces the whole list and rebinds every row.
 * onBindViewHolder gives each position's peer to ViewHolder.bind.
 */
package org.taltario.messages.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.fossify.commons.extensions.updateTextColors
import org.taltario.messages.activities.SimpleActivity
import org.taltario.messages.databinding.ItemNearbyPeerBinding
import org.taltario.messages.nearby.NearbyPeer

class NearbyDevicesAdapter(
    private val activity: SimpleActivity,
    private val onClick: (NearbyPeer) -> Unit,
) : RecyclerView.Adapter<NearbyDevicesAdapter.ViewHolder>() {

    private var items: List<NearbyPeer> = emptyList()

    fun updateItems(peers: List<NearbyPeer>) {
        items = peers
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
        fun bind(peer: NearbyPeer) {
            binding.nearbyPeerName.text = peer.alias
            // A null deviceModel becomes an empty string, so the subtitle is the ipAddress
            // followed by " · " with nothing after it.
            binding.nearbyPeerSubtitle.text = peer.ipAddress + " · " + (peer.deviceModel ?: "")
            // The listener is set on each bind so that a recycled row reports the peer it
            // currently shows.
            binding.root.setOnClickListener { onClick(peer) }
            activity.updateTextColors(binding.root)
        }
    }
}
