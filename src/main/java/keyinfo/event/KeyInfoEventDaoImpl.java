/*
 * Runs the key-info event queries against a Room database by hand. The insert delegates column
 * binding to the insertion adapter inside a transaction. The lookup binds one argument, walks the
 * cursor and copies each column into a new entity. Both methods first assert they are not called
 * inside a suspending transaction.
 */
package keyinfo.event;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KeyInfoEventDaoImpl implements KeyInfoEventDao {
    public final RoomDatabase __db;

    public final KeyInfoEventInsertionAdapter __insertionAdapterOfKeyInfoEventEntity;

    public KeyInfoEventDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfKeyInfoEventEntity = new KeyInfoEventInsertionAdapter(__db);
    }

    @Override
    public Long insert(final KeyInfoEventEntity event) {
        __db.assertNotSuspendingTransaction();
        // The row is kept only if setTransactionSuccessful is reached; if insertAndReturnId
        // throws, endTransaction in the finally block rolls the insert back.
        __db.beginTransaction();
        try {
            // The returned value is the row id of the new row, including one generated for a null
            // id.
            final Long _result = __insertionAdapterOfKeyInfoEventEntity.insertAndReturnId(event);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<KeyInfoEventEntity> findByKeyInfoId(final String keyInfoId) {
        final String _sql = "SELECT * FROM KeyInfoEventEntity WHERE keyInfoId=? ORDER BY id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds SQL NULL, and keyInfoId=NULL matches no row in SQLite, so the
        // result is then an empty list.
        if (keyInfoId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, keyInfoId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indices are resolved once before the loop; a missing column throws instead of
            // reading the wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfKeyInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyInfoId");
            final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
            // The list is presized to the cursor's row count, so three matching rows give an
            // initial capacity of three.
            final List<KeyInfoEventEntity> _result = new ArrayList<KeyInfoEventEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final KeyInfoEventEntity _item;
                _item = new KeyInfoEventEntity();
                final Long _tmpId;
                // Each nullable column is checked first, so a NULL becomes null rather than 0 or
                // an empty value.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.id = _tmpId;
                final String _tmpKeyInfoId;
                if (_cursor.isNull(_cursorIndexOfKeyInfoId)) {
                    _tmpKeyInfoId = null;
                } else {
                    _tmpKeyInfoId = _cursor.getString(_cursorIndexOfKeyInfoId);
                }
                _item.keyInfoId = _tmpKeyInfoId;
                final String _tmpEvent;
                if (_cursor.isNull(_cursorIndexOfEvent)) {
                    _tmpEvent = null;
                } else {
                    _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
                }
                _item.event = _tmpEvent;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both the cursor and the pooled statement are released here, even when mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
