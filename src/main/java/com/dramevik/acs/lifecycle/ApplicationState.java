package com.dramevik.acs.lifecycle;

/**
 * Application state kept in the token store, from installation through device registration.
 */
public enum ApplicationState {
    INSTALLED,
    RNS_REGISTERED,
    REGISTERED,
    SUSPENDED,
    COMPROMISED,
    VOID
}
