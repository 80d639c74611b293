/*
 * Stores and reads one temporary share-key record through Room. get() looks only at the row whose
 * id is 0. Inserts use insert-or-replace inside a transaction, and deleteAll empties the table
 * through a shared statement that is acquired and released per call. On write, a
 * StringListConverter joins the permission list into a single text column, and the nullable
 * Boolean is stored as 1, 0 or NULL. On read, both steps are reversed, so a null field stays null.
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

import app.converter.StringListConverter;
import app.entities.TemporaryShareKeyInfo;

public final class TemporaryShareKeyDao extends TemporaryShareKeyInfoDao {
  private final RoomDatabase __database;

  private final StringListConverter converter = new StringListConverter();

  /**
   * Binds all seven TemporaryShareKeyInfo fields in column order. It is shared by every insert
   * call.
   */
  private final EntityInsertionAdapter<TemporaryShareKeyInfo> __insertionAdapterOfTemporaryShareKeyInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TemporaryShareKeyDao(RoomDatabase __db) {
    this.__database = __db;
    this.__insertionAdapterOfTemporaryShareKeyInfo = new EntityInsertionAdapter<TemporaryShareKeyInfo>(__db) {
      @Override
      public String createQuery() {
        // Unlike a nullif binding, id is stored exactly as given. Only rows inserted with id 0 can
        // later be found by get().
        return "INSERT OR REPLACE INTO `TemporaryShareKeyInfo` (`id`,`keyInfoId`,`shareKeyName`,`permissionList`,`enableVehicleExpirationDate`,`startDate`,`expirationDate`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemporaryShareKeyInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getKeyInfoId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeyInfoId());
        }
        if (value.getShareKeyName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShareKeyName());
        }
        final String _tmp;
        // joinList may return null. In that case the permission column is bound as NULL rather
        // than as an empty string.
        _tmp = converter.joinList(value.getPermissionList());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final Integer _tmp_1;
        if (value.getEnableVehicleExpirationDate() == null) {
          _tmp_1 = null;
        } else {
          // The nullable Boolean becomes a three-state integer: true gives 1, false gives 0, and
          // null gives SQL NULL.
          _tmp_1 = value.getEnableVehicleExpirationDate() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(6);
        } else {
          // startDate and expirationDate are stored as plain text exactly as given, with no
          // parsing or date conversion.
          stmt.bindString(6, value.getStartDate());
        }
        if (value.getExpirationDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExpirationDate());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TemporaryShareKeyInfo";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TemporaryShareKeyInfo... value) {
    __database.assertNotSuspendingTransaction();
    __database.beginTransaction();
    try {
      // Every varargs row is written in one transaction. A failure on any row rolls back all of
      // them, and an empty array writes nothing.
      __insertionAdapterOfTemporaryShareKeyInfo.insert(value);
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __database.assertNotSuspendingTransaction();
    // The acquired statement must be released in the finally block below so the next deleteAll
    // call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __database.beginTransaction();
    try {
      // Removes every row, including the id 0 row that get() reads. After this call, get() returns
      // null until something is inserted again.
      _stmt.executeUpdateDelete();
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public TemporaryShareKeyInfo get() {
    // The id is fixed in the SQL text, so the query has no bind arguments and is acquired with a
    // count of 0.
    final String _sql = "SELECT * FROM TemporaryShareKeyInfo WHERE id = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKeyInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyInfoId");
      final int _cursorIndexOfShareKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "shareKeyName");
      final int _cursorIndexOfPermissionList = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionList");
      final int _cursorIndexOfEnableVehicleExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "enableVehicleExpirationDate");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
      final TemporaryShareKeyInfo _result;
      // Only the first row is mapped. If no row has id 0, the method returns null instead of
      // throwing.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpKeyInfoId;
        if (_cursor.isNull(_cursorIndexOfKeyInfoId)) {
          _tmpKeyInfoId = null;
        } else {
          _tmpKeyInfoId = _cursor.getString(_cursorIndexOfKeyInfoId);
        }
        final String _tmpShareKeyName;
        if (_cursor.isNull(_cursorIndexOfShareKeyName)) {
          _tmpShareKeyName = null;
        } else {
          _tmpShareKeyName = _cursor.getString(_cursorIndexOfShareKeyName);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPermissionList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPermissionList);
        }
        final List<String> _tmpPermissionList;
        // splitList receives null when the column is NULL. The list it returns for that case is
        // whatever the converter chooses.
        _tmpPermissionList = converter.splitList(_tmp);
        final Boolean _tmpEnableVehicleExpirationDate;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEnableVehicleExpirationDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfEnableVehicleExpirationDate);
        }
        if (_tmp_1 == null) {
          _tmpEnableVehicleExpirationDate = null;
        } else {
          // Any nonzero stored value reads as true, for example 1 gives true and 0 gives false.
          // NULL stays null, keeping the three states written by bind.
          _tmpEnableVehicleExpirationDate = _tmp_1 != 0;
        }
        final String _tmpStartDate;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStartDate = null;
        } else {
          _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        }
        final String _tmpExpirationDate;
        if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
          _tmpExpirationDate = null;
        } else {
          _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
        }
        _result = new TemporaryShareKeyInfo(_tmpId,_tmpKeyInfoId,_tmpShareKeyName,_tmpPermissionList,_tmpEnableVehicleExpirationDate,_tmpStartDate,_tmpExpirationDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query is released on every path, including when
      // building the result throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, so no type converters need to be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
