/*
 * Writes single-column rows into the table "test" of the app database. The constructor must run
 * first, because it sets the static database that insert uses.
 */
package bridania.qq.shuoshuo;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class readSQL {
    static SQLiteDatabase mDb;

    public readSQL(Context context) {
        mDb = DatabaseHelper.getInstance(context).getReadableDatabase();
    }

    public static void insert(final String first, final String last) {
        final ContentValues values = new ContentValues();
        // first names the column and last is its value, so each call inserts one row with one
        // column set.
        values.put(first, last);
        mDb.insert("test", null, values);
    }
}
