package secretbase;

/**
 * Base of the secret holders (app.secrets, app.keys). Subclasses keep their own copy of the value
 * and fix the encrypted flag: ByteHolder and PlainKey pass false, ShortHolder and EncryptedKey true.
 */
public abstract class SecretValueBase {

    /**
     * Whether the held value is encrypted material.
     */
    protected final boolean encrypted;

    protected SecretValueBase(boolean encrypted) {
        this.encrypted = encrypted;
    }
}
