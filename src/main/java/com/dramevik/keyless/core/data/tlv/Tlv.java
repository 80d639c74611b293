package com.dramevik.keyless.core.data.tlv;

import org.immutables.value.Value;
import app.bytes.ByteUtils;

public interface Tlv {

    @Value.Check
    default void check() {
        // Values may be at most 255 bytes. PrimitiveTlv calls this check on construction;
        // ConstructedTlv does not.
        if (getValue().length > 255) {
            throw new IllegalArgumentException("Tlv value too long.");
        }
    }

    /**
     * Builder tlv constructed.
     *
     * @return {@link TlvBuilder}
     */
    static TlvBuilder builder() {
        return new TlvBuilder();
    }

    Tag getTag();

    /**
     * Gets the whole value of the tag (tlv excluded).
     * <p>
     * If application doesn't know about underlying type,
     * it is recommended to use {@link #getObjectValue()} instead.
     *
     * @return a bytes array representing the value
     */
    byte[] getValue();

    default int getLength() {
        return getValue().length;
    }

    default Object getObjectValue() {
        return getTag().parseValue(getValue());
    }
    /**
     * Concat tag, length and value of the tlv in the bytes array.
     *
     * @return a bytes array
     */
    default byte[] toByteArray() {
        // Encoding is tag bytes, then the length field, then the value. The length comes from
        // getLength, which ConstructedTlv computes from its children.
        return new ByteBuilder(getTag().toByteArray()).
                add(ByteUtils.getTlvLength(getLength())).
                add(getValue()).build();
    }

    /**
     * Creates a parser for the tlv.
     *
     * @return {@link TlvDispatchParser}
     */
    static TlvDispatchParser parser(TagResolver tagResolver) {
        // A new parser is created on every call, with no consumers registered.
        return TlvDispatchParser.of(tagResolver);
    }

    /**
     * Returns a visitor for iterating through the children
     * of this constructed TLV.
     *
     * @return Tlv visitor containing the children of this constructed tag as elements.
     */
    default TlvVisitor childVisitor() {
        // Primitive TLVs have no children, so by default visit does nothing.
        return TlvVisitor.createEmpty();
    }
}
