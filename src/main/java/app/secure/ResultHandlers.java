package app.secure;

import bytes.Buffer;

/**
 * Device activation answer of the ACS server: the device id and the three device keys (signing,
 * encryption and MAC), each wrapped with the device's storage key.
 */
public final class ResultHandlers {
    public final String deviceId;
    public final Buffer signingKey;
    public final Buffer encryptionKey;
    public final Buffer macKey;

    public ResultHandlers(String deviceId, Buffer signingKey, Buffer encryptionKey, Buffer macKey) {
        this.deviceId = deviceId;
        this.signingKey = signingKey;
        this.encryptionKey = encryptionKey;
        this.macKey = macKey;
    }
}
