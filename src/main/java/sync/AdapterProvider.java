package sync;

import selrotia.Storage;

/**
 * The SDK storage SyncAdapter works on.
 */
public final class AdapterProvider {
    public final Storage storage;

    public AdapterProvider(Storage storage) {
        this.storage = storage;
    }
}
