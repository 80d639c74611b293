package com.dramevik.keyless.core.vehicle.message.gettime;

import app.keyless.crypto.VehicleKeySource;

import Functions.ValueHolder;

import apdu.Apdu;

import app.bytes.ByteUtils;

import cryptoprovider.CryptoProviders;

import com.dramevik.keyless.core.crypto.key.ServiceKey;
import com.dramevik.keyless.core.data.tlv.Tlv;
import com.dramevik.keyless.core.data.tlv.TlvDispatchParser;
import com.dramevik.keyless.core.vehicle.message.AuthenticatedMessage;
import com.dramevik.keyless.core.vehicle.message.Versioned;
import com.dramevik.keyless.core.vehicle.message.VersionedParser;
import com.dramevik.keyless.core.vehicle.message.structure.VehicleTlvTags;

import java.security.MessageDigest;

import org.immutables.value.Value;

/**
 * Vehicle time service request v1.
 */
@Value.Immutable
public abstract class AbstractGetTimeRequestV1 implements Versioned, AuthenticatedMessage, Apdu {

    @Override
    public byte version() {
        return 1;
    }

    /**
     * Subject id.
     * 
     * @return subject id
     */
    public abstract byte[] subjectId();

    /**
     * VTC, also used to derive the vehicle sync MAC key.
     * 
     * @return VTC
     */
    public abstract byte[] vtc();

    /**
     * Device challenge.
     * 
     * @return device challenge
     */
    public abstract byte[] deviceChallenge();

    /**
     * Copy of this request with the given vehicle sync MAC.
     * 
     * @return copy with the given MAC
     */
    public abstract GetTimeRequestV1 withMac(byte... mac);

    /**
     * Empty by default, so a request can be built and then signed.
     */
    @Value.Default
    public byte[] mac() {
        return ByteUtils.barr();
    }

    @Override
    public byte[] payload() {
        return Tlv.builder()
                .add(VehicleTlvTags.DATA_PROTOCOL_VERSION, version())
                .add(VehicleTlvTags.DATA_SUBJECT_ID, subjectId())
                .add(VehicleTlvTags.DATA_VTC, vtc())
                .add(VehicleTlvTags.DATA_DEVICE_CHALLENGE, deviceChallenge())
                .add(VehicleTlvTags.DATA_MAC, mac())
                .asByteArray();
    }

    @Override
    public byte ins() {
        return (byte) 0xF0;
    }

    @Override
    public byte[] toByteArray() {
        return Apdu.super.toByteArray();
    }

    private byte[] calculateMac(final VehicleKeySource keySource) {
        final ServiceKey vtcMac = keySource.vehicleSyncMacKey(vtc());
        // The MAC covers ins, p1 and p2 plus the TLV payload without the MAC tag. Any change to
        // this field order or content must match the payload() layout, or existing signatures stop
        // verifying.
        final byte[] message = ByteUtils.bconcat(
                ins(), p1(), p2(),
                Tlv.builder()
                        .add(VehicleTlvTags.DATA_PROTOCOL_VERSION, version())
                        .add(VehicleTlvTags.DATA_SUBJECT_ID, subjectId())
                        .add(VehicleTlvTags.DATA_VTC, vtc())
                        .add(VehicleTlvTags.DATA_DEVICE_CHALLENGE, deviceChallenge())
                        .asByteArray());
        // AES-CMAC under a key derived from the VTC, so requests with different VTC values are
        // signed with different keys.
        return CryptoProviders.cryptoProvider().aesCmac(vtcMac).hash(message).end();
    }

    @Override
    public boolean verifyMac(final VehicleKeySource vehicleKeySource) {
        final byte[] calculatedMac = calculateMac(vehicleKeySource);
        // Constant-time comparison. An unsigned request carries the empty default MAC, which does
        // not match a real CMAC.
        return MessageDigest.isEqual(calculatedMac, mac());
    }

    public AbstractGetTimeRequestV1 sign(final VehicleKeySource vehicleKeySource) {
        // Returns a signed copy and leaves this instance unchanged.
        return withMac(calculateMac(vehicleKeySource));
    }

    abstract static class Parser implements VersionedParser.DefaultVersionedParser<GetTimeRequestV1> {

        @Override
        public boolean isSupportedData(final byte[] packet) {
            // Five bytes is the minimum length accepted, which also covers the indices read below.
            return packet.length >= 5 && isProcessable(packet);
        }

        private boolean isProcessable(final byte[] packet) {
            // Byte 1 must equal ins() and both p1 and p2 must be zero. Keep this in step with
            // ins().
            return packet[1] == (byte) 0xF0 && packet[2] == 0x00 && packet[3] == 0x00;
        }

        /**
         * Returns null when the payload holds an unknown tag.
         */
        @Override
        public GetTimeRequestV1 parse(byte[] data) {
            final Apdu ble = Apdu.parse(data);
            final GetTimeRequestV1.Builder builder = GetTimeRequestV1.builder();
            final TlvDispatchParser parser = Tlv.parser(VehicleTlvTags.resolver())
                    .when(VehicleTlvTags.DATA_SUBJECT_ID, t -> builder.subjectId(t.getValue()))
                    .when(VehicleTlvTags.DATA_VTC, t -> builder.vtc(t.getValue()))
                    .when(VehicleTlvTags.DATA_DEVICE_CHALLENGE, t -> builder.deviceChallenge(t.getValue()))
                    .when(VehicleTlvTags.DATA_MAC, t -> builder.mac(t.getValue()))
                    .when(VehicleTlvTags.DATA_PROTOCOL_VERSION, t -> {
                    });
            final ValueHolder<Boolean> unknownTagHolder = new ValueHolder<>(Boolean.FALSE);
            parser.unknownTagConsumer(it -> unknownTagHolder.setValue(Boolean.TRUE));
            parser.parse(ble.payload());
            // Returns null on any unknown tag. build() throws if subjectId, vtc or deviceChallenge
            // is absent.
            return unknownTagHolder.getValue() ? null : builder.build();
        }

        public abstract Parser vtc(byte... vtc);

        public abstract Parser subjectId(byte... subjectId);

        public abstract Parser mac(byte... mac);

        public abstract Parser deviceChallenge(byte... deviceChallenge);
    }
}
