package com.dramevik.keyless.core.vehicle.message.general;

/**
 * RuntimeException indicating invoked operation was not fully successful.
 */
public class PartialSuccessException extends StatusException {

    /**
     * Thrown by StatusCode.PARTIAL_SUCCESS, so partial success counts as failure.
     */
    public PartialSuccessException(byte[] statusCode) {
        super(statusCode);
    }
}
