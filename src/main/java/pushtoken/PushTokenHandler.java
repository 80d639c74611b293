package pushtoken;

import android.content.SharedPreferences;

import app.messaging.EncryptedStorage;
import selrotia.Storage;

/**
 * The push token as PushManager stores it ("PUSH_TOKEN"): written through tokens, read through
 * preferences, both on the same encrypted storage.
 */
public final class PushTokenHandler {
    public final Storage tokens;
    public final SharedPreferences preferences;

    public PushTokenHandler(EncryptedStorage storage) {
        this.tokens = storage;
        this.preferences = storage.preferences;
    }
}
