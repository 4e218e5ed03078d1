/*
 * Keeps one shared Room store for nearby peers and messages, opened either plain or through
 * SQLCipher depending on the setting and on whether the native library loads. All reads and writes
 * of the cached instance and its mode go through one lock. getInstance reopens the store whenever
 * the wanted mode differs from the cached one. migrateToEncrypted copies rows from the plain store
 * into a freshly created encrypted one. If opening or migrating throws, the files are deleted and
 * encryption is switched off, so later calls open a plain store.
 */
package org.taltario.messages.nearby.db

import android.content.Context
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import org.taltario.messages.extensions.config

@Database(
    entities = [NearbyPeerEntity::class, NearbyMessageEntity::class],
    version = 2,
    exportSchema = false
)
abstract class NearbyDatabase : RoomDatabase() {
    abstract fun nearbyDao(): NearbyDao

    companion object {
        @Volatile private var instance: NearbyDatabase? = null
        @Volatile private var instanceEncrypted: Boolean? = null
        @Volatile private var sqlCipherLoaded = false
        private val lock = Any()

        fun invalidateInstance() = synchronized(lock) { invalidateInstanceUnlocked() }

        fun getInstance(context: Context): NearbyDatabase {
            val ctx = context.applicationContext
            // This is worked out before taking the lock. If the setting is on but the library
            // fails to load, the value is false and a plain store is opened.
            val wantEncrypted = ctx.config.nearbyEncryptDb && canUseSqlCipher()
            synchronized(lock) {
                val existing = instance
                // The cached mode starts as null, so the first call always opens. A plain instance
                // cached while the setting is now on gets closed and reopened encrypted.
                if (existing != null && instanceEncrypted == wantEncrypted) return existing
                invalidateInstanceUnlocked()
                val db = openDatabase(ctx, encrypted = wantEncrypted)
                instance = db
                instanceEncrypted = wantEncrypted
                return db
            }
        }

        fun migrateToEncrypted(context: Context) {
            val ctx = context.applicationContext
            val config = ctx.config
            // When the library is missing, the setting is cleared so that getInstance stops asking
            // for encryption.
            if (config.nearbyDbEncryptedMigrated || !config.nearbyEncryptDb || !canUseSqlCipher()) {
                if (!canUseSqlCipher()) config.nearbyEncryptDb = false
                return
            }

            synchronized(lock) {
                try {
                    // Read everything from the plain store, then recreate it encrypted and copy the rows back.
                    invalidateInstanceUnlocked()
                    val plain = createDatabase(ctx, encrypted = false, destructive = false)
                    // Every row is read into memory before the plain files are deleted, since that
                    // copy is the only one that survives.
                    val peers = kotlinx.coroutines.runBlocking { plain.nearbyDao().getPeers() }
                    val messages = kotlinx.coroutines.runBlocking { plain.nearbyDao().getAllMessages() }
                    plain.close()

                    // The old files are removed first, so the encrypted open creates a new file
                    // rather than applying the passphrase to the existing plain one.
                    wipeDatabaseFiles(ctx)

                    val encrypted = createDatabase(ctx, encrypted = true, destructive = false)
                    kotlinx.coroutines.runBlocking {
                        val dao = encrypted.nearbyDao()
                        peers.forEach { dao.upsertPeer(it) }
                        messages.forEach { dao.insertMessage(it) }
                    }
                    config.nearbyDbEncryptedMigrated = true
                    instance = encrypted
                    instanceEncrypted = true
                } catch (t: Throwable) {
                    Log.e("NearbyDatabase", "Encrypted migration failed", t)
                    invalidateInstanceUnlocked()
                    wipeDatabaseFiles(ctx)
                    config.nearbyEncryptDb = false
                    config.nearbyDbEncryptedMigrated = false
                }
            }
        }

        private fun openDatabase(context: Context, encrypted: Boolean): NearbyDatabase {
            return try {
                createDatabase(context, encrypted, destructive = false)
            } catch (t: Throwable) {
                Log.e("NearbyDatabase", "Open failed, resetting nearby store", t)
                // Callers already hold the lock, so the unlocked variant is used here.
                invalidateInstanceUnlocked()
                wipeDatabaseFiles(context)
                context.config.nearbyEncryptDb = false
                context.config.nearbyDbEncryptedMigrated = false
                // The destructive flag makes a schema mismatch drop the tables instead of throwing
                // a second time.
                createDatabase(context, encrypted = false, destructive = true)
            }
        }

        private fun createDatabase(context: Context, encrypted: Boolean, destructive: Boolean): NearbyDatabase {
            val ctx = context.applicationContext
            val builder = Room.databaseBuilder(ctx, NearbyDatabase::class.java, "nearby.db")
                .addMigrations(MIGRATION_1_2)
            if (destructive) builder.fallbackToDestructiveMigration()
            // The library is checked again, so a failed load yields a plain store even when
            // encryption was requested.
            if (encrypted && canUseSqlCipher()) {
                val passphrase = NearbyDatabasePassphrase.getBytes(context)
                builder.openHelperFactory(SupportOpenHelperFactory(passphrase))
            }
            return builder.allowMainThreadQueries().build()
        }

        private fun canUseSqlCipher(): Boolean {
            return try {
                ensureSqlCipherLoaded()
                true
            } catch (t: Throwable) {
                Log.e("NearbyDatabase", "SQLCipher unavailable", t)
                false
            }
        }

        private fun ensureSqlCipherLoaded() {
            // The flag is set only after a successful load, so a load that throws is retried on
            // the next call.
            if (!sqlCipherLoaded) {
                System.loadLibrary("sqlcipher")
                sqlCipherLoaded = true
            }
        }

        private fun invalidateInstanceUnlocked() {
            instance?.close()
            instance = null
            instanceEncrypted = null
        }

        private fun wipeDatabaseFiles(context: Context) {
            // Room keeps the store under databases/; deleteDatabase removes it with its journal,
            // WAL and SHM files.
            context.applicationContext.deleteDatabase("nearby.db")
        }

        /**
         * Moves version 1 to version 2 by adding unread_count, and existing peer rows get 0.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE nearby_peers ADD COLUMN unread_count INTEGER NOT NULL DEFAULT 0")
            }
        }
    }
}
