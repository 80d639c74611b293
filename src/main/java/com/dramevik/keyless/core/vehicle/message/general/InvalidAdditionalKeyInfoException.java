package com.dramevik.keyless.core.vehicle.message.general;

/**
 * RuntimeException indicating the additional key info is not valid.
 */
public class InvalidAdditionalKeyInfoException extends StatusException {

    /**
     * Thrown by StatusCode.INVALID_ADDITIONAL_KEY_INFO with that code's bytes.
     */
    public InvalidAdditionalKeyInfoException(byte[] statusCode) {
        super(statusCode);
    }
}
