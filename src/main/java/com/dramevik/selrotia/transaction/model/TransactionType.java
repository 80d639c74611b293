package com.dramevik.selrotia.transaction.model;

/**
 * Transaction a log entry belongs to (the DK library logs "CUSTOM").
 */
public enum TransactionType {
    CUSTOM;
}
