/*
 * Keeps notification records in memory and mirrors them into a Storage as two JSON strings. One
 * map groups notifications under a key info id; the other maps each subject id, ATC and recovery
 * triple to the key info id it was last added under. addNotification inserts or replaces a record
 * and records that mapping, removeNotifications uses the mapping to find and drop records, and
 * both rewrite both JSON strings every time they run.
 */
package com.dramevik.selrotia.notification;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import selrotia.Storage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NotificationStore
{

    private final Storage preferences;
    private final Gson gson;
    /**
     * Gson needs the generic map type captured through an anonymous TypeToken subclass to
     * deserialize into the right key and value types.
     */
    private final Type vpcIdMapType = new TypeToken<Map<VpcId, String>>()
    {
    }.getType();

    private final Type notificationsMapType = new TypeToken<Map<String, NotificationsContainer>>()
    {
    }.getType();

    /**
     * Start empty so the store works when nothing has been saved yet; the load methods replace
     * them only when stored JSON is present.
     */
    private Map<String, NotificationsContainer> notificationsMap = new HashMap<>();
    private Map<VpcId, String> vpcIdToKeyInfoIdMap = new HashMap<>();

    public NotificationStore(final Storage preferences, final Gson gson)
    {
        this.preferences = preferences;
        this.gson = gson;

        loadNotifications();
        loadVpcIdMap();
    }

    private void addOrReplace(final List<ImmutableNotificationContainer> notifications,
                              final ImmutableNotificationContainer notification)
    {
        final Iterator<ImmutableNotificationContainer> iterator = notifications.iterator();

        while (iterator.hasNext())
        {
            final ImmutableNotificationContainer curr = iterator.next();

            // With a stored version of 4, an incoming 4 or 5 replaces it and an incoming 3 is
            // dropped; either way the search stops at the first matching record.
            if (isSameNotification(curr, notification))
            {
                // Replace notification only if its mvkVersion is the same as or newer than the existing one
                if (curr.intMvkVersion() <= notification.intMvkVersion())
                {
                    iterator.remove();
                    // The replacement is appended, so it moves to the end of the list instead of
                    // taking the old position.
                    notifications.add(notification);
                }

                return;
            }
        }

        notifications.add(notification);
    }

    private void loadVpcIdMap()
    {

        final String vpcIdToKeyInfoIdMapJson = preferences.get("acsVpcIdToKeyInfoIdMap", null);

        // A missing or empty string keeps the empty map set up at construction.
        if (vpcIdToKeyInfoIdMapJson != null && vpcIdToKeyInfoIdMapJson.length() > 0)
        {
            vpcIdToKeyInfoIdMap = gson.fromJson(vpcIdToKeyInfoIdMapJson, vpcIdMapType);
        }
    }

    private boolean isSameNotification(final ImmutableNotificationContainer one,
                                       final ImmutableNotificationContainer two)
    {
        return one.subjectId().equals(two.subjectId())
               && one.atc().equals(two.atc())
               && one.recovery() == two.recovery();
    }

    private boolean matchesKey(final String subjectId,
                               final String atc,
                               final boolean recovery,
                               final ImmutableNotificationContainer notification)
    {
        return notification.subjectId().equals(subjectId)
               && notification.atc().equals(atc)
               && notification.recovery() == recovery;
    }

    private void loadNotifications()
    {

        final String notificationsMapJson = preferences.get("acsNotificationsMap", null);

        if (notificationsMapJson != null && notificationsMapJson.length() > 0)
        {
            notificationsMap = gson.fromJson(notificationsMapJson, notificationsMapType);
        }

    }

    /**
     * Both maps are written together on every change, so the stored copies stay in step with
     * memory.
     */
    void persist()
    {
        final String notificationsMapJson = gson.toJson(notificationsMap);
        final String vpcIdToKeyInfoIdMapJson = gson.toJson(vpcIdToKeyInfoIdMap);

        preferences.put("acsNotificationsMap", notificationsMapJson);
        preferences.put("acsVpcIdToKeyInfoIdMap", vpcIdToKeyInfoIdMapJson);
    }

    public void addNotification(final String keyInfoId,
                                final String notificationId,
                                final String atc,
                                final boolean recovery,
                                final String subjectId,
                                final int intMvkVersion)
    {

        // check if any notification is already defined for that key info
        final NotificationsContainer container = notificationsMap.get(keyInfoId);

        // The first notification for a key info id gets a new container whose list can grow, as
        // NotificationsContainer.of builds it.
        if (container == null)
        {
            // There is no notification map defined for that key info yet, create a new list and a new key info entry
            notificationsMap.put(
                    keyInfoId,
                    NotificationsContainer.of(
                            ImmutableNotificationContainer
                                    .builder()
                                    .notificationId2(notificationId)
                                    .atc2(atc)
                                    .subjectId2(subjectId)
                                    .recovery2(recovery)
                                    .intMvkVersion2(intMvkVersion)
                                    .build()
                    )
            );
        }
        else
        {
            // Notification map for a given key info exists, add new notification object if needed
            List<ImmutableNotificationContainer> list = container.getNotifications();
            addOrReplace(
                    list,
                    ImmutableNotificationContainer
                            .builder()
                            .notificationId2(notificationId)
                            .atc2(atc)
                            .subjectId2(subjectId)
                            .recovery2(recovery)
                            .intMvkVersion2(intMvkVersion)
                            .build()
            );

            // addOrReplace changed the container's own list in place, so the new container wraps
            // that same list.
            notificationsMap.put(keyInfoId, NotificationsContainer.of(list));
        }

        // Only one key info id is kept per triple, so adding the same triple under another key
        // info id redirects later removals to that id.
        vpcIdToKeyInfoIdMap.put(VpcId.of(subjectId, atc, recovery), keyInfoId);

        persist();
    }

    public void removeNotifications(final String subjectId,
                                    final String atc,
                                    final boolean recovery)
    {

        final VpcId vpcId = VpcId.of(subjectId, atc, recovery);
        NotificationsContainer container = null;

        // No mapping or no container leaves both maps as they are, though persist still runs.
        String keyInfoId = vpcIdToKeyInfoIdMap.get(vpcId);

        if (keyInfoId != null)
        {
            container = notificationsMap.get(keyInfoId);
        }

        final List<String> removedIds = new ArrayList<>();

        if (container != null)
        {

            // We must have a notification container to perform removal

            final List<ImmutableNotificationContainer> notifications = container.getNotifications();
            final Iterator<ImmutableNotificationContainer> iterator = notifications.iterator();

            while (iterator.hasNext())
            {
                final ImmutableNotificationContainer curr = iterator.next();

                // Every record with the same triple is removed, not only the first.
                if (matchesKey(subjectId, atc, recovery, curr))
                {
                    iterator.remove();
                    removedIds.add(curr.notificationId());
                }
            }

            // An emptied list drops the whole key info entry, so getNotificationIds then returns
            // an empty list for it.
            if (notifications.isEmpty())
            {
                notificationsMap.remove(keyInfoId);
            }
            else
            {
                notificationsMap.put(keyInfoId, NotificationsContainer.of(notifications));
            }

            vpcIdToKeyInfoIdMap.remove(vpcId);
        }

        persist();
    }

    /**
     * Returns a new list each call, in stored order, and an empty list for an unknown key info id.
     */
    public List<String> getNotificationIds(final String keyInfoId)
    {

        final NotificationsContainer container = notificationsMap.get(keyInfoId);

        final List<String> notificationIds = new ArrayList<>();

        if (container != null)
        {
            for (final ImmutableNotificationContainer notification : container.getNotifications())
            {
                notificationIds.add(notification.notificationId());
            }
        }

        return notificationIds;
    }

}
