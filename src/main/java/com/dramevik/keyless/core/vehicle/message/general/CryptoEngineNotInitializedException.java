package com.dramevik.keyless.core.vehicle.message.general;

/**
 * RuntimeException indicating the crypto engine is not initialized.
 */
public class CryptoEngineNotInitializedException extends StatusException {

    /**
     * Thrown by StatusCode.CRYPTO_ENGINE_NOT_INITIALIZED with that code's bytes.
     */
    public CryptoEngineNotInitializedException(byte[] statusCode) {
        super(statusCode);
    }
}
