package com.dramevik.selrotia;

/**
 * Group of a SelroTiaError; the code within the group is the error number.
 */
public enum ErrorGroup {
    APPLICATION_ERROR,
    PROCESSING_ERROR,
    WARNING,
    UNKNOWN;
}
