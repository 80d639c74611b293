package com.dramevik.selrotia.iotc.model;

import com.dramevik.selrotia.iotc.model.messages.IoTCMessageDTO;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

/**
 * Result of synchronising one key info: its pending messages and, during a recovery, the
 * recovery packages (null otherwise).
 */
@Getter
@ToString
public class SynchronizedNotification {
    private List<IoTCMessageDTO> notifications;
    private RecoveryNotifications recoveryNotifications;

    public SynchronizedNotification() {
    }
}
