package app.keyless.crypto;

import com.dramevik.keyless.core.crypto.key.ServiceKey;

/**
 * A source of vehicle {@link ServiceKey}s.
 */
public interface VehicleKeySource {

    /**
     * Returns the encryption key
     * that is tied to the vehicle with given <tt>vehId</tt>.
     *
     * @param vehId a vehicle identifier
     */
    ServiceKey vehicleEncKey(byte[] vehId);

    /**
     * Returns the MAC key
     * that is tied to the vehicle with given <tt>vehId</tt>.
     *
     * @param vehId a vehicle identifier
     */
    ServiceKey vehicleMacKey(byte[] vehId);

    /**
     * Returns the sync MAC key
     * that is tied to the vehicle with given <tt>vehId</tt>.
     *
     * @param vehId a vehicle identifier
     */
    ServiceKey vehicleSyncMacKey(byte[] vehId);

    /**
     * Returns the identifier of the subject.
     */
    byte[] subjectId();
}
