package persistence;

import com.google.gson.Gson;

import selrotia.Storage;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

/**
 * Set kept in memory and as JSON in the given storage under one key; the stored set is read once,
 * when the cache is created.
 */
public abstract class JsonSetCache<T> {
    protected final Storage storage;
    protected final String key;
    protected final Gson gson = new Gson();
    protected final Set<T> set = new HashSet<>();

    protected JsonSetCache(Storage storage, String key, Type setType) {
        this.storage = storage;
        this.key = key;
        String json = storage.get(key, null);
        if (json != null) {
            Set<T> stored = gson.fromJson(json, setType);
            if (stored != null) {
                set.addAll(stored);
            }
        }
    }
}
