/*
 * Base class for operations run against the component container: each keeps the request context
 * buffer and returns an OperationResult from execute. It also offers a helper that schedules a
 * one-time background expiry check through WorkManager and records the resulting work name for the
 * card in the backup database.
 */
package card.operations;

import bytes.Buffer;
import sdk.ComponentContainer;

import android.content.ContentValues;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.dramevik.acs.token.ExpiryCheckWorker;

import app.storage.SecureTokenStore;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public abstract class CardOperation {
    public Buffer context;

    public abstract OperationResult execute(ComponentContainer container);

    public CardOperation(Buffer context) {
        this.context = context;
    }

    // Runs the expiry check two minutes after the given date and records the unique work name for the card.
    public final void scheduleExpiryCheck(Date date, Date date2, String str, ComponentContainer container) {
        Date date3 = new Date(date.getTime() + 120000);
        String json = new Gson().toJson(container.config);
        // The second date reaches the worker as the scheduled check time and plays no part in the
        // delay.
        long scheduleCheckTime = date2.getTime();

        Data data = new Data.Builder()
                .putString("8500a105", json)
                .putString("expiry_check_cid", str).putLong("expiry_scheduled_check_time", scheduleCheckTime)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(ExpiryCheckWorker.class)
                .setInputData(data)
                .setInitialDelay(date3.getTime() - System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                .build();

        // The name carries both card id and target time, so a repeat call with the same card and
        // date hits KEEP and leaves the queued request in place.
        String str2 = "expiry_request " + str + " " + date3.getTime();

        WorkManager instance = WorkManager.getInstance(container.context);
        instance.enqueueUniqueWork(str2, ExistingWorkPolicy.KEEP, workRequest);

        SecureTokenStore tokenStore = container.tokenStore;
        // Access is checked before the card-to-work-name row is written.
        tokenStore.session.checkAccess();
        ContentValues values = new ContentValues();
        values.put("tyK1wvVc", str);
        values.put("KoSbM7vabE", str2);
        tokenStore.backupDb.insert("wc2f1j8z4f", null, values);

    }
}
