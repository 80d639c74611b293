package com.dramevik.keyless.core.data.tlv;

/**
 * Small function types and holders used by the TLV parsers and the message classes.
 */
public final class Functions {

    private Functions() {
    }

    /**
     * Receives each element dispatched by {@link TlvDispatchParser}.
     */
    @FunctionalInterface
    public interface TlvConsumer<T> {
        void accept(T value);
    }

    /**
     * Creates the exception that stands for a value (for example a status code).
     */
    @FunctionalInterface
    public interface ExceptionFactory<T, E extends Exception> {
        E apply(T value);
    }

    /**
     * Thrown when TLV data cannot be parsed.
     */
    public static class ParseException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public ParseException(String message) {
            super(message);
        }
    }

    /**
     * Mutable holder, so that lambdas can hand a value back to the enclosing method.
     */
    public static final class ValueHolder<T> {
        private T value;
        private boolean set;

        public ValueHolder() {
        }

        public ValueHolder(T value) {
            setValue(value);
        }

        public T getValue() {
            return value;
        }

        public void setValue(T value) {
            this.value = value;
            this.set = true;
        }

        public boolean isSet() {
            return set;
        }
    }
}
