package secure;

import bytes.Buffer;

/**
 * Device activation request sent to the ACS server: the digest of the device certificate, the
 * device certificate itself and the storage certificate (null when the storage key has no
 * certificate yet). The server wraps the keys it returns for the storage key.
 */
public final class RegistrationRequest {
    public final Buffer certDigest;
    public Buffer deviceCert;
    public Buffer storageCert;

    public RegistrationRequest(Buffer certDigest) {
        this.certDigest = certDigest;
    }
}
