package tokens;

/**
 * Plain data decrypted by decodeAES.
 */
public class DecodedAes {
    private final byte[] data;

    public DecodedAes(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
