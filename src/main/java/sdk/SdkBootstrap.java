package sdk;

import android.content.Context;

import app.crypto.CryptoModuleStore;
import app.crypto.MacKey;
import app.events.EventDispatcher;
import app.prefs2.EncryptedPrefs;
import app.security.IntegrityVerifier;
import app.security.keystore.CryptoUtils;
import app.security.keystore.DeviceKeyStore;
import app.storage.DatabaseHelper;
import app.storage.SecureTokenStore;
import app.storage.StateDatabaseHelper;
import app.storage.StoreSession;
import app.util.ByteUtils;

import card.CardManager;
import card.LockManager;

import config.AppConfig;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Builds the SDK's components once per process: encrypted preferences, the device key store, the
 * two SQLCipher databases and the token store on them, the integrity verifier, the card cache,
 * locks, sessions and the crypto module registry. The databases are keyed with a random passcode
 * kept in the encrypted preferences. After a wipe (SecureTokenStore.resetDatabase) a database
 * lives under its second file name, which is then opened instead of the first.
 */
public final class SdkBootstrap {
    /** Preference that holds the database passcode; resetDatabase is given the same one. */
    public static final String PASSCODE_KEY = "skdjlasi";

    public static volatile ComponentContainer injector;

    private SdkBootstrap() {
    }

    public static synchronized void init(Context context, AppConfig config) {
        if (injector != null) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EncryptedPrefs prefs = (EncryptedPrefs) EncryptedPrefs.getInstance(appContext);
        String passcode = prefs.prefs.getString(PASSCODE_KEY, null);
        if (passcode == null) {
            passcode = ByteUtils.toHex(CryptoUtils.randomBytes(32).getBytes());
            prefs.putString(PASSCODE_KEY, passcode);
        }
        DeviceKeyStore keyStore = new DeviceKeyStore(EventDispatcher.instance);
        StoreSession session = new StoreSession(appContext);
        session.checkAccess();

        StateDatabaseHelper primaryHelper = new StateDatabaseHelper(appContext, databaseName(appContext, "drarolio_state.db", "b2fwtqci.db"));
        SQLiteDatabase primaryDb = primaryHelper.getWritableDatabase(passcode);
        DatabaseHelper backupHelper = new DatabaseHelper(appContext, databaseName(appContext, "drarolio_cards.db", "hsz1t5i6.db"), keyStore, primaryDb);
        SQLiteDatabase backupDb = backupHelper.getWritableDatabase(passcode);
        String seed = ByteUtils.toHex(CryptoUtils.randomBytes(32).getBytes());
        SecureTokenStore tokenStore = new SecureTokenStore(appContext, keyStore, primaryHelper, backupHelper, primaryDb, backupDb, seed, session);

        IntegrityVerifier integrity = new IntegrityVerifier(appContext, keyStore, tokenStore, config);
        CardManager cardManager = new CardManager(appContext, tokenStore, EventDispatcher.instance, config);
        injector = new ComponentContainer(appContext, config, prefs, keyStore, tokenStore, integrity,
                new LockManager(), cardManager, new SessionGuard(), new MacKey(), new CryptoModuleStore(tokenStore));
    }

    public static ComponentContainer getContainer() {
        return injector;
    }

    private static String databaseName(Context context, String first, String afterReset) {
        return context.getDatabasePath(afterReset).exists() ? afterReset : first;
    }
}
