/*
 * Holds the compiled DELETE that VdpMetadataDao reuses through acquire and release, matching a row
 * on ATC, recovery flag and subject id.
 */
package com.dramevik.selrotia.metadata.vdp.storage.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class VdpMetadataDeleteStatement extends SharedSQLiteStatement {
    public VdpMetadataDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM VdpMetadataEntity WHERE atc=? AND recovery=? AND subjectId=?";
    }
}
