/*
 * Defines the INS 0xC5 data package, whose content is a single date TLV. The parser reads the APDU
 * header, fills a DeactivationDataPackage builder through the inherited parseTlvData, and copies
 * P1 and P2 from the header. ServiceDateData converts between the date and its TLV bytes in both
 * directions.
 */
package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

import apdu.Apdu;

import com.dramevik.keyless.core.data.tlv.Tlv;
import com.dramevik.keyless.core.vehicle.message.VersionedParser;
import com.dramevik.keyless.core.vehicle.message.structure.VehicleTlvTags;

import java.util.Date;

import org.immutables.value.Value;

@Value.Immutable
public abstract class ServiceDateMessage extends VehicleDataPackage<DeactivationData> {

    @Override
    public byte ins() {
        return (byte) 0xC5;
    }

    /**
     * Hook that turns the package bytes into typed data; only the date tag is read here.
     */
    @Override
    protected DeactivationData parseData(byte[] data) {
        return ServiceDateData.fromByteArray(data);
    }

    @Value.Immutable
    public interface ServiceDateData extends ByteSerializable {
        Date date();

        /**
         * Reads a DeactivationData from TLV bytes, setting its date from the DATA_DATE tag.
         */
        static DeactivationData fromByteArray(byte[] data) {
            var builder = DeactivationData.builder();
            Tlv.parser(VehicleTlvTags.resolver())
                    .when(VehicleTlvTags.DATA_DATE, tlv -> builder.date((Date) tlv.getObjectValue()))
                    .parse(data);
            return builder.build();
        }

        @Override
        default byte[] toByteArray() {
            return Tlv.builder()
                    .add(VehicleTlvTags.DATA_DATE, date())
                    .asByteArray();
        }
    }

    abstract static class ServiceDateParser extends Builder<DeactivationDataPackage.Builder, DeactivationData>
            implements VersionedParser.DefaultVersionedParser<DeactivationDataPackage> {
        @Override
        public DeactivationDataPackage parse(byte[] apdu) {
            var headerData = Apdu.parseIgnoringLength(apdu);
            var builder = DeactivationDataPackage.builder();
            parseTlvData(headerData, builder);
            // P1 and P2 are taken from the parsed header so that they are kept on the rebuilt
            // package.
            return builder
                    .p1(headerData.p1())
                    .p2(headerData.p2())
                    .build();
        }

        @Override
        public boolean isSupportedData(byte[] apdu) {
            // Accepts at least five bytes with INS 0xC5 at index 1, the INS position of the
            // header.
            return apdu.length >= 5 && apdu[1] == (byte) 0xC5;
        }
    }
}
