/*
 * Runs a placeholder foreground service. Each start request creates a silent "DKLib_Blank" channel
 * and starts the service in the foreground with a bare notification under id 2, then returns
 * START_NOT_STICKY. It keeps no other state and does no other work.
 */
package jp.co.brivovik.dklib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

/**
 * ダミーのForegroundServiceクラス。<br>
 */
public class BlankReceiverService extends Service {
    /**
     * Set in onCreate, which always runs before onStartCommand reads it.
     */
    private Context context;

    NotificationManager notificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.out("BlankReceiverService", "onStartCommand");

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Sound and vibration are disabled, so putting the service in the foreground makes no
            // noise.
            NotificationChannel notificationChannel = new NotificationChannel("DKLib_Blank", "Digital Key Application", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            // No title or text is set and the library's service icon serves as the small icon;
            // the notification only satisfies the foreground requirement.
            Notification notification = new Notification.Builder(context, "DKLib_Blank")
                    .setSmallIcon(Constants.DK_LIB_USERNOTIFICATION.SERVICE_DISPLAY_ICON)
                    .setAutoCancel(true)
                    .build();
            // On Android 10 and later the location foreground-service type is passed; earlier
            // versions use the plain form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(2, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                startForeground(2, notification);
            }
        }

        // The system does not recreate this service after killing it unless it receives a new
        // start request.
        return START_NOT_STICKY;
    }

}
