/*
 * Reads and writes VDP metadata rows through the DAO of a MetadataDatabase, always addressing a
 * row by the triple of ATC, recovery flag and subject id. Lookups copy the stored row into a built
 * VdpMetadata value, and saveIfNewer does a read and then a conditional insert through the same
 * DAO.
 */
package com.dramevik.selrotia.metadata.vdp.storage.db;

/**
 * Database based VDP metadata storage.
 */
public final class DatabaseVdpMetadataStore implements queue.RequestQueue {

    public final MetadataDatabase database;
    public final mapping.VdpMetadataMapper mapper;

    public DatabaseVdpMetadataStore(final MetadataDatabase database) {
        this.database = database;
        this.mapper = new mapping.VdpMetadataMapper();
    }

    @Override
    public vdp.VdpMetadata findVdpMetadata(final String expectedAtc, final boolean isRecovery, final String subjectId) {
        // A null result means no row matched the triple; otherwise the stored traceId is returned
        // as the transactionId of the built value.
        final VdpMetadataEntity entity = database.vdpMetadataDao().findByKey(expectedAtc, isRecovery, subjectId);

        if (entity == null) {
            return null;
        }

        return vdp.VdpMetadata.builder()
                .expectedVpcAtc(entity.getAtc())
                .recovery(entity.isRecovery())
                .subjectId(entity.getSubjectId())
                .transactionId(entity.getTraceId())
                .transaction(entity.getTransaction())
                .intMvkVersion(entity.getIntMvkVersion())
                .build();
    }

    @Override
    public void saveVdpMetadata(final vdp.VdpMetadata vdpMetadata) {
        database.vdpMetadataDao().deleteByKey(vdpMetadata.getExpectedVpcAtc(), vdpMetadata.isRecovery(), vdpMetadata.getSubjectId());
    }

    @Override
    public void saveIfNewer(final vdp.VdpMetadata vdpMetadata) {
        final VdpMetadataEntity existing = database
                .vdpMetadataDao()
                .findByKey(vdpMetadata.getExpectedVpcAtc(), vdpMetadata.isRecovery(), vdpMetadata.getSubjectId());

        // With a stored intMvkVersion of 5, an incoming 5 or 6 is inserted and replaces it, while
        // an incoming 4 leaves the row untouched.
        if (existing == null || existing.getIntMvkVersion() <= vdpMetadata.getIntMvkVersion()) {
            database.vdpMetadataDao().insert(new VdpMetadataEntity(vdpMetadata));
        }
    }

}
