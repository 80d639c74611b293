package updater;

import selrotia.Storage;

/**
 * Keeps values stored per key info in the encrypted storage; when a key info stops (deleted or
 * inactive) its stored value is cleared.
 */
public class KeyInfoUpdater {

    private final Storage storage;

    public KeyInfoUpdater(Storage storage) {
        this.storage = storage;
    }

    public void removeKeyInfo(String keyInfoId) {
        storage.put(keyInfoId, null);
    }
}
