// Stands in for the platform's telephony provider (content://sms and content://mms-sms), which
// Robolectric lacks. Used only when the app runs under Robolectric: TestHost.install() registers it
// for both authorities. One SQLite table holds the SMS rows; conversations are grouped from it.
package org.taltario.messages.host

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.provider.Telephony.Sms
import android.provider.Telephony.Threads

class SmsProviderStub : ContentProvider() {
    private lateinit var helper: SQLiteOpenHelper

    private class Helper(context: Context) : SQLiteOpenHelper(context, "host_telephony.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER NOT NULL, " +
                    "address TEXT NOT NULL DEFAULT '', body TEXT NOT NULL DEFAULT '', date INTEGER NOT NULL DEFAULT 0, " +
                    "type INTEGER NOT NULL DEFAULT 1, read INTEGER NOT NULL DEFAULT 0)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    override fun onCreate(): Boolean {
        helper = Helper(context!!)
        return true
    }

    /**
     * content://sms answers rows of the sms table; content://mms-sms/conversations answers one row
     * per thread as Threads does (_id, date, snippet), newest first. MAX(date)
     * is the only min/max aggregate, so SQLite takes the bare body column from the newest row.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val db = helper.readableDatabase
        val cursor = if (uri.authority == "mms-sms") {
            db.query(
                "(SELECT thread_id AS ${Threads._ID}, MAX(date) AS ${Threads.DATE}, body AS ${Threads.SNIPPET} FROM sms GROUP BY thread_id)",
                projection, selection, selectionArgs, null, null, sortOrder ?: "${Threads.DATE} DESC",
            )
        } else {
            db.query("sms", projection, selection, selectionArgs, null, null, sortOrder ?: "${Sms.DATE} DESC")
        }
        cursor.setNotificationUri(context!!.contentResolver, uri)
        return cursor
    }

    /** A row without thread_id joins the thread of its address, or starts a new one. */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values)
        val db = helper.writableDatabase
        if (!row.containsKey(Sms.THREAD_ID)) {
            val address = row.getAsString(Sms.ADDRESS).orEmpty()
            val threadId = db.rawQuery(
                "SELECT COALESCE((SELECT thread_id FROM sms WHERE address = ? LIMIT 1), (SELECT COALESCE(MAX(thread_id), 0) + 1 FROM sms))",
                arrayOf(address),
            ).use { it.moveToFirst(); it.getLong(0) }
            row.put(Sms.THREAD_ID, threadId)
        }
        val id = db.insertOrThrow("sms", null, row)
        context!!.contentResolver.notifyChange(Sms.CONTENT_URI, null)
        return Uri.withAppendedPath(Sms.CONTENT_URI, id.toString())
    }

    /**
     * Unlike insert, update and delete send no change notice; the platform provider notifies
     * observers for both.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        helper.writableDatabase.update("sms", values, selection, selectionArgs)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        helper.writableDatabase.delete("sms", selection, selectionArgs)

    override fun getType(uri: Uri): String? = null
}
