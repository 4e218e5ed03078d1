/*
 * Implements PersonalNotesDao for the personal_notes table over Room's connection API. Two
 * adapters are built once in init and hold the INSERT and DELETE SQL with their bind steps; insert
 * and delete hand a note to them on a writable connection inside a transaction. getAll and
 * getLatest instead prepare a SELECT on a read-only connection, find each column's position by
 * name and build one PersonalNote per row. Every statement prepared here is closed in a finally
 * block, and every method suspends, which is why PersonalNotesRepository wraps its calls in
 * runBlocking.
 */
package org.taltario.messages.interfaces

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

import org.taltario.messages.models.PersonalNote

/**
 * Hand-written in the shape Room's processor generates. Columns are bound and read by the names in
 * [PersonalNote]'s column annotations, so a change there must be made here too.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PersonalNotesDao_Impl(
  __db: RoomDatabase,
) : PersonalNotesDao {
  /**
   * The database that every method below gets its connections from.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfPersonalNote: EntityInsertAdapter<PersonalNote>

  private val __deleteAdapterOfPersonalNote: EntityDeleteOrUpdateAdapter<PersonalNote>
  init {
    this.__db = __db
    this.__insertAdapterOfPersonalNote = object : EntityInsertAdapter<PersonalNote>() {
      // Because of OR IGNORE, a note whose id is already stored is skipped without an error, and
      // the stored row keeps its old values.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `personal_notes` (`id`,`note_type`,`body`,`audio_path`,`audio_duration_ms`,`created_at`) VALUES (?,?,?,?,?,?)"

      // Bind positions are 1-based and follow the column list in the INSERT above, so reordering
      // one without the other stores values in the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: PersonalNote) {
        statement.bindText(1, entity.id)
        // SQLite binds integers as long, so the Int note type is widened here and narrowed back
        // with toInt when read.
        statement.bindLong(2, entity.noteType.toLong())
        statement.bindText(3, entity.body)
        val _tmpAudioPath: String? = entity.audioPath
        // Text notes have no file, so the path is stored as SQL NULL.
        if (_tmpAudioPath == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAudioPath)
        }
        statement.bindLong(5, entity.audioDurationMs)
        statement.bindLong(6, entity.createdAt)
      }
    }
    // @Delete matches on the primary key only; the other fields of the note are not compared.
    this.__deleteAdapterOfPersonalNote = object : EntityDeleteOrUpdateAdapter<PersonalNote>() {
      // A note whose id is not stored matches no row, and nothing is deleted.
      protected override fun createQuery(): String = "DELETE FROM `personal_notes` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PersonalNote) {
        statement.bindText(1, entity.id)
      }
    }
  }

  public override suspend fun getAll(): List<PersonalNote> {
    // Ordering by rowid DESC puts the most recently inserted rows first, whatever their created_at
    // values hold.
    val _sql: String = "SELECT * FROM personal_notes ORDER BY rowid DESC"
    // The arguments mean a read-only connection and no transaction; the write methods below pass
    // the opposite pair.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SELECT * returns columns in table order, so positions are looked up by name; if a column
        // is renamed in the entity but not in the table, this throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfAudioPath: Int = getColumnIndexOrThrow(_stmt, "audio_path")
        val _columnIndexOfAudioDurationMs: Int = getColumnIndexOrThrow(_stmt, "audio_duration_ms")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: MutableList<PersonalNote> = mutableListOf()
        // step returns false once the rows are exhausted, so an empty table gives an empty list.
        while (_stmt.step()) {
          val _item: PersonalNote
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpNoteType: Int
          _tmpNoteType = _stmt.getLong(_columnIndexOfNoteType).toInt()
          val _tmpBody: String
          _tmpBody = _stmt.getText(_columnIndexOfBody)
          // Text notes were stored with SQL NULL here, and the isNull check turns that back into
          // null rather than reading it as text.
          val _tmpAudioPath: String?
          if (_stmt.isNull(_columnIndexOfAudioPath)) {
            _tmpAudioPath = null
          } else {
            _tmpAudioPath = _stmt.getText(_columnIndexOfAudioPath)
          }
          val _tmpAudioDurationMs: Long
          _tmpAudioDurationMs = _stmt.getLong(_columnIndexOfAudioDurationMs)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = PersonalNote(
            id = _tmpId,
            noteType = _tmpNoteType,
            body = _tmpBody,
            audioPath = _tmpAudioPath,
            audioDurationMs = _tmpAudioDurationMs,
            createdAt = _tmpCreatedAt,
          )
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when reading a row throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getLatest(): PersonalNote? {
    // The same ordering as getAll, limited to one row; after three inserts, this returns the third
    // note.
    val _sql: String = "SELECT * FROM personal_notes ORDER BY rowid DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfAudioPath: Int = getColumnIndexOrThrow(_stmt, "audio_path")
        val _columnIndexOfAudioDurationMs: Int = getColumnIndexOrThrow(_stmt, "audio_duration_ms")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: PersonalNote?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpNoteType: Int
          _tmpNoteType = _stmt.getLong(_columnIndexOfNoteType).toInt()
          val _tmpBody: String
          _tmpBody = _stmt.getText(_columnIndexOfBody)
          val _tmpAudioPath: String?
          if (_stmt.isNull(_columnIndexOfAudioPath)) {
            _tmpAudioPath = null
          } else {
            _tmpAudioPath = _stmt.getText(_columnIndexOfAudioPath)
          }
          val _tmpAudioDurationMs: Long
          _tmpAudioDurationMs = _stmt.getLong(_columnIndexOfAudioDurationMs)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = PersonalNote(
            id = _tmpId,
            noteType = _tmpNoteType,
            body = _tmpBody,
            audioPath = _tmpAudioPath,
            audioDurationMs = _tmpAudioDurationMs,
            createdAt = _tmpCreatedAt,
          )
        } else {
          // Reached only when the table has no rows.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction; a duplicate id is ignored by the INSERT OR
   * IGNORE statement.
   */
  public override suspend fun insert(note: PersonalNote): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPersonalNote.insert(_connection, note)
  }

  /**
   * The adapter matches on id alone, so a note whose other fields differ from the stored row is
   * still deleted.
   */
  public override suspend fun delete(note: PersonalNote): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfPersonalNote.handle(_connection, note)
  }

  public override suspend fun deleteById(id: String) {
    val _sql: String = "DELETE FROM personal_notes WHERE rowid = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column maps to a String, Int or Long without a type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
