package drarolio;

import selrotia.Storage;

/**
 * Holds the {@link Storage} instance in which a CID is marked under key:value = "f":{CID}.
 */
public final class CardIdMarker {
    /**
     * The storage that holds the marked CID under key "f"; a later mark overwrites the previous
     * one.
     */
    public final Storage store;

    public CardIdMarker(Storage storage) {
        this.store = storage;
    }
}
