/*
 * Stores and reads ContractExpirationInfo records in a SQLite table through Room. Each record has
 * five nullable text columns and four notification flags. The constructor builds, against the
 * given database, an insertion adapter and two reusable delete statements. insert, deleteByVin and
 * deleteAll write inside a transaction that is only committed if the work completes without an
 * exception. getByVin and getAll run a pooled query, turn each cursor row back into an entity,
 * then close the cursor and release the query. Flags are written as 1 or 0 and read back as true
 * for any nonzero value; every method first asserts it is not inside a suspending transaction.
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

import app.entities.ContractExpirationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContractExpirationDaoImpl extends ContractExpirationInfoDao {
  // Every statement and transaction in this class runs on this one database, which the adapter and
  // both delete statements also hold.
  private final RoomDatabase __db;

  // createQuery supplies the SQL and bind fills its nine placeholders. The two must stay in the
  // same column order, or values land in the wrong columns.
  private final EntityInsertionAdapter<ContractExpirationInfo> __insertionAdapterOfContractExpirationInfo;

  // A SharedSQLiteStatement is handed out by acquire and must be returned by release after each
  // use, so that it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByVin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContractExpirationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContractExpirationInfo = new EntityInsertionAdapter<ContractExpirationInfo>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that clashes with an existing one on a unique constraint
        // replaces it instead of failing, so inserting an equal record twice leaves one row.
        return "INSERT OR REPLACE INTO `ContractExpirationInfo` (`VIN`,`vehicleName`,`serialNumber`,`optionAutoContinuationType`,`optionContractEndDateTime`,`notifiedBefore7Days`,`notifiedBefore30Days`,`notifiedBefore90Days`,`notifiedBefore210Days`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ContractExpirationInfo entity) {
        // A null string is bound as SQL NULL through bindNull instead of being passed to
        // bindString; the same pattern covers placeholders 1 to 5.
        if (entity.getVIN() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getVIN());
        }
        if (entity.getVehicleName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getVehicleName());
        }
        if (entity.getSerialNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSerialNumber());
        }
        if (entity.getOptionAutoContinuationType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOptionAutoContinuationType());
        }
        if (entity.getOptionContractEndDateTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOptionContractEndDateTime());
        }
        // SQLite has no boolean column here, so each flag goes in as an integer. For example,
        // notifiedBefore7Days true binds 1 at placeholder 6, and false binds 0.
        final int _tmp = entity.getNotifiedBefore7Days() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = entity.getNotifiedBefore30Days() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final int _tmp_2 = entity.getNotifiedBefore90Days() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        final int _tmp_3 = entity.getNotifiedBefore210Days() ? 1 : 0;
        statement.bindLong(9, _tmp_3);
      }
    };
    this.__preparedStmtOfDeleteByVin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder takes the vin passed to deleteByVin.
        final String _query = "DELETE FROM ContractExpirationInfo WHERE VIN = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Having no WHERE clause, this statement removes every row in the table.
        final String _query = "DELETE FROM ContractExpirationInfo";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ContractExpirationInfo... infos) {
    __db.assertNotSuspendingTransaction();
    // All entities are inserted in one transaction. If any insert throws, setTransactionSuccessful
    // is skipped and none of them are committed.
    __db.beginTransaction();
    try {
      // When infos is empty, nothing is inserted and an empty transaction is committed.
      __insertionAdapterOfContractExpirationInfo.insert(infos);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction closes on both success and failure. It
      // commits only if setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByVin(final String vin) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction begins. The finally block
    // releases it, so a failed delete still returns it for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByVin.acquire();
    int _argIndex = 1;
    // A null vin binds NULL, and in SQL `VIN = NULL` never matches, so no rows are deleted.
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
      // The statement is released after endTransaction, so it is returned whether or not the
      // delete succeeded.
      __preparedStmtOfDeleteByVin.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // The delete is wrapped in its own transaction, in the same way as deleteByVin.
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
  public ContractExpirationInfo getByVin(final String vin) {
    final String _sql = "SELECT * FROM ContractExpirationInfo WHERE VIN = ?";
    // This takes a pooled query with one argument slot. It must be released in finally, or the
    // pool entry is never returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null vin binds NULL, which matches no row, so the method then returns null.
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is used as returned, without being copied first; null
    // means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name. getColumnIndexOrThrow throws if the table
      // lacks any of these names, so the schema and these strings must agree.
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "VIN");
      final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleName");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfOptionAutoContinuationType = CursorUtil.getColumnIndexOrThrow(_cursor, "optionAutoContinuationType");
      final int _cursorIndexOfOptionContractEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "optionContractEndDateTime");
      final int _cursorIndexOfNotifiedBefore7Days = CursorUtil.getColumnIndexOrThrow(_cursor, "notifiedBefore7Days");
      final int _cursorIndexOfNotifiedBefore30Days = CursorUtil.getColumnIndexOrThrow(_cursor, "notifiedBefore30Days");
      final int _cursorIndexOfNotifiedBefore90Days = CursorUtil.getColumnIndexOrThrow(_cursor, "notifiedBefore90Days");
      final int _cursorIndexOfNotifiedBefore210Days = CursorUtil.getColumnIndexOrThrow(_cursor, "notifiedBefore210Days");
      final ContractExpirationInfo _result;
      // Only the first row is read. Any further matching rows are ignored, and no match gives
      // null.
      if (_cursor.moveToFirst()) {
        final String _tmpVin;
        // isNull is checked first so that a NULL column becomes a null field, not whatever
        // getString would return.
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpVehicleName;
        if (_cursor.isNull(_cursorIndexOfVehicleName)) {
          _tmpVehicleName = null;
        } else {
          _tmpVehicleName = _cursor.getString(_cursorIndexOfVehicleName);
        }
        final String _tmpSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerialNumber = null;
        } else {
          _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        }
        final String _tmpOptionAutoContinuationType;
        if (_cursor.isNull(_cursorIndexOfOptionAutoContinuationType)) {
          _tmpOptionAutoContinuationType = null;
        } else {
          _tmpOptionAutoContinuationType = _cursor.getString(_cursorIndexOfOptionAutoContinuationType);
        }
        final String _tmpOptionContractEndDateTime;
        if (_cursor.isNull(_cursorIndexOfOptionContractEndDateTime)) {
          _tmpOptionContractEndDateTime = null;
        } else {
          _tmpOptionContractEndDateTime = _cursor.getString(_cursorIndexOfOptionContractEndDateTime);
        }
        final boolean _tmpNotifiedBefore7Days;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNotifiedBefore7Days);
        // Any nonzero integer reads as true. For example, 1 or 2 gives true and 0 gives false,
        // which is the reverse of the 1/0 encoding used in bind.
        _tmpNotifiedBefore7Days = _tmp != 0;
        final boolean _tmpNotifiedBefore30Days;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNotifiedBefore30Days);
        _tmpNotifiedBefore30Days = _tmp_1 != 0;
        final boolean _tmpNotifiedBefore90Days;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfNotifiedBefore90Days);
        _tmpNotifiedBefore90Days = _tmp_2 != 0;
        final boolean _tmpNotifiedBefore210Days;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNotifiedBefore210Days);
        _tmpNotifiedBefore210Days = _tmp_3 != 0;
        // The arguments follow the same column order as the insert's bind: the five strings, then
        // the flags for 7, 30, 90 and 210 days.
        _result = new ContractExpirationInfo(_tmpVin,_tmpVehicleName,_tmpSerialNumber,_tmpOptionAutoContinuationType,_tmpOptionContractEndDateTime,_tmpNotifiedBefore7Days,_tmpNotifiedBefore30Days,_tmpNotifiedBefore90Days,_tmpNotifiedBefore210Days);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, so both happen even if reading a
      // column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ContractExpirationInfo> getAll() {
    final String _sql = "SELECT * FROM ContractExpirationInfo";
    // No arguments are bound, so the pooled query is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "VIN");
      final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleName");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfOptionAutoContinuationType = CursorUtil.getColumnIndexOrThrow(_cursor, "optionAutoContinuationType");
      final int _cursorIndexOfOptionContractEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "optionContractEndDateTime");
      final int _cursorIndexOfNotifiedBefore7Days = CursorUtil.getColumnIndexOrThrow(_cursor, "notifiedBefore7Days");
      final int _cursorIndexOfNotifiedBefore30Days = CursorUtil.getColumnIndexOrThrow(_cursor, "notifiedBefore30Days");
      final int _cursorIndexOfNotifiedBefore90Days = CursorUtil.getColumnIndexOrThrow(_cursor, "notifiedBefore90Days");
      final int _cursorIndexOfNotifiedBefore210Days = CursorUtil.getColumnIndexOrThrow(_cursor, "notifiedBefore210Days");
      // The list is sized to the row count. An empty table yields an empty list, never null.
      final List<ContractExpirationInfo> _result = new ArrayList<ContractExpirationInfo>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once, including the
      // first.
      while (_cursor.moveToNext()) {
        final ContractExpirationInfo _item;
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpVehicleName;
        if (_cursor.isNull(_cursorIndexOfVehicleName)) {
          _tmpVehicleName = null;
        } else {
          _tmpVehicleName = _cursor.getString(_cursorIndexOfVehicleName);
        }
        final String _tmpSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerialNumber = null;
        } else {
          _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        }
        final String _tmpOptionAutoContinuationType;
        if (_cursor.isNull(_cursorIndexOfOptionAutoContinuationType)) {
          _tmpOptionAutoContinuationType = null;
        } else {
          _tmpOptionAutoContinuationType = _cursor.getString(_cursorIndexOfOptionAutoContinuationType);
        }
        final String _tmpOptionContractEndDateTime;
        if (_cursor.isNull(_cursorIndexOfOptionContractEndDateTime)) {
          _tmpOptionContractEndDateTime = null;
        } else {
          _tmpOptionContractEndDateTime = _cursor.getString(_cursorIndexOfOptionContractEndDateTime);
        }
        final boolean _tmpNotifiedBefore7Days;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNotifiedBefore7Days);
        _tmpNotifiedBefore7Days = _tmp != 0;
        final boolean _tmpNotifiedBefore30Days;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNotifiedBefore30Days);
        _tmpNotifiedBefore30Days = _tmp_1 != 0;
        final boolean _tmpNotifiedBefore90Days;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfNotifiedBefore90Days);
        _tmpNotifiedBefore90Days = _tmp_2 != 0;
        final boolean _tmpNotifiedBefore210Days;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNotifiedBefore210Days);
        _tmpNotifiedBefore210Days = _tmp_3 != 0;
        // Each row is mapped exactly as in getByVin, so a change to one mapping has to be repeated
        // in the other.
        _item = new ContractExpirationInfo(_tmpVin,_tmpVehicleName,_tmpSerialNumber,_tmpOptionAutoContinuationType,_tmpOptionContractEndDateTime,_tmpNotifiedBefore7Days,_tmpNotifiedBefore30Days,_tmpNotifiedBefore90Days,_tmpNotifiedBefore210Days);
        _result.add(_item);
      }
      return _result;
    } finally {
      // As in getByVin, this cleanup runs on every path so the query's pool entry is returned.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, so this class declares no dependency classes.
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
