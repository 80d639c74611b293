package app.keys;

import arrayutil.ArrayCodec;

/**
 * Unencrypted device key — a byte array secret paired with a string token.
 *
 * <p>The key bytes are copied on construction and on every {@link #getKeyBytes()} call,
 * so callers cannot modify the stored array.
 */
public class PlainKey extends BaseToken {

    /** Private copy of the raw key material. */
    private final byte[] keyBytes;

    /**
     * Constructs a plain key, copying {@code keyBytes} and setting the unencrypted flag.
     *
     * @param keyBytes the raw key material
     * @param token    the associated token string
     */
    public PlainKey(byte[] keyBytes, String token) {
        // Always false here. EncryptedKey passes true, and that flag is the only difference
        // between the two classes.
        super(false, token);
        // Nothing is checked here before the copy, so a null keyBytes is handled however
        // ArrayCodec.copy handles it.
        this.keyBytes = ArrayCodec.copy(keyBytes);
    }

    /**
     * Returns a fresh copy of the key bytes.
     *
     * @return the key bytes
     */
    public byte[] getKeyBytes() {
        return ArrayCodec.copy(keyBytes);
    }
}
