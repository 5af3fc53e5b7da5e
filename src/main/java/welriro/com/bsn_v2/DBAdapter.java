/*
 * Keeps a one-table SQLite record of poll ids, one row per vote cast on this device. The
 * constructor only builds the helper. open() must run before insertRow or getRowByEncId, because
 * both use the db field it sets. The table is created by the helper the first time a writable
 * database is opened.
 */
package welriro.com.bsn_v2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The ids of the polls voted on this device.
 */
public class DBAdapter {

    private static final String DATABASE_NAME = "EncuestasDB";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_VOTADAS = "votadas";
    private static final String KEY_ENCID = "encId";

    private final DatabaseHelper myDBHelper;
    /**
     * Null until open() is called.
     */
    private SQLiteDatabase db;

    public DBAdapter(Context ctx) {
        myDBHelper = new DatabaseHelper(ctx);
    }

    public DBAdapter open() {
        db = myDBHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        myDBHelper.close();
    }

    public long insertRow(String encId) {
        ContentValues values = new ContentValues();
        values.put(KEY_ENCID, encId);
        // Returns the new row's id, or -1 when SQLite fails to insert; nothing stops the same id
        // being stored twice.
        return db.insert(TABLE_VOTADAS, null, values);
    }

    /**
     * Whether a vote for this poll id is stored.
     */
    public boolean getRowByEncId(String encId) {
        Cursor c = db.query(TABLE_VOTADAS, null, KEY_ENCID + " = ?", new String[]{encId}, null, null, null);
        // moveToFirst is true when at least one row matches, so duplicate rows still give true.
        boolean found = c.moveToFirst();
        c.close();
        return found;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase _db) {
            _db.execSQL("CREATE TABLE " + TABLE_VOTADAS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_ENCID + " TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) {
        }
    }
}
