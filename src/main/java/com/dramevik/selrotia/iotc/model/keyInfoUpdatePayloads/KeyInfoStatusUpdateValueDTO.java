package com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads;

import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DaNotificationType;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * New server state of a key info; status is a KeyInfoState name.
 */
@Getter
@ToString
@AllArgsConstructor
public class KeyInfoStatusUpdateValueDTO implements KeyInfoUpdateValue {
    private final String keyInfoId;
    private final String status;

    @Override
    public DaNotificationType getType() {
        return DaNotificationType.KEYINFO_STATE_UPDATE;
    }
}
