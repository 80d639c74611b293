/*
 * Saves, deletes and loads StorageKeyInfo records in the SQLite table StorageKeyInfo through Room,
 * mapping the entity's 24 fields to 24 columns in both directions. Inserts go through an insertion
 * adapter: its INSERT OR REPLACE text is filled, one entity at a time, by a bind method that
 * writes parameters 1 to 24. The two deletes acquire a shared DELETE statement, run it and release
 * it. Each write runs in its own transaction. The three reads run a SELECT * query, look up each
 * column index by name once, then rebuild each cursor row through the 24-argument StorageKeyInfo
 * constructor. One DateConverter instance turns the four Date fields into Long values on write and
 * turns them back on read.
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
import app.entities.StorageKeyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implements the abstract StorageKeyInfoDao methods against one RoomDatabase. The adapter, the
 * converter and both shared statements are created once, in the constructor or field initializers,
 * and every later call reuses them.
 */
public final class StorageKeyInfoDaoImpl extends StorageKeyInfoDao {
  /**
   * Database that every statement and query here runs against. The insert and both deletes also
   * begin, mark and end their transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Runs the INSERT OR REPLACE text for each entity passed to insert, and calls bind once per
   * entity to fill that entity's 24 parameters before executing.
   */
  private final EntityInsertionAdapter<StorageKeyInfo> __insertionAdapterOfStorageKeyInfo;

  /**
   * The only converter in this class. bind uses it for the four Date fields, and all three reads
   * use it to turn the stored Long values back into Date, so writes and reads share one mapping.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Reusable DELETE for a single keyInfoId. deleteByKeyInfoId acquires it, binds its one
   * parameter, runs it and releases it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByKeyInfoId;

  /**
   * Reusable DELETE with no parameters. deleteAll acquires it, runs it and releases it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only stores the database and wraps each SQL text in an adapter object. Nothing is executed
   * here; each statement is built when it is first acquired by insert or a delete.
   */
  public StorageKeyInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStorageKeyInfo = new EntityInsertionAdapter<StorageKeyInfo>(__db) {
      @Override
      public String createQuery() {
        // The 24 column names here are listed in the same order as the parameter indexes used in
        // bind. Adding, removing or moving a column means changing both places together, or values
        // land in the wrong columns. OR REPLACE means that a new row which collides with an
        // existing row on the table's primary key or a unique index replaces that row instead of
        // failing. Inserting an entity whose key already exists therefore overwrites the old
        // record.
        return "INSERT OR REPLACE INTO `StorageKeyInfo` (`keyInfoId`,`keyName`,`vehicleName`,`vehicleImagePass`,`number`,`VIN`,`iconPlacementPattern`,`registeredDate`,`userName`,`keyType`,`KeyInfoEvent`,`featureLimitCancelRetryFlag`,`featureLimitHiddenExpiration`,`bleIcSwVersion`,`lastCheckBleVersionDate`,`bleIcSwTransferredFlag`,`bleIcSwUpdatingFlag`,`bleIcSwFirmwareUpdateDelayFlag`,`bleIcSwFirmwareUpdateDelayVersion`,`firstFeatureLimitAfterConnectedFlag`,`bleIcSwRequiredUpdateFlag`,`bleLinkStatusReceiveFlag`,`vehicleInfoUpdatedTime`,`remoteControlEnabledFlag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StorageKeyInfo value) {
        // Every String field follows this pattern. A null getter result binds SQL NULL; any other
        // value binds as text, so a missing value survives the round trip as null when read back.
        if (value.getKeyInfoId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKeyInfoId());
        }
        if (value.getKeyName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeyName());
        }
        if (value.getVehicleName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVehicleName());
        }
        if (value.getVehicleImagePass() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVehicleImagePass());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNumber());
        }
        if (value.getVIN() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVIN());
        }
        if (value.getIconPlacementPattern() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIconPlacementPattern());
        }
        // Date fields are first passed through the shared converter. Whatever Long it returns is
        // bound; a null result binds SQL NULL, so the column stays empty rather than holding a
        // number.
        final Long _tmp;
        _tmp = __dateConverter.toTimestamp(value.getRegisteredDate());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        if (value.getUserName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserName());
        }
        if (value.getKeyType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getKeyType());
        }
        if (value.getKeyInfoEvent() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getKeyInfoEvent());
        }
        // This Boolean flag is the only boolean field with three states. true is stored as 1,
        // false as 0 and null as SQL NULL. The reads check for NULL before converting, so all
        // three states come back as they went in.
        final Integer _tmp_1;
        if (value.getFeatureLimitCancelRetryFlag() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getFeatureLimitCancelRetryFlag() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        final Long _tmp_2;
        // Same Date-to-Long path as parameter 8, here for featureLimitHiddenExpiration in column
        // 13.
        _tmp_2 = __dateConverter.toTimestamp(value.getFeatureLimitHiddenExpiration());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_2);
        }
        if (value.getBleIcSwVersion() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBleIcSwVersion());
        }
        final Long _tmp_3;
        // Same Date-to-Long path, for lastCheckBleVersionDate in column 15.
        _tmp_3 = __dateConverter.toTimestamp(value.getLastCheckBleVersionDate());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_3);
        }
        // From here on the flags use primitive getters, which cannot be null. Each one is always
        // stored as a number: true becomes 1 and false becomes 0. The reads for these columns skip
        // the NULL check accordingly.
        final int _tmp_4;
        _tmp_4 = value.getBleIcSwTransferredFlag() ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getBleIcSwUpdatingFlag() ? 1 : 0;
        stmt.bindLong(17, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getBleIcSwFirmwareUpdateDelayFlag() ? 1 : 0;
        stmt.bindLong(18, _tmp_6);
        // The one String column among the primitive flags. It still takes the null check, so it
        // can be stored as NULL.
        if (value.getBleIcSwFirmwareUpdateDelayVersion() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getBleIcSwFirmwareUpdateDelayVersion());
        }
        final int _tmp_7;
        _tmp_7 = value.getFirstFeatureLimitAfterConnectedFlag() ? 1 : 0;
        stmt.bindLong(20, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getBleIcSwRequiredUpdateFlag() ? 1 : 0;
        stmt.bindLong(21, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getBleLinkStatusReceiveFlag() ? 1 : 0;
        stmt.bindLong(22, _tmp_9);
        final Long _tmp_10;
        // Same Date-to-Long path, for vehicleInfoUpdatedTime in column 23.
        _tmp_10 = __dateConverter.toTimestamp(value.getVehicleInfoUpdatedTime());
        if (_tmp_10 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_10);
        }
        final int _tmp_11;
        // The last parameter, 24, matches the last column named in createQuery. The count of
        // question marks there must equal the highest index bound here.
        _tmp_11 = value.getRemoteControlEnabledFlag() ? 1 : 0;
        stmt.bindLong(24, _tmp_11);
      }
    };
    this.__preparedStmtOfDeleteByKeyInfoId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single parameter is filled by deleteByKeyInfoId. If it is bound as NULL, the
        // comparison keyInfoId = NULL is never true in SQL, so no row is deleted, not even rows
        // whose keyInfoId is NULL.
        final String _query = "DELETE FROM StorageKeyInfo WHERE keyInfoId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so running it removes every row. The table itself and its schema
        // remain.
        final String _query = "DELETE FROM StorageKeyInfo";
        return _query;
      }
    };
  }

  /**
   * Inserts any number of entities as one batch. With an empty array, the transaction still opens
   * and closes, but no row is written.
   */
  @Override
  public void insert(final StorageKeyInfo... entities) {
    // Room's guard against running this blocking call inside a suspending transaction. It is
    // checked before any work starts, so a misuse fails before the database is touched.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the adapter's statement once per entity, in array order. If a later entity in the
      // same batch has the same key as an earlier one, OR REPLACE leaves the later one in the
      // table.
      __insertionAdapterOfStorageKeyInfo.insert(entities);
      // Marks the batch for commit only after every entity has been inserted. If any insert
      // throws, this line is skipped, and endTransaction rolls back the whole batch, including
      // entities that were already written.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path, so the transaction is never left open. It commits or rolls back
      // depending on whether the line above was reached.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the rows whose keyInfoId equals the argument. An id that matches nothing is not an
   * error, and a null id deletes nothing, as explained at the DELETE text.
   */
  @Override
  public void deleteByKeyInfoId(final String keyInfoId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. It must be handed back with release at the end,
    // whatever happens, or later calls cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKeyInfoId.acquire();
    // SQLite parameter indexes start at 1, so the only placeholder in the DELETE is index 1.
    int _argIndex = 1;
    if (keyInfoId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, keyInfoId);
    }
    // The parameter is bound before the transaction opens. The delete itself runs inside the
    // transaction and becomes permanent only if setTransactionSuccessful is reached.
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows, but the value is dropped. Callers cannot tell whether
      // 0 or more rows were removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs after endTransaction, and also when the delete throws, so the shared statement is
      // always returned for the next call.
      __preparedStmtOfDeleteByKeyInfoId.release(_stmt);
    }
  }

  /**
   * Empties the table in one statement and one transaction, using the same acquire, run and
   * release order as deleteByKeyInfoId.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count is dropped here too. Running this on an already empty table
      // succeeds and changes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned in the finally block so that a failed delete still frees the shared statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns every row whose VIN column equals the argument, in the order the cursor yields them.
   * When nothing matches, the result is an empty list, never null.
   */
  @Override
  public List<StorageKeyInfo> getByVin(final String vin) {
    // An exact comparison with =, not a pattern match. A null argument is bound as NULL, and VIN =
    // NULL matches no row, so getByVin(null) returns an empty list.
    final String _sql = "SELECT * FROM StorageKeyInfo WHERE VIN = ?";
    // Takes a pooled query object sized for one argument. It is returned to the pool by release in
    // the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is used directly, without first copying it. The null
    // argument means no cancellation signal, so the query runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * returns the columns in the table's own order, so each index is looked up by name
      // once, before the loop. The loop then reads by index. A missing column makes the lookup
      // throw before any row is read. The capital K in KeyInfoEvent matches the spelling in the
      // insert text.
      final int _cursorIndexOfKeyInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyInfoId");
      final int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "keyName");
      final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleName");
      final int _cursorIndexOfVehicleImagePass = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleImagePass");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "VIN");
      final int _cursorIndexOfIconPlacementPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPlacementPattern");
      final int _cursorIndexOfRegisteredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredDate");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfKeyType = CursorUtil.getColumnIndexOrThrow(_cursor, "keyType");
      final int _cursorIndexOfKeyInfoEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "KeyInfoEvent");
      final int _cursorIndexOfFeatureLimitCancelRetryFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "featureLimitCancelRetryFlag");
      final int _cursorIndexOfFeatureLimitHiddenExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "featureLimitHiddenExpiration");
      final int _cursorIndexOfBleIcSwVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "bleIcSwVersion");
      final int _cursorIndexOfLastCheckBleVersionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCheckBleVersionDate");
      final int _cursorIndexOfBleIcSwTransferredFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bleIcSwTransferredFlag");
      final int _cursorIndexOfBleIcSwUpdatingFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bleIcSwUpdatingFlag");
      final int _cursorIndexOfBleIcSwFirmwareUpdateDelayFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bleIcSwFirmwareUpdateDelayFlag");
      final int _cursorIndexOfBleIcSwFirmwareUpdateDelayVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "bleIcSwFirmwareUpdateDelayVersion");
      final int _cursorIndexOfFirstFeatureLimitAfterConnectedFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "firstFeatureLimitAfterConnectedFlag");
      final int _cursorIndexOfBleIcSwRequiredUpdateFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bleIcSwRequiredUpdateFlag");
      final int _cursorIndexOfBleLinkStatusReceiveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bleLinkStatusReceiveFlag");
      final int _cursorIndexOfVehicleInfoUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleInfoUpdatedTime");
      final int _cursorIndexOfRemoteControlEnabledFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteControlEnabledFlag");
      // Pre-sizes the list to the number of result rows. For example, 3 matching rows give a
      // capacity of 3, and the list is never resized.
      final List<StorageKeyInfo> _result = new ArrayList<StorageKeyInfo>(_cursor.getCount());
      // Each pass reads one row into one entity. For an empty result, moveToNext returns false at
      // once and the empty list is returned.
      while (_cursor.moveToNext()) {
        final StorageKeyInfo _item;
        final String _tmpKeyInfoId;
        // The String columns are read back with a NULL check first, so a NULL column becomes a
        // null field, mirroring bind.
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
        final String _tmpVehicleImagePass;
        if (_cursor.isNull(_cursorIndexOfVehicleImagePass)) {
          _tmpVehicleImagePass = null;
        } else {
          _tmpVehicleImagePass = _cursor.getString(_cursorIndexOfVehicleImagePass);
        }
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpIconPlacementPattern;
        if (_cursor.isNull(_cursorIndexOfIconPlacementPattern)) {
          _tmpIconPlacementPattern = null;
        } else {
          _tmpIconPlacementPattern = _cursor.getString(_cursorIndexOfIconPlacementPattern);
        }
        // A Date column is read as a Long when present, or as null when NULL. The value is then
        // handed to the same converter that produced it in bind.
        final Date _tmpRegisteredDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfRegisteredDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfRegisteredDate);
        }
        _tmpRegisteredDate = __dateConverter.toDate(_tmp);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpKeyType;
        if (_cursor.isNull(_cursorIndexOfKeyType)) {
          _tmpKeyType = null;
        } else {
          _tmpKeyType = _cursor.getString(_cursorIndexOfKeyType);
        }
        final String _tmpKeyInfoEvent;
        if (_cursor.isNull(_cursorIndexOfKeyInfoEvent)) {
          _tmpKeyInfoEvent = null;
        } else {
          _tmpKeyInfoEvent = _cursor.getString(_cursorIndexOfKeyInfoEvent);
        }
        // Undoes the three-state binding. NULL gives null, 0 gives false, and any other number
        // gives true. For example, 1 or 5 both read as true.
        final Boolean _tmpFeatureLimitCancelRetryFlag;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFeatureLimitCancelRetryFlag)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFeatureLimitCancelRetryFlag);
        }
        if (_tmp_1 == null) {
          _tmpFeatureLimitCancelRetryFlag = null;
        } else {
          _tmpFeatureLimitCancelRetryFlag = _tmp_1 != 0;
        }
        final Date _tmpFeatureLimitHiddenExpiration;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFeatureLimitHiddenExpiration)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfFeatureLimitHiddenExpiration);
        }
        _tmpFeatureLimitHiddenExpiration = __dateConverter.toDate(_tmp_2);
        final String _tmpBleIcSwVersion;
        if (_cursor.isNull(_cursorIndexOfBleIcSwVersion)) {
          _tmpBleIcSwVersion = null;
        } else {
          _tmpBleIcSwVersion = _cursor.getString(_cursorIndexOfBleIcSwVersion);
        }
        final Date _tmpLastCheckBleVersionDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLastCheckBleVersionDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastCheckBleVersionDate);
        }
        _tmpLastCheckBleVersionDate = __dateConverter.toDate(_tmp_3);
        // Primitive flag columns are read as int with no NULL check, because bind always writes
        // them as 1 or 0. Any nonzero value reads as true.
        final boolean _tmpBleIcSwTransferredFlag;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfBleIcSwTransferredFlag);
        _tmpBleIcSwTransferredFlag = _tmp_4 != 0;
        final boolean _tmpBleIcSwUpdatingFlag;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfBleIcSwUpdatingFlag);
        _tmpBleIcSwUpdatingFlag = _tmp_5 != 0;
        final boolean _tmpBleIcSwFirmwareUpdateDelayFlag;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfBleIcSwFirmwareUpdateDelayFlag);
        _tmpBleIcSwFirmwareUpdateDelayFlag = _tmp_6 != 0;
        // The one String among the flags, so it keeps the NULL check that the surrounding flags do
        // not need.
        final String _tmpBleIcSwFirmwareUpdateDelayVersion;
        if (_cursor.isNull(_cursorIndexOfBleIcSwFirmwareUpdateDelayVersion)) {
          _tmpBleIcSwFirmwareUpdateDelayVersion = null;
        } else {
          _tmpBleIcSwFirmwareUpdateDelayVersion = _cursor.getString(_cursorIndexOfBleIcSwFirmwareUpdateDelayVersion);
        }
        final boolean _tmpFirstFeatureLimitAfterConnectedFlag;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfFirstFeatureLimitAfterConnectedFlag);
        _tmpFirstFeatureLimitAfterConnectedFlag = _tmp_7 != 0;
        final boolean _tmpBleIcSwRequiredUpdateFlag;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfBleIcSwRequiredUpdateFlag);
        _tmpBleIcSwRequiredUpdateFlag = _tmp_8 != 0;
        final boolean _tmpBleLinkStatusReceiveFlag;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfBleLinkStatusReceiveFlag);
        _tmpBleLinkStatusReceiveFlag = _tmp_9 != 0;
        final Date _tmpVehicleInfoUpdatedTime;
        final Long _tmp_10;
        if (_cursor.isNull(_cursorIndexOfVehicleInfoUpdatedTime)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getLong(_cursorIndexOfVehicleInfoUpdatedTime);
        }
        _tmpVehicleInfoUpdatedTime = __dateConverter.toDate(_tmp_10);
        final boolean _tmpRemoteControlEnabledFlag;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfRemoteControlEnabledFlag);
        _tmpRemoteControlEnabledFlag = _tmp_11 != 0;
        // The 24 arguments follow the same column order as bind. Reordering the constructor's
        // parameters without changing this call would swap fields silently wherever two
        // neighbouring parameters share a type.
        _item = new StorageKeyInfo(_tmpKeyInfoId,_tmpKeyName,_tmpVehicleName,_tmpVehicleImagePass,_tmpNumber,_tmpVin,_tmpIconPlacementPattern,_tmpRegisteredDate,_tmpUserName,_tmpKeyType,_tmpKeyInfoEvent,_tmpFeatureLimitCancelRetryFlag,_tmpFeatureLimitHiddenExpiration,_tmpBleIcSwVersion,_tmpLastCheckBleVersionDate,_tmpBleIcSwTransferredFlag,_tmpBleIcSwUpdatingFlag,_tmpBleIcSwFirmwareUpdateDelayFlag,_tmpBleIcSwFirmwareUpdateDelayVersion,_tmpFirstFeatureLimitAfterConnectedFlag,_tmpBleIcSwRequiredUpdateFlag,_tmpBleLinkStatusReceiveFlag,_tmpVehicleInfoUpdatedTime,_tmpRemoteControlEnabledFlag);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a column lookup or a row conversion throws. The cursor is closed, and the
      // pooled query object is released only after the cursor is done with it.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row in the table, converted the same way as getByVin. An empty table gives an
   * empty list.
   */
  @Override
  public List<StorageKeyInfo> getAll() {
    final String _sql = "SELECT * FROM StorageKeyInfo";
    // Acquired with an argument count of 0, because the query has no placeholder and nothing is
    // bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyInfoId");
      final int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "keyName");
      final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleName");
      final int _cursorIndexOfVehicleImagePass = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleImagePass");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "VIN");
      final int _cursorIndexOfIconPlacementPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPlacementPattern");
      final int _cursorIndexOfRegisteredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredDate");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfKeyType = CursorUtil.getColumnIndexOrThrow(_cursor, "keyType");
      final int _cursorIndexOfKeyInfoEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "KeyInfoEvent");
      final int _cursorIndexOfFeatureLimitCancelRetryFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "featureLimitCancelRetryFlag");
      final int _cursorIndexOfFeatureLimitHiddenExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "featureLimitHiddenExpiration");
      final int _cursorIndexOfBleIcSwVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "bleIcSwVersion");
      final int _cursorIndexOfLastCheckBleVersionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCheckBleVersionDate");
      final int _cursorIndexOfBleIcSwTransferredFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bleIcSwTransferredFlag");
      final int _cursorIndexOfBleIcSwUpdatingFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bleIcSwUpdatingFlag");
      final int _cursorIndexOfBleIcSwFirmwareUpdateDelayFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bleIcSwFirmwareUpdateDelayFlag");
      final int _cursorIndexOfBleIcSwFirmwareUpdateDelayVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "bleIcSwFirmwareUpdateDelayVersion");
      final int _cursorIndexOfFirstFeatureLimitAfterConnectedFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "firstFeatureLimitAfterConnectedFlag");
      final int _cursorIndexOfBleIcSwRequiredUpdateFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bleIcSwRequiredUpdateFlag");
      final int _cursorIndexOfBleLinkStatusReceiveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bleLinkStatusReceiveFlag");
      final int _cursorIndexOfVehicleInfoUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleInfoUpdatedTime");
      final int _cursorIndexOfRemoteControlEnabledFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteControlEnabledFlag");
      // Pre-sized to the total row count of the table. All rows are held in memory at once.
      final List<StorageKeyInfo> _result = new ArrayList<StorageKeyInfo>(_cursor.getCount());
      // The per-row conversion matches getByVin field for field: NULL checks on String, Date and
      // the nullable flag, and none on the primitive flags.
      while (_cursor.moveToNext()) {
        final StorageKeyInfo _item;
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
        final String _tmpVehicleImagePass;
        if (_cursor.isNull(_cursorIndexOfVehicleImagePass)) {
          _tmpVehicleImagePass = null;
        } else {
          _tmpVehicleImagePass = _cursor.getString(_cursorIndexOfVehicleImagePass);
        }
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpIconPlacementPattern;
        if (_cursor.isNull(_cursorIndexOfIconPlacementPattern)) {
          _tmpIconPlacementPattern = null;
        } else {
          _tmpIconPlacementPattern = _cursor.getString(_cursorIndexOfIconPlacementPattern);
        }
        final Date _tmpRegisteredDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfRegisteredDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfRegisteredDate);
        }
        _tmpRegisteredDate = __dateConverter.toDate(_tmp);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpKeyType;
        if (_cursor.isNull(_cursorIndexOfKeyType)) {
          _tmpKeyType = null;
        } else {
          _tmpKeyType = _cursor.getString(_cursorIndexOfKeyType);
        }
        final String _tmpKeyInfoEvent;
        if (_cursor.isNull(_cursorIndexOfKeyInfoEvent)) {
          _tmpKeyInfoEvent = null;
        } else {
          _tmpKeyInfoEvent = _cursor.getString(_cursorIndexOfKeyInfoEvent);
        }
        // Same three-state read as in getByVin. NULL stays null, so a flag that was never set is
        // still distinguishable from false.
        final Boolean _tmpFeatureLimitCancelRetryFlag;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFeatureLimitCancelRetryFlag)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFeatureLimitCancelRetryFlag);
        }
        if (_tmp_1 == null) {
          _tmpFeatureLimitCancelRetryFlag = null;
        } else {
          _tmpFeatureLimitCancelRetryFlag = _tmp_1 != 0;
        }
        final Date _tmpFeatureLimitHiddenExpiration;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFeatureLimitHiddenExpiration)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfFeatureLimitHiddenExpiration);
        }
        _tmpFeatureLimitHiddenExpiration = __dateConverter.toDate(_tmp_2);
        final String _tmpBleIcSwVersion;
        if (_cursor.isNull(_cursorIndexOfBleIcSwVersion)) {
          _tmpBleIcSwVersion = null;
        } else {
          _tmpBleIcSwVersion = _cursor.getString(_cursorIndexOfBleIcSwVersion);
        }
        final Date _tmpLastCheckBleVersionDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLastCheckBleVersionDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastCheckBleVersionDate);
        }
        _tmpLastCheckBleVersionDate = __dateConverter.toDate(_tmp_3);
        final boolean _tmpBleIcSwTransferredFlag;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfBleIcSwTransferredFlag);
        _tmpBleIcSwTransferredFlag = _tmp_4 != 0;
        final boolean _tmpBleIcSwUpdatingFlag;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfBleIcSwUpdatingFlag);
        _tmpBleIcSwUpdatingFlag = _tmp_5 != 0;
        final boolean _tmpBleIcSwFirmwareUpdateDelayFlag;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfBleIcSwFirmwareUpdateDelayFlag);
        _tmpBleIcSwFirmwareUpdateDelayFlag = _tmp_6 != 0;
        final String _tmpBleIcSwFirmwareUpdateDelayVersion;
        if (_cursor.isNull(_cursorIndexOfBleIcSwFirmwareUpdateDelayVersion)) {
          _tmpBleIcSwFirmwareUpdateDelayVersion = null;
        } else {
          _tmpBleIcSwFirmwareUpdateDelayVersion = _cursor.getString(_cursorIndexOfBleIcSwFirmwareUpdateDelayVersion);
        }
        final boolean _tmpFirstFeatureLimitAfterConnectedFlag;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfFirstFeatureLimitAfterConnectedFlag);
        _tmpFirstFeatureLimitAfterConnectedFlag = _tmp_7 != 0;
        final boolean _tmpBleIcSwRequiredUpdateFlag;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfBleIcSwRequiredUpdateFlag);
        _tmpBleIcSwRequiredUpdateFlag = _tmp_8 != 0;
        final boolean _tmpBleLinkStatusReceiveFlag;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfBleLinkStatusReceiveFlag);
        _tmpBleLinkStatusReceiveFlag = _tmp_9 != 0;
        final Date _tmpVehicleInfoUpdatedTime;
        final Long _tmp_10;
        if (_cursor.isNull(_cursorIndexOfVehicleInfoUpdatedTime)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getLong(_cursorIndexOfVehicleInfoUpdatedTime);
        }
        _tmpVehicleInfoUpdatedTime = __dateConverter.toDate(_tmp_10);
        final boolean _tmpRemoteControlEnabledFlag;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfRemoteControlEnabledFlag);
        _tmpRemoteControlEnabledFlag = _tmp_11 != 0;
        // Same 24-argument order as in bind and in getByVin.
        _item = new StorageKeyInfo(_tmpKeyInfoId,_tmpKeyName,_tmpVehicleName,_tmpVehicleImagePass,_tmpNumber,_tmpVin,_tmpIconPlacementPattern,_tmpRegisteredDate,_tmpUserName,_tmpKeyType,_tmpKeyInfoEvent,_tmpFeatureLimitCancelRetryFlag,_tmpFeatureLimitHiddenExpiration,_tmpBleIcSwVersion,_tmpLastCheckBleVersionDate,_tmpBleIcSwTransferredFlag,_tmpBleIcSwUpdatingFlag,_tmpBleIcSwFirmwareUpdateDelayFlag,_tmpBleIcSwFirmwareUpdateDelayVersion,_tmpFirstFeatureLimitAfterConnectedFlag,_tmpBleIcSwRequiredUpdateFlag,_tmpBleLinkStatusReceiveFlag,_tmpVehicleInfoUpdatedTime,_tmpRemoteControlEnabledFlag);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on the normal path and on any
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the given keyInfoId, or null when there is none. A null argument binds
   * NULL and, because = never matches NULL, also returns null.
   */
  @Override
  public StorageKeyInfo getByKeyInfoId(final String keyInfoId) {
    final String _sql = "SELECT * FROM StorageKeyInfo WHERE keyInfoId = ?";
    // A pooled query object with room for the single keyInfoId argument, bound at index 1 just
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (keyInfoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyInfoId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyInfoId");
      final int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "keyName");
      final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleName");
      final int _cursorIndexOfVehicleImagePass = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleImagePass");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "VIN");
      final int _cursorIndexOfIconPlacementPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPlacementPattern");
      final int _cursorIndexOfRegisteredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredDate");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfKeyType = CursorUtil.getColumnIndexOrThrow(_cursor, "keyType");
      final int _cursorIndexOfKeyInfoEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "KeyInfoEvent");
      final int _cursorIndexOfFeatureLimitCancelRetryFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "featureLimitCancelRetryFlag");
      final int _cursorIndexOfFeatureLimitHiddenExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "featureLimitHiddenExpiration");
      final int _cursorIndexOfBleIcSwVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "bleIcSwVersion");
      final int _cursorIndexOfLastCheckBleVersionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCheckBleVersionDate");
      final int _cursorIndexOfBleIcSwTransferredFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bleIcSwTransferredFlag");
      // Column indexes are resolved exactly as in the list reads, even though at most one row will
      // be converted.
      final int _cursorIndexOfBleIcSwUpdatingFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bleIcSwUpdatingFlag");
      final int _cursorIndexOfBleIcSwFirmwareUpdateDelayFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bleIcSwFirmwareUpdateDelayFlag");
      final int _cursorIndexOfBleIcSwFirmwareUpdateDelayVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "bleIcSwFirmwareUpdateDelayVersion");
      final int _cursorIndexOfFirstFeatureLimitAfterConnectedFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "firstFeatureLimitAfterConnectedFlag");
      final int _cursorIndexOfBleIcSwRequiredUpdateFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bleIcSwRequiredUpdateFlag");
      final int _cursorIndexOfBleLinkStatusReceiveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bleLinkStatusReceiveFlag");
      final int _cursorIndexOfVehicleInfoUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleInfoUpdatedTime");
      final int _cursorIndexOfRemoteControlEnabledFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteControlEnabledFlag");
      final StorageKeyInfo _result;
      // Only the first row is read. If several rows share the keyInfoId, whichever the cursor
      // returns first wins and the rest are ignored. If none matches, the else branch returns
      // null.
      if(_cursor.moveToFirst()) {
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
        final String _tmpVehicleImagePass;
        if (_cursor.isNull(_cursorIndexOfVehicleImagePass)) {
          _tmpVehicleImagePass = null;
        } else {
          _tmpVehicleImagePass = _cursor.getString(_cursorIndexOfVehicleImagePass);
        }
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpIconPlacementPattern;
        if (_cursor.isNull(_cursorIndexOfIconPlacementPattern)) {
          _tmpIconPlacementPattern = null;
        } else {
          _tmpIconPlacementPattern = _cursor.getString(_cursorIndexOfIconPlacementPattern);
        }
        final Date _tmpRegisteredDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfRegisteredDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfRegisteredDate);
        }
        _tmpRegisteredDate = __dateConverter.toDate(_tmp);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpKeyType;
        if (_cursor.isNull(_cursorIndexOfKeyType)) {
          _tmpKeyType = null;
        } else {
          _tmpKeyType = _cursor.getString(_cursorIndexOfKeyType);
        }
        final String _tmpKeyInfoEvent;
        if (_cursor.isNull(_cursorIndexOfKeyInfoEvent)) {
          _tmpKeyInfoEvent = null;
        } else {
          _tmpKeyInfoEvent = _cursor.getString(_cursorIndexOfKeyInfoEvent);
        }
        final Boolean _tmpFeatureLimitCancelRetryFlag;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFeatureLimitCancelRetryFlag)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFeatureLimitCancelRetryFlag);
        }
        // The same three-state rule as the if/else form in the other reads. NULL gives null, 0
        // gives false and 1 gives true.
        _tmpFeatureLimitCancelRetryFlag = _tmp_1 == null ? null : _tmp_1 != 0;
        final Date _tmpFeatureLimitHiddenExpiration;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFeatureLimitHiddenExpiration)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfFeatureLimitHiddenExpiration);
        }
        _tmpFeatureLimitHiddenExpiration = __dateConverter.toDate(_tmp_2);
        final String _tmpBleIcSwVersion;
        if (_cursor.isNull(_cursorIndexOfBleIcSwVersion)) {
          _tmpBleIcSwVersion = null;
        } else {
          _tmpBleIcSwVersion = _cursor.getString(_cursorIndexOfBleIcSwVersion);
        }
        final Date _tmpLastCheckBleVersionDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLastCheckBleVersionDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastCheckBleVersionDate);
        }
        _tmpLastCheckBleVersionDate = __dateConverter.toDate(_tmp_3);
        final boolean _tmpBleIcSwTransferredFlag;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfBleIcSwTransferredFlag);
        _tmpBleIcSwTransferredFlag = _tmp_4 != 0;
        final boolean _tmpBleIcSwUpdatingFlag;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfBleIcSwUpdatingFlag);
        _tmpBleIcSwUpdatingFlag = _tmp_5 != 0;
        final boolean _tmpBleIcSwFirmwareUpdateDelayFlag;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfBleIcSwFirmwareUpdateDelayFlag);
        _tmpBleIcSwFirmwareUpdateDelayFlag = _tmp_6 != 0;
        final String _tmpBleIcSwFirmwareUpdateDelayVersion;
        if (_cursor.isNull(_cursorIndexOfBleIcSwFirmwareUpdateDelayVersion)) {
          _tmpBleIcSwFirmwareUpdateDelayVersion = null;
        } else {
          _tmpBleIcSwFirmwareUpdateDelayVersion = _cursor.getString(_cursorIndexOfBleIcSwFirmwareUpdateDelayVersion);
        }
        final boolean _tmpFirstFeatureLimitAfterConnectedFlag;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfFirstFeatureLimitAfterConnectedFlag);
        _tmpFirstFeatureLimitAfterConnectedFlag = _tmp_7 != 0;
        final boolean _tmpBleIcSwRequiredUpdateFlag;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfBleIcSwRequiredUpdateFlag);
        _tmpBleIcSwRequiredUpdateFlag = _tmp_8 != 0;
        final boolean _tmpBleLinkStatusReceiveFlag;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfBleLinkStatusReceiveFlag);
        _tmpBleLinkStatusReceiveFlag = _tmp_9 != 0;
        final Date _tmpVehicleInfoUpdatedTime;
        final Long _tmp_10;
        if (_cursor.isNull(_cursorIndexOfVehicleInfoUpdatedTime)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getLong(_cursorIndexOfVehicleInfoUpdatedTime);
        }
        _tmpVehicleInfoUpdatedTime = __dateConverter.toDate(_tmp_10);
        final boolean _tmpRemoteControlEnabledFlag;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfRemoteControlEnabledFlag);
        _tmpRemoteControlEnabledFlag = _tmp_11 != 0;
        // Uses the same constructor argument order as the two list reads, so a change to
        // StorageKeyInfo's fields must be made in all three places and in bind.
        _result = new StorageKeyInfo(_tmpKeyInfoId,_tmpKeyName,_tmpVehicleName,_tmpVehicleImagePass,_tmpNumber,_tmpVin,_tmpIconPlacementPattern,_tmpRegisteredDate,_tmpUserName,_tmpKeyType,_tmpKeyInfoEvent,_tmpFeatureLimitCancelRetryFlag,_tmpFeatureLimitHiddenExpiration,_tmpBleIcSwVersion,_tmpLastCheckBleVersionDate,_tmpBleIcSwTransferredFlag,_tmpBleIcSwUpdatingFlag,_tmpBleIcSwFirmwareUpdateDelayFlag,_tmpBleIcSwFirmwareUpdateDelayVersion,_tmpFirstFeatureLimitAfterConnectedFlag,_tmpBleIcSwRequiredUpdateFlag,_tmpBleLinkStatusReceiveFlag,_tmpVehicleInfoUpdatedTime,_tmpRemoteControlEnabledFlag);
      } else {
        // No matching row gives null rather than an exception, so callers must check the result
        // before using it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed whether a row was found, none was found or the
      // conversion threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports no dependency classes for this DAO. Collections.emptyList returns Java's shared
   * immutable empty list, so adding to it throws.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
