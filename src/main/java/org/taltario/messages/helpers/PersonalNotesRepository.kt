package org.taltario.messages.helpers

import android.content.Context
import java.io.File
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.taltario.messages.extensions.config
import org.taltario.messages.messaging.sendMessageCompat
import org.taltario.messages.models.PersonalNote
import org.taltario.messages.voice.VoiceRecording

/**
 * Stores the personal notebook in [PersonalNotesDatabase]. Text notes are also sent by SMS to the
 * mirror number while mirroring is on and local-only mode is off. Calls block until the database
 * work is done.
 */
object PersonalNotesRepository {
    /**
     * Stored in note_type. PersonalNote reads only 1 as a voice note, so TYPE_VOICE must stay 1
     * for stored rows to keep their meaning.
     */
    private const val TYPE_TEXT = 0
    internal const val TYPE_VOICE = 1

    /**
     * The directory is created on every call, so a recorder may write into it straight away.
     */
    fun voiceNotesDir(context: Context): File = File(context.filesDir, "voice_notes").also { it.mkdirs() }

    /** Returns all notes, newest first. */
    fun getNotes(context: Context): List<PersonalNote> = runBlocking {
        PersonalNotesDatabase.getInstance(context).personalNotesDao().getAll()
    }

    fun addTextNote(context: Context, body: String): PersonalNote {
        val note = PersonalNote(
            id = UUID.randomUUID().toString(),
            noteType = TYPE_TEXT,
            body = body,
            audioPath = null,
            audioDurationMs = 0L,
            createdAt = System.currentTimeMillis(),
        )
        // The row is stored before the SMS is tried, so the note exists even when mirroring fails.
        // The insert ignores an id that already exists, and the random UUID keeps a new note clear
        // of that.
        insert(context, note)
        mirrorToSms(context, body)
        return note
    }

    /** Voice notes have an empty body; the recording is kept where the recorder wrote it. */
    fun addVoiceNote(context: Context, recording: VoiceRecording): PersonalNote {
        val note = PersonalNote(
            id = UUID.randomUUID().toString(),
            noteType = TYPE_VOICE,
            body = "",
            audioPath = recording.path,
            audioDurationMs = recording.durationMs,
            createdAt = System.currentTimeMillis(),
        )
        insert(context, note)
        return note
    }

    /** Deletes the note by its primary key and, for a voice note, its audio file. */
    fun delete(context: Context, note: PersonalNote) {
        runBlocking { PersonalNotesDatabase.getInstance(context).personalNotesDao().delete(note) }
        // Text notes have a null path, so only voice notes touch a file. The row is removed first,
        // so a file that cannot be deleted is left behind without its note.
        note.audioPath?.let { File(it).delete() }
    }

    private fun insert(context: Context, note: PersonalNote) = runBlocking {
        PersonalNotesDatabase.getInstance(context).personalNotesDao().insert(note)
    }

    /**
     * Sends nothing while mirroring is off, local-only mode is on or no number is set. A failed
     * send does not undo the stored note.
     */
    private fun mirrorToSms(context: Context, body: String) {
        val config = context.config
        val number = config.myNotesSmsMirrorNumber
        // isBlank also stops a number made only of spaces.
        if (!config.myNotesSmsMirrorEnabled || config.localOnlyMode || number.isBlank()) return
        // Every exception from the send is discarded, so addTextNote still returns the stored
        // note.
        runCatching { context.sendMessageCompat(body, listOf(number), null, emptyList()) }
    }
}
