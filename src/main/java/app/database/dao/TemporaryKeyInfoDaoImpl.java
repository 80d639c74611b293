package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entities.TemporaryKeyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for TemporaryKeyInfo, the key being registered, keyed by VIN. Bind positions 1 to 8
 * follow the column list of the insert.
 */
public final class TemporaryKeyInfoDaoImpl extends TemporaryKeyInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TemporaryKeyInfo> __insertionAdapterOfTemporaryKeyInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByVin;

  public TemporaryKeyInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemporaryKeyInfo = new EntityInsertionAdapter<TemporaryKeyInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TemporaryKeyInfo` (`VIN`,`keyInfoId`,`keyName`,`vehicleName`,`number`,`vehicleImagePass`,`InternalMemberId`,`oldDeviceId`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemporaryKeyInfo value) {
        if (value.getVIN() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVIN());
        }
        if (value.getKeyInfoId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeyInfoId());
        }
        if (value.getKeyName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKeyName());
        }
        if (value.getVehicleName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVehicleName());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNumber());
        }
        if (value.getVehicleImagePass() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVehicleImagePass());
        }
        if (value.getInternalMemberId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getInternalMemberId());
        }
        if (value.getOldDeviceId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOldDeviceId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TemporaryKeyInfo";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByVin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TemporaryKeyInfo WHERE VIN = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TemporaryKeyInfo... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemporaryKeyInfo.insert(value);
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
  public void deleteByVin(final String VIN) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByVin.acquire();
    if (VIN == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, VIN);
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
  public TemporaryKeyInfo getByVin(final String VIN) {
    // If several rows matched, moveToFirst would take the first.
    final String _sql = "SELECT * FROM TemporaryKeyInfo WHERE VIN = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (VIN == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, VIN);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVIN = CursorUtil.getColumnIndexOrThrow(_cursor, "VIN");
      final int _cursorIndexOfKeyInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyInfoId");
      final int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "keyName");
      final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleName");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfVehicleImagePass = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleImagePass");
      final int _cursorIndexOfInternalMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "InternalMemberId");
      final int _cursorIndexOfOldDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "oldDeviceId");
      final TemporaryKeyInfo _result;
      if(_cursor.moveToFirst()) {
        final String _tmpVIN;
        if (_cursor.isNull(_cursorIndexOfVIN)) {
          _tmpVIN = null;
        } else {
          _tmpVIN = _cursor.getString(_cursorIndexOfVIN);
        }
        final String _tmpKeyInfoId;
        if (_cursor.isNull(_cursorIndexOfKeyInfoId)) {
          _tmpKeyInfoId = null;
        } else {
          _tmpKeyInfoId = _cursor.getString(_cursorIndexOfKeyInfoId);
        }
        final String _tmpKeyName;
        if (_cursor.isNull(_cursorIndexOfKeyName)) {
          _tmpKeyName = null;
        } else {
          _tmpKeyName = _cursor.getString(_cursorIndexOfKeyName);
        }
        final String _tmpVehicleName;
        if (_cursor.isNull(_cursorIndexOfVehicleName)) {
          _tmpVehicleName = null;
        } else {
          _tmpVehicleName = _cursor.getString(_cursorIndexOfVehicleName);
        }
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        final String _tmpVehicleImagePass;
        if (_cursor.isNull(_cursorIndexOfVehicleImagePass)) {
          _tmpVehicleImagePass = null;
        } else {
          _tmpVehicleImagePass = _cursor.getString(_cursorIndexOfVehicleImagePass);
        }
        final String _tmpInternalMemberId;
        if (_cursor.isNull(_cursorIndexOfInternalMemberId)) {
          _tmpInternalMemberId = null;
        } else {
          _tmpInternalMemberId = _cursor.getString(_cursorIndexOfInternalMemberId);
        }
        final String _tmpOldDeviceId;
        if (_cursor.isNull(_cursorIndexOfOldDeviceId)) {
          _tmpOldDeviceId = null;
        } else {
          _tmpOldDeviceId = _cursor.getString(_cursorIndexOfOldDeviceId);
        }
        _result = new TemporaryKeyInfo(_tmpVIN,_tmpKeyInfoId,_tmpKeyName,_tmpVehicleName,_tmpNumber,_tmpVehicleImagePass,_tmpInternalMemberId,_tmpOldDeviceId);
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
  public List<TemporaryKeyInfo> getAll() {
    final String _sql = "SELECT * FROM TemporaryKeyInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVIN = CursorUtil.getColumnIndexOrThrow(_cursor, "VIN");
      final int _cursorIndexOfKeyInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyInfoId");
      final int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "keyName");
      final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleName");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfVehicleImagePass = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleImagePass");
      final int _cursorIndexOfInternalMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "InternalMemberId");
      final int _cursorIndexOfOldDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "oldDeviceId");
      final List<TemporaryKeyInfo> _result = new ArrayList<TemporaryKeyInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TemporaryKeyInfo _item;
        final String _tmpVIN;
        if (_cursor.isNull(_cursorIndexOfVIN)) {
          _tmpVIN = null;
        } else {
          _tmpVIN = _cursor.getString(_cursorIndexOfVIN);
        }
        final String _tmpKeyInfoId;
        if (_cursor.isNull(_cursorIndexOfKeyInfoId)) {
          _tmpKeyInfoId = null;
        } else {
          _tmpKeyInfoId = _cursor.getString(_cursorIndexOfKeyInfoId);
        }
        final String _tmpKeyName;
        if (_cursor.isNull(_cursorIndexOfKeyName)) {
          _tmpKeyName = null;
        } else {
          _tmpKeyName = _cursor.getString(_cursorIndexOfKeyName);
        }
        final String _tmpVehicleName;
        if (_cursor.isNull(_cursorIndexOfVehicleName)) {
          _tmpVehicleName = null;
        } else {
          _tmpVehicleName = _cursor.getString(_cursorIndexOfVehicleName);
        }
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        final String _tmpVehicleImagePass;
        if (_cursor.isNull(_cursorIndexOfVehicleImagePass)) {
          _tmpVehicleImagePass = null;
        } else {
          _tmpVehicleImagePass = _cursor.getString(_cursorIndexOfVehicleImagePass);
        }
        final String _tmpInternalMemberId;
        if (_cursor.isNull(_cursorIndexOfInternalMemberId)) {
          _tmpInternalMemberId = null;
        } else {
          _tmpInternalMemberId = _cursor.getString(_cursorIndexOfInternalMemberId);
        }
        final String _tmpOldDeviceId;
        if (_cursor.isNull(_cursorIndexOfOldDeviceId)) {
          _tmpOldDeviceId = null;
        } else {
          _tmpOldDeviceId = _cursor.getString(_cursorIndexOfOldDeviceId);
        }
        _item = new TemporaryKeyInfo(_tmpVIN,_tmpKeyInfoId,_tmpKeyName,_tmpVehicleName,_tmpNumber,_tmpVehicleImagePass,_tmpInternalMemberId,_tmpOldDeviceId);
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
