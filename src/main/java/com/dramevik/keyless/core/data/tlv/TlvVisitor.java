/*
 * Dispatches each TLV of a list to the consumer registered for its tag; TLVs with no consumer are
 * skipped, and registering a tag again replaces its consumer.
 */
package com.dramevik.keyless.core.data.tlv;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class TlvVisitor {

    private List<Tlv> tags;
    private Map<Tag, Consumer<Tlv>> consumers = new HashMap<>();


    private TlvVisitor(List<Tlv> tags) {
        this.tags = tags;
    }

    /**
     * Calling visit on this instance never invokes a consumer.
     */
    public static TlvVisitor createEmpty() {
        return new TlvVisitor(Collections.emptyList());
    }

    public static TlvVisitor of(List<Tlv> tags) {
        return new TlvVisitor(tags);
    }

    /**
     * visit tags that correspond to the specified consumers
     */
    public void visit() {
        tags.forEach(tlv -> {
            // Tags are matched by hashCode and equals(Object), not by Tag.equals(Tag).
            Consumer<Tlv> consumer = consumers.get(tlv.getTag());
            if (consumer != null) {
                consumer.accept(tlv);
            }
        });
    }

    public TlvVisitor when(Tag tag, Consumer<Tlv> consumer) {
        consumers.put(tag, consumer);
        return this;
    }
}
