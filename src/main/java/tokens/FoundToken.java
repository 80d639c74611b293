package tokens;

/**
 * Token found for a card by findToken: its ATC and expiry. The token itself stays in the engine
 * for the decodeAES that follows.
 */
public final class FoundToken {
    private final byte[] atc;
    private final byte[] exp;

    public FoundToken(byte[] atc, byte[] exp) {
        this.atc = atc;
        this.exp = exp;
    }

    public byte[] getAtc() {
        return atc;
    }

    public byte[] getExp() {
        return exp;
    }
}
