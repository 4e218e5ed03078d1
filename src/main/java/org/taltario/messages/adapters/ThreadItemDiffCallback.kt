/*
 * Tells DiffUtil when two thread rows are the same item and when that row needs redrawing. Both
 * checks first require the same concrete class, then compare by the fields each row kind uses for
 * identity or content. Message rows defer to Message's own comparisons, and any other subtype
 * throws.
 */
package org.taltario.messages.adapters

import androidx.recyclerview.widget.DiffUtil
import org.taltario.messages.models.Message
import org.taltario.messages.models.ThreadItem
import org.taltario.messages.models.ThreadItem.ThreadDateTime
import org.taltario.messages.models.ThreadItem.ThreadError
import org.taltario.messages.models.ThreadItem.ThreadSending
import org.taltario.messages.models.ThreadItem.ThreadSent

class ThreadItemDiffCallback : DiffUtil.ItemCallback<ThreadItem>() {
    override fun areItemsTheSame(oldItem: ThreadItem, newItem: ThreadItem) = when {
        // Checking the class first lets the casts below run without a type error.
        oldItem::class.java != newItem::class.java -> false
        oldItem is ThreadError -> oldItem.messageId == (newItem as ThreadError).messageId
        oldItem is ThreadSent -> oldItem.messageId == (newItem as ThreadSent).messageId
        oldItem is ThreadSending -> oldItem.messageId == (newItem as ThreadSending).messageId
        oldItem is Message -> Message.areItemsTheSame(oldItem, newItem as Message)
        // A date row is identified by its date and SIM together.
        oldItem is ThreadDateTime -> oldItem.date == (newItem as ThreadDateTime).date && oldItem.simID == newItem.simID
        else -> throw NoWhenBranchMatchedException()
    }

    override fun areContentsTheSame(oldItem: ThreadItem, newItem: ThreadItem): Boolean = when {
        oldItem::class.java != newItem::class.java -> false
        // A sending row is never redrawn once matched.
        oldItem is ThreadSending -> true
        // simID is already part of identity, so for a matched date row this is effectively always
        // true.
        oldItem is ThreadDateTime -> oldItem.simID == (newItem as ThreadDateTime).simID
        oldItem is ThreadError -> oldItem.messageText == (newItem as ThreadError).messageText
        // A sent row is redrawn only when its delivered flag changes.
        oldItem is ThreadSent -> oldItem.delivered == (newItem as ThreadSent).delivered
        oldItem is Message -> Message.areContentsTheSame(oldItem, newItem as Message)
        else -> throw NoWhenBranchMatchedException()
    }
}
