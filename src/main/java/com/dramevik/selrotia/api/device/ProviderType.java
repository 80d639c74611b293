package com.dramevik.selrotia.api.device;

/**
 * Push provider a device registration is made for.
 */
public enum ProviderType {
    FCM,
    TENCENT,
    CTP;
}
