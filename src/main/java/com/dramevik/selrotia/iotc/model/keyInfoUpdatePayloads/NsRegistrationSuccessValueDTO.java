package com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads;

import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DaNotificationType;

import lombok.Getter;
import lombok.ToString;

/**
 * The device registration at the notification server succeeded.
 */
@Getter
@ToString
public class NsRegistrationSuccessValueDTO implements KeyInfoUpdateValue {

    public NsRegistrationSuccessValueDTO() {
    }

    @Override
    public DaNotificationType getType() {
        return DaNotificationType.NS_REGISTRATION_SUCCESS;
    }
}
