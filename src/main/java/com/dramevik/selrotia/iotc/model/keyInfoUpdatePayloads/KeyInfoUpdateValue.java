package com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads;

import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DaNotificationType;

import java.io.Serializable;

/**
 * Value of one key-info notification. It travels inside the KEY_INFO_UPDATE broadcast, so it is
 * Serializable, and it names its own notification type.
 */
public interface KeyInfoUpdateValue extends Serializable {

    DaNotificationType getType();
}
