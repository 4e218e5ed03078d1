/*
 * Opens one shared Room database file for the notebook and hands out its DAO.
 */
package org.taltario.messages.helpers

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import org.taltario.messages.interfaces.PersonalNotesDao
import org.taltario.messages.models.PersonalNote

/** Room database of the personal notebook; it holds only the `personal_notes` table. */
@Database(entities = [PersonalNote::class], version = 1, exportSchema = false)
abstract class PersonalNotesDatabase : RoomDatabase() {
    /**
     * Room supplies the implementation of this method.
     */
    abstract fun personalNotesDao(): PersonalNotesDao

    companion object {
        @Volatile
        private var instance: PersonalNotesDatabase? = null

        /**
         * The volatile read skips the lock once the database is built; the second check inside the
         * lock keeps two threads from building two databases.
         */
        fun getInstance(context: Context): PersonalNotesDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(
                context.applicationContext,
                PersonalNotesDatabase::class.java,
                "personal_notes.db"
            ).build().also { instance = it }
        }
    }
}
