package org.taltario.messages.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A file attached to an MMS. The app reads none of its columns. */
@Entity(tableName = "attachments")
data class Attachment(@PrimaryKey val id: Long)
