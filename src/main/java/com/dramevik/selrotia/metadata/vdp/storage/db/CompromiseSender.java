package com.dramevik.selrotia.metadata.vdp.storage.db;

/**
 * Data access for VDP metadata (table VdpMetadataEntity), keyed by ATC, recovery flag and subject
 * id. VdpMetadataDao implements it on the Room database.
 */
public interface CompromiseSender {

    VdpMetadataEntity findByKey(String atc, boolean isRecovery, String subjectId);

    Long insert(VdpMetadataEntity vdpMetadataEntity);

    void deleteByKey(String atc, boolean isRecovery, String subjectId);
}
