/*
 * Keeps a set of string ids in memory and mirrors it, as a JSON array, into one Storage entry
 * under a fixed key. The constructor loads that entry once. Each add or remove changes the set and
 * then rewrites the whole entry while holding the set's lock, so the stored JSON matches the set
 * after each call returns. get hands out a copy taken under the same lock.
 */
package app.keyinfo;

import com.google.gson.reflect.TypeToken;

import app.messaging.JsonCodec;
import selrotia.Storage;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import keyless.SynchronizeStorage;

public final class KeyInfoIdStore implements SynchronizeStorage {
    private static final String KEY = "TO_SYNCHRONIZE";
    public static final Type setStringType = new TypeToken<Set<String>>(){}.getType();
    public final Storage storage;
    public Set<String> keyInfoIds;

    public KeyInfoIdStore(Storage storage) {
        this.storage = storage;
        load();
    }

    public final void load() {
        String json = storage.get(KEY, null);
        // A missing or empty entry starts an empty set, so the first add writes a one-element
        // array.
        if(json == null || json.length() == 0) {
            keyInfoIds = Collections.synchronizedSet(new HashSet<>());
        } else {
            keyInfoIds = Collections.synchronizedSet(JsonCodec.getGson().fromJson(json, setStringType));
        }
    }

    public final void addKeyInfoId(String id) {
        // Reading the field once means the lock, the change and the serialisation all use the same
        // set, even if load() swaps in a new one meanwhile.
        Set<String> ids = keyInfoIds;
        synchronized (ids) {
            ids.add(id);
            storage.put(KEY, JsonCodec.getGson().toJson(ids));
        }
    }

    @Override
    public final void remove(String id) {
        Set<String> ids = keyInfoIds;
        synchronized (ids) {
            ids.remove(id);
            storage.put(KEY, JsonCodec.getGson().toJson(ids));
        }
    }

    @Override
    public final Set<String> get() {
        Set<String> ids = keyInfoIds;
        synchronized (ids) {
            // The returned copy is detached, so callers can iterate it without holding the lock.
            return new HashSet<>(ids);
        }
    }
}
