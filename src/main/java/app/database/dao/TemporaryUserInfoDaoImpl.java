/*
 * Writes and reads TemporaryDKUserInfo rows in the TemporaryDKUserInfo table through a Room
 * RoomDatabase, and both readers look only at the row whose id is 0. insert writes rows with
 * INSERT OR REPLACE inside one transaction, and deleteAll empties the table. get reads the id 0
 * row once. observe returns LiveData that re-reads that row whenever Room's invalidation tracker
 * reports a change to the table. Nullable Boolean fields are stored as 1, 0 or NULL, and
 * pairingStartTime passes through the shared DateConverter in both directions.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.DateConverter;
import app.entities.TemporaryDKUserInfo;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class TemporaryUserInfoDaoImpl extends TemporaryDKUserInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TemporaryDKUserInfo> __insertionAdapterOfTemporaryDKUserInfo;

  private final DateConverter __dateConverter = new DateConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TemporaryUserInfoDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemporaryDKUserInfo = new EntityInsertionAdapter<TemporaryDKUserInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TemporaryDKUserInfo` (`id`,`pairingStartTime`,`firstActivatedFlg`,`verificationResult`,`logoutStatus`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemporaryDKUserInfo value) {
        stmt.bindLong(1, value.getId());
        // pairingStartTime is stored as the long that DateConverter.toTimestamp returns, or as
        // NULL when that result is null.
        final Long _tmp = __dateConverter.toTimestamp(value.getPairingStartTime());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Integer _tmp_1;
        if (value.getFirstActivatedFlg() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getFirstActivatedFlg() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getVerificationResult() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getVerificationResult() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getLogoutStatus() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getLogoutStatus() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_3);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TemporaryDKUserInfo";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TemporaryDKUserInfo... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemporaryDKUserInfo.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared delete statement is released only after endTransaction, inside the finally block,
    // so it is returned for reuse even if the delete throws.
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
  public TemporaryDKUserInfo get() {
    final String _sql = "SELECT * FROM TemporaryDKUserInfo WHERE id = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPairingStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pairingStartTime");
      final int _cursorIndexOfFirstActivatedFlg = CursorUtil.getColumnIndexOrThrow(_cursor, "firstActivatedFlg");
      final int _cursorIndexOfVerificationResult = CursorUtil.getColumnIndexOrThrow(_cursor, "verificationResult");
      final int _cursorIndexOfLogoutStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "logoutStatus");
      final TemporaryDKUserInfo _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        // id is read with getInt and no NULL check because the entity receives it as a primitive
        // int.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPairingStartTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPairingStartTime);
        }
        final Date _tmpPairingStartTime = __dateConverter.toDate(_tmp);
        final Boolean _tmpFirstActivatedFlg;
        final Integer _tmp_1;
        // Each Boolean column is read through a nullable Integer so that NULL stays null. Any
        // non-zero value maps to true, so a stored 2 reads back as true and 0 reads back as false.
        if (_cursor.isNull(_cursorIndexOfFirstActivatedFlg)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFirstActivatedFlg);
        }
        if (_tmp_1 == null) {
          _tmpFirstActivatedFlg = null;
        } else {
          _tmpFirstActivatedFlg = _tmp_1 != 0;
        }
        final Boolean _tmpVerificationResult;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfVerificationResult)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfVerificationResult);
        }
        if (_tmp_2 == null) {
          _tmpVerificationResult = null;
        } else {
          _tmpVerificationResult = _tmp_2 != 0;
        }
        final Boolean _tmpLogoutStatus;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLogoutStatus)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfLogoutStatus);
        }
        if (_tmp_3 == null) {
          _tmpLogoutStatus = null;
        } else {
          _tmpLogoutStatus = _tmp_3 != 0;
        }
        _result = new TemporaryDKUserInfo(_tmpId,_tmpPairingStartTime,_tmpFirstActivatedFlg,_tmpVerificationResult,_tmpLogoutStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<TemporaryDKUserInfo> observe() {
    final String _sql = "SELECT * FROM TemporaryDKUserInfo WHERE id = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"TemporaryDKUserInfo"}, false, new Callable<TemporaryDKUserInfo>() {
      @Override
      public TemporaryDKUserInfo call() throws Exception {
        // Because the callable may run many times, each run opens and closes its own cursor but
        // leaves the shared query bound and unreleased for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPairingStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pairingStartTime");
          final int _cursorIndexOfFirstActivatedFlg = CursorUtil.getColumnIndexOrThrow(_cursor, "firstActivatedFlg");
          final int _cursorIndexOfVerificationResult = CursorUtil.getColumnIndexOrThrow(_cursor, "verificationResult");
          final int _cursorIndexOfLogoutStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "logoutStatus");
          final TemporaryDKUserInfo _result;
          // Emits null when no row with id 0 exists, so observers see a deleteAll as a null value
          // rather than as a missing update.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfPairingStartTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfPairingStartTime);
            }
            final Date _tmpPairingStartTime = __dateConverter.toDate(_tmp);
            final Boolean _tmpFirstActivatedFlg;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFirstActivatedFlg)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfFirstActivatedFlg);
            }
            if (_tmp_1 == null) {
              _tmpFirstActivatedFlg = null;
            } else {
              _tmpFirstActivatedFlg = _tmp_1 != 0;
            }
            final Boolean _tmpVerificationResult;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfVerificationResult)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfVerificationResult);
            }
            if (_tmp_2 == null) {
              _tmpVerificationResult = null;
            } else {
              _tmpVerificationResult = _tmp_2 != 0;
            }
            final Boolean _tmpLogoutStatus;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLogoutStatus)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfLogoutStatus);
            }
            if (_tmp_3 == null) {
              _tmpLogoutStatus = null;
            } else {
              _tmpLogoutStatus = _tmp_3 != 0;
            }
            _result = new TemporaryDKUserInfo(_tmpId,_tmpPairingStartTime,_tmpFirstActivatedFlg,_tmpVerificationResult,_tmpLogoutStatus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an immutable empty list, so no converter class is listed here.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
