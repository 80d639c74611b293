package com.dramevik.selrotia.api;

/**
 * Kind of service key held by a key info.
 */
public enum ServiceKeyType {
    OWNER,
    MAAS_OWNER,
    LUK;
}
