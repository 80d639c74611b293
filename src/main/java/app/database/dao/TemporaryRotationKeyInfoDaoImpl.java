package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entities.TemporaryRotationKeyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for TemporaryRotationKeyInfo, the keys awaiting rotation, keyed by keyInfoId.
 */
public final class TemporaryRotationKeyInfoDaoImpl extends TemporaryRotationKeyInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TemporaryRotationKeyInfo> __insertionAdapterOfTemporaryRotationKeyInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TemporaryRotationKeyInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemporaryRotationKeyInfo = new EntityInsertionAdapter<TemporaryRotationKeyInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TemporaryRotationKeyInfo` (`keyInfoId`,`vin`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemporaryRotationKeyInfo value) {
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
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TemporaryRotationKeyInfo";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TemporaryRotationKeyInfo... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemporaryRotationKeyInfo.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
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
  public List<TemporaryRotationKeyInfo> getAll() {
    final String _sql = "SELECT * FROM TemporaryRotationKeyInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyInfoId");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final List<TemporaryRotationKeyInfo> _result = new ArrayList<TemporaryRotationKeyInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TemporaryRotationKeyInfo _item;
        final String _tmpKeyInfoId;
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
        _item = new TemporaryRotationKeyInfo(_tmpKeyInfoId,_tmpVin);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TemporaryRotationKeyInfo getByKeyInfoId(final String keyInfoId) {
    final String _sql = "SELECT * FROM TemporaryRotationKeyInfo WHERE keyInfoId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (keyInfoId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, keyInfoId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyInfoId");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final TemporaryRotationKeyInfo _result;
      if(_cursor.moveToFirst()) {
        final String _tmpKeyInfoId;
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
        _result = new TemporaryRotationKeyInfo(_tmpKeyInfoId,_tmpVin);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
