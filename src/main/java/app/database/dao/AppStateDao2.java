/*
 * Stores and loads the app-wide state in the AppState table through Room, treating the row with id
 * 0 as the one current state. Writes go through an insert adapter inside a transaction, and rows
 * that clash on a unique key are replaced instead of failing. Reads run a pooled query, map the
 * first row column by column into an AppState, and return null when that row is absent. The
 * observable read reruns the same mapping each time Room reports a change to the AppState table,
 * so observers see every later insert.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.entities.AppState;

public final class AppStateDao2 extends AppStateDao {
    private final RoomDatabase database;

    /**
     * Compiled once and reused for every insert; bind fills the placeholders of the INSERT OR
     * REPLACE statement returned by createQuery.
     */
    private final EntityInsertionAdapter<AppState> insertionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    public AppStateDao2(RoomDatabase __db) {
        database = __db;
        insertionAdapter = new EntityInsertionAdapter<AppState>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, AppState value) {
                // Bind positions 1 to 4 must follow the column list in createQuery exactly;
                // reordering either side silently writes values into the wrong columns.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getLastActiveTime());
                stmt.bindLong(3, value.getLoginProcessing() ? 1 : 0);
                // offLine has three states: true is stored as 1, false as 0, and null as SQL NULL,
                // so null survives a save and reload instead of turning into false.
                final Integer _tmp = value.getOffLine() == null ? null : (value.getOffLine() ? 1 : 0);
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `AppState` (`id`,`lastActiveTime`,`loginProcessing`,`offLine`) VALUES (?,?,?,?)";
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM AppState";
                return _query;
            }
        };
    }

    @Override
    public void insert(final AppState... value) {
        // Room check made before opening a blocking transaction on this thread.
        database.assertNotSuspendingTransaction();
        // All values in one call commit together: if any bind or insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row from that
        // call.
        database.beginTransaction();
        try {
            insertionAdapter.insert(value);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public AppState get() {
        // Only the row with id 0 is read, so an AppState saved with another id is stored but never
        // returned here; with no such row the result is null.
        final String _sql = "SELECT * FROM AppState WHERE id = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up by name once before reading; a missing column throws
            // instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLastActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActiveTime");
            final int _cursorIndexOfLoginProcessing = CursorUtil.getColumnIndexOrThrow(_cursor, "loginProcessing");
            final int _cursorIndexOfOffLine = CursorUtil.getColumnIndexOrThrow(_cursor, "offLine");
            final AppState _result;
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final long _tmpLastActiveTime;
                _tmpLastActiveTime = _cursor.getLong(_cursorIndexOfLastActiveTime);
                final boolean _tmpLoginProcessing;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfLoginProcessing);
                // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
                _tmpLoginProcessing = _tmp != 0;
                final Boolean _tmpOffLine;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfOffLine)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfOffLine);
                }
                // A NULL column gives a null offLine rather than false, matching how bind stored
                // it.
                _tmpOffLine = _tmp_1 == null ? null : _tmp_1 != 0;
                _result = new AppState(_tmpId,_tmpLastActiveTime,_tmpLoginProcessing,_tmpOffLine);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs even when mapping throws, so the cursor is always closed and the pooled query
            // handed back.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<AppState> observe() {
        final String _sql = "SELECT * FROM AppState WHERE id = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room watches the AppState table and calls the callable again after each change, such as
        // an insert. The false argument means the query is not run inside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"AppState"}, false, new Callable<AppState>() {
            @Override
            public AppState call() throws Exception {
                // The same statement serves every rerun, so only the cursor is closed here; the
                // statement itself is not released.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfLastActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActiveTime");
                    final int _cursorIndexOfLoginProcessing = CursorUtil.getColumnIndexOrThrow(_cursor, "loginProcessing");
                    final int _cursorIndexOfOffLine = CursorUtil.getColumnIndexOrThrow(_cursor, "offLine");
                    final AppState _result;
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final long _tmpLastActiveTime;
                        _tmpLastActiveTime = _cursor.getLong(_cursorIndexOfLastActiveTime);
                        final boolean _tmpLoginProcessing;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfLoginProcessing);
                        _tmpLoginProcessing = _tmp != 0;
                        final Boolean _tmpOffLine;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfOffLine)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfOffLine);
                        }
                        _tmpOffLine = _tmp_1 == null ? null : _tmp_1 != 0;
                        _result = new AppState(_tmpId,_tmpLastActiveTime,_tmpLoginProcessing,_tmpOffLine);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only when the callable is garbage collected, because each rerun of the
                // LiveData query still needs the statement until then.
                _statement.release();
            }
        });
    }

    /**
     * Empty because every column is bound and read by hand as an int, long, boolean or Boolean, so
     * no type converters are involved.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
