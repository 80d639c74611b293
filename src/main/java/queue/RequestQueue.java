package queue;

import vdp.VdpMetadata;

/**
 * The metadata of the data packages sent to the card, by expected ATC, recovery flag and subject
 * id.
 */
public interface RequestQueue {

    VdpMetadata findVdpMetadata(String expectedAtc, boolean isRecovery, String subjectId);

    void saveVdpMetadata(VdpMetadata vdpMetadata);

    void saveIfNewer(VdpMetadata vdpMetadata);

    /**
     * Keeps the metadata of a package about to be sent, unless a newer one is kept already.
     */
    default void enqueue(VdpMetadata vdpMetadata) {
        saveIfNewer(vdpMetadata);
    }
}
