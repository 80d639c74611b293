/*
 * Runs one battery-low alarm setting exchange with the device for a key. start looks up and checks
 * the key, maps the threshold and timing options to bytes, sends the message, and enters
 * PROCESSING with a 3-second timeout. The exchange then ends by a result message, a BLE disconnect
 * of the same connectInfo, or the timeout. Each of these calls executeEnd, which returns to IDLE,
 * decrements the key's transfer count and reports through ctlDkLibInterface. cancelForced returns
 * to IDLE without reporting. All fields are single-valued, so one exchange is tracked at a time
 * and a new start overwrites the previous one's values.
 */
package jp.co.brivovik.dklib;

import android.os.Handler;
import android.os.Looper;

/**
 DKLib機能 機器電池残量低下警報制御
 */
class BatteryLowAlarmCtl {

    private DKLib dKLibControl;
    private DKVehicleCom dKVehicleCom;
    private Handler resultReceiveHandler;

    private String connectInfo = "";
    private String keyInfoId = "";
    private String vehicleId = "";
    private String logKeyType = "";
    /**
     * Only PROCESSING lets result messages and disconnects through; IDLE makes both ignore their
     * input.
     */
    private PROC_STATE processingState = PROC_STATE.IDLE;

    /**
     * Runs 3 seconds after a successful send unless it was cancelled first; it logs two entries
     * and reports the no-response failure.
     */
    private final Runnable BatteryLowInfoResultReceiveTimeout = new Runnable() {
        @Override
        public void run() {
            DebugLog.out("BatteryLowAlarmCtl", "BatteryLowInfoResultReceiveTimeout().run()");
            DKLogRegstration.addLogRegistration(vehicleId,keyInfoId,logKeyType,
                    "Device Battery Alarm", "ERROR", "CUSTOM", "1306", "74");
            DKLogRegstration.addLogRegistration(vehicleId,keyInfoId,logKeyType,
                    "Device Battery Alarm", "ERROR", "CUSTOM", "E106", "60");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_BATTERY_LOW_ALARM,
                    DKLib.NOT_DETAIL_CODE.BATTERY_LOW_ALARM_VEHICLE_LINK_NO_RESPONSE);
        }
    };

    private enum PROC_STATE {
        IDLE,
        PROCESSING,
    }

    BatteryLowAlarmCtl(DKLib dKLibControl) {
        this.dKLibControl = dKLibControl;
        this.dKVehicleCom = dKLibControl.dKVehicleCom;
        this.resultReceiveHandler = new Handler(Looper.getMainLooper());
    }

    private void executeEnd(DKLib.NOT_RESULT_CODE result, DKLib.NOT_DETAIL_CODE detail) {
        DebugLog.out("BatteryLowAlarmCtl", "executeEnd():result=" + result + ", detail=" + detail);

        // Reached from every ending, including start's early failures, where the state never
        // became PROCESSING.
        processingState = BatteryLowAlarmCtl.PROC_STATE.IDLE;
        KeyManagement.decrementVehicleTransferProcessingCnt(keyInfoId);

        // With no interface set, the result is dropped after the state and count are updated.
        if (dKLibControl.ctlDkLibInterface != null) {
            dKLibControl.ctlDkLibInterface.ctl_BatteryLowAlarmResult(result, detail, keyInfoId);
        }
    }

    void bleDisconnect(String connectInfo) {
        DebugLog.out("BatteryLowAlarmCtl", "bleDisconnect():connectInfo=" + connectInfo);

        // Disconnects while idle, or for another connection, leave the exchange running.
        if (processingState != BatteryLowAlarmCtl.PROC_STATE.PROCESSING) {
            DebugLog.out("BatteryLowAlarmCtl", "bleDisconnect():not Processing");
            return;
        }
        else if (!this.connectInfo.equals(connectInfo)) {
            DebugLog.out("BatteryLowAlarmCtl", "bleDisconnect():connectInfo is different");
            return;
        }

        // The timer is cancelled before reporting so that the timeout cannot report the same
        // exchange a second time.
        resultReceiveHandler.removeCallbacks(BatteryLowInfoResultReceiveTimeout);
        DKLogRegstration.addLogRegistration(vehicleId,keyInfoId,logKeyType,
                "Device Battery Alarm", "ERROR", "CUSTOM", "1335", "51");
        DKLogRegstration.addLogRegistration(vehicleId,keyInfoId,logKeyType,
                "Device Battery Alarm", "ERROR", "CUSTOM", "E135", "51");
        executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_BATTERY_LOW_ALARM,
                DKLib.NOT_DETAIL_CODE.BATTERY_LOW_ALARM_LINK_DISCONNECT);
    }

    void cancelForced() {
        DebugLog.out("BatteryLowAlarmCtl", "cancelForced()");

        if(processingState == BatteryLowAlarmCtl.PROC_STATE.PROCESSING) {
            // A forced cancel neither decrements the transfer count nor calls the result
            // interface.
            processingState = BatteryLowAlarmCtl.PROC_STATE.IDLE;
            resultReceiveHandler.removeCallbacks(BatteryLowInfoResultReceiveTimeout);
        }
    }

    void msgRcvBatteryLowInfoResult(String connectInfo, byte sqd[]){
        /*ヘッダ構成
          3：結果
          5：エラーコード1
          6：エラーコード2
        */
        DebugLog.out("BatteryLowAlarmCtl", "msgRcvBatteryLowInfoResult():connectInfo=" + connectInfo);

        if (processingState != BatteryLowAlarmCtl.PROC_STATE.PROCESSING) {
            DebugLog.out("BatteryLowAlarmCtl", "msgRcvBatteryLowInfoResult():not Processing");
            return;
        }
        else if (!this.connectInfo.equals(connectInfo)) {
            DebugLog.out("BatteryLowAlarmCtl", "msgRcvBatteryLowInfoResult():connectInfo is different");
            return;
        }

        resultReceiveHandler.removeCallbacks(BatteryLowInfoResultReceiveTimeout);
        // Reads indexes 3, 5 and 6, so sqd needs at least 7 bytes. A result of 0x01 means success
        // whatever the error bytes hold; otherwise the pair 0x13, 0x11 selects the not-possible
        // detail and any other pair the other detail.
        byte result = sqd[3];
        byte errorCode[] = {sqd[5], sqd[6]};

        if (result == 0x01) {
            executeEnd(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE);
        }
        else if (errorCode[0] == 0x13 && errorCode[1] == 0x11) {
            DKLogRegstration.addLogRegistration(vehicleId,keyInfoId,logKeyType,
                    "Device Battery Alarm", "ERROR", "CUSTOM", "E110", "20");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_BATTERY_LOW_ALARM,
                    DKLib.NOT_DETAIL_CODE.BATTERY_LOW_ALARM_VEHICLE_EXECUTION_NOT_POSSIBLE);
        }
        else {
            DKLogRegstration.addLogRegistration(vehicleId,keyInfoId,logKeyType,
                    "Device Battery Alarm", "ERROR", "CUSTOM", "E12C", "20");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_BATTERY_LOW_ALARM,
                    DKLib.NOT_DETAIL_CODE.BATTERY_LOW_ALARM_VEHICLE_EXECUTION_OTHER);
        }
    }

    void start(String keyInfoId, DKLib.BatteryTh batteryTh, DKLib.BatteryLowAlarm batteryLowAlarm) {

        DebugLog.out("BatteryLowAlarmCtl", "start():keyInfoId=" + keyInfoId + ", batteryTh=" + batteryTh + ", batteryLowAlarm=" + batteryLowAlarm);

        this.keyInfoId = keyInfoId;
        // Reset before the lookup so that a failure log for an unknown key does not carry the
        // previous run's vehicle and key type.
        this.vehicleId = "";
        this.logKeyType = "";

        KeyManagement.MyKeyInfoInside keyInfoInside = KeyManagement.getInsideKey(keyInfoId);
        if (keyInfoInside == null) {
            // Logged with empty vehicleId and logKeyType, since the key could not be found.
            DKLogRegstration.addLogRegistration(vehicleId,keyInfoId,logKeyType,
                    "Device Battery Alarm", "ERROR", "CUSTOM", "E110", "76");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_BATTERY_LOW_ALARM,
                    DKLib.NOT_DETAIL_CODE.BATTERY_LOW_ALARM_OTHER);
            return;
        }

        // Stored so that later result and disconnect events can be matched to this exchange.
        this.connectInfo = keyInfoInside.connectInfo;
        this.vehicleId = keyInfoInside.keyInfo.getVehicleId();
        this.logKeyType = Common.keyKind2DiagKeyType(keyInfoInside.keyKind);

        if (keyInfoInside.keyStatus != DKLib.KeyStatus.INSTALLED) {
            DKLogRegstration.addLogRegistration(vehicleId,keyInfoId,logKeyType,
                    "Device Battery Alarm", "ERROR", "CUSTOM", "E14B", "81");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_BATTERY_LOW_ALARM,
                    DKLib.NOT_DETAIL_CODE.BATTERY_LOW_ALARM_KEY_STATE);
            return;
        }

        // PERCENT_10 gives 10; any other value, null included, gives 20.
        int threshold = (batteryTh == DKLib.BatteryTh.PERCENT_10) ? 10 : 20;
        int alarmTiming;
        // ALWAYS maps to 1, ONLY_PARKED to 2 and NO_ALARM to 0; any other value, null included,
        // maps to 3.
        if (batteryLowAlarm == DKLib.BatteryLowAlarm.ALWAYS) {
            alarmTiming = 1;
        } else if (batteryLowAlarm == DKLib.BatteryLowAlarm.ONLY_PARKED) {
            alarmTiming = 2;
        } else if (batteryLowAlarm == DKLib.BatteryLowAlarm.NO_ALARM) {
            alarmTiming = 0;
        } else {
            alarmTiming =3;
        }

        // Sends the device index, a fixed 0xff, the threshold and the timing, each as one byte.
        if (dKVehicleCom.sendMsgBatteryLowInfo(
                keyInfoInside.connectInfo, (byte) keyInfoInside.deviceIndex, (byte) 0xff, (byte) threshold, (byte) alarmTiming).ret) {
            // The state becomes PROCESSING and the 3000 ms timer starts only after the send
            // reports success.
            processingState = BatteryLowAlarmCtl.PROC_STATE.PROCESSING;
            resultReceiveHandler.postDelayed(BatteryLowInfoResultReceiveTimeout, 3 * 1000);
        }
        else {
            // A failed send ends the exchange at once, so no timer is left running.
            DKLogRegstration.addLogRegistration(vehicleId,keyInfoId,logKeyType,
                    "Device Battery Alarm", "ERROR", "CUSTOM", "E147", "44");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_BATTERY_LOW_ALARM,
                    DKLib.NOT_DETAIL_CODE.BATTERY_LOW_ALARM_VEHICLE_SEND);
        }
    }
}
