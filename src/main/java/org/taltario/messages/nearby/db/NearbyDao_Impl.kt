/*
 * Implements NearbyDao on top of a RoomDatabase by binding entity fields to SQL statements and
 * mapping result rows back into entities. Two insert adapters are built once in init and reused by
 * insertMessage and upsertPeer. Each read prepares its statement, binds any argument, resolves
 * column indexes by name, steps through the rows and closes the statement in a finally block.
 * Writes run through performSuspending as writable and in a transaction, while reads run read-only
 * and outside one. Nullable text columns are bound and read with explicit null checks, and
 * booleans are stored as the integers 0 and 1.
 */
package org.taltario.messages.nearby.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class NearbyDao_Impl(
  __db: RoomDatabase,
) : NearbyDao {
  /**
   * Database handle that every method passes to performSuspending to obtain a connection.
   */
  private val __db: RoomDatabase

  /**
   * Adapter that turns a NearbyMessageEntity into one INSERT OR REPLACE row in nearby_messages.
   */
  private val __insertAdapterOfNearbyMessageEntity: EntityInsertAdapter<NearbyMessageEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfNearbyMessageEntity = object : EntityInsertAdapter<NearbyMessageEntity>() {
      // The column order here fixes the bind indexes below, from id at 1 to timestamp at 9, so
      // adding or reordering a column means changing both in step.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `nearby_messages` (`id`,`peer_fingerprint`,`peer_alias`,`body`,`file_path`,`file_name`,`mime_type`,`is_incoming`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?)"

      // SQLite bind indexes start at 1, not 0.
      protected override fun bind(statement: SQLiteStatement, entity: NearbyMessageEntity) {
        // These three fields are non-null in the entity, so they are bound directly with no null
        // check.
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.peerFingerprint)
        statement.bindText(3, entity.peerAlias)
        // Each nullable field is copied to a local first, so the null check and the bind see the
        // same value; a null binds SQL NULL rather than text.
        val _tmpBody: String? = entity.body
        if (_tmpBody == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpBody)
        }
        val _tmpFilePath: String? = entity.filePath
        if (_tmpFilePath == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpFilePath)
        }
        val _tmpFileName: String? = entity.fileName
        if (_tmpFileName == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpFileName)
        }
        val _tmpMimeType: String? = entity.mimeType
        if (_tmpMimeType == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpMimeType)
        }
        // The boolean is stored as an integer, for example an incoming message is written as 1 and
        // an outgoing one as 0.
        val _tmp: Int = if (entity.isIncoming) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        statement.bindLong(9, entity.timestamp)
      }
    }
  }

  /**
   * Adapter that writes a NearbyPeerEntity as one INSERT OR REPLACE row in nearby_peers.
   */
  private val __insertAdapterOfNearbyPeerEntity: EntityInsertAdapter<NearbyPeerEntity>
  init {
    this.__insertAdapterOfNearbyPeerEntity = object : EntityInsertAdapter<NearbyPeerEntity>() {
      // Five placeholders, bound in order fingerprint, alias, last_message, last_timestamp,
      // unread_count.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `nearby_peers` (`fingerprint`,`alias`,`last_message`,`last_timestamp`,`unread_count`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: NearbyPeerEntity) {
        statement.bindText(1, entity.fingerprint)
        statement.bindText(2, entity.alias)
        // lastMessage may be null, for example for a peer with no message yet, and is then stored
        // as SQL NULL.
        val _tmpLastMessage: String? = entity.lastMessage
        if (_tmpLastMessage == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpLastMessage)
        }
        statement.bindLong(4, entity.lastTimestamp)
        // The Int count is widened to Long because SQLite integer binding takes a Long.
        statement.bindLong(5, entity.unreadCount.toLong())
      }
    }
  }

  /**
   * Runs writable and inside a transaction, and a row with a clashing key is replaced rather than
   * rejected.
   */
  public override suspend fun insertMessage(message: NearbyMessageEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfNearbyMessageEntity.insert(_connection, message)
  }

  /**
   * Same writable, transactional path as insertMessage, but through the peer adapter.
   */
  public override suspend fun upsertPeer(peer: NearbyPeerEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfNearbyPeerEntity.insert(_connection, peer)
  }

  /**
   * Returns one peer's messages in ascending timestamp order, or an empty list if there are none.
   */
  public override suspend fun getMessages(fingerprint: String): List<NearbyMessageEntity> {
    val _sql: String = "SELECT * FROM nearby_messages WHERE peer_fingerprint = ? ORDER BY timestamp ASC"
    // The flags open a read-only connection with no transaction, since this is a single SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The fingerprint fills the only placeholder, at index 1.
        _stmt.bindText(_argIndex, fingerprint)
        // Column positions are looked up by name once before the row loop, and
        // getColumnIndexOrThrow throws if a column is absent from the result.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPeerFingerprint: Int = getColumnIndexOrThrow(_stmt, "peer_fingerprint")
        val _columnIndexOfPeerAlias: Int = getColumnIndexOrThrow(_stmt, "peer_alias")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "file_path")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mime_type")
        val _columnIndexOfIsIncoming: Int = getColumnIndexOrThrow(_stmt, "is_incoming")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MutableList<NearbyMessageEntity> = mutableListOf()
        // step returns true for each available row and false once the rows run out, so a query
        // with no matches leaves the list empty.
        while (_stmt.step()) {
          val _item: NearbyMessageEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPeerFingerprint: String
          _tmpPeerFingerprint = _stmt.getText(_columnIndexOfPeerFingerprint)
          val _tmpPeerAlias: String
          _tmpPeerAlias = _stmt.getText(_columnIndexOfPeerAlias)
          // The null check comes before getText, so SQL NULL maps to a Kotlin null instead of
          // being read as text.
          val _tmpBody: String?
          if (_stmt.isNull(_columnIndexOfBody)) {
            _tmpBody = null
          } else {
            _tmpBody = _stmt.getText(_columnIndexOfBody)
          }
          val _tmpFilePath: String?
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          val _tmpFileName: String?
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          }
          val _tmpMimeType: String?
          if (_stmt.isNull(_columnIndexOfMimeType)) {
            _tmpMimeType = null
          } else {
            _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
          }
          val _tmp: Int
          // Any non-zero stored value counts as true; 1 gives true and 0 gives false.
          _tmp = _stmt.getLong(_columnIndexOfIsIncoming).toInt()
          val _tmpIsIncoming: Boolean
          _tmpIsIncoming = _tmp != 0
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          // Arguments are passed by position and must match the constructor order of
          // NearbyMessageEntity.
          _item = NearbyMessageEntity(_tmpId,_tmpPeerFingerprint,_tmpPeerAlias,_tmpBody,_tmpFilePath,_tmpFileName,_tmpMimeType,_tmpIsIncoming,_tmpTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally frees the statement even when a column lookup or a read throws.
        _stmt.close()
      }
    }
  }

  /**
   * Lists every peer with the most recent last_timestamp first; there is no argument to bind.
   */
  public override suspend fun getPeers(): List<NearbyPeerEntity> {
    val _sql: String = "SELECT * FROM nearby_peers ORDER BY last_timestamp DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfFingerprint: Int = getColumnIndexOrThrow(_stmt, "fingerprint")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfLastMessage: Int = getColumnIndexOrThrow(_stmt, "last_message")
        val _columnIndexOfLastTimestamp: Int = getColumnIndexOrThrow(_stmt, "last_timestamp")
        val _columnIndexOfUnreadCount: Int = getColumnIndexOrThrow(_stmt, "unread_count")
        val _result: MutableList<NearbyPeerEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: NearbyPeerEntity
          val _tmpFingerprint: String
          _tmpFingerprint = _stmt.getText(_columnIndexOfFingerprint)
          val _tmpAlias: String
          _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          val _tmpLastMessage: String?
          if (_stmt.isNull(_columnIndexOfLastMessage)) {
            _tmpLastMessage = null
          } else {
            _tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage)
          }
          val _tmpLastTimestamp: Long
          _tmpLastTimestamp = _stmt.getLong(_columnIndexOfLastTimestamp)
          val _tmpUnreadCount: Int
          // The stored integer is read as a Long and narrowed to the entity's Int count.
          _tmpUnreadCount = _stmt.getLong(_columnIndexOfUnreadCount).toInt()
          _item = NearbyPeerEntity(_tmpFingerprint,_tmpAlias,_tmpLastMessage,_tmpLastTimestamp,_tmpUnreadCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up a single peer by fingerprint, returning null when nothing matches.
   */
  public override suspend fun getPeer(fingerprint: String): NearbyPeerEntity? {
    val _sql: String = "SELECT * FROM nearby_peers WHERE fingerprint = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, fingerprint)
        val _columnIndexOfFingerprint: Int = getColumnIndexOrThrow(_stmt, "fingerprint")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfLastMessage: Int = getColumnIndexOrThrow(_stmt, "last_message")
        val _columnIndexOfLastTimestamp: Int = getColumnIndexOrThrow(_stmt, "last_timestamp")
        val _columnIndexOfUnreadCount: Int = getColumnIndexOrThrow(_stmt, "unread_count")
        val _result: NearbyPeerEntity?
        if (_stmt.step()) {
          val _tmpFingerprint: String
          _tmpFingerprint = _stmt.getText(_columnIndexOfFingerprint)
          val _tmpAlias: String
          _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          val _tmpLastMessage: String?
          if (_stmt.isNull(_columnIndexOfLastMessage)) {
            _tmpLastMessage = null
          } else {
            _tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage)
          }
          val _tmpLastTimestamp: Long
          _tmpLastTimestamp = _stmt.getLong(_columnIndexOfLastTimestamp)
          val _tmpUnreadCount: Int
          _tmpUnreadCount = _stmt.getLong(_columnIndexOfUnreadCount).toInt()
          _result = NearbyPeerEntity(_tmpFingerprint,_tmpAlias,_tmpLastMessage,_tmpLastTimestamp,_tmpUnreadCount)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same mapping as getPeers, filtered in SQL to peers whose unread_count is above zero, newest
   * first.
   */
  public override suspend fun getPeersWithUnread(): List<NearbyPeerEntity> {
    val _sql: String = "SELECT * FROM nearby_peers WHERE unread_count > 0 ORDER BY last_timestamp DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfFingerprint: Int = getColumnIndexOrThrow(_stmt, "fingerprint")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfLastMessage: Int = getColumnIndexOrThrow(_stmt, "last_message")
        val _columnIndexOfLastTimestamp: Int = getColumnIndexOrThrow(_stmt, "last_timestamp")
        val _columnIndexOfUnreadCount: Int = getColumnIndexOrThrow(_stmt, "unread_count")
        val _result: MutableList<NearbyPeerEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: NearbyPeerEntity
          val _tmpFingerprint: String
          _tmpFingerprint = _stmt.getText(_columnIndexOfFingerprint)
          val _tmpAlias: String
          _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          val _tmpLastMessage: String?
          if (_stmt.isNull(_columnIndexOfLastMessage)) {
            _tmpLastMessage = null
          } else {
            _tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage)
          }
          val _tmpLastTimestamp: Long
          _tmpLastTimestamp = _stmt.getLong(_columnIndexOfLastTimestamp)
          val _tmpUnreadCount: Int
          _tmpUnreadCount = _stmt.getLong(_columnIndexOfUnreadCount).toInt()
          _item = NearbyPeerEntity(_tmpFingerprint,_tmpAlias,_tmpLastMessage,_tmpLastTimestamp,_tmpUnreadCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the messages of every peer in one list, oldest first, so messages from different peers
   * are interleaved by timestamp.
   */
  public override suspend fun getAllMessages(): List<NearbyMessageEntity> {
    val _sql: String = "SELECT * FROM nearby_messages ORDER BY timestamp ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPeerFingerprint: Int = getColumnIndexOrThrow(_stmt, "peer_fingerprint")
        val _columnIndexOfPeerAlias: Int = getColumnIndexOrThrow(_stmt, "peer_alias")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "file_path")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mime_type")
        val _columnIndexOfIsIncoming: Int = getColumnIndexOrThrow(_stmt, "is_incoming")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MutableList<NearbyMessageEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: NearbyMessageEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPeerFingerprint: String
          _tmpPeerFingerprint = _stmt.getText(_columnIndexOfPeerFingerprint)
          val _tmpPeerAlias: String
          _tmpPeerAlias = _stmt.getText(_columnIndexOfPeerAlias)
          val _tmpBody: String?
          if (_stmt.isNull(_columnIndexOfBody)) {
            _tmpBody = null
          } else {
            _tmpBody = _stmt.getText(_columnIndexOfBody)
          }
          val _tmpFilePath: String?
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          val _tmpFileName: String?
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          }
          val _tmpMimeType: String?
          if (_stmt.isNull(_columnIndexOfMimeType)) {
            _tmpMimeType = null
          } else {
            _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
          }
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsIncoming).toInt()
          val _tmpIsIncoming: Boolean
          _tmpIsIncoming = _tmp != 0
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item = NearbyMessageEntity(_tmpId,_tmpPeerFingerprint,_tmpPeerAlias,_tmpBody,_tmpFilePath,_tmpFileName,_tmpMimeType,_tmpIsIncoming,_tmpTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Resets one peer's unread counter, writable and inside a transaction.
   */
  public override suspend fun clearUnread(fingerprint: String): Unit {
    val _sql: String = "UPDATE nearby_peers SET unread_count = 0 WHERE fingerprint = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, fingerprint)
        // One step runs the UPDATE; when no row has this fingerprint, nothing changes and no error
        // is raised.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports no type converters, since every column maps directly to text or an integer.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
