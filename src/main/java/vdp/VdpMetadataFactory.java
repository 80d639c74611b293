/*
 * Builds a VdpMetadata from an encoded vehicle message, subject id, active MVK version and
 * transaction info. Any exception during this yields null instead of a value.
 */
package vdp;

import codec.BytesCodec;

import transaction.TransactionInfo;

import vdp.util.VdpApduUtil;

public class VdpMetadataFactory {
    public VdpMetadataFactory() {
    }

    public VdpMetadata create(String encodedVdp, String subjectId, int activeMvkVersion, TransactionInfo info) {
        try {
            byte[] atcFromVdp = this.payloadBytes(encodedVdp, activeMvkVersion);

            // The recovery flag decodes the message again through isTcsMessage.
            return VdpMetadata.builder()
                    .expectedVpcAtc(BytesCodec.encode(atcFromVdp))
                    .recovery(VdpApduUtil.isTcsMessage(encodedVdp))
                    .subjectId(subjectId)
                    .transactionId(info.getId())
                    .transaction(info.getType())
                    .intMvkVersion(activeMvkVersion)
                    .build();
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * A recovery message supplies no ATC, so the version's low 16 bits are used instead. For
     * example, version 3 gives bytes 00 03.
     */
    private byte[] payloadBytes(String encodedVdp, int activeMvkVersion) {
        if(VdpApduUtil.isTcsMessage(encodedVdp) ){
            return VdpApduUtil.intToBytes(activeMvkVersion);
        } else {
            return VdpApduUtil.getAtc(encodedVdp);
        }
    }
}
