/*
 * Contract for values that can render themselves as raw bytes.
 */
package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

public interface ByteSerializable {
    byte[] toByteArray();
}
