/*
 * Declares a Room query that returns every row in the message_attachments table.
 */
package org.taltario.messages.interfaces

import androidx.room.Dao
import androidx.room.Query
import org.taltario.messages.models.MessageAttachment

@Dao
interface MessageAttachmentsDao {

    @Query("SELECT * FROM message_attachments")
    fun getAll(): List<MessageAttachment>
}
