/*
 * Shows a notebook of personal notes as a list with two row kinds, text rows and voice rows with a
 * waveform, play button and duration label. The adapter registers itself with the shared
 * VoiceNotePlayer callbacks when it is built. A playback start or stop records the playing path
 * and rebinds every row. A progress tick only updates the one voice row remembered as active. Call
 * release when the adapter is discarded so the player stops calling back into it.
 */
package org.taltario.messages.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.fossify.commons.extensions.applyColorFilter
import org.fossify.commons.extensions.formatDateOrTime
import org.fossify.commons.extensions.getProperTextColor
import org.taltario.messages.BuildConfig
import org.taltario.messages.activities.SimpleActivity
import org.taltario.messages.databinding.ItemPersonalNoteTextBinding
import org.taltario.messages.databinding.ItemPersonalNoteVoiceBinding
import org.taltario.messages.helpers.PersonalNotesRepository
import org.taltario.messages.models.PersonalNote
import org.taltario.messages.ui.theme.QuantaThemeBridge
import org.taltario.messages.voice.VoiceNotePlayer
import org.taltario.messages.voice.VoiceWaveformHelper

/** Displays text notes and playable voice notes inside the personal notebook. */
class PersonalNotesAdapter(
    private val activity: SimpleActivity,
    private val onNoteLongClick: (PersonalNote) -> Unit,
) : ListAdapter<PersonalNote, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * Voice row currently bound to the playing path; progress ticks write straight into it, and it
     * is null when nothing is playing or that row was recycled.
     */
    private var activeVoiceHolder: VoiceHolder? = null
    /**
     * Audio path the player reported as playing, or null when playback stopped.
     */
    private var activePath: String? = null
    /**
     * Fraction from 0 to 1 of the playing note already heard, reused when the active row is
     * rebound.
     */
    private var activeProgress = 0f

    init {
        // A null path means playback ended, so progress and the active row are reset; the full
        // rebind then recomputes play/pause icons and picks the new active row in
        // onBindViewHolder.
        VoiceNotePlayer.onPlaybackChanged = { path ->
            activePath = path
            if (path == null) {
                activeProgress = 0f
                activeVoiceHolder = null
            }
            notifyDataSetChanged()
        }

        // Progress updates the tracked row in place without a rebind; the duration check avoids
        // dividing by zero, e.g. 15000 of 60000 ms gives 0.25.
        VoiceNotePlayer.onProgress = { path, positionMs, durationMs ->
            if (durationMs > 0) {
                activeProgress = positionMs.toFloat() / durationMs.toFloat()
                activeVoiceHolder?.updateProgress(activeProgress, positionMs, durationMs)
            }
        }
    }

    /**
     * The note's own type number doubles as the view type, so onCreateViewHolder can pick the
     * layout.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).noteType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Everything that is not a voice note is shown as text
        return if (viewType == PersonalNotesRepository.TYPE_VOICE) {
            VoiceHolder(ItemPersonalNoteVoiceBinding.inflate(inflater, parent, false))
        } else {
            TextHolder(ItemPersonalNoteTextBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val note = getItem(position)
        when (holder) {
            is TextHolder -> holder.bind(note)
            is VoiceHolder -> {
                val path = note.audioPath.orEmpty()
                // Notes without audio are never active, even if activePath happens to match an
                // empty path.
                val isActive = path.isNotEmpty() && activePath == path
                holder.bind(note, isActive, if (isActive) activeProgress else 0f)
                // Remembering the holder here is the only way progress ticks find the row to
                // update.
                if (isActive) activeVoiceHolder = holder
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Dropping the reference keeps later progress ticks from writing into a view that may next
        // show another note.
        if (holder == activeVoiceHolder) activeVoiceHolder = null
        super.onViewRecycled(holder)
    }

    /**
     * Undoes what init installed on the player; until this runs the player keeps references to
     * this adapter and keeps notifying it.
     */
    fun release() {
        VoiceNotePlayer.onPlaybackChanged = null
        VoiceNotePlayer.onProgress = null
        activeVoiceHolder = null
    }

    private inner class TextHolder(
        private val binding: ItemPersonalNoteTextBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(note: PersonalNote) {
            binding.personalNoteBody.text = note.body
            // Debug builds draw the body as a sent-style bubble; other builds only set the theme
            // text color.
            if (BuildConfig.DEBUG) {
                binding.personalNoteBody.background =
                    QuantaThemeBridge.bubbleBackground(activity, sent = true)
                binding.personalNoteBody.setTextColor(
                    QuantaThemeBridge.bubbleTextColor(activity, sent = true)
                )
            } else {
                binding.personalNoteBody.setTextColor(activity.getProperTextColor())
            }
            binding.personalNoteTime.text = note.createdAt.formatDateOrTime(
                activity,
                hideTimeOnOtherDays = false,
                showCurrentYear = false
            )
            binding.personalNoteTime.setTextColor(activity.getProperTextColor())
            binding.root.setOnLongClickListener {
                onNoteLongClick(note)
                true
            }
        }
    }

    private inner class VoiceHolder(
        private val binding: ItemPersonalNoteVoiceBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Path and duration of the note last bound, read by updateProgress and by the seek and
         * play listeners when they fire.
         */
        private var boundPath = ""
        private var boundDurationMs = 0L

        fun bind(note: PersonalNote, isActive: Boolean, progress: Float) {
            val path = note.audioPath.orEmpty()
            boundPath = path
            boundDurationMs = note.audioDurationMs
            // The icon follows what the player reports, while isActive comes from the adapter's
            // last playback callback.
            val isPlaying = path.isNotEmpty() && VoiceNotePlayer.isPlaying(path)

            if (path.isNotEmpty()) {
                binding.personalVoiceWaveform.amplitudes = VoiceWaveformHelper.getWaveform(path)
            }
            binding.personalVoiceWaveform.progress = progress
            binding.personalVoiceWaveform.onSeekListener = { fraction ->
                if (path.isNotEmpty()) {
                    VoiceNotePlayer.seekTo(path, fraction, boundDurationMs)
                    binding.personalVoiceWaveform.progress = fraction
                    // Seeking to 0.5 of a 60000 ms note shows 30000 ms elapsed; Long times Float
                    // gives a Float that toLong truncates.
                    val elapsed = (boundDurationMs * fraction).toLong()
                    updateDurationLabel(elapsed, boundDurationMs, showElapsed = true)
                }
            }
            // The elapsed time is shown only for the active note after playback has moved;
            // otherwise positionMs is 0 and the label shows the total alone.
            updateDurationLabel(
                positionMs = if (isActive && progress > 0f) (boundDurationMs * progress).toLong() else 0L,
                totalMs = boundDurationMs,
                showElapsed = isPlaying || isActive
            )
            binding.personalVoicePlay.setImageDrawable(
                AppCompatResources.getDrawable(
                    activity,
                    if (isPlaying) android.R.drawable.ic_media_pause
                    else android.R.drawable.ic_media_play
                )
            )
            applyVoiceTheme()
            binding.personalVoicePlay.setOnClickListener {
                // Taps on a note without audio do nothing.
                if (path.isNotEmpty()) VoiceNotePlayer.toggle(activity, path, boundDurationMs)
            }
            // In debug builds applyVoiceTheme colors the duration label instead.
            if (!BuildConfig.DEBUG) {
                binding.personalVoiceDuration.setTextColor(activity.getProperTextColor())
            }
            binding.personalVoiceTime.text = note.createdAt.formatDateOrTime(
                activity,
                hideTimeOnOtherDays = false,
                showCurrentYear = false
            )
            binding.personalVoiceTime.setTextColor(activity.getProperTextColor())
            binding.root.setOnLongClickListener {
                onNoteLongClick(note)
                true
            }
        }

        fun updateProgress(progress: Float, positionMs: Int, durationMs: Int) {
            // Rows bound to a note without audio ignore progress ticks.
            if (boundPath.isEmpty()) return
            binding.personalVoiceWaveform.progress = progress
            updateDurationLabel(positionMs.toLong(), durationMs.toLong(), showElapsed = true)
            binding.personalVoicePlay.setImageDrawable(
                AppCompatResources.getDrawable(
                    activity,
                    if (VoiceNotePlayer.isPlaying(boundPath)) android.R.drawable.ic_media_pause
                    else android.R.drawable.ic_media_play
                )
            )
            applyVoiceTheme()
        }

        private fun updateDurationLabel(positionMs: Long, totalMs: Long, showElapsed: Boolean) {
            // Elapsed form appears only past position 0, e.g. 15000 of 60000 ms gives both values
            // joined by a slash; at 0 only the total is shown.
            val label = if (showElapsed && positionMs > 0) {
                VoiceNotePlayer.formatDuration(positionMs) + " / " + VoiceNotePlayer.formatDuration(totalMs)
            } else {
                VoiceNotePlayer.formatDuration(totalMs)
            }
            binding.personalVoiceDuration.text = label
        }

        private fun applyVoiceTheme() {
            // Bubble styling applies only in debug builds, matching the text rows; bind calls this
            // after setting the icon so the tint covers the new drawable.
            if (!BuildConfig.DEBUG) return
            val bubbleText = QuantaThemeBridge.bubbleTextColor(activity, sent = true)
            binding.personalVoiceBubble.background =
                QuantaThemeBridge.bubbleBackground(activity, sent = true)
            binding.personalVoiceDuration.setTextColor(bubbleText)
            binding.personalVoicePlay.applyColorFilter(bubbleText)
            binding.personalVoiceWaveform.setColors(bubbleText)
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<PersonalNote>() {
        override fun areItemsTheSame(oldItem: PersonalNote, newItem: PersonalNote): Boolean {
            // Rows are matched by note id, so an edited note keeps its row and is rebound in
            // place.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: PersonalNote, newItem: PersonalNote): Boolean {
            // Uses PersonalNote's equals, so a row is rebound whenever that comparison reports a
            // difference.
            return oldItem == newItem
        }
    }
}
