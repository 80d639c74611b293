package com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads;

import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DaNotificationType;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * The recovery data packages of a key info were processed.
 */
@Getter
@ToString
@AllArgsConstructor
public class VdpRecoveryProcessedValueDTO implements KeyInfoUpdateValue {
    private final String keyInfoId;

    @Override
    public DaNotificationType getType() {
        return DaNotificationType.VDP_RECOVERY_PROCESSED;
    }
}
