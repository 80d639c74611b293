/*
 * An immutable holder for a single string value.
 */
package app.security;

public final class Payload {
    public final String value;

    public Payload(String value) {
        this.value = value;
    }
}
