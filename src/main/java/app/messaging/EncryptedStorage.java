package app.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs2.EncryptedPrefs;
import selrotia.Storage;

/**
 * The SDK's Storage on the shared encrypted preferences (app.prefs2.EncryptedPrefs).
 */
public final class EncryptedStorage implements Storage {
    private static volatile EncryptedStorage instance;

    private final EncryptedPrefs prefs;
    /** The encrypted preferences underneath, for readers that take SharedPreferences. */
    public final SharedPreferences preferences;

    private EncryptedStorage(EncryptedPrefs prefs) {
        this.prefs = prefs;
        this.preferences = prefs.prefs;
    }

    /**
     * The context is used only on the first call.
     */
    public static EncryptedStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (EncryptedStorage.class) {
                if (instance == null) {
                    instance = new EncryptedStorage((EncryptedPrefs) EncryptedPrefs.getInstance(context));
                }
            }
        }
        return instance;
    }

    /**
     * A null value removes the key.
     */
    @Override
    public void put(String key, String value) {
        prefs.putString(key, value);
    }

    @Override
    public String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
