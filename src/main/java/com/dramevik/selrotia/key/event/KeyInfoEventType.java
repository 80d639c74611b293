package com.dramevik.selrotia.key.event;

/**
 * Events recorded for a key info aggregate.
 */
public enum KeyInfoEventType {
    CREATED,
    STATE_CHANGED,
    CARD_ID_ASSIGNED,
    SERVICE_KEY_ID_ASSIGNED,
    VEHICLE_ASSIGNED,
    VDP_SENT,
    VDP_RECEIVED,
    VDP_CONFIRMED,
    EXPIRED_VDP,
    DDP_RECEIVED,
    RECOVERY_STARTED,
    RECOVERY_ENDED;
}
