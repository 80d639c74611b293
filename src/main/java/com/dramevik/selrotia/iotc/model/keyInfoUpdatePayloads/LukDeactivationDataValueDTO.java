package com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads;

import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DaNotificationType;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * LUK deactivation data package to pass to the vehicle of a key info.
 */
@Getter
@ToString
@AllArgsConstructor
public class LukDeactivationDataValueDTO implements KeyInfoUpdateValue {
    private final String keyInfoId;
    private final String dataPackageApdu;

    @Override
    public DaNotificationType getType() {
        return DaNotificationType.LUK_DEACTIVATION_DATA_PACKAGE;
    }
}
