/*
 * Represents a TLV holding raw value bytes; the constructor runs Tlv.check, so a value longer than
 * 255 bytes is rejected with IllegalArgumentException.
 */
package com.dramevik.keyless.core.data.tlv;

import java.util.Arrays;
import app.bytes.ByteUtils;

public class PrimitiveTlv extends AbstractTlv {
    private final byte[] value;

    public PrimitiveTlv(Tag tag, byte... value) {
        super(tag);
        this.value = value;
        this.check();
    }

    @Override
    public byte[] getValue() {
        // Returns a copy, so changing the result does not alter this TLV.
        return value.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PrimitiveTlv that = (PrimitiveTlv) o;

        // The tag comparison resolves to Tag.equals(Tag), which compares tag bytes, together with
        // the value bytes.
        return tag.equals(that.tag) && Arrays.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        int result = tag != null ? tag.hashCode() : 0;
        result = 31 * result + (value != null ? Arrays.hashCode(value) : 0);
        return result;
    }

    @Override
    protected String printTLVStructure(String space) {
        return "\n" + space +
                ByteUtils.b2h(getTag().toByteArray()) + " : " +
                ByteUtils.b2h(ByteUtils.getTlvLength(getLength())) + " : " +
                ByteUtils.b2h(value);
    }

    @Override
    public int getLength() {
        // Clones the value only to measure it.
        return getValue().length;
    }
}
