/*
 * Stores one TemporaryLicenseAuthCodeInfo record through Room by pairing a four-column upsert
 * adapter with a reusable delete for the whole table. insert writes any number of entities in one
 * transaction, get returns the row with id 0 or null, and deleteAll empties the table. All three
 * run on the RoomDatabase given to the constructor and refuse to run inside a suspending
 * transaction.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entities.TemporaryLicenseAuthCodeInfo;

import java.util.Collections;
import java.util.List;

public final class TemporaryLicenseAuthCodeInfoDao2 extends TemporaryLicenseAuthCodeInfoDao {

    private final RoomDatabase db;
    private final SharedSQLiteStatement deleteAllStatement;
    private final EntityInsertionAdapter<TemporaryLicenseAuthCodeInfo> insertionAdapter;

    public TemporaryLicenseAuthCodeInfoDao2(final RoomDatabase db) {

        this.db = db;
        // INSERT OR REPLACE swaps out any row that conflicts on a unique key, so saving a new code
        // under id 0 overwrites the previous code instead of failing.
        this.insertionAdapter = new EntityInsertionAdapter<TemporaryLicenseAuthCodeInfo>(db) {

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO "
                        + "`TemporaryLicenseAuthCodeInfo` (`id`,`authCode`,`authCodeExpirationDate`,`tokenType`) "
                        + "VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TemporaryLicenseAuthCodeInfo value) {
                // Placeholder indexes are 1-based and match the column list: id 1, authCode 2,
                // authCodeExpirationDate 3, tokenType 4.
                stmt.bindLong(1, value.getId());

                if (value.getAuthCode() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAuthCode());
                }

                // The expiration date is stored as text exactly as the entity holds it; null
                // becomes SQL NULL because bindString rejects null.
                if (value.getAuthCodeExpirationDate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAuthCodeExpirationDate());
                }

                if (value.getTokenType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTokenType());
                }
            }
        };

        this.deleteAllStatement = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                return "DELETE FROM TemporaryLicenseAuthCodeInfo";
            }
        };
    }

    @Override
    public void deleteAll() {

        this.db.assertNotSuspendingTransaction();

        // Taken from the shared statement and handed back in finally, after the transaction ends.
        final SupportSQLiteStatement statement = this.deleteAllStatement.acquire();

        // Without setTransactionSuccessful, endTransaction rolls back, so a failed delete leaves
        // the table unchanged.
        this.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllStatement.release(statement);
        }
    }

    @Override
    public TemporaryLicenseAuthCodeInfo get() {

        // Fixed to id 0, so a record saved under any other id is never returned by this method.
        final String sql = "SELECT * FROM TemporaryLicenseAuthCodeInfo WHERE id = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);

        this.db.assertNotSuspendingTransaction();

        TemporaryLicenseAuthCodeInfo value = null;
        final Cursor cursor = DBUtil.query(this.db, _statement, false, null);

        try {
            // Each lookup throws if the table lacks that column name, before any row is read.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int authCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authCode");
            final int authCodeExpirationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authCodeExpirationDate");
            final int tokenTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tokenType");

            // An empty table leaves value null, and that null is what callers get back.
            if (cursor.moveToFirst()) {

                final int id = cursor.getInt(idIndex);
                final String authCode;
                if (cursor.isNull(authCodeIndex)) {
                    authCode = null;
                } else {
                    authCode = cursor.getString(authCodeIndex);
                }
                final String authCodeExpirationDate;
                if (cursor.isNull(authCodeExpirationDateIndex)) {
                    authCodeExpirationDate = null;
                } else {
                    authCodeExpirationDate = cursor.getString(authCodeExpirationDateIndex);
                }
                final String tokenType;
                if (cursor.isNull(tokenTypeIndex)) {
                    tokenType = null;
                } else {
                    tokenType = cursor.getString(tokenTypeIndex);
                }
                value = new TemporaryLicenseAuthCodeInfo(id, authCode, authCodeExpirationDate, tokenType);
            }

        } finally {
            // Freed even if a column lookup throws.
            cursor.close();
            _statement.release();
        }

        return value;
    }

    /**
     * Every entity in the array is written in one transaction, so a failure partway through rolls
     * back the earlier ones too.
     */
    @Override
    public void insert(final TemporaryLicenseAuthCodeInfo... value) {

        this.db.assertNotSuspendingTransaction();

        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(value);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * No converters are needed because the entity's fields are one int and three strings.
     */
    public static List<java.lang.Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
