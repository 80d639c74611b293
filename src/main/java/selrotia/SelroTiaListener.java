package selrotia;

import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.RecoveryProcessCompletedValueDTO;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.VdpRecoveryProcessedValueDTO;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.VdpRecoveryReceivedValueDTO;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.VehicleDataPackageValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.KeyInfoUpdateDTO;

/**
 * Callbacks for connection state, errors, notices, recovery steps, vehicle data packages and key
 * info updates; errors arrive as a SelroTiaError with group and code rather than as an
 * exception.
 */
public interface SelroTiaListener {

    void onReady();

    void onConnected();

    void onDisconnected();

    void onAgentError(SelroTiaError error);

    void onNotice(String notice);

    void onRecoveryReceived(VdpRecoveryReceivedValueDTO value);

    void onRecoveryProcessed(VdpRecoveryProcessedValueDTO value);

    void onRecoveryCompleted(RecoveryProcessCompletedValueDTO value);

    void onVehicleDataPackage(VehicleDataPackageValueDTO value);

    void onKeyInfoUpdate(KeyInfoUpdateDTO value);
}
