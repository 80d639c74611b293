package app.push2;

import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.NsRegistrationSuccessValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DaNotificationDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.KeyInfoUpdateDTO;

import selrotia.ResultCallback;
import callbacks.AdviceNotificationDialogFragment;
import hardware.HardwareManager;
import app.push.PushTokenScheduler;

import java.util.Collections;
import java.util.concurrent.Future;

/**
 * Executes the side-effects that follow a successful push-token registration.
 *
 * <p><b>Called by:</b> {@link ErrorHandlingSubscriber#onCompleted()}.
 */
public final class RegistrationSuccessHandler implements AdviceNotificationDialogFragment {
    public final PushTokenScheduler pushTokenAdapter;
    public final HardwareManager hardwareManager;
    public final ResultCallback deviceInitialisation;
    public final String appId;

    public RegistrationSuccessHandler(PushTokenScheduler pushTokenAdapter, HardwareManager hardwareManager,
                                      ResultCallback deviceInitialisation, String appId) {
        this.pushTokenAdapter = pushTokenAdapter;
        this.hardwareManager = hardwareManager;
        this.deviceInitialisation = deviceInitialisation;
        this.appId = appId;
    }

    /**
     * Called when the push registration succeeds.
     *
     * <p>Execution order:
     * <ol>
     *   <li>Clear the stored push token and set the push state to {@code "REGISTERED"}.</li>
     *   <li>Cancel the pending token task, if any.</li>
     *   <li>Send a registration-success key info update.</li>
     *   <li>Notify {@link ResultCallback} with the serial number and the app ID.</li>
     * </ol>
     */
    @Override
    public void onRegistered() {
        // The registered token is cleared first. The state then moves from SENT, set in sendToken,
        // to REGISTERED.
        pushTokenAdapter.tokenStorage.tokens.put("PUSH_TOKEN", null);
        pushTokenAdapter.stateStorage.store.put("PUSH_STATE", "REGISTERED");
        // The task is read once into a local, so the null check and the cancel act on the same
        // value.
        Future future = pushTokenAdapter.refreshTask;
        if (future != null) {
            // Passing true interrupts the task if it is already running, not only if it is still
            // pending.
            future.cancel(true);
        }
        DaNotificationDTO daNotification = new DaNotificationDTO(new NsRegistrationSuccessValueDTO());
        // The success notice goes out as a one-element list.
        KeyInfoUpdateDTO keyInfoUpdate = new KeyInfoUpdateDTO(Collections.singletonList(daNotification));
        pushTokenAdapter.broadcastSender.onKeyInfoUpdate(keyInfoUpdate);
        // This runs last, after the state, cancellation and broadcast steps, on whatever thread
        // delivers onCompleted.
        deviceInitialisation.onResult((String) this.hardwareManager.getDeviceInfo().getSerialNumber(), this.appId);
    }
}
