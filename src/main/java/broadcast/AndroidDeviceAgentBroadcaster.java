package broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dramevik.selrotia.data.broadcast.SelroTiaIntentType;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.KeyInfoUpdateValue;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.RecoveryProcessCompletedValueDTO;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.SelroTiaErrorValueDTO;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.VdpRecoveryProcessedValueDTO;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.VdpRecoveryReceivedValueDTO;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.VehicleDataPackageValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DaNotificationDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.KeyInfoUpdateDTO;

import java.io.Serializable;
import java.util.Collections;

import selrotia.SelroTiaError;
import selrotia.SelroTiaListener;

/**
 * Turns the SDK's listener calls into local broadcasts. Key-info notifications, errors and
 * recovery steps all go out as KEY_INFO_UPDATE with a KeyInfoUpdateDTO, the broadcast the DK
 * library listens to; each intent carries its value in an extra named after its action.
 */
public class AndroidDeviceAgentBroadcaster implements SelroTiaListener {

    private final LocalBroadcastManager broadcastManager;

    public AndroidDeviceAgentBroadcaster(Context context) {
        this.broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    /** The device id is known: ACS registration can go on (push token, push dispatcher). */
    @Override
    public void onReady() {
        send(SelroTiaIntentType.ACS_REGISTRATION, null);
    }

    /** Keys were installed with a fresh reference token. */
    @Override
    public void onConnected() {
        send(SelroTiaIntentType.REFERENCE_TOKEN_REFRESHED, null);
    }

    /** Nothing listens for a disconnection. */
    @Override
    public void onDisconnected() {
    }

    @Override
    public void onAgentError(SelroTiaError error) {
        sendKeyInfoNotification(new SelroTiaErrorValueDTO(error.getCode()));
    }

    /** A key info asks to be synchronised; the notice is its id. */
    @Override
    public void onNotice(String notice) {
        send(SelroTiaIntentType.SYNCHRONIZE, notice);
    }

    @Override
    public void onRecoveryReceived(VdpRecoveryReceivedValueDTO value) {
        sendKeyInfoNotification(value);
    }

    @Override
    public void onRecoveryProcessed(VdpRecoveryProcessedValueDTO value) {
        sendKeyInfoNotification(value);
    }

    @Override
    public void onRecoveryCompleted(RecoveryProcessCompletedValueDTO value) {
        sendKeyInfoNotification(value);
    }

    @Override
    public void onVehicleDataPackage(VehicleDataPackageValueDTO value) {
        sendKeyInfoNotification(value);
    }

    @Override
    public void onKeyInfoUpdate(KeyInfoUpdateDTO value) {
        send(SelroTiaIntentType.KEY_INFO_UPDATE, value);
    }

    private void sendKeyInfoNotification(KeyInfoUpdateValue value) {
        onKeyInfoUpdate(new KeyInfoUpdateDTO(Collections.singletonList(new DaNotificationDTO(value))));
    }

    private void send(SelroTiaIntentType type, Serializable value) {
        Intent intent = new Intent(type.getIntentName());
        if (value != null) {
            intent.putExtra(type.getIntentName(), value);
        }
        broadcastManager.sendBroadcast(intent);
    }
}
