package updater;

import com.google.gson.reflect.TypeToken;

import app.messaging.JsonCodec;
import selrotia.Storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept per key info in the SDK storage, and the enrolment retry tokens, kept as JSON under
 * "RETRY_TOKENS": per key token the retry token the server returned.
 */
public final class KeyInfoUpdater {
    private static final String KEY = "RETRY_TOKENS";

    private final Storage storage;

    public KeyInfoUpdater(Storage storage) {
        this.storage = storage;
    }

    public synchronized String getRetryToken(String keyToken) {
        return read().get(keyToken);
    }

    public synchronized void saveRetryToken(String keyToken, String retryToken) {
        Map<String, String> tokens = read();
        tokens.put(keyToken, retryToken);
        write(tokens);
    }

    /**
     * Clears the value stored under the key info's id, once the key info stopped (deleted or
     * inactive).
     */
    public void removeKeyInfo(String keyInfoId) {
        storage.put(keyInfoId, null);
    }

    private Map<String, String> read() {
        Map<String, String> tokens = JsonCodec.getGson().fromJson(storage.get(KEY, null),
                new TypeToken<HashMap<String, String>>() {
                }.getType());
        return tokens == null ? new HashMap<>() : tokens;
    }

    private void write(Map<String, String> tokens) {
        storage.put(KEY, JsonCodec.getGson().toJson(tokens));
    }
}
