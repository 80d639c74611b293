package token;

import selrotia.Storage;

/**
 * Keeps the latest push token in the SDK storage under "PUSH_TOKEN".
 */
public final class TokenStore {
    private static final String KEY = "PUSH_TOKEN";

    private final Storage storage;

    public TokenStore(Storage storage) {
        this.storage = storage;
    }

    public void save(String token) {
        storage.put(KEY, token);
    }
}
