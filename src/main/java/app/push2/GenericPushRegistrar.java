package app.push2;

import java.util.UUID;

import callbacks.AdviceNotificationDialogFragment;
import hardware.HardwareManager;
import app.registration.CtpRegistrationData;
import app.registration.DeviceRegistrar;
import pushtoken.PushOperationContext;

/**
 * Concrete registrar for the default push provider.
 *
 * <p>Sends the push token via {@link DeviceRegistrar#registerDevice} using a
 * {@link CtpRegistrationData} body. Unlike {@link FcmPushRegistrar} and
 * {@link TencentPushRegistrar}, this strategy requires no provider-specific account information.
 *
 * <p>{@code notificationType} is always {@code "ns://notificationserver"} for this path.
 */
public final class GenericPushRegistrar extends PushRegistrationBase {
    public final DeviceRegistrar deviceService;

    public GenericPushRegistrar(HardwareManager hardwareManager, DeviceRegistrar deviceService,
                                 RegistrationErrorNotifier errorNotifier, PushOperationContext tokenStateStorage,
                                 AdviceNotificationDialogFragment registrationSubscriber) {
        super(hardwareManager, errorNotifier, tokenStateStorage, registrationSubscriber);
        this.deviceService = deviceService;
    }

    @Override
    public void register(String deviceId, String notificationId) {
        // This body carries only the origin URI, the shared notification type and the token, with
        // no account name or platform.
        CtpRegistrationData data = new CtpRegistrationData(deviceId, "ns://notificationserver", notificationId);
        // A new random UUID is generated on every call, so repeated registrations of the same
        // token never share this first argument.
        deviceService.registerDevice(UUID.randomUUID().toString(), data)
                .subscribe(new ErrorHandlingSubscriber(errorNotifier, registrationSubscriber));
    }
}
