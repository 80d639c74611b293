/*
 * Decodes and encodes one vehicle command whose payload carries a new service key together with
 * ids of keys to deactivate. Parser.isSupportedData screens raw bytes, parse splits the APDU
 * frame, and parseData decodes the payload through KeyDataCodec.fromByteArray.
 * KeyDataCodec.toByteArray writes the same tags back in an order the decoder relies on.
 */
package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

import com.dramevik.keyless.core.data.tlv.Functions.ValueHolder;

import apdu.Apdu;

import com.dramevik.keyless.core.crypto.key.ServiceKey;
import com.dramevik.keyless.core.data.tlv.Tlv;
import com.dramevik.keyless.core.vehicle.message.VersionedParser;
import com.dramevik.keyless.core.vehicle.message.structure.VehicleTlvTags;

import java.util.Date;
import java.util.List;

import org.immutables.value.Value;
import com.dramevik.keyless.core.crypto.CryptoRegistry;

@Value.Immutable
public abstract class ServiceKeyMessage extends VehicleDataPackage<LukDeactivationAndNewLukDataPackage> {
    @Override
    protected LukDeactivationAndNewLukDataPackage parseData(final byte[] data) {
        // Keeps the decode rules next to the matching toByteArray in KeyDataCodec.
        return KeyDataCodec.fromByteArray(data);
    }

    // Instruction byte of this command
    @Override
    public byte ins() {
        return -61;
    }

    abstract static class Parser extends VehicleDataPackage.Builder<LukDeactivationAndNewLukDataPackageV1.Builder, LukDeactivationAndNewLukDataPackage>
        implements VersionedParser.DefaultVersionedParser<LukDeactivationAndNewLukDataPackageV1> {

        @Override
        public LukDeactivationAndNewLukDataPackageV1 parse(final byte[] data) {
            final Apdu frame = Apdu.parseIgnoringLength(data);
            final LukDeactivationAndNewLukDataPackageV1.Builder builder = LukDeactivationAndNewLukDataPackageV1.builder();

            parseTlvData(frame, builder);

            // P1 and P2 come from the frame header, not from the TLV body.
            return builder.p1(frame.p1())
                          .p2(frame.p2())
                          .build();
        }

        // Needs at least a 5-byte header whose second byte is this command's instruction
        @Override
        public boolean isSupportedData(final byte[] data) {
            // The length test runs first so data[1] stays in range; a shorter array yields false
            // instead of throwing.
            return data.length >= 5 && data[1] == -61;
        }
    }

    @Value.Immutable
    public interface KeyDataCodec extends ByteSerializable, ServiceKeyDataView {

        // Service key ids before the date tag are deactivated ones, the one after it is the new key's id
        static LukDeactivationAndNewLukDataPackage fromByteArray(final byte[] data) {
            final LukDeactivationAndNewLukDataPackage.Builder builder = LukDeactivationAndNewLukDataPackage.builder();
            // A holder is used because lambdas cannot reassign a local; it records whether
            // DATA_DATE has been read yet.
            final ValueHolder<Boolean> dateSeen = new ValueHolder<>(false);
            // The casts assume the resolver decodes each tag to the matching Java type; otherwise
            // a ClassCastException is thrown.
            Tlv.parser(VehicleTlvTags.resolver())
               .when(VehicleTlvTags.DATA_SERVICE_KEY_ID, tlv -> {
                   // Example: ids 7 and 9, then a date, then id 12 give deactivation ids [7, 9]
                   // and serviceKeyId 12. Without any date tag, every id goes to the deactivation
                   // list. Any id after the date is passed to serviceKeyId again.
                   if (Boolean.TRUE.equals(dateSeen.getValue())) {
                       builder.serviceKeyId((Integer) tlv.getObjectValue());
                   } else {
                       builder.addDeactivationServiceKeyIds((Integer) tlv.getObjectValue());
                   }
               })
               .when(VehicleTlvTags.DATA_DATE, tlv -> {
                   builder.date((Date) tlv.getObjectValue());
                   dateSeen.setValue(true);
               })
               .when(VehicleTlvTags.DATA_SERVICE_KEY, tlv -> builder.serviceKey(ServiceKey.plaintextKey(tlv.getValue())))
               .when(VehicleTlvTags.DATA_PERMISSION, tlv -> builder.permission((Integer) tlv.getObjectValue()))
               .when(VehicleTlvTags.DATA_START_DATE, tlv -> builder.startDate((Date) tlv.getObjectValue()))
               .when(VehicleTlvTags.DATA_EXPIRATION_DATE, tlv -> builder.expirationDate((Date) tlv.getObjectValue()))
               .when(VehicleTlvTags.DATA_COUNTER, tlv -> builder.counter((Integer) tlv.getObjectValue()))
               .when(VehicleTlvTags.DATA_ADDITIONAL_KEY_INFO, tlv -> builder.additionalKeyInfo((byte[]) tlv.getObjectValue()))
               .parse(data);

            return builder.build();
        }

        @Override
        int serviceKeyId();

        /**
         * toByteArray writes these ids before the date, so a round trip sorts them the same way.
         */
        List<Integer> deactivationServiceKeyIds();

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
        Date startDate();

        @Override
        default byte[] toByteArray() {
            // The deactivation ids must precede DATA_DATE and the new id must follow it, or
            // fromByteArray would misclassify them. The key is turned into plaintext bytes by the
            // registered crypto provider, the reverse of ServiceKey.plaintextKey.
            return Tlv.builder()
                      .addMany(VehicleTlvTags.DATA_SERVICE_KEY_ID, deactivationServiceKeyIds())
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

        /**
         * Binds the shared setter contract to this package's builder type.
         */
        abstract class BuilderBase extends AbstractSetterBuilder<LukDeactivationAndNewLukDataPackage.Builder> {
        }
    }
}
