package com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads;

import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DaNotificationType;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Recovery of a key info ended at the given MVK version.
 */
@Getter
@ToString
@AllArgsConstructor
public class RecoveryProcessCompletedValueDTO implements KeyInfoUpdateValue {
    private final String keyInfoId;
    private final int intMvkVersion;

    @Override
    public DaNotificationType getType() {
        return DaNotificationType.RECOVERY_PROCESS_COMPLETED;
    }
}
