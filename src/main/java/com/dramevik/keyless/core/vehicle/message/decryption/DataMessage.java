/*
 * Builds and parses a version 1 data APDU with instruction byte 0xB1. Its TLV payload carries a
 * device challenge, a subject id and a minimum expiry date. The payload is written in a fixed tag
 * order and wrapped by the Apdu serializer, and a check rejects a bad challenge when the object is
 * built. The nested parser accepts only input with INS 0xB1 and P1 and P2 both zero, then fills a
 * DecryptionRequestV1 builder from the TLVs.
 */
package com.dramevik.keyless.core.vehicle.message.decryption;

import com.dramevik.keyless.core.data.tlv.Functions.ValueHolder;

import apdu.Apdu;

import com.dramevik.keyless.core.data.tlv.Tlv;
import com.dramevik.keyless.core.data.tlv.TlvDispatchParser;
import com.dramevik.keyless.core.vehicle.message.Command;
import com.dramevik.keyless.core.vehicle.message.Versioned;
import com.dramevik.keyless.core.vehicle.message.VersionedParser;
import com.dramevik.keyless.core.vehicle.message.structure.ValueChecks;
import com.dramevik.keyless.core.vehicle.message.structure.VehicleTlvTags;

import java.util.Date;

import org.immutables.value.Value;

@Value.Immutable
public abstract class DataMessage implements Versioned, Command, Apdu {

  @Override
  public byte[] payload() {

    // The version tag goes into the payload. VersionedParser's default isVersionSupported looks
    // for it there and compares it with version(), which DefaultVersionedParser sets to 1.
    return Tlv.builder()
        .add(VehicleTlvTags.DATA_PROTOCOL_VERSION, version())
        .add(VehicleTlvTags.DATA_DEVICE_CHALLENGE, deviceChallenge())
        .add(VehicleTlvTags.DATA_SUBJECT_ID, subjectId())
        .add(VehicleTlvTags.DATA_EXP_MIN, expMin())
        .asByteArray();
  }

  public abstract byte[] deviceChallenge();

  public abstract Date expMin();

  @Override
  public byte ins() {
    return (byte) 0xB1;
  }

  @Override
  public Byte le() {
    return (byte) 16;
  }

  public abstract byte[] subjectId();

  @Override
  public byte[] toByteArray() {
    return Apdu.super.toByteArray();
  }

  /**
   * Immutables calls this after each construction, so no instance with a bad challenge is ever
   * returned.
   */
  @Value.Check
  public void validate() {
    ValueChecks.checkDeviceChallenge14(deviceChallenge());
  }

  @Override
  public byte version() {
    return 1;
  }

  abstract static class DataParser implements VersionedParser.DefaultVersionedParser<DecryptionRequestV1> {

    @Override
    public DecryptionRequestV1 parse(final byte[] data) {

      final Apdu command = Apdu.parse(data, true);
      final DecryptionRequestV1.Builder builder = DecryptionRequestV1.builder();

      // The version tag is matched with an empty handler so that it is not reported to the
      // unknown-tag consumer.
      final TlvDispatchParser parser = Tlv.parser(VehicleTlvTags.resolver())
          .when(VehicleTlvTags.DATA_SUBJECT_ID, tlv -> builder.subjectId(tlv.getValue()))
          .when(VehicleTlvTags.DATA_EXP_MIN, tlv -> builder.expMin((Date) tlv.getObjectValue()))
          .when(VehicleTlvTags.DATA_DEVICE_CHALLENGE, tlv -> builder.deviceChallenge(tlv.getValue()))
          .when(VehicleTlvTags.DATA_PROTOCOL_VERSION, tlv -> {});
      final ValueHolder<Boolean> unknownTagFound = new ValueHolder<>(Boolean.FALSE);
      parser.unknownTagConsumer(tlv -> unknownTagFound.setValue(Boolean.TRUE));
      parser.parse(command.payload());

      // any unknown tag rejects the whole message
      return unknownTagFound.getValue() ? null : builder.build();
    }

    // INS 0xB1 with P1 and P2 both zero
    private boolean isProcessable(final byte[] data) {
      return data[1] == (byte) 0xB1 &&
          data[2] == 0 &&
          data[3] == 0;
    }

    @Override
    public boolean isSupportedData(final byte[] data) {
      // The length check runs first so that isProcessable can read bytes 1 to 3 without going out
      // of bounds.
      return data.length >= 5 && isProcessable(data);
    }
  }
}
