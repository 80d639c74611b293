/*
 * Builds, serializes and checks an encrypted data package sent as an APDU. The builder maps the
 * owner type to p2 and the token-rotation flag to p1. withData then stores the ATC, encrypts the
 * data under a key derived from that ATC, and attaches an AES-CMAC. payload() writes version, ATC,
 * ciphertext and MAC as TLV. A receiver calls verifyMac and then decryptData, and both derive
 * their keys from the same ATC.
 */
package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

import apdu.Apdu;

import app.keyless.crypto.VehicleKeySource;

import com.dramevik.keyless.core.crypto.key.ServiceKey;
import com.dramevik.keyless.core.data.tlv.Tlv;
import com.dramevik.keyless.core.vehicle.message.structure.VehicleTlvTags;

import java.security.MessageDigest;
import java.util.Arrays;

import org.immutables.value.Value;
import app.bytes.ByteUtils;
import com.dramevik.keyless.core.crypto.CryptoRegistry;

public abstract class VehicleDataPackage<T> implements VerifiableHandshakeMessage, Apdu {

    public abstract static class Builder<B, T extends ByteSerializable> {
        public B ownerType(OwnerType ownerType) {
            // A null owner type throws NullPointerException at the switch; with no default branch,
            // an unmatched value leaves p2 unset.
            switch (ownerType) {
                case OWNER:
                    p2((byte) 0x00);
                    break;
                case LUK:
                    p2((byte) 0x01);
                    break;
                case MAAS_OWNER:
                    p2((byte) 0x02);
                    break;
            }
            return (B) this;
        }

        public abstract B p2(byte b);

        public B rotateToken(boolean rotate) {
            p1(rotate ? (byte) 1 : (byte) 0);
            return (B) this;
        }

        public abstract B p1(byte b);

        /**
         * Set p1 and p2 before this call: the MAC is computed once from the instance built here,
         * so later changes leave it covering stale values.
         */
        public B withData(T data, byte[] atc, VehicleKeySource keySource) {
            atc(atc);

            dataPackageEncrypted(encryptData(data, atc, keySource));

            // build() works before a MAC exists because mac() defaults to an empty array, and the
            // MAC input never includes mac itself.
            byte[] mac = build().calculateMac(keySource);
            mac(mac);

            return (B) this;
        }

        /**
         * Only the ATC, MAC and ciphertext tags have handlers here, so the version tag written by
         * payload() is not read back.
         */
        protected void parseTlvData(Apdu command, Builder builder) {
            VehicleTlvTags.parser()
                    .when(VehicleTlvTags.DATA_ATC, tlv -> builder.atc(tlv.getValue()))
                    .when(VehicleTlvTags.DATA_MAC, tlv -> builder.mac(tlv.getValue()))
                    .when(VehicleTlvTags.DATA_PACKAGE_ENCRYPTED, tlv -> builder.dataPackageEncrypted(tlv.getValue()))
                    .parse(command.payload());
        }

        public abstract B mac(byte... value);

        public abstract B atc(byte... value);

        public abstract B dataPackageEncrypted(byte... value);

        public abstract VehicleDataPackage build();
    }

    /**
     * The encryption key depends on the ATC, so decryptData must see the same ATC to recover the
     * plaintext.
     */
    protected static <T extends ByteSerializable> byte[] encryptData(T data, byte[] atc, VehicleKeySource handshakeKeySource) {
        byte[] clearData = data.toByteArray();
        ServiceKey vehicleKey = handshakeKeySource.vehicleEncKey(atc);

        return CryptoRegistry.CryptoContext.cryptoProvider().aes().cbcPkcs7(vehicleKey).encrypt(clearData);
    }

    @Override
    public abstract byte ins();

    @Override
    public byte toByteArray()[] {
        return Apdu.super.toByteArray();
    }

    public abstract byte[] atc();

    public abstract byte[] dataPackageEncrypted();

    @Value.Default
    public byte[] mac() {
        return ByteUtils.barr();
    }

    /**
     * The lazy value is built on first access and then cached, so it reflects the attributes as
     * they are at that time.
     */
    @Override
    @Value.Lazy
    public byte[] payload() {
        return Tlv.builder()
                .add(VehicleTlvTags.DATA_PROTOCOL_VERSION, version())
                .add(VehicleTlvTags.DATA_ATC, atc())
                .add(VehicleTlvTags.DATA_PACKAGE_ENCRYPTED, dataPackageEncrypted())
                .add(VehicleTlvTags.DATA_MAC, mac()).asByteArray();
    }

    protected abstract T parseData(byte[] atc);

    @Override
    public boolean verifyMac(VehicleKeySource keySource) {
        byte[] expectedMac = calculateMac(keySource);
        // The comparison takes constant time, and arrays of different lengths, such as the empty
        // default MAC, return false.
        return MessageDigest.isEqual(expectedMac, mac());
    }

    protected byte[] calculateMac(VehicleKeySource keySource) {
        ServiceKey vehicleMacKey = keySource.vehicleMacKey(atc());

        // The subject ID is part of the MAC input but not of the payload, so sender and receiver
        // must get the same ID from their key sources.
        byte[] b = ByteUtils.bconcat(
                ins(),
                p1(),
                p2(),
                Tlv.builder()
                        .add(VehicleTlvTags.DATA_PROTOCOL_VERSION, version())
                        .add(VehicleTlvTags.DATA_SUBJECT_ID, keySource.subjectId())
                        .add(VehicleTlvTags.DATA_ATC, atc())
                        .add(VehicleTlvTags.DATA_PACKAGE_ENCRYPTED, dataPackageEncrypted())
                        .asByteArray()
        );

        return CryptoRegistry.CryptoContext.cryptoProvider().aesCmac(vehicleMacKey).hash(b).end();
    }

    @Override
    public byte version() {
        return 1;
    }

    public T decryptData(VehicleKeySource handshakeKeySource) {
        ServiceKey vehicleKey = handshakeKeySource.vehicleEncKey(atc());
        // The cipher removes PKCS7 padding, and the plaintext goes to parseData to become the
        // typed value.
        byte[] decryptedData = CryptoRegistry.CryptoContext.cryptoProvider().aes().cbcPkcs7(vehicleKey).decrypt(dataPackageEncrypted());

        return parseData(decryptedData);
    }
}
