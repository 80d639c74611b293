/*
 * Stores and reads user records in the DKUserInfo table through Room, mapping all seventeen
 * columns to and from DKUserInfo objects. The constructor builds one insertion adapter and three
 * reusable statements, all tied to the same RoomDatabase. insert and updateDeviceId each run
 * inside their own transaction. getAll and getByDeviceId map cursor rows back to objects. The two
 * expiry dates pass through one shared DateConverter as Long values, and the nullable Boolean
 * logout status is stored as 1, 0 or NULL. Each public operation first asserts that no suspending
 * transaction is active.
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
import app.entities.DKUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implements the DKUserInfoDao operations synchronously on the calling thread, against the
 * database handed to the constructor.
 */
public final class UserInfoDaoImpl extends DKUserInfoDao {
  /**
   * Owns the transactions and connections used by every method; the adapter and statements below
   * are all created against this instance.
   */
  private final RoomDatabase __db;

  /**
   * Writes one or more DKUserInfo rows with INSERT OR REPLACE, so a row that clashes with an
   * existing key replaces the old row instead of failing.
   */
  private final EntityInsertionAdapter<DKUserInfo> __insertionAdapterOfDKUserInfo;

  /**
   * One converter instance is used both when binding and when reading the two expiry columns, so
   * any change to it changes both directions at once.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Reusable compiled statement that removes the rows whose deviceId equals its single bound
   * parameter.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDeviceId;

  /**
   * Reusable compiled statement with no parameters that removes every row in the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable compiled statement that renames a device id in place; parameter 1 is the new id and
   * parameter 2 the old one.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceId;

  /**
   * Creates the adapter and the shared statements once per DAO instance; each shared statement is
   * compiled on first use and reused afterwards, so callers must release what they acquire.
   */
  public UserInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDKUserInfo = new EntityInsertionAdapter<DKUserInfo>(__db) {
      @Override
      public String createQuery() {
        // The column order in this list fixes bind indexes 1 to 17 used in bind; adding or
        // reordering a column means renumbering every later bind call to match.
        return "INSERT OR REPLACE INTO `DKUserInfo` (`deviceId`,`deviceToken`,`sub`,`accessToken`,`refreshToken`,`expiresToken`,`SPPassPort`,`expiresSPPassPort`,`familyName`,`givenName`,`email`,`lastUsedKeyInfoId`,`logoutStatus`,`bleConnectivity`,`vibrationSensor`,`batteryInformation`,`emptyInformation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DKUserInfo value) {
        if (value.getDeviceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceId());
        }
        if (value.getDeviceToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceToken());
        }
        if (value.getSub() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSub());
        }
        if (value.getAccessToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAccessToken());
        }
        if (value.getRefreshToken() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRefreshToken());
        }
        // The token expiry Date is turned into a Long by the converter; if the converter yields
        // null, column 6 is stored as NULL.
        final Long _tmp = __dateConverter.toTimestamp(value.getExpiresToken());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getSPPassPort() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSPPassPort());
        }
        // Same conversion as for the token expiry, applied to the SPPassPort expiry in column 8.
        final Long _tmp_1 = __dateConverter.toTimestamp(value.getExpiresSPPassPort());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        if (value.getFamilyName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFamilyName());
        }
        if (value.getGivenName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGivenName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmail());
        }
        if (value.getLastUsedKeyInfoId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLastUsedKeyInfoId());
        }
        // The Boolean is stored as an integer: true binds 1, false binds 0, null binds NULL. On
        // reading, any nonzero value maps back to true.
        final Integer _tmp_2;
        if (value.getLogoutStatus() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getLogoutStatus() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_2);
        }
        // The remaining Integer fields are unboxed into bindLong only after the null check, so a
        // null value becomes NULL instead of causing a NullPointerException.
        if (value.getBleConnectivity() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getBleConnectivity());
        }
        if (value.getVibrationSensor() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getVibrationSensor());
        }
        if (value.getBatteryInformation() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getBatteryInformation());
        }
        if (value.getEmptyInformation() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getEmptyInformation());
        }
      }
    };
    this.__preparedStmtOfDeleteByDeviceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DKUserInfo WHERE deviceId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DKUserInfo";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeviceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite column names are case-insensitive, so deviceid here refers to the deviceId
        // column. Every row carrying the old id receives the new one.
        final String _query = "update DKUserInfo set deviceid=? where deviceid=?";
        return _query;
      }
    };
  }

  /**
   * Writes all the given records in one transaction, so an exception part way leaves none of them
   * written. An empty array commits an empty transaction.
   */
  @Override
  public void insert(final DKUserInfo... value) {
    // Throws if the current thread is inside a suspending Room transaction, in which this blocking
    // call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDKUserInfo.insert(value);
      // Reached only if the insert did not throw; without this mark, endTransaction rolls back
      // every row written above.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row in the order SQLite yields them, since the query has no ORDER BY; an empty
   * table gives an empty list, never null.
   */
  @Override
  public List<DKUserInfo> getAll() {
    final String _sql = "SELECT * FROM DKUserInfo";
    // Acquires a pooled query object with zero arguments, because the SQL has no placeholders; it
    // is returned to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor into memory and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; if a column is missing, this
      // throws instead of reading the wrong field.
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceToken = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceToken");
      final int _cursorIndexOfSub = CursorUtil.getColumnIndexOrThrow(_cursor, "sub");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
      final int _cursorIndexOfExpiresToken = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresToken");
      final int _cursorIndexOfSPPassPort = CursorUtil.getColumnIndexOrThrow(_cursor, "SPPassPort");
      final int _cursorIndexOfExpiresSPPassPort = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresSPPassPort");
      final int _cursorIndexOfFamilyName = CursorUtil.getColumnIndexOrThrow(_cursor, "familyName");
      final int _cursorIndexOfGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "givenName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfLastUsedKeyInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUsedKeyInfoId");
      final int _cursorIndexOfLogoutStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "logoutStatus");
      final int _cursorIndexOfBleConnectivity = CursorUtil.getColumnIndexOrThrow(_cursor, "bleConnectivity");
      final int _cursorIndexOfVibrationSensor = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrationSensor");
      final int _cursorIndexOfBatteryInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryInformation");
      final int _cursorIndexOfEmptyInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "emptyInformation");
      // Sized to the cursor's row count up front, so the list does not grow while rows are added.
      final List<DKUserInfo> _result = new ArrayList<DKUserInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DKUserInfo _item;
        final String _tmpDeviceId;
        // isNull is checked before every read because getInt and getLong return 0 for a NULL cell;
        // without the check, a NULL number would come back as 0 instead of null.
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        final String _tmpDeviceToken;
        if (_cursor.isNull(_cursorIndexOfDeviceToken)) {
          _tmpDeviceToken = null;
        } else {
          _tmpDeviceToken = _cursor.getString(_cursorIndexOfDeviceToken);
        }
        final String _tmpSub;
        if (_cursor.isNull(_cursorIndexOfSub)) {
          _tmpSub = null;
        } else {
          _tmpSub = _cursor.getString(_cursorIndexOfSub);
        }
        final String _tmpAccessToken;
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _tmpAccessToken = null;
        } else {
          _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
        }
        final String _tmpRefreshToken;
        if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
          _tmpRefreshToken = null;
        } else {
          _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfExpiresToken)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfExpiresToken);
        }
        // Turns the stored Long back into a Date; for a NULL cell, null is passed to toDate.
        final Date _tmpExpiresToken = __dateConverter.toDate(_tmp);
        final String _tmpSPPassPort;
        if (_cursor.isNull(_cursorIndexOfSPPassPort)) {
          _tmpSPPassPort = null;
        } else {
          _tmpSPPassPort = _cursor.getString(_cursorIndexOfSPPassPort);
        }
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExpiresSPPassPort)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfExpiresSPPassPort);
        }
        final Date _tmpExpiresSPPassPort = __dateConverter.toDate(_tmp_1);
        final String _tmpFamilyName;
        if (_cursor.isNull(_cursorIndexOfFamilyName)) {
          _tmpFamilyName = null;
        } else {
          _tmpFamilyName = _cursor.getString(_cursorIndexOfFamilyName);
        }
        final String _tmpGivenName;
        if (_cursor.isNull(_cursorIndexOfGivenName)) {
          _tmpGivenName = null;
        } else {
          _tmpGivenName = _cursor.getString(_cursorIndexOfGivenName);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpLastUsedKeyInfoId;
        if (_cursor.isNull(_cursorIndexOfLastUsedKeyInfoId)) {
          _tmpLastUsedKeyInfoId = null;
        } else {
          _tmpLastUsedKeyInfoId = _cursor.getString(_cursorIndexOfLastUsedKeyInfoId);
        }
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLogoutStatus)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfLogoutStatus);
        }
        final Boolean _tmpLogoutStatus;
        if (_tmp_2 == null) {
          _tmpLogoutStatus = null;
        } else {
          // Any nonzero stored value reads back as true: 1 and 5 both give true, 0 gives false,
          // and NULL stays null.
          _tmpLogoutStatus = _tmp_2 != 0;
        }
        final Integer _tmpBleConnectivity;
        if (_cursor.isNull(_cursorIndexOfBleConnectivity)) {
          _tmpBleConnectivity = null;
        } else {
          _tmpBleConnectivity = _cursor.getInt(_cursorIndexOfBleConnectivity);
        }
        final Integer _tmpVibrationSensor;
        if (_cursor.isNull(_cursorIndexOfVibrationSensor)) {
          _tmpVibrationSensor = null;
        } else {
          _tmpVibrationSensor = _cursor.getInt(_cursorIndexOfVibrationSensor);
        }
        final Integer _tmpBatteryInformation;
        if (_cursor.isNull(_cursorIndexOfBatteryInformation)) {
          _tmpBatteryInformation = null;
        } else {
          _tmpBatteryInformation = _cursor.getInt(_cursorIndexOfBatteryInformation);
        }
        final Integer _tmpEmptyInformation;
        if (_cursor.isNull(_cursorIndexOfEmptyInformation)) {
          _tmpEmptyInformation = null;
        } else {
          _tmpEmptyInformation = _cursor.getInt(_cursorIndexOfEmptyInformation);
        }
        // All seventeen values are passed by position, so this order must match the DKUserInfo
        // constructor's parameter order exactly.
        _item = new DKUserInfo(_tmpDeviceId,_tmpDeviceToken,_tmpSub,_tmpAccessToken,_tmpRefreshToken,_tmpExpiresToken,_tmpSPPassPort,_tmpExpiresSPPassPort,_tmpFamilyName,_tmpGivenName,_tmpEmail,_tmpLastUsedKeyInfoId,_tmpLogoutStatus,_tmpBleConnectivity,_tmpVibrationSensor,_tmpBatteryInformation,_tmpEmptyInformation);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose deviceId equals the argument, or null if none matches. A null
   * argument binds NULL, and since deviceId = NULL is never true in SQL, that call also returns
   * null.
   */
  @Override
  public DKUserInfo getByDeviceId(final String deviceId) {
    final String _sql = "SELECT * FROM DKUserInfo WHERE deviceId = ?";
    // The single argument slot matches the one placeholder in the SQL above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (deviceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, deviceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceToken = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceToken");
      final int _cursorIndexOfSub = CursorUtil.getColumnIndexOrThrow(_cursor, "sub");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
      final int _cursorIndexOfExpiresToken = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresToken");
      final int _cursorIndexOfSPPassPort = CursorUtil.getColumnIndexOrThrow(_cursor, "SPPassPort");
      final int _cursorIndexOfExpiresSPPassPort = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresSPPassPort");
      final int _cursorIndexOfFamilyName = CursorUtil.getColumnIndexOrThrow(_cursor, "familyName");
      final int _cursorIndexOfGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "givenName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfLastUsedKeyInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUsedKeyInfoId");
      final int _cursorIndexOfLogoutStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "logoutStatus");
      final int _cursorIndexOfBleConnectivity = CursorUtil.getColumnIndexOrThrow(_cursor, "bleConnectivity");
      final int _cursorIndexOfVibrationSensor = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrationSensor");
      final int _cursorIndexOfBatteryInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryInformation");
      final int _cursorIndexOfEmptyInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "emptyInformation");
      final DKUserInfo _result;
      // Only the first matching row is mapped; if more rows share the id, the rest are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        final String _tmpDeviceToken;
        if (_cursor.isNull(_cursorIndexOfDeviceToken)) {
          _tmpDeviceToken = null;
        } else {
          _tmpDeviceToken = _cursor.getString(_cursorIndexOfDeviceToken);
        }
        final String _tmpSub;
        if (_cursor.isNull(_cursorIndexOfSub)) {
          _tmpSub = null;
        } else {
          _tmpSub = _cursor.getString(_cursorIndexOfSub);
        }
        final String _tmpAccessToken;
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _tmpAccessToken = null;
        } else {
          _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
        }
        final String _tmpRefreshToken;
        if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
          _tmpRefreshToken = null;
        } else {
          _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfExpiresToken)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfExpiresToken);
        }
        final Date _tmpExpiresToken = __dateConverter.toDate(_tmp);
        final String _tmpSPPassPort;
        if (_cursor.isNull(_cursorIndexOfSPPassPort)) {
          _tmpSPPassPort = null;
        } else {
          _tmpSPPassPort = _cursor.getString(_cursorIndexOfSPPassPort);
        }
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExpiresSPPassPort)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfExpiresSPPassPort);
        }
        final Date _tmpExpiresSPPassPort = __dateConverter.toDate(_tmp_1);
        final String _tmpFamilyName;
        if (_cursor.isNull(_cursorIndexOfFamilyName)) {
          _tmpFamilyName = null;
        } else {
          _tmpFamilyName = _cursor.getString(_cursorIndexOfFamilyName);
        }
        final String _tmpGivenName;
        if (_cursor.isNull(_cursorIndexOfGivenName)) {
          _tmpGivenName = null;
        } else {
          _tmpGivenName = _cursor.getString(_cursorIndexOfGivenName);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpLastUsedKeyInfoId;
        if (_cursor.isNull(_cursorIndexOfLastUsedKeyInfoId)) {
          _tmpLastUsedKeyInfoId = null;
        } else {
          _tmpLastUsedKeyInfoId = _cursor.getString(_cursorIndexOfLastUsedKeyInfoId);
        }
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLogoutStatus)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfLogoutStatus);
        }
        final Boolean _tmpLogoutStatus;
        if (_tmp_2 == null) {
          _tmpLogoutStatus = null;
        } else {
          _tmpLogoutStatus = _tmp_2 != 0;
        }
        final Integer _tmpBleConnectivity;
        if (_cursor.isNull(_cursorIndexOfBleConnectivity)) {
          _tmpBleConnectivity = null;
        } else {
          _tmpBleConnectivity = _cursor.getInt(_cursorIndexOfBleConnectivity);
        }
        final Integer _tmpVibrationSensor;
        if (_cursor.isNull(_cursorIndexOfVibrationSensor)) {
          _tmpVibrationSensor = null;
        } else {
          _tmpVibrationSensor = _cursor.getInt(_cursorIndexOfVibrationSensor);
        }
        final Integer _tmpBatteryInformation;
        if (_cursor.isNull(_cursorIndexOfBatteryInformation)) {
          _tmpBatteryInformation = null;
        } else {
          _tmpBatteryInformation = _cursor.getInt(_cursorIndexOfBatteryInformation);
        }
        final Integer _tmpEmptyInformation;
        if (_cursor.isNull(_cursorIndexOfEmptyInformation)) {
          _tmpEmptyInformation = null;
        } else {
          _tmpEmptyInformation = _cursor.getInt(_cursorIndexOfEmptyInformation);
        }
        // Same positional constructor call as in getAll, so the two must change together if
        // DKUserInfo's parameters change.
        _result = new DKUserInfo(_tmpDeviceId,_tmpDeviceToken,_tmpSub,_tmpAccessToken,_tmpRefreshToken,_tmpExpiresToken,_tmpSPPassPort,_tmpExpiresSPPassPort,_tmpFamilyName,_tmpGivenName,_tmpEmail,_tmpLastUsedKeyInfoId,_tmpLogoutStatus,_tmpBleConnectivity,_tmpVibrationSensor,_tmpBatteryInformation,_tmpEmptyInformation);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Rewrites deviceId from oldId to newId on every matching row, in its own transaction; no
   * matching row is not treated as an error.
   */
  @Override
  public void updateDeviceId(final String newId, final String oldId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; it must be released below so the next caller can
    // reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceId.acquire();
    // Binding order follows the SQL placeholders: the new id goes to slot 1, and the old id, used
    // in the WHERE clause, goes to slot 2.
    if (newId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, newId);
    }
    if (oldId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, oldId);
    }
    __db.beginTransaction();
    try {
      // The count of changed rows is discarded, so callers cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, on both success and failure.
      __preparedStmtOfUpdateDeviceId.release(_stmt);
    }
  }

  /**
   * Returns an empty immutable list of converter classes.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
