/*
 * Declares a Room query that loads every row of the attachments table.
 */
package org.taltario.messages.interfaces

import androidx.room.Dao
import androidx.room.Query
import org.taltario.messages.models.Attachment

@Dao
interface AttachmentsDao {

    @Query("SELECT * FROM attachments")
    fun getAll(): List<Attachment>
}
