/*
 * Runs Room queries against the VdpMetadataEntity table, where each call takes the row key as ATC,
 * recovery flag and subject id. Reads use a pooled RoomSQLiteQuery and map the first cursor row
 * onto a fresh entity. Inserts go through the insertion adapter, and deletes reuse one shared
 * compiled statement. Each write runs in its own transaction, and every pooled query or statement
 * is released in a finally block.
 */
package com.dramevik.selrotia.metadata.vdp.storage.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class VdpMetadataDao implements CompromiseSender {

    public final RoomDatabase database;
    public final VdpMetadataInsertionAdapter insertionAdapter;
    public final VdpMetadataDeleteStatement deleteStatement;

    public VdpMetadataDao(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new VdpMetadataInsertionAdapter(database);
        this.deleteStatement = new VdpMetadataDeleteStatement(database);
    }

    @Override
    public final VdpMetadataEntity findByKey(final String atc, final boolean isRecovery, final String subjectId) {
        // The 3 passed to acquire is the number of bind arguments, which matches the three
        // placeholders in the SQL.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM VdpMetadataEntity WHERE atc=? AND recovery=? AND subjectId=?",
                3);
        // A null key part is bound as SQL NULL, and `atc=NULL` is never true in SQL, so such a
        // lookup finds no row.
        if (atc == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, atc);
        }
        // The recovery flag is stored as an integer, 1 for true and 0 for false, which is how it
        // is read back below.
        query.bindLong(2, isRecovery ? 1L : 0L);
        if (subjectId == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, subjectId);
        }
        // Room's check that this blocking call is not running inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        VdpMetadataEntity entity = null;
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Column indexes are resolved by name before any row is read, and
            // getColumnIndexOrThrow throws if the table lacks one of these columns.
            final int atcIndex = CursorUtil.getColumnIndexOrThrow(cursor, "atc");
            final int recoveryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recovery");
            final int subjectIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subjectId");
            final int intMvkVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "intMvkVersion");
            final int traceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "traceId");
            final int transactionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "transaction");
            // Only the first row is read, so an empty cursor leaves entity null and that null is
            // returned.
            if (cursor.moveToFirst()) {
                entity = new VdpMetadataEntity();
                entity.setAtc(cursor.isNull(atcIndex) ? null : cursor.getString(atcIndex));
                entity.setRecovery(cursor.getInt(recoveryIndex) != 0);
                entity.setSubjectId(cursor.isNull(subjectIdIndex) ? null : cursor.getString(subjectIdIndex));
                entity.setIntMvkVersion(cursor.getInt(intMvkVersionIndex));
                entity.setTraceId(cursor.isNull(traceIdIndex) ? null : cursor.getString(traceIdIndex));
                entity.setTransaction(cursor.isNull(transactionIndex) ? null : cursor.getString(transactionIndex));
            }
        } finally {
            // Closing the cursor and releasing the query in finally returns the pooled query even
            // when reading a column throws.
            cursor.close();
            query.release();
        }
        return entity;
    }

    @Override
    public final Long insert(final VdpMetadataEntity vdpMetadataEntity) {
        database.assertNotSuspendingTransaction();
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back; the returned Long is the new row id.
        database.beginTransaction();
        try {
            final long id = insertionAdapter.insertAndReturnId(vdpMetadataEntity);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void deleteByKey(final String atc, final boolean isRecovery, final String subjectId) {
        database.assertNotSuspendingTransaction();
        // The shared statement must be released after use, which the finally block does even when
        // the delete fails.
        final SupportSQLiteStatement statement = deleteStatement.acquire();
        if (atc == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, atc);
        }
        statement.bindLong(2, isRecovery ? 1L : 0L);
        if (subjectId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, subjectId);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(statement);
        }
    }

}
