package service;

import com.dramevik.selrotia.iotc.model.NotificationsDTO;

import java.util.Set;

/**
 * The notification server as the SDK reads it: the stored notifications with the given ids.
 */
public interface NotificationService {

    NotificationsDTO getNotifications(Set<String> notifications);
}
