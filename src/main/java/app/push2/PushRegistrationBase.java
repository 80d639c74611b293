package app.push2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import callbacks.AdviceNotificationDialogFragment;
import hardware.HardwareManager;
import pushtoken.PushOperationContext;

/**
 * Template-method base class for all push-notification registration strategies.
 *
 * <p><b>Flow:</b>
 * <ol>
 *   <li>A push token arrives via {@link #onNewToken(String)}.</li>
 *   <li>The work is handed to {@link #executor}, by default a single-thread executor.</li>
 *   <li>The subclass sends the registration request in {@link #register(String, String)}.</li>
 *   <li>{@link ErrorHandlingSubscriber} reports the outcome: success to the registration
 *       subscriber, errors through {@link RegistrationErrorNotifier}.</li>
 * </ol>
 */
public abstract class PushRegistrationBase {

    public final Executor executor;
    public final HardwareManager hardwareManager;
    public final RegistrationErrorNotifier errorNotifier;
    public final PushOperationContext tokenStateStorage;
    public final AdviceNotificationDialogFragment registrationSubscriber;

    /** Convenience constructor that creates the default single-thread {@link Executor}. */
    public PushRegistrationBase(HardwareManager hardwareManager, RegistrationErrorNotifier errorNotifier,
                                PushOperationContext tokenStateStorage, AdviceNotificationDialogFragment registrationSubscriber) {
        // Each instance built this way gets its own single-thread executor. Its tokens are
        // therefore sent one at a time, in the order they arrived.
        this(hardwareManager, errorNotifier, tokenStateStorage, registrationSubscriber,
                Executors.newSingleThreadExecutor());
    }

    /**
     * Full constructor for cases where a custom {@link Executor} is required.
     */
    public PushRegistrationBase(HardwareManager hardwareManager, RegistrationErrorNotifier errorNotifier,
                                PushOperationContext tokenStateStorage, AdviceNotificationDialogFragment registrationSubscriber,
                                Executor executor) {
        this.hardwareManager = hardwareManager;
        this.errorNotifier = errorNotifier;
        this.tokenStateStorage = tokenStateStorage;
        this.registrationSubscriber = registrationSubscriber;
        this.executor = executor;
    }

    /**
     * Registers the push token using a strategy that is specific to each subclass
     * (FCM, Tencent, or generic).
     *
     * @param deviceId       the origin URI reported by the hardware manager
     * @param notificationId the push token
     */
    public abstract void register(String deviceId, String notificationId);

    /**
     * Entry point for a new push token.
     *
     * <p>Submits the work to {@link #executor} so that the calling thread is not blocked.
     */
    public final void onNewToken(String token) {
        // The token is captured as given. A null token is not rejected and reaches register
        // unchanged.
        executor.execute(() -> sendToken(token));
    }

    /**
     * Marks the push state as {@code "SENT"} then delegates to the subclass's
     * {@link #register} method. Does nothing if no origin URI is available.
     *
     * <p>This method runs on the {@link #executor} thread.
     */
    private void sendToken(String token) {
        // The URI is read on the executor thread when the task runs, not when the token arrived.
        String deviceId = hardwareManager.getOriginUri();
        // Without an origin URI the token is dropped silently. The state is not changed and no
        // error is broadcast.
        if (deviceId == null || deviceId.isEmpty()) {
            return;
        }
        // This is written before the request starts, so the state reads SENT even if register
        // throws or the request fails. Only RegistrationSuccessHandler moves it on to REGISTERED.
        tokenStateStorage.store.put("PUSH_STATE", "SENT");
        // Runs on the executor thread. Subclasses subscribe here, and the outcome is reported
        // through ErrorHandlingSubscriber.
        register(deviceId, token);
    }
}
