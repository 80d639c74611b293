package com.dramevik.selrotia.metadata.vdp.storage.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One row of VDP metadata: what is expected back for a data package sent to the card (its ATC),
 * for which subject, with which master key version and transaction.
 */
@Data
@NoArgsConstructor
@Entity(primaryKeys = {"atc", "recovery", "subjectId"})
public class VdpMetadataEntity {
    @NonNull
    private String atc;
    private boolean recovery;
    @NonNull
    private String subjectId;
    private int intMvkVersion;
    private String traceId;
    private String transaction;

    public VdpMetadataEntity(vdp.VdpMetadata vdpMetadata) {
        this.atc = vdpMetadata.getExpectedVpcAtc();
        this.recovery = vdpMetadata.isRecovery();
        this.subjectId = vdpMetadata.getSubjectId();
        this.intMvkVersion = vdpMetadata.getIntMvkVersion();
        this.traceId = vdpMetadata.getTransactionId();
        this.transaction = vdpMetadata.getTransaction();
    }
}
