/*
 * Represents a TLV whose value is a list of child TLVs; length and value bytes are recomputed from
 * the children on each call, and lookup and printing walk nested children.
 */
package com.dramevik.keyless.core.data.tlv;

import java.util.Arrays;
import java.util.List;
import app.bytes.ByteUtils;

public class ConstructedTlv extends AbstractTlv {
    private final List<Tlv> value;

    public ConstructedTlv(Tag tag, List<Tlv> value) {
        super(tag);
        this.value = value;
    }

    @Override
    public int getLength() {
        int len = 0;
        for (Tlv tlv : value) {
            // Each child counts its full encoding: a child with a 1-byte tag, a 1-byte length
            // field and 3 value bytes adds 5.
            len += tlv.getTag().toByteArray().length + ByteUtils.getTlvLength(tlv.getLength()).length + tlv.getLength();
        }
        return len;
    }

    public Tlv getTlvByTag(byte... tag) {
        for (Tlv t : value) {
            if (Arrays.equals(t.getTag().toByteArray(), tag)) {
                return t;
            } else if (t instanceof ConstructedTlv) {
                Tlv tlvByTag = ((ConstructedTlv) t).getTlvByTag(tag);
                if (tlvByTag != null) {
                    return tlvByTag;
                }
            }
        }
        return null;
    }

    @Override
    public byte[] getValue() {
        ByteBuilder bb = new ByteBuilder();
        for (Tlv e : value) {
            bb.add(e.toByteArray());
        }
        return bb.build();
    }

    /**
     * Returns the live list, which childVisitor also wraps.
     */
    public List<Tlv> children() {
        return value;
    }


    @Override
    protected String printTLVStructure(String space) {
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append(space);
        sb.append(ByteUtils.b2h(getTag().toByteArray())).append(" : ").append(ByteUtils.b2h(ByteUtils.getTlvLength(getLength()))).append(" : ");
        String space2 = space + "\t";
        for (Tlv e : value) {
            // Children must extend AbstractTlv for this cast, and each is indented two tabs deeper
            // than this node.
            sb.append(((AbstractTlv) e).printTLVStructure(space2 + "\t"));
        }
        return sb.toString();
    }

    /**
     * Returns a visitor for iterating through the children
     * of this constructed TLV.
     *
     * @return Tlv visitor containing the children of this constructed tag as elements.
     */
    @Override
    public TlvVisitor childVisitor() {
        return TlvVisitor.of(value);
    }
}
