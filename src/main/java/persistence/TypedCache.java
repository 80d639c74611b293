package persistence;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import selrotia.Storage;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue of values of one type, kept as a JSON list in the given storage under one key. The head is
 * the oldest stored value; a value leaves the queue only through remove or clear.
 */
public class TypedCache<T> {
    protected final Storage storage;
    protected final String key;
    protected final Class<T> type;
    protected final Gson gson;

    public TypedCache(Storage storage, String key, Class<T> type, Gson gson) {
        this.storage = storage;
        this.key = key;
        this.type = type;
        this.gson = gson;
    }

    public TypedCache(Storage storage, String key, Class<T> type) {
        this(storage, key, type, new Gson());
    }

    /**
     * Appends the value at the tail and writes the whole queue back.
     */
    public synchronized void store(T value) {
        List<T> values = read();
        values.add(value);
        write(values);
    }

    /**
     * Returns the head, or null when nothing is stored.
     */
    public synchronized T peek() {
        List<T> values = read();
        return values.isEmpty() ? null : values.get(0);
    }

    public T get() {
        return peek();
    }

    /**
     * Drops the head; does nothing when nothing is stored.
     */
    public synchronized void remove() {
        List<T> values = read();
        if (!values.isEmpty()) {
            values.remove(0);
            write(values);
        }
    }

    public synchronized void clear() {
        storage.put(key, null);
    }

    private List<T> read() {
        String json = storage.get(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        List<T> values = gson.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
        return values == null ? new ArrayList<>() : new ArrayList<>(values);
    }

    private void write(List<T> values) {
        storage.put(key, gson.toJson(values));
    }
}
