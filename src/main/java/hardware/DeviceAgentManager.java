package hardware;

import selrotia.DeviceInitClient;
import selrotia.SelroTiaResponse;

/**
 * The device agent as the SDK's other parts see it, on the card service (DeviceInitClient) that
 * SelroTia builds.
 */
public final class DeviceAgentManager implements HardwareManager {
    private final DeviceInitClient client;

    public DeviceAgentManager(DeviceInitClient client) {
        this.client = client;
    }

    /**
     * The device id the card service reports; null or empty before it is known.
     */
    @Override
    public String getOriginUri() {
        return client.getDeviceId();
    }

    /**
     * The serial number is the certificate digest the card service holds; empty until its
     * fingerprint has been fetched.
     */
    @Override
    public DeviceInfo getDeviceInfo() {
        return new DeviceInfo(client.getCardId());
    }

    /**
     * The token identifying this device to the servers: the certificate digest.
     */
    public SelroTiaResponse<String> fetchToken() {
        return SelroTiaResponse.success(client.getCardId());
    }

    public static final class DeviceInfo {
        private final String serialNumber;

        public DeviceInfo(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public String getSerialNumber() {
            return serialNumber;
        }
    }
}
