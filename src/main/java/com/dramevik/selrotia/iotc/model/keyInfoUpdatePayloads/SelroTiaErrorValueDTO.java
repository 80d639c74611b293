package com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads;

import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DaNotificationType;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * An SDK error broadcast as a key-info notification; receivers read value.errorCode.
 */
@Getter
@ToString
public class SelroTiaErrorValueDTO implements KeyInfoUpdateValue {
    private final ErrorValue value;

    public SelroTiaErrorValueDTO(int errorCode) {
        this.value = new ErrorValue(errorCode);
    }

    @Override
    public DaNotificationType getType() {
        return DaNotificationType.ERROR;
    }

    @Getter
    @ToString
    @AllArgsConstructor
    public static class ErrorValue implements Serializable {
        private final int errorCode;
    }
}
