/*
 * Models a version-1 vehicle package confirmation that travels as an APDU whose payload is a TLV
 * list of subject id, ATC, VTC, status word, date and MAC. sign computes an AES-CMAC under a key
 * looked up by the VTC and returns a copy that carries it, and verifyMac recomputes the same value
 * and compares. The MAC input is the INS, P1 and P2 bytes followed by the payload's TLV list
 * without the MAC entry, so a change to field order in one builder must be repeated in the other.
 * The nested parser turns raw APDU bytes back into a confirmation and returns null for frames
 * carrying unrecognised tags.
 */
package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

import com.dramevik.keyless.core.data.tlv.Functions.ValueHolder;
import apdu.Apdu;
import app.bytes.ByteUtils;
import app.keyless.crypto.VehicleKeySource;

import com.dramevik.keyless.core.crypto.key.ServiceKey;
import com.dramevik.keyless.core.data.tlv.TlvDispatchParser;
import com.dramevik.keyless.core.data.tlv.Tlv;
import com.dramevik.keyless.core.vehicle.message.VersionedParser;
import com.dramevik.keyless.core.vehicle.message.general.StatusCode;
import com.dramevik.keyless.core.vehicle.message.structure.VehicleTlvTags;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Date;

import org.immutables.value.Value;
import com.dramevik.keyless.core.crypto.CryptoRegistry;

@Value.Immutable
public abstract class VehiclePackageConfirmationV1 implements VdpMessage {

    @Override
    public byte[] payload() {
        // Tag order here is the wire order, and the MAC tag goes last so that every entry before
        // it matches the TLV block that buildDataForMac authenticates.
        return
            (
                Tlv.builder()
                    .add(VehicleTlvTags.DATA_PROTOCOL_VERSION, version())
                    .add(VehicleTlvTags.DATA_SUBJECT_ID, subjectId())
                    .add(VehicleTlvTags.DATA_ATC, atc())
                    .add(VehicleTlvTags.DATA_VTC, vtc())
                    .add(VehicleTlvTags.DATA_STATUS_WORD, status())
                    .add(VehicleTlvTags.DATA_DATE, date())
                    .add(VehicleTlvTags.DATA_MAC, mac())
            ).asByteArray();
    }

    @Override
    public byte version() {
        return 1;
    }

    public abstract byte[] subjectId();

    public abstract byte[] atc();

    public abstract byte[] vtc();

    public abstract StatusCode status();

    public abstract Date date();

    /**
     * Stays an empty array until sign supplies a computed value, so an unsigned instance holds no
     * MAC bytes.
     */
    @Value.Default
    public byte[] mac() {
        return ByteUtils.barr();
    }

    @Override
    public boolean verifyMac(VehicleKeySource vehicleKeySource) {
        // MessageDigest.isEqual does not stop early at the first differing byte, and arrays of
        // different lengths compare false.
        return MessageDigest.isEqual(calculateMac(vehicleKeySource), mac());
    }

    @Override
    public byte[] toByteArray() {
        return VdpMessage.super.toByteArray();
    }

    /**
     * Returns a new instance through the generated withMac copy, and this object keeps its old
     * MAC.
     */
    public VehiclePackageConfirmation sign(VehicleKeySource vehicleKeySource) {
        return withMac(calculateMac(vehicleKeySource));
    }

    private byte[] calculateMac(VehicleKeySource vehicleKeySource) {
        // The key is chosen from the VTC field, so a different VTC gives a MAC under a different
        // key.
        ServiceKey serviceKey = vehicleKeySource.vehicleSyncMacKey(vtc());

        return CryptoRegistry.CryptoContext.cryptoProvider()
            .aesCmac(serviceKey)
            .hash(buildDataForMac())
            .end();
    }

    public abstract VehiclePackageConfirmation withMac(byte[] mac);

    private byte[] buildDataForMac() {
        // CLA is left out of the MAC input but INS, P1 and P2 are covered, so a frame whose P1 is
        // switched between 0 and 1 fails verification.
        return ByteUtils.bconcat(
            ins(),
            p1(),
            p2(),
            Tlv.builder()
                .add(VehicleTlvTags.DATA_PROTOCOL_VERSION, version())
                .add(VehicleTlvTags.DATA_SUBJECT_ID, subjectId())
                .add(VehicleTlvTags.DATA_ATC, atc())
                .add(VehicleTlvTags.DATA_VTC, vtc())
                .add(VehicleTlvTags.DATA_STATUS_WORD, status())
                .add(VehicleTlvTags.DATA_DATE, date())
                .asByteArray()
        );
    }

    @Override
    public String toString() {
        // The Length entry rebuilds the whole TLV payload through payload() just to measure it.
        return
            "VehiclePackageConfirmationV1{" +
                "CLA=" + ByteUtils.b2h(cla()) +
                ", INS=" + ByteUtils.b2h(ins()) +
                ", P1=" + ByteUtils.b2h(p1()) +
                ", P2=" + ByteUtils.b2h(p2()) +
                ", Length=" + payload().length +
                ", subjectId=" + ByteUtils.b2h(subjectId()) +
                ", atc=" + ByteUtils.b2h(atc()) +
                ", vtc=" + ByteUtils.b2h(vtc()) +
                ", date=" + date() +
                ", mac=" + ByteUtils.b2h(mac()) +
                ", status=" + status() +
            '}';
    }

    abstract static class VehiclePackageConfirmationParser implements VersionedParser.DefaultVersionedParser<VehiclePackageConfirmation> {
        @Override
        public VehiclePackageConfirmation parse(byte[] bytes) {
            final Apdu apduFrameData = Apdu.parse(bytes);

            VehiclePackageConfirmation.ConfirmationBuilder builder = VehiclePackageConfirmation.builder();

            ValueHolder<Boolean> unknownTag = new ValueHolder<>(Boolean.FALSE);

            // Each handler writes straight into the shared builder, and the protocol-version tag
            // is accepted but discarded because version() is fixed at 1.
            TlvDispatchParser parser = Tlv.parser(VehicleTlvTags.resolver())
                .when(VehicleTlvTags.DATA_SUBJECT_ID, t -> builder.subjectId(t.getValue()))
                .when(VehicleTlvTags.DATA_ATC, t -> builder.atc(t.getValue()))
                .when(VehicleTlvTags.DATA_VTC, t -> builder.vtc(t.getValue()))
                .when(VehicleTlvTags.DATA_STATUS_WORD, t -> builder.status((StatusCode) t.getObjectValue()))
                .when(VehicleTlvTags.DATA_DATE, t -> builder.date((Date) t.getObjectValue()))
                .when(VehicleTlvTags.DATA_MAC, t -> builder.mac(t.getValue()))
                .when(VehicleTlvTags.DATA_PROTOCOL_VERSION, t -> {
                });
            // The flag lives in a ValueHolder because a lambda cannot assign a local variable.
            parser.unknownTagConsumer(unknowTlvTag -> unknownTag.setValue(true));
            // Only the APDU payload goes through the TLV parser, and P1 and P2 are taken from the
            // frame header when building.
            parser.parse(apduFrameData.payload());

            // A message carrying any unknown tag is rejected
            return unknownTag.getValue() ? null : builder.p1(apduFrameData.p1()).p2(apduFrameData.p2()).build();
        }

        @Override
        public boolean isSupportedData(byte[] data) {
            // At least five bytes are required before bytes 1 to 3 are read, so a short frame is
            // declined instead of throwing.
            return data.length >= 5 && isProcessable(data);
        }

        private boolean isProcessable(byte[] data) {
            // Byte 1 is the INS position of a CLA INS P1 P2 header, and only 0xC0 with a P1 of 0
            // or 1 and a P2 of 0 is accepted.
            return data[1] == (byte) 0xC0
                && isValidP1(data[2])                           // P1
                && data[3] == 0;  // P2
        }

        private boolean isValidP1(byte p1) {
            return p1 == 0 || p1 == 1;
        }
    }
}
