/*
 * Defines the INS 0xC2 data package, which lists service key ids together with a date.
 * ServiceKeyIdsData reads and writes that list as repeated key id TLVs followed by a date TLV. The
 * parser builds a LukDeactivationDataPackage from the TLV data and keeps P1 and P2 from the
 * header.
 */
package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

import apdu.Apdu;

import com.dramevik.keyless.core.data.tlv.Tlv;
import com.dramevik.keyless.core.vehicle.message.VersionedParser;
import com.dramevik.keyless.core.vehicle.message.structure.VehicleTlvTags;

import java.util.Date;
import java.util.List;

import org.immutables.value.Value;

@Value.Immutable
public abstract class ServiceKeyIdsMessage extends VehicleDataPackage<LukDeactivationDataPackageData> {

    @Override
    public byte ins() {
        return (byte) 0xC2;
    }

    @Override
    protected LukDeactivationDataPackageData parseData(byte[] data) {
        return ServiceKeyIdsData.fromByteArray(data);
    }

    @Value.Immutable
    public interface ServiceKeyIdsData extends ByteSerializable {
        List<Integer> serviceKeyIds();

        Date date();

        /**
         * Each key id TLV is appended rather than replacing earlier ones, so ids keep the order in
         * which they are read. Example: TLVs for 3, then 7, then a date give serviceKeyIds [3, 7].
         */
        static LukDeactivationDataPackageData fromByteArray(byte[] data) {
            var builder = LukDeactivationDataPackageData.builder();
            Tlv.parser(VehicleTlvTags.resolver())
                    .when(VehicleTlvTags.DATA_SERVICE_KEY_ID, tlv -> builder.addServiceKeyIds((Integer) tlv.getObjectValue()))
                    .when(VehicleTlvTags.DATA_DATE, tlv -> builder.date((Date) tlv.getObjectValue()))
                    .parse(data);
            return builder.build();
        }

        @Override
        default byte[] toByteArray() {
            // addMany writes the whole id list under the key id tag, so fromByteArray can rebuild
            // the list from the repeated tags.
            return Tlv.builder()
                    .addMany(VehicleTlvTags.DATA_SERVICE_KEY_ID, serviceKeyIds())
                    .add(VehicleTlvTags.DATA_DATE, date())
                    .asByteArray();
        }
    }

    abstract static class ServiceKeyIdsParser extends Builder<LukDeactivationDataPackage.Builder, LukDeactivationDataPackageData>
            implements VersionedParser.DefaultVersionedParser<LukDeactivationDataPackage> {
        @Override
        public LukDeactivationDataPackage parse(byte[] apdu) {
            var headerData = Apdu.parseIgnoringLength(apdu);
            var builder = LukDeactivationDataPackage.builder();
            parseTlvData(headerData, builder);
            return builder
                    .p1(headerData.p1())
                    .p2(headerData.p2())
                    .build();
        }

        @Override
        public boolean isSupportedData(byte[] apdu) {
            // Accepts at least five bytes with INS 0xC2 at index 1, the INS position of the
            // header.
            return apdu.length >= 5 && apdu[1] == (byte) 0xC2;
        }
    }
}
