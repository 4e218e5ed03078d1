package org.taltario.messages.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A note in the personal notebook. [noteType] 1 is a voice note with its file at [audioPath];
 * anything else is a text note.
 */
@Entity(tableName = "personal_notes")
data class PersonalNote(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "note_type") val noteType: Int,
    @ColumnInfo(name = "body") val body: String,
    @ColumnInfo(name = "audio_path") val audioPath: String?,
    @ColumnInfo(name = "audio_duration_ms") val audioDurationMs: Long,
    @ColumnInfo(name = "created_at") val createdAt: Long,
)
