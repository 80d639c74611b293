package com.dramevik.selrotia.iotc.model;

import com.dramevik.selrotia.iotc.model.messages.IoTCMessageDTO;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.ToString;

/**
 * Recovery data packages of a synchronisation: those already applied, by id, and those to retry.
 */
@Getter
@ToString
public class RecoveryNotifications {
    private Map<String, IoTCMessageDTO> successNotifications;
    private List<IoTCMessageDTO> failedNotifications;

    public RecoveryNotifications() {
    }
}
