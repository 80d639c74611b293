package com.dramevik.selrotia.iotc.model.payloads.payloadValues;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.ToString;

/**
 * Serializable extra of the KEY_INFO_UPDATE broadcast: the notifications in the order given.
 */
@Getter
@ToString
public class KeyInfoUpdateDTO implements Serializable {
    private final ArrayList<DaNotificationDTO> keyNotifications;

    public KeyInfoUpdateDTO(List<DaNotificationDTO> keyNotifications) {
        this.keyNotifications = new ArrayList<>(keyNotifications);
    }
}
