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

import app.cache.CONF006_TutorialPictureCache;
import app.converter.BitmapConverter;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the cached tutorial pictures, one row per picture number.
 */
public final class PictureDaoImpl extends PictureDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CONF006_TutorialPictureCache> __insertionAdapterOfCONF006_TutorialPictureCache;

  private final BitmapConverter __bitmapConverter = new BitmapConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PictureDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCONF006_TutorialPictureCache = new EntityInsertionAdapter<CONF006_TutorialPictureCache>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CONF006_TutorialPictureCache` (`number`,`picture`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CONF006_TutorialPictureCache value) {
        stmt.bindLong(1, value.getNumber());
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
        final String _query = "DELETE FROM CONF006_TutorialPictureCache";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CONF006_TutorialPictureCache... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCONF006_TutorialPictureCache.insert(value);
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
  public CONF006_TutorialPictureCache getByNumber(final int number) {
    final String _sql = "SELECT * FROM CONF006_TutorialPictureCache WHERE number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, number);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final CONF006_TutorialPictureCache _result;
      if(_cursor.moveToFirst()) {
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final Bitmap _tmpPicture;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPicture)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPicture);
        }
        _tmpPicture = __bitmapConverter.fromBase64(_tmp);
        _result = new CONF006_TutorialPictureCache(_tmpNumber,_tmpPicture);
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
