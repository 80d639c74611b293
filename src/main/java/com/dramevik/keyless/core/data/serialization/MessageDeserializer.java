package com.dramevik.keyless.core.data.serialization;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "AbstractMessageDeserializer", generator = "Immutables")
@SuppressWarnings({"all"})
public final class MessageDeserializer<T> extends AbstractMessageDeserializer<T> {
    private final List<Class<?>> types;

    private MessageDeserializer(List<Class<?>> types) {
        this.types = types;
    }

    /**
     * @return The value of the {@code types} attribute
     */
    @Override
    public List<Class<?>> types() {
        return types;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractMessageDeserializer#types() types} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for types
     * @return A modified copy of the {@code this} object
     */
    public final MessageDeserializer<T> withTypes(Iterable<? extends Class<?>> value) {
        if (this.types == value) return this;
        List<Class<?>> newValue = createUnmodifiableList(false, createSafeList(value, true, false));
        return new MessageDeserializer<T>(newValue);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link AbstractMessageDeserializer#types() types}.
     *
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    @SafeVarargs
    public final MessageDeserializer<T> withTypes(Class<?>... elements) {
        List<Class<?>> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new MessageDeserializer<T>(newValue);
    }

    /**
     * This instance is equal to all instances of {@code MessageDeserializer} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof MessageDeserializer
                && equalTo((MessageDeserializer<?>) another);
    }

    private boolean equalTo(MessageDeserializer<?> another) {
        return types.equals(another.types);
    }

    /**
     * Computes a hash code from attributes: {@code types}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + types.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code MessageDeserializer} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "MessageDeserializer{" +
                "types=" + types +
                "}";
    }

    /**
     * Creates an immutable copy of a {@link AbstractMessageDeserializer} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable MessageDeserializer instance
     */
    public static <T> MessageDeserializer<T> copyOf(AbstractMessageDeserializer<T> instance) {
        if (instance instanceof MessageDeserializer<?>) {
            return (MessageDeserializer<T>) instance;
        }
        return MessageDeserializer.<T>builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link MessageDeserializer MessageDeserializer}.
     *
     * @return A new MessageDeserializer builder
     */
    public static <T> MessageDeserializerBuilder<T> builder() {
        return new MessageDeserializerBuilder<>();
    }

    private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
        ArrayList<T> list;
        if (iterable instanceof Collection<?>) {
            int size = ((Collection<?>) iterable).size();
            if (size == 0) return Collections.emptyList();
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
        }
        for (T element : iterable) {
            if (skipNulls && element == null) continue;
            if (checkNulls) Objects.requireNonNull(element, "element");
            list.add(element);
        }
        return list;
    }

    private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
        switch (list.size()) {
            case 0:
                return Collections.emptyList();
            case 1:
                return Collections.singletonList(list.get(0));
            default:
                if (clone) {
                    return Collections.unmodifiableList(new ArrayList<>(list));
                } else {
                    if (list instanceof ArrayList<?>) {
                        ((ArrayList<?>) list).trimToSize();
                    }
                    return Collections.unmodifiableList(list);
                }
        }
    }

    @Generated(from = "AbstractMessageDeserializer", generator = "Immutables")
    public static final class MessageDeserializerBuilder<T> {
        private List<Class<?>> types = new ArrayList<>();

        private MessageDeserializerBuilder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code MessageDeserializer} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * Collection elements and entries will be added, not replaced.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final MessageDeserializerBuilder<T> from(AbstractMessageDeserializer<T> instance) {
            Objects.requireNonNull(instance, "instance");
            addAllTypes(instance.types());
            return this;
        }

        /**
         * Initializes the value for the {@link AbstractMessageDeserializer#types() types} attribute.
         *
         * @param types The elements for types
         * @return {@code this} builder for use in a chained invocation
         */
        public final MessageDeserializerBuilder<T> types(Iterable<? extends Class<?>> types) {
            this.types.clear();
            return addAllTypes(types);
        }

        /**
         * Adds one element to {@link AbstractMessageDeserializer#types() types} list.
         *
         * @param element A types element
         * @return {@code this} builder for use in a chained invocation
         */
        public final MessageDeserializerBuilder<T> addTypes(Class<?> element) {
            this.types.add(Objects.requireNonNull(element, "types element"));
            return this;
        }

        /**
         * Adds elements to {@link AbstractMessageDeserializer#types() types} list.
         *
         * @param elements An array of types elements
         * @return {@code this} builder for use in a chained invocation
         */
        @SafeVarargs
        public final MessageDeserializerBuilder<T> addTypes(Class<?>... elements) {
            for (Class<?> element : elements) {
                this.types.add(Objects.requireNonNull(element, "types element"));
            }
            return this;
        }

        /**
         * Adds elements to {@link AbstractMessageDeserializer#types() types} list.
         *
         * @param elements An iterable of types elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final MessageDeserializerBuilder<T> addAllTypes(Iterable<? extends Class<?>> elements) {
            for (Class<?> element : elements) {
                this.types.add(Objects.requireNonNull(element, "types element"));
            }
            return this;
        }

        /**
         * Builds a new {@link MessageDeserializer MessageDeserializer}.
         *
         * @return An immutable instance of MessageDeserializer
         */
        public MessageDeserializer<T> build() {
            return new MessageDeserializer<T>(createUnmodifiableList(true, types));
        }
    }
}
