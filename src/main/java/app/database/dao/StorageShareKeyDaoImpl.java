/*
 * Stores, removes and reads StorageShareKeyInfo rows in one SQLite table through Room. A single
 * insert-or-replace adapter writes rows, three shared delete statements remove them, and three
 * select queries read them back into entities. Each entity maps to ten columns. permissionList
 * goes through StringListConverter (joinList on write, splitList on read), and
 * enableVehicleExpirationDate is stored as the integer 1 or 0. Every method first checks that it
 * is not running inside a suspending transaction, each write runs in its own transaction, and
 * every acquired statement or cursor is released or closed in a finally block.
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

import app.converter.StringListConverter;
import app.entities.StorageShareKeyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StorageShareKeyDaoImpl extends StorageShareKeyInfoDao {
  // The single database that every adapter, shared statement, query and transaction in this class
  // runs against.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call, so its SQL is compiled only
  // once.
  private final EntityInsertionAdapter<StorageShareKeyInfo> __insertionAdapterOfStorageShareKeyInfo;

  // Used in both directions, so a permission list must survive joinList followed by splitList for
  // the stored value to read back the same.
  private final StringListConverter __stringListConverter = new StringListConverter();

  // Shared statements are handed out with acquire and must be returned with release after each use
  // so the compiled statement can be reused by the next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByVinAndShareKeyNameAndKeyInfoId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByKeyInfoId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only builds the adapter and statement objects here; each SQL string is supplied through
  // createQuery when Room first needs that statement.
  public StorageShareKeyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStorageShareKeyInfo = new EntityInsertionAdapter<StorageShareKeyInfo>(__db) {
      @Override
      public String createQuery() {
        // On a conflict with a unique or primary key, the existing row is deleted and replaced.
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new key, while any other id
        // is stored as given: id 0 adds a new row, and id 7 overwrites the row with key 7.
        return "INSERT OR REPLACE INTO `StorageShareKeyInfo` (`storageShareKeyId`,`keyInfoId`,`vin`,`shareKeyName`,`permissionList`,`enableVehicleExpirationDate`,`startDate`,`expirationDate`,`scim`,`userName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StorageShareKeyInfo value) {
        // The bind indexes must follow the column order in the INSERT above: 1 id, 2 keyInfoId, 3
        // vin, 4 shareKeyName, 5 permissionList, 6 flag, 7 startDate, 8 expirationDate, 9 scim, 10
        // userName.
        stmt.bindLong(1, value.getStorageShareKeyId());
        if (value.getKeyInfoId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeyInfoId());
        }
        if (value.getVin() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVin());
        }
        if (value.getShareKeyName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShareKeyName());
        }
        final String _tmp;
        // The list is flattened to a single string. If joinList returns null, the column is stored
        // as NULL.
        _tmp = __stringListConverter.joinList(value.getPermissionList());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final int _tmp_1;
        // A boolean is stored as an integer: true becomes 1 and false becomes 0. The readers treat
        // any non-zero value as true.
        _tmp_1 = value.getEnableVehicleExpirationDate() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (value.getStartDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStartDate());
        }
        if (value.getExpirationDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getExpirationDate());
        }
        if (value.getScim() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getScim());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserName());
        }
      }
    };
    // A row is deleted only when all three columns match. NULL in any of them never matches under
    // "=".
    this.__preparedStmtOfDeleteByVinAndShareKeyNameAndKeyInfoId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StorageShareKeyInfo WHERE vin = ? and shareKeyName = ? and keyInfoId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByKeyInfoId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StorageShareKeyInfo WHERE keyInfoId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StorageShareKeyInfo";
        return _query;
      }
    };
  }

  // Writes every given entity inside one transaction, so if one row fails, the rows already
  // written in this call are rolled back too. An empty array commits a transaction that writes
  // nothing.
  @Override
  public void insert(final StorageShareKeyInfo... value) {
    // Room's guard against a blocking call being made inside a suspending transaction. It throws
    // before any work is done.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes the adapter's INSERT OR REPLACE once for each element, in array order.
      __insertionAdapterOfStorageShareKeyInfo.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful was reached. Otherwise, for example when an
      // insert throws, the whole batch is rolled back.
      __db.endTransaction();
    }
  }

  // Parameters arrive in the DAO's order (vin, shareKeyName, keyInfoId), bound at 1, 2 and 3. A
  // null argument binds NULL, which never equals anything under "=", so nothing is deleted.
  @Override
  public void deleteByVinAndShareKeyNameAndKeyInfoId(final String vin, final String shareKeyName,
      final String keyInfoId) {
    __db.assertNotSuspendingTransaction();
    // Takes the pooled statement. Its arguments are rebound on every call, so values left over
    // from an earlier call are overwritten.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByVinAndShareKeyNameAndKeyInfoId.acquire();
    int _argIndex = 1;
    if (vin == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, vin);
    }
    _argIndex = 2;
    if (shareKeyName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, shareKeyName);
    }
    _argIndex = 3;
    if (keyInfoId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, keyInfoId);
    }
    // All three arguments are bound before the transaction opens, so only the execution itself
    // runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction in the finally block, so the statement goes back to the
      // pool even when the delete throws.
      __preparedStmtOfDeleteByVinAndShareKeyNameAndKeyInfoId.release(_stmt);
    }
  }

  // Removes every row with this keyInfoId, whatever its vin or shareKeyName. A null argument binds
  // NULL, which matches no row.
  @Override
  public void deleteByKeyInfoId(final String keyInfoId) {
    __db.assertNotSuspendingTransaction();
    // Uses the same acquire, bind, execute and release sequence as the three-column delete above,
    // with one argument.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKeyInfoId.acquire();
    int _argIndex = 1;
    if (keyInfoId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, keyInfoId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByKeyInfoId.release(_stmt);
    }
  }

  // Empties the whole table in a single statement and transaction. No arguments are bound.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The pooled statement has no parameters, so it is executed as acquired.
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

  // Reads every row without opening a transaction. The cursor and the query object are both freed
  // in the finally block.
  @Override
  public List<StorageShareKeyInfo> getAll() {
    final String _sql = "SELECT * FROM StorageShareKeyInfo";
    // A query object is taken from Room's pool with zero arguments. It must be released afterwards
    // so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the rows are not copied into a separate cursor first, and null means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before the loop. The lookup throws if the
      // table lacks the column, so a schema change fails before any row is read.
      final int _cursorIndexOfStorageShareKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "storageShareKeyId");
      final int _cursorIndexOfKeyInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyInfoId");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final int _cursorIndexOfShareKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "shareKeyName");
      final int _cursorIndexOfPermissionList = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionList");
      final int _cursorIndexOfEnableVehicleExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "enableVehicleExpirationDate");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
      final int _cursorIndexOfScim = CursorUtil.getColumnIndexOrThrow(_cursor, "scim");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      // The list is sized up front from the cursor's row count, so adding rows never grows it.
      final List<StorageShareKeyInfo> _result = new ArrayList<StorageShareKeyInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StorageShareKeyInfo _item;
        final int _tmpStorageShareKeyId;
        _tmpStorageShareKeyId = _cursor.getInt(_cursorIndexOfStorageShareKeyId);
        final String _tmpKeyInfoId;
        // Each nullable text column is checked with isNull first, so a SQL NULL becomes a Java
        // null rather than whatever getString would return.
        if (_cursor.isNull(_cursorIndexOfKeyInfoId)) {
          _tmpKeyInfoId = null;
        } else {
          _tmpKeyInfoId = _cursor.getString(_cursorIndexOfKeyInfoId);
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpShareKeyName;
        if (_cursor.isNull(_cursorIndexOfShareKeyName)) {
          _tmpShareKeyName = null;
        } else {
          _tmpShareKeyName = _cursor.getString(_cursorIndexOfShareKeyName);
        }
        final List<String> _tmpPermissionList;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPermissionList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPermissionList);
        }
        // The raw text, or null when the column is NULL, is passed to splitList, and its result
        // goes straight into the entity.
        _tmpPermissionList = __stringListConverter.splitList(_tmp);
        final boolean _tmpEnableVehicleExpirationDate;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEnableVehicleExpirationDate);
        // Any non-zero stored value gives true, so 1 and, say, 5 both read as true.
        _tmpEnableVehicleExpirationDate = _tmp_1 != 0;
        final String _tmpStartDate;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStartDate = null;
        } else {
          _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        }
        final String _tmpExpirationDate;
        if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
          _tmpExpirationDate = null;
        } else {
          _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
        }
        final String _tmpScim;
        if (_cursor.isNull(_cursorIndexOfScim)) {
          _tmpScim = null;
        } else {
          _tmpScim = _cursor.getString(_cursorIndexOfScim);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        // The constructor receives the columns in table order, matching the argument order of
        // StorageShareKeyInfo's constructor.
        _item = new StorageShareKeyInfo(_tmpStorageShareKeyId,_tmpKeyInfoId,_tmpVin,_tmpShareKeyName,_tmpPermissionList,_tmpEnableVehicleExpirationDate,_tmpStartDate,_tmpExpirationDate,_tmpScim,_tmpUserName);
        _result.add(_item);
      }
      // An empty table yields an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds an entity from the first row only. When several rows share this vin and shareKeyName,
  // which one comes first is decided by SQLite, since the query has no ORDER BY.
  @Override
  public StorageShareKeyInfo getByVinAndShareKeyName(final String vin, final String shareKeyName) {
    final String _sql = "SELECT * FROM StorageShareKeyInfo WHERE vin = ? and shareKeyName = ?";
    // Two slots are reserved, matching the two placeholders: vin at 1 and shareKeyName at 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    _argIndex = 2;
    if (shareKeyName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shareKeyName);
    }
    // The check runs after binding but before the query touches the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStorageShareKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "storageShareKeyId");
      final int _cursorIndexOfKeyInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyInfoId");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final int _cursorIndexOfShareKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "shareKeyName");
      final int _cursorIndexOfPermissionList = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionList");
      final int _cursorIndexOfEnableVehicleExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "enableVehicleExpirationDate");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
      final int _cursorIndexOfScim = CursorUtil.getColumnIndexOrThrow(_cursor, "scim");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final StorageShareKeyInfo _result;
      // moveToFirst returns false when no row matches, which leads to the null result below.
      if(_cursor.moveToFirst()) {
        final int _tmpStorageShareKeyId;
        _tmpStorageShareKeyId = _cursor.getInt(_cursorIndexOfStorageShareKeyId);
        final String _tmpKeyInfoId;
        if (_cursor.isNull(_cursorIndexOfKeyInfoId)) {
          _tmpKeyInfoId = null;
        } else {
          _tmpKeyInfoId = _cursor.getString(_cursorIndexOfKeyInfoId);
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpShareKeyName;
        if (_cursor.isNull(_cursorIndexOfShareKeyName)) {
          _tmpShareKeyName = null;
        } else {
          _tmpShareKeyName = _cursor.getString(_cursorIndexOfShareKeyName);
        }
        final List<String> _tmpPermissionList;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPermissionList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPermissionList);
        }
        // Uses the same conversion as getAll, so a row reads back the same through either method.
        _tmpPermissionList = __stringListConverter.splitList(_tmp);
        final boolean _tmpEnableVehicleExpirationDate;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEnableVehicleExpirationDate);
        _tmpEnableVehicleExpirationDate = _tmp_1 != 0;
        final String _tmpStartDate;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStartDate = null;
        } else {
          _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        }
        final String _tmpExpirationDate;
        if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
          _tmpExpirationDate = null;
        } else {
          _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
        }
        final String _tmpScim;
        if (_cursor.isNull(_cursorIndexOfScim)) {
          _tmpScim = null;
        } else {
          _tmpScim = _cursor.getString(_cursorIndexOfScim);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _result = new StorageShareKeyInfo(_tmpStorageShareKeyId,_tmpKeyInfoId,_tmpVin,_tmpShareKeyName,_tmpPermissionList,_tmpEnableVehicleExpirationDate,_tmpStartDate,_tmpExpirationDate,_tmpScim,_tmpUserName);
      } else {
        // No matching row returns null, which callers must handle. A null vin or shareKeyName also
        // always reaches this branch.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row for one vin, across all share key names and keyInfoIds. A null vin binds
  // NULL and so returns an empty list.
  @Override
  public List<StorageShareKeyInfo> getByVin(final String vin) {
    final String _sql = "SELECT * FROM StorageShareKeyInfo WHERE vin = ?";
    // One argument slot is reserved for the single vin placeholder.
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
      final int _cursorIndexOfStorageShareKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "storageShareKeyId");
      final int _cursorIndexOfKeyInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyInfoId");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final int _cursorIndexOfShareKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "shareKeyName");
      final int _cursorIndexOfPermissionList = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionList");
      final int _cursorIndexOfEnableVehicleExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "enableVehicleExpirationDate");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
      final int _cursorIndexOfScim = CursorUtil.getColumnIndexOrThrow(_cursor, "scim");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      // The list is sized from the number of matching rows, not the size of the whole table.
      final List<StorageShareKeyInfo> _result = new ArrayList<StorageShareKeyInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StorageShareKeyInfo _item;
        final int _tmpStorageShareKeyId;
        _tmpStorageShareKeyId = _cursor.getInt(_cursorIndexOfStorageShareKeyId);
        final String _tmpKeyInfoId;
        if (_cursor.isNull(_cursorIndexOfKeyInfoId)) {
          _tmpKeyInfoId = null;
        } else {
          _tmpKeyInfoId = _cursor.getString(_cursorIndexOfKeyInfoId);
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpShareKeyName;
        if (_cursor.isNull(_cursorIndexOfShareKeyName)) {
          _tmpShareKeyName = null;
        } else {
          _tmpShareKeyName = _cursor.getString(_cursorIndexOfShareKeyName);
        }
        final List<String> _tmpPermissionList;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPermissionList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPermissionList);
        }
        // A NULL permission column reaches splitList as null, exactly as in the other two readers.
        _tmpPermissionList = __stringListConverter.splitList(_tmp);
        final boolean _tmpEnableVehicleExpirationDate;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEnableVehicleExpirationDate);
        _tmpEnableVehicleExpirationDate = _tmp_1 != 0;
        final String _tmpStartDate;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStartDate = null;
        } else {
          _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        }
        final String _tmpExpirationDate;
        if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
          _tmpExpirationDate = null;
        } else {
          _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
        }
        final String _tmpScim;
        if (_cursor.isNull(_cursorIndexOfScim)) {
          _tmpScim = null;
        } else {
          _tmpScim = _cursor.getString(_cursorIndexOfScim);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _item = new StorageShareKeyInfo(_tmpStorageShareKeyId,_tmpKeyInfoId,_tmpVin,_tmpShareKeyName,_tmpPermissionList,_tmpEnableVehicleExpirationDate,_tmpStartDate,_tmpExpirationDate,_tmpScim,_tmpUserName);
        _result.add(_item);
      }
      // When no row matches, the result is an empty list rather than null, unlike
      // getByVinAndShareKeyName.
      return _result;
    } finally {
      _cursor.close();
      // The query object goes back to Room's pool only after the cursor is closed, and this
      // happens even when reading a row throws.
      _statement.release();
    }
  }

  // No extra type converter classes are needed by this DAO.
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }
}
