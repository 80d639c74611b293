package sdk;

import app.crypto.KeyIvPair;

import bytes.Buffer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Key material derived for a card while one of its token operations runs. The coordinator ends
 * the card's session when the operation returns, and clears every session once a server update
 * has been processed; the key and iv are wiped either way.
 */
public final class SessionGuard {
    private final Map<String, KeyIvPair> sessions = new ConcurrentHashMap<>();

    public void startSession(String cardId, KeyIvPair keys) {
        KeyIvPair previous = sessions.put(cardId.toUpperCase(), keys);
        if (previous != null && previous != keys) {
            wipe(previous);
        }
    }

    public KeyIvPair currentSession(String cardId) {
        return sessions.get(cardId.toUpperCase());
    }

    public void endSession(String cardId) {
        KeyIvPair keys = sessions.remove(cardId.toUpperCase());
        if (keys != null) {
            wipe(keys);
        }
    }

    public void clearSession() {
        for (String cardId : sessions.keySet()) {
            endSession(cardId);
        }
    }

    private static void wipe(KeyIvPair keys) {
        wipe(keys.keyBytes);
        wipe(keys.ivBytes);
    }

    private static void wipe(Buffer buffer) {
        if (buffer != null) {
            buffer.wipe();
        }
    }
}
