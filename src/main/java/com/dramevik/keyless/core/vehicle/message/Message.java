/*
 * Turns raw bytes into one of a fixed set of response message types. Message.fromByteArray hands
 * the bytes to the nested registry. The registry's single static deserializer is built once, when
 * the class loads, from the types passed to addTypes.
 */
package com.dramevik.keyless.core.vehicle.message;

import com.dramevik.keyless.core.data.serialization.MessageDeserializer;
import com.dramevik.keyless.core.vehicle.message.decryption.DecryptionResponseV1;
import com.dramevik.keyless.core.vehicle.message.general.GeneralStatusMessage;
import com.dramevik.keyless.core.vehicle.message.gettime.GetTimeResponseV1;
import com.dramevik.keyless.core.vehicle.message.handshake.HandshakeResponse;
import com.dramevik.keyless.core.vehicle.message.handshake.vdp.DeactivationAndNewLukDataPackage;
import com.dramevik.keyless.core.vehicle.message.handshake.vdp.DeactivationDataPackage;
import com.dramevik.keyless.core.vehicle.message.handshake.vdp.LukDataPackage;
import com.dramevik.keyless.core.vehicle.message.handshake.vdp.LukDeactivationAndNewLukDataPackageV1;
import com.dramevik.keyless.core.vehicle.message.handshake.vdp.LukDeactivationDataPackage;
import com.dramevik.keyless.core.vehicle.message.handshake.vdp.MvkRecoveryDataPackage2;
import com.dramevik.keyless.core.vehicle.message.signdata.SignDataResponse2;

public interface Message {

  byte[] toByteArray();

  static Message fromByteArray(byte[] data) {
    return MessageRegistry.fromByteArray(data);
  }

  class MessageRegistry {

    /**
     * The private constructor stops instances from being created, so the registry is used only
     * through its static members.
     */
    private MessageRegistry() {
    }

    /**
     * GeneralStatusMessage is registered here and in Command's registry. The same bytes can
     * therefore come back as either interface, depending on which fromByteArray is called.
     */
    private static final MessageDeserializer<Message> deserializer = MessageDeserializer
        .<Message>builder()
        .addTypes(HandshakeResponse.class)
        .addTypes(LukDataPackage.class)
        .addTypes(LukDeactivationDataPackage.class)
        .addTypes(LukDeactivationAndNewLukDataPackageV1.class)
        .addTypes(DeactivationAndNewLukDataPackage.class)
        .addTypes(DeactivationDataPackage.class)
        .addTypes(SignDataResponse2.class)
        .addTypes(DecryptionResponseV1.class)
        .addTypes(GeneralStatusMessage.class)
        .addTypes(GetTimeResponseV1.class)
        .addTypes(MvkRecoveryDataPackage2.class)
        .build();

    static Message fromByteArray(byte[] data) {
      return deserializer.fromByteArray(data);
    }
  }
}
