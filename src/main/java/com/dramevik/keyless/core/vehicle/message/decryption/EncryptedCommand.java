/*
 * Represents an encrypted command as an APDU with instruction 0xb1 and P1 1, whose payload is a
 * TLV list of protocol version, subject id, ATC, encrypted data and MAC. CommandParser works both
 * ways: withData encrypts plaintext and stores ATC, ciphertext and MAC through abstract setters,
 * and parse turns raw APDU bytes back into an EncryptedMessageV1.
 */
package com.dramevik.keyless.core.vehicle.message.decryption;

import apdu.Apdu;

import app.keyless.crypto.EncryptedData;
import app.keyless.crypto.Encryptor;

import com.dramevik.keyless.core.data.tlv.Functions.ValueHolder;

import com.dramevik.keyless.core.data.tlv.Tlv;
import com.dramevik.keyless.core.data.tlv.TlvDispatchParser;
import com.dramevik.keyless.core.vehicle.message.Command;
import com.dramevik.keyless.core.vehicle.message.Versioned;
import com.dramevik.keyless.core.vehicle.message.VersionedParser;
import com.dramevik.keyless.core.vehicle.message.structure.VehicleTlvTags;

import org.immutables.value.Value;
import app.bytes.ByteUtils;

@Value.Immutable
public abstract class EncryptedCommand implements Versioned, Command, Apdu {
  public abstract byte[] subjectId();

  public abstract byte[] atc();

  public abstract byte[] data();

  public abstract byte[] mac();

  @Override
  public byte ins() {
    // The same 0xb1 and 1 appear again in the extra bytes built by withData and in the header
    // check of isProcessable, so all three must change together.
    return (byte) 0xb1;
  }

  @Override
  public byte p1() {
    return 1;
  }

  @Override
  public byte version() {
    return 1;
  }

  @Override
  public byte[] toByteArray() {
    return Apdu.super.toByteArray();
  }

  @Override
  public byte[] payload() {
    return Tlv.builder()
        .add(VehicleTlvTags.DATA_PROTOCOL_VERSION, version())
        .add(VehicleTlvTags.DATA_SUBJECT_ID, subjectId())
        .add(VehicleTlvTags.DATA_ATC, atc())
        .add(VehicleTlvTags.DATA_PAYLOAD, data())
        .add(VehicleTlvTags.DATA_MAC, mac())
        .asByteArray();
  }

  abstract static class CommandParser implements VersionedParser.DefaultVersionedParser<EncryptedMessageV1> {
    public abstract CommandParser atc(byte[] atc);

    public abstract CommandParser data(byte[] encryptedData);

    public abstract CommandParser mac(byte[] mac);

    public EncryptedMessageV1.Builder withData(byte[] subjectId, byte[] atc, byte[] data, byte[] exp, Encryptor encryptor) {
      atc(atc);
      // Encrypts under subjectId and atc, passing 0xb1, 1 and exp concatenated as the extra input
      // to the encryptor.
      EncryptedData encryptedMessage = encryptor.encrypt(subjectId, atc, data,
          ByteUtils.bconcat((byte) 0xb1, (byte) 1, exp));

      data(encryptedMessage.getEncryptedData());
      mac(encryptedMessage.getMac());

      // The cast succeeds only when this parser is an EncryptedMessageV1.Builder; any other
      // subclass gets a ClassCastException.
      return (EncryptedMessageV1.Builder) this;
    }

    @Override
    public boolean isSupportedData(byte[] data) {
      // The length check runs first so isProcessable can read indexes 1 to 3 without going out of
      // bounds; byte 0 is not inspected.
      return data.length >= 5 && isProcessable(data);
    }

    private boolean isProcessable(byte[] data) {
      return data[1] == (byte) 0xb1
          && data[2] == 1
          && data[3] == 0;
    }

    @Override
    public EncryptedMessageV1 parse(byte[] data) {
      Apdu apdu = Apdu.parse(data);
      final EncryptedMessageV1.Builder builder = EncryptedMessageV1.builder();
      final TlvDispatchParser parser = Tlv.parser(VehicleTlvTags.resolver())
          .when(VehicleTlvTags.DATA_SUBJECT_ID, value -> builder.subjectId(value.getValue()))
          .when(VehicleTlvTags.DATA_ATC, value -> builder.atc(value.getValue()))
          .when(VehicleTlvTags.DATA_PAYLOAD, value -> builder.data(value.getValue()))
          .when(VehicleTlvTags.DATA_MAC, value -> builder.mac(value.getValue()))
          .when(VehicleTlvTags.DATA_PROTOCOL_VERSION, value -> {
          });

      // Any tag without a handler sets this flag; the version TLV has an empty handler so it does
      // not count as unknown.
      final ValueHolder<Boolean> unknown = new ValueHolder<>(false);
      parser.unknownTagConsumer(value -> unknown.setValue(true));
      parser.parse(apdu.payload());

      // Callers get null instead of an exception here and must check for it.
      if (unknown.getValue()) {
        // Payload contains tags this parser does not know.
        return null;
      }

      return builder.build();
    }
  }
}
