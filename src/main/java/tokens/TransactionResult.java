package tokens;

/**
 * Result of a decryption with the token found by findToken: the plain data, and whether the token
 * stays usable for another decryption (the found flag is then left set).
 */
public final class TransactionResult extends DecodedAes {
    private final boolean keepsToken;

    public TransactionResult(byte[] data, boolean keepsToken) {
        super(data);
        this.keepsToken = keepsToken;
    }

    public boolean keepsToken() {
        return keepsToken;
    }
}
