package org.taltario.messages.activities

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.LazyThreadSafetyMode
import org.fossify.commons.dialogs.ConfirmationDialog
import org.fossify.commons.extensions.beVisibleIf
import org.fossify.commons.extensions.toast
import org.fossify.commons.helpers.NavigationIcon
import org.taltario.messages.R
import org.taltario.messages.adapters.PersonalNotesAdapter
import org.taltario.messages.databinding.ActivityPersonalNotesBinding
import org.taltario.messages.helpers.PersonalNotesRepository
import org.taltario.messages.helpers.QuantaSettingsUi
import org.taltario.messages.models.PersonalNote
import org.taltario.messages.voice.VoiceNotePlayer
import org.taltario.messages.voice.VoiceNoteRecorder

/**
 * The personal notebook: text notes typed and sent to oneself, and recorded voice notes, newest
 * first. A long press on a note asks before deleting it.
 */
class PersonalNotesActivity : SimpleActivity() {
    //region View and Data
    private val binding: ActivityPersonalNotesBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPersonalNotesBinding.inflate(layoutInflater)
    }
    /**
     * Created on first use, by the first record tap or pause.
     */
    private val recorder by lazy(LazyThreadSafetyMode.NONE) { VoiceNoteRecorder(this) }
    private lateinit var notesAdapter: PersonalNotesAdapter

    // Recording starts only once the microphone permission is granted.
    private val recordPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            startRecording()
        } else {
            toast(R.string.my_notes_record_permission_denied)
        }
    }
    //endregion View and Data

    //region Override Funs
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupEdgeToEdge(padBottomImeAndSystem = listOf(binding.notesComposeCard))

        // The adapter's callback asks before deleting and never deletes directly.
        notesAdapter = PersonalNotesAdapter(this) { note -> confirmDelete(note) }
        binding.notesRecyclerview.layoutManager = LinearLayoutManager(this)
        binding.notesRecyclerview.adapter = notesAdapter

        binding.notesSendMessage.setOnClickListener { sendTextNote() }
        binding.notesRecordVoice.setOnClickListener { toggleRecording() }
        // Sets the banner from the recorder's state before the first tap.
        updateRecordingUi()
        loadNotes()
    }

    override fun onResume() {
        super.onResume()
        setupTopAppBar(binding.notesAppbar, NavigationIcon.Arrow)
        QuantaSettingsUi.applySettingsChrome(this, binding.notesHolder, binding.notesAppbar)
    }

    override fun onPause() {
        super.onPause()
        // A recording still running when the screen goes away is kept, as if stop had been tapped.
        if (recorder.isRecording) stopRecording()
    }

    override fun onDestroy() {
        super.onDestroy()
        notesAdapter.release()
        // Any voice note still playing stops with the screen.
        VoiceNotePlayer.stop()
    }
    //endregion Override Funs

    //region Funs
    private fun loadNotes() {
        // The whole list is replaced from storage each time.
        notesAdapter.submitList(PersonalNotesRepository.getNotes(this))
    }

    /** Blank input is ignored; otherwise the note is stored, mirrored by SMS if set, and listed. */
    private fun sendTextNote() {
        val body = binding.notesTypeMessage.text?.toString()?.trim().orEmpty()
        if (body.isEmpty()) return
        PersonalNotesRepository.addTextNote(this, body)
        binding.notesTypeMessage.setText("")
        loadNotes()
        // Notes are listed newest first, so position 0 shows the note just added.
        binding.notesRecyclerview.scrollToPosition(0)
    }

    private fun toggleRecording() {
        if (recorder.isRecording) {
            stopRecording()
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startRecording()
        } else {
            recordPermission.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    private fun startRecording() {
        // A note that is playing would be picked up by the microphone, so it is stopped first.
        VoiceNotePlayer.stop()
        // A failed start shows a toast; the banner is updated either way, so it shows only while
        // actually recording.
        if (!recorder.start()) toast(R.string.my_notes_record_failed)
        updateRecordingUi()
    }

    /** The recorder discards clips under half a second; those get a toast and no note. */
    private fun stopRecording() {
        val recording = recorder.stop()
        // The banner is hidden before the length check, so it also goes away for a clip that was
        // too short.
        updateRecordingUi()
        if (recording == null) {
            toast(R.string.my_notes_recording_too_short)
            return
        }
        PersonalNotesRepository.addVoiceNote(this, recording)
        loadNotes()
        binding.notesRecyclerview.scrollToPosition(0)
    }

    private fun updateRecordingUi() {
        binding.notesRecordingBanner.beVisibleIf(recorder.isRecording)
    }

    private fun confirmDelete(note: PersonalNote) {
        ConfirmationDialog(
            activity = this,
            message = getString(R.string.my_notes_delete_confirm),
            positive = R.string.my_notes_delete,
            negative = org.fossify.commons.R.string.cancel,
        ) {
            // A voice note that is playing is stopped before its file goes.
            if (note.audioPath != null && VoiceNotePlayer.isPlaying(note.audioPath)) VoiceNotePlayer.stop()
            // The note is deleted and the list is reloaded from storage.
            PersonalNotesRepository.delete(this, note)
            loadNotes()
        }
    }
    //endregion Funs
}
