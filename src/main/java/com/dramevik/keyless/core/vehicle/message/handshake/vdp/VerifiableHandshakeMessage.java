/*
 * Handshake messages that can check their own MAC with keys from a VehicleKeySource and expose a
 * version byte and serialised form.
 */
package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

import app.keyless.crypto.VehicleKeySource;

import com.dramevik.keyless.core.vehicle.message.Versioned;
import com.dramevik.keyless.core.vehicle.message.Message;

public interface VerifiableHandshakeMessage extends Message, Versioned {

    boolean verifyMac(VehicleKeySource vehicleKeySource);

    @Override
    byte[] toByteArray();

    @Override
    byte version();
}
