package pushtoken;

import android.content.SharedPreferences;

import app.messaging.EncryptedStorage;
import selrotia.Storage;

/**
 * The push registration state ("PUSH_STATE": SENT, REGISTERED): written through store, read
 * through preferences, both on the same encrypted storage.
 */
public final class PushOperationContext {
    public final Storage store;
    public final SharedPreferences preferences;

    public PushOperationContext(EncryptedStorage storage) {
        this.store = storage;
        this.preferences = storage.preferences;
    }
}
