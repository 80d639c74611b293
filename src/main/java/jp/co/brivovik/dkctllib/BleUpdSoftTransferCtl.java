/*
 * Runs a two-phase software update transfer to a vehicle BLE IC for one key at a time.
 * startTransfer asks the library to begin and keeps the parsed data, then onStartTransferResult
 * sends that data, and onTransferResult ends the operation. Progress is tracked in the shared
 * ctlLib.state, while keyInfoId and softData carry over between calls. Each phase arms a
 * main-looper timer that fails the operation if no result arrives. Every outcome except
 * forceCancel3 ends in finish2, which returns the state to IDLE, logs a code pair, reports to the
 * callback and resumes the features paused at the start.
 */
package jp.co.brivovik.dkctllib;

import android.os.Handler;
import android.os.Looper;

import jp.co.brivovik.dkctllib.DKCtlLib.CtlResult;
import jp.co.brivovik.dkctllib.DKCtlLib.CtlState;
import jp.co.brivovik.dklib.DKLib.NOT_DETAIL_CODE;
import jp.co.brivovik.dklib.DKLib.NOT_RESULT_CODE;
import jp.co.brivovik.dklib.DKLib.RES_DETAIL_CODE;
import jp.co.brivovik.dklib.DKLib.RES_RESULT_CODE;
import jp.co.brivovik.dklib.DKLib.Result;

class BleUpdSoftTransferCtl{
    private DKCtlLib ctlLib;
    /**
     * The empty string means no operation is in progress. startTransfer sets it only on success,
     * and every result, disconnect and unregister handler drops calls whose key does not equal it.
     */
    private String keyInfoId = "";
    /**
     * Bound to the main looper, so the timeout runnables run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The runnables are kept as final fields so that removeCallbacks cancels the same instance
     * that postDelayed scheduled. A fresh method reference would be a different object and would
     * not match.
     */
    private final Runnable startTimeoutTask = this::onStartTransferTimeout;
    private final Runnable transferTimeoutTask = this::onTransferTimeout;
    private final Runnable cancelTimeoutTask = this::onCancelTimeout;
    /**
     * Holds the parsed update image from startTransfer until the data phase sends it. It is reset
     * to null on start failure, in finish2 and in forceCancel3.
     */
    private byte[] softData = null;
    BleUpdSoftTransferCtl(DKCtlLib lib) {
        ctlLib = lib;
    }
    /**
     * Fires 11 s after a successful start. The same timer stays armed when cancelTransfer switches
     * the state to UPD_SOFT_START_TRANSFER_CANCEL, so both states are handled here. Any other
     * state means the phase already ended, and the timer does nothing.
     */
    private void onStartTransferTimeout(){
        AppLogger.log("BleUpdSoftTransferCtl", "updSoftStartTransferResultWaitTimeout():keyInfoId=" + keyInfoId);
        if (ctlLib.state == CtlState.UPD_SOFT_START_TRANSFER) {
            // This E306 entry comes in addition to the entry finish2 writes for the detail. For a
            // plain start, that second entry is "74"/"AB06", so one timeout produces two log
            // lines.
            ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "64", "E306");     // 結果未着によるタイムアウトを発生
            finish2(NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_NO_RESPONSE);
        } else if (ctlLib.state == CtlState.UPD_SOFT_START_TRANSFER_CANCEL) {
            ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "64", "E306");     // 結果未着によるタイムアウトを発生
            finish2(NOT_RESULT_CODE.FAILURE_CANCELED, NOT_DETAIL_CODE.CANCEL_FAILURE_VEHICLE_NO_RESPONSE);
        }
    }
    /**
     * Fires 60 minutes after the data was sent. It is ignored unless the transfer is still waiting
     * for its result.
     */
    private void onTransferTimeout(){
        AppLogger.log("BleUpdSoftTransferCtl", "updSoftTransferResultWaitTimeout():keyInfoId=" + keyInfoId);
        if (ctlLib.state != CtlState.UPD_SOFT_TRANSFER) return;
        ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "64", "E406");     // 結果未着によるタイムアウトを発生
        finish2(NOT_RESULT_CODE.FAILURE_UPD_SOFT_TRANSFER, NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_VEHICLE_NO_RESPONSE);
    }
    /**
     * Fires 5 s after a cancel request. Unlike the other two timeouts, it writes no extra log
     * entry before finish2, which logs "61"/"AB73".
     */
    private void onCancelTimeout(){
        AppLogger.log("BleUpdSoftTransferCtl", "updSoftTransferCancelWaitTimeout():keyInfoId=" + keyInfoId);
        if (ctlLib.state != CtlState.UPD_SOFT_TRANSFER_CANCEL) return;
        finish2(NOT_RESULT_CODE.FAILURE_CANCELED, NOT_DETAIL_CODE.CANCEL_FAILURE_VEHICLE_NO_RESPONSE);
    }
    /**
     * The state goes to IDLE before any logging or callback. The else-if chains map each
     * result/detail pair to at most one log entry, so SUCCESS or an unlisted detail logs nothing
     * here.
     */
    private void finish2(NOT_RESULT_CODE result, NOT_DETAIL_CODE detail){
        AppLogger.log("BleUpdSoftTransferCtl", "finish():keyInfoId=" + keyInfoId + ", result=" + result + ", detail=" + detail + ", keyInfoId=" + keyInfoId);
        ctlLib.setCtlState2(CtlState.IDLE);
        if (result == NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER){
            if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_KEY_STATE){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "81", "AB4B");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_SEND){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "40", "AB3B");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_MAC){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "28", "AB09");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_ATC){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "28", "AB0F");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_EXPIRED){
                // EXPIRED is logged with its own code and then replaced by NOT_OWNER_DEVICE. The
                // callback therefore reports NOT_OWNER_DEVICE, and because this is an else-if
                // chain, the ABAC entry for that detail is not written as well.
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "01", "AB33");
                detail = NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_NOT_OWNER_DEVICE;
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_VER){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "E0", "ABA8");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_EXP){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "74", "AB34");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_START_TRANSFER_IMPOSSIBLE){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "20", "AB31");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_REGISTRATION_MODE){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "01", "ABAA");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_VEHICLE_BATTERY_LOW){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "20", "ABAB");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_NOT_OWNER_DEVICE){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "02", "ABAC");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_DATA_SIZE){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "04", "ABAD");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_FW_VERSION_NG){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "02", "ABAE");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_OTHER){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "74", "AB2C");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_NO_RESPONSE){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "74", "AB06");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_OTHER_SERVICEKEY){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "0C", "AB63");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_DA_NOT_NOT_INITIALIZED){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "0D", "AB66");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_WBC_LIB){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "08", "AB5A");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_DEVICE_FORMAT){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "04", "AB56");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_CRYPTO_TOKEN){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "01", "AB5B");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_CV_NOT_INITIALIZED){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "08", "AB5C");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_EXCEPTION){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "88", "AB69");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_OTHER){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "89", "AB6A");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_TIMEOUT){
                // A signature-data timeout shares "AB06" with the vehicle no-response case but
                // differs in the second field ("89" versus "74").
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "89", "AB06");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_LINK_DISCONNECT){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "51", "AB35");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_OTHER){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "76", "AB46");
            }
        } else if (result == NOT_RESULT_CODE.FAILURE_UPD_SOFT_TRANSFER){
            if (detail == NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_KEY_STATE){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "81", "AB4B");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_VEHICLE_SEND){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "64", "AB3D");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_TRANSFER_PREPARATION){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "40", "ABA1");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_STATUS_CHECK){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "54", "ABA2");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_TRANSFER_DATA_CHECK){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "54", "ABA3");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_WRITE_AREA_VALID){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "40", "ABA4");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_TIMEOUT){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "54", "ABA7");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_OTHER){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "54", "AB2C");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_VEHICLE_NO_RESPONSE){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "74", "AB06");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_LINK_DISCONNECT){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "51", "AB35");
            } else if (detail == NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_OTHER){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "76", "AB46");
            }
        } else if (result == NOT_RESULT_CODE.FAILURE_CANCELED){
            // Even a completed cancel is logged at ERROR level, because the callback result is
            // FAILURE_CANCELED.
            if (detail == NOT_DETAIL_CODE.CANCEL_COMPLETE){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "01", "AB4A");
            } else if (detail == NOT_DETAIL_CODE.CANCEL_FAILURE_KEY_STATE){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "81", "AB77");
            } else if (detail == NOT_DETAIL_CODE.CANCEL_FAILURE_VEHICLE_SEND){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "65", "AB71");
            } else if (detail == NOT_DETAIL_CODE.CANCEL_FAILURE_VEHICLE_NO_RESPONSE){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "61", "AB73");
            } else if (detail == NOT_DETAIL_CODE.CANCEL_FAILURE_LINK_DISCONNECT){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "51", "AB76");
            } else if (detail == NOT_DETAIL_CODE.CANCEL_FAILURE_OTHER){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "61", "AB72");
            } else if (detail == NOT_DETAIL_CODE.CANCEL_IMPOSSIBLE){
                ctlLib.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "01", "AB4E");
            }
        }
        AppLogger.log("BleUpdSoftTransferCtl", "IF | S, UI, bleUpdSoftTransferResult():result=" + result + ", detail=" + detail + ", keyInfoId=" + keyInfoId);
        // The callback receives the possibly rewritten detail. keyInfoId is still set at this
        // point and is cleared only afterwards.
        ctlLib.callback.onBleUpdSoftTransferResult(result, detail, keyInfoId);
        // These calls undo the pauses made in startTransfer once the start request was accepted.
        ctlLib.oprProhibit.resume6();
        ctlLib.vehicleInfo.resume9();
        ctlLib.customize.resume4();
        ctlLib.battery.resume2();
        ctlLib.bleIcVersion.resume();
        // Clearing these fields makes later results or stale timers for this key fail the
        // keyInfoId checks.
        softData = null;
        keyInfoId = "";
    }
    /**
     * Handles the final result of the data phase or of a cancel. Any state other than
     * UPD_SOFT_TRANSFER is handled as the cancel phase.
     */
    void onTransferResult(NOT_RESULT_CODE result, NOT_DETAIL_CODE detail, String keyInfoId){
        AppLogger.log("BleUpdSoftTransferCtl", "recv_ctl_BleUpdSoftTransferResult():keyInfoId=" + keyInfoId);
        if (!this.keyInfoId.equals(keyInfoId)) return;
        if (ctlLib.state == CtlState.UPD_SOFT_TRANSFER){
            handler.removeCallbacks(transferTimeoutTask);      // タイムアウトの停止
            if (result == NOT_RESULT_CODE.SUCCESS) {
                // Only a successful transfer updates the stored flags for the key: unlocked,
                // enabled and active.
                SettingsStore.setLocked(keyInfoId, false);
                SettingsStore.setEnabled(keyInfoId, true);
                SettingsStore.setActive(keyInfoId, true);
            }
            finish2(result, detail);
        } else {
            // In the cancel phase, only the 5 s cancel timer is stopped.
            handler.removeCallbacks(cancelTimeoutTask);        // ↑
            if (result == NOT_RESULT_CODE.FAILURE_CANCELED) {
                // CANCEL_IMPOSSIBLE gets the same stored flags as a successful transfer. Other
                // cancel details leave the stored flags unchanged.
                if (detail == NOT_DETAIL_CODE.CANCEL_IMPOSSIBLE) {
                    SettingsStore.setLocked(keyInfoId, false);
                    SettingsStore.setEnabled(keyInfoId,true);
                    SettingsStore.setActive(keyInfoId,true);
                }
                finish2(result, detail);
            } else {
                // Any result other than FAILURE_CANCELED, including SUCCESS, is reported as a
                // cancel failure with detail OTHER, and the stored flags are not touched.
                finish2(NOT_RESULT_CODE.FAILURE_CANCELED, NOT_DETAIL_CODE.CANCEL_FAILURE_OTHER);
            }
        }
    }
    /**
     * Ends the operation when the link drops. Each active state stops the timer it armed, and the
     * detail is chosen by phase. In any other state, nothing happens.
     */
    void disconnect4(String keyInfoId){
        AppLogger.log("BleUpdSoftTransferCtl", "disconnect():keyInfoId=" + keyInfoId);
        if (!this.keyInfoId.equals(keyInfoId)) return;
        if (ctlLib.state == CtlState.UPD_SOFT_START_TRANSFER) {
            handler.removeCallbacks(startTimeoutTask);         // ↑
            finish2(NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_LINK_DISCONNECT);
        } else if (ctlLib.state == CtlState.UPD_SOFT_TRANSFER) {
            handler.removeCallbacks(transferTimeoutTask);         // ↑
            finish2(NOT_RESULT_CODE.FAILURE_UPD_SOFT_TRANSFER, NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_LINK_DISCONNECT);
        } else if (ctlLib.state == CtlState.UPD_SOFT_START_TRANSFER_CANCEL) {
            // A cancel reserved during the start phase still runs on the start timer, so that
            // timer is the one removed here.
            handler.removeCallbacks(startTimeoutTask);               // ↑
            finish2(NOT_RESULT_CODE.FAILURE_CANCELED, NOT_DETAIL_CODE.CANCEL_FAILURE_LINK_DISCONNECT);
        } else if (ctlLib.state == CtlState.UPD_SOFT_TRANSFER_CANCEL) {
            handler.removeCallbacks(cancelTimeoutTask);               // ↑
            finish2(NOT_RESULT_CODE.FAILURE_CANCELED, NOT_DETAIL_CODE.CANCEL_FAILURE_LINK_DISCONNECT);
        }
    }
    /**
     * Mirrors disconnect4 for a key that was unregistered, reporting the KEY_STATE detail for each
     * phase.
     */
    void unregister4(String keyInfoId){
        AppLogger.log("BleUpdSoftTransferCtl", "unregister():keyInfoId=" + keyInfoId);
        if (!this.keyInfoId.equals(keyInfoId)) return;
        if (ctlLib.state == CtlState.UPD_SOFT_START_TRANSFER) {
            handler.removeCallbacks(startTimeoutTask);         // ↑
            finish2(NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER, NOT_DETAIL_CODE.UPD_SOFT_START_TRANSFER_KEY_STATE);
        } else if (ctlLib.state == CtlState.UPD_SOFT_TRANSFER) {
            handler.removeCallbacks(transferTimeoutTask);         // ↑
            finish2(NOT_RESULT_CODE.FAILURE_UPD_SOFT_TRANSFER, NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_KEY_STATE);
        } else if (ctlLib.state == CtlState.UPD_SOFT_START_TRANSFER_CANCEL) {
            handler.removeCallbacks(startTimeoutTask);               // ↑
            finish2(NOT_RESULT_CODE.FAILURE_CANCELED, NOT_DETAIL_CODE.CANCEL_FAILURE_KEY_STATE);
        } else if (ctlLib.state == CtlState.UPD_SOFT_TRANSFER_CANCEL) {
            handler.removeCallbacks(cancelTimeoutTask);               // ↑
            finish2(NOT_RESULT_CODE.FAILURE_CANCELED, NOT_DETAIL_CODE.CANCEL_FAILURE_KEY_STATE);
        }
    }
    /**
     * Drops timers and data without calling finish2. The state is not set to IDLE, no callback is
     * made and the paused features are not resumed.
     */
    void forceCancel3(){
        AppLogger.log("BleUpdSoftTransferCtl", "forceCancel()");
        handler.removeCallbacks(startTimeoutTask);               // ↑
        handler.removeCallbacks(transferTimeoutTask);               // ↑
        handler.removeCallbacks(cancelTimeoutTask);               // ↑
        softData = null;
        keyInfoId = "";
    }
    /**
     * Reads the stored version bytes for the key, and its first byte selects which stored software
     * image is parsed. If either the bytes or the parsed image is null, the method returns
     * ERROR_INTERNAL before any library call, with the state unchanged.
     */
    CtlResult startTransfer(String keyInfoId){
        AppLogger.log("BleUpdSoftTransferCtl", "bleUpdSoftStartTransfer():keyInfoId=" + keyInfoId);
        byte[] updBleIcVersion = SettingsStore.getData(keyInfoId);
        if (updBleIcVersion == null){
            return ctlLib.new CtlResult(RES_RESULT_CODE.ERROR_INTERNAL, RES_DETAIL_CODE.NONE);
        }
        softData = BleIcDataUtil.parseUpdSoftData(SettingsStore.getSoftData(updBleIcVersion[0]));
        if (softData == null){
            return ctlLib.new CtlResult(RES_RESULT_CODE.ERROR_INTERNAL, RES_DETAIL_CODE.NONE);
        }
        AppLogger.log("BleUpdSoftTransferCtl", "IF | S, CR, ctl_BleUpdSoftStartTransfer():keyInfoId=" + keyInfoId + ", updBleIcVersion=" + BleIcDataUtil.bytesToHex(updBleIcVersion) + ", updSoftData.length=" + softData.length);
        // The library is given the parsed data length, not the raw stored length.
        Result result = ctlLib.dkLib.ctl_BleUpdSoftStartTransfer(keyInfoId, updBleIcVersion, softData.length);
        if (result.result() == RES_RESULT_CODE.SUCCESS){
            // Only an accepted start records the key, pauses the other features and leaves IDLE.
            // This makes later callbacks for this key pass the checks.
            this.keyInfoId = keyInfoId;
            ctlLib.oprProhibit.pause6();
            ctlLib.vehicleInfo.pause10();
            ctlLib.customize.pause4();
            ctlLib.battery.pause2();
            ctlLib.bleIcVersion.pause();
            ctlLib.setCtlState2(CtlState.UPD_SOFT_START_TRANSFER);
            // 11 * 1000 = 11,000 ms to wait for the start result.
            handler.postDelayed(startTimeoutTask, 11 * 1000);             // 結果通知待ちタイマを起動(11秒)
        } else {
            // On rejection, only the parsed data is released. The library's result and detail are
            // returned to the caller unchanged.
            softData = null;
        }
        return ctlLib.new CtlResult(result.result(), result.detail());
    }
    /**
     * Handles the vehicle's reply to the start request. The start timer is removed as soon as the
     * key matches, whatever the state.
     */
    void onStartTransferResult(NOT_RESULT_CODE result, NOT_DETAIL_CODE detail, String keyInfoId){
        AppLogger.log("BleUpdSoftTransferCtl", "recv_ctl_BleUpdSoftStartTransferResult():keyInfoId=" + keyInfoId);
        if (!this.keyInfoId.equals(keyInfoId)) return;
        handler.removeCallbacks(startTimeoutTask);        // ↑
        if (ctlLib.state == CtlState.UPD_SOFT_START_TRANSFER) {
            if (result == NOT_RESULT_CODE.SUCCESS) {
                // softData was set by the accepted startTransfer, so it is non-null in this state.
                AppLogger.log("BleUpdSoftTransferCtl", "IF | S, CR, ctl_BleUpdSoftTransfer():keyInfoId=" + keyInfoId + ", updSoftData.length=" + softData.length + ", cancelFlag=false");
                Result result3 = ctlLib.dkLib.ctl_BleUpdSoftTransfer(keyInfoId, softData, softData.length, false);
                if (result3.result() == RES_RESULT_CODE.SUCCESS) {
                    ctlLib.setCtlState2(CtlState.UPD_SOFT_TRANSFER);
                    // 60 * 60 * 1000 = 3,600,000 ms, one hour, for the whole transfer to finish.
                    handler.postDelayed(transferTimeoutTask, 60 * 60 * 1000);             // 結果通知待ちタイマを起動(60分)
                } else {
                    // A failure to send the data is reported as a transfer failure with detail
                    // OTHER, whatever the library returned.
                    finish2(NOT_RESULT_CODE.FAILURE_UPD_SOFT_TRANSFER, NOT_DETAIL_CODE.UPD_SOFT_TRANSFER_OTHER);
                }
            } else {
                // A failed start is forwarded with the vehicle's own result and detail.
                finish2(result, detail);
            }
        } else {
            // Reached when a cancel was reserved during the start phase. If the vehicle accepted
            // the start, the data is sent with the cancel flag set to true, and the 5 s cancel
            // timer is armed.
            if (result == NOT_RESULT_CODE.SUCCESS) {
                AppLogger.log("BleUpdSoftTransferCtl", "IF | S, CR, ctl_BleUpdSoftTransfer():keyInfoId=" + keyInfoId + ", updSoftData.length=" + softData.length + ", cancelFlag=true");
                Result result4 = ctlLib.dkLib.ctl_BleUpdSoftTransfer(keyInfoId, softData, softData.length, true);
                if (result4.result() == RES_RESULT_CODE.SUCCESS) {
                    ctlLib.setCtlState2(CtlState.UPD_SOFT_TRANSFER_CANCEL);
                    handler.postDelayed(cancelTimeoutTask, 5 * 1000);                   // 結果通知待ちタイマを起動(5秒)
                } else {
                    // If the cancel transfer cannot be sent, or the start itself failed, the
                    // outcome is reported as FAILURE_CANCELED with CANCEL_COMPLETE.
                    finish2(NOT_RESULT_CODE.FAILURE_CANCELED, NOT_DETAIL_CODE.CANCEL_COMPLETE);
                }
            } else {
                finish2(NOT_RESULT_CODE.FAILURE_CANCELED, NOT_DETAIL_CODE.CANCEL_COMPLETE);
            }
        }
    }
    /**
     * During the start phase, the cancel is only reserved: SUCCESS is returned without a library
     * call, and onStartTransferResult carries out the cancel. In other states, a cancel request is
     * sent to the library.
     */
    CtlResult cancelTransfer() {
        AppLogger.log("BleUpdSoftTransferCtl", "bleUpdSoftTransferCancel()");
        if (ctlLib.state == CtlState.UPD_SOFT_START_TRANSFER) {    // 開始済みか?
            ctlLib.setCtlState2(CtlState.UPD_SOFT_START_TRANSFER_CANCEL);           // 停止予約
            return ctlLib.new CtlResult(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
        AppLogger.log("BleUpdSoftTransferCtl", "IF | S, CR, ctl_BleUpdSoftTransferCancel()");
        Result result = ctlLib.dkLib.ctl_BleUpdSoftTransferCancel();         // 進行中なので中止要求を送る
        if (result.result() == RES_RESULT_CODE.SUCCESS) {
            // The hour-long transfer timer is replaced by the 5 s cancel timer. If the request is
            // rejected, neither the state nor the transfer timer changes, so the transfer keeps
            // running.
            handler.removeCallbacks(transferTimeoutTask);                    // 転送タイマを停止
            ctlLib.setCtlState2(CtlState.UPD_SOFT_TRANSFER_CANCEL);
            handler.postDelayed(cancelTimeoutTask, 5 * 1000);          // 結果通知待ちタイマを起動(5秒)
        }
        return ctlLib.new CtlResult(result.result(), result.detail());
    }
}
