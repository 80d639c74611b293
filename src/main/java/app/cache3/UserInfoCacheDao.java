/*
 * Stores and reads UserInfoResponse records in the UserInfoResponseCache table through Room. The
 * constructor prepares two insert statements over the same eight columns, one that replaces a
 * conflicting row and one that aborts on conflict, plus a statement that deletes every row; these
 * are kept as fields so each compiled statement can be reused. getAll runs a SELECT of every row
 * and maps each cursor row back into a UserInfoResponse, with NULL columns becoming null fields.
 */
package app.cache3;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import userinfo.UserInfoResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UserInfoCacheDao extends UserInfoResponseCacheDao {
  private final RoomDatabase __db;

  /**
   * On a constraint conflict SQLite deletes the clashing row and inserts the new one in its place.
   */
  private final EntityInsertionAdapter<UserInfoResponse> __insertOrReplaceAdapter;

  /**
   * On a constraint conflict SQLite aborts the statement with an error and leaves the existing row
   * unchanged.
   */
  private final EntityInsertionAdapter<UserInfoResponse> __insertOrAbortAdapter;

  /**
   * Compiled once and reused; Room hands the same statement out to one caller at a time.
   */
  private final SharedSQLiteStatement __deleteAllStatement;

  public UserInfoCacheDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertOrReplaceAdapter = new EntityInsertionAdapter<UserInfoResponse>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserInfoResponseCache` (`sub`,`email`,`formatted`,`familyName`,`givenName`,`familyNameKana`,`givenNameKana`,`termsAgreement`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfoResponse value) {
        // Placeholder numbers 1 to 8 follow the column order in createQuery, so adding or moving a
        // column means changing both together; null values are bound as SQL NULL because
        // bindString does not accept null.
        if (value.getSub() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSub());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmail());
        }
        if (value.getFormatted() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFormatted());
        }
        if (value.getFamilyName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFamilyName());
        }
        if (value.getGivenName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGivenName());
        }
        if (value.getFamilyNameKana() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFamilyNameKana());
        }
        if (value.getGivenNameKana() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGivenNameKana());
        }
        if (value.getTermsAgreement() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTermsAgreement());
        }
      }
    };
    this.__insertOrAbortAdapter = new EntityInsertionAdapter<UserInfoResponse>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `UserInfoResponseCache` (`sub`,`email`,`formatted`,`familyName`,`givenName`,`familyNameKana`,`givenNameKana`,`termsAgreement`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfoResponse value) {
        // Same binding as the replace adapter, and it must keep the same column order as the query
        // on the line above.
        if (value.getSub() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSub());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmail());
        }
        if (value.getFormatted() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFormatted());
        }
        if (value.getFamilyName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFamilyName());
        }
        if (value.getGivenName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGivenName());
        }
        if (value.getFamilyNameKana() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFamilyNameKana());
        }
        if (value.getGivenNameKana() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGivenNameKana());
        }
        if (value.getTermsAgreement() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTermsAgreement());
        }
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so one execution empties the whole table.
        return "DELETE FROM UserInfoResponseCache";
      }
    };
  }

  @Override
  public List<UserInfoResponse> getAll() {
    final String _sql = "SELECT * FROM UserInfoResponseCache";
    // The query has no placeholders, hence zero arguments; the pooled statement is returned in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's guard against running this blocking read inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as is rather than a copied one, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, so the order returned by
      // SELECT * does not matter; a missing column throws here.
      final int _cursorIndexOfSub = CursorUtil.getColumnIndexOrThrow(_cursor, "sub");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfFormatted = CursorUtil.getColumnIndexOrThrow(_cursor, "formatted");
      final int _cursorIndexOfFamilyName = CursorUtil.getColumnIndexOrThrow(_cursor, "familyName");
      final int _cursorIndexOfGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "givenName");
      final int _cursorIndexOfFamilyNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "familyNameKana");
      final int _cursorIndexOfGivenNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "givenNameKana");
      final int _cursorIndexOfTermsAgreement = CursorUtil.getColumnIndexOrThrow(_cursor, "termsAgreement");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<UserInfoResponse> _result = new ArrayList<UserInfoResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserInfoResponse _item;
        final String _tmpSub;
        if (_cursor.isNull(_cursorIndexOfSub)) {
          _tmpSub = null;
        } else {
          _tmpSub = _cursor.getString(_cursorIndexOfSub);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpFormatted;
        if (_cursor.isNull(_cursorIndexOfFormatted)) {
          _tmpFormatted = null;
        } else {
          _tmpFormatted = _cursor.getString(_cursorIndexOfFormatted);
        }
        final String _tmpFamilyName;
        if (_cursor.isNull(_cursorIndexOfFamilyName)) {
          _tmpFamilyName = null;
        } else {
          _tmpFamilyName = _cursor.getString(_cursorIndexOfFamilyName);
        }
        final String _tmpGivenName;
        if (_cursor.isNull(_cursorIndexOfGivenName)) {
          _tmpGivenName = null;
        } else {
          _tmpGivenName = _cursor.getString(_cursorIndexOfGivenName);
        }
        final String _tmpFamilyNameKana;
        if (_cursor.isNull(_cursorIndexOfFamilyNameKana)) {
          _tmpFamilyNameKana = null;
        } else {
          _tmpFamilyNameKana = _cursor.getString(_cursorIndexOfFamilyNameKana);
        }
        final String _tmpGivenNameKana;
        if (_cursor.isNull(_cursorIndexOfGivenNameKana)) {
          _tmpGivenNameKana = null;
        } else {
          _tmpGivenNameKana = _cursor.getString(_cursorIndexOfGivenNameKana);
        }
        final String _tmpTermsAgreement;
        if (_cursor.isNull(_cursorIndexOfTermsAgreement)) {
          _tmpTermsAgreement = null;
        } else {
          _tmpTermsAgreement = _cursor.getString(_cursorIndexOfTermsAgreement);
        }
        // Argument order must match the UserInfoResponse constructor, which differs from the
        // cursor column order only if the entity changes.
        _item = new UserInfoResponse(_tmpSub,_tmpEmail,_tmpFormatted,_tmpFamilyName,_tmpGivenName,_tmpFamilyNameKana,_tmpGivenNameKana,_tmpTermsAgreement);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column is read and written as a plain string with no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
