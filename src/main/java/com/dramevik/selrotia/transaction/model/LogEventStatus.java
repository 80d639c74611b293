package com.dramevik.selrotia.transaction.model;

/**
 * Outcome recorded in a transaction log entry (the DK library logs "ERROR", and "OK" for a passed check).
 */
public enum LogEventStatus {
    ERROR,
    OK;
}
