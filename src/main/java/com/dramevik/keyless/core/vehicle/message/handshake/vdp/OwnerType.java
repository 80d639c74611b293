package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

/**
 * Kind of key a vehicle data package is issued for; {@link VehicleDataPackage.Builder#ownerType}
 * writes it into P2 (OWNER 0x00, LUK 0x01, MAAS_OWNER 0x02).
 */
public enum OwnerType {
    OWNER,
    LUK,
    MAAS_OWNER
}
