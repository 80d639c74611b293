/*
 * Command that can check its MAC against a vehicle key source.
 */
package com.dramevik.keyless.core.vehicle.message;

import app.keyless.crypto.VehicleKeySource;

public interface AuthenticatedMessage extends Command {

  @Override
  byte[] toByteArray();

  boolean verifyMac(VehicleKeySource macKey);
}
