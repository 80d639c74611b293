package com.dramevik.selrotia.transaction.model;

/**
 * Transaction a log entry belongs to (the DK library logs "CUSTOM", and "HANDSHAKE", "SIGN_DATA",
 * "ENCRYPTED_MESSAGE" for its exchanges with the car).
 */
public enum TransactionType {
    CUSTOM,
    HANDSHAKE,
    SIGN_DATA,
    ENCRYPTED_MESSAGE;
}
