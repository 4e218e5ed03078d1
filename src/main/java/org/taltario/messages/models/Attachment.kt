package org.taltario.messages.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A file attached to an MMS. */
@Entity(tableName = "attachments")
data class Attachment(
    @PrimaryKey(autoGenerate = true) val id: Long?,
    @ColumnInfo(name = "message_id") val messageId: Long,
    @ColumnInfo(name = "uri_string") val uriString: String,
    @ColumnInfo(name = "mimetype") val mimetype: String,
    @ColumnInfo(name = "filename") val filename: String,
)
