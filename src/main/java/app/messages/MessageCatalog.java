package app.messages;

/**
 * Source of message strings, keyed by integer IDs.
 */
public interface MessageCatalog {

    /**
     * Three lookups share one integer key space; no ID range is fixed here.
     */
    String lookupText(int numericId);

    boolean isKnown(int numericId);

    String getString(int numericId);
}
