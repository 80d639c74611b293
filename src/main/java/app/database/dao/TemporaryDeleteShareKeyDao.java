/*
 * Keeps, lists and deletes TemporaryDeleteShareKeyInfo entries, each a keyInfoId with a vin, in
 * the TemporaryDeleteShareKeyInfo table through Room. The constructor prepares the insert adapter
 * and two reusable delete statements; inserts and deletes each run in their own transaction and
 * return any shared statement afterwards. getAll reads every row back into new objects.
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

import app.entities.TemporaryDeleteShareKeyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TemporaryDeleteShareKeyDao extends TemporaryDeleteShareKeyInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TemporaryDeleteShareKeyInfo> __insertionAdapterOfTemporaryDeleteShareKeyEntry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByKeyInfoId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TemporaryDeleteShareKeyDao(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE deletes any existing row that conflicts on a unique or primary key and
    // writes the new one, so re-inserting an entry overwrites it rather than failing.
    this.__insertionAdapterOfTemporaryDeleteShareKeyEntry = new EntityInsertionAdapter<TemporaryDeleteShareKeyInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TemporaryDeleteShareKeyInfo` (`keyInfoId`,`vin`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemporaryDeleteShareKeyInfo value) {
        // A null keyInfoId or vin is bound as SQL NULL at its position.
        if (value.getKeyInfoId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKeyInfoId());
        }
        if (value.getVin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVin());
        }
      }
    };
    this.__preparedStmtOfDeleteByKeyInfoId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TemporaryDeleteShareKeyInfo WHERE keyInfoId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TemporaryDeleteShareKeyInfo";
        return _query;
      }
    };
  }

  @Override
  public void deleteByKeyInfoId(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKeyInfoId.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement is free again even when the delete throws.
      __preparedStmtOfDeleteByKeyInfoId.release(_stmt);
    }
  }

  @Override
  public void insert(final TemporaryDeleteShareKeyInfo... entries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemporaryDeleteShareKeyEntry.insert(entries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TemporaryDeleteShareKeyInfo> getAll() {
    final String _sql = "SELECT * FROM TemporaryDeleteShareKeyInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyInfoId");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final List<TemporaryDeleteShareKeyInfo> _result = new ArrayList<TemporaryDeleteShareKeyInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TemporaryDeleteShareKeyInfo _item;
        final String _tmpKeyInfoId;
        // NULL columns become null fields rather than being read as strings.
        if (_cursor.isNull(_cursorIndexOfKeyInfoId)) {
          _tmpKeyInfoId = null;
        } else {
          _tmpKeyInfoId = _cursor.getString(_cursorIndexOfKeyInfoId);
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        _item = new TemporaryDeleteShareKeyInfo(_tmpKeyInfoId,_tmpVin);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor closed and pooled query released even if building an entry throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
