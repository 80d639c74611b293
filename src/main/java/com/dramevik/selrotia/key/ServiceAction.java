package com.dramevik.selrotia.key;

/**
 * Action on a key that the key service allows or refuses.
 */
public enum ServiceAction {
    INIT_CRYPTO,
    CRYPTO_OPERATION,
    VDP;
}
