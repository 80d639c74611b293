/*
 * Wraps the mutable list of notifications that NotificationStore keeps under one key info id and
 * serializes into JSON. The getter returns the list itself, so changes through it alter the
 * container.
 */
package com.dramevik.selrotia.notification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.ToString;

@ToString
public class NotificationsContainer implements Serializable
{
    private static final long serialVersionUID = 0;

    @Getter
    private final List<ImmutableNotificationContainer> notifications;

    public NotificationsContainer(List<ImmutableNotificationContainer> notifications)
    {
        this.notifications = notifications;
    }

    public static NotificationsContainer of(final ImmutableNotificationContainer notification)
    {
        // The singleton list is copied into an ArrayList because the store later adds to and
        // removes from this list.
        return new NotificationsContainer(new ArrayList<>(Collections.singletonList(notification)));
    }

    public static NotificationsContainer of(final List<ImmutableNotificationContainer> notifications)
    {
        return new NotificationsContainer(notifications);
    }
}
