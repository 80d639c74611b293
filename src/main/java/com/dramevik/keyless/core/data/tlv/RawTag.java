/*
 * Tag backed only by its raw bytes: toByteArray returns a copy of them, while build always throws
 * UnsupportedOperationException.
 */
package com.dramevik.keyless.core.data.tlv;

public class RawTag implements Tag {

    private byte[] tag;

    private RawTag(byte[] tag) {
        this.tag = tag;
    }

    public static RawTag of(byte[] tag) {
        return new RawTag(tag);
    }


    @Override
    public Tlv build(Object value) {
        throw new UnsupportedOperationException("Cannot build unknown tag from value");
    }

    @Override
    public byte[] toByteArray() {
        return tag.clone();
    }
}
