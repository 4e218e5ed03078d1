/*
 * Shows a peer conversation as message rows, with incoming messages aligned to the start and sent
 * ones to the end. Each row has optional body text and an optional attachment line that reports
 * taps through onFileClick. updateItems replaces the whole list and rebinds every row. Each bind
 * sets visibility and listeners for both parts, because recycled rows still carry the previous
 * message's state. Debug builds take bubble and text colours from QuantaThemeBridge, and other
 * builds use the activity's text colours.
 */
package org.taltario.messages.adapters

import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.fossify.commons.extensions.beVisibleIf
import org.fossify.commons.extensions.updateTextColors
import org.taltario.messages.BuildConfig
import org.taltario.messages.activities.SimpleActivity
import org.taltario.messages.databinding.ItemNearbyMessageBinding
import org.taltario.messages.nearby.db.NearbyMessageEntity
import org.taltario.messages.ui.theme.QuantaThemeBridge

class NearbyMessagesAdapter(
    private val activity: SimpleActivity,
    private val onFileClick: (NearbyMessageEntity) -> Unit,
) : RecyclerView.Adapter<NearbyMessagesAdapter.ViewHolder>() {

    private var items: List<NearbyMessageEntity> = emptyList()

    fun updateItems(messages: List<NearbyMessageEntity>) {
        items = messages
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemNearbyMessageBinding.inflate(activity.layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val binding: ItemNearbyMessageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(message: NearbyMessageEntity) {
            val isIncoming = message.isIncoming
            binding.root.gravity = if (isIncoming) Gravity.START else Gravity.END

            binding.nearbyMessageBody.text = message.body
            // A body that is null, empty or only whitespace hides the text view.
            binding.nearbyMessageBody.beVisibleIf(message.body.isNullOrBlank().not())

            binding.nearbyMessageFile.text = "📎 " + message.fileName
            val hasFile = !message.fileName.isNullOrBlank()
            binding.nearbyMessageFile.beVisibleIf(hasFile)
            if (hasFile) {
                binding.nearbyMessageFile.setOnClickListener { onFileClick(message) }
            } else {
                // Clearing the listener stops a recycled row from opening the previous message's
                // file.
                binding.nearbyMessageFile.setOnClickListener(null)
            }

            if (BuildConfig.DEBUG) {
                // The bridge calls take a sent flag, so the incoming flag is inverted here.
                val sent = !isIncoming
                val textColor = QuantaThemeBridge.bubbleTextColor(activity, sent)
                binding.nearbyMessageBubble.background = QuantaThemeBridge.bubbleBackground(activity, sent)
                binding.nearbyMessageBody.setTextColor(textColor)
                binding.nearbyMessageFile.setTextColor(textColor)
            } else {
                activity.updateTextColors(binding.root)
            }
        }
    }
}
