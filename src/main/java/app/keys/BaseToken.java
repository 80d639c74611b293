package app.keys;

import secretbase.SecretValueBase;

/**
 * Base for device key secrets that carry a string token.
 *
 * <p>The flag passed to {@link SecretValueBase} is fixed by the subclasses:
 * {@link PlainKey} uses {@code false}, {@link EncryptedKey} uses {@code true}.
 */
public class BaseToken extends SecretValueBase {

    /** The token string. */
    private final String token;

    /**
     * Constructs a token with the given encryption flag and token value.
     *
     * @param encrypted {@code true} for an {@link EncryptedKey}, {@code false} for a {@link PlainKey}
     * @param token     the token string to store
     */
    protected BaseToken(boolean encrypted, String token) {
        // The parent receives only the flag. The token stays in this class and is stored as given,
        // with no copy or null check.
        super(encrypted);
        this.token = token;
    }

    /**
     * Returns the stored token string.
     *
     * @return the token
     */
    public String getToken() {
        return token;
    }
}
