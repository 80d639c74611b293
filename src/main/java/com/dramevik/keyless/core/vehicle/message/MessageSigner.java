package com.dramevik.keyless.core.vehicle.message;

import crypto.MacKey;

/**
 * Builds a T from the MAC key and the MAC bytes given.
 */
public interface MessageSigner<T extends Message> {

  T sign(MacKey macKey, byte[] mac);
}
