package org.taltario.messages.interfaces

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.taltario.messages.models.Draft

/**
* DAO for draft messages. Stores unsent draft text per conversation.
*/
@Dao
interface DraftsDao {

    /**
     * Inserts or updates the draft for the given thread. [OnConflictStrategy.REPLACE] causes a DELETE
     * followed by an INSERT on conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(draft: Draft): Long

    /** Returns all drafts. */
    @Query("SELECT * FROM drafts")
    fun getAll(): List<Draft>

    /** Returns the draft for a specific thread, or null if no draft exists. */
    @Query("SELECT * FROM drafts WHERE thread_id = :threadId")
    fun getDraftById(threadId: Long): Draft?

    /** Deletes the draft for the given thread and returns the number of deleted rows. */
    @Query("DELETE FROM drafts WHERE thread_id = :threadId")
    fun delete(threadId: Long): Int
}
