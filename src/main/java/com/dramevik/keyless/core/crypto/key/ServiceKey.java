package com.dramevik.keyless.core.crypto.key;

import java.util.Arrays;

/**
 * Handle of a service key (vehicle encryption / MAC keys, temporary MAC keys).
 * The plaintext bytes are only handed out through the crypto provider's key factory.
 */
public final class ServiceKey {

    private final byte[] plaintext;

    private ServiceKey(byte[] plaintext) {
        this.plaintext = plaintext.clone();
    }

    /**
     * Wraps plaintext key bytes (a copy is kept).
     */
    public static ServiceKey plaintextKey(byte[] key) {
        return new ServiceKey(key);
    }

    /**
     * @return a copy of the plaintext key bytes
     */
    public byte[] plaintext() {
        return plaintext.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ServiceKey && Arrays.equals(plaintext, ((ServiceKey) o).plaintext);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(plaintext);
    }
}
