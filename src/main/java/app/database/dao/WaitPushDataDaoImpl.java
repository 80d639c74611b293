package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entities.WaitPushData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for WaitPushData rows, keyed by the waitMessageDate string. Both columns are NOT NULL.
 */
public final class WaitPushDataDaoImpl extends WaitPushDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WaitPushData> __insertionAdapterOfWaitPushData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByMessageDate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WaitPushDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWaitPushData = new EntityInsertionAdapter<WaitPushData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `WaitPushData` (`waitMessageDate`,`waitPushPayload`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WaitPushData value) {
        if (value.getWaitMessageDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWaitMessageDate());
        }
        if (value.getWaitPushPayload() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWaitPushPayload());
        }
      }
    };
    this.__preparedStmtOfDeleteByMessageDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM WaitPushData WHERE waitMessageDate = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM WaitPushData";
        return _query;
      }
    };
  }

  @Override
  public void insert(final WaitPushData... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWaitPushData.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByMessageDate(final String messageDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMessageDate.acquire();
    if (messageDate == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, messageDate);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByMessageDate.release(_stmt);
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
  public List<WaitPushData> getAll() {
    final String _sql = "SELECT * FROM WaitPushData ORDER BY waitMessageDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWaitMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "waitMessageDate");
      final int _cursorIndexOfWaitPushPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "waitPushPayload");
      final List<WaitPushData> _result = new ArrayList<WaitPushData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WaitPushData _item;
        final String _tmpWaitMessageDate;
        if (_cursor.isNull(_cursorIndexOfWaitMessageDate)) {
          _tmpWaitMessageDate = null;
        } else {
          _tmpWaitMessageDate = _cursor.getString(_cursorIndexOfWaitMessageDate);
        }
        final String _tmpWaitPushPayload;
        if (_cursor.isNull(_cursorIndexOfWaitPushPayload)) {
          _tmpWaitPushPayload = null;
        } else {
          _tmpWaitPushPayload = _cursor.getString(_cursorIndexOfWaitPushPayload);
        }
        _item = new WaitPushData(_tmpWaitMessageDate,_tmpWaitPushPayload);
        _result.add(_item);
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
