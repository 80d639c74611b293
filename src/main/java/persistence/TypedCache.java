package persistence;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import selrotia.Storage;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

/**
 * Queue of values of one type, kept in the given storage as one JSON array under the key. Every
 * change rewrites the whole array, so the queue survives a restart.
 */
public class TypedCache<T> {
    protected final Storage storage;
    protected final String key;
    protected final Gson gson;
    private final Type listType;
    private final LinkedList<T> queue = new LinkedList<>();

    public TypedCache(Storage storage, String key, Class<T> type) {
        this(storage, key, type, new Gson());
    }

    public TypedCache(Storage storage, String key, Class<T> type, Gson gson) {
        this.storage = storage;
        this.key = key;
        this.gson = gson;
        this.listType = TypeToken.getParameterized(List.class, type).getType();
        List<T> stored = gson.fromJson(storage.get(key, "[]"), listType);
        if (stored != null) {
            queue.addAll(stored);
        }
    }

    /** Appends the value at the tail. */
    public synchronized void store(T value) {
        queue.addLast(value);
        save();
    }

    /** The head of the queue, or null when it is empty. */
    public synchronized T peek() {
        return queue.peekFirst();
    }

    /** Same as peek: the oldest stored value, or null. */
    public synchronized T get() {
        return queue.peekFirst();
    }

    /** Drops the head; an empty queue stays empty. */
    public synchronized void remove() {
        if (!queue.isEmpty()) {
            queue.removeFirst();
            save();
        }
    }

    /** Drops every stored value. */
    public synchronized void clear() {
        queue.clear();
        save();
    }

    private void save() {
        storage.put(key, gson.toJson(queue, listType));
    }
}
