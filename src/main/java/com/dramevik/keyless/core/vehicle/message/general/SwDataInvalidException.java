/*
 * Built by StatusCode.SW_DATA_INVALID, carrying that code's raw bytes.
 */
package com.dramevik.keyless.core.vehicle.message.general;

public class SwDataInvalidException extends StatusException {

    public SwDataInvalidException(byte[] statusCode) {
        super(statusCode);
    }
}
