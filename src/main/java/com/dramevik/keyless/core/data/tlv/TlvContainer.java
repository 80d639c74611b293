package com.dramevik.keyless.core.data.tlv;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Class to facilitate the creation on construct tlvs
 *
 * @param <T> type returned by the chained calls
 */
abstract class TlvContainer<T> {
    /**
     * Insertion order is encoding order.
     */
    protected List<Tlv> elements = new LinkedList<>();

    /**
     * Method allowing to add Tlv to elements List
     *
     * @param tlv tlv to add
     * @return this container
     */
    public T add(Tlv tlv) {
        elements.add(tlv);
        // The unchecked cast relies on each subclass passing its own type as T.
        return (T) this;
    }


    /**
     * This method build a TLV from the specified tag and value and add it to the list
     *
     * @param tag tag of the tlv
     * @param value value of the tlv, ignored when null
     */
    public T add(Tag tag, Object value) {
        // A null value is skipped silently, and no TLV is added. Tag.build may throw, as RawTag
        // always does.
        if (value != null) {
            elements.add(tag.build(value));
        }
        return (T) this;
    }


    /**
     * This method build a List of tlvs from the specified tag and list of values and add them sequentially to the list
     *
     * @param tag tag of the tlvs
     * @param value values of the tlvs
     */
    public T addMany(Tag tag, Collection<?> value) {
        // Each value becomes its own TLV with the same tag, and null entries are skipped.
        for (Object v : value) {
            add(tag, v);
        }
        return (T) this;
    }


}
