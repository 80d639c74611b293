/*
 * Binds a VdpMetadataEntity onto a single INSERT statement for Room, one placeholder per column in
 * the order given by the query. VdpMetadataDao calls it inside its own transaction.
 */
package com.dramevik.selrotia.metadata.vdp.storage.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class VdpMetadataInsertionAdapter extends EntityInsertionAdapter<VdpMetadataEntity> {
    @Override
    public final String createQuery() {
        // OR REPLACE makes SQLite delete a row that conflicts on a key or unique constraint before
        // inserting, so a write never fails on such a clash.
        return "INSERT OR REPLACE INTO `VdpMetadataEntity` (`atc`,`recovery`,`subjectId`,`intMvkVersion`,`traceId`,`transaction`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, VdpMetadataEntity value) {
        final VdpMetadataEntity entity = value;
        // Placeholder positions 1 to 6 follow the column list in createQuery; null strings become
        // SQL NULL and recovery becomes 1 or 0.
        if (entity.getAtc() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, entity.getAtc());
        }
        stmt.bindLong(2, entity.isRecovery() ? 1L : 0L);
        if (entity.getSubjectId() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, entity.getSubjectId());
        }
        stmt.bindLong(4, entity.getIntMvkVersion());
        if (entity.getTraceId() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, entity.getTraceId());
        }
        if (entity.getTransaction() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, entity.getTransaction());
        }
    }

    public VdpMetadataInsertionAdapter(RoomDatabase database) {
        super(database);
    }
}
