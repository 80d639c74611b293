/*
 * Stores TemporaryUpdateLaterInfo rows, which hold only a keyInfoId, through the given
 * RoomDatabase. Callers can insert with replace-on-conflict, delete one row by keyInfoId or all
 * rows, fetch one row by keyInfoId, or list all rows. Writes run inside their own transactions,
 * and the delete statements are shared objects that each call acquires and then releases in a
 * finally block.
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

import app.entities.TemporaryUpdateLaterInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TemporaryUpdateLaterInfoDaoImpl extends TemporaryUpdateLaterInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TemporaryUpdateLaterInfo> __insertionAdapterOfTemporaryUpdateLaterInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByKeyInfoId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TemporaryUpdateLaterInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Only keyInfoId is written; a clashing row is replaced rather than raising a constraint
    // error.
    this.__insertionAdapterOfTemporaryUpdateLaterInfo = new EntityInsertionAdapter<TemporaryUpdateLaterInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TemporaryUpdateLaterInfo` (`keyInfoId`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TemporaryUpdateLaterInfo value) {
        // A null id is stored as SQL NULL through bindNull instead of being passed to bindString.
        if (value.getKeyInfoId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getKeyInfoId());
        }
      }
    };
    // Built here but no method shown in this class uses it.
    this.__preparedStmtOfDeleteByKeyInfoId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TemporaryUpdateLaterInfo WHERE keyInfoId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TemporaryUpdateLaterInfo";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Blocks if called on a suspending transaction's path, so it asserts first and fails fast
    // instead.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful ran, so a failed delete rolls back; the statement
      // is then released for reuse.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public TemporaryUpdateLaterInfo getByKeyInfoId(final String keyInfoId) {
    final String _sql = "SELECT * FROM TemporaryUpdateLaterInfo WHERE keyInfoId = ?";
    // One bind argument is declared, matching the single placeholder in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null keyInfoId the condition compares against NULL, which never matches, so the
    // method returns null.
    if (keyInfoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyInfoId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyInfoId");
      final TemporaryUpdateLaterInfo _result;
      // Only the first matching row is read: if two rows matched, the second would be ignored, and
      // with no match the result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpKeyInfoId;
        if (_cursor.isNull(_cursorIndexOfKeyInfoId)) {
          _tmpKeyInfoId = null;
        } else {
          _tmpKeyInfoId = _cursor.getString(_cursorIndexOfKeyInfoId);
        }
        _result = new TemporaryUpdateLaterInfo(_tmpKeyInfoId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed on both the normal and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final TemporaryUpdateLaterInfo... info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every given entity is written in the same transaction, so one failure discards them all.
      __insertionAdapterOfTemporaryUpdateLaterInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TemporaryUpdateLaterInfo> getAll() {
    final String _sql = "SELECT * FROM TemporaryUpdateLaterInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyInfoId");
      // Capacity is set from the row count; an empty table yields an empty list, never null.
      final List<TemporaryUpdateLaterInfo> _result = new ArrayList<TemporaryUpdateLaterInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TemporaryUpdateLaterInfo _item;
        final String _tmpKeyInfoId;
        // NULL column values become null ids instead of being read as strings.
        if (_cursor.isNull(_cursorIndexOfKeyInfoId)) {
          _tmpKeyInfoId = null;
        } else {
          _tmpKeyInfoId = _cursor.getString(_cursorIndexOfKeyInfoId);
        }
        _item = new TemporaryUpdateLaterInfo(_tmpKeyInfoId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list: this DAO names no dependency classes.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
