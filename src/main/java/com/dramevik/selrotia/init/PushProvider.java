package com.dramevik.selrotia.init;

/**
 * Push provider named by the PushProviderData given at initialisation.
 */
public enum PushProvider {
    FCM,
    TENCENT,
    CTP;
}
