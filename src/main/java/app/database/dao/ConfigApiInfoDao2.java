/*
 * Persists a single ConfigApiInfo record in SQLite through Room. The constructor prepares an
 * upsert adapter and a reusable delete statement, and the overridden DAO methods run them inside
 * transactions on the shared RoomDatabase. insert binds ten columns per entity, get reads back
 * only the row whose id is 0, and deleteAll clears the whole table. Because get looks up id 0
 * alone, rows stored under any other id can be written by insert but are never returned here. Each
 * method first checks that it is not being called from inside a suspending transaction.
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

import app.entities.ConfigApiInfo;

import java.util.Collections;
import java.util.List;

public final class ConfigApiInfoDao2 extends ConfigApiInfoDao {

    /**
     * Shared by both prepared statements built in the constructor; every method opens and ends its
     * transactions on it.
     */
    private final RoomDatabase db;
    /**
     * Compiled once and reused: deleteAll acquires it and must release it afterwards so later
     * calls can take it again.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    private final EntityInsertionAdapter<ConfigApiInfo> insertionAdapter;

    public ConfigApiInfoDao2(final RoomDatabase db) {

        this.db = db;
        // With INSERT OR REPLACE, a row that clashes on a unique key, such as an existing id, is
        // replaced instead of raising an error, so inserting id 0 twice leaves one row holding the
        // second set of values.
        this.insertionAdapter = new EntityInsertionAdapter<ConfigApiInfo>(db) {

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ConfigApiInfo` (`id`,`authz`,`token`,`refresh`,`revoke`,"
                        + "`userinfo`,`reject`,`federation`,`helpUrl`,`scope`) "
                        + "VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ConfigApiInfo value) {

                // Placeholders are 1-based and follow the column list order: id is 1, authz 2, on
                // through scope at 10, so the SQL and these indexes must change together.
                stmt.bindLong(1, value.getId());

                // Each nullable string is bound as SQL NULL when absent, because bindString
                // rejects null; get turns NULL back into null.
                if (value.getAuthz() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAuthz());
                }

                if (value.getToken() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getToken());
                }

                if (value.getRefresh() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getRefresh());
                }

                if (value.getRevoke() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getRevoke());
                }

                if (value.getUserinfo() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getUserinfo());
                }

                if (value.getReject() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getReject());
                }

                if (value.getFederation() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFederation());
                }

                if (value.getHelpUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getHelpUrl());
                }

                if (value.getScope() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getScope());
                }
            }
        };

        this.deleteAllStatement = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                return "DELETE FROM ConfigApiInfo";
            }
        };
    }

    @Override
    public void deleteAll() {

        // Room forbids blocking DAO calls on a thread that holds a suspending transaction, and
        // this call fails fast in that case.
        this.db.assertNotSuspendingTransaction();

        final SupportSQLiteStatement statement = this.deleteAllStatement.acquire();

        // The delete runs in its own transaction: setTransactionSuccessful is reached only when
        // executeUpdateDelete returns, and endTransaction without it rolls the change back.
        this.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Released after the transaction ends, including on failure, so the shared statement
            // is always handed back.
            this.deleteAllStatement.release(statement);
        }
    }

    @Override
    public ConfigApiInfo get() {

        // Only the row with id 0 is read, and get returns null when it does not exist, for example
        // straight after deleteAll.
        final String sql = "SELECT * FROM ConfigApiInfo WHERE id = 0";
        // Zero bound arguments, since the id is written directly into the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);

        this.db.assertNotSuspendingTransaction();

        ConfigApiInfo info = null;
        final Cursor cursor = DBUtil.query(this.db, _statement, false, null);

        try {
            // Columns are found by name, so a table missing any of them throws here rather than
            // reading the wrong field.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int authzIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authz");
            final int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
            final int refreshIndex = CursorUtil.getColumnIndexOrThrow(cursor, "refresh");
            final int revokeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "revoke");
            final int userinfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userinfo");
            final int rejectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reject");
            final int federationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "federation");
            final int helpUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "helpUrl");
            final int scopeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scope");

            // At most one row is read; moveToFirst is false on an empty result, which leaves info
            // null.
            if (cursor.moveToFirst()) {

                final int id = cursor.getInt(idIndex);
                final String authz;
                if (cursor.isNull(authzIndex)) {
                    authz = null;
                } else {
                    authz = cursor.getString(authzIndex);
                }
                final String token;
                if (cursor.isNull(tokenIndex)) {
                    token = null;
                } else {
                    token = cursor.getString(tokenIndex);
                }
                final String refresh;
                if (cursor.isNull(refreshIndex)) {
                    refresh = null;
                } else {
                    refresh = cursor.getString(refreshIndex);
                }
                final String revoke;
                if (cursor.isNull(revokeIndex)) {
                    revoke = null;
                } else {
                    revoke = cursor.getString(revokeIndex);
                }
                final String userinfo;
                if (cursor.isNull(userinfoIndex)) {
                    userinfo = null;
                } else {
                    userinfo = cursor.getString(userinfoIndex);
                }
                final String reject;
                if (cursor.isNull(rejectIndex)) {
                    reject = null;
                } else {
                    reject = cursor.getString(rejectIndex);
                }
                final String federation;
                if (cursor.isNull(federationIndex)) {
                    federation = null;
                } else {
                    federation = cursor.getString(federationIndex);
                }
                final String helpUrl;
                if (cursor.isNull(helpUrlIndex)) {
                    helpUrl = null;
                } else {
                    helpUrl = cursor.getString(helpUrlIndex);
                }
                final String scope;
                if (cursor.isNull(scopeIndex)) {
                    scope = null;
                } else {
                    scope = cursor.getString(scopeIndex);
                }
                info = new ConfigApiInfo(id, authz, token, refresh, revoke, userinfo, reject, federation, helpUrl, scope);
            }

        } finally {
            // Both are freed in finally so the cursor and the pooled query are released even when
            // a column lookup throws.
            cursor.close();
            _statement.release();
        }

        return info;
    }

    /**
     * All given entities are upserted in one transaction, so if any one fails, none of them is
     * stored; an empty call writes nothing.
     */
    @Override
    public void insert(final ConfigApiInfo... oneId) {

        this.db.assertNotSuspendingTransaction();

        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(oneId);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Reports no type converters: every column here maps directly to an int or a String.
     */
    public static List<java.lang.Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
