/*
 * Keeps saved logins in one SQLite table keyed by user name, for the login screen's suggestions.
 * insertUserloginData writes or overwrites one row. userLoginData reads every row sorted by name.
 * deleteRecord empties the table.
 */
package welratec.trakzee.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import welratec.trakzee.adapter.AutoCorrectItem

/** Remember-me store: the user names and passwords the login screen suggests, one row per user name. */
class UserLoginDatabase(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        // The user name is the primary key, which is what makes the CONFLICT_REPLACE insert
        // overwrite a row instead of adding a second one.
        db.execSQL("CREATE TABLE $TABLE_USER_LOGIN ($COLUMN_USER_NAME TEXT PRIMARY KEY, $COLUMN_PASSWORD TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops the table, so every saved login is lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS $TABLE_USER_LOGIN")
        onCreate(db)
    }

    /** Saves the pair; logging in again with the same user name replaces its password. */
    fun insertUserloginData(userName: String, password: String) {
        val values = ContentValues().apply {
            put(COLUMN_USER_NAME, userName)
            put(COLUMN_PASSWORD, password)
        }
        writableDatabase.insertWithOnConflict(TABLE_USER_LOGIN, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    val userLoginData: ArrayList<AutoCorrectItem>
        get() {
            val list = ArrayList<AutoCorrectItem>()
            // Rows come back sorted by user name. use closes the cursor even if reading throws. An
            // empty table gives an empty list.
            readableDatabase.query(
                TABLE_USER_LOGIN, arrayOf(COLUMN_USER_NAME, COLUMN_PASSWORD), null, null, null, null, COLUMN_USER_NAME
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    list.add(AutoCorrectItem(cursor.getString(0), cursor.getString(1)))
                }
            }
            return list
        }

    fun deleteRecord() {
        // Null selection arguments delete every row, not just one user.
        writableDatabase.delete(TABLE_USER_LOGIN, null, null)
    }

    companion object {
        private const val DATABASE_NAME = "user_login.db"
        private const val DATABASE_VERSION = 1
        private const val TABLE_USER_LOGIN = "user_login"
        private const val COLUMN_USER_NAME = "user_name"
        private const val COLUMN_PASSWORD = "password"
    }
}
