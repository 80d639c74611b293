package com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads;

import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DaNotificationType;

import keyless.ErrorInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Error the server reported for a key info.
 */
@Getter
@ToString
@AllArgsConstructor
public class KeyInfoErrorValueDTO implements KeyInfoUpdateValue {
    private final String keyInfoId;
    private final ErrorInfo errorInfo;

    @Override
    public DaNotificationType getType() {
        return DaNotificationType.KEYINFO_ERROR;
    }
}
