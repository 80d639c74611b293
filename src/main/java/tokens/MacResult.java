package tokens;

/**
 * MAC computed with a card token, with the token's ATC and expiry.
 */
public final class MacResult {
    private final byte[] mac;
    private final byte[] atc;
    private final byte[] exp;

    public MacResult(byte[] mac, byte[] atc, byte[] exp) {
        this.mac = mac;
        this.atc = atc;
        this.exp = exp;
    }

    public byte[] getMac() {
        return mac;
    }

    public byte[] getAtc() {
        return atc;
    }

    public byte[] getExp() {
        return exp;
    }
}
