/*
 * Models the vehicle's reply to a decryption request as an immutable value that serializes to a
 * TLV under the RESPONSE_TO_DECRYPTION tag. Its value nests four TLVs: protocol version, service
 * key id, exp and atc. ResponseParser reverses this by reading the outer TLV and then the nested
 * ones into a DecryptionResponseV1 builder.
 */
package com.dramevik.keyless.core.vehicle.message.decryption;

import com.dramevik.keyless.core.data.tlv.Tag;
import com.dramevik.keyless.core.data.tlv.Tlv;
import com.dramevik.keyless.core.vehicle.message.Message;
import com.dramevik.keyless.core.vehicle.message.Versioned;
import com.dramevik.keyless.core.vehicle.message.VersionedParser;
import com.dramevik.keyless.core.vehicle.message.structure.VehicleTlvTags;

import org.immutables.value.Value;
import app.bytes.ByteUtils;

@Value.Immutable
public abstract class DecryptionResponse implements Versioned, Message, Tlv {
  public abstract byte[] exp();

  public abstract byte[] atc();

  public abstract int serviceKeyId();

  @Override
  public byte version() {
    // Fixed at 1 for this format, and written as the first nested TLV by getValue.
    return 0x01;
  }

  @Override
  public Tag getTag() {
    return VehicleTlvTags.RESPONSE_TO_DECRYPTION;
  }

  @Override
  public byte[] toByteArray() {
    return Tlv.super.toByteArray();
  }

  @Override
  public byte[] getValue() {
    // The order of these add calls fixes the byte layout of the nested value.
    return Tlv.builder()
        .add(VehicleTlvTags.DATA_PROTOCOL_VERSION, version())
        .add(VehicleTlvTags.DATA_SERVICE_KEY_ID, serviceKeyId())
        .add(VehicleTlvTags.DATA_EXP, exp())
        .add(VehicleTlvTags.DATA_ATC, atc())
        .asByteArray();
  }

  abstract static class ResponseParser implements VersionedParser.DefaultVersionedParser<DecryptionResponseV1> {
    @Override
    public DecryptionResponseV1 parse(byte[] data) {
      final DecryptionResponseV1.Builder builder = DecryptionResponseV1.builder();
      // The outer parser handles only the RESPONSE_TO_DECRYPTION TLV and hands its value to an
      // inner parser that fills atc, exp and serviceKeyId; the protocol version TLV has no handler
      // here.
      Tlv.parser(VehicleTlvTags.resolver())
          .when(VehicleTlvTags.RESPONSE_TO_DECRYPTION,
              tlv -> Tlv.parser(VehicleTlvTags.resolver())
                  .when(VehicleTlvTags.DATA_ATC, value -> builder.atc(value.getValue()))
                  .when(VehicleTlvTags.DATA_EXP, value -> builder.exp(value.getValue()))
                  .when(VehicleTlvTags.DATA_SERVICE_KEY_ID, value -> builder.serviceKeyId((int) value.getObjectValue()))
                  .parse(tlv.getValue()))
          .parse(data);
      return builder.build();
    }

    @Override
    public byte[] versionData(byte[] data) {
      return ByteUtils.bslice(data, 2, data.length - 2);
    }

    @Override
    public boolean isSupportedData(byte[] data) {
      // Checks only the first byte against the outer tag, so an empty array throws
      // ArrayIndexOutOfBoundsException.
      return data[0] == VehicleTlvTags.RESPONSE_TO_DECRYPTION.toByte();
    }
  }
}
