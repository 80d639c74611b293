package com.dramevik.keyless.core.vehicle.message;

/**
 * Vehicle interface message that carries a data protocol version.
 */
public interface Versioned {

  /**
   * A single byte, so only versions 0 to 255 can be carried.
   */
  byte version();
}
