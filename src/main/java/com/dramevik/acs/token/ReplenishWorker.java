/*
 * Worker that pings the engine synchronously for the cid given in its input data and reports
 * success afterwards.
 */
package com.dramevik.acs.token;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

public class ReplenishWorker extends AbstractWorker {
    private static final String TAG = "ReplenishWorker";

    public static final String RR_TASK = "replenish_request";

    public ReplenishWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

    }

    @NonNull
    @Override
    public Result doWork() {
        String cid = getInputData().getString("cid");
        // Without a cid the engine is never touched and the work is marked failed, which
        // WorkManager does not retry.
        if (cid != null) {
            getEngine(getInputData()).pingBlocking(cid);
            return Result.success();
        }
        return Result.failure();
    }
}
