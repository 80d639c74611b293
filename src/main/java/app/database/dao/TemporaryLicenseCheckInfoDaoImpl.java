/*
 * Stores and reads TemporaryLicenseCheckInfo rows through the RoomDatabase given to the
 * constructor. Rows can be added with insert-or-replace, cleared all at once or by freeItem, and
 * read back as a list. Each write asserts it is not inside a suspending transaction, then runs in
 * its own transaction. The two delete statements are built once in the constructor, taken with
 * acquire before each use and handed back with release in a finally block, so later calls can
 * reuse them.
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

import app.entities.TemporaryLicenseCheckInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TemporaryLicenseCheckInfoDaoImpl extends TemporaryLicenseCheckInfoDao {
  private final RoomDatabase __db;

  /**
   * Binds five values in the same order as the column list in its query; a row that clashes with
   * an existing key or unique constraint replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<TemporaryLicenseCheckInfo> __insertionAdapterOfTemporaryLicenseCheckInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByFreeItem;

  public TemporaryLicenseCheckInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemporaryLicenseCheckInfo = new EntityInsertionAdapter<TemporaryLicenseCheckInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TemporaryLicenseCheckInfo` (`freeItem`,`licenseRegistDate`,`ownerName`,`relationid`,`serviceName`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TemporaryLicenseCheckInfo value) {
        // Null fields are bound with bindNull rather than passed to bindString, so a null value is
        // stored as SQL NULL; positions 1 to 5 must stay in step with the column list above.
        if (value.getFreeItem() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getFreeItem());
        }
        if (value.getLicenseRegistDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getLicenseRegistDate());
        }
        if (value.getOwnerName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getOwnerName());
        }
        if (value.getRelationid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getRelationid());
        }
        if (value.getServiceName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getServiceName());
        }
      }
    };
    // Shared statement: callers must pair every acquire with a release, as deleteAll and
    // deleteByFreeItem do in their finally blocks.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TemporaryLicenseCheckInfo";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFreeItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TemporaryLicenseCheckInfo WHERE freeItem = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Fails fast if called while a suspending transaction is active, since this blocking call
    // cannot take part in it.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; on an empty table it simply deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached, so an exception rolls
      // the delete back; the statement is released afterwards so it can be reused.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(final TemporaryLicenseCheckInfo... info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All given entities go in inside one transaction, so a failure on any of them keeps none;
      // an empty argument list inserts nothing and commits an empty transaction.
      __insertionAdapterOfTemporaryLicenseCheckInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByFreeItem(final String freeItem) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFreeItem.acquire();
    int _argIndex = 1;
    // A null freeItem is bound as NULL, and in SQL `freeItem = NULL` is never true, so a null
    // argument deletes no rows, even rows whose freeItem is NULL.
    if (freeItem == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, freeItem);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFreeItem.release(_stmt);
    }
  }

  @Override
  public List<TemporaryLicenseCheckInfo> getAll() {
    final String _sql = "SELECT * FROM TemporaryLicenseCheckInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false asks for no copied cursor, and null means the query has no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name and throw if absent, so a schema that lacks a column fails
      // loudly rather than returning misread data.
      final int _cursorIndexOfFreeItem = CursorUtil.getColumnIndexOrThrow(_cursor, "freeItem");
      final int _cursorIndexOfLicenseRegistDate = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseRegistDate");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
      final int _cursorIndexOfRelationid = CursorUtil.getColumnIndexOrThrow(_cursor, "relationid");
      final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
      // The list is presized to the row count; an empty table gives an empty list, never null.
      final List<TemporaryLicenseCheckInfo> _result = new ArrayList<TemporaryLicenseCheckInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TemporaryLicenseCheckInfo _item;
        final String _tmpFreeItem;
        // Each column is checked with isNull so NULL values come back as null fields and are never
        // read as strings.
        if (_cursor.isNull(_cursorIndexOfFreeItem)) {
          _tmpFreeItem = null;
        } else {
          _tmpFreeItem = _cursor.getString(_cursorIndexOfFreeItem);
        }
        final String _tmpLicenseRegistDate;
        if (_cursor.isNull(_cursorIndexOfLicenseRegistDate)) {
          _tmpLicenseRegistDate = null;
        } else {
          _tmpLicenseRegistDate = _cursor.getString(_cursorIndexOfLicenseRegistDate);
        }
        final String _tmpOwnerName;
        if (_cursor.isNull(_cursorIndexOfOwnerName)) {
          _tmpOwnerName = null;
        } else {
          _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
        }
        final String _tmpRelationid;
        if (_cursor.isNull(_cursorIndexOfRelationid)) {
          _tmpRelationid = null;
        } else {
          _tmpRelationid = _cursor.getString(_cursorIndexOfRelationid);
        }
        final String _tmpServiceName;
        if (_cursor.isNull(_cursorIndexOfServiceName)) {
          _tmpServiceName = null;
        } else {
          _tmpServiceName = _cursor.getString(_cursorIndexOfServiceName);
        }
        // Constructor arguments follow the same five-column order used by the insertion adapter.
        _item = new TemporaryLicenseCheckInfo(_tmpFreeItem,_tmpLicenseRegistDate,_tmpOwnerName,_tmpRelationid,_tmpServiceName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are freed even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list: this DAO names no dependency classes.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
