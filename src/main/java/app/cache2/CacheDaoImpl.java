package app.cache2;

import android.database.Cursor;
import android.graphics.Bitmap;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.CarImageCache;
import app.converter.BitmapConverter;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the cached vehicle images, one row per image URL.
 */
public final class CacheDaoImpl extends CacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CarImageCache> __insertionAdapterOfCarImageCache;

  private final BitmapConverter __bitmapConverter = new BitmapConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CacheDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCarImageCache = new EntityInsertionAdapter<CarImageCache>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CarImageCache` (`carImageUrl`,`picture`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarImageCache value) {
        if (value.getCarImageUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCarImageUrl());
        }
        // The picture is stored as the Base64 text that BitmapConverter produces.
        final String _tmp = __bitmapConverter.toBase64(value.getPicture());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CarImageCache";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CarImageCache... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCarImageCache.insert(value);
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
  public CarImageCache getByCarImageUrl(final String carImageUrl) {
    final String _sql = "SELECT * FROM CarImageCache WHERE carImageUrl = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (carImageUrl == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, carImageUrl);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCarImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "carImageUrl");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final CarImageCache _result;
      if(_cursor.moveToFirst()) {
        final String _tmpCarImageUrl;
        if (_cursor.isNull(_cursorIndexOfCarImageUrl)) {
          _tmpCarImageUrl = null;
        } else {
          _tmpCarImageUrl = _cursor.getString(_cursorIndexOfCarImageUrl);
        }
        final Bitmap _tmpPicture;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPicture)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPicture);
        }
        _tmpPicture = __bitmapConverter.fromBase64(_tmp);
        _result = new CarImageCache(_tmpCarImageUrl,_tmpPicture);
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
