package com.dramevik.keyless.core.vehicle.message;

import com.dramevik.keyless.core.data.serialization.MessageDeserializer;
import com.dramevik.keyless.core.vehicle.message.decryption.DecryptionRequestV1;
import com.dramevik.keyless.core.vehicle.message.decryption.EncryptedMessageV1;
import com.dramevik.keyless.core.vehicle.message.general.GeneralStatusMessage;
import com.dramevik.keyless.core.vehicle.message.gettime.GetTimeRequestV1;
import com.dramevik.keyless.core.vehicle.message.handshake.HandshakeRequestV1;
import com.dramevik.keyless.core.vehicle.message.handshake.vdp.VehiclePackageConfirmation;

/**
 * Vehicle interface command.
 * <p>
 * Command instance can be converted to bytes using {@link #toByteArray()} and back with use of
 * {@link #fromByteArray(byte[])} method, which tries the types registered in the
 * {@link CommandRegistry} nested class.
 */
public interface Command {

  byte[] toByteArray();

  /**
   * The deserializer is built only when this method is first called.
   */
  static Command fromByteArray(byte[] data) {
    return CommandRegistry.fromByteArray(data);
  }

  class CommandRegistry {

    private CommandRegistry() {
    }

    /**
     * A new request type must be added here to be recognised. GeneralStatusMessage also appears in
     * the Message registry.
     */
    private static final MessageDeserializer<Command> deserializer = MessageDeserializer
        .<Command>builder()
        .addTypes(HandshakeRequestV1.class)
        .addTypes(VehiclePackageConfirmation.class)
        .addTypes(DecryptionRequestV1.class)
        .addTypes(EncryptedMessageV1.class)
        .addTypes(GeneralStatusMessage.class)
        .addTypes(GetTimeRequestV1.class)
        .build();

    static Command fromByteArray(byte[] data) {
      return deserializer.fromByteArray(data);
    }
  }
}
