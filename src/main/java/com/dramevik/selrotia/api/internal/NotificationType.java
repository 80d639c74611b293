package com.dramevik.selrotia.api.internal;

/**
 * Type of a notification the device sends to the keyless server.
 */
public enum NotificationType {
    VDP_INSTALLED_IN_MOBILE,
    VDP_RECOVERY_DOWNLOADED
}
