/*
 * Stores key-value settings in an encrypted SharedPreferences file through one shared instance.
 * The constructor builds a 256-bit AES-GCM key spec without padding and asks for StrongBox backing
 * when the device reports it on API 28 or later. It passes that spec to MasterKey and opens the
 * file with AES256-SIV for keys and AES256-GCM for values. Any failure becomes a SecurityException
 * carrying a joined error code. getInstance creates the instance lazily with double-checked
 * locking on a volatile field.
 */
package app.prefs2;

import app.drarolio.ping.ErrorCodes;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Use {@link EncryptedSharedPreferences} to save and read shared preferences of encrypted
 * key-value.
 */
public final class EncryptedPrefs implements PrefsStore {

    /**
     * Volatile so that a thread reading it as non-null also sees a fully constructed object;
     * getInstance writes it under the class lock.
     */
    public static volatile EncryptedPrefs instance;
    public SharedPreferences prefs;

    public EncryptedPrefs(Context context) {
        try {
            prefs = createEncryptedPrefs(context);
        } catch (Exception e) {
            // Keystore, crypto and IO failures are all rethrown unchecked, with the original
            // exception kept as the cause.
            throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.SecurityErrorCode.SHARED_PREFERENCES), e);
        }
    }

    /**
     * Each write uses apply, which updates memory at once and persists asynchronously, so a write
     * can be lost if the process dies right after.
     */
    public final void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public final void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * The Boolean is unboxed, so a null value throws NullPointerException.
     */
    public final void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public final void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    public final long getLong(String key) {
        // A missing key reads as 0, so an unset value cannot be told apart from a stored 0.
        return prefs.getLong(key, 0);
    }

    public final SharedPreferences createEncryptedPrefs(Context context) throws GeneralSecurityException, IOException {
        KeyGenParameterSpec.Builder keyBuilder = new KeyGenParameterSpec.Builder(
                MasterKey.DEFAULT_MASTER_KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
        );
        keyBuilder.setBlockModes(KeyProperties.BLOCK_MODE_GCM);
        keyBuilder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE);
        keyBuilder.setKeySize(256);

        //Available from API level 28.
        boolean isStrongboxAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                context.getPackageManager()
                        .hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE);

        // Without StrongBox the key is generated with no StrongBox requirement.
        if (isStrongboxAvailable) {
            keyBuilder.setIsStrongBoxBacked(true);
        }

        KeyGenParameterSpec keyGenParameterSpec = keyBuilder.build();
        // Builder(context) uses the default alias, which is why the spec is created under
        // MasterKey.DEFAULT_MASTER_KEY_ALIAS.
        MasterKey key = new MasterKey.Builder(context)
                .setKeyGenParameterSpec(keyGenParameterSpec)
                .build();

        // Opens or creates the named preference file. SIV encrypts keys deterministically so
        // lookups by name still work, and values use GCM.
        return EncryptedSharedPreferences.create(
                context,
                "zlekgnzzet",
                key,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    }

    /**
     * Racing threads may both pass the outer check, but the synchronized recheck lets only the
     * first one construct. Later calls skip the lock, and the context they pass is ignored once
     * the instance exists.
     */
    public static PrefsStore getInstance(Context context) {
        if (instance == null) {
            synchronized (EncryptedPrefs.class) {
                if (instance == null) {
                    instance = new EncryptedPrefs(context);
                }
            }
        }

        return instance;
    }
}
