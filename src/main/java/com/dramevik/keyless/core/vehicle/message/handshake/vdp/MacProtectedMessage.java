/*
 * Builds, serializes, parses and authenticates an INS 0xD0 command whose data is an AES-encrypted
 * date and counter package protected by an AES-CMAC. When sending, withData encrypts the
 * serialized DateCounterData and then computes the MAC over INS, P1, P2 and the version and
 * ciphertext TLVs. The frame is the APDU with its TLV payload, followed by a success status word.
 * When receiving, the builder checks that the frame fits exactly and ends in success before
 * copying the ciphertext and MAC. verifyMac and decryptData then use the same service key.
 */
package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

import apdu.Apdu;
import app.bytes.ByteUtils;

import com.dramevik.keyless.core.crypto.key.ServiceKey;
import com.dramevik.keyless.core.data.tlv.Tlv;
import com.dramevik.keyless.core.vehicle.message.Message;
import com.dramevik.keyless.core.vehicle.message.VersionedParser;
import com.dramevik.keyless.core.vehicle.message.Versioned;
import com.dramevik.keyless.core.vehicle.message.general.StatusCode;
import com.dramevik.keyless.core.vehicle.message.structure.VehicleTlvTags;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Date;

import org.immutables.value.Value;
import com.dramevik.keyless.core.crypto.CryptoRegistry;

@Value.Immutable
public abstract class MacProtectedMessage implements Versioned, Message, Apdu {
    @Override
    public byte[] payload() {
        return Tlv.builder()
                .add(VehicleTlvTags.DATA_PROTOCOL_VERSION, version())
                .add(VehicleTlvTags.DATA_PACKAGE_ENCRYPTED, dataPackageEncrypted())
                .add(VehicleTlvTags.DATA_MAC, mac())
                .asByteArray();
    }

    /**
     * Defaults to an empty array so that build() succeeds before any MAC exists, which withData
     * relies on; until a MAC is set, payload() carries an empty MAC TLV.
     */
    @Value.Default
    public byte[] mac() {
        return ByteUtils.barr();
    }

    public abstract byte[] dataPackageEncrypted();

    /**
     * Decrypts the ciphertext with AES-CBC and PKCS#7 padding under the given key, then reads the
     * date and counter TLVs from the plaintext.
     */
    public MvkRecoveryDataPackage decryptData(ServiceKey key) {
        return parseData(CryptoRegistry.CryptoContext.cryptoProvider().aes().cbcPkcs7(key).decrypt(dataPackageEncrypted()));
    }

    private MvkRecoveryDataPackage parseData(byte[] dataPackage) {
        return DateCounterData.fromByteArray(dataPackage);
    }

    public boolean verifyMac(ServiceKey key) {
        // The MAC is recomputed from the current fields and compared in constant time. A different
        // key, or a changed INS, P1, P2, version or encrypted package, gives false.
        return MessageDigest.isEqual(calculateMac(key), mac());
    }

    /**
     * Recomputes the MAC under the key and returns a copy carrying it.
     */
    public MvkRecoveryDataPackage2 sign(ServiceKey key) {
        return withMac(calculateMac(key));
    }

    /**
     * AES-CMAC under the service key over the bytes from buildDataForMac, so signing and verifying
     * use the same input layout.
     */
    protected byte[] calculateMac(ServiceKey key) {
        return CryptoRegistry.CryptoContext.cryptoProvider()
                .aesCmac(key)
                .hash(buildDataForMac())
                .end();
    }

    // The MAC covers the header bytes and the TLV data, without the MAC itself
    private byte[] buildDataForMac() {
        return ByteUtils.bconcat(
                ins(), p1(), p2(),
                Tlv.builder()
                        .add(VehicleTlvTags.DATA_PROTOCOL_VERSION, version())
                        .add(VehicleTlvTags.DATA_PACKAGE_ENCRYPTED, dataPackageEncrypted())
                        .asByteArray()
        );
    }

    @Override
    public byte version() {
        return 0x01;
    }

    @Override
    public byte ins() {
        return (byte) 0xD0;
    }

    public StatusCode status() {
        return StatusCode.SUCCESS;
    }

    public abstract MvkRecoveryDataPackage2 withMac(byte[] mac);

    // Frame followed by the status word
    @Override
    public byte[] toByteArray() {
        // status() is fixed to SUCCESS, so a serialized message ends in the success word that
        // parse requires.
        return ByteUtils.concat(Apdu.super.toByteArray(), status().toByteArray());
    }

    /**
     * Plaintext inside the encrypted package, a date and a counter each stored as a TLV; reading
     * dispatches by tag rather than by position.
     */
    @Value.Immutable
    public interface DateCounterData extends ByteSerializable, DataPackageHeader {
        static MvkRecoveryDataPackage fromByteArray(byte[] data) {
            var builder = MvkRecoveryDataPackage.builder();
            Tlv.parser(VehicleTlvTags.resolver())
                    .when(VehicleTlvTags.DATA_DATE, tlv -> builder.date((Date) tlv.getObjectValue()))
                    .when(VehicleTlvTags.DATA_COUNTER, tlv -> builder.counter((Integer) tlv.getObjectValue()))
                    .parse(data);
            return builder.build();
        }

        @Override
        default byte[] toByteArray() {
            return Tlv.builder()
                    .add(VehicleTlvTags.DATA_DATE, date())
                    .add(VehicleTlvTags.DATA_COUNTER, counter())
                    .asByteArray();
        }

        @Override
        Integer counter();

        @Override
        Date date();
    }

    public abstract static class MacProtectedMessageBuilder implements VersionedParser.DefaultVersionedParser<MvkRecoveryDataPackage2> {

        public static final int SW_LENGTH = 2;
        public static final int APDU_MINIMUM_LENGTH = 5;

        private static byte[] encryptData(DateCounterData data, ServiceKey key) {
            var dataToSerialize = data.toByteArray();
            return CryptoRegistry.CryptoContext.cryptoProvider()
                    .aes()
                    .cbcPkcs7(key)
                    .encrypt(dataToSerialize);
        }

        public abstract MacProtectedMessageBuilder mac(byte... bytes);

        public abstract MacProtectedMessageBuilder dataPackageEncrypted(byte... bytes);

        /**
         * Order matters: the ciphertext must be set before build() so that the MAC covers it, and
         * build() works here only because mac defaults to empty. The builder is returned, so the
         * caller still calls build() for the final message.
         */
        public MacProtectedMessageBuilder withData(DateCounterData data, ServiceKey key) {
            dataPackageEncrypted(encryptData(data, key));
            mac(build().calculateMac(key));
            return this;
        }

        public abstract MvkRecoveryDataPackage2 build();

        @Override
        public boolean isSupportedData(byte[] apdu) {
            // Byte 1 is the INS position of an ISO 7816 command header; arrays under five bytes
            // are rejected before it is read.
            return (apdu.length >= APDU_MINIMUM_LENGTH) && apdu[1] == (byte) 0xD0;
        }

        @Override
        public MvkRecoveryDataPackage2 parse(byte[] apdu) {
            var headers = Apdu.parseIgnoringLength(apdu);

            var builder = MvkRecoveryDataPackage2.builder();

            if (!isValidLength(apdu, headers)) {
                throw new IllegalArgumentException("Invalid length");
            }
            if (!isStatusValid(apdu)) {
                throw new IllegalArgumentException("Invalid status");
            }

            parseTlvData(headers, builder);

            return builder.build();
        }

        // Header, payload and status word must fill the whole APDU
        private boolean isValidLength(byte[] apdu, Apdu headerData) {
            // Example: a 20-byte payload needs a 27-byte array, 5 header bytes plus 20 plus the
            // 2-byte status word; one byte more or less makes parse throw.
            return (headerData.payload().length + APDU_MINIMUM_LENGTH + MacProtectedMessageBuilder.SW_LENGTH) == apdu.length;
        }

        private boolean isStatusValid(byte[] apdu) {
            // Resolves the last two bytes; any code other than SUCCESS rejects the frame.
            var status = StatusCode.resolve(Arrays.copyOfRange(apdu, apdu.length - SW_LENGTH, apdu.length));
            return status == StatusCode.SUCCESS;
        }

        private void parseTlvData(Apdu headerData, MvkRecoveryDataPackage2.Builder packageBuilder) {
            // Only the ciphertext and MAC tags are copied into the builder; version and INS come
            // from this class's fixed values.
            VehicleTlvTags.parser()
                    .when(VehicleTlvTags.DATA_PACKAGE_ENCRYPTED, tlv -> packageBuilder.dataPackageEncrypted(tlv.getValue()))
                    .when(VehicleTlvTags.DATA_MAC, tlv -> packageBuilder.mac(tlv.getValue()))
                    .parse(headerData.payload());
        }
    }
}
