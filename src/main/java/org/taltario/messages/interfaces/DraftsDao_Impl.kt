package org.taltario.messages.interfaces

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

import org.taltario.messages.models.Draft

/**
 * Implements the drafts DAO on a RoomDatabase by running SQL directly on connections. Each method
 * runs its work through performBlocking, which supplies a connection and blocks the caller until
 * it finishes. Reads pass read-only and no transaction, while writes pass not-read-only and a
 * transaction. Every prepared statement is closed in a finally block, so a failed read or bind
 * does not leave it open.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class DraftsDao_Impl(
  __db: RoomDatabase,
) : DraftsDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insert; it owns the INSERT SQL and the binding of Draft
   * fields.
   */
  private val __insertAdapterOfDraft: EntityInsertAdapter<Draft>
  init {
    this.__db = __db
    this.__insertAdapterOfDraft = object : EntityInsertAdapter<Draft>() {
      // On a uniqueness conflict, OR REPLACE removes the existing row and inserts the new one
      // instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `drafts` (`thread_id`,`body`,`date`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Draft) {
        // Placeholders are 1-based and must follow the column list: thread_id at 1, body at 2,
        // date at 3.
        statement.bindLong(1, entity.threadId)
        statement.bindText(2, entity.body)
        statement.bindLong(3, entity.date)
      }
    }
  }

  /**
   * The result is the rowid of the row written, as returned by insertAndReturnId.
   */
  public override fun insertOrUpdate(draft: Draft): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfDraft.insertAndReturnId(_connection, draft)
  }

  public override fun getAll(): List<Draft> {
    val _sql: String = "SELECT * FROM drafts"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name once, before the loop; this throws if the result lacks a
        // column.
        val _columnIndexOfThreadId: Int = getColumnIndexOrThrow(_stmt, "thread_id")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _result: MutableList<Draft> = mutableListOf()
        // Each step that returns true yields one Draft, so an empty table gives an empty list.
        while (_stmt.step()) {
          val _item: Draft
          val _tmpThreadId: Long
          _tmpThreadId = _stmt.getLong(_columnIndexOfThreadId)
          val _tmpBody: String
          _tmpBody = _stmt.getText(_columnIndexOfBody)
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          _item = Draft(
            threadId = _tmpThreadId,
            body = _tmpBody,
            date = _tmpDate,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getDraftById(threadId: Long): Draft? {
    val _sql: String = "SELECT * FROM drafts WHERE thread_id = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindLong(_argIndex, threadId)
        val _columnIndexOfThreadId: Int = getColumnIndexOrThrow(_stmt, "thread_id")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _result: Draft?
        if (_stmt.step()) {
          val _tmpThreadId: Long
          _tmpThreadId = _stmt.getLong(_columnIndexOfThreadId)
          val _tmpBody: String
          _tmpBody = _stmt.getText(_columnIndexOfBody)
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          _result = Draft(
            threadId = _tmpThreadId,
            body = _tmpBody,
            date = _tmpDate,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun delete(threadId: Long): Int {
    val _sql: String = "DELETE FROM drafts WHERE thread_id = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindLong(_argIndex, threadId)
        // Executes the delete; the connection's changed-row count is then the result, so 0 means
        // no draft matched the thread.
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column maps to Long or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
