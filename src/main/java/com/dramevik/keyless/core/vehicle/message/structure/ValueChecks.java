/*
 * Static length guards that throw IllegalArgumentException when a tag value array is null or not
 * the exact size: 14 bytes for device challenges, 5 for BCD and 6 for extended BCD.
 */
package com.dramevik.keyless.core.vehicle.message.structure;

/**
 * Length checks for tag values
 */
public interface ValueChecks {

    static void checkDeviceChallenge14(final byte[] deviceChallenge) {
        if (deviceChallenge == null || deviceChallenge.length != 14) {
            throw new IllegalArgumentException("Invalid device challenge");
        }
    }

    /**
     * TagValueType's BCD serializer calls this on raw arrays before returning them unchanged.
     */
    static void checkBcd(byte[] bcd) {
        if (bcd == null || bcd.length != 5) {
            throw new IllegalArgumentException("Invalid bcd");
        }
    }

    static void checkExtendedBcd(byte[] bcd) {
        if (bcd == null || bcd.length != 6) {
            throw new IllegalArgumentException("Invalid bcd");
        }
    }
}
