/*
 * Builds, signs, checks and parses the version 1 handshake response message. getValue packs
 * version, service key id, mac, exp and atc as inner TLV entries, and the whole message is carried
 * under the RESPONSE_TO_HANDSHAKE tag. sign asks the MacCalculator for mac, atc and exp over a
 * short input built from the service key, then copies them in through the with methods. verifyMac
 * rebuilds that same input and hands the stored mac, atc and exp to the MacVerifier.
 * HandshakeParser turns the nested TLV bytes back into a HandshakeResponse through its builder.
 */
package com.dramevik.keyless.core.vehicle.message.handshake;

import com.dramevik.keyless.core.data.tlv.Tag;
import com.dramevik.keyless.core.data.tlv.Tlv;
import com.dramevik.keyless.core.vehicle.message.SessionData;
import com.dramevik.keyless.core.vehicle.message.Versioned;
import com.dramevik.keyless.core.vehicle.message.Message;
import com.dramevik.keyless.core.vehicle.message.VersionedParser;
import com.dramevik.keyless.core.vehicle.message.structure.VehicleTlvTags;

import java.util.Date;

import org.immutables.value.Value;
import app.bytes.ByteUtils;
import app.keyless.crypto.MacCalculator;
import app.keyless.crypto.MacResult;
import app.keyless.crypto.MacVerifier;

@Value.Immutable
public abstract class HandshakeResponseBase implements SessionData, Versioned, Message, Tlv {
    @Override
    public byte version() {
        return 0x01;
    }

    @Override
    public byte[] getValue() {
        // The parser below matches entries by tag and has no handler for DATA_PROTOCOL_VERSION.
        return Tlv.builder()
                .add(VehicleTlvTags.DATA_PROTOCOL_VERSION, version())
                .add(VehicleTlvTags.DATA_SERVICE_KEY_ID, serviceKeyId())
                .add(VehicleTlvTags.DATA_MAC, mac())
                .add(VehicleTlvTags.DATA_EXP, exp())
                .add(VehicleTlvTags.DATA_ATC, atc())
                .asByteArray();
    }

    @Override
    public byte[] toByteArray() {
        return Tlv.super.toByteArray();
    }

    @Override
    public Tag getTag() {
        return VehicleTlvTags.RESPONSE_TO_HANDSHAKE;
    }

    public abstract int serviceKeyId();

    public abstract HandshakeResponse withMac(byte[] mac);

    /**
     * Each with call returns a new validated instance, so the receiver keeps its old mac, atc and
     * exp.
     */
    public HandshakeResponse sign(MacCalculator macCalculator, byte[] serviceKey, Date time) {
        final MacResult macResult = calculateMac(macCalculator, serviceKey, time);
        return this.withMac(macResult.mac())
                .withAtc(macResult.atc())
                .withExp(macResult.exp());
    }

    // MAC input: message tag and version followed by the given data
    private byte[] buildDataForMac(byte[] serviceKey) {
        // Example: the tag byte and version 0x01 form a two-byte prefix, so a 16-byte service key
        // gives an 18-byte MAC input.
        byte[] dataToSign = {getTag().toByte(), version()};
        return ByteUtils.concat(dataToSign, serviceKey);
    }

    private MacResult calculateMac(MacCalculator macCalculator, byte[] serviceKey, Date time) {
        return macCalculator.calculateMac(buildDataForMac(serviceKey), time);
    }

    /**
     * This uses the same input as sign, so a check made with a different service key uses
     * different MAC input.
     */
    public boolean verifyMac(MacVerifier macVerifier, byte[] serviceKey) {
        return macVerifier.verifyMac(mac(), buildDataForMac(serviceKey), atc(), exp());
    }

    abstract static class HandshakeParser implements VersionedParser.DefaultVersionedParser<HandshakeResponse> {

        @Override
        public HandshakeResponse parse(byte[] data) {
            final HandshakeResponse.HandshakeResponseBuilder builder = HandshakeResponse.builder();

            // The outer parser finds the RESPONSE_TO_HANDSHAKE entry, and its value is parsed
            // again as inner TLV entries that fill the builder.
            Tlv.parser(VehicleTlvTags.resolver())
                    .when(VehicleTlvTags.RESPONSE_TO_HANDSHAKE, tlv ->
                            Tlv.parser(VehicleTlvTags.resolver())
                                    .when(VehicleTlvTags.DATA_ATC, v -> builder.atc(v.getValue()))
                                    .when(VehicleTlvTags.DATA_EXP, v -> builder.exp(v.getValue()))
                                    .when(VehicleTlvTags.DATA_SERVICE_KEY_ID, v -> builder.serviceKeyId((int) v.getObjectValue()))
                                    .when(VehicleTlvTags.DATA_MAC, v -> builder.mac(v.getValue()))
                                    .parse(tlv.getValue())
                    )
                    .parse(data);

            // serviceKeyId is the only required attribute, so build throws IllegalStateException
            // when no DATA_SERVICE_KEY_ID entry was seen.
            return builder.build();
        }

        @Override
        public boolean isSupportedData(byte[] data) {
            // Only the first byte is compared, and an empty array raises
            // ArrayIndexOutOfBoundsException.
            return data[0] == VehicleTlvTags.RESPONSE_TO_HANDSHAKE.toByte();
        }

        @Override
        public byte[] versionData(byte[] data) {
            return ByteUtils.bslice(data, 2, data.length - 2);
        }
    }
}
