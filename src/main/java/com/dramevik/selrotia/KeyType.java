package com.dramevik.selrotia;

/**
 * Kind of key a transaction log entry is about.
 */
public enum KeyType {
    OWNER,
    SHARE,
    CHILD,
    MAAS_OWNER,
    LUK;
}
