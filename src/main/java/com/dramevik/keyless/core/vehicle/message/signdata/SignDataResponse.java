package com.dramevik.keyless.core.vehicle.message.signdata;

import CryptoRegistry.CryptoContext;
import app.bytes.ByteUtils;
import app.keyless.crypto.MacCalculator;
import app.keyless.crypto.MacResult;
import app.keyless.crypto.MacVerifier;

import com.dramevik.keyless.core.crypto.key.ServiceKey;
import com.dramevik.keyless.core.data.tlv.Tag;
import com.dramevik.keyless.core.data.tlv.Tlv;
import com.dramevik.keyless.core.vehicle.message.Message;
import com.dramevik.keyless.core.vehicle.message.SessionData;
import com.dramevik.keyless.core.vehicle.message.Versioned;
import com.dramevik.keyless.core.vehicle.message.VersionedParser;
import com.dramevik.keyless.core.vehicle.message.structure.VehicleTlvTags;

import java.util.Date;

import org.immutables.value.Value;

/**
 * Two-stage MAC: the MacCalculator yields a temporary key, then AES-CMAC under that key covers the
 * payload.
 */
@Value.Immutable
public abstract class SignDataResponse implements SessionData, Message, Versioned, Tlv {
    @Override
    public byte version() {
        return 1;
    }

    @Override
    public Tag getTag() {
        return VehicleTlvTags.RESPONSE_TO_SIGN_DATA;
    }

    public abstract int serviceKeyId();

    abstract byte[] payload();

    @Value.Default
    byte[] deviceChallenge() {
        return ByteUtils.barr();
    }

    @Override
    public byte[] toByteArray() {
        return Tlv.super.toByteArray();
    }

    @Override
    public byte[] getValue() {
        return Tlv.builder()
            .add(VehicleTlvTags.DATA_PROTOCOL_VERSION, version())
            .add(VehicleTlvTags.DATA_SERVICE_KEY_ID, serviceKeyId())
            .add(VehicleTlvTags.DATA_MAC, mac())
            .add(VehicleTlvTags.DATA_EXP, exp())
            .add(VehicleTlvTags.DATA_ATC, atc())
            .add(VehicleTlvTags.DATA_DEVICE_CHALLENGE, deviceChallenge())
            .add(VehicleTlvTags.DATA_PAYLOAD, payload())
            .asByteArray();
    }

    /**
     * The ATC and expiry from the calculator and the challenge are stored with the MAC, so a
     * verifier can rebuild the same temporary key.
     */
    public SignDataResponse2 sign(MacCalculator macCalculator, byte[] challenge, Date startDate) {
        MacResult tmpMacKey = calculateTmpMacKey(macCalculator, challenge, startDate);
        byte[] mac = calculateMacFromTmpMacKey(tmpMacKey.mac());
        return withMac(mac).withAtc(tmpMacKey.atc()).withExp(tmpMacKey.exp()).withDeviceChallenge(challenge);
    }

    public abstract SignDataResponse2 withMac(byte[] mac);

    private MacResult calculateTmpMacKey(MacCalculator macCalculator, byte[] challenge, Date startDate) {
        return macCalculator.calculateMac(buildDataForTmpMacKey(challenge), startDate);
    }

    /**
     * Uses the stored ATC and expiry. The challenge must be the one used when signing, or the
     * check fails.
     */
    public boolean verifyMac(MacVerifier macVerifier, byte[] challenge) {
        return macVerifier.verifyMac(mac(), buildDataForTmpMacKey(challenge), atc(), exp(),
            challengeMacKey -> calculateMacFromTmpMacKey(challengeMacKey)
        );
    }

    private byte[] calculateMacFromTmpMacKey(byte[] tmpMacKey) {
        return CryptoContext.cryptoProvider()
            .aesCmac(ServiceKey.plaintextKey(tmpMacKey))
            .hash(buildDataForMac())
            .end();
    }


    /**
     * Only the DATA_PAYLOAD TLV goes into this MAC; serviceKeyId and the other fields are not part
     * of this input.
     */
    private byte[] buildDataForMac() {
        return Tlv.builder()
            .add(VehicleTlvTags.DATA_PAYLOAD, payload())
            .asByteArray();
    }

    /**
     * Tag byte, version byte, then the challenge: a 16-byte challenge gives 18 bytes.
     */
    private byte[] buildDataForTmpMacKey(byte[] challenge) {
        return ByteUtils.concat(
            new byte[]{getTag().toByte(), version()},
            challenge
        );
    }

    abstract static class SignDataResponseParser implements VersionedParser.DefaultVersionedParser<SignDataResponse2> {
        @Override
        public SignDataResponse2 parse(byte[] bytes) {
            final SignDataResponse2.Builder builder = SignDataResponse2.builder();

            // Fields are read only from inside a RESPONSE_TO_SIGN_DATA TLV; anything outside it is
            // not used.
            Tlv.parser(VehicleTlvTags.resolver())
                .when(VehicleTlvTags.RESPONSE_TO_SIGN_DATA, signDataTlv ->
                    Tlv.parser(VehicleTlvTags.resolver())
                        .when(VehicleTlvTags.DATA_SERVICE_KEY_ID, t -> builder.serviceKeyId((Integer) t.getObjectValue()))
                        .when(VehicleTlvTags.DATA_MAC, t -> builder.mac(t.getValue()))
                        .when(VehicleTlvTags.DATA_EXP, t -> builder.exp(t.getValue()))
                        .when(VehicleTlvTags.DATA_ATC, t -> builder.atc(t.getValue()))
                        .when(VehicleTlvTags.DATA_DEVICE_CHALLENGE, t -> builder.deviceChallenge(t.getValue()))
                        .when(VehicleTlvTags.DATA_PAYLOAD, t -> builder.payload(t.getValue()))
                        .parse(signDataTlv.getValue())
                )
                .parse(bytes);

            return builder.build();
        }

        @Override
        public boolean isSupportedData(byte[] data) {
            // Only the leading tag byte decides support.
            return data[0] == VehicleTlvTags.RESPONSE_TO_SIGN_DATA.toByte();
        }

        @Override
        public byte[] versionData(byte[] data) {
            // Drops the two leading bytes before the rest is handed on.
            return ByteUtils.bslice(data, 2, data.length - 2);
        }
    }
}
