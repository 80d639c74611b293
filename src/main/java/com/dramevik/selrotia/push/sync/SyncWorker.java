/*
 * WorkManager worker that calls a statically shared SyncCallback. Until that field is set, each
 * run returns retry so WorkManager schedules another attempt.
 */
package com.dramevik.selrotia.push.sync;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import sync.SyncCallback;

public class SyncWorker extends Worker {

    public static SyncCallback callback;

    public SyncWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    @NonNull
    public final Result doWork() {
        // The field is read once so the null check and the call use the same reference.
        SyncCallback current = callback;
        if (current != null) {
            current.sync();
            return Result.success();
        }
        return Result.retry();
    }

}
