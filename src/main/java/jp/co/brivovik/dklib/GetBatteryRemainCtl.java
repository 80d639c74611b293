/*
 * Answers a vehicle's BLE request for the device battery level. With a ctlDkLibInterface present,
 * msgRcvGetBatteryRemain records the connection and device index, asks the app for the value and
 * starts a 1000 ms timeout on the main looper. sendGetBatteryRemainResult sends the app's values
 * back when they match the waiting connection; otherwise the timeout sends a fallback reply with
 * remain -1 and alarm timing 0. Without that interface the fallback is sent at once. Only one
 * request is tracked at a time, and both finishing paths reset sequence, connectInfo and
 * deviceIndex.
 */
package jp.co.brivovik.dklib;

import android.os.Handler;
import android.os.Looper;

class GetBatteryRemainCtl {
    private DKLib dKLibControl;
    private DKVehicleCom dKVehicleCom;
    /**
     * RESULT_WAIT while an app reply is pending for connectInfo, otherwise IDLE.
     */
    private SEQUENCE sequence = SEQUENCE.IDLE;
    /**
     * Bound to the main looper, so the timeout body runs on the main thread.
     */
    private Handler resultReceiveHandler = new Handler(Looper.getMainLooper());
    private String connectInfo = "";
    private byte deviceIndex = 0;

    private enum SEQUENCE {
        IDLE,
        RESULT_WAIT
    }

    /**
     * The app did not answer in time, so the failure is logged, and the vehicle gets the fallback
     * reply if still connected or a disconnect log if not. This is also run directly when a newer
     * request replaces a pending one.
     */
    private final Runnable resultReceiveTimeout = new Runnable() {
        @Override
        public void run() {
            DebugLog.out("GetBatteryRemainCtl","resultReceiveTimeout().run()");
            KeyManagement.MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKeysforConnInfo(connectInfo);
            String keyInfoId = "";
            String keyType = "";
            String vehicleId = "";
            // The key is looked up by connection; if none matches, the logs carry empty ids and
            // the counter decrement receives an empty id.
            if (myKeyInfoInside != null) {
                keyInfoId = myKeyInfoInside.keyInfoId;
                keyType = Common.keyKind2DiagKeyType(myKeyInfoInside.keyKind);
                vehicleId = myKeyInfoInside.keyInfo.getVehicleId();
            }
            DKLogRegstration.addLogRegistration(vehicleId,keyInfoId,keyType,"Device Battery Alarm","ERROR","CUSTOM","D906","06");
            if (!dKVehicleCom.isConnectBle(connectInfo)) {
                DKLogRegstration.addLogRegistration(vehicleId,keyInfoId,keyType,"Device Battery Alarm","ERROR","CUSTOM","2F35","51");
            } else {
                dKVehicleCom.sendMsgGetBatteryRemainResult(connectInfo,
                        deviceIndex,
                        (byte) 1,
                        (byte) 1,
                        Common.byte2byteArray((byte) 0x2F, (byte) 0x00),
                        (byte) -1,
                        (byte) 0);
                // In all three reply paths, the transfer-processing counter is decremented only
                // when a reply is actually sent.
                KeyManagement.decrementVehicleTransferProcessingCnt(keyInfoId);
            }
            sequence = SEQUENCE.IDLE;
            connectInfo = "";
            deviceIndex = 0;
        }
    };
    GetBatteryRemainCtl(DKLib dKLib) {
        dKLibControl = dKLib;
        dKVehicleCom = dKLib.dKVehicleCom;
    }

    void msgRcvGetBatteryRemain(String connectInfo_,
                                          byte deviceIndex_,
                                          String keyInfoId) {
        DebugLog.out("GetBatteryRemainCtl", "msgRcvGetBatteryRemain():start keyInfoId=" + keyInfoId);

        if (dKLibControl.ctlDkLibInterface != null) {
            // A newer request replaces a pending one. For example, with request A waiting when B
            // arrives, A's timer is cancelled and its body runs now, sending A's fallback and
            // resetting to IDLE. Only then are B's connection and index stored with a fresh 1000
            // ms timer.
            if (sequence == SEQUENCE.RESULT_WAIT) {
                resultReceiveHandler.removeCallbacks(resultReceiveTimeout);
                resultReceiveTimeout.run();
            }
            connectInfo = connectInfo_;
            deviceIndex = deviceIndex_;
            sequence = SEQUENCE.RESULT_WAIT;
            resultReceiveHandler.postDelayed(resultReceiveTimeout, 1000L);
            dKLibControl.ctlDkLibInterface.ctl_GetBatteryRemain(keyInfoId);
        } else {
            // With no app interface to ask, the fallback values go out at once on a live
            // connection; on a dropped connection only a log is written.
            if (!dKVehicleCom.isConnectBle(connectInfo_)) {
                String insideKeyInfoId = "";
                String keyType = "";
                String vehicleId = "";
                KeyManagement.MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKeysforConnInfo(connectInfo_);
                if (myKeyInfoInside != null) {
                    insideKeyInfoId = myKeyInfoInside.keyInfoId;
                    keyType = Common.keyKind2DiagKeyType(myKeyInfoInside.keyKind);
                    vehicleId = myKeyInfoInside.keyInfo.getVehicleId();
                }
                DKLogRegstration.addLogRegistration(vehicleId,insideKeyInfoId,keyType,"Device Battery Alarm","ERROR","CUSTOM","2F35","51");
            } else {
                dKVehicleCom.sendMsgGetBatteryRemainResult(connectInfo_,
                        deviceIndex_,
                        (byte) 1,
                        (byte) 1,
                        Common.byte2byteArray((byte) 0x2F, (byte) 0x00),
                        (byte) -1,
                        (byte) 0);
                KeyManagement.decrementVehicleTransferProcessingCnt(keyInfoId);
            }
        }
    }

    void sendGetBatteryRemainResult(String keyInfoId_, byte batteryRemain, byte batteryAlarmTiming) {
        DebugLog.out("GetBatteryRemainCtl", "sendGetBatteryRemainResult():start keyInfoId=" + keyInfoId_ + ", batteryRemain=" + batteryRemain + ", alarmTiming=" + batteryAlarmTiming);

        // Results for an unknown key id are dropped with only a debug log.
        KeyManagement.MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKey(keyInfoId_);
        if (myKeyInfoInside == null) {
            DebugLog.out("GetBatteryRemainCtl", "sendGetBatteryRemainResult():No Match KeyInfo");
            return;
        }
        String keyInfoId = myKeyInfoInside.keyInfoId;
        String keyType = Common.keyKind2DiagKeyType(myKeyInfoInside.keyKind);
        String vehicleId = myKeyInfoInside.keyInfo.getVehicleId();
        // A result arriving while IDLE, such as after the timeout already sent the fallback, is
        // ignored without any log.
        if (sequence == SEQUENCE.RESULT_WAIT) {
            // The key's own connection must equal the waiting one; a result for another vehicle
            // leaves the timer running.
            if (myKeyInfoInside.connectInfo.equals(connectInfo)) {
                resultReceiveHandler.removeCallbacks(resultReceiveTimeout);

                if (!dKVehicleCom.isConnectBle(connectInfo)) {
                    DKLogRegstration.addLogRegistration(vehicleId,keyInfoId,keyType,"Device Battery Alarm","ERROR","CUSTOM","2F35","51");
                } else {
                    // The deviceIndex stored from the request is sent back together with the app's
                    // battery values.
                    dKVehicleCom.sendMsgGetBatteryRemainResult(connectInfo,
                            deviceIndex,
                            (byte) 1,
                            (byte) 1,
                            Common.byte2byteArray((byte) 0x2F, (byte) 0x00),
                            batteryRemain,
                            batteryAlarmTiming);
                    KeyManagement.decrementVehicleTransferProcessingCnt(keyInfoId);
                }
                sequence = SEQUENCE.IDLE;
                connectInfo = "";
                deviceIndex = 0;
            } else {
                DebugLog.out("GetBatteryRemainCtl", "sendGetBatteryRemainResult():No Match connectInfo");
            }
        }
    }
}
