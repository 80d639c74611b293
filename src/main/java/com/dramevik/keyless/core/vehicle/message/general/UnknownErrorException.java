package com.dramevik.keyless.core.vehicle.message.general;

/**
 * RuntimeException indicating unknown error occurred.
 */
public class UnknownErrorException extends StatusException {

    /**
     * Thrown for UNKNOWN_ERROR and for every code that resolve does not recognize.
     */
    public UnknownErrorException(byte[] statusCode) {
        super(statusCode);
    }
}
