package com.dramevik.keyless.core.vehicle.message.general;

/**
 * RuntimeException indicating invoked operation has expired.
 */
public class ExpiredException extends StatusException {

    /**
     * Thrown by StatusCode.EXPIRED with that code's bytes.
     */
    public ExpiredException(byte[] statusCode) {
        super(statusCode);
    }
}
