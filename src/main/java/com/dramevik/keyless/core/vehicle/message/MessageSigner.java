/*
 * Produces a message of type T from a key source and MAC bytes.
 */
package com.dramevik.keyless.core.vehicle.message;

import app.keyless.crypto.VehicleKeySource;

public interface MessageSigner<T extends Message> {

  T sign(VehicleKeySource macKey, byte[] mac);
}
