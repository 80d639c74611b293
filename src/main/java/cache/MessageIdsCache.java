/*
 * Keeps processed message ids as a String set in the given Storage under MESSAGES_IDS.
 */
package cache;

import com.google.gson.reflect.TypeToken;

import app.keyrecovery.ProcessedMessageStore;
import persistence.JsonSetCache;
import selrotia.Storage;

import java.util.Set;

public final class MessageIdsCache extends JsonSetCache<String> implements ProcessedMessageStore {

    public MessageIdsCache(Storage storage) {
        // The anonymous TypeToken subclass keeps the generic Set<String> type for Gson.
        super(storage, "MESSAGES_IDS", new TypeToken<Set<String>>() {
        }.getType());
    }

}
