package com.dramevik.acs.event;

/**
 * Failures sent with ACS_FAILURE; the listener receives the constant's name.
 */
public enum ACSFailureEnum {
    NOT_ENOUGH_SPACE,
    NO_INTERNET_CONNECTION_FOR_DOWNLOAD,
    NO_INTERNET_CONNECTION_FOR_REPLENISHMENT,
    NO_INTERNET_CONNECTION_SERVER_DATE,
    DEVICE_COMPROMISED,
    UNTRUSTED_CONNECTION,
    INTEGRITY_TOKEN_GENERATION
}
