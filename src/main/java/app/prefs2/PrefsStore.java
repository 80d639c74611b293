/*
 * Empty interface with no methods, implemented by EncryptedPrefs.
 */
package app.prefs2;

public interface PrefsStore {
}
