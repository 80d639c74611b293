package com.dramevik.keyless.core.vehicle.message;

import com.dramevik.keyless.core.crypto.key.ServiceKey;

/**
 * A command whose integrity is checked with a MAC key.
 */
public interface AuthenticatedMessage extends Command {

  @Override
  byte[] toByteArray();

  boolean verifyMac(ServiceKey macKey);
}
