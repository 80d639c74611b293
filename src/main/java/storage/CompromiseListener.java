package storage;

/**
 * Told when the token store finds that the device or its data have been tampered with; the
 * coordinator reports the compromise and wipes cards and keys.
 */
public interface CompromiseListener {
    void onCompromised(SecurityException exception);
}
