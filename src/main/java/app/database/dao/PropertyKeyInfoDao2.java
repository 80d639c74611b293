/*
 * Persists per-key settings in the PropertyKeyInfo table through Room: time window, low-battery
 * alarm texts, a BLE area value and several permission flags. Inserts replace rows that clash on a
 * unique key. Reads and deletes look rows up by keyInfoId, and a row whose keyInfoId compares
 * equal to 0 is set apart. getAll and deleteAll both use the condition keyInfoId != 0, so
 * deleteAll removes exactly the rows getAll would list. Every write runs in its own transaction,
 * and every read releases its cursor and pooled query in a finally block.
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
import java.util.List;

import jp.co.melneren.digitalkey.repository.local.internal.entity.PropertyKeyInfo;

public final class PropertyKeyInfoDao2 extends PropertyKeyInfoDao {
    private final RoomDatabase database;

    /**
     * Reused for every insert; its bind method must fill the 11 placeholders in the same order as
     * the column list in createQuery.
     */
    private final EntityInsertionAdapter<PropertyKeyInfo> insertionAdapter;

    private final SharedSQLiteStatement deleteZeroIdStatement;

    /**
     * Backs deleteAll. As a Room shared statement it is compiled once and lent out through acquire
     * and release, and a caller gets a fresh copy while the shared one is busy.
     */
    private final SharedSQLiteStatement deleteNonZeroIdStatement;

    /**
     * Backs deleteByKeyInfoId; its single placeholder is bound with the key before each run.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    public PropertyKeyInfoDao2(RoomDatabase __db) {
        database = __db;
        insertionAdapter = new EntityInsertionAdapter<PropertyKeyInfo>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, PropertyKeyInfo value) {
                // Nullable text columns follow one pattern: a null getter value is bound as SQL
                // NULL, and anything else is bound as a string.
                if (value.getKeyInfoId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKeyInfoId());
                }
                // A primitive boolean is never null, so it is always stored as 1 or 0.
                stmt.bindLong(2, value.getEnableOpeProhibitTime() ? 1 : 0);
                if (value.getStartTime() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getStartTime());
                }
                if (value.getEndTime() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getEndTime());
                }
                if (value.getBatteryLowAlarmTwentyPer() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getBatteryLowAlarmTwentyPer());
                }
                if (value.getBatteryLowAlarmTenPer() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBatteryLowAlarmTenPer());
                }
                // bleAreaValue is a nullable Integer, stored as SQL NULL or as its numeric value.
                if (value.getBleAreaValue() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getBleAreaValue());
                }
                // The four permission flags are three-state: for example Boolean.TRUE is stored as
                // 1, Boolean.FALSE as 0, and null as SQL NULL, so reading them back can return
                // null.
                final Integer _tmp = value.getPermitDoorLock() == null ? null : (value.getPermitDoorLock() ? 1 : 0);
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp);
                }
                final Integer _tmp_1 = value.getPermitStartEngine() == null ? null : (value.getPermitStartEngine() ? 1 : 0);
                if (_tmp_1 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_1);
                }
                final Integer _tmp_2 = value.getPermitTrunkLock() == null ? null : (value.getPermitTrunkLock() ? 1 : 0);
                if (_tmp_2 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_2);
                }
                final Integer _tmp_3 = value.getSettingVehicleExpirationDate() == null ? null : (value.getSettingVehicleExpirationDate() ? 1 : 0);
                if (_tmp_3 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp_3);
                }
            }

            @Override
            public String createQuery() {
                // Eleven columns in a fixed order that must match bind positions 1 to 11.
                return "INSERT OR REPLACE INTO `PropertyKeyInfo` (`keyInfoId`,`enableOpeProhibitTime`,`startTime`,`endTime`,`batteryLowAlarmTwentyPer`,`batteryLowAlarmTenPer`,`bleAreaValue`,`permitDoorLock`,`permitStartEngine`,`permitTrunkLock`,`settingVehicleExpirationDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        deleteZeroIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM PropertyKeyInfo WHERE keyInfoId = 0";
                return _query;
            }
        };
        deleteNonZeroIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM PropertyKeyInfo WHERE keyInfoId != 0";
                return _query;
            }
        };
        deleteByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM PropertyKeyInfo WHERE keyInfoId = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final PropertyKeyInfo... value) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(value);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Removes every row except the one whose keyInfoId is 0.
    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released in finally after it
        // ends, so it goes back to the shared slot even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteNonZeroIdStatement.acquire();
        database.beginTransaction();
        try {
            // The count of removed rows returned here is not used by the method.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteNonZeroIdStatement.release(_stmt);
        }
    }

    @Override
    public void deleteByKeyInfoId(final String keyInfoId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        // Binding null makes the condition keyInfoId = NULL, which is never true in SQL, so a null
        // key deletes nothing.
        if (keyInfoId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, keyInfoId);
        }
        // A failed delete skips setTransactionSuccessful, and endTransaction then rolls the delete
        // back.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByIdStatement.release(_stmt);
        }
    }

    @Override
    public PropertyKeyInfo getByKeyInfoId(final String keyInfoId) {
        // Returns at most one entity. A null key matches no row because of the NULL comparison, so
        // it returns null, just as a key with no row does.
        final String _sql = "SELECT * FROM PropertyKeyInfo WHERE keyInfoId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (keyInfoId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, keyInfoId);
        }
        database.assertNotSuspendingTransaction();
        // Passing false for copying means the cursor is read directly rather than copied into
        // memory first.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up by name once; a missing column throws instead of
            // shifting every later field.
            final int _cursorIndexOfKeyInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyInfoId");
            final int _cursorIndexOfEnableOpeProhibitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "enableOpeProhibitTime");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfBatteryLowAlarmTwentyPer = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLowAlarmTwentyPer");
            final int _cursorIndexOfBatteryLowAlarmTenPer = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLowAlarmTenPer");
            final int _cursorIndexOfBleAreaValue = CursorUtil.getColumnIndexOrThrow(_cursor, "bleAreaValue");
            final int _cursorIndexOfPermitDoorLock = CursorUtil.getColumnIndexOrThrow(_cursor, "permitDoorLock");
            final int _cursorIndexOfPermitStartEngine = CursorUtil.getColumnIndexOrThrow(_cursor, "permitStartEngine");
            final int _cursorIndexOfPermitTrunkLock = CursorUtil.getColumnIndexOrThrow(_cursor, "permitTrunkLock");
            final int _cursorIndexOfSettingVehicleExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "settingVehicleExpirationDate");
            final PropertyKeyInfo _result;
            // If several rows share the key, only the first one the cursor returns is mapped.
            if (_cursor.moveToFirst()) {
                final String _tmpKeyInfoId;
                if (_cursor.isNull(_cursorIndexOfKeyInfoId)) {
                    _tmpKeyInfoId = null;
                } else {
                    _tmpKeyInfoId = _cursor.getString(_cursorIndexOfKeyInfoId);
                }
                final boolean _tmpEnableOpeProhibitTime;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEnableOpeProhibitTime);
                // Any nonzero stored value counts as true, so 1 gives true and 0 gives false.
                _tmpEnableOpeProhibitTime = _tmp != 0;
                final String _tmpStartTime;
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmpStartTime = null;
                } else {
                    _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
                }
                final String _tmpEndTime;
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _tmpEndTime = null;
                } else {
                    _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
                }
                final String _tmpBatteryLowAlarmTwentyPer;
                if (_cursor.isNull(_cursorIndexOfBatteryLowAlarmTwentyPer)) {
                    _tmpBatteryLowAlarmTwentyPer = null;
                } else {
                    _tmpBatteryLowAlarmTwentyPer = _cursor.getString(_cursorIndexOfBatteryLowAlarmTwentyPer);
                }
                final String _tmpBatteryLowAlarmTenPer;
                if (_cursor.isNull(_cursorIndexOfBatteryLowAlarmTenPer)) {
                    _tmpBatteryLowAlarmTenPer = null;
                } else {
                    _tmpBatteryLowAlarmTenPer = _cursor.getString(_cursorIndexOfBatteryLowAlarmTenPer);
                }
                final Integer _tmpBleAreaValue;
                if (_cursor.isNull(_cursorIndexOfBleAreaValue)) {
                    _tmpBleAreaValue = null;
                } else {
                    // A non-null bleAreaValue is read as an int and boxed; a NULL column stays
                    // null.
                    _tmpBleAreaValue = _cursor.getInt(_cursorIndexOfBleAreaValue);
                }
                final Boolean _tmpPermitDoorLock;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfPermitDoorLock)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfPermitDoorLock);
                }
                // A NULL flag becomes null, not false; otherwise the same nonzero rule applies, so
                // a stored 0 gives false.
                _tmpPermitDoorLock = _tmp_1 == null ? null : _tmp_1 != 0;
                final Boolean _tmpPermitStartEngine;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfPermitStartEngine)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfPermitStartEngine);
                }
                _tmpPermitStartEngine = _tmp_2 == null ? null : _tmp_2 != 0;
                final Boolean _tmpPermitTrunkLock;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfPermitTrunkLock)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfPermitTrunkLock);
                }
                _tmpPermitTrunkLock = _tmp_3 == null ? null : _tmp_3 != 0;
                final Boolean _tmpSettingVehicleExpirationDate;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfSettingVehicleExpirationDate)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfSettingVehicleExpirationDate);
                }
                _tmpSettingVehicleExpirationDate = _tmp_4 == null ? null : _tmp_4 != 0;
                // Constructor arguments follow the entity's field order, which is the same order
                // used in bind.
                _result = new PropertyKeyInfo(_tmpKeyInfoId,_tmpEnableOpeProhibitTime,_tmpStartTime,_tmpEndTime,_tmpBatteryLowAlarmTwentyPer,_tmpBatteryLowAlarmTenPer,_tmpBleAreaValue,_tmpPermitDoorLock,_tmpPermitStartEngine,_tmpPermitTrunkLock,_tmpSettingVehicleExpirationDate);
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
    public List<PropertyKeyInfo> getAll() {
        // Rows whose keyInfoId is NULL are also left out, because NULL != 0 is not true in SQL.
        final String _sql = "SELECT * FROM PropertyKeyInfo WHERE keyInfoId != 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfKeyInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyInfoId");
            final int _cursorIndexOfEnableOpeProhibitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "enableOpeProhibitTime");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfBatteryLowAlarmTwentyPer = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLowAlarmTwentyPer");
            final int _cursorIndexOfBatteryLowAlarmTenPer = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLowAlarmTenPer");
            final int _cursorIndexOfBleAreaValue = CursorUtil.getColumnIndexOrThrow(_cursor, "bleAreaValue");
            final int _cursorIndexOfPermitDoorLock = CursorUtil.getColumnIndexOrThrow(_cursor, "permitDoorLock");
            final int _cursorIndexOfPermitStartEngine = CursorUtil.getColumnIndexOrThrow(_cursor, "permitStartEngine");
            final int _cursorIndexOfPermitTrunkLock = CursorUtil.getColumnIndexOrThrow(_cursor, "permitTrunkLock");
            final int _cursorIndexOfSettingVehicleExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "settingVehicleExpirationDate");
            // The list is sized to the row count up front; an empty table gives an empty list,
            // never null.
            final List<PropertyKeyInfo> _result = new ArrayList<PropertyKeyInfo>(_cursor.getCount());
            // Starting from before the first row, moveToNext visits each row once. With no ORDER
            // BY, the list order is whatever SQLite returns.
            while(_cursor.moveToNext()) {
                final PropertyKeyInfo _item;
                final String _tmpKeyInfoId;
                if (_cursor.isNull(_cursorIndexOfKeyInfoId)) {
                    _tmpKeyInfoId = null;
                } else {
                    _tmpKeyInfoId = _cursor.getString(_cursorIndexOfKeyInfoId);
                }
                final boolean _tmpEnableOpeProhibitTime;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEnableOpeProhibitTime);
                _tmpEnableOpeProhibitTime = _tmp != 0;
                final String _tmpStartTime;
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmpStartTime = null;
                } else {
                    _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
                }
                final String _tmpEndTime;
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _tmpEndTime = null;
                } else {
                    _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
                }
                final String _tmpBatteryLowAlarmTwentyPer;
                if (_cursor.isNull(_cursorIndexOfBatteryLowAlarmTwentyPer)) {
                    _tmpBatteryLowAlarmTwentyPer = null;
                } else {
                    _tmpBatteryLowAlarmTwentyPer = _cursor.getString(_cursorIndexOfBatteryLowAlarmTwentyPer);
                }
                final String _tmpBatteryLowAlarmTenPer;
                if (_cursor.isNull(_cursorIndexOfBatteryLowAlarmTenPer)) {
                    _tmpBatteryLowAlarmTenPer = null;
                } else {
                    _tmpBatteryLowAlarmTenPer = _cursor.getString(_cursorIndexOfBatteryLowAlarmTenPer);
                }
                final Integer _tmpBleAreaValue;
                if (_cursor.isNull(_cursorIndexOfBleAreaValue)) {
                    _tmpBleAreaValue = null;
                } else {
                    _tmpBleAreaValue = _cursor.getInt(_cursorIndexOfBleAreaValue);
                }
                final Boolean _tmpPermitDoorLock;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfPermitDoorLock)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfPermitDoorLock);
                }
                _tmpPermitDoorLock = _tmp_1 == null ? null : _tmp_1 != 0;
                final Boolean _tmpPermitStartEngine;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfPermitStartEngine)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfPermitStartEngine);
                }
                _tmpPermitStartEngine = _tmp_2 == null ? null : _tmp_2 != 0;
                final Boolean _tmpPermitTrunkLock;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfPermitTrunkLock)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfPermitTrunkLock);
                }
                _tmpPermitTrunkLock = _tmp_3 == null ? null : _tmp_3 != 0;
                final Boolean _tmpSettingVehicleExpirationDate;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfSettingVehicleExpirationDate)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfSettingVehicleExpirationDate);
                }
                _tmpSettingVehicleExpirationDate = _tmp_4 == null ? null : _tmp_4 != 0;
                // Each row is mapped with the same null and three-state rules as getByKeyInfoId.
                _item = new PropertyKeyInfo(_tmpKeyInfoId,_tmpEnableOpeProhibitTime,_tmpStartTime,_tmpEndTime,_tmpBatteryLowAlarmTwentyPer,_tmpBatteryLowAlarmTenPer,_tmpBleAreaValue,_tmpPermitDoorLock,_tmpPermitStartEngine,_tmpPermitTrunkLock,_tmpSettingVehicleExpirationDate);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The finally block closes the cursor and releases the pooled query even when mapping
            // a row throws, so a bad row never leaks either one.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty because every column is bound and read by hand as a string, int, boolean or Boolean,
     * so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
