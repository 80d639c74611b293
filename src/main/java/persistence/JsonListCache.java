package persistence;

import com.google.gson.Gson;

import selrotia.Storage;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

/**
 * List kept in memory and as JSON in the given storage; the stored list is read once, when the
 * cache is created. Subclasses keep it at most maxSize entries long.
 */
public abstract class JsonListCache<T> {
    protected static final String KEY = "RECENT_MESSAGES";

    protected final Storage storage;
    protected final Gson gson;
    protected final String key = KEY;
    protected final int maxSize = 100;
    protected final LinkedList<T> list = new LinkedList<>();

    protected JsonListCache(Storage storage, Type listType, Gson gson) {
        this.storage = storage;
        this.gson = gson;
        String json = storage.get(key, null);
        if (json != null) {
            List<T> stored = gson.fromJson(json, listType);
            if (stored != null) {
                list.addAll(stored);
            }
        }
    }
}
