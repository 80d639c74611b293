package hardware;

/**
 * What the push registrars need from the device agent: the origin URI their registration is sent
 * from, and the device details sent with device initialisation.
 */
public interface HardwareManager {

    String getOriginUri();

    DeviceAgentManager.DeviceInfo getDeviceInfo();
}
