package persistence;

import com.google.gson.Gson;

import selrotia.Storage;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

/**
 * Bounded list kept in the given storage as one JSON array. The key is the subclass's simple
 * name, so each cache class has its own entry. Subclasses add entries and rewrite the array.
 */
public abstract class JsonListCache<T> {
    /** Entries beyond this count drop the oldest one. */
    protected final int maxSize = 100;
    protected final Storage storage;
    protected final String key;
    protected final Gson gson;
    protected final LinkedList<T> list = new LinkedList<>();

    protected JsonListCache(Storage storage, Type listType, Gson gson) {
        this.storage = storage;
        this.key = getClass().getSimpleName();
        this.gson = gson;
        List<T> stored = gson.fromJson(storage.get(key, "[]"), listType);
        if (stored != null) {
            list.addAll(stored);
        }
    }

    /**
     * A copy of the entries, oldest first.
     */
    public synchronized List<T> getAll() {
        return new java.util.ArrayList<>(list);
    }
}
