package app.keyless.crypto;

/**
 * The result of MAC calculation.
 */
public class MacResult {

    private byte[] mac;

    private byte[] atc;

    private byte[] exp;

    /**
     * The arrays are stored without copying, so callers of of() must not change them afterwards.
     * The getters return a fresh copy on every read.
     */
    private MacResult(byte[] mac, byte[] atc, byte[] exp) {
        super();
        this.mac = mac;
        this.atc = atc;
        this.exp = exp;
    }

    /**
     * Returns a new {@link MacResult MAC result}
     * with specified parameters.
     */
    public static MacResult of(byte[] mac, byte[] atc, byte[] exp) {
        return new MacResult(mac, atc, exp);
    }

    /**
     * Returns a copy of the ATC value.
     */
    public byte[] atc() {
        return atc.clone();
    }

    /**
     * Returns a copy of the expiration value.
     */
    public byte[] exp() {
        return exp.clone();
    }

    /**
     * Returns a calculated MAC.
     * Each returned array is a new one.
     */
    public byte[] mac() {
        return mac.clone();
    }
}
