package com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads;

import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DaNotificationType;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Recovery data packages received for a key info, from the given MVK version.
 */
@Getter
@ToString
@AllArgsConstructor
public class VdpRecoveryReceivedValueDTO implements KeyInfoUpdateValue {
    private final String keyInfoId;
    private final List<String> recoveryPackages;
    private final int intMvkVersion;

    @Override
    public DaNotificationType getType() {
        return DaNotificationType.VDP_RECOVERY_RECEIVED;
    }
}
