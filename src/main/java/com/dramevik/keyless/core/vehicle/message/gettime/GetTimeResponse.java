package com.dramevik.keyless.core.vehicle.message.gettime;

import com.dramevik.keyless.core.crypto.key.ServiceKey;
import com.dramevik.keyless.core.data.tlv.Tag;
import com.dramevik.keyless.core.data.tlv.Tlv;
import com.dramevik.keyless.core.vehicle.message.Message;
import com.dramevik.keyless.core.vehicle.message.MessageSigner;
import com.dramevik.keyless.core.vehicle.message.Versioned;
import com.dramevik.keyless.core.vehicle.message.VersionedParser;
import com.dramevik.keyless.core.vehicle.message.structure.VehicleTlvTags;

import crypto.CryptoContext;
import app.keyless.crypto.VehicleKeySource;
import app.bytes.ByteUtils;

import org.immutables.value.Value;

@Value.Immutable
public abstract class GetTimeResponse implements Versioned, Message, Tlv, MessageSigner {
    @Override
    public Tag getTag() {
        return VehicleTlvTags.RESPONSE_TO_GET_TIME;
    }

    @Override
    public byte version() {
        return 1;
    }

    public abstract byte[] date();

    public abstract byte[] atc();

    /**
     * Empty until sign() fills it. An unsigned instance still emits a DATA_MAC field in getValue.
     */
    @Value.Default
    public byte[] mac() {
        return ByteUtils.barr();
    }

    public abstract GetTimeResponseV1 withMac(byte[] mac);

    @Override
    public byte[] getValue() {
        return Tlv.builder()
                .add(VehicleTlvTags.DATA_PROTOCOL_VERSION, version())
                .add(VehicleTlvTags.DATA_DATE, date())
                .add(VehicleTlvTags.DATA_ATC, atc())
                .add(VehicleTlvTags.DATA_MAC, mac())
                .asByteArray();
    }

    @Override
    public byte[] toByteArray() {
        return Tlv.super.toByteArray();
    }

    @Override
    public GetTimeResponseV1 sign(VehicleKeySource vehicleKey, byte[] deviceChallenge) {
        // The MAC key is derived from this response's ATC, so changing atc after signing
        // invalidates the MAC.
        ServiceKey macKey = vehicleKey.vehicleMacKey(atc());
        // The MAC covers the response tag followed by the signed TLV fields (without the MAC itself)
        byte[] data = ByteUtils.bconcat(getTag().toByte(),
                Tlv.builder()
                        .add(VehicleTlvTags.DATA_PROTOCOL_VERSION, version())
                        .add(VehicleTlvTags.DATA_SUBJECT_ID, vehicleKey.subjectId())
                        .add(VehicleTlvTags.DATA_DEVICE_CHALLENGE, deviceChallenge)
                        .add(VehicleTlvTags.DATA_DATE, date())
                        .add(VehicleTlvTags.DATA_ATC, atc()).asByteArray());

        // The subject ID and device challenge are signed but not carried in getValue, so the
        // verifier must supply the same values.
        byte[] mac = CryptoContext.cryptoProvider().aesCmac(macKey).hash(data).end();
        // Returns a new instance; this one keeps its original MAC.
        return withMac(mac);
    }

    abstract static class GetTimeResponseParser implements VersionedParser.DefaultVersionedParser<GetTimeResponseV1> {
        @Override
        public boolean isSupportedData(byte[] data) {
            // Only the outer tag byte is checked, and data must be non-empty.
            return data[0] == VehicleTlvTags.RESPONSE_TO_GET_TIME.toByte();
        }

        @Override
        public GetTimeResponseV1 parse(byte[] data) {
            GetTimeResponseV1.Builder builder = GetTimeResponseV1.builder();
            // Fields are read only inside a RESPONSE_TO_GET_TIME wrapper. The MAC is taken as is
            // and not verified here.
            Tlv.parser(VehicleTlvTags.resolver())
                    .when(VehicleTlvTags.RESPONSE_TO_GET_TIME, tlv -> Tlv.parser(VehicleTlvTags.resolver())
                            .when(VehicleTlvTags.DATA_DATE, t -> builder.date(t.getValue()))
                            .when(VehicleTlvTags.DATA_ATC, t -> builder.atc(t.getValue()))
                            .when(VehicleTlvTags.DATA_MAC, t -> builder.mac(t.getValue()))
                            .parse(tlv.getValue())
                    ).parse(data);

            return builder.build();
        }

        @Override
        public byte[] versionData(byte[] data) {
            // Skips the tag byte and one length byte, so a 10-byte message yields its last 8
            // bytes.
            return ByteUtils.bslice(data, 2, data.length - 2);
        }

        public abstract GetTimeResponseParser date(byte... value);
        public abstract GetTimeResponseParser atc(byte... value);
        public abstract GetTimeResponseParser mac(byte... value);
    }
}
