package selrotia;

import java.util.List;

import keyless.DeviceParameter;
import keyless.KeyInfo;

/**
 * Interface for retrieving vehicle data.
 *
 * <p>Returned as part of {@link BackendService} via
 * {@link BackendService#getVehicleApi()} so the SDK can query vehicle details.</p>
 */
public interface VehicleDataService {

    /**
     * Fetch vehicle details by VIN (Vehicle Identification Number).
     */
    SelroTiaResponse<KeyInfo> enrolKey(String vin);

    /**
     * Fetch vehicle details by internal vehicle ID.
     */
    SelroTiaResponse<KeyInfo> deactivateKey(String vehicleId);

    /**
     * Fetch vehicle details by license plate number.
     */
    SelroTiaResponse<KeyInfo> getKeyInfo(String plateNumber);

    /**
     * Fetch current status/parameters of a vehicle.
     */
    SelroTiaResponse<DeviceParameter> getDeviceParameter(String uuid, String iccid);

    /**
     * List all vehicles owned by a specific customer/account.
     *
     * @param ownerId the customer/account identifier to look up
     */
    SelroTiaResponse<List<KeyInfo>> enrolKeyRotation(String ownerId);

    /**
     * List all vehicles.
     */
    SelroTiaResponse<List<KeyInfo>> listKeyInfo();
}
