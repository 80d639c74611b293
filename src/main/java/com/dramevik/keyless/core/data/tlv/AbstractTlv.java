/*
 * Base for TLV nodes that holds the tag and renders the node through printTLVStructure, which
 * subclasses implement with an indent prefix.
 */
package com.dramevik.keyless.core.data.tlv;

public abstract class AbstractTlv implements Tlv {
    protected final Tag tag;

    protected AbstractTlv(Tag dontCareTag) {
        this.tag = dontCareTag;
    }

    @Override
    public Tag getTag() {
        return tag;
    }

    @Override
    public abstract byte[] getValue();

    protected abstract String printTLVStructure(String indent);

    @Override
    public String toString() {
        return printTLVStructure("");
    }
}
