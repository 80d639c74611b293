package com.dramevik.keyless.core.vehicle.message;

import com.dramevik.keyless.core.crypto.key.ServiceKey;

/**
 * Builds a T from the MAC key and the MAC bytes given.
 */
public interface MessageSigner<T extends Message> {

  T sign(ServiceKey macKey, byte[] mac);
}
