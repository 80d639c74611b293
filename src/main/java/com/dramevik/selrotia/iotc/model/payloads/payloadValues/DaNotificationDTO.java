package com.dramevik.selrotia.iotc.model.payloads.payloadValues;

import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.KeyInfoUpdateValue;

import java.io.Serializable;

import lombok.Getter;
import lombok.ToString;

/**
 * One notification of a key-info update: its type, taken from the value, and the value itself.
 * Receivers switch on the type and cast the value to the matching DTO.
 */
@Getter
@ToString
public class DaNotificationDTO implements Serializable {
    private final DaNotificationType type;
    private final KeyInfoUpdateValue value;

    public DaNotificationDTO(KeyInfoUpdateValue value) {
        this.type = value.getType();
        this.value = value;
    }
}
