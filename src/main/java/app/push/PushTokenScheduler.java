/*
 * Drives push registration from the stored PUSH_STATE preference. When the state is REGISTERED,
 * start broadcasts a key info update carrying one registration-success notification. Otherwise it
 * sends the stored PUSH_TOKEN at once and schedules resends every 15 seconds. registrationData is
 * dereferenced in that branch and in each retry, so it must be set before start.
 */
package app.push;

import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.NsRegistrationSuccessValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DaNotificationDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.KeyInfoUpdateDTO;

import selrotia.SelroTiaError;
import selrotia.SelroTiaListener;

import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import pushtoken.PushTokenHandler;
import pushtoken.PushOperationContext;
import pushtoken.PushTokenProvider;

public final class PushTokenScheduler {
    public final PushTokenHandler tokenStorage;
    public final PushOperationContext stateStorage;
    public final SelroTiaListener broadcastSender;
    /**
     * A single thread runs the retries one after another.
     */
    public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    public PushTokenProvider registrationData;
    public ScheduledFuture<?> refreshTask;

    public PushTokenScheduler(
            PushTokenHandler tokenStorage,
            PushOperationContext stateStorage,
            SelroTiaListener broadcastSender) {
        this.tokenStorage = tokenStorage;
        this.stateStorage = stateStorage;
        this.broadcastSender = broadcastSender;
    }

    private void retryTokenUpload() {
        // When the state is SENT, the listener receives warning 7000, and the token is still
        // resent afterwards.
        if ("SENT".equals(this.stateStorage.preferences.getString("PUSH_STATE", null))) {
            this.broadcastSender.onAgentError(SelroTiaError.warning(7000));
        }
        PushTokenProvider sender = this.registrationData;
        // A missing PUSH_TOKEN means nothing is sent on this tick, but the schedule keeps running.
        String token = sender.tokenStorage.preferences.getString("PUSH_TOKEN", null);
        if (token != null) {
            sender.tokenSender.onNewToken(token);
        }
    }

    public final void start() {
        if ("REGISTERED".equals(this.stateStorage.preferences.getString("PUSH_STATE", null))) {
            DaNotificationDTO dto = new DaNotificationDTO(new NsRegistrationSuccessValueDTO());
            KeyInfoUpdateDTO keyInfoUpdateDTO = new KeyInfoUpdateDTO(Collections.singletonList(dto));
            this.broadcastSender.onKeyInfoUpdate(keyInfoUpdateDTO);

        } else {
            if (this.refreshTask != null) {
                // Cancelling the earlier task keeps repeated start calls from stacking periodic
                // retries. Passing true interrupts a retry that is already running.
                this.refreshTask.cancel(true);
            }

            PushTokenProvider sender = this.registrationData;
            String token = sender.tokenStorage.preferences.getString("PUSH_TOKEN", null);
            if (token != null) {
                sender.tokenSender.onNewToken(token);
            }
            // The first retry runs 15 seconds after start and then every 15 seconds, until a later
            // start cancels it.
            this.refreshTask = this.scheduler.scheduleAtFixedRate(
                    () -> this.retryTokenUpload(), 15L, 15L, TimeUnit.SECONDS);
        }
    }
}
