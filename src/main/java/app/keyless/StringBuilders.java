/*
 * Creates a StringBuilder already holding text; a null text appends the word null.
 */
package app.keyless;

public final class StringBuilders {
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }
}
