/*
 * Declares a capability query, isSupported, which takes no arguments and returns a boolean.
 */
package chunk.parser;

public class CapabilityCheck {
    public boolean isSupported() {
        throw null;
    }
}
