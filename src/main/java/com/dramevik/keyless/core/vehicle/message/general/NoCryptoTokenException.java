package com.dramevik.keyless.core.vehicle.message.general;

/**
 * RuntimeException indicating there is no crypto token.
 */
public class NoCryptoTokenException extends StatusException {

    /**
     * Thrown by StatusCode.NO_CRYPTO_TOKEN with that code's bytes.
     */
    public NoCryptoTokenException(byte[] statusCode) {
        super(statusCode);
    }
}
