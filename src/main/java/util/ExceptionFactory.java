package util;

/**
 * Function from one value to another, handed to a verifier so that it can derive the value
 * (for example a MAC from a temporary key) it compares against.
 */
@FunctionalInterface
public interface ExceptionFactory<T, R> {
    R apply(T value);
}
