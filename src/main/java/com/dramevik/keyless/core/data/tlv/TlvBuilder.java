package com.dramevik.keyless.core.data.tlv;

public class TlvBuilder extends TlvContainer<TlvBuilder> {

    /**
     * Concatenates the encodings of the top-level elements in insertion order, with no enclosing
     * tag or length.
     */
    public byte[] asByteArray() {
        ByteBuilder bb = new ByteBuilder();

        for (Tlv e : elements) {
            bb.add(e.toByteArray());
        }
        return bb.build();
    }

    public TlvBuilder.GroupBuilder<TlvBuilder> addGroup(Tag groupTag) {
        return new GroupBuilder<>(this, groupTag);
    }

    /**
     * Children gather in this group and reach the parent only through endGroup; a group that is
     * never ended is dropped.
     */
    public static class GroupBuilder<T extends TlvContainer> extends TlvContainer<GroupBuilder<T>> {
        private T parent;
        private Tag groupTag;

        /**
         * Constructor to create GroupBuilder
         * @param parent parent of the group.
         * @param groupTag Group tag.
         */
        public GroupBuilder(T parent, Tag groupTag) {
            this.parent = parent;
            this.groupTag = groupTag;
        }

        /**
         * This method should be called to when you need to return to the parent
         * @return parent from which the group was called
         */
        public T endGroup() {
            // The constructed TLV is built from this group's own element list.
            parent.add(new ConstructedTlv(groupTag, elements));
            return parent;
        }

        /**
         * The nested group's parent is this group, so its endGroup returns here, not to the
         * top-level builder.
         */
        public GroupBuilder<TlvBuilder.GroupBuilder> addGroup(Tag tag) {
            return new GroupBuilder<>(this, tag);
        }
    }

}
