/*
 * Holds a TimerListener, which IntegrityVerifier casts to DeviceKeyStore to read the certificate
 * digest.
 */
package app.security;

import app.security.keystore.TimerListener;

public final class ProviderWrapper {
    public final TimerListener provider;

    public ProviderWrapper(TimerListener provider) {
        this.provider = provider;
    }
}
