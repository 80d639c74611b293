package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entities.TemporarySelectKeyName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for TemporarySelectKeyName, keyed by (internalMemberId, keyName). The two flags are
 * stored as INTEGER 1 or 0.
 */
public final class TemporarySelectKeyDaoImpl extends TemporarySelectKeyNameDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TemporarySelectKeyName> __insertionAdapterOfTemporarySelectKeyName;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByVin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByInternalMemberId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByInternalMemberIdAndKeyName;

  public TemporarySelectKeyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemporarySelectKeyName = new EntityInsertionAdapter<TemporarySelectKeyName>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TemporarySelectKeyName` (`internalMemberId`,`vin`,`ownerName`,`vehicleName`,`keyName`,`downloadSelectedFlag`,`keyNameSelectableFlag`,`vehicleImageUrl`,`vehicleNumber`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemporarySelectKeyName value) {
        if (value.getInternalMemberId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getInternalMemberId());
        }
        if (value.getVin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVin());
        }
        if (value.getOwnerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOwnerName());
        }
        if (value.getVehicleName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVehicleName());
        }
        if (value.getKeyName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getKeyName());
        }
        final int _tmpDownloadSelectedFlag;
        _tmpDownloadSelectedFlag = value.getDownloadSelectedFlag() ? 1 : 0;
        stmt.bindLong(6, _tmpDownloadSelectedFlag);
        final int _tmpKeyNameSelectableFlag;
        _tmpKeyNameSelectableFlag = value.getKeyNameSelectableFlag() ? 1 : 0;
        stmt.bindLong(7, _tmpKeyNameSelectableFlag);
        if (value.getVehicleImageUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVehicleImageUrl());
        }
        if (value.getVehicleNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVehicleNumber());
        }
      }
    };
    this.__preparedStmtOfDeleteByVin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TemporarySelectKeyName WHERE vin = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByInternalMemberId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TemporarySelectKeyName WHERE internalMemberId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByInternalMemberIdAndKeyName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TemporarySelectKeyName WHERE internalMemberId = ? AND keyName = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TemporarySelectKeyName... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemporarySelectKeyName.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByVin(final String vin) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByVin.acquire();
    if (vin == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, vin);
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
  public void deleteByInternalMemberId(final String internalMemberId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByInternalMemberId.acquire();
    if (internalMemberId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, internalMemberId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByInternalMemberId.release(_stmt);
    }
  }

  @Override
  public void deleteByInternalMemberIdAndKeyName(final String internalMemberId, final String keyName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByInternalMemberIdAndKeyName.acquire();
    if (internalMemberId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, internalMemberId);
    }
    if (keyName == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, keyName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByInternalMemberIdAndKeyName.release(_stmt);
    }
  }

  @Override
  public List<TemporarySelectKeyName> getAll() {
    final String _sql = "SELECT * FROM TemporarySelectKeyName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInternalMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "internalMemberId");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
      final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleName");
      final int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "keyName");
      final int _cursorIndexOfDownloadSelectedFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSelectedFlag");
      final int _cursorIndexOfKeyNameSelectableFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "keyNameSelectableFlag");
      final int _cursorIndexOfVehicleImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleImageUrl");
      final int _cursorIndexOfVehicleNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNumber");
      final List<TemporarySelectKeyName> _result = new ArrayList<TemporarySelectKeyName>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TemporarySelectKeyName _item;
        final String _tmpInternalMemberId;
        if (_cursor.isNull(_cursorIndexOfInternalMemberId)) {
          _tmpInternalMemberId = null;
        } else {
          _tmpInternalMemberId = _cursor.getString(_cursorIndexOfInternalMemberId);
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpOwnerName;
        if (_cursor.isNull(_cursorIndexOfOwnerName)) {
          _tmpOwnerName = null;
        } else {
          _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
        }
        final String _tmpVehicleName;
        if (_cursor.isNull(_cursorIndexOfVehicleName)) {
          _tmpVehicleName = null;
        } else {
          _tmpVehicleName = _cursor.getString(_cursorIndexOfVehicleName);
        }
        final String _tmpKeyName;
        if (_cursor.isNull(_cursorIndexOfKeyName)) {
          _tmpKeyName = null;
        } else {
          _tmpKeyName = _cursor.getString(_cursorIndexOfKeyName);
        }
        final boolean _tmpDownloadSelectedFlag;
        final int _tmpDownloadSelectedFlagInt;
        _tmpDownloadSelectedFlagInt = _cursor.getInt(_cursorIndexOfDownloadSelectedFlag);
        _tmpDownloadSelectedFlag = _tmpDownloadSelectedFlagInt != 0;
        final boolean _tmpKeyNameSelectableFlag;
        final int _tmpKeyNameSelectableFlagInt;
        _tmpKeyNameSelectableFlagInt = _cursor.getInt(_cursorIndexOfKeyNameSelectableFlag);
        _tmpKeyNameSelectableFlag = _tmpKeyNameSelectableFlagInt != 0;
        final String _tmpVehicleImageUrl;
        if (_cursor.isNull(_cursorIndexOfVehicleImageUrl)) {
          _tmpVehicleImageUrl = null;
        } else {
          _tmpVehicleImageUrl = _cursor.getString(_cursorIndexOfVehicleImageUrl);
        }
        final String _tmpVehicleNumber;
        if (_cursor.isNull(_cursorIndexOfVehicleNumber)) {
          _tmpVehicleNumber = null;
        } else {
          _tmpVehicleNumber = _cursor.getString(_cursorIndexOfVehicleNumber);
        }
        _item = new TemporarySelectKeyName(_tmpInternalMemberId,_tmpVin,_tmpOwnerName,_tmpVehicleName,_tmpKeyName,_tmpDownloadSelectedFlag,_tmpKeyNameSelectableFlag,_tmpVehicleImageUrl,_tmpVehicleNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TemporarySelectKeyName> getByVin(final String vin) {
    final String _sql = "SELECT * FROM TemporarySelectKeyName WHERE vin = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (vin == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, vin);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInternalMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "internalMemberId");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
      final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleName");
      final int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "keyName");
      final int _cursorIndexOfDownloadSelectedFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSelectedFlag");
      final int _cursorIndexOfKeyNameSelectableFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "keyNameSelectableFlag");
      final int _cursorIndexOfVehicleImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleImageUrl");
      final int _cursorIndexOfVehicleNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNumber");
      final List<TemporarySelectKeyName> _result = new ArrayList<TemporarySelectKeyName>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TemporarySelectKeyName _item;
        final String _tmpInternalMemberId;
        if (_cursor.isNull(_cursorIndexOfInternalMemberId)) {
          _tmpInternalMemberId = null;
        } else {
          _tmpInternalMemberId = _cursor.getString(_cursorIndexOfInternalMemberId);
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpOwnerName;
        if (_cursor.isNull(_cursorIndexOfOwnerName)) {
          _tmpOwnerName = null;
        } else {
          _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
        }
        final String _tmpVehicleName;
        if (_cursor.isNull(_cursorIndexOfVehicleName)) {
          _tmpVehicleName = null;
        } else {
          _tmpVehicleName = _cursor.getString(_cursorIndexOfVehicleName);
        }
        final String _tmpKeyName;
        if (_cursor.isNull(_cursorIndexOfKeyName)) {
          _tmpKeyName = null;
        } else {
          _tmpKeyName = _cursor.getString(_cursorIndexOfKeyName);
        }
        final boolean _tmpDownloadSelectedFlag;
        final int _tmpDownloadSelectedFlagInt;
        _tmpDownloadSelectedFlagInt = _cursor.getInt(_cursorIndexOfDownloadSelectedFlag);
        _tmpDownloadSelectedFlag = _tmpDownloadSelectedFlagInt != 0;
        final boolean _tmpKeyNameSelectableFlag;
        final int _tmpKeyNameSelectableFlagInt;
        _tmpKeyNameSelectableFlagInt = _cursor.getInt(_cursorIndexOfKeyNameSelectableFlag);
        _tmpKeyNameSelectableFlag = _tmpKeyNameSelectableFlagInt != 0;
        final String _tmpVehicleImageUrl;
        if (_cursor.isNull(_cursorIndexOfVehicleImageUrl)) {
          _tmpVehicleImageUrl = null;
        } else {
          _tmpVehicleImageUrl = _cursor.getString(_cursorIndexOfVehicleImageUrl);
        }
        final String _tmpVehicleNumber;
        if (_cursor.isNull(_cursorIndexOfVehicleNumber)) {
          _tmpVehicleNumber = null;
        } else {
          _tmpVehicleNumber = _cursor.getString(_cursorIndexOfVehicleNumber);
        }
        _item = new TemporarySelectKeyName(_tmpInternalMemberId,_tmpVin,_tmpOwnerName,_tmpVehicleName,_tmpKeyName,_tmpDownloadSelectedFlag,_tmpKeyNameSelectableFlag,_tmpVehicleImageUrl,_tmpVehicleNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TemporarySelectKeyName> getByInternalMemberId(final String internalMemberId) {
    final String _sql = "SELECT * FROM TemporarySelectKeyName WHERE internalMemberId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (internalMemberId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, internalMemberId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInternalMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "internalMemberId");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
      final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleName");
      final int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "keyName");
      final int _cursorIndexOfDownloadSelectedFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSelectedFlag");
      final int _cursorIndexOfKeyNameSelectableFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "keyNameSelectableFlag");
      final int _cursorIndexOfVehicleImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleImageUrl");
      final int _cursorIndexOfVehicleNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNumber");
      final List<TemporarySelectKeyName> _result = new ArrayList<TemporarySelectKeyName>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TemporarySelectKeyName _item;
        final String _tmpInternalMemberId;
        if (_cursor.isNull(_cursorIndexOfInternalMemberId)) {
          _tmpInternalMemberId = null;
        } else {
          _tmpInternalMemberId = _cursor.getString(_cursorIndexOfInternalMemberId);
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpOwnerName;
        if (_cursor.isNull(_cursorIndexOfOwnerName)) {
          _tmpOwnerName = null;
        } else {
          _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
        }
        final String _tmpVehicleName;
        if (_cursor.isNull(_cursorIndexOfVehicleName)) {
          _tmpVehicleName = null;
        } else {
          _tmpVehicleName = _cursor.getString(_cursorIndexOfVehicleName);
        }
        final String _tmpKeyName;
        if (_cursor.isNull(_cursorIndexOfKeyName)) {
          _tmpKeyName = null;
        } else {
          _tmpKeyName = _cursor.getString(_cursorIndexOfKeyName);
        }
        final boolean _tmpDownloadSelectedFlag;
        final int _tmpDownloadSelectedFlagInt;
        _tmpDownloadSelectedFlagInt = _cursor.getInt(_cursorIndexOfDownloadSelectedFlag);
        _tmpDownloadSelectedFlag = _tmpDownloadSelectedFlagInt != 0;
        final boolean _tmpKeyNameSelectableFlag;
        final int _tmpKeyNameSelectableFlagInt;
        _tmpKeyNameSelectableFlagInt = _cursor.getInt(_cursorIndexOfKeyNameSelectableFlag);
        _tmpKeyNameSelectableFlag = _tmpKeyNameSelectableFlagInt != 0;
        final String _tmpVehicleImageUrl;
        if (_cursor.isNull(_cursorIndexOfVehicleImageUrl)) {
          _tmpVehicleImageUrl = null;
        } else {
          _tmpVehicleImageUrl = _cursor.getString(_cursorIndexOfVehicleImageUrl);
        }
        final String _tmpVehicleNumber;
        if (_cursor.isNull(_cursorIndexOfVehicleNumber)) {
          _tmpVehicleNumber = null;
        } else {
          _tmpVehicleNumber = _cursor.getString(_cursorIndexOfVehicleNumber);
        }
        _item = new TemporarySelectKeyName(_tmpInternalMemberId,_tmpVin,_tmpOwnerName,_tmpVehicleName,_tmpKeyName,_tmpDownloadSelectedFlag,_tmpKeyNameSelectableFlag,_tmpVehicleImageUrl,_tmpVehicleNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TemporarySelectKeyName> getByInternalMemberIdAndKeyName(final String internalMemberId, final String keyName) {
    final String _sql = "SELECT * FROM TemporarySelectKeyName WHERE InternalMemberId = ? AND keyName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (internalMemberId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, internalMemberId);
    }
    if (keyName == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, keyName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInternalMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "internalMemberId");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
      final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleName");
      final int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "keyName");
      final int _cursorIndexOfDownloadSelectedFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSelectedFlag");
      final int _cursorIndexOfKeyNameSelectableFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "keyNameSelectableFlag");
      final int _cursorIndexOfVehicleImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleImageUrl");
      final int _cursorIndexOfVehicleNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNumber");
      final List<TemporarySelectKeyName> _result = new ArrayList<TemporarySelectKeyName>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TemporarySelectKeyName _item;
        final String _tmpInternalMemberId;
        if (_cursor.isNull(_cursorIndexOfInternalMemberId)) {
          _tmpInternalMemberId = null;
        } else {
          _tmpInternalMemberId = _cursor.getString(_cursorIndexOfInternalMemberId);
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpOwnerName;
        if (_cursor.isNull(_cursorIndexOfOwnerName)) {
          _tmpOwnerName = null;
        } else {
          _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
        }
        final String _tmpVehicleName;
        if (_cursor.isNull(_cursorIndexOfVehicleName)) {
          _tmpVehicleName = null;
        } else {
          _tmpVehicleName = _cursor.getString(_cursorIndexOfVehicleName);
        }
        final String _tmpKeyName;
        if (_cursor.isNull(_cursorIndexOfKeyName)) {
          _tmpKeyName = null;
        } else {
          _tmpKeyName = _cursor.getString(_cursorIndexOfKeyName);
        }
        final boolean _tmpDownloadSelectedFlag;
        final int _tmpDownloadSelectedFlagInt;
        _tmpDownloadSelectedFlagInt = _cursor.getInt(_cursorIndexOfDownloadSelectedFlag);
        _tmpDownloadSelectedFlag = _tmpDownloadSelectedFlagInt != 0;
        final boolean _tmpKeyNameSelectableFlag;
        final int _tmpKeyNameSelectableFlagInt;
        _tmpKeyNameSelectableFlagInt = _cursor.getInt(_cursorIndexOfKeyNameSelectableFlag);
        _tmpKeyNameSelectableFlag = _tmpKeyNameSelectableFlagInt != 0;
        final String _tmpVehicleImageUrl;
        if (_cursor.isNull(_cursorIndexOfVehicleImageUrl)) {
          _tmpVehicleImageUrl = null;
        } else {
          _tmpVehicleImageUrl = _cursor.getString(_cursorIndexOfVehicleImageUrl);
        }
        final String _tmpVehicleNumber;
        if (_cursor.isNull(_cursorIndexOfVehicleNumber)) {
          _tmpVehicleNumber = null;
        } else {
          _tmpVehicleNumber = _cursor.getString(_cursorIndexOfVehicleNumber);
        }
        _item = new TemporarySelectKeyName(_tmpInternalMemberId,_tmpVin,_tmpOwnerName,_tmpVehicleName,_tmpKeyName,_tmpDownloadSelectedFlag,_tmpKeyNameSelectableFlag,_tmpVehicleImageUrl,_tmpVehicleNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TemporarySelectKeyName> getByVinAndKeyName(final String vin, final String keyName) {
    final String _sql = "SELECT * FROM TemporarySelectKeyName WHERE vin = ? AND keyName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (vin == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, vin);
    }
    if (keyName == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, keyName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInternalMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "internalMemberId");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
      final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleName");
      final int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "keyName");
      final int _cursorIndexOfDownloadSelectedFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSelectedFlag");
      final int _cursorIndexOfKeyNameSelectableFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "keyNameSelectableFlag");
      final int _cursorIndexOfVehicleImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleImageUrl");
      final int _cursorIndexOfVehicleNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNumber");
      final List<TemporarySelectKeyName> _result = new ArrayList<TemporarySelectKeyName>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TemporarySelectKeyName _item;
        final String _tmpInternalMemberId;
        if (_cursor.isNull(_cursorIndexOfInternalMemberId)) {
          _tmpInternalMemberId = null;
        } else {
          _tmpInternalMemberId = _cursor.getString(_cursorIndexOfInternalMemberId);
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpOwnerName;
        if (_cursor.isNull(_cursorIndexOfOwnerName)) {
          _tmpOwnerName = null;
        } else {
          _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
        }
        final String _tmpVehicleName;
        if (_cursor.isNull(_cursorIndexOfVehicleName)) {
          _tmpVehicleName = null;
        } else {
          _tmpVehicleName = _cursor.getString(_cursorIndexOfVehicleName);
        }
        final String _tmpKeyName;
        if (_cursor.isNull(_cursorIndexOfKeyName)) {
          _tmpKeyName = null;
        } else {
          _tmpKeyName = _cursor.getString(_cursorIndexOfKeyName);
        }
        final boolean _tmpDownloadSelectedFlag;
        final int _tmpDownloadSelectedFlagInt;
        _tmpDownloadSelectedFlagInt = _cursor.getInt(_cursorIndexOfDownloadSelectedFlag);
        _tmpDownloadSelectedFlag = _tmpDownloadSelectedFlagInt != 0;
        final boolean _tmpKeyNameSelectableFlag;
        final int _tmpKeyNameSelectableFlagInt;
        _tmpKeyNameSelectableFlagInt = _cursor.getInt(_cursorIndexOfKeyNameSelectableFlag);
        _tmpKeyNameSelectableFlag = _tmpKeyNameSelectableFlagInt != 0;
        final String _tmpVehicleImageUrl;
        if (_cursor.isNull(_cursorIndexOfVehicleImageUrl)) {
          _tmpVehicleImageUrl = null;
        } else {
          _tmpVehicleImageUrl = _cursor.getString(_cursorIndexOfVehicleImageUrl);
        }
        final String _tmpVehicleNumber;
        if (_cursor.isNull(_cursorIndexOfVehicleNumber)) {
          _tmpVehicleNumber = null;
        } else {
          _tmpVehicleNumber = _cursor.getString(_cursorIndexOfVehicleNumber);
        }
        _item = new TemporarySelectKeyName(_tmpInternalMemberId,_tmpVin,_tmpOwnerName,_tmpVehicleName,_tmpKeyName,_tmpDownloadSelectedFlag,_tmpKeyNameSelectableFlag,_tmpVehicleImageUrl,_tmpVehicleNumber);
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
