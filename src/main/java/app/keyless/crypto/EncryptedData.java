/*
 * Holds an encrypted payload and its MAC, cloning both arrays when it is built and on every read,
 * so callers never share its stored bytes.
 */
package app.keyless.crypto;

public class EncryptedData {

    private byte[] encryptedData;

    private byte[] mac;

    public EncryptedData(byte[] encryptedData, byte[] mac) {
        super();
        // A null argument throws NullPointerException here.
        this.encryptedData = encryptedData.clone();
        this.mac = mac.clone();
    }

    public byte[] getEncryptedData() {
        return encryptedData.clone();
    }

    public byte[] getMac() {
        return mac.clone();
    }
}
