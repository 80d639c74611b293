/*
 * Registers a device for FCM push by building a registration body from the device ID, the push
 * token and an account name read from the initialisation data, then sending it through the device
 * registrar. The base class calls register on its executor after marking the push state as sent.
 * The result goes to an ErrorHandlingSubscriber, which reports errors through the notifier and
 * success to the registration subscriber.
 */
package app.push2;

import com.dramevik.selrotia.init.SelroTiaInitialisationData;
import com.dramevik.selrotia.init.FcmPushProviderData;

import java.util.UUID;

import callbacks.AdviceNotificationDialogFragment;
import hardware.HardwareManager;
import app.registration.DeviceRegistrar;
import app.registration.FcmRegistrationData;
import pushtoken.PushOperationContext;

/**
 * Concrete registrar for the FCM push provider.
 *
 * <p>Sends the push token via {@link DeviceRegistrar#registerDevice} using a
 * {@link FcmRegistrationData} body. The FCM account name is read from
 * {@link FcmPushProviderData} supplied in the initialisation data.
 */
public final class FcmPushRegistrar extends PushRegistrationBase {
    public final DeviceRegistrar deviceService;
    public final SelroTiaInitialisationData initialisationData;

    public FcmPushRegistrar(HardwareManager hardwareManager, DeviceRegistrar deviceService,
                             SelroTiaInitialisationData initialisationData,
                             RegistrationErrorNotifier errorNotifier, PushOperationContext tokenStateStorage,
                             AdviceNotificationDialogFragment registrationSubscriber) {
        super(hardwareManager, errorNotifier, tokenStateStorage, registrationSubscriber);
        this.deviceService = deviceService;
        this.initialisationData = initialisationData;
    }

    @Override
    public void register(String deviceId, String notificationId) {
        // The cast expects FCM provider data; any other provider type throws ClassCastException
        // here, before a request is sent.
        String accountName = ((FcmPushProviderData) initialisationData.pushProvider()).fcmAccountName();
        FcmRegistrationData data = new FcmRegistrationData(deviceId, "ns://notificationserver",
                notificationId, accountName);
        // A fresh random UUID string is passed on every call, and each call gets its own
        // subscriber, which unsubscribes after the error or completion.
        deviceService.registerDevice(UUID.randomUUID().toString(), data)
                .subscribe(new ErrorHandlingSubscriber(errorNotifier, registrationSubscriber));
    }
}
