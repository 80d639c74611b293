package cache;

import selrotia.Storage;

/**
 * Hands out the process-wide MessagesCache, the same queue PushManager stores inbound messages in.
 */
public final class MessagesCacheProvider {
    private MessagesCacheProvider() {
    }

    public static MessagesCache get(Storage storage) {
        return MessagesCache.getInstance(storage);
    }
}
