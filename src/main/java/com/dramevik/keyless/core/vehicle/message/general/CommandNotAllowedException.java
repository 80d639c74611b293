package com.dramevik.keyless.core.vehicle.message.general;

/**
 * RuntimeException indicating invoked operation is not allowed.
 */
public class CommandNotAllowedException extends StatusException {

    /**
     * Thrown by StatusCode.COMMAND_NOT_ALLOWED with that code's bytes.
     */
    public CommandNotAllowedException(byte[] statusCode) {
        super(statusCode);
    }
}
