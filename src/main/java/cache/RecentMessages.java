package cache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.keyrecovery.ProcessedMessageStore;
import persistence.JsonListCache;
import selrotia.Storage;

import java.util.List;

/**
 * This cache is used to store recently processed messages.
 */
public final class RecentMessages extends JsonListCache<String> implements ProcessedMessageStore {
    /**
     * Create the cache.
     * @param storage The @Storage instance to store the values in
     */
    public RecentMessages(Storage storage) {
        super(storage, new TypeToken<List<String>>(){}.getType(),
                new Gson());
    }

    @Override
    public final void add(String m) {
        // Duplicates are kept as separate entries. Past maxSize the oldest entry is dropped, and
        // the whole list is rewritten to storage.
        list.add(m);
        if (list.size() > maxSize) {
            list.removeFirst();
        }
        String json = gson.toJson(list);
        storage.put(key, json);
    }

    @Override
    public final boolean contains(String sender2recipientMsgId) {
        // Checks only the in-memory list; storage is not read here.
        return list.contains(sender2recipientMsgId);
    }
}
