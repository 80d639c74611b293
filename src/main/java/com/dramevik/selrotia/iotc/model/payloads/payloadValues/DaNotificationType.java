package com.dramevik.selrotia.iotc.model.payloads.payloadValues;

/**
 * Type of one notification inside a KEY_INFO_UPDATE broadcast; each value DTO names its own.
 */
public enum DaNotificationType {
    DEACTIVATION_DATA_PACKAGE,
    LUK_DEACTIVATION_DATA_PACKAGE,
    VDP_RECEIVED,
    KEYINFO_STATE_UPDATE,
    WBC_OPERATION_COMPLETED,
    AVAILABLE_TOKEN_NUMBER,
    TOKEN_REPLENISHMENT,
    KEYINFO_ERROR,
    VDP_RECOVERY_RECEIVED,
    VDP_RECOVERY_PROCESSED,
    RECOVERY_PROCESS_COMPLETED,
    NS_REGISTRATION_SUCCESS,
    PULL_MECHANISM_WORKING,
    ERROR;
}
