/*
 * Stores and reads WaitMessage records in the WaitMessage table through Room. The constructor
 * prepares an INSERT OR REPLACE adapter and two reusable delete statements, all tied to one
 * RoomDatabase. Each write runs in its own transaction and returns any borrowed shared statement
 * afterwards. getAll returns every row sorted by waitMessageDate in descending text order,
 * rebuilding each WaitMessage from its six columns.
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

import app.entities.WaitMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WaitMessageDaoImpl extends WaitMessageDao {
  /**
   * The database whose transactions and connections every method here uses.
   */
  private final RoomDatabase __db;

  /**
   * Writes messages with INSERT OR REPLACE, so a message that clashes with an existing key
   * overwrites that row.
   */
  private final EntityInsertionAdapter<WaitMessage> __insertionAdapterOfWaitMessage;

  /**
   * Reusable statement deleting rows whose date string equals its bound parameter exactly.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WaitMessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWaitMessage = new EntityInsertionAdapter<WaitMessage>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 6 in bind below.
        return "INSERT OR REPLACE INTO `WaitMessage` (`waitMessageDate`,`waitMessageType`,`waitMessagePriority`,`waitMessageId`,`waitMessageDetail`,`waitMessageTaskId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WaitMessage value) {
        if (value.getWaitMessageDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWaitMessageDate());
        }
        if (value.getWaitMessageType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWaitMessageType());
        }
        // Priority is bound without a null check, unlike the other columns, and getAll reads it
        // back into a plain int.
        stmt.bindLong(3, value.getWaitMessagePriority());
        if (value.getWaitMessageId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWaitMessageId());
        }
        if (value.getWaitMessageDetail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getWaitMessageDetail());
        }
        if (value.getWaitMessageTaskId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWaitMessageTaskId());
        }
      }
    };
    this.__preparedStmtOfDeleteByDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM WaitMessage WHERE waitMessageDate = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM WaitMessage";
        return _query;
      }
    };
  }

  @Override
  public void deleteByMessageDate(final String messageDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDate.acquire();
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
      // The shared statement is released after the transaction ends, whether or not the delete
      // succeeded.
      __preparedStmtOfDeleteByDate.release(_stmt);
    }
  }

  @Override
  public void insert(final WaitMessage... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWaitMessage.insert(value);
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
  public List<WaitMessage> getAll() {
    // waitMessageDate is sorted as text, so descending order matches time order only if the stored
    // strings sort that way, as a fixed-width, year-first format does.
    final String _sql = "SELECT * FROM WaitMessage ORDER BY waitMessageDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWaitMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "waitMessageDate");
      final int _cursorIndexOfWaitMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "waitMessageType");
      final int _cursorIndexOfWaitMessagePriority = CursorUtil.getColumnIndexOrThrow(_cursor, "waitMessagePriority");
      final int _cursorIndexOfWaitMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "waitMessageId");
      final int _cursorIndexOfWaitMessageDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "waitMessageDetail");
      final int _cursorIndexOfWaitMessageTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "waitMessageTaskId");
      final List<WaitMessage> _result = new ArrayList<WaitMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WaitMessage _item;
        final String _tmpWaitMessageDate;
        if (_cursor.isNull(_cursorIndexOfWaitMessageDate)) {
          _tmpWaitMessageDate = null;
        } else {
          _tmpWaitMessageDate = _cursor.getString(_cursorIndexOfWaitMessageDate);
        }
        final String _tmpWaitMessageType;
        if (_cursor.isNull(_cursorIndexOfWaitMessageType)) {
          _tmpWaitMessageType = null;
        } else {
          _tmpWaitMessageType = _cursor.getString(_cursorIndexOfWaitMessageType);
        }
        // No isNull check is made here, so a NULL priority reads back as 0.
        final int _tmpWaitMessagePriority;
        _tmpWaitMessagePriority = _cursor.getInt(_cursorIndexOfWaitMessagePriority);
        final String _tmpWaitMessageId;
        if (_cursor.isNull(_cursorIndexOfWaitMessageId)) {
          _tmpWaitMessageId = null;
        } else {
          _tmpWaitMessageId = _cursor.getString(_cursorIndexOfWaitMessageId);
        }
        final String _tmpWaitMessageDetail;
        if (_cursor.isNull(_cursorIndexOfWaitMessageDetail)) {
          _tmpWaitMessageDetail = null;
        } else {
          _tmpWaitMessageDetail = _cursor.getString(_cursorIndexOfWaitMessageDetail);
        }
        final String _tmpWaitMessageTaskId;
        if (_cursor.isNull(_cursorIndexOfWaitMessageTaskId)) {
          _tmpWaitMessageTaskId = null;
        } else {
          _tmpWaitMessageTaskId = _cursor.getString(_cursorIndexOfWaitMessageTaskId);
        }
        // Arguments are passed by position in column order, so they must match the WaitMessage
        // constructor.
        _item = new WaitMessage(_tmpWaitMessageDate,_tmpWaitMessageType,_tmpWaitMessagePriority,_tmpWaitMessageId,_tmpWaitMessageDetail,_tmpWaitMessageTaskId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if building a message throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty immutable list of converter classes.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
