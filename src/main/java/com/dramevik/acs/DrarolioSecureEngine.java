package com.dramevik.acs;

import com.dramevik.acs.device.FingerprintListener;
import com.dramevik.acs.event.EventListener;

/**
 * The ACS engine as the workers, the card adapter and the ping controller use it: state, init,
 * incoming push messages, replenishment, device fingerprint and the blocking ping.
 */
public interface DrarolioSecureEngine {
    ACSStateInfo getACSStateInfo();

    void init(EventListener listener);

    void onMessage(String payload);

    void replenishToken(String tokenNumber, EventListener listener);

    void getDeviceFingerprint(FingerprintListener listener);

    void pingBlocking(String fingerprint);
}
