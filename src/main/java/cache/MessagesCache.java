/*
 * Gives a shared String cache named MESSAGES over Storage, using JsonCodec's Gson instance.
 */
package cache;

import app.messaging.JsonCodec;
import persistence.TypedCache;
import selrotia.Storage;

public final class MessagesCache extends TypedCache<String> {
    public static volatile MessagesCache instance;


    public static MessagesCache getInstance(Storage storage) {
        if (instance == null) {
            synchronized (MessagesCache.class) {
                // Rechecking under the class lock stops two threads from both creating one; later
                // storage arguments are ignored.
                if (instance == null) {
                    instance = new MessagesCache(storage);
                }
            }
        }
        return instance;
    }

    public MessagesCache(Storage storage) {
        super(storage, "MESSAGES", String.class, JsonCodec.getGson());
    }
}
