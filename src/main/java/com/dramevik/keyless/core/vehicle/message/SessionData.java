/*
 * Holds the session fields atc, exp and mac. Immutables sets each one to an empty byte array when
 * the builder does not supply it.
 */
package com.dramevik.keyless.core.vehicle.message;

import app.bytes.ByteUtils;

import org.immutables.value.Value;

public interface SessionData {

  @Value.Default
  default byte[] atc() {
    return ByteUtils.barr();
  }

  @Value.Default
  default byte[] exp() {
    return ByteUtils.barr();
  }

  @Value.Default
  default byte[] mac() {
    return ByteUtils.barr();
  }
}
