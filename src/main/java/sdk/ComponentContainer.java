package sdk;

import android.content.Context;

import app.crypto.CryptoModuleLoader;
import app.crypto.CryptoModuleStore;
import app.events.EventDispatcher;
import app.network.HttpClientFactory;
import app.util.EmptyHolder;
import app.crypto.MacKey;
import app.prefs2.EncryptedPrefs;
import app.security.IntegrityVerifier;
import app.security.keystore.DeviceKeyStore;
import app.storage.SecureTokenStore;
import app.storage.Storable;

import card.CardManager;
import card.CardService;
import card.LockManager;

import config.AppConfig;

import java.io.File;

/**
 * The SDK's components, built once by SdkBootstrap and shared by the engine, the coordinator, the
 * card operations and the workers.
 */
public final class ComponentContainer {
    public final Context context;
    public final AppConfig config;
    public final EncryptedPrefs encryptedPrefs;
    public final DeviceKeyStore deviceKeyStore;
    public final SecureTokenStore tokenStore;
    public final IntegrityVerifier integrity;
    public final LockManager lockManager;
    public final CardManager cardManager;
    public final SessionGuard sessionGuard;
    public final MacKey moduleRegistry;
    public final CryptoModuleStore moduleStore;
    public final CardService cardService;

    public ComponentContainer(Context context, AppConfig config, EncryptedPrefs encryptedPrefs,
                              DeviceKeyStore deviceKeyStore, SecureTokenStore tokenStore,
                              IntegrityVerifier integrity, LockManager lockManager,
                              CardManager cardManager, SessionGuard sessionGuard,
                              MacKey moduleRegistry, CryptoModuleStore moduleStore) {
        this.context = context;
        this.config = config;
        this.encryptedPrefs = encryptedPrefs;
        this.deviceKeyStore = deviceKeyStore;
        this.tokenStore = tokenStore;
        this.integrity = integrity;
        this.lockManager = lockManager;
        this.cardManager = cardManager;
        this.sessionGuard = sessionGuard;
        this.moduleRegistry = moduleRegistry;
        this.moduleStore = moduleStore;
        this.cardService = new CardService(tokenStore, cardManager, moduleRegistry, moduleStore, sessionGuard);
        this.cryptoModuleLoader = new CryptoModuleLoader(context, tokenStore, new HttpClientFactory(config), deviceKeyStore,
                EventDispatcher.instance, encryptedPrefs, context.getFilesDir().getAbsolutePath() + File.separator,
                new EmptyHolder(), moduleRegistry, moduleStore);
    }

    public Storable getTokenStore() {
        return tokenStore;
    }

    // isolated: the loader the card operations download, restore and release crypto modules with
    public final CryptoModuleLoader cryptoModuleLoader;
}
