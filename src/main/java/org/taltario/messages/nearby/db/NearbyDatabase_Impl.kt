/*
 * Defines the Room database for nearby messaging, with two tables: nearby_messages and
 * nearby_peers. The open delegate creates the tables and records an identity hash in
 * room_master_table. On each open it checks the live schema against the expected columns, and then
 * starts the invalidation tracker. The tracker and clearAllTables use the same two table names.
 * The DAO is built once, on the first call to nearbyDao(), and reused after that.
 */
package org.taltario.messages.nearby.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.Lazy
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class NearbyDatabase_Impl : NearbyDatabase() {
  /**
   * Lazy's default synchronized mode means concurrent first calls still create a single
   * NearbyDao_Impl, and every later call returns that same instance bound to this database.
   */
  private val _nearbyDao: Lazy<NearbyDao> = lazy {
    NearbyDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 2 and two hashes; the first equals the identity hash written into
    // room_master_table below, and Room compares the stored value with it on open.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2, "704d45f37e43413ffce276396ba3a34f", "f87369396bfcc6bfdbd5561408984767") {
      public override fun createAllTables(connection: SQLiteConnection): Unit {
        // body and the three file columns are the only nullable ones; is_incoming stores the
        // Kotlin Boolean as an INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `nearby_messages` (`id` TEXT NOT NULL, `peer_fingerprint` TEXT NOT NULL, `peer_alias` TEXT NOT NULL, `body` TEXT, `file_path` TEXT, `file_name` TEXT, `mime_type` TEXT, `is_incoming` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `nearby_peers` (`fingerprint` TEXT NOT NULL, `alias` TEXT NOT NULL, `last_message` TEXT, `last_timestamp` INTEGER NOT NULL, `unread_count` INTEGER NOT NULL, PRIMARY KEY(`fingerprint`))")
        // INSERT OR REPLACE on a fixed id keeps a single hash row even if table creation runs
        // again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '704d45f37e43413ffce276396ba3a34f')")
      }

      // Drops only the two entity tables and leaves room_master_table in place.
      public override fun dropAllTables(connection: SQLiteConnection): Unit {
        connection.execSQL("DROP TABLE IF EXISTS `nearby_messages`")
        connection.execSQL("DROP TABLE IF EXISTS `nearby_peers`")
      }

      // Nothing is seeded after the tables are first created.
      public override fun onCreate(connection: SQLiteConnection): Unit {
      }

      // Runs on every open so change notifications reach observers of nearby_messages or
      // nearby_peers; without it, queries watching these tables would not see writes.
      public override fun onOpen(connection: SQLiteConnection): Unit {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        // Removes full-text-search sync triggers before any migration runs.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      // Builds the expected shape of each table and compares it with what TableInfo.read finds in
      // the file; the first mismatch returns false with both descriptions, and only a full match
      // of both tables returns true.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsNearbyMessages: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, SQL type, notNull, primary-key position (1 for id, 0 for the
        // rest) and default value. They must mirror the CREATE TABLE above, or validation fails
        // even on a fresh database.
        _columnsNearbyMessages.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNearbyMessages.put("peer_fingerprint", TableInfo.Column("peer_fingerprint", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNearbyMessages.put("peer_alias", TableInfo.Column("peer_alias", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNearbyMessages.put("body", TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNearbyMessages.put("file_path", TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNearbyMessages.put("file_name", TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNearbyMessages.put("mime_type", TableInfo.Column("mime_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNearbyMessages.put("is_incoming", TableInfo.Column("is_incoming", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNearbyMessages.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets are empty because the entity declares no foreign keys or indices.
        val _foreignKeysNearbyMessages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesNearbyMessages: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoNearbyMessages: TableInfo = TableInfo("nearby_messages", _columnsNearbyMessages, _foreignKeysNearbyMessages, _indicesNearbyMessages)
        val _existingNearbyMessages: TableInfo = TableInfo.read(connection, "nearby_messages")
        // The check returns at the first failing table, so a nearby_peers mismatch is only
        // reported once nearby_messages matches.
        if (!_infoNearbyMessages.equals(_existingNearbyMessages)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |nearby_messages(org.taltario.messages.nearby.db.NearbyMessageEntity).
              | Expected:
              |""".trimMargin() + _infoNearbyMessages + """
              |
              | Found:
              |""".trimMargin() + _existingNearbyMessages)
        }
        // fingerprint is the sole primary key (position 1). unread_count is NOT NULL with a null
        // SQL default, so the entity's default of 0 exists only in Kotlin.
        val _columnsNearbyPeers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsNearbyPeers.put("fingerprint", TableInfo.Column("fingerprint", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNearbyPeers.put("alias", TableInfo.Column("alias", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNearbyPeers.put("last_message", TableInfo.Column("last_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNearbyPeers.put("last_timestamp", TableInfo.Column("last_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNearbyPeers.put("unread_count", TableInfo.Column("unread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysNearbyPeers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesNearbyPeers: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoNearbyPeers: TableInfo = TableInfo("nearby_peers", _columnsNearbyPeers, _foreignKeysNearbyPeers, _indicesNearbyPeers)
        val _existingNearbyPeers: TableInfo = TableInfo.read(connection, "nearby_peers")
        if (!_infoNearbyPeers.equals(_existingNearbyPeers)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |nearby_peers(org.taltario.messages.nearby.db.NearbyPeerEntity).
              | Expected:
              |""".trimMargin() + _infoNearbyPeers + """
              |
              | Found:
              |""".trimMargin() + _existingNearbyPeers)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Both tables are listed so a write to either invalidates its observers; the shadow-table and
   * view maps stay empty because there are no FTS tables or views.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "nearby_messages", "nearby_peers")
  }

  public override fun clearAllTables(): Unit {
    // Deletes every row from both tables without dropping them; false tells performClear there are
    // no foreign keys to handle.
    super.performClear(false, "nearby_messages", "nearby_peers")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Registers the converter classes NearbyDao_Impl reports as required, keyed by the DAO class.
    _typeConvertersMap.put(NearbyDao::class, NearbyDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs or automatic migrations are declared, so both this set and the list
   * below stay empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun nearbyDao(): NearbyDao = _nearbyDao.value
}
