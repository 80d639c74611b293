package updater;

import com.google.gson.reflect.TypeToken;

import app.messaging.JsonCodec;
import selrotia.Storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Enrolment retry tokens, kept as JSON in the SDK storage under "RETRY_TOKENS": per key token the
 * retry token the server returned, and per key info id the key token it was enrolled with.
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
     * Drops what is kept for a key info that was deleted or deactivated: the entry stored under its
     * id.
     */
    public synchronized void removeKeyInfo(String keyInfoId) {
        Map<String, String> tokens = read();
        if (tokens.remove(keyInfoId) != null) {
            write(tokens);
        }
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
