package com.dramevik.acs.exceptions.wbc;

public class DecodeAESCryptoException extends RuntimeException {
    public DecodeAESCryptoException(String message) {
        super(message);
    }
}
