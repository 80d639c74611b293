package com.dramevik.acs.device;

/**
 * Receives the device fingerprint (the certificate digest as text) or the error that stopped it.
 */
public interface FingerprintListener {
    void onSuccess(String fingerprint);

    void onError(Throwable throwable);
}
