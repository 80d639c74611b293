package app.messaging;

import com.google.gson.reflect.TypeToken;

import selrotia.Storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Token expiry per card id (upper case), kept as JSON in the SDK storage under "cidToExp". The map
 * is read once here; its users write it back after each change.
 */
public final class CidExpiryStore {
    public final Storage storage;
    public final Map<String, String> expByCardId;

    public CidExpiryStore(Storage storage) {
        this.storage = storage;
        Map<String, String> stored = JsonCodec.getGson().fromJson(storage.get("cidToExp", null),
                new TypeToken<HashMap<String, String>>() {
                }.getType());
        this.expByCardId = stored == null ? new HashMap<>() : stored;
    }
}
