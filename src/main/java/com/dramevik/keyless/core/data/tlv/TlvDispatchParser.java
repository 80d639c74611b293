/*
 * Parses a TLV buffer and passes each TLV to the consumer registered for its tag with when, or
 * else to the unknown-tag consumer, which does nothing by default.
 */
package com.dramevik.keyless.core.data.tlv;

import java.util.HashMap;
import java.util.Map;

public class TlvDispatchParser {

    private final Map<Tag, Functions.TlvConsumer<Tlv>> consumers = new HashMap<>();
    private final TagResolver resolver;
    private Functions.TlvConsumer<Tlv> unknownTagConsumer = t -> {
    };

    private TlvDispatchParser(TagResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * Parse the given buffer
     *
     * @param buffer TLV encoded bytes
     */
    public void parse(byte... buffer) {
        TlvParser.parseTLV(resolver, buffer).forEach(tlv -> {
            // HashMap lookup uses the Tag's hashCode and equals(Object), not the byte comparison
            // of Tag.equals(Tag), so the resolver must return a tag equal in that sense to the one
            // registered.
            consumers.getOrDefault(tlv.getTag(), unknownTagConsumer).accept(tlv);
        });

    }

    public static TlvDispatchParser of(TagResolver resolver) {
        return new TlvDispatchParser(resolver);
    }

    public TlvDispatchParser unknownTagConsumer(Functions.TlvConsumer<Tlv> unknownTagConsumer) {
        this.unknownTagConsumer = unknownTagConsumer;
        return this;
    }

    public TlvDispatchParser when(Tag tag, Functions.TlvConsumer<Tlv> consumer) {
        consumers.put(tag, consumer);
        return this;
    }
}
