package app.messaging;

import com.dramevik.selrotia.notification.NotificationStore;

import keyless.NotificationSource;

import java.util.List;

/**
 * The ids of the notifications stored for a key info, sent with its synchronisation request.
 */
public final class NotificationAdapter implements NotificationSource {
    private final NotificationStore notificationStore;

    public NotificationAdapter(NotificationStore notificationStore) {
        this.notificationStore = notificationStore;
    }

    @Override
    public List<String> getNotifications(String keyInfoId) {
        return notificationStore.getNotificationIds(keyInfoId);
    }
}
