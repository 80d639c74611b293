/*
 * Runs one expiry check for a cid. Online, it stores the scheduled time, start time and cid in
 * encrypted preferences, then pings the engine synchronously. Offline, it reports a no-internet
 * failure to the registered listener and enqueues a copy of itself that waits for a connection.
 * Either way it then asks the SDK card manager to replenish the cid.
 */
package com.dramevik.acs.token;

import sdk.ComponentContainer;

import sdk.SdkBootstrap;

import app.prefs2.EncryptedPrefs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.dramevik.acs.event.ACSEventEnum;
import com.dramevik.acs.event.ACSFailureEnum;
import com.dramevik.acs.event.OperationCompletedListener;
import com.dramevik.acs.exceptions.application.LibraryContextNotInitializedException;

import java.util.Date;

import app.util.NetworkChecker;

import app.events.EventDispatcher;

public class ExpiryCheckWorker extends AbstractWorker {

    public ExpiryCheckWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        // Captured once, and stored as the start time when the check runs online.
        long currentCheckTime = System.currentTimeMillis();
        // Null when the key is absent; it is passed on unchanged to the preferences, the listener,
        // the ping and the work name.
        String cid = getInputData().getString("expiry_check_cid");
        if (NetworkChecker.isNetworkAvailable(getApplicationContext())) {
            ((EncryptedPrefs) EncryptedPrefs.getInstance(getApplicationContext())).putLong("expiry_scheduled_check_time", getInputData().getLong("expiry_scheduled_check_time", 0));
            ((EncryptedPrefs) EncryptedPrefs.getInstance(getApplicationContext())).putLong("expiry_start_check_time", currentCheckTime);
            ((EncryptedPrefs) EncryptedPrefs.getInstance(getApplicationContext())).putString("expiry_check_cid", cid);
            // The preferences are written before the ping, so they hold this run's times even if
            // the ping throws.
            getEngine(getInputData()).pingBlocking(cid);
        } else {
            OperationCompletedListener listener = EventDispatcher.listener;
            if (listener != null)
                listener.onEvent(cid, ACSEventEnum.ACS_FAILURE, ACSFailureEnum.NO_INTERNET_CONNECTION_SERVER_DATE.toString(), null);
            Date currentCheckDate = new Date(currentCheckTime);
            // The original scheduled time, defaulting to 0, is carried forward unchanged so every
            // retry keeps the same work name.
            long scheduledCheckTime = getInputData().getLong("expiry_scheduled_check_time", 0);
            // input data for next iteration of checking
            Data inputData = new Data.Builder()
                    .putString(CFG_ID, getInputData().getString(CFG_ID)) // getting config
                    .putString("expiry_check_cid", cid)
                    .putLong("expiry_scheduled_check_time", scheduledCheckTime)
                    .build();
            // time to check is when internet becomes available
            Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
            OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(ExpiryCheckWorker.class)
                    .setInputData(inputData)
                    .setConstraints(constraints)
                    .build();
            // The unique name joins cid and scheduled time, e.g. "expiry_request abc 1000"; APPEND
            // chains this request after any pending one with that name instead of replacing it.
            WorkManager.getInstance(getApplicationContext())
                    .enqueueUniqueWork("expiry_request " + cid + " " + scheduledCheckTime, ExistingWorkPolicy.APPEND, oneTimeWorkRequest);
        }
        ComponentContainer injector = SdkBootstrap.injector;
        // Checked only after the ping or the rescheduling, so a missing injector fails the work
        // after those side effects have happened.
        if (injector == null) {
            throw new LibraryContextNotInitializedException();
        }
        injector.cardManager.replenishIfNeeded(cid);
        return Result.success();

    }


}
