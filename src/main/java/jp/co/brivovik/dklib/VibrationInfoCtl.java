/*
 * Runs one request that sets a key's handset vibration state on a vehicle and reports the outcome
 * once. start looks up and checks the key, maps the VibrationState to a byte, records it through
 * KeyManagement and sends the request. If the send succeeds, it enters PROCESSING and arms a
 * 3-second timeout on the main looper. The first of a result notice, a success response, a
 * matching BLE disconnect or the timeout stops the timer, logs and calls executeEnd, which clears
 * the gates so later events are ignored. connectInfo, keyInfoId, vehicleId and logKeyType carry
 * the request context from start to these later handlers.
 */
package jp.co.brivovik.dklib;

import android.os.Handler;
import android.os.Looper;

/**
 * 携帯状態設定に関するクラス
 */
class VibrationInfoCtl {
    /**
     * Connection number of the key in progress, set in start; bleDisconnect and
     * msgRcvSphoneStatusResult ignore events whose connection number differs from it.
     */
    private String connectInfo = "";
    private String keyInfoId = "";
    /**
     * vehicleId and logKeyType are reset to empty in start, so a failure before the key lookup
     * succeeds logs empty values for them.
     */
    private String vehicleId = "";
    private String logKeyType = "";

    /**
     * PROCESSING holds only from a successful send until the request ends; it gates bleDisconnect
     * and msgRcvSphoneStatusResult.
     */
    private PROC_STATE processingState = PROC_STATE.IDLE;
    private DKLib dKLibControl;
    private DKVehicleCom dKVehicleCom;
    /**
     * Bound to the main looper, so the timeout Runnable always runs on the main thread.
     */
    private Handler resultReceiveHandler = new Handler(Looper.getMainLooper());
    /**
     * True only while the timeout is pending; it is the sole gate checked by
     * msgRcvSphoneStatusGet.
     */
    private boolean isTimerWorked = false;

    /**
     * 処理中状態
     */
    private enum PROC_STATE{
        IDLE,
        PROCESSING
    }

    /**
     * コンストラクタ
     */
    VibrationInfoCtl(DKLib dKLibInstance) {
        this.dKLibControl = dKLibInstance;
        this.dKVehicleCom = dKLibControl.dKVehicleCom;
    }

    /**
     * 携帯状態設定の終了処理を行う
     *
     * @param result 結果
     * @param detail 詳細コード
     */
    private void executeEnd(DKLib.NOT_RESULT_CODE result, DKLib.NOT_DETAIL_CODE detail) {
        DebugLog.out("VibrationInfoCtl", "executeEnd():result=" + result + ", detail=" + detail);
        // Both gates are cleared here, so a reply, disconnect or second response arriving after
        // the end is ignored.
        isTimerWorked = false;
        this.processingState = PROC_STATE.IDLE;
        // Runs on every end, including the early failures in start that happen before any request
        // is sent.
        KeyManagement.decrementVehicleTransferProcessingCnt(keyInfoId);
        // The result callback is skipped when no interface is registered, but the state reset and
        // counter decrement still happen.
        if (dKLibControl.ctlDkLibInterface != null) {
            dKLibControl.ctlDkLibInterface.ctl_VibrationInfoResult(result, detail, keyInfoId);
        }
    }

    /**
     * BLE切断時の処理
     *
     * @param connectInfo 切断対象接続番号
     */
    void bleDisconnect(String connectInfo) {
        DebugLog.out("VibrationInfoCtl", "bleDisconnect():connectInfo=" + connectInfo);
        if (this.processingState != PROC_STATE.PROCESSING) {
            DebugLog.out("VibrationInfoCtl", "bleDisconnect():not Processing");
            return;
        }
        if (!this.connectInfo.equals(connectInfo)) {
            DebugLog.out("VibrationInfoCtl", "bleDisconnect():connectInfo is different");
            return;
        }
        // 応答タイムアウトを停止する
        resultReceiveHandler.removeCallbacks(SphoneStatusResultReceiveTimeout);
        // 履歴出力
        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Device State", "ERROR",
                "CUSTOM", "1235", "51");
        // Two history entries are written for a disconnect, the same pair pattern the timeout
        // uses.
        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Device State", "ERROR",
                "CUSTOM", "E035", "51");
        // 異常終了
        executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_VIBRATION_INFO, DKLib.NOT_DETAIL_CODE.VIBRATION_INFO_LINK_DISCONNECT);
    }

    /**
     * 強制中断処理
     */
    void cancelForced() {
        DebugLog.out("VibrationInfoCtl", "cancelForced()");
        // Ends silently: unlike executeEnd, there is no history entry, no result callback and no
        // counter decrement.
        if (this.processingState == PROC_STATE.PROCESSING) {
            this.processingState = PROC_STATE.IDLE;
            // 応答タイムアウトを停止する
            resultReceiveHandler.removeCallbacks(SphoneStatusResultReceiveTimeout);
            isTimerWorked = false;
        }
    }

    /**
     * 携帯制御状態設定要求の応答(RSPによる成功)メッセージを受信した場合の処理
     */
    void msgRcvSphoneStatusGet() {
        DebugLog.out("VibrationInfoCtl", "msgRcvSphoneStatusGet()");
        // Does not check processingState or the connection number, only whether the timeout is
        // still armed.
        if (!isTimerWorked) {
            return;
        }
        // 応答タイムアウトを停止する
        resultReceiveHandler.removeCallbacks(SphoneStatusResultReceiveTimeout);
        executeEnd(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE);
    }

    /**
     * 携帯制御状態設定結果通知メッセージを受信した場合の処理
     *
     * @param connectInfo 対象接続番号
     * @param payload     電文データ
     */
    void msgRcvSphoneStatusResult(String connectInfo, byte[] payload) {
        DebugLog.out("VibrationInfoCtl", "msgRcvSphoneStatusResult():connectInfo=" + connectInfo);
        if (processingState != PROC_STATE.PROCESSING) {
            DebugLog.out("VibrationInfoCtl", "msgRcvSphoneStatusResult():not Processing");
            return;
        }
        if (!this.connectInfo.equals(connectInfo)) {
            DebugLog.out("VibrationInfoCtl", "msgRcvSphoneStatusResult():connectInfo is different");
            return;
        }
        // 応答タイムアウトを停止する
        resultReceiveHandler.removeCallbacks(SphoneStatusResultReceiveTimeout);
        // データ分解
        byte result = payload[3];
        // Payload layout used here: byte 3 is the result and bytes 5 and 6 are the error code, so
        // the payload must be at least 7 bytes long.
        byte[] errCode = new byte[]{payload[5],payload[6]};
        // A result of 0x01 means success whatever the error bytes hold. Otherwise, for example
        // result 0x00 with error bytes 0x12,0x10, the request ends as
        // VIBRATION_INFO_VEHICLE_EXECUTION_SAVE_NG, and any other pair ends as
        // VIBRATION_INFO_VEHICLE_EXECUTION_OTHER.
        if (result == 0x01) {
            // 正常終了
            executeEnd(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE);
        } else if (errCode[0] == (byte)0x12 && errCode[1] == (byte)0x10) {
            // 書き込み失敗
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Device State", "ERROR",
                    "CUSTOM", "E010", "20");
            // 異常終了
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_VIBRATION_INFO, DKLib.NOT_DETAIL_CODE.VIBRATION_INFO_VEHICLE_EXECUTION_SAVE_NG);
        } else {
            // 異常終了
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Device State", "ERROR",
                    "CUSTOM", "E02C", "20");
            // 異常終了
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_VIBRATION_INFO, DKLib.NOT_DETAIL_CODE.VIBRATION_INFO_VEHICLE_EXECUTION_OTHER);
        }
    }

    /**
     * 携帯状態設定の開始処理を行う
     *
     * @param keyInfoId       対象鍵番号
     * @param vibrationState  携帯状態
     */
    void start(String keyInfoId, DKLib.VibrationState vibrationState) {
        DebugLog.out("VibrationInfoCtl", "start():keyInfoId=" + keyInfoId
                + ", vibrationState=" + vibrationState);
        // The context fields are overwritten on each call without checking processingState.
        this.keyInfoId = keyInfoId;
        this.vehicleId = "";
        this.logKeyType = "";

        // 鍵情報の取得
        KeyManagement.MyKeyInfoInside keyInfo = KeyManagement.getInsideKey(keyInfoId);
        // On this path connectInfo is not updated and keeps the value from the previous request.
        if (keyInfo == null) {
            // 鍵未設定の場合
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Device State", "ERROR",
                    "CUSTOM", "E010", "76");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_VIBRATION_INFO, DKLib.NOT_DETAIL_CODE.VIBRATION_INFO_OTHER);
            return;
        }
        this.connectInfo = keyInfo.connectInfo;
        vehicleId = keyInfo.keyInfo.getVehicleId();
        logKeyType = Common.keyKind2DiagKeyType(keyInfo.keyKind);

        // Any status other than INSTALLED fails with VIBRATION_INFO_KEY_STATE before anything is
        // sent.
        if (keyInfo.keyStatus != DKLib.KeyStatus.INSTALLED) {
            // 鍵登録状態がINSTALED以外の場合
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Device State", "ERROR",
                    "CUSTOM", "E04B", "81");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_VIBRATION_INFO, DKLib.NOT_DETAIL_CODE.VIBRATION_INFO_KEY_STATE);
            return;
        }
        // The byte starts at -1, which is 0xFF as a byte, and a state matching none of the four
        // branches is sent as that value.
        byte vibrationInfo = -1;
        if (vibrationState == DKLib.VibrationState.NO_VIBRATION_COLLATION) {
            vibrationInfo = 0x00;
        } else if (vibrationState == DKLib.VibrationState.NO_VIBRATION) {
            vibrationInfo = 0x01;
        } else if (vibrationState == DKLib.VibrationState.WITH_VIBRATION) {
            vibrationInfo = 0x02;
        } else if (vibrationState == DKLib.VibrationState.PROHIBITED) {
            vibrationInfo = 0x10;
        } else {
            vibrationInfo = -1;
        }
        // Stored before sending, so the value is recorded even when the send then fails.
        KeyManagement.setVibrationState(keyInfoId, vibrationInfo);

        // 携帯制御状態設定要求を送信する
        if (dKVehicleCom.sendMsgSPhoneStatus(keyInfo.connectInfo, (byte)keyInfo.deviceIndex, (byte)0xff, vibrationInfo).ret) {
            // State and timer are set only after a successful send. If no reply arrives within
            // 3000 ms, the timeout Runnable ends the request.
            processingState = PROC_STATE.PROCESSING;
            // 応答タイムアウト設定
            resultReceiveHandler.postDelayed(SphoneStatusResultReceiveTimeout, 3000);
            isTimerWorked = true;
            return;
        }
        // 異常終了
        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Device State", "ERROR",
                "CUSTOM", "E047", "44");
        executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_VIBRATION_INFO, DKLib.NOT_DETAIL_CODE.VIBRATION_INFO_VEHICLE_SEND);
    }

    /**
     * 携帯制御状態設定要求遅延時間処理
     */
    private final Runnable SphoneStatusResultReceiveTimeout = new Runnable() {
        @Override
        public void run() {
            // Does not check state itself; it relies on every other ending path removing it from
            // the handler before it fires.
            DebugLog.out("VibrationInfoCtl", "SphoneStatusResultReceiveTimeout().run()");
            // 履歴出力
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Device State", "ERROR",
                    "CUSTOM", "1206", "74");
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Device State", "ERROR",
                    "CUSTOM", "E006", "60");
            // 異常終了
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_VIBRATION_INFO, DKLib.NOT_DETAIL_CODE.VIBRATION_INFO_VEHICLE_LINK_NO_RESPONSE);
        }
    };
}
