/*
 * Stores, lists and deletes ResumeKeyInfo rows in the ResumeDKApp table, implementing the abstract
 * DAO on top of Room's RoomDatabase. The constructor builds the insert adapter and the two shared
 * delete statements once; every write method then borrows one of them, runs it in its own
 * transaction and gives the statement back in a finally block. The two read methods build a pooled
 * query, map each cursor row into a new ResumeKeyInfo with all eight columns, and return the rows
 * sorted by resumeDate, newest string first. Every entry point first asserts it is not running
 * inside a suspending transaction.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entities.ResumeKeyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ResumeDao extends ResumeDKAppDao {
  // Database every adapter and statement below is bound to; also used to open and close the
  // transactions around each write.
  private final RoomDatabase __db;

  // Writes whole ResumeKeyInfo objects; used only by insert().
  private final EntityInsertionAdapter<ResumeKeyInfo> __insertionAdapterOfResumeDKApp;

  private final EntityDeletionOrUpdateAdapter<ResumeKeyInfo> __updateAdapterOfResumeDKApp;

  // Shared and reused across calls, so each use must acquire it, bind, execute and release it
  // before another caller can take it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByResumeDate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only creates the adapter and statement objects; no SQL runs here.
  public ResumeDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfResumeDKApp = new EntityInsertionAdapter<ResumeKeyInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an object whose id is still 0 leaves the id
        // column for the database to fill instead of storing 0. OR ABORT makes a constraint
        // conflict fail the statement and throw.
        return "INSERT OR ABORT INTO `ResumeDKApp` (`id`,`resumeKeyInfoId`,`resumeKeyName`,`resumeDate`,`resumeControl`,`resumeRemoteResult`,`resumeAdviceNG`,`resumeErrorCode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResumeKeyInfo value) {
        // Positions follow the column list in createQuery: 1 is id, 2 to 8 are the seven strings,
        // and a null string is bound as SQL NULL rather than skipped.
        stmt.bindLong(1, value.getId());
        if (value.getResumeKeyInfoId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResumeKeyInfoId());
        }
        if (value.getResumeKeyName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResumeKeyName());
        }
        if (value.getResumeDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getResumeDate());
        }
        if (value.getResumeControl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getResumeControl());
        }
        if (value.getResumeRemoteResult() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getResumeRemoteResult());
        }
        if (value.getResumeAdviceNG() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getResumeAdviceNG());
        }
        if (value.getResumeErrorCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getResumeErrorCode());
        }
      }
    };
    this.__updateAdapterOfResumeDKApp = new EntityDeletionOrUpdateAdapter<ResumeKeyInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ResumeDKApp` SET `id` = ?,`resumeKeyInfoId` = ?,`resumeKeyName` = ?,`resumeDate` = ?,`resumeControl` = ?,`resumeRemoteResult` = ?,`resumeAdviceNG` = ?,`resumeErrorCode` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResumeKeyInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getResumeKeyInfoId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResumeKeyInfoId());
        }
        if (value.getResumeKeyName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResumeKeyName());
        }
        if (value.getResumeDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getResumeDate());
        }
        if (value.getResumeControl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getResumeControl());
        }
        if (value.getResumeRemoteResult() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getResumeRemoteResult());
        }
        if (value.getResumeAdviceNG() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getResumeAdviceNG());
        }
        if (value.getResumeErrorCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getResumeErrorCode());
        }
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByResumeDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ResumeDKApp WHERE resumeDate = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ResumeDKApp";
        return _query;
      }
    };
  }

  // Deletes every row whose resumeDate equals the argument exactly, as a string, in a single
  // transaction.
  @Override
  public void deleteByResumeDate(final String resumeDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByResumeDate.acquire();
    int _argIndex = 1;
    // A null argument is bound as NULL, and "resumeDate = NULL" is never true in SQL, so a null
    // call deletes nothing.
    if (resumeDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, resumeDate);
    }
    // Binding happens before the transaction opens; if the delete throws, setTransactionSuccessful
    // is skipped and endTransaction rolls it back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the shared statement even when the delete fails, so later
      // calls can reuse it.
      __preparedStmtOfDeleteByResumeDate.release(_stmt);
    }
  }

  // Inserts all given objects in one transaction: if any row fails, for example on an OR ABORT
  // conflict, none of the batch is kept. An empty array commits an empty transaction.
  @Override
  public void insert(final ResumeKeyInfo... history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfResumeDKApp.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row of the table in one transaction, using the shared statement the same way
  // deleteByResumeDate does.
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

  // Returns all rows, newest resumeDate first; an empty table gives an empty list, never null.
  @Override
  public List<ResumeKeyInfo> getAll() {
    // resumeDate is read as a string, so DESC order is text order: "9" sorts before "10" because
    // '9' is greater than '1'.
    final String _sql = "SELECT * FROM ResumeDKApp ORDER BY resumeDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs outside any transaction here, and the cursor it returns must be closed by the
    // finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop; a missing column throws here instead
      // of producing wrong values.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfResumeKeyInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeKeyInfoId");
      final int _cursorIndexOfResumeKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeKeyName");
      final int _cursorIndexOfResumeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeDate");
      final int _cursorIndexOfResumeControl = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeControl");
      final int _cursorIndexOfResumeRemoteResult = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeRemoteResult");
      final int _cursorIndexOfResumeAdviceNG = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeAdviceNG");
      final int _cursorIndexOfResumeErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeErrorCode");
      // Sized from the row count so the list need not grow while rows are added.
      final List<ResumeKeyInfo> _result = new ArrayList<ResumeKeyInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ResumeKeyInfo _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpResumeKeyInfoId;
        // The isNull check keeps SQL NULL as a Java null in the built object instead of reading
        // the column as a string.
        if (_cursor.isNull(_cursorIndexOfResumeKeyInfoId)) {
          _tmpResumeKeyInfoId = null;
        } else {
          _tmpResumeKeyInfoId = _cursor.getString(_cursorIndexOfResumeKeyInfoId);
        }
        final String _tmpResumeKeyName;
        if (_cursor.isNull(_cursorIndexOfResumeKeyName)) {
          _tmpResumeKeyName = null;
        } else {
          _tmpResumeKeyName = _cursor.getString(_cursorIndexOfResumeKeyName);
        }
        final String _tmpResumeDate;
        if (_cursor.isNull(_cursorIndexOfResumeDate)) {
          _tmpResumeDate = null;
        } else {
          _tmpResumeDate = _cursor.getString(_cursorIndexOfResumeDate);
        }
        final String _tmpResumeControl;
        if (_cursor.isNull(_cursorIndexOfResumeControl)) {
          _tmpResumeControl = null;
        } else {
          _tmpResumeControl = _cursor.getString(_cursorIndexOfResumeControl);
        }
        final String _tmpResumeRemoteResult;
        if (_cursor.isNull(_cursorIndexOfResumeRemoteResult)) {
          _tmpResumeRemoteResult = null;
        } else {
          _tmpResumeRemoteResult = _cursor.getString(_cursorIndexOfResumeRemoteResult);
        }
        final String _tmpResumeAdviceNG;
        if (_cursor.isNull(_cursorIndexOfResumeAdviceNG)) {
          _tmpResumeAdviceNG = null;
        } else {
          _tmpResumeAdviceNG = _cursor.getString(_cursorIndexOfResumeAdviceNG);
        }
        final String _tmpResumeErrorCode;
        if (_cursor.isNull(_cursorIndexOfResumeErrorCode)) {
          _tmpResumeErrorCode = null;
        } else {
          _tmpResumeErrorCode = _cursor.getString(_cursorIndexOfResumeErrorCode);
        }
        // Arguments go in the constructor's order, which matches the column order of the insert
        // statement.
        _item = new ResumeKeyInfo(_tmpId,_tmpResumeKeyInfoId,_tmpResumeKeyName,_tmpResumeDate,_tmpResumeControl,_tmpResumeRemoteResult,_tmpResumeAdviceNG,_tmpResumeErrorCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if mapping a row throws; the
      // query object must not be touched after release.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns rows whose resumeDate lies between the two bounds, both ends included, newest first.
  @Override
  public List<ResumeKeyInfo> getByResumeDateRange(final String dateFrom, final String dateTo) {
    // The bounds are compared as text: with dateFrom "b" and dateTo "d", values "b", "c1" and "d"
    // match, but "d1" does not, since "d1" is greater than "d".
    final String _sql = "SELECT * FROM ResumeDKApp WHERE resumeDate >= ? AND resumeDate <= ? ORDER BY resumeDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null bound is bound as NULL, which makes its comparison never true, so the list comes back
    // empty.
    if (dateFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateFrom);
    }
    _argIndex = 2;
    if (dateTo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateTo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfResumeKeyInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeKeyInfoId");
      final int _cursorIndexOfResumeKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeKeyName");
      final int _cursorIndexOfResumeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeDate");
      final int _cursorIndexOfResumeControl = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeControl");
      final int _cursorIndexOfResumeRemoteResult = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeRemoteResult");
      final int _cursorIndexOfResumeAdviceNG = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeAdviceNG");
      final int _cursorIndexOfResumeErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeErrorCode");
      final List<ResumeKeyInfo> _result = new ArrayList<ResumeKeyInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ResumeKeyInfo _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpResumeKeyInfoId;
        if (_cursor.isNull(_cursorIndexOfResumeKeyInfoId)) {
          _tmpResumeKeyInfoId = null;
        } else {
          _tmpResumeKeyInfoId = _cursor.getString(_cursorIndexOfResumeKeyInfoId);
        }
        final String _tmpResumeKeyName;
        if (_cursor.isNull(_cursorIndexOfResumeKeyName)) {
          _tmpResumeKeyName = null;
        } else {
          _tmpResumeKeyName = _cursor.getString(_cursorIndexOfResumeKeyName);
        }
        final String _tmpResumeDate;
        if (_cursor.isNull(_cursorIndexOfResumeDate)) {
          _tmpResumeDate = null;
        } else {
          _tmpResumeDate = _cursor.getString(_cursorIndexOfResumeDate);
        }
        final String _tmpResumeControl;
        if (_cursor.isNull(_cursorIndexOfResumeControl)) {
          _tmpResumeControl = null;
        } else {
          _tmpResumeControl = _cursor.getString(_cursorIndexOfResumeControl);
        }
        final String _tmpResumeRemoteResult;
        if (_cursor.isNull(_cursorIndexOfResumeRemoteResult)) {
          _tmpResumeRemoteResult = null;
        } else {
          _tmpResumeRemoteResult = _cursor.getString(_cursorIndexOfResumeRemoteResult);
        }
        final String _tmpResumeAdviceNG;
        if (_cursor.isNull(_cursorIndexOfResumeAdviceNG)) {
          _tmpResumeAdviceNG = null;
        } else {
          _tmpResumeAdviceNG = _cursor.getString(_cursorIndexOfResumeAdviceNG);
        }
        final String _tmpResumeErrorCode;
        if (_cursor.isNull(_cursorIndexOfResumeErrorCode)) {
          _tmpResumeErrorCode = null;
        } else {
          _tmpResumeErrorCode = _cursor.getString(_cursorIndexOfResumeErrorCode);
        }
        _item = new ResumeKeyInfo(_tmpId,_tmpResumeKeyInfoId,_tmpResumeKeyName,_tmpResumeDate,_tmpResumeControl,_tmpResumeRemoteResult,_tmpResumeAdviceNG,_tmpResumeErrorCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // An empty list: this DAO declares no extra classes its queries depend on.
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
