package app.crypto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the crypto modules loaded in the native library: each module id (a card id,
 * upper-cased) gets a small number, the handle the native calls take. names lists the registered
 * ids, entries maps each to its handle.
 */
public final class MacKey {
    public final List<String> names = new ArrayList<>();
    public final Map<String, Integer> entries = new ConcurrentHashMap<>();
    private int nextId = 1;

    /** Registers a module id; an id already registered keeps its handle. */
    public synchronized void register(String moduleId) {
        String key = moduleId.toUpperCase();
        if (!entries.containsKey(key)) {
            entries.put(key, nextId++);
            names.add(key);
        }
    }

    /** The handle of a registered module; an unknown id is an IllegalStateException. */
    public int idOf(String moduleId) {
        Integer id = entries.get(moduleId.toUpperCase());
        if (id == null) {
            throw new IllegalStateException("crypto module not registered");
        }
        return id;
    }

    public int lookupId(String moduleId) {
        return idOf(moduleId);
    }
}
