/*
 * Defines the INS 0xC1 data package that grants a service key. It carries a date, key id,
 * plaintext key, permission, start and expiration dates, counter and additional key info.
 * fromByteArray wraps the raw key bytes with ServiceKey.plaintextKey. toByteArray turns the key
 * back into bytes through the crypto provider's key factory, so that key material travels in plain
 * form inside the package. The parser fills a LukDataPackage from the TLV data and copies P1 and
 * P2 from the header.
 */
package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

import apdu.Apdu;

import com.dramevik.keyless.core.crypto.key.ServiceKey;
import com.dramevik.keyless.core.data.tlv.Tlv;
import com.dramevik.keyless.core.vehicle.message.VersionedParser;
import com.dramevik.keyless.core.vehicle.message.structure.VehicleTlvTags;

import java.util.Date;

import org.immutables.value.Value;
import com.dramevik.keyless.core.crypto.CryptoRegistry;

@Value.Immutable
public abstract class ServiceKeyGrantMessage extends VehicleDataPackage<ServiceKeyData> {

    @Override
    public byte ins() {
        return (byte) 0xC1;
    }

    @Override
    protected ServiceKeyData parseData(byte[] apdu) {
        return ServiceKeyGrantData.fromByteArray(apdu);
    }

    @Value.Immutable
    public interface ServiceKeyGrantData extends ByteSerializable, ServiceKeyDataView {
        abstract class ServiceKeyGrantDataBase
                extends AbstractSetterBuilder<ServiceKeyData.Builder> {
        }

        /**
         * Each handler writes one field when its tag appears. Dispatch is by tag, so the order in
         * which toByteArray writes fields does not have to match the order of the handlers here.
         */
        static ServiceKeyData fromByteArray(byte[] data) {
            var builder = ServiceKeyData.builder();
            Tlv.parser(VehicleTlvTags.resolver())
                    .when(VehicleTlvTags.DATA_DATE, tlv -> builder.date((Date) tlv.getObjectValue()))
                    .when(VehicleTlvTags.DATA_SERVICE_KEY_ID, tlv -> builder.serviceKeyId((int) tlv.getObjectValue()))
                    .when(VehicleTlvTags.DATA_SERVICE_KEY, tlv -> builder.serviceKey(ServiceKey.plaintextKey(tlv.getValue())))
                    .when(VehicleTlvTags.DATA_PERMISSION, tlv -> builder.permission((Integer) tlv.getObjectValue()))
                    .when(VehicleTlvTags.DATA_START_DATE, tlv -> builder.startDate((Date) tlv.getObjectValue()))
                    .when(VehicleTlvTags.DATA_EXPIRATION_DATE, tlv -> builder.expirationDate((Date) tlv.getObjectValue()))
                    .when(VehicleTlvTags.DATA_COUNTER, tlv -> builder.counter((Integer) tlv.getObjectValue()))
                    .when(VehicleTlvTags.DATA_ADDITIONAL_KEY_INFO, tlv -> builder.additionalKeyInfo((byte[]) tlv.getObjectValue()))
                    .parse(data);
            return builder.build();
        }

        /**
         * Fields are written as date, key id, key, start, expiration, counter, permission and
         * additional info. The key is resolved to its plaintext bytes first, so whatever key
         * object is held must be one the key factory can resolve.
         */
        @Override
        default byte[] toByteArray() {
            return Tlv.builder()
                    .add(VehicleTlvTags.DATA_DATE, date())
                    .add(VehicleTlvTags.DATA_SERVICE_KEY_ID, serviceKeyId())
                    .add(VehicleTlvTags.DATA_SERVICE_KEY,
                            CryptoRegistry.CryptoContext.cryptoProvider().keyFactory().resolvePlaintext(serviceKey()))
                    .add(VehicleTlvTags.DATA_START_DATE, startDate())
                    .add(VehicleTlvTags.DATA_EXPIRATION_DATE, expirationDate())
                    .add(VehicleTlvTags.DATA_COUNTER, counter())
                    .add(VehicleTlvTags.DATA_PERMISSION, permission())
                    .add(VehicleTlvTags.DATA_ADDITIONAL_KEY_INFO, additionalKeyInfo())
                    .asByteArray();
        }

        @Override
        byte[] additionalKeyInfo();

        @Override
        Integer counter();

        @Override
        Date date();

        @Override
        Date expirationDate();

        @Override
        Integer permission();

        @Override
        ServiceKey serviceKey();

        @Override
        int serviceKeyId();

        @Override
        Date startDate();
    }

    abstract static class ServiceKeyGrantParser extends Builder<LukDataPackage.Builder, ServiceKeyData>
            implements VersionedParser.DefaultVersionedParser<LukDataPackage> {
        @Override
        public LukDataPackage parse(byte[] apdu) {
            // The header gives P1 and P2, which are copied onto the package after its TLV data.
            var headerData = Apdu.parseIgnoringLength(apdu);
            var builder = LukDataPackage.builder();
            parseTlvData(headerData, builder);
            return builder
                    .p1(headerData.p1())
                    .p2(headerData.p2())
                    .build();
        }

        @Override
        public boolean isSupportedData(byte[] apdu) {
            // Accepts at least five bytes with INS 0xC1 at index 1, the INS position of the
            // header.
            return apdu.length >= 5 && apdu[1] == (byte) 0xC1;
        }
    }
}
