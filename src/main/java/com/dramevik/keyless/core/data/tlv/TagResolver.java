package com.dramevik.keyless.core.data.tlv;

/**
 * Represents a resolver.
 */
@FunctionalInterface
public interface TagResolver {

    /**
     * Every element found by TlvParser passes through here to turn its raw tag bytes into a Tag.
     */
    Tag resolve(byte[] rawTag);
}
