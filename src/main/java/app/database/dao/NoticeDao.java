/*
 * Implements the NoticeInfo data-access operations on a Room database: insert-or-replace of
 * notices, delete by id, delete all, and read every row back as NoticeInfo objects. Each write
 * asserts it is not inside a suspending transaction, then runs in its own transaction that is
 * marked successful only after the statement finishes. The two delete statements are shared: each
 * is acquired, bound, executed and released in a finally block. A DateConverter turns noticeDate
 * into a Long timestamp on write and back into a Date on read, and null values travel as SQL NULL.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.converter.DateConverter;
import jp.co.melneren.digitalkey.repository.local.internal.entity.NoticeInfo;

public final class NoticeDao extends NoticeInfoDao {
  private final RoomDatabase __database;

  private final DateConverter converter = new DateConverter();

  /**
   * Binds NoticeInfo fields to the insert statement's placeholders in column order. It is reused
   * by every insert call.
   */
  private final EntityInsertionAdapter<NoticeInfo> __insertionAdapterOfNoticeInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByNoticeId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NoticeDao(RoomDatabase __db) {
    this.__database = __db;
    this.__insertionAdapterOfNoticeInfo = new EntityInsertionAdapter<NoticeInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a noticeId of 0 as NULL, so 0 means "no id given". OR REPLACE makes
        // a row that clashes on a unique column replace the old row instead of failing.
        return "INSERT OR REPLACE INTO `NoticeInfo` (`noticeId`,`noticeTitle`,`noticeDetail`,`noticeDate`,`noticeType`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoticeInfo value) {
        stmt.bindLong(1, value.getNoticeId());
        if (value.getNoticeTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNoticeTitle());
        }
        if (value.getNoticeDetail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNoticeDetail());
        }
        final Long _tmp;
        // The converter may return null for a missing date. In that case parameter 4 is bound as
        // NULL, not as a number.
        _tmp = converter.toTimestamp(value.getNoticeDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        // noticeType is a primitive, so it is always bound as a number and never as NULL.
        stmt.bindLong(5, value.getNoticeType());
      }
    };
    this.__preparedStmtOfDeleteByNoticeId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NoticeInfo WHERE noticeId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NoticeInfo";
        return _query;
      }
    };
  }

  @Override
  public void insert(final NoticeInfo... info) {
    __database.assertNotSuspendingTransaction();
    __database.beginTransaction();
    try {
      // All rows from the varargs array are written in one transaction. If any row throws,
      // endTransaction runs without the success mark and every row in the call is rolled back. An
      // empty array writes nothing.
      __insertionAdapterOfNoticeInfo.insert(info);
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public void deleteByNoticeId(final int noticeId) {
    __database.assertNotSuspendingTransaction();
    // The shared statement must be released in the finally block below, or it cannot be handed out
    // again for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByNoticeId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, noticeId);
    __database.beginTransaction();
    try {
      // An id with no matching row deletes nothing and raises no error. The affected-row count is
      // discarded.
      _stmt.executeUpdateDelete();
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
      __preparedStmtOfDeleteByNoticeId.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<NoticeInfo> getAll() {
    final String _sql = "SELECT * FROM NoticeInfo";
    // The query takes no bind arguments, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__database, _statement, false, null);
    try {
      final int _cursorIndexOfNoticeId = CursorUtil.getColumnIndexOrThrow(_cursor, "noticeId");
      final int _cursorIndexOfNoticeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "noticeTitle");
      final int _cursorIndexOfNoticeDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "noticeDetail");
      final int _cursorIndexOfNoticeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "noticeDate");
      final int _cursorIndexOfNoticeType = CursorUtil.getColumnIndexOrThrow(_cursor, "noticeType");
      // The cursor's row count sizes the list up front. An empty table returns an empty list, not
      // null.
      final List<NoticeInfo> _result = new ArrayList<NoticeInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoticeInfo _item;
        final int _tmpNoticeId;
        _tmpNoticeId = _cursor.getInt(_cursorIndexOfNoticeId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfNoticeTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfNoticeTitle);
        }
        final String _tmpDetail;
        if (_cursor.isNull(_cursorIndexOfNoticeDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _cursor.getString(_cursorIndexOfNoticeDetail);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfNoticeDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfNoticeDate);
        }
        final Date _tmpDate;
        // The converter receives null when the stored date is NULL. It decides what Date, if any,
        // the notice gets.
        _tmpDate = converter.toDate(_tmp);
        final int _tmpNoticeType;
        _tmpNoticeType = _cursor.getInt(_cursorIndexOfNoticeType);
        _item = new NoticeInfo(_tmpNoticeId,_tmpTitle,_tmpDetail,_tmpDate,_tmpNoticeType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query is released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, so this DAO declares no type converters needed from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
