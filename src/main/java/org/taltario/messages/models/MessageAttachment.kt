package org.taltario.messages.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The text part of an MMS whose files are stored as [Attachment] rows. The app reads none of its columns. */
@Entity(tableName = "message_attachments")
data class MessageAttachment(@PrimaryKey val id: Long)
