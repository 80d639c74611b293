package com.dramevik.selrotia.api;

/**
 * Server-side state of a key info; parsed from the status string with valueOf.
 */
public enum KeyInfoState {
    REGISTERED,
    INSTALLED,
    INACTIVE,
    DELETION;
}
