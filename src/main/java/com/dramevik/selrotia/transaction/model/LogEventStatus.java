package com.dramevik.selrotia.transaction.model;

/**
 * Outcome recorded in a transaction log entry (the DK library logs "ERROR").
 */
public enum LogEventStatus {
    ERROR;
}
