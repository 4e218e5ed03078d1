/*
 * Gives Room the version 1 schema of personal_notes: how to create and drop the table, how to
 * check an existing file against it, and how changes to it are tracked. Room calls
 * createOpenDelegate when it opens the file. createAllTables runs on a fresh file,
 * onValidateSchema compares the table in the file with the expected columns, and onOpen starts the
 * invalidation tracker on the connection. The DAO is built lazily once per database and shared by
 * every personalNotesDao call. No migrations or auto-migrations are declared.
 */
package org.taltario.messages.helpers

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

import org.taltario.messages.interfaces.PersonalNotesDao
import org.taltario.messages.interfaces.PersonalNotesDao_Impl

/**
 * Hand-written in the shape Room's processor generates; Room finds it by the `_Impl` name. The
 * identity hash is stored in the file on creation and checked on every open, so it changes only
 * with the schema.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PersonalNotesDatabase_Impl : PersonalNotesDatabase() {
  /**
   * lazy's default synchronized mode builds at most one DAO per database, even when several
   * threads ask at once.
   */
  private val _personalNotesDao: Lazy<PersonalNotesDao> = lazy {
    PersonalNotesDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version and the hashes are checked against what the file stores, and Room will not open
    // a file whose stored hash differs.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "3c9bbaabee2e46d6e9a6944bfa28af47", "3c9bbaabee2e46d6e9a6944bfa28af47") {
      public override fun createAllTables(connection: SQLiteConnection): Unit {
        // The column types and nullability here must agree with onValidateSchema below, or a newly
        // created file would fail its own check.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `personal_notes` (`id` TEXT NOT NULL, `note_type` INTEGER NOT NULL, `body` TEXT NOT NULL, `audio_path` TEXT, `audio_duration_ms` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single hash row, overwriting it if the tables are created
        // again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3c9bbaabee2e46d6e9a6944bfa28af47')")
      }

      public override fun dropAllTables(connection: SQLiteConnection): Unit {
        // Room uses this when it wipes the schema, for instance on a destructive migration; only
        // personal_notes is removed.
        connection.execSQL("DROP TABLE IF EXISTS `personal_notes`")
      }

      public override fun onCreate(connection: SQLiteConnection): Unit {
      }

      public override fun onOpen(connection: SQLiteConnection): Unit {
        // Runs on every open so that writes through this connection notify observers of
        // personal_notes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsPersonalNotes: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, type, NOT NULL, position in the primary key (1 for id, 0 for the
        // other columns), default value and origin.
        _columnsPersonalNotes.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonalNotes.put("note_type", TableInfo.Column("note_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonalNotes.put("body", TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // audio_path is the only nullable column, matching the CREATE TABLE above, which has no
        // NOT NULL on it.
        _columnsPersonalNotes.put("audio_path", TableInfo.Column("audio_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonalNotes.put("audio_duration_ms", TableInfo.Column("audio_duration_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonalNotes.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPersonalNotes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPersonalNotes: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPersonalNotes: TableInfo = TableInfo("personal_notes", _columnsPersonalNotes, _foreignKeysPersonalNotes, _indicesPersonalNotes)
        // Reads the table as it exists in the file; the comparison covers columns, foreign keys
        // and indices.
        val _existingPersonalNotes: TableInfo = TableInfo.read(connection, "personal_notes")
        // A mismatch fails validation with both descriptions in the message, for example in a file
        // where body was created as nullable.
        if (!_infoPersonalNotes.equals(_existingPersonalNotes)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |personal_notes(org.taltario.messages.models.PersonalNote).
              | Expected:
              |""".trimMargin() + _infoPersonalNotes + """
              |
              | Found:
              |""".trimMargin() + _existingPersonalNotes)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only personal_notes is observed, with no shadow tables or views to map.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "personal_notes")
  }

  public override fun clearAllTables(): Unit {
    // false tells Room that no foreign keys need handling while clearing, because the table
    // declares none.
    super.performClear(false, "personal_notes")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Room checks that the converters these DAO methods need were supplied when the database was
    // built.
    _typeConvertersMap.put(PersonalNotesDao::class, PersonalNotesDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call returns the same DAO, which is created on the first call.
   */
  public override fun personalNotesDao(): PersonalNotesDao = _personalNotesDao.value
}
