package org.taltario.messages.interfaces

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.taltario.messages.models.PersonalNote

/**
 * DAO for personal notes. All methods are `suspend`.
 */
@Dao
interface PersonalNotesDao {

    /** Returns all personal notes, ordered newest-first. */
    @Query("SELECT * FROM personal_notes ORDER BY rowid DESC")
    suspend fun getAll(): List<PersonalNote>

    /** Returns the most recently inserted note. */
    @Query("SELECT * FROM personal_notes ORDER BY rowid DESC LIMIT 1")
    suspend fun getLatest(): PersonalNote?

    /** Inserts a new note; uses [OnConflictStrategy.IGNORE] so duplicate IDs are silently skipped. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(note: PersonalNote)

    /** Deletes the note matching [note]'s primary key. */
    @Delete
    suspend fun delete(note: PersonalNote)

    /** Deletes a note by its rowid. */
    @Query("DELETE FROM personal_notes WHERE rowid = :id")
    suspend fun deleteById(id: String)
}
