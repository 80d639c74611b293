package com.dramevik.selrotia.iotc.model.payloads;

/**
 * Type of an IoTC message payload; PayloadDTO matches its raw "type" string against toString().
 */
public enum PayloadType {
    PULL,
    REGISTRATION_SUCCESS,
    KEY_DATA_PACKAGE,
    INT_MVK_RECOVERY,
    DEACTIVATION_DATA_PACKAGE,
    LUK_DEACTIVATION_DATA_PACKAGE,
    KEYINFO_STATE_UPDATE,
    KEYINFO_ERROR,
    CARD_ID_INITIALIZATION,
    SYNCHRONIZE,
    RECOVERY_PROCESS_COMPLETED;
}
