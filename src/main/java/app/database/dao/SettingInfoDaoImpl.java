package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.co.melneren.digitalkey.repository.local.internal.entity.SettingInfo;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the SettingInfo table. get reads only the id 0 row, which holds the settings JSON.
 */
public final class SettingInfoDaoImpl extends SettingInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SettingInfo> __insertionAdapterOfSettingInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SettingInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSettingInfo = new EntityInsertionAdapter<SettingInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SettingInfo` (`id`,`notificationSetting`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SettingInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getNotificationSetting() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNotificationSetting());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SettingInfo";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SettingInfo... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSettingInfo.insert(value);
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
  public SettingInfo get() {
    final String _sql = "SELECT * FROM SettingInfo WHERE id = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNotificationSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationSetting");
      final SettingInfo _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpNotificationSetting;
        if (_cursor.isNull(_cursorIndexOfNotificationSetting)) {
          _tmpNotificationSetting = null;
        } else {
          _tmpNotificationSetting = _cursor.getString(_cursorIndexOfNotificationSetting);
        }
        _result = new SettingInfo(_tmpId,_tmpNotificationSetting);
      } else {
        _result = null;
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
