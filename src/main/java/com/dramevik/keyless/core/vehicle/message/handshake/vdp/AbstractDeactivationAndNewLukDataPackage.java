/*
 * Models the vehicle data package with instruction byte 0xC4, whose plaintext data holds a service
 * key, its id, a date and extra key info as TLV fields. The builder's parse reads the APDU header,
 * fills the TLV data through parseTlvData, then copies P1 and P2 from that header. parseData
 * decodes the data bytes with DataPackageValues.fromByteArray, and toByteArray writes them back.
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
public abstract class AbstractDeactivationAndNewLukDataPackage
        extends VehicleDataPackage<DeactivationAndNewLukDataPackageV1Data> {


  @Override
  public byte ins() {
    // Must stay equal to the INS value tested in isSupportedData, or data accepted for this type
    // would not match the instruction it reports.
    return (byte) 0xC4;
  }

  @Value.Immutable
  public interface DataPackageValues extends ByteSerializable, ServiceKeyDataView {
    static DeactivationAndNewLukDataPackageV1Data fromByteArray(byte[] data) {

      DeactivationAndNewLukDataPackageV1Data.Builder builder = DeactivationAndNewLukDataPackageV1Data.builder();
      // Each registered tag sets one builder field, so TLV order in the input does not matter. The
      // casts expect the resolver to yield an Integer, a Date and a byte array for those tags; any
      // other type throws ClassCastException.
      Tlv.parser(VehicleTlvTags.resolver())
              .when(VehicleTlvTags.DATA_SERVICE_KEY_ID, tlv -> builder.serviceKeyId((Integer) tlv.getObjectValue()))
              .when(VehicleTlvTags.DATA_DATE, tlv -> builder.date((Date) tlv.getObjectValue()))
              .when(VehicleTlvTags.DATA_SERVICE_KEY, tlv -> builder.serviceKey(ServiceKey.plaintextKey(tlv.getValue())))
              .when(VehicleTlvTags.DATA_ADDITIONAL_KEY_INFO, tlv -> builder.additionalKeyInfo((byte[]) tlv.getObjectValue()))
              .parse(data);

      return builder.build();
    }

    abstract class DataPackageValuesBase extends ServiceKeyDataView.AbstractSetterBuilder<DeactivationAndNewLukDataPackageV1Data.Builder> {
    }

    @Override
    default byte[] toByteArray() {
      // The key is turned back into raw bytes through the context's crypto provider, which
      // reverses the plaintextKey wrapping done in fromByteArray.
      return Tlv.builder()
              .add(VehicleTlvTags.DATA_DATE, date())
              .add(VehicleTlvTags.DATA_SERVICE_KEY_ID, serviceKeyId())
              .add(VehicleTlvTags.DATA_SERVICE_KEY, CryptoRegistry.CryptoContext.cryptoProvider().keyFactory().resolvePlaintext(serviceKey()))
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


  abstract static class AbstractBuilder
          extends VehicleDataPackage.Builder<DeactivationAndNewLukDataPackage.Builder,
          DeactivationAndNewLukDataPackageV1Data> implements VersionedParser.DefaultVersionedParser<DeactivationAndNewLukDataPackage> {
    @Override
    public DeactivationAndNewLukDataPackage parse(byte[] rawData) {
      Apdu header = Apdu.parseIgnoringLength(rawData);
      DeactivationAndNewLukDataPackage.Builder builder = DeactivationAndNewLukDataPackage.builder();
      parseTlvData(header, builder);
      return builder
              .p1(header.p1())
              .p2(header.p2())
              .build();
    }

    // needs at least a 5-byte APDU header whose INS byte is this package's
    @Override
    public boolean isSupportedData(byte[] data) {
      // The length test short-circuits before data[1] is read. For example, {0x80, 0xC4, 0, 0, 0}
      // passes, while a four-byte array or a second byte of 0xC3 fails.
      return data.length >= 5 && data[1] == (byte) 0xC4;
    }
  }

  @Override
  protected DeactivationAndNewLukDataPackageV1Data parseData(byte[] dataBytes) {
    return DataPackageValues.fromByteArray(dataBytes);
  }
}
