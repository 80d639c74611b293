/*
 * Stores and reads TelemaInfo rows in the TelemaInfo table through a Room RoomDatabase. The
 * constructor prepares one insert adapter and three reusable write statements. insert,
 * deleteByVin, deleteAll and updatePlatformVersion each run their statement inside a transaction
 * that commits only when the statement completes without an exception. getByVin and getAll build
 * pooled queries, look up column positions by name and map each row back to a TelemaInfo. The
 * expiry column passes through one shared DateConverter in both directions, and every insert,
 * delete, update and query method first checks that it is not called inside a suspending
 * transaction.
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

import app.converter.DateConverter;
import app.entities.TelemaInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TelemaInfoDaoImpl extends TelemaInfoDao {
  private final RoomDatabase __db;

  /**
   * Binds a TelemaInfo's eight fields to an INSERT OR REPLACE statement, so a new row that clashes
   * with an existing row on a primary or unique key replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<TelemaInfo> __insertionAdapterOfTelemaInfo;

  /**
   * One converter instance is shared by the insert binding and both read methods for the
   * expiresTelemaPassPort column.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Each SharedSQLiteStatement compiles its SQL once and hands the same statement out through
   * acquire; every caller must release it afterwards so that later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByVin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePlatformVersion;

  public TelemaInfoDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTelemaInfo = new EntityInsertionAdapter<TelemaInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TelemaInfo` (`VIN`,`Service`,`internalMemberId`,`telemaPassPort`,`expiresTelemaPassPort`,`authorityType`,`platformVersion`,`specialPlanDivision`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TelemaInfo value) {
        if (value.getVIN() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVIN());
        }
        if (value.getService() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getService());
        }
        if (value.getInternalMemberId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInternalMemberId());
        }
        if (value.getTelemaPassPort() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTelemaPassPort());
        }
        // The expiry Date is stored as the long that DateConverter.toTimestamp returns; when that
        // result is null, the column is set to NULL.
        final Long _tmp = __dateConverter.toTimestamp(value.getExpiresTelemaPassPort());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getAuthorityType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAuthorityType());
        }
        if (value.getPlatformVersion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlatformVersion());
        }
        if (value.getSpecialPlanDivision() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSpecialPlanDivision());
        }
      }
    };
    this.__preparedStmtOfDeleteByVin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With a null VIN the comparison VIN = NULL is never true in SQL, so a null argument
        // deletes nothing.
        final String _query = "DELETE FROM TelemaInfo WHERE VIN = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TelemaInfo";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePlatformVersion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only platformVersion changes; every other column of the matched rows keeps its value.
        final String _query = "update TelemaInfo set platformVersion = ? where VIN = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TelemaInfo... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTelemaInfo.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByVin(final String vin) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and released in the finally
    // block after endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByVin.acquire();
    int _argIndex = 1;
    if (vin == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, vin);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByVin.release(_stmt);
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
  public void updatePlatformVersion(final String newPlatformVersion, final String vin) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePlatformVersion.acquire();
    int _argIndex = 1;
    if (newPlatformVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newPlatformVersion);
    }
    _argIndex = 2;
    if (vin == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, vin);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePlatformVersion.release(_stmt);
    }
  }

  @Override
  public TelemaInfo getByVin(final String vin) {
    final String _sql = "SELECT * FROM TelemaInfo WHERE VIN = ?";
    // RoomSQLiteQuery.acquire takes a pooled query sized for one argument, which goes back to the
    // pool through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before any row is read; getColumnIndexOrThrow
      // throws if the result lacks one of the eight columns.
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "VIN");
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "Service");
      final int _cursorIndexOfInternalMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "internalMemberId");
      final int _cursorIndexOfTelemaPassPort = CursorUtil.getColumnIndexOrThrow(_cursor, "telemaPassPort");
      final int _cursorIndexOfExpiresTelemaPassPort = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresTelemaPassPort");
      final int _cursorIndexOfAuthorityType = CursorUtil.getColumnIndexOrThrow(_cursor, "authorityType");
      final int _cursorIndexOfPlatformVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "platformVersion");
      final int _cursorIndexOfSpecialPlanDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPlanDivision");
      final TelemaInfo _result;
      // Only the first row is mapped, and the query has no ORDER BY, so if several rows share the
      // VIN, nothing here fixes which one is returned. No match, including a null vin, gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpService;
        if (_cursor.isNull(_cursorIndexOfService)) {
          _tmpService = null;
        } else {
          _tmpService = _cursor.getString(_cursorIndexOfService);
        }
        final String _tmpInternalMemberId;
        if (_cursor.isNull(_cursorIndexOfInternalMemberId)) {
          _tmpInternalMemberId = null;
        } else {
          _tmpInternalMemberId = _cursor.getString(_cursorIndexOfInternalMemberId);
        }
        final String _tmpTelemaPassPort;
        if (_cursor.isNull(_cursorIndexOfTelemaPassPort)) {
          _tmpTelemaPassPort = null;
        } else {
          _tmpTelemaPassPort = _cursor.getString(_cursorIndexOfTelemaPassPort);
        }
        // The expiry is read through a nullable Long so that a NULL column reaches
        // DateConverter.toDate as null, not as the 0 that Cursor.getLong returns for NULL.
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfExpiresTelemaPassPort)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfExpiresTelemaPassPort);
        }
        final Date _tmpExpiresTelemaPassPort = __dateConverter.toDate(_tmp);
        final String _tmpAuthorityType;
        if (_cursor.isNull(_cursorIndexOfAuthorityType)) {
          _tmpAuthorityType = null;
        } else {
          _tmpAuthorityType = _cursor.getString(_cursorIndexOfAuthorityType);
        }
        final String _tmpPlatformVersion;
        if (_cursor.isNull(_cursorIndexOfPlatformVersion)) {
          _tmpPlatformVersion = null;
        } else {
          _tmpPlatformVersion = _cursor.getString(_cursorIndexOfPlatformVersion);
        }
        final String _tmpSpecialPlanDivision;
        if (_cursor.isNull(_cursorIndexOfSpecialPlanDivision)) {
          _tmpSpecialPlanDivision = null;
        } else {
          _tmpSpecialPlanDivision = _cursor.getString(_cursorIndexOfSpecialPlanDivision);
        }
        // Arguments must follow the constructor's parameter order. Swapping two of the String
        // columns would still compile but would put values into the wrong fields.
        _result = new TelemaInfo(_tmpVin,_tmpService,_tmpInternalMemberId,_tmpTelemaPassPort,_tmpExpiresTelemaPassPort,_tmpAuthorityType,_tmpPlatformVersion,_tmpSpecialPlanDivision);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in the finally block, so both are freed
      // even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TelemaInfo> getAll() {
    final String _sql = "SELECT * FROM TelemaInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "VIN");
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "Service");
      final int _cursorIndexOfInternalMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "internalMemberId");
      final int _cursorIndexOfTelemaPassPort = CursorUtil.getColumnIndexOrThrow(_cursor, "telemaPassPort");
      final int _cursorIndexOfExpiresTelemaPassPort = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresTelemaPassPort");
      final int _cursorIndexOfAuthorityType = CursorUtil.getColumnIndexOrThrow(_cursor, "authorityType");
      final int _cursorIndexOfPlatformVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "platformVersion");
      final int _cursorIndexOfSpecialPlanDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPlanDivision");
      final List<TelemaInfo> _result = new ArrayList<TelemaInfo>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final TelemaInfo _item;
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpService;
        if (_cursor.isNull(_cursorIndexOfService)) {
          _tmpService = null;
        } else {
          _tmpService = _cursor.getString(_cursorIndexOfService);
        }
        final String _tmpInternalMemberId;
        if (_cursor.isNull(_cursorIndexOfInternalMemberId)) {
          _tmpInternalMemberId = null;
        } else {
          _tmpInternalMemberId = _cursor.getString(_cursorIndexOfInternalMemberId);
        }
        final String _tmpTelemaPassPort;
        if (_cursor.isNull(_cursorIndexOfTelemaPassPort)) {
          _tmpTelemaPassPort = null;
        } else {
          _tmpTelemaPassPort = _cursor.getString(_cursorIndexOfTelemaPassPort);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfExpiresTelemaPassPort)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfExpiresTelemaPassPort);
        }
        final Date _tmpExpiresTelemaPassPort = __dateConverter.toDate(_tmp);
        final String _tmpAuthorityType;
        if (_cursor.isNull(_cursorIndexOfAuthorityType)) {
          _tmpAuthorityType = null;
        } else {
          _tmpAuthorityType = _cursor.getString(_cursorIndexOfAuthorityType);
        }
        final String _tmpPlatformVersion;
        if (_cursor.isNull(_cursorIndexOfPlatformVersion)) {
          _tmpPlatformVersion = null;
        } else {
          _tmpPlatformVersion = _cursor.getString(_cursorIndexOfPlatformVersion);
        }
        final String _tmpSpecialPlanDivision;
        if (_cursor.isNull(_cursorIndexOfSpecialPlanDivision)) {
          _tmpSpecialPlanDivision = null;
        } else {
          _tmpSpecialPlanDivision = _cursor.getString(_cursorIndexOfSpecialPlanDivision);
        }
        _item = new TelemaInfo(_tmpVin,_tmpService,_tmpInternalMemberId,_tmpTelemaPassPort,_tmpExpiresTelemaPassPort,_tmpAuthorityType,_tmpPlatformVersion,_tmpSpecialPlanDivision);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an immutable empty list, so no converter class is listed here.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
