package com.dramevik.acs.lifecycle;

/**
 * Errors of the device registration steps.
 */
public enum DrarolioErrorCode {
    SECURITY_ERROR,
    UNKNOWN
}
