/*
 * Creates and migrates an SQLCipher database at schema version 9 through the SQLiteOpenHelper
 * callbacks. onCreate builds seven tables and one composite index. onUpgrade applies version steps
 * in ascending order, each guarded by oldVersion < N, so a database at version 5 runs all four
 * steps. The step below 7 first loads three blobs from table IjrzjlCD in the separate database
 * held in the db field into the cipher's keys. It then rebuilds gC3f4rp6 and t6GbxaRk through temp
 * tables, passing chosen blob columns through unwrapKey.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dramevik.acs.exceptions.MigrationException;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import bytes.ByteArray;
import app.security.keystore.DeviceKeyStore;
import app.security.keystore.TimerListener;
import app.security.keystore.TimerSet;

public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Must be a DeviceKeyStore whenever an upgrade from below 7 runs, since that step casts it;
     * any other TimerListener fails with ClassCastException. Its keys field is assigned and then
     * read there.
     */
    public TimerListener cipher;
    // Source of the keys read when upgrading from below version 7.
    public SQLiteDatabase db;

    /**
     * The db argument is read only by the upgrade step below 7; it is not the database handed to
     * onCreate or onUpgrade.
     */
    public DatabaseHelper(Context context, String dbName, TimerListener cipher, SQLiteDatabase db) {
        // With version 9, opening a database stored at an older version triggers onUpgrade, so
        // each new schema change needs both a higher number here and a matching oldVersion guard.
        super(context, dbName, null, 9);
        this.cipher = cipher;
        this.db = db;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS turns each statement into a no-op for a table that already exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS t6GbxaRk (a3kaHE5s TEXT NOT NULL PRIMARY KEY, l75Sr96j BLOB, bzpfinuj BLOB, GhVrgeqf BLOB ); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS gC3f4rp6 (a3kaHE5s TEXT, dqkd3y7uF TEXT, Fva0dn6s BLOB, sAcxn35d BLOB );");
        db.execSQL("CREATE TABLE IF NOT EXISTS cADd45c9 (B510e949 BLOB, Dc8eC99b INTEGER  ); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS aVZHHjCV (a3kaHE5s TEXT NOT NULL PRIMARY KEY, thTLHTnKYw BLOB, hSSPFtMrKT BLOB, KMsI56JSRX BLOB  );");
        db.execSQL("CREATE TABLE IF NOT EXISTS p6fGw1Aq (tyK1wvVc TEXT NOT NULL PRIMARY KEY );");
        db.execSQL("CREATE TABLE IF NOT EXISTS p0Fn6K05 (CmR8HgdH TEXT NOT NULL PRIMARY KEY, c9AR1dFW BLOB, eskBUeq7 BLOB, zBhaMM3m BLOB, VuUkpZYY BLOB  );");
        db.execSQL("CREATE TABLE IF NOT EXISTS wc2f1j8z4f (tyK1wvVc TEXT, KoSbM7vabE TEXT );");
        db.execSQL("CREATE INDEX IF NOT EXISTS a3kaHE5s_9 ON gC3f4rp6 (a3kaHE5s,dqkd3y7uF);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Copies cADd45c9 into a temporary backup, drops it, recreates it with the same two
            // columns but no declared types, and copies the rows back.
            if (oldVersion < 6) {
                db.execSQL("CREATE TEMPORARY TABLE cADd45c9_backup(B510e949,Dc8eC99b);");
                db.execSQL("INSERT INTO cADd45c9_backup(B510e949,Dc8eC99b) SELECT B510e949,Dc8eC99b FROM cADd45c9;");
                db.execSQL("DROP TABLE cADd45c9;");
                db.execSQL("CREATE TABLE cADd45c9(B510e949,Dc8eC99b);");
                db.execSQL("INSERT INTO cADd45c9 SELECT B510e949,Dc8eC99b FROM cADd45c9_backup;");
                db.execSQL("DROP TABLE cADd45c9_backup;");
            }
            if (oldVersion < 7) {
                // Only the first row is used; with no rows, keys keeps whatever value it already
                // had.
                try (final Cursor cursor = this.db.query("IjrzjlCD", new String[]{"y8v2f7zk", "ad16u3kj", "vfqw0175"}, null, null, null, null, null, null)) {
                    if (cursor.moveToFirst()) {
                        ((DeviceKeyStore) this.cipher).keys = new TimerSet(new ByteArray(cursor.getBlob(cursor.getColumnIndex("y8v2f7zk"))), new ByteArray(cursor.getBlob(cursor.getColumnIndex("ad16u3kj"))), new ByteArray(cursor.getBlob(cursor.getColumnIndex("vfqw0175"))));
                    }
                }
                // An empty gC3f4rp6 is left untouched and no temp table is created.
                try (final Cursor cursor2 = db.query("gC3f4rp6", null, null, null, null, null, null, null)) {
                    if (cursor2.moveToFirst()) {
                        db.execSQL("CREATE TABLE gC3f4rp6_temp (a3kaHE5s TEXT, dqkd3y7uF TEXT, Fva0dn6s BLOB, sAcxn35d BLOB  );");
                        while (!cursor2.isAfterLast()) {
                            final String string = cursor2.getString(cursor2.getColumnIndex("a3kaHE5s"));
                            final String string2 = cursor2.getString(cursor2.getColumnIndex("dqkd3y7uF"));
                            final byte[] blob = cursor2.getBlob(cursor2.getColumnIndex("Fva0dn6s"));
                            final TimerListener cipher = this.cipher;
                            final ByteArray byteArray = new ByteArray(blob);
                            final DeviceKeyStore keyStore = (DeviceKeyStore) cipher;
                            // Only Fva0dn6s is replaced, by unwrapKey output under keys.first; the
                            // other three columns are copied unchanged.
                            final byte[] decrypted = ((ByteArray) keyStore.unwrapKey(byteArray, keyStore.keys.first)).bytes;
                            final byte[] blob2 = cursor2.getBlob(cursor2.getColumnIndex("sAcxn35d"));
                            final ContentValues contentValues = new ContentValues();
                            contentValues.put("a3kaHE5s", string);
                            contentValues.put("dqkd3y7uF", string2);
                            contentValues.put("Fva0dn6s", decrypted);
                            contentValues.put("sAcxn35d", blob2);
                            db.insert("gC3f4rp6_temp", null, contentValues);
                            cursor2.moveToNext();
                        }
                        int int1;
                        try (final Cursor rawQuery = db.rawQuery("SELECT COUNT(*) FROM gC3f4rp6_temp;", null)) {
                            rawQuery.moveToFirst();
                            int1 = rawQuery.getInt(0);
                        }
                        // insert returns -1 instead of throwing on failure, so a failed row shows
                        // up as a shortfall: 10 source rows with one failed insert leaves 9 in the
                        // temp table and throws before the original is dropped.
                        if (cursor2.getCount() != int1) {
                            throw new MigrationException();
                        }
                        // The drop and rename run only after the counts match, so any earlier
                        // failure leaves the original table intact.
                        db.execSQL("DROP TABLE gC3f4rp6;");
                        db.execSQL("ALTER TABLE gC3f4rp6_temp RENAME TO gC3f4rp6;");
                    }
                }
                catch (Throwable t) {
                    db.execSQL("DROP TABLE IF EXISTS gC3f4rp6_temp;");
                    throw t;
                }
                db.execSQL("DROP TABLE IF EXISTS gC3f4rp6_temp;");
                try (final Cursor cursor3 = db.query("t6GbxaRk", null, null, null, null, null, null, null)) {
                    if (cursor3.moveToFirst()) {
                        db.execSQL("CREATE TABLE t6GbxaRk_temp (a3kaHE5s TEXT NOT NULL PRIMARY KEY, l75Sr96j BLOB, bzpfinuj BLOB, GhVrgeqf BLOB ); ");
                        while (!cursor3.isAfterLast()) {
                            final String string3 = cursor3.getString(cursor3.getColumnIndex("a3kaHE5s"));
                            final byte[] blob3 = cursor3.getBlob(cursor3.getColumnIndex("l75Sr96j"));
                            final byte[] blob4 = cursor3.getBlob(cursor3.getColumnIndex("bzpfinuj"));
                            final byte[] blob5 = cursor3.getBlob(cursor3.getColumnIndex("GhVrgeqf"));
                            final TimerListener cipher2 = this.cipher;
                            final ByteArray byteArray2 = new ByteArray(blob3);
                            final DeviceKeyStore keyStore2 = (DeviceKeyStore) cipher2;
                            // l75Sr96j goes through unwrapKey with keys.second and bzpfinuj with
                            // keys.first; GhVrgeqf is copied as stored.
                            final byte[] decrypted2 = ((ByteArray) keyStore2.unwrapKey(byteArray2, keyStore2.keys.second)).bytes;
                            final TimerListener cipher3 = this.cipher;
                            final ByteArray byteArray3 = new ByteArray(blob4);
                            final DeviceKeyStore keyStore3 = (DeviceKeyStore) cipher3;
                            final byte[] decrypted3 = ((ByteArray) keyStore3.unwrapKey(byteArray3, keyStore3.keys.first)).bytes;
                            final ContentValues contentValues2 = new ContentValues();
                            contentValues2.put("a3kaHE5s", string3);
                            contentValues2.put("l75Sr96j", decrypted2);
                            contentValues2.put("bzpfinuj", decrypted3);
                            contentValues2.put("GhVrgeqf", blob5);
                            db.insert("t6GbxaRk_temp", null, contentValues2);
                            cursor3.moveToNext();
                        }
                        int int2;
                        try (final Cursor rawQuery2 = db.rawQuery("SELECT COUNT(*) FROM t6GbxaRk_temp;", null)) {
                            rawQuery2.moveToFirst();
                            int2 = rawQuery2.getInt(0);
                        }
                        // Same count check as for gC3f4rp6: any mismatch aborts before t6GbxaRk is
                        // dropped.
                        if (cursor3.getCount() != int2) {
                            throw new MigrationException();
                        }
                        db.execSQL("DROP TABLE t6GbxaRk;");
                        db.execSQL("ALTER TABLE t6GbxaRk_temp RENAME TO t6GbxaRk;");
                    }
                }
                catch (Throwable t) {
                    db.execSQL("DROP TABLE IF EXISTS t6GbxaRk_temp;");
                    throw t;
                }
                db.execSQL("DROP TABLE IF EXISTS t6GbxaRk_temp;");
            }
            if (oldVersion < 8) {
                // Same definition as in onCreate.
                db.execSQL("CREATE TABLE IF NOT EXISTS wc2f1j8z4f (tyK1wvVc TEXT, KoSbM7vabE TEXT );");
            }
            if (oldVersion < 9) {
                // Adds the column that onCreate already includes for new databases.
                db.execSQL("ALTER TABLE aVZHHjCV ADD KMsI56JSRX BLOB");
            }
            // Dropping gC3f4rp6 also drops its index and the renamed temp table has none, so the
            // index is recreated here after every upgrade.
            db.execSQL("CREATE INDEX IF NOT EXISTS a3kaHE5s_9 ON gC3f4rp6 (a3kaHE5s,dqkd3y7uF);");
        } catch (Throwable t) {
            // The original throwable, such as MigrationException, reaches the caller with its own
            // type; the throw keyword only satisfies the compiler.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so nothing is checked and the throwable propagates
        // as it is.
        throw (T) thrown;
    }
}
