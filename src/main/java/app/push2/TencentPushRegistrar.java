package app.push2;

import com.dramevik.selrotia.init.SelroTiaInitialisationData;
import com.dramevik.selrotia.init.TencentPushProviderData;

import java.util.UUID;

import callbacks.AdviceNotificationDialogFragment;
import hardware.HardwareManager;
import app.registration.DeviceRegistrar;
import app.registration.TencentRegistrationData;
import pushtoken.PushOperationContext;

/**
 * Concrete registrar for the Tencent push provider.
 *
 * <p>Sends the push token via {@link DeviceRegistrar#registerDevice} using a
 * {@link TencentRegistrationData} body with platform {@code "ANDROID"}. The Tencent account
 * name is read from {@link TencentPushProviderData} supplied in the initialisation data.
 */
public final class TencentPushRegistrar extends PushRegistrationBase {
    public final DeviceRegistrar deviceService;
    public final SelroTiaInitialisationData initialisationData;

    public TencentPushRegistrar(HardwareManager hardwareManager, DeviceRegistrar deviceService,
                                 SelroTiaInitialisationData initialisationData,
                                 RegistrationErrorNotifier errorNotifier, PushOperationContext tokenStateStorage,
                                 AdviceNotificationDialogFragment registrationSubscriber) {
        super(hardwareManager, errorNotifier, tokenStateStorage, registrationSubscriber);
        this.deviceService = deviceService;
        this.initialisationData = initialisationData;
    }

    @Override
    public void register(String deviceId, String notificationId) {
        // The cast assumes Tencent provider data was configured. Any other provider throws
        // ClassCastException on the executor thread after the state is already SENT.
        String accountName = ((TencentPushProviderData) initialisationData.pushProvider()).tencentAccountName();
        // Platform is fixed to ANDROID, and only this registrar sends a platform field.
        TencentRegistrationData data = new TencentRegistrationData(deviceId, "ns://notificationserver",
                notificationId, accountName, "ANDROID");
        // A fresh random UUID is used per call, as in the other registrars, and the outcome goes
        // through the shared ErrorHandlingSubscriber.
        deviceService.registerDevice(UUID.randomUUID().toString(), data)
                .subscribe(new ErrorHandlingSubscriber(errorNotifier, registrationSubscriber));
    }
}
