package com.dramevik.keyless.core.vehicle.message.general;

/**
 * RuntimeException indicating the data length is wrong.
 */
public class WrongDataLengthException extends StatusException {

    /**
     * Thrown by StatusCode.WRONG_DATA_LENGTH with that code's bytes.
     */
    public WrongDataLengthException(byte[] statusCode) {
        super(statusCode);
    }
}
