/*
 * Worker that gets the engine, initializing it from input data if needed, calls init with a
 * listener that ignores the outcome, then reports success.
 */
package com.dramevik.acs.token;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

public class PingWorker extends AbstractWorker {

    public PingWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        getEngine(getInputData()).init(new NoOpEventListener());
        return Result.success();
    }

}
