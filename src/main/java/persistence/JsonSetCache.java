package persistence;

import com.google.gson.Gson;

import selrotia.Storage;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

/**
 * Set kept in the given storage as one JSON array under the key, read once when created.
 */
public abstract class JsonSetCache<T> {
    protected final Storage storage;
    protected final String key;
    protected final Gson gson = new Gson();
    protected final Set<T> set = new HashSet<>();

    protected JsonSetCache(Storage storage, String key, Type setType) {
        this.storage = storage;
        this.key = key;
        Set<T> stored = gson.fromJson(storage.get(key, "[]"), setType);
        if (stored != null) {
            set.addAll(stored);
        }
    }

    /**
     * Adds the value and writes the whole set back.
     */
    public synchronized void add(T value) {
        if (set.add(value)) {
            storage.put(key, gson.toJson(set));
        }
    }

    public synchronized boolean contains(T value) {
        return set.contains(value);
    }
}
