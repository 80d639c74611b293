/*
 * Keeps a single TemporaryLicenseGranteeInfo (id, scim and userName) in the
 * TemporaryLicenseGranteeInfo table through Room. insert writes rows with INSERT OR REPLACE,
 * deleteAll clears the table, and get reads back only the row whose id is 0, returning null when
 * it is absent. Each write runs in its own transaction; get opens no transaction and closes its
 * cursor before returning.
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

import app.entities.TemporaryLicenseGranteeInfo;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TemporaryLicenseDao extends TemporaryLicenseGranteeInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TemporaryLicenseGranteeInfo> __insertionAdapterOfTemporaryLicenseGranteeEntry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TemporaryLicenseDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemporaryLicenseGranteeEntry = new EntityInsertionAdapter<TemporaryLicenseGranteeInfo>(__db) {
      @Override
      public String createQuery() {
        // The id is bound as given, with no nullif, and OR REPLACE swaps out an existing row on a
        // key conflict, so storing another entry with id 0 replaces the one get reads.
        return "INSERT OR REPLACE INTO `TemporaryLicenseGranteeInfo` (`id`,`scim`,`userName`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemporaryLicenseGranteeInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getScim() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getScim());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TemporaryLicenseGranteeInfo";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(final TemporaryLicenseGranteeInfo... entries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemporaryLicenseGranteeEntry.insert(entries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TemporaryLicenseGranteeInfo get() {
    final String _sql = "SELECT * FROM TemporaryLicenseGranteeInfo WHERE id = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfScim = CursorUtil.getColumnIndexOrThrow(_cursor, "scim");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final TemporaryLicenseGranteeInfo _result;
      // moveToFirst is false when no row has id 0, and the method then returns null instead of an
      // object.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpScim;
        if (_cursor.isNull(_cursorIndexOfScim)) {
          _tmpScim = null;
        } else {
          _tmpScim = _cursor.getString(_cursorIndexOfScim);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _result = new TemporaryLicenseGranteeInfo(_tmpId,_tmpScim,_tmpUserName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including the null result, so the cursor and pooled query are always
      // given back.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
