package pull;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.dramevik.selrotia.push.sync.SyncWorker;

import java.util.concurrent.TimeUnit;

/**
 * Periodic notification pull: a unique WorkManager job running SyncWorker while the network is
 * connected.
 */
public final class PeriodicSyncScheduler {
    private static final String WORK_NAME = "SelroTiaPeriodicPull";

    private final Context context;

    public PeriodicSyncScheduler(Context context) {
        this.context = context;
    }

    /**
     * On: (re)schedules the job every intervalMinutes minutes, replacing the previous one. Off:
     * cancels it.
     */
    public void schedule(int intervalMinutes, boolean on) {
        WorkManager workManager = WorkManager.getInstance(context);
        if (on) {
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(SyncWorker.class, intervalMinutes, TimeUnit.MINUTES)
                    .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .build();
            workManager.enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.REPLACE, request);
        } else {
            workManager.cancelUniqueWork(WORK_NAME);
        }
    }
}
