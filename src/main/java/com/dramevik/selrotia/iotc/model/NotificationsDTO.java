package com.dramevik.selrotia.iotc.model;

import com.dramevik.selrotia.iotc.model.messages.IoTCMessageDTO;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

/**
 * Body of the notification server's reply: the IoTC messages asked for by id.
 */
@Getter
@ToString
public class NotificationsDTO {
    private List<IoTCMessageDTO> notifications;

    public NotificationsDTO() {
    }
}
