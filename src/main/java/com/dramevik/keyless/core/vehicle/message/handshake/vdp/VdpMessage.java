package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

import apdu.Apdu;
import app.keyless.crypto.VehicleKeySource;

import com.dramevik.keyless.core.vehicle.message.Command;
import com.dramevik.keyless.core.vehicle.message.Versioned;

/**
 * VDP command sent to the vehicle as an APDU frame and protected by a MAC from the vehicle keys.
 */
public interface VdpMessage extends Command, Versioned, Apdu {

    /**
     * INS of the package confirmation; its parser accepts only frames whose byte 1 is 0xC0.
     */
    @Override
    default byte ins() {
        return (byte) 0xC0;
    }

    boolean verifyMac(VehicleKeySource vehicleKeySource);

    @Override
    default byte[] toByteArray() {
        return Apdu.super.toByteArray();
    }
}
