package com.dramevik.selrotia.key;

/**
 * Long-running action started on a key; only one runs at a time.
 */
public enum StartedAction {
    INSTALLATION,
    DEACTIVATION;
}
