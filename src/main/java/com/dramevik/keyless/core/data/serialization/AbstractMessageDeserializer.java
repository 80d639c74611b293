/*
 * Decodes a byte array by trying each class from types() in order: its static builder() is invoked
 * reflectively and must return a ByteArrayDeserializer, and the first non-null result is returned.
 */
package com.dramevik.keyless.core.data.serialization;

import java.lang.reflect.Method;
import java.util.List;

import org.immutables.value.Value;

@SuppressWarnings({"Guava", "unchecked", "NotNullFieldNotInitialized"})
@Value.Immutable
public abstract class AbstractMessageDeserializer<T> {
    public T fromByteArray(byte[] source) {
        for (Class<?> type : types()) {
            try {
                Method builderMethod = type.getMethod("builder");
                ByteArrayDeserializer deserializer = (ByteArrayDeserializer) builderMethod.invoke(null);
                T result = (T) deserializer.fromByteArrayIfSupported(source);
                if (result != null) {
                    return result;
                }
            } catch (Exception ex) {
                throw new IllegalArgumentException("Missing or invalid builder", ex);
            }
        }
        // Also reached when types() is empty.
        throw new IllegalArgumentException("Unsupported message data");
    }

    protected abstract List<Class<?>> types();

    public interface ByteArrayDeserializer<T> {
        T fromByteArrayIfSupported(byte[] source);
    }
}
