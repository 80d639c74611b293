/*
 * Base exception for status-code errors, reporting the raw code in its message.
 */
package com.dramevik.keyless.core.vehicle.message.general;

import app.bytes.ByteUtils;

/**
 * RuntimeException encapsulating a status code.
 */
public class StatusException extends RuntimeException {

    public StatusException(byte[] statusCode) {
        super("Provided code: " + ByteUtils.b2h(statusCode));
    }
}
