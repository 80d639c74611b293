package com.dramevik.keyless.core.vehicle.message;

import com.dramevik.keyless.core.data.tlv.Functions.ValueHolder;

import apdu.Apdu;

import com.dramevik.keyless.core.data.serialization.AbstractMessageDeserializer;
import com.dramevik.keyless.core.vehicle.message.structure.VehicleTlvTags;

/**
 * Parser of versioned message data. {@link #fromByteArrayIfSupported(byte[])} returns null when
 * the data is not supported by this parser or carries a different version.
 */
public interface VersionedParser<T> extends AbstractMessageDeserializer.ByteArrayDeserializer<T> {

  boolean isSupportedData(final byte[] data);

  /**
   * Extracts the part of the data that carries the version.
   *
   * @param data to parse version data from
   * @return payload of the APDU
   */
  default byte[] versionData(final byte[] data) {
    return Apdu.parseIgnoringLength(data).payload();
  }

  T parse(final byte[] data);

  default boolean isVersionSupported(final byte[] data) {
    // The holder stays unset when the data has no version tag.
    final ValueHolder<Integer> holder = new ValueHolder<>();
    VehicleTlvTags.parser()
        .when(VehicleTlvTags.DATA_PROTOCOL_VERSION, tlv -> holder.setValue((Integer) tlv.getObjectValue()))
        .parse(data);
    // Data without a version tag counts as unsupported, not as version 0.
    return holder.isSet() && holder.getValue() == version();
  }

  @Override
  default T fromByteArrayIfSupported(final byte[] data) {
    // The structural check runs first, so version parsing only sees data this parser claims. Only
    // versionData is checked for the version, but parse gets the full data.
    return !isSupportedData(data) || !isVersionSupported(versionData(data)) ? null : parse(data);
  }

  int version();

  interface DefaultVersionedParser<T> extends VersionedParser<T> {

    @Override
    boolean isSupportedData(final byte[] data);

    @Override
    T parse(final byte[] data);

    @Override
    default int version() {
      // Parsers that do not override this accept only version 1.
      return 0x01;
    }
  }
}
