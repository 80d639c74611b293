/*
 * Runs a software update transfer to a vehicle over BLE in two phases. In the start phase
 * transferStart builds a 12-byte payload from the update data and a sign type, has daLibControl
 * sign it, and sends the signature to the vehicle as an RC message; msgRcvRcResult,
 * rcMsgSendRetry, bleDisconnect or a timer then close that phase through transferStartEnd. In the
 * transfer phase transfer, transferCancel, fwDataTransferEnd, msgRcvFwTransferEnd and
 * rcvFcmUpdateKeyInfoState drive the session to transferEnd. Three Runnables on a main-looper
 * Handler bound each wait, and cancelForced removes all of them. The flags isTransferEnd and
 * isTransferCancel, together with the controller state kept in DKLib, decide which result and
 * detail code each event reports.
 */
package jp.co.brivovik.dklib;

import android.os.Handler;
import android.os.Looper;

import com.dramevik.selrotia.api.KeyInfoState;

import java.nio.ByteBuffer;

import jp.co.brivovik.dklib.Common.DA_RESULT_CODE;
import jp.co.brivovik.dklib.Common.Result;
import jp.co.brivovik.dklib.Common.Result_CnvData;
import jp.co.brivovik.dklib.DKLib.CtlDKLibInterface;
import jp.co.brivovik.dklib.DKLib.CtlState;
import jp.co.brivovik.dklib.DKLib.KeyStatus;
import jp.co.brivovik.dklib.DKLib.NOT_RESULT_CODE;
import jp.co.brivovik.dklib.DKLib.TransferResult;
import jp.co.brivovik.dklib.KeyManagement.MyKeyInfoInside;
import codec.BytesCodec;

import static jp.co.brivovik.dklib.Common.byte2byteArray;

/**
 * Holds a single set of session fields, so only one update session is tracked at a time.
 * transferStart overwrites the fields, and transferEnd clears part of them.
 */
class BleUpdSoftTransferCtl {
    /**
     * Owning library controller. It supplies the controller state, the callback interface and the
     * vehicle BLE channel dKVehicleCom used by every method here.
     */
    private DKLib dKLibControl = null;
    private DALibControl daLibControl = null;
    /**
     * Posts the three timeout Runnables to the main thread's Looper, so they run on the main
     * thread. removeCallbacks with the same final Runnable instance cancels a pending one.
     */
    private Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * Connection identifier of the key's vehicle, copied in transferStart. Each incoming BLE event
     * is compared with it and dropped when it differs.
     */
    private String connectInfo = "";
    /**
     * Marks that the data side of the transfer is finished. It is set on a successful
     * fwDataTransferEnd or after a cancel sent for a key-state change. It selects the branch taken
     * in msgRcvFwTransferEnd and decides whether transferCancel still sends a cancel.
     */
    private boolean isTransferEnd = false;
    /**
     * Set once a cancel is requested through transfer with isCancel, transferCancel or the wait
     * timeout. Each end path then reports FAILURE_CANCELED with a cancel detail instead of
     * FAILURE_UPD_SOFT_TRANSFER.
     */
    private boolean isTransferCancel = false;
    /**
     * True only after BleUpdSoftWaitTimeout has sent its own cancel successfully; transfer and
     * transferEnd reset it.
     */
    private boolean isBleUpdSoftWaitTimeout = false;

    /**
     * Copy of the signed RC payload last sent by transferStart, kept with saveDeviceIndex so
     * rcMsgSendRetry can resend the same message. Both are cleared by transferStartEnd and
     * cancelForced.
     */
    private byte[] saveRcResult;
    private int saveDeviceIndex;

    /**
     * Key, vehicle and diagnostic key type of the current session. They are set in transferStart
     * and passed to every log entry and callback.
     */
    private String keyInfoId = "";
    private String vehicleId = "";
    private String logKeyType = "";

    /**
     * The DA library controller is read once from the given DKLib here, so it must already be set
     * on that DKLib.
     */
    BleUpdSoftTransferCtl(DKLib dKLib) {
        dKLibControl = dKLib;
        daLibControl = dKLibControl.daLibControl;
    }

    /**
     * Closes the start phase. On SUCCESS it moves to UPD_SOFT_WAITING_TRANSFER and arms
     * BleUpdSoftWaitTimeout for 1000 ms, so transfer must be called within a second or the vehicle
     * is sent a cancel. On any other result it returns to IDLE and calls advStartChk. The start
     * result callback is sent in both cases.
     */
    private void transferStartEnd(NOT_RESULT_CODE result, DKLib.NOT_DETAIL_CODE detail) {
        DebugLog.out("BleUpdSoftTransferCtl", "transferStartEnd():result=" + result + ", detail=" + detail);
        // The saved RC message only serves retries during the start phase, so it is dropped once
        // that phase ends either way.
        saveRcResult = null;
        saveDeviceIndex = 0;

        if (result == NOT_RESULT_CODE.SUCCESS) {
            dKLibControl.setCtlState(CtlState.UPD_SOFT_WAITING_TRANSFER);
            isBleUpdSoftWaitTimeout = false;
            timerHandler.postDelayed(BleUpdSoftWaitTimeout, 1000);

            // The callback interface may be unset, so each report checks it for null first.
            CtlDKLibInterface ctl_DKLibInterface = dKLibControl.ctlDkLibInterface;
            if (ctl_DKLibInterface != null) {
                ctl_DKLibInterface.ctl_BleUpdSoftStartTransferResult(result, detail, keyInfoId);
            }
        } else {
            dKLibControl.setCtlState(CtlState.IDLE);

            CtlDKLibInterface ctl_DKLibInterface = dKLibControl.ctlDkLibInterface;
            if (ctl_DKLibInterface != null) {
                ctl_DKLibInterface.ctl_BleUpdSoftStartTransferResult(result, detail, keyInfoId);
            }
            dKLibControl.advStartChk();
        }
    }

    /**
     * Closes the transfer phase and resets the session. The state goes to IDLE, the transfer
     * result callback is sent, connectInfo, keyInfoId and the three flags are cleared, and
     * advStartChk is called. vehicleId and logKeyType stay until the next transferStart, and
     * pending timers are not removed here.
     */
    private void transferEnd(NOT_RESULT_CODE result, DKLib.NOT_DETAIL_CODE detail) {
        DebugLog.out("BleUpdSoftTransferCtl", "transferEnd():result=" + result + ", detail=" + detail);
        dKLibControl.setCtlState(CtlState.IDLE);

        CtlDKLibInterface ctl_DKLibInterface = dKLibControl.ctlDkLibInterface;
        if (ctl_DKLibInterface != null) {
            // When the cancel came from BleUpdSoftWaitTimeout, the caller got a successful start
            // result but did not call transfer in time, so no transfer result is delivered for
            // that session.
            if (!isBleUpdSoftWaitTimeout) {
                ctl_DKLibInterface.ctl_BleUpdSoftTransferResult(result, detail, keyInfoId);
            }
        }

        // Clearing connectInfo means later BLE events carrying the old connection id no longer
        // match and are ignored.
        connectInfo = "";
        keyInfoId = "";
        isTransferEnd = false;
        isTransferCancel = false;
        isBleUpdSoftWaitTimeout = false;
        dKLibControl.advStartChk();
    }

    /**
     * Handles the vehicle's reply to the RC message sent by transferStart or rcMsgSendRetry.
     * Replies for another connection, or shorter than 7 bytes, are dropped without touching
     * RcResultReceiveTimeout. The 7000 ms timer therefore still ends the start phase if no valid
     * reply follows.
     */
    void msgRcvRcResult(String parConnectInfo, byte[] rcData) {

        DebugLog.out("BleUpdSoftTransferCtl", "msgRcvRcResult():connectInfo=" + parConnectInfo);
        if (!connectInfo.equals(parConnectInfo)) {
            DebugLog.out("BleUpdSoftTransferCtl", "msgRcvRcResult():connectInfo is different");
            return;
        }
        if (rcData == null || rcData.length < 7) {
            DebugLog.out("BleUpdSoftTransferCtl", "msgRcvRcResult():rcData length is invalid");
            return;
        }
        // A valid reply for this connection stops the RC timeout before the result is mapped, so
        // the timer cannot report a second outcome for the same start.
        timerHandler.removeCallbacks(RcResultReceiveTimeout);

        // Byte 3 holds the result and bytes 5 and 6 the two-byte error code. Java bytes are
        // signed, so the checks below write 0xAA as -86, 0xAB as -85 and so on.
        byte rcResult = (byte) rcData[3];
        byte rcErrorCode1 = (byte) rcData[5];
        byte rcErrorCode2 = (byte) rcData[6];
        byte[] rcErrorCode = {rcErrorCode1, rcErrorCode2};

        // Result 1 is the only success, and the error bytes are not looked at then. Otherwise the
        // error pair picks the detail code; for example, bytes 24 and -85 give
        // VEHICLE_BATTERY_LOW, and any pair not listed falls to VEHICLE_EXECUTION_OTHER.
        if (rcResult == 1) {
            transferStartEnd(NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE);
        } else if (rcErrorCode[0] == 24 && rcErrorCode[1] == 49) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E331", "20");
            transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_START_TRANSFER_IMPOSSIBLE);
        } else if (rcErrorCode[0] == 24 && rcErrorCode[1] == -86) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E3AA", "01");
            transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_REGISTRATION_MODE);
        } else if (rcErrorCode[0] == 24 && rcErrorCode[1] == -85) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E3AB", "20");
            transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_VEHICLE_BATTERY_LOW);
        } else if (rcErrorCode[0] == 24 && rcErrorCode[1] == -84) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E3AC", "02");
            transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_NOT_OWNER_DEVICE);
        } else if (rcErrorCode[0] == 24 && rcErrorCode[1] == -83) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E3AD", "04");
            transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_DATA_SIZE);
        } else if (rcErrorCode[0] == 24 && rcErrorCode[1] == -82) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E3AE", "02");
            transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_FW_VERSION_NG);
        } else if (rcErrorCode[0] == 16 && rcErrorCode[1] == 9) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E309", "28");
            transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_MAC);
        } else if (rcErrorCode[0] == 16 && rcErrorCode[1] == 15) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E30F", "28");
            transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_ATC);
        } else if (rcErrorCode[0] == 16 && rcErrorCode[1] == -88) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E3A8", "E0");
            transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_VER);
        } else if (rcErrorCode[0] == 16 && rcErrorCode[1] == 52) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E334", "74");
            transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_EXP);
        } else if (rcErrorCode[0] == 24 && rcErrorCode[1] == 51) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E333", "01");
            transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_EXPIRED);
        } else {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E32C", "74");
            transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_OTHER);
        }
    }

    /**
     * Runs 7000 ms after a successful RC send if no valid reply has removed it. It fails the start
     * with VEHICLE_NO_RESPONSE, which also returns the state to IDLE and calls advStartChk.
     */
    private final Runnable RcResultReceiveTimeout = new Runnable() {
        @Override
        public void run() {

            DebugLog.out("BleUpdSoftTransferCtl", "RcResultReceiveTimeout().run()");
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "1806", "74");
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E306", "60");
            transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_NO_RESPONSE);
        }
    };

    /**
     * Reacts to a key-state update for the key being transferred. It ignores other keys, the
     * INSTALLED state and sessions whose transfer has already ended. For any other state it asks
     * the vehicle to cancel the data transfer.
     */
    void rcvFcmUpdateKeyInfoState(String parKeyInfoId, KeyInfoState parServiceState) {
        DebugLog.out("BleUpdSoftTransferCtl", "rcvFcmUpdateKeyInfoState():ctlState=" + dKLibControl.ctlState + ", keyInfoId=" + parKeyInfoId + ", status=" + parServiceState);
        if (!keyInfoId.equals(parKeyInfoId)) {
            DebugLog.out("BleUpdSoftTransferCtl", "rcvFcmUpdateKeyInfoState():keyInfoId=" + keyInfoId);
            return;
        }

        if (parServiceState == KeyInfoState.INSTALLED) {
            DebugLog.out("BleUpdSoftTransferCtl", "rcvFcmUpdateKeyInfoState():throw FCM serviceState=" + parServiceState);
            return;
        }

        if (isTransferEnd) {
            DebugLog.out("BleUpdSoftTransferCtl", "rcvFcmUpdateKeyInfoState():FwData Transfer already End");
            return;
        }

        DebugLog.out("BleUpdSoftTransferCtl", "rcvFcmUpdateKeyInfoState():FwDataTransfer Cancel");
        // If the cancel cannot be sent, the session ends now with a key-state detail. If it is
        // sent, isTransferEnd is set, so the vehicle's later end message goes to the branch of
        // msgRcvFwTransferEnd that rechecks the key status.
        Result ret = dKLibControl.dKVehicleCom.sendFwDataCancel(connectInfo);
        if (!ret.ret) {
            if (!isTransferCancel) {
                DKLogRegstration.addLogRegistration(vehicleId, parKeyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E44B", "81");
                transferEnd(NOT_RESULT_CODE.FAILURE_UPD_SOFT_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_KEY_STATE);
            } else {
                DKLogRegstration.addLogRegistration(vehicleId, parKeyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E477", "81");
                transferEnd(NOT_RESULT_CODE.FAILURE_CANCELED, DKLib.NOT_DETAIL_CODE.CANCEL_FAILURE_KEY_STATE);
            }
        } else {
            isTransferEnd = true;
        }
    }

    /**
     * Handles the local outcome of sending the update data. On SUCCESS it only marks the data as
     * sent and waits up to 300000 ms, five minutes, for the vehicle's end message.
     * READ_REQ_WAIT_TIMEOUT ends with a no-response detail and any other result with a send
     * detail, each switched to its cancel form when a cancel was requested.
     */
    void fwDataTransferEnd(String parConnectInfo, TransferResult parResult) {
        DebugLog.out("BleUpdSoftTransferCtl", "fwDataTransferEnd():connectInfo=" + parConnectInfo + ",result=" + parResult);
        if (!connectInfo.equals(parConnectInfo)) {
            return;
        }

        if (parResult == TransferResult.SUCCESS) {
            isTransferEnd = true;
            DebugLog.out("BleUpdSoftTransferCtl", "fwDataTransferEnd():FwTransferEndReceiveTimeout start");
            // Removed by msgRcvFwTransferEnd, bleDisconnect or cancelForced. If none of them comes
            // first, FwTransferEndReceiveTimeout ends the session.
            timerHandler.postDelayed(FwTransferEndReceiveTimeout, 300000L);

        } else if (parResult == TransferResult.READ_REQ_WAIT_TIMEOUT) {
            if (!isTransferCancel) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E406", "60");
                transferEnd(NOT_RESULT_CODE.FAILURE_UPD_SOFT_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_VEHICLE_NO_RESPONSE);
            } else {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E473", "60");
                transferEnd(NOT_RESULT_CODE.FAILURE_CANCELED, DKLib.NOT_DETAIL_CODE.CANCEL_FAILURE_VEHICLE_NO_RESPONSE);
            }

        } else {
            if (!isTransferCancel) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E43D", "64");
                transferEnd(NOT_RESULT_CODE.FAILURE_UPD_SOFT_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_VEHICLE_SEND);
            } else {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E471", "64");
                transferEnd(NOT_RESULT_CODE.FAILURE_CANCELED, DKLib.NOT_DETAIL_CODE.CANCEL_FAILURE_VEHICLE_SEND);
            }
        }
    }

    /**
     * Handles the vehicle's end-of-transfer message. Once the message passes the connection and
     * length checks, every path answers it with sendMsgFwTransferEndResult, echoing byte 2 of the
     * message.
     */
    void msgRcvFwTransferEnd(String parConnectInfo, byte[] fwTransferEndData) {
        DebugLog.out("BleUpdSoftTransferCtl", "msgRcvFwTransferEnd():connectInfo=" + parConnectInfo);
        if (!connectInfo.equals(parConnectInfo)) {
            DebugLog.out("BleUpdSoftTransferCtl", "msgRcvFwTransferEnd():connectInfo is different");
            return;
        }
        if (fwTransferEndData == null || fwTransferEndData.length < 7) {
            DebugLog.out("BleUpdSoftTransferCtl", "msgRcvFwTransferEnd():fwTransferEndData length is invalid");
            return;
        }

        DebugLog.out("BleUpdSoftTransferCtl", "msgRcvFwTransferEnd():FwTransferEndReceiveTimeout stop");
        // The timer is stopped before the checks below, and every path from here ends the session
        // through transferEnd.
        timerHandler.removeCallbacks(FwTransferEndReceiveTimeout);

        // An end message that arrives before the data send was reported complete is treated as a
        // send failure. The transfer is interrupted and a negative end result is returned to the
        // vehicle.
        if (!isTransferEnd) {
            DebugLog.out("BleUpdSoftTransferCtl", "msgRcvFwTransferEnd():Not Transfer End");
            dKLibControl.dKVehicleCom.sendFwDataInterruption(parConnectInfo);
            dKLibControl.dKVehicleCom.sendMsgFwTransferEndResult(parConnectInfo, fwTransferEndData[2], (byte) 0x10, (byte) 0x40, byte2byteArray((byte) 0x2E, (byte) 0x4D), vehicleId, keyInfoId, logKeyType);

            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E43D", "64");
            transferEnd(NOT_RESULT_CODE.FAILURE_UPD_SOFT_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_VEHICLE_SEND);

        } else {
            byte rcResult = (byte) fwTransferEndData[3];
            byte rcErrorCode1 = (byte) fwTransferEndData[5];
            byte rcErrorCode2 = (byte) fwTransferEndData[6];
            byte[] rcErrorCode = {rcErrorCode1, rcErrorCode2};

            DebugLog.out("BleUpdSoftTransferCtl", "ctlState=" + dKLibControl.ctlState);
            // The key is looked up again because its status may have changed during the transfer.
            // A missing key, or one that is not INSTALLED, overrides whatever result the vehicle
            // reported.
            MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKey(keyInfoId);
            if (myKeyInfoInside == null || myKeyInfoInside.keyStatus != KeyStatus.INSTALLED) {
                dKLibControl.dKVehicleCom.sendMsgFwTransferEndResult(parConnectInfo, fwTransferEndData[2], (byte) 0x10, (byte) 0x0D, byte2byteArray((byte) 0x2E, (byte) 0x05), vehicleId, keyInfoId, logKeyType);

                if (!isTransferCancel) {
                    DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E44B", "81");
                    transferEnd(NOT_RESULT_CODE.FAILURE_UPD_SOFT_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_KEY_STATE);
                } else {
                    DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E477", "81");
                    transferEnd(NOT_RESULT_CODE.FAILURE_CANCELED, DKLib.NOT_DETAIL_CODE.CANCEL_FAILURE_KEY_STATE);
                }
                return;
            }

            // Vehicle success with no cancel requested is the only path here that reports SUCCESS.
            // If a cancel was requested, the positive end result is still returned to the vehicle,
            // but the caller gets FAILURE_CANCELED with CANCEL_IMPOSSIBLE.
            if (rcResult == 1) {
                if (!isTransferCancel) {
                    dKLibControl.dKVehicleCom.sendMsgFwTransferEndResult(parConnectInfo, fwTransferEndData[2], (byte) 1, (byte) 1, byte2byteArray((byte) 0x2E, (byte) 0), vehicleId, keyInfoId, logKeyType);
                    transferEnd(NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE);
                } else {
                    dKLibControl.dKVehicleCom.sendMsgFwTransferEndResult(parConnectInfo, fwTransferEndData[2], (byte) 1, (byte) 1, byte2byteArray((byte) 0x2E, (byte) 0), vehicleId, keyInfoId, logKeyType);
                    DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E44E", "01");
                    transferEnd(NOT_RESULT_CODE.FAILURE_CANCELED, DKLib.NOT_DETAIL_CODE.CANCEL_IMPOSSIBLE);
                }
            } else {
                // On a vehicle failure the same negative end result is returned in both modes.
                // Without a cancel, the error pair selects the transfer failure detail; for
                // example, 14 and -89 give VEHICLE_EXECUTION_TIMEOUT, and unlisted pairs give
                // VEHICLE_EXECUTION_OTHER.
                if (!isTransferCancel) {
                    dKLibControl.dKVehicleCom.sendMsgFwTransferEndResult(parConnectInfo, fwTransferEndData[2], (byte) 0x10, (byte) 0x54, byte2byteArray((byte) 0x2E, (byte) 0x2D), vehicleId, keyInfoId, logKeyType);

                    if (rcErrorCode[0] == 14 && rcErrorCode[1] == -95) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E4A1", "40");
                        transferEnd(NOT_RESULT_CODE.FAILURE_UPD_SOFT_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_TRANSFER_PREPARATION);
                    } else if (rcErrorCode[0] == 14 && rcErrorCode[1] == -94) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E4A2", "54");
                        transferEnd(NOT_RESULT_CODE.FAILURE_UPD_SOFT_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_STATUS_CHECK);
                    } else if (rcErrorCode[0] == 14 && rcErrorCode[1] == -93) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E4A3", "54");
                        transferEnd(NOT_RESULT_CODE.FAILURE_UPD_SOFT_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_TRANSFER_DATA_CHECK);
                    } else if (rcErrorCode[0] == 14 && rcErrorCode[1] == -92) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E4A4", "40");
                        transferEnd(NOT_RESULT_CODE.FAILURE_UPD_SOFT_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_WRITE_AREA_VALID);
                    } else if (rcErrorCode[0] == 14 && rcErrorCode[1] == -89) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E4A7", "54");
                        transferEnd(NOT_RESULT_CODE.FAILURE_UPD_SOFT_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_TIMEOUT);
                    } else {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E42C", "74");
                        transferEnd(NOT_RESULT_CODE.FAILURE_UPD_SOFT_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_OTHER);
                    }
                } else {
                    // With a cancel requested, only the error pair 14 and 74 counts as a completed
                    // cancel; any other error reports CANCEL_FAILURE_OTHER.
                    dKLibControl.dKVehicleCom.sendMsgFwTransferEndResult(parConnectInfo, fwTransferEndData[2], (byte) 0x10, (byte) 0x54, byte2byteArray((byte) 0x2E, (byte) 0x2D), vehicleId, keyInfoId, logKeyType);

                    if (rcErrorCode[0] == 14 && rcErrorCode[1] == 74) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E44A", "01");
                        transferEnd(NOT_RESULT_CODE.FAILURE_CANCELED, DKLib.NOT_DETAIL_CODE.CANCEL_COMPLETE);
                    } else {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E472", "60");
                        transferEnd(NOT_RESULT_CODE.FAILURE_CANCELED, DKLib.NOT_DETAIL_CODE.CANCEL_FAILURE_OTHER);
                    }
                }
            }
        }
    }

    /**
     * Runs 300000 ms after a successful data send if the vehicle's end message never arrived. It
     * rechecks the key the same way msgRcvFwTransferEnd does. A missing key, or one that left
     * INSTALLED, reports a key-state detail, and otherwise a no-response detail, each in its
     * cancel or non-cancel form.
     */
    private final Runnable FwTransferEndReceiveTimeout = new Runnable() {
        @Override
        public void run() {

            DebugLog.out("BleUpdSoftTransferCtl", "FwTransferEndReceiveTimeout().run()");
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "0E06", "74");
            MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKey(keyInfoId);
            if (myKeyInfoInside == null || myKeyInfoInside.keyStatus != KeyStatus.INSTALLED) {
                if (!isTransferCancel) {
                    DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E44B", "81");
                    transferEnd(NOT_RESULT_CODE.FAILURE_UPD_SOFT_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_KEY_STATE);
                } else {
                    DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E477", "81");
                    transferEnd(NOT_RESULT_CODE.FAILURE_CANCELED, DKLib.NOT_DETAIL_CODE.CANCEL_FAILURE_KEY_STATE);
                }
            } else {
                if (!isTransferCancel) {
                    DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E406", "40");
                    transferEnd(NOT_RESULT_CODE.FAILURE_UPD_SOFT_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_VEHICLE_NO_RESPONSE);
                } else {
                    DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E473", "60");
                    transferEnd(NOT_RESULT_CODE.FAILURE_CANCELED, DKLib.NOT_DETAIL_CODE.CANCEL_FAILURE_VEHICLE_NO_RESPONSE);
                }
            }
        }
    };

    /**
     * Starts or cancels the data transfer after a successful start phase. The key must exist and
     * match the session key, otherwise the session ends with UPD_SOFT_TRANSFER_OTHER. The update
     * data is sent only when isCancel is false.
     */
    void transfer(String parKeyInfoId, byte[] updSoftData, boolean isCancel) {
        DebugLog.out("BleUpdSoftTransferCtl", "transfer():keyInfoId=" + parKeyInfoId + ", updSoftData.length=" + updSoftData.length + ", cancelFlg=" + isCancel);
        MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKey(parKeyInfoId);
        Result ret;
        if (myKeyInfoInside == null) {
            DKLogRegstration.addLogRegistration(vehicleId, parKeyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E446", "76");
            transferEnd(NOT_RESULT_CODE.FAILURE_UPD_SOFT_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_OTHER);
            return;
        }

        if (!parKeyInfoId.equals(keyInfoId)) {
            DKLogRegstration.addLogRegistration(vehicleId, parKeyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E446", "76");
            transferEnd(NOT_RESULT_CODE.FAILURE_UPD_SOFT_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_OTHER);
            return;
        }

        // Stopping the 1000 ms wait timer here keeps BleUpdSoftWaitTimeout from sending its
        // automatic cancel. The suppress flag is cleared so this session's result callback is
        // delivered again.
        timerHandler.removeCallbacks(BleUpdSoftWaitTimeout);
        isBleUpdSoftWaitTimeout = false;

        // A true ret only lets the flow continue. The outcome arrives later through
        // fwDataTransferEnd and msgRcvFwTransferEnd, and only a failed send ends the session here.
        if (!isCancel) {
            isTransferEnd = false;
            ret = dKLibControl.dKVehicleCom.sendFwData(connectInfo, updSoftData);
            DebugLog.out("BleUpdSoftTransferCtl", "transfer():BleMsgSend result=" + ret.ret + ",detail=" + ret.detail);
            if (!ret.ret) {
                DKLogRegstration.addLogRegistration(vehicleId, parKeyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E43D", "64");
                transferEnd(NOT_RESULT_CODE.FAILURE_UPD_SOFT_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_VEHICLE_SEND);
            }

        } else {
            // Setting the cancel flag makes every later end path report FAILURE_CANCELED details.
            // Only a failed cancel send ends the session at this point.
            isTransferEnd = false;
            isTransferCancel = true;
            ret = dKLibControl.dKVehicleCom.sendFwDataCancel(connectInfo);
            if (!ret.ret) {
                DKLogRegstration.addLogRegistration(vehicleId, parKeyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E471", "64");
                transferEnd(NOT_RESULT_CODE.FAILURE_CANCELED, DKLib.NOT_DETAIL_CODE.CANCEL_FAILURE_VEHICLE_SEND);
            }
        }
    }

    /**
     * Requests a cancel during the transfer. The flag is set even when the data transfer has
     * already ended; in that case no cancel message is sent, and the vehicle's end message is
     * reported with cancel details instead.
     */
    void transferCancel() {
        DebugLog.out("BleUpdSoftTransferCtl", "transferCancel():start");
        isTransferCancel = true;
        if (!isTransferEnd) {
            Result ret = dKLibControl.dKVehicleCom.sendFwDataCancel(connectInfo);
            if (!ret.ret) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E471", "64");
                transferEnd(NOT_RESULT_CODE.FAILURE_CANCELED, DKLib.NOT_DETAIL_CODE.CANCEL_FAILURE_VEHICLE_SEND);
            }
        }
    }

    /**
     * Begins the start phase for a key. It stops advertising and beacon monitoring, loads the
     * session fields from the key, has the DA library sign a 12-byte payload, and sends the
     * signature as an RC message. Success waits for msgRcvRcResult, and every failure here goes
     * through transferStartEnd. The keyInfoId parameter shadows the field of the same name until
     * it is copied into this.keyInfoId.
     */
    void transferStart(String keyInfoId, byte[] updSoftData, int signType) {

        DebugLog.out("BleUpdSoftTransferCtl", "start():keyInfoId=" + keyInfoId);
        // Cleared first so that errors logged before the key is found do not carry the previous
        // session's vehicle or key type.
        this.vehicleId = "";
        this.logKeyType = "";

        saveRcResult = null;
        saveDeviceIndex = 0;

        // A missing key fails the start before advertising and beacon monitoring are stopped.
        MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKey(keyInfoId);
        if (myKeyInfoInside == null) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E346", "0D");
            transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_OTHER);
            return;
        }

        // Advertising and beacon monitoring stay stopped for the session. The failing path of
        // transferStartEnd and transferEnd both call advStartChk.
        dKLibControl.dKVehicleCom.stopAdvertise();
        BeaconReceiverService.stopMonitoringAll();

        Result ret;

        // Flags from an earlier session are cleared before the new session's events can be matched
        // against it.
        isTransferCancel = false;
        isBleUpdSoftWaitTimeout = false;

        this.keyInfoId = keyInfoId;
        this.vehicleId = myKeyInfoInside.keyInfo.getVehicleId();
        this.logKeyType = Common.keyKind2DiagKeyType(myKeyInfoInside.keyKind);
        connectInfo = myKeyInfoInside.connectInfo;

        // Data to sign: 0x05, the update data, then the low three bytes of the sign type; the rest stays 0xFF
        byte[] updSoftUpdTempData = new byte[12];

        // One leading byte plus three sign-type bytes leaves room for at most 8 bytes of update
        // data. For example, 8 bytes fill all 12 slots, while 9 bytes would need 13 and fail here.
        // The null check comes first so the length is never read from a null array.
        if (updSoftData == null || updSoftData.length + 4 > updSoftUpdTempData.length) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E346", "0D");
            transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_OTHER);
            return;
        }

        // Pre-filling with 0xFF leaves the tail set when the update data is shorter. With 6 bytes,
        // slots 0 to 9 are written and slots 10 and 11 stay 0xFF.
        for (int i = 0; i < updSoftUpdTempData.length; i++) {
            updSoftUpdTempData[i] = (byte) 0xFF;
        }

        updSoftUpdTempData[0] = (byte) 0x05;
        System.arraycopy(updSoftData, 0, updSoftUpdTempData, 1, updSoftData.length);

        // ByteBuffer writes big-endian, so elements 1 to 3 are the three low-order bytes in
        // high-to-low order and the top byte is dropped. For example, a sign type of 0x00010203
        // puts 01, 02, 03 right after the data.
        byte[] signTypeIntByteArray = ByteBuffer.allocate(4).putInt(signType).array();
        updSoftUpdTempData[updSoftData.length + 1] = signTypeIntByteArray[1];
        updSoftUpdTempData[updSoftData.length + 1 + 1] = signTypeIntByteArray[2];
        updSoftUpdTempData[updSoftData.length + 1 + 1 + 1] = signTypeIntByteArray[3];

        String signtuAssistCode = BytesCodec.bytesToString(updSoftUpdTempData);

        Result_CnvData res = daLibControl.signData(vehicleId, signtuAssistCode, 2000, keyInfoId);

        // If the controller state is no longer UPD_SOFT_START_TRANSFER when signData returns, for
        // example after cancelForced set it to IDLE, the signature is discarded and no callback is
        // sent.
        if (dKLibControl.ctlState != CtlState.UPD_SOFT_START_TRANSFER) {
            return;
        }

        if (res.cnvData != null) {
            // The key is fetched again after signing because it may have been removed or its
            // status changed meanwhile. Only an INSTALLED key goes on to the RC send.
            myKeyInfoInside = KeyManagement.getInsideKey(myKeyInfoInside.keyInfoId);
            if (myKeyInfoInside == null) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E346", "0D");
                transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_OTHER);
            } else if (myKeyInfoInside.keyStatus != KeyStatus.INSTALLED) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E305", "0D");
                transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_KEY_STATE);
            } else {
                // The signed data sent in the RC message is cut to at most 247 bytes
                int signDataLength = res.cnvData.length;
                // For example, a 300-byte signature sends bytes 0 to 246, while a 64-byte one is
                // sent whole.
                if (res.cnvData.length > 247) {
                    signDataLength = 247;
                }

                byte[] signData = new byte[signDataLength];
                System.arraycopy(res.cnvData, 0, signData, 0, signData.length);

                ret = dKLibControl.dKVehicleCom.sendMsgRC(connectInfo, (byte) myKeyInfoInside.deviceIndex, (byte) 0xFF, signData, 5, vehicleId, keyInfoId, logKeyType);
                DebugLog.out("BleUpdSoftTransferCtl", "start():BleMsgsend result=" + ret.ret + ",detail=" + ret.detail);
                if (!ret.ret) {
                    DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E33B", "40");
                    transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_SEND);
                } else {
                    // The exact message is kept for rcMsgSendRetry. The 7000 ms
                    // RcResultReceiveTimeout is armed only after a successful send, and
                    // msgRcvRcResult removes it.
                    saveRcResult = new byte[signDataLength];
                    System.arraycopy(signData, 0, saveRcResult, 0, saveRcResult.length);
                    saveDeviceIndex = myKeyInfoInside.deviceIndex;

                    timerHandler.postDelayed(RcResultReceiveTimeout, 7000L);
                }
            }

        } else {
            DebugLog.out("BleUpdSoftTransferCtl", "start():signData=null");
            // Without signature data, the DA result picks the failure. TIMEOUT and EXCEPTION have
            // their own details, any other result is split by errorCode, and unknown codes are
            // reported as SIGNDATA_OTHER.
            DA_RESULT_CODE daResult = res.result;

            if (daResult == DA_RESULT_CODE.TIMEOUT) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E306", "89");
                transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_TIMEOUT);

            } else if (daResult == DA_RESULT_CODE.EXCEPTION) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E369", "88");
                transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_EXCEPTION);

            } else {
                switch (res.errorCode) {
                    case 8510:
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E356", "04");
                        transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_DEVICE_FORMAT);
                        break;
                    case 8570:
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E35A", "08");
                        transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_WBC_LIB);
                        break;
                    case 8596:
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E363", "0C");
                        transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_OTHER_SERVICEKEY);
                        break;
                    case 8800:
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E366", "0D");
                        transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_DA_NOT_NOT_INITIALIZED);
                        break;
                    case 8580:
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E35B", "01");
                        transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_CRYPTO_TOKEN);
                        break;
                    case 8581:
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E35C", "08");
                        transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_CV_NOT_INITIALIZED);
                        break;
                    default:
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E36A", "89");
                        transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_OTHER);
                        break;

                }
            }
        }
    }

    /**
     * Handles a dropped link for the session's connection according to the controller state.
     * During the start phase it stops the RC timeout and fails the start; during the transfer or
     * its cancel it stops the end-message timeout and ends the session. In any other state,
     * including UPD_SOFT_WAITING_TRANSFER, nothing is done here.
     */
    void bleDisconnect(String parConnectInfo) {
        DebugLog.out("BleUpdSoftTransferCtl", "bleDisconnect():connectInfo=" + parConnectInfo);
        if (!connectInfo.equals(parConnectInfo)) {
            return;
        }

        if (dKLibControl.ctlState == CtlState.UPD_SOFT_START_TRANSFER) {
            timerHandler.removeCallbacks(RcResultReceiveTimeout);
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "1835", "51");
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E335", "51");
            transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_LINK_DISCONNECT);
        } else if (dKLibControl.ctlState == CtlState.UPD_SOFT_TRANSFER || dKLibControl.ctlState == CtlState.UPD_SOFT_TRANSFER_CANCEL) {

            DebugLog.out("BleUpdSoftTransferCtl", "bleDisconnect():FwTransferEndReceiveTimeout stop");
            timerHandler.removeCallbacks(FwTransferEndReceiveTimeout);

            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "0E35", "51");

            // The extra log entry records whether the data send had been reported complete before
            // the link dropped.
            if (!isTransferEnd) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "3935", "51");
            } else {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "2E35", "51");
            }

            if (!isTransferCancel) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E435", "51");
                transferEnd(NOT_RESULT_CODE.FAILURE_UPD_SOFT_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_LINK_DISCONNECT);
            } else {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E476", "51");
                transferEnd(NOT_RESULT_CODE.FAILURE_CANCELED, DKLib.NOT_DETAIL_CODE.CANCEL_FAILURE_LINK_DISCONNECT);
            }
        }
    }

    /**
     * Runs 1000 ms after a successful start when transfer has not removed it. It moves to
     * UPD_SOFT_TRANSFER_CANCEL and sends a cancel. If that send fails, it returns straight to IDLE
     * without any callback; if it succeeds, the later end paths finish the session with the
     * transfer result callback suppressed.
     */
    private final Runnable BleUpdSoftWaitTimeout = new Runnable() {
        @Override
        public void run() {
            DebugLog.out("BleUpdSoftTransferCtl", "BleUpdSoftWaitTimeout().run()");

            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E406", "02");
            dKLibControl.setCtlState(CtlState.UPD_SOFT_TRANSFER_CANCEL);

            isTransferEnd = false;
            isTransferCancel = true;

            Result ret = dKLibControl.dKVehicleCom.sendFwDataCancel(connectInfo);

            if (!ret.ret) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E471", "64");

                dKLibControl.setCtlState(CtlState.IDLE);
                dKLibControl.advStartChk();
            } else {
                isBleUpdSoftWaitTimeout = true;
            }
        }
    };

    /**
     * Resends the saved RC message to the matching device while transferStartEnd has not yet
     * cleared it. On success the running RcResultReceiveTimeout is neither removed nor restarted,
     * so the retry shares the original 7000 ms window. A failed send stops the timer and fails the
     * start.
     */
    void rcMsgSendRetry(String argDeviceId) {
        DebugLog.out("BleUpdSoftTransferCtl", "rcSendRetry():Start ParConnectInfo=" + argDeviceId +
                ", connectInfo=" + connectInfo +
                ", saveDeviceIndex=" + saveDeviceIndex +
                ", saveRcResult=" + (saveRcResult != null ? String.valueOf(saveRcResult.length) : "null") +
                ", vehicleId=" + vehicleId +
                ", keyInfoId=" + keyInfoId +
                ", logKeyType=" + logKeyType);

        if (saveRcResult != null && argDeviceId != null && argDeviceId.equals(connectInfo)) {
            Result ret = dKLibControl.dKVehicleCom.sendMsgRC(connectInfo, (byte) saveDeviceIndex, (byte) 0xFF, saveRcResult, 5, vehicleId, keyInfoId, logKeyType);
            DebugLog.out("BleUpdSoftTransferCtl", "rcSendRetry():BleMsgsend result=" + ret.ret + ",detail=" + ret.detail);

            if (!ret.ret) {
                timerHandler.removeCallbacks(RcResultReceiveTimeout);
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E33B", "40");
                transferStartEnd(DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, DKLib.NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_SEND);
            }
        }
    }

    /**
     * Stops the session at once: the state goes to IDLE, the vehicle is sent an interruption and
     * all three timers are removed. No result callback is sent and advStartChk is not called. The
     * session ids and flags are left as they are; only the saved RC message is dropped.
     */
    void cancelForced() {
        DebugLog.out("BleUpdSoftTransferCtl", "cancelForced()");
        saveRcResult = null;
        saveDeviceIndex = 0;

        dKLibControl.setCtlState(CtlState.IDLE);
        dKLibControl.dKVehicleCom.sendFwDataInterruption(connectInfo);

        // With all three timers removed, none of them can later report on or cancel this session.
        timerHandler.removeCallbacks(RcResultReceiveTimeout);
        timerHandler.removeCallbacks(BleUpdSoftWaitTimeout);
        timerHandler.removeCallbacks(FwTransferEndReceiveTimeout);
    }
}
