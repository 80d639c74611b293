package com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads;

import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DaNotificationType;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * A vehicle data package for a key info was received.
 */
@Getter
@ToString
@AllArgsConstructor
public class VehicleDataPackageValueDTO implements KeyInfoUpdateValue {
    private final String keyInfoId;

    @Override
    public DaNotificationType getType() {
        return DaNotificationType.VDP_RECEIVED;
    }
}
