/*
 * Runs a foreground service that watches for Bluetooth beacons through the shared AltBeacon
 * BeaconManager and posts a user notification when a watched region is entered. onCreate sets up
 * the manager and its parser. onStartCommand puts the service in the foreground and installs a
 * fresh MonitorNotifier. The static startMonitoring and stopMonitoringAll keep regionList in step
 * with the regions being monitored. All of this state is held in static fields: until onCreate has
 * run, beaconManager is null and the static calls return at once, and initialize must have set
 * dKLibControl before any region entry is handled, because the entry callback dereferences it
 * without a check.
 */
package jp.co.brivovik.dklib;

import android.app.ActivityOptions;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.HashMap;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.Region;

/**
 * 独自ビーコン受信用サービスクラス。
 */
public class BeaconReceiverService extends Service {
    /**
     * Set to the running service in onCreate and used afterwards by the static methods and the
     * notification builders.
     */
    private static Context context;
    /**
     * The application-wide singleton from getInstanceForApplication; it stays null until the first
     * onCreate.
     */
    private static BeaconManager beaconManager;
    /**
     * Assigned only in addMotionNotifier, and startMonitoring hands the current value to
     * addMonitorNotifier.
     */
    private static MonitorNotifier monitorNotifier;
    /**
     * True while monitorNotifier is registered through addMonitorNotifier. startMonitoring checks it so the
     * notifier is added once, and every removeAllMonitorNotifiers call resets it to false.
     */
    private static boolean isAddMonitorNotifier = false;
    /**
     * Maps keyInfoId to its monitored Region. The same keyInfoId is the region's unique id, which
     * is how didEnterRegion maps a callback back to an entry.
     */
    private static HashMap<String, Region> regionList = new HashMap<>();
    private static DKLib dKLibControl;
    /**
     * Notification id used for every region-entry notification, so a newer entry replaces the one
     * already shown under that id.
     */
    private static int serviceIDBeacon = 2;
    private static NotificationManager notificationManager;
    /**
     * Channel id for the entry notifications; didEnterRegion deletes and recreates this channel on
     * every qualifying entry.
     */
    private static String channelIdBeacon = "DKLibBeacon";
    private static NotificationChannel notificationChannelBeacon;
    private static Notification notificationBeacon;

    /**
     * Bound to the main looper, so the notification work posted from didEnterRegion runs on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * バインドは提供しない。
     *
     * @return null
     */
    @Override
    public IBinder onBind(Intent intent) { return null; }

    /**
     * ビーコンマネージャを取得し、ビーコンレイアウトを設定する。
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Later static calls and the notification builders rely on this field, so it must be set
        // before onStartCommand or the static methods use it.
        context = this;

        beaconManager = BeaconManager.getInstanceForApplication(context);

        // In the AltBeacon layout syntax, bytes 2-3 must equal 0x0215. Bytes 4-19, 20-21 and 22-23
        // become the three identifiers (16, 2 and 2 bytes), and byte 24 is the power field. These
        // three identifiers line up with the uuid, major and minor that startMonitoring puts into
        // each Region.
        beaconManager.getBeaconParsers().add(
                new BeaconParser().setBeaconLayout(
                        "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"
                )
        );
    }

    /**
     * サービス破棄時に呼ばれる。
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.out("BeaconReceiverService", "onDestroy");
        // Stops every recorded region and removes all notifiers, so monitoring does not outlive
        // the service.
        stopMonitoringAll();
    }

    /**
     * サービス開始時に呼ばれる。
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.out("BeaconReceiverService", "onStartCommand");

        // Reads the static context assigned in onCreate, which Android runs before onStartCommand.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Vibration and sound are switched off so the fixed foreground notification stays
            // silent.
            NotificationChannel notificationChannel = new NotificationChannel("DKLib", "Digital Key Application", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(context, "DKLib")
                    .setContentTitle("Digital Key Application")
                    .setSmallIcon(Constants.DK_LIB_USERNOTIFICATION.SERVICE_DISPLAY_ICON)
                    .setContentText("The digital key app has been launched. \u30c7\u30b8\u30bf\u30eb\u30ad\u30fc\u30a2\u30d7\u30ea\u3092\u8d77\u52d5\u3057\u307e\u3057\u305f")
                    .setAutoCancel(true)
                    .setStyle(new Notification.BigTextStyle().setBigContentTitle(DKSettings.getUserNotificationTitle()).bigText("The digital key app has been launched. \u30c7\u30b8\u30bf\u30eb\u30ad\u30fc\u30a2\u30d7\u30ea\u3092\u8d77\u52d5\u3057\u307e\u3057\u305f"))
                    .build();
            // From Android 10 the three-argument startForeground declares the location
            // foreground-service type; older versions use the two-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                startForeground(1, notification);
            }

            // The notifier is installed only when a NotificationManager was obtained, so without
            // one no entry notification is ever set up.
            addMotionNotifier();
        }

        // START_NOT_STICKY means that if the system kills the service, it is recreated only by a
        // new start request.
        return START_NOT_STICKY;
    }

    /**
     * DKLibControl のインスタンスを設定。
     *
     * @param dKLibControl DKLibControl のインスタンス
     */
    static void initialize(@NonNull DKLib dKLibControl) {
        // Must run before any region entry is handled, since the entry callback reads isAppDestroy
        // and notifyIntent from this instance.
        BeaconReceiverService.dKLibControl = dKLibControl;
    }

    /**
     * 通知受信条件設定。
     *
     * @param keyInfoId キーのユニークID
     * @param major     major
     * @param minor     minor
     */
    static void startMonitoring(@NonNull String keyInfoId, int major, int minor) {
        DebugLog.out("BeaconReceiverService", "startMonitoring():keyInfoId=" + keyInfoId + ", major=" + major + ", minor=" + minor);

        // beaconManager stays null until the service's onCreate has run, so calls made before that
        // have no effect.
        if (beaconManager == null) {
            DebugLog.out("BeaconReceiverService", "startMonitoring():beaconManager is null");
            return;
        }

        // A repeated keyInfoId replaces its region: the old one leaves the map and goes to stopMonitoring
        // before the new one is built.
        if (regionList.containsKey(keyInfoId)) {
            DebugLog.out("BeaconReceiverService", "startMonitoring():keyInfoId Found");
            Region region_old = regionList.get(keyInfoId);
            if (region_old != null) {
                DebugLog.out("BeaconReceiverService", "startMonitoring():region_old Found");
                regionList.remove(keyInfoId);

                try {
                    DebugLog.out("BeaconReceiverService", "startMonitoring():stopMonitoring region_old");
                    beaconManager.stopMonitoring(region_old);
                } catch (Exception e) {
                    DebugLog.out("BeaconReceiverService", "startMonitoring():stopMonitoring Exception=" + e.toString());
                    // Returning here leaves keyInfoId with no entry at all, because the old region
                    // was already removed from the map above.
                    return;
                }
            }
        }

        Identifier uuid;
        Identifier majorId;
        Identifier minorId;

        try {
            DebugLog.out("BeaconReceiverService", "startMonitoring():set Beacon parameters =DBC6B52C-810F-40E1-B316-BB5D94C275F7, " + major + ", " + minor);
            // The first identifier is the same fixed UUID for every key; only major and minor come
            // from the caller.
            uuid = Identifier.parse("DBC6B52C-810F-40E1-B316-BB5D94C275F7");
            // AltBeacon's fromInt rejects values outside 0 to 65535. For example, major=70000
            // throws, the catch below logs it, and nothing is monitored or recorded.
            majorId = Identifier.fromInt(major);
            minorId = Identifier.fromInt(minor);
        } catch (Exception e) {
            DebugLog.out("BeaconReceiverService", "startMonitoring():Identifier.parse Exception=" + e.toString());
            return;
        }

        DebugLog.out("BeaconReceiverService", "startMonitoring():set Region parameters =" + keyInfoId + ", " + uuid.toString() + ", " + majorId.toString() + ", " + minorId.toString());
        // Using keyInfoId as the region's unique id is what lets didEnterRegion find the key again
        // through getUniqueId.
        Region region = new Region(keyInfoId, uuid, majorId, minorId);

        try {
            DebugLog.out("BeaconReceiverService", "startMonitoring():startMonitoringBeaconsInRegion:" + region.toString());
            beaconManager.startMonitoring(region);
        } catch (Exception e) {
            DebugLog.out("BeaconReceiverService", "startMonitoring():startMonitoring Exception=" + e.toString());
            return;
        }

        // The flag keeps the notifier from being added again on each new region; stopMonitoringAll
        // clears the flag so the next call adds it afresh.
        if(!isAddMonitorNotifier) {
            beaconManager.addMonitorNotifier(monitorNotifier);
            DebugLog.out("BeaconReceiverService", "startMonitoring():addMonitorNotifier");
            isAddMonitorNotifier = true;
        }

        // Recorded only after startMonitoring returned without throwing, so a failed start leaves no entry
        // for the key.
        regionList.put(keyInfoId, region);
        DebugLog.out("BeaconReceiverService", "startMonitoring():regionList count=" + regionList.size());
    }

    /**
     * 通知受信条件全解除。
     */
    static void stopMonitoringAll() {
        // Stops every region in regionList, empties the map and removes all monitor notifiers.
        // After this, startMonitoring must be called again for each key.
        DebugLog.out("BeaconReceiverService", "stopMonitoringAll()");

        if (beaconManager == null) {
            DebugLog.out("BeaconReceiverService", "stopMonitoringAll():beaconManager is null");
            return;
        }

        // Each failure is logged and skipped so the remaining regions still reach stopMonitoring. The map
        // is cleared afterwards either way.
        for (Region region : regionList.values()) {
            try {
                DebugLog.out("BeaconReceiverService", "stopMonitoringAll():stopMonitoring:" + region.toString());
                beaconManager.stopMonitoring(region);
            } catch (Exception e) {
                DebugLog.out("BeaconReceiverService", "stopMonitoringAll():stopMonitoring Exception=" + e.toString());
            }
        }

        regionList.clear();
        DebugLog.out("BeaconReceiverService", "stopMonitoringAll():regionList count=" + regionList.size());

        // This also removes monitorNotifier, which is why the flag is reset and the next
        // startMonitoring adds the notifier back.
        beaconManager.removeAllMonitorNotifiers();
        DebugLog.out("BeaconReceiverService", "removeAllMonitorNotifiers()");
        isAddMonitorNotifier = false;
    }

    /**
     * ビーコン通知チャネル削除。
     */
    static void deleteNotification() {
        // Removes the beacon notification channel if a NotificationManager has been obtained. Any
        // exception from the removal is logged and not passed on.
        DebugLog.out("BeaconReceiverService", "deleteNotification Start");

        if (notificationManager != null) {
            try {
                notificationManager.deleteNotificationChannel(channelIdBeacon);
            } catch (Exception e) {
                DebugLog.out("BeaconReceiverService", "deleteNotification Exception=" + e.toString());
            }
        }
    }

    /**
     * モニター通知の生成・登録。
     */
    public void addMotionNotifier() {

        // A new anonymous notifier replaces the static field on each call, and the steps below
        // move every recorded region over to it.
        monitorNotifier = new MonitorNotifier() {
            @Override
            public void didEnterRegion(Region region_NotEnterRegion) {

                DebugLog.out("BeaconReceiverService", "didEnterRegion():keyInfoId=" + region_NotEnterRegion.getUniqueId() + ", region=" + region_NotEnterRegion.toString());

                String keyInfoId = region_NotEnterRegion.getUniqueId();
                // A notification is raised only for a region still in regionList, and only while
                // dKLibControl.isAppDestroy is true. In any other case the entry is just logged.
                if (regionList.containsKey(keyInfoId) && dKLibControl.isAppDestroy) {

                    // The channel is deleted first, so the one recreated below picks up the
                    // current title from DKSettings.
                    deleteNotification();

                    // The channel object is built here, but it is registered with the system only
                    // inside the posted task, just before the notification uses it.
                    notificationChannelBeacon = new NotificationChannel(channelIdBeacon, DKSettings.getUserNotificationTitle(), NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannelBeacon.enableVibration(false);
                    notificationChannelBeacon.setSound(null, null);

                    handler.post(() -> {

                        String text = DKSettings.getUserNotificationText();
                        PendingIntent pendingIntent;
                        // From Android 14 the options bundle allows the pending intent to start
                        // the activity from the background when the notification is tapped.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            Bundle bundle = ActivityOptions.makeBasic()
                                    .setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                                    .toBundle();

                            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                            // refreshes it with the current notifyIntent. FLAG_IMMUTABLE stops the
                            // receiver from changing it.
                            pendingIntent = PendingIntent.getActivity(
                                    context.getApplicationContext(),
                                    0,
                                    dKLibControl.notifyIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE,
                                    bundle);
                        } else {
                            pendingIntent = PendingIntent.getActivity(
                                    context.getApplicationContext(),
                                    0,
                                    dKLibControl.notifyIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        }

                        notificationManager.createNotificationChannel(notificationChannelBeacon);

                        notificationBeacon = new Notification.Builder(context.getApplicationContext(), channelIdBeacon)
                                .setContentTitle(DKSettings.getUserNotificationTitle())
                                .setSmallIcon(DKSettings.getUserNotificationIconId())
                                .setContentText(text)
                                .setAutoCancel(true)
                                .setContentIntent(pendingIntent)
                                .setStyle(new Notification.BigTextStyle().setBigContentTitle(DKSettings.getUserNotificationTitle()).bigText(text))
                                .build();

                        // Posting under the fixed serviceIDBeacon replaces any earlier entry
                        // notification rather than stacking a new one.
                        notificationManager.notify(serviceIDBeacon, notificationBeacon);

                        DebugLog.out("BeaconReceiverService", "didEnterRegion():Notification instruction completed");
                    });
                }
            }

            @Override
            public void didDetermineStateForRegion(int i, Region region) {
                // Only logs the region's state value, passed as i; it does not trigger any
                // notification.
                DebugLog.out("BeaconReceiverService", "didDetermineStateForRegion():i=" + i + ", region=" + region.toString());
            }

            @Override
            public void didExitRegion(Region region_NotExitRegion) {
                // Exiting a region only logs; nothing is cancelled and regionList is not changed.
                DebugLog.out("BeaconReceiverService", "didExitRegion():keyInfoId=" + region_NotExitRegion.getUniqueId() + ", region=" + region_NotExitRegion.toString());
            }
        };

        DebugLog.out("BeaconReceiverService", "addMotionNotifier():remove MonitorNotifiers");
        // Old notifiers are removed first so that only the new one receives callbacks.
        beaconManager.removeAllMonitorNotifiers();

        // Each region is stopped before the new notifier is added and restarted afterwards, so
        // every recorded region reports to the new notifier. A failure is logged and the loop goes
        // on.
        for (Region region : regionList.values()) {
            try {
                DebugLog.out("BeaconReceiverService", "addMotionNotifier():stopMonitoring:" + region.toString());
                beaconManager.stopMonitoring(region);
            } catch (Exception e) {
                DebugLog.out("BeaconReceiverService", "addMotionNotifier():stopMonitoring Exception=" + e.toString());
            }
        }

        beaconManager.addMonitorNotifier(monitorNotifier);
        DebugLog.out("BeaconReceiverService", "addMotionNotifier():addMonitorNotifier");
        isAddMonitorNotifier = true;

        // Restarts every recorded region without changing regionList; a region that fails to
        // restart stays in the map.
        for (Region region : regionList.values()) {
            try {
                DebugLog.out("BeaconReceiverService", "addMotionNotifier():startMonitoring:" + region.toString());
                beaconManager.startMonitoring(region);
            } catch (Exception e) {
                DebugLog.out("BeaconReceiverService", "addMotionNotifier():startMonitoring Exception=" + e.toString());
            }
        }
    }

}
