package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;

/**
 * Host stand-in for SQLCipher's SQLiteDatabase (net.zetetic:android-database-sqlcipher), used by
 * the tests only: SQLCipher's native library is built for Android and cannot be loaded by the JVM
 * that runs Robolectric. It keeps the members the SDK calls, with the same signatures, and hands
 * each call to the platform SQLite database that Robolectric provides. The passcode is accepted
 * and not applied: the files are not encrypted on the host.
 */
public class SQLiteDatabase {

    /** Factory type of the real API; the SDK passes null. */
    public interface CursorFactory {
    }

    final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** The real call loads the native library; there is none on the host. */
    public static synchronized void loadLibs(Context context) {
    }

    public net.sqlcipher.Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                                      String groupBy, String having, String orderBy) {
        return new HostCursor(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    public net.sqlcipher.Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                                      String groupBy, String having, String orderBy, String limit) {
        return new HostCursor(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    public net.sqlcipher.Cursor rawQuery(String sql, String[] selectionArgs) {
        return new HostCursor(db.rawQuery(sql, selectionArgs));
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
        return db.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }

    public final String getPath() {
        return db.getPath();
    }

    /** Cursor of the platform database seen through SQLCipher's Cursor type. */
    static final class HostCursor extends CursorWrapper implements net.sqlcipher.Cursor {
        HostCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
