/*
 * Unchecked error thrown when packed date bytes hold out-of-range fields.
 */
package app.bytes;

public class BcdFormatException extends IllegalArgumentException {
    public BcdFormatException(String message) {
        super(message);
    }
}
