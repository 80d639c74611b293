/*
 * Keeps, for each key id, the number of tokens still available, in the StorageMyKeyInfo table
 * through Room. Insert adds rows or replaces rows that clash on a unique key, getByKeyInfoId reads
 * one row back by id or returns null, and deleteAll empties the table. Each write runs in its own
 * transaction, and reads release the cursor and pooled query in a finally block.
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

import java.util.Collections;
import java.util.List;

import app.entities.StorageMyKeyInfo;

public final class StorageMyKeyInfoDao2 extends StorageMyKeyInfoDao {
    private final RoomDatabase database;

    /**
     * Reused for every insert; bind fills the two placeholders in the column order given by
     * createQuery.
     */
    private final EntityInsertionAdapter<StorageMyKeyInfo> insertionAdapter;

    private final SharedSQLiteStatement deleteByIdStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    public StorageMyKeyInfoDao2(RoomDatabase __db) {
        database = __db;
        insertionAdapter = new EntityInsertionAdapter<StorageMyKeyInfo>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, StorageMyKeyInfo value) {
                // A null keyInfoId is stored as SQL NULL, and such a row cannot be found later by
                // getByKeyInfoId.
                if (value.getKeyInfoId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKeyInfoId());
                }
                // availableTokenNumber is a primitive, so it is always written as a number, never
                // NULL.
                stmt.bindLong(2, value.getAvailableTokenNumber());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `StorageMyKeyInfo` (`keyInfoId`,`availableTokenNumber`) VALUES (?,?)";
            }
        };
        deleteByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM StorageMyKeyInfo WHERE keyInfoId = ?";
                return _query;
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM StorageMyKeyInfo";
                return _query;
            }
        };
    }

    @Override
    public void insert(final StorageMyKeyInfo... value) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All values in one call commit together, or all roll back if any insert throws.
            insertionAdapter.insert(value);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after it ends, so the shared
        // statement is returned even when the delete fails.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // No WHERE clause, so every row is removed, including any row keyed by 0 or NULL.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public StorageMyKeyInfo getByKeyInfoId(final String keyInfoId) {
        final String _sql = "SELECT * FROM StorageMyKeyInfo WHERE keyInfoId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Binding null gives keyInfoId = NULL, which never matches in SQL, so a null argument
        // returns null.
        if (keyInfoId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, keyInfoId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfKeyInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyInfoId");
            final int _cursorIndexOfAvailableTokenNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "availableTokenNumber");
            final StorageMyKeyInfo _result;
            // Only the first matching row is mapped; no match gives null.
            if (_cursor.moveToFirst()) {
                final String _tmpKeyInfoId;
                if (_cursor.isNull(_cursorIndexOfKeyInfoId)) {
                    _tmpKeyInfoId = null;
                } else {
                    _tmpKeyInfoId = _cursor.getString(_cursorIndexOfKeyInfoId);
                }
                final int _tmpAvailableTokenNumber;
                // Read back as an int, and the column is never NULL because bind always writes a
                // number.
                _tmpAvailableTokenNumber = _cursor.getInt(_cursorIndexOfAvailableTokenNumber);
                _result = new StorageMyKeyInfo(_tmpKeyInfoId,_tmpAvailableTokenNumber);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty because both columns are read and written directly as a string and an int, with no
     * type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
