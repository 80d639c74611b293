/*
 * Exception that StatusCode.INCORRECT_P1_P2 builds from its own raw status code bytes.
 */
package com.dramevik.keyless.core.vehicle.message.general;

/**
 * RuntimeException indicating incorrect P1/P2 parameters.
 */
public class IncorrectP1P2Exception extends StatusException {

    public IncorrectP1P2Exception(byte[] statusCode) {
        super(statusCode);
    }
}
