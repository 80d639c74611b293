package app.storage;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper of the primary database: the single-row application state table (IjrzjlCD)
 * that SecureTokenStore reads and writes (state, device keys, device id, seed, safety report).
 */
public final class StateDatabaseHelper extends SQLiteOpenHelper {

    public StateDatabaseHelper(Context context, String dbName) {
        super(context, dbName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS IjrzjlCD (ADhaad52 INTEGER PRIMARY KEY, aRribscr TEXT, y8v2f7zk BLOB, ad16u3kj BLOB, vfqw0175 BLOB, dD2jc0rs TEXT, Zxa4Dg85 TEXT, bAq0fEzs BLOB, bxih3Zy1 BLOB );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
