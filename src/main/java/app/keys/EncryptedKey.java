package app.keys;

import arrayutil.ArrayCodec;

/**
 * Encrypted device key — a byte array secret paired with a string token.
 *
 * <p>Structurally identical to {@link PlainKey}; the only difference is the encryption flag
 * passed to the parent, which is {@code true} here.
 */
public class EncryptedKey extends BaseToken {

    /** Private copy of the key material. */
    private final byte[] keyBytes;

    /**
     * Constructs an encrypted key, copying {@code keyBytes} and setting the encrypted flag.
     *
     * @param keyBytes the key material
     * @param token    the associated token string
     */
    public EncryptedKey(byte[] keyBytes, String token) {
        // Always true here. PlainKey passes false and otherwise behaves the same.
        super(true, token);
        // No check is made before copying, so a null or empty keyBytes goes straight to
        // ArrayCodec.copy.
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
