/*
 * Runs one BLE-IC version check against the vehicle. start looks up the key, records its
 * connectInfo and keyInfoId, sends the check message and arms a 3-second timeout. The exchange
 * then ends in one of five ways: a result message, a disconnect, an INACTIVE key-state notice, the
 * timeout, or a failed send. Each path goes through executeEnd, which sets the controller to IDLE,
 * reports to ctlDkLibInterface and clears the recorded fields. Incoming events are matched against
 * those recorded fields, so events for another connection or key are ignored. cancelForced stops
 * the timeout without reporting a result.
 */
package jp.co.brivovik.dklib;

import android.os.Handler;
import android.os.Looper;

import com.dramevik.selrotia.api.KeyInfoState;

/**
 * BLE-ICバージョンチェック処理制御クラス。
 */
class BleIcVersionCheckCtl {
    private DKLib dKLibControl;
    /**
     * Empty while idle; set in start and cleared in executeEnd. Disconnect and result events are
     * accepted only when their connectInfo equals this value.
     */
    private String connectInfo = "";
    private String keyInfoId = "";
    private Handler handler = new Handler(Looper.getMainLooper());
    private String logVehicleId = "";
    private String logKeyType = "";

    /**
     * コンストラクタ。
     *
     * @param dKLibControl DKLib
     */
    BleIcVersionCheckCtl(DKLib dKLibControl) {
        this.dKLibControl = dKLibControl;
    }

    /**
     * BluetoothLE 切断通知。
     *
     * @param connectInfo Bluetooth接続先識別情報
     */
    void bleDisconnect(String connectInfo) {
        DebugLog.out("BleIcVersionCheckCtl", "bleDisconnect():connectInfo=" + connectInfo);

        // An event from a different connection does not belong to the check in progress, so it is
        // ignored.
        if (!(this.connectInfo.equals(connectInfo))) {
            DebugLog.out("BleIcVersionCheckCtl", "bleDisconnect():connectInfo is different");
            return;
        }

        // The timeout is removed first, so it cannot fire a second ending after this one.
        handler.removeCallbacks(BleIcVersionCheckResultReceiveTimeout);
        // ユーザログ登録：ＢＬＥ－ＩＣ更新エラー[Bluetooth接続失敗(切断された場合)] "BLE-IC Update"
        DKLogRegstration.addLogRegistration(logVehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "1435", "51");
        // エラーコードログ登録："背景：車、結果(結果種別)：失敗" "BlueTooth connection has been disconnected"
        DKLogRegstration.addLogRegistration(logVehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E235", "51");
        executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_BLEIC_VERSION_CHECK, DKLib.NOT_DETAIL_CODE.BLEIC_VERSION_CHECK_LINK_DISCONNECT, false, null);
    }

    /**
     * API コール「DKLib_cancelForced」により、BLE-ICバージョンチェック中断処理が要求された時の処理内容を実行。
     */
    void cancelForced() {
        DebugLog.out("BleIcVersionCheckCtl", "cancelForced()");

        // Moves straight to IDLE and cancels the timeout. No result callback is sent, and the
        // recorded connectInfo and keyInfoId are left unchanged.
        dKLibControl.setCtlState(DKLib.CtlState.IDLE);
        handler.removeCallbacks(BleIcVersionCheckResultReceiveTimeout);
        // no APL notification
    }

    /**
     * BLE-ICバージョンチェック結果受信メッセージ取得。
     *
     * @param connectInfo Bluetooth接続先識別情報
     * @param msg         受信メッセージ
     */
    void msgRcvBleIcVersionCheckResult(String connectInfo, byte[] msg) {
        DebugLog.out("BleIcVersionCheckCtl", "msgRcvBleIcVersionCheckResult():connectInfo=" + connectInfo + ", msg=" + Common.hexDump(msg));

        if (!(this.connectInfo.equals(connectInfo))) {
            DebugLog.out("BleIcVersionCheckCtl", "msgRcvBleIcVersionCheckResult():connectInfo is different");
            return;
        }

        // Cancelling the timeout is done before the reply is checked, so a malformed reply still
        // ends the check only once.
        handler.removeCallbacks(BleIcVersionCheckResultReceiveTimeout);

        // The reply is accepted when it is at least 16 bytes long and byte 3 is 0x01. For example,
        // a 16-byte reply with msg[3]=1 and msg[7]=0 gives versionFlg false and a version made
        // from bytes 8 to 15. A null or shorter reply goes to the failure branch.
        if (msg != null && msg.length >= 16 && msg[3] == 0x01) {
            byte data = msg[7];
            boolean versionFlg = false;
            if (data == (byte) 0x1) {
                versionFlg = true;
            }
            byte[] version = new byte[8];
            System.arraycopy(msg, 8, version, 0, 8);

            executeEnd(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE, versionFlg, version);
        } else {
            // エラーコードログ登録："背景：車、結果(結果種別)：失敗"
            DKLogRegstration.addLogRegistration(logVehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E212", "74");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_BLEIC_VERSION_CHECK, DKLib.NOT_DETAIL_CODE.BLEIC_VERSION_CHECK_VEHICLE_EXECUTION, false, null);
        }
    }

    /**
     * FCM 鍵状態変化通知。
     *
     * @param keyInfoId ユニークID
     * @param status    鍵状態
     */
    void rcvFcmUpdateKeyInfoState(String keyInfoId, KeyInfoState status) {
        DebugLog.out("BleIcVersionCheckCtl", "rcvFcmUpdateKeyInfoState():ctlState=" + dKLibControl.ctlState + ", keyInfoId=" + keyInfoId + ", status=" + status);

        // Key-state notices are taken only for the key being checked. Of the states, only INACTIVE
        // ends the check.
        if (!(this.keyInfoId.equals(keyInfoId))) {
            DebugLog.out("BleIcVersionCheckCtl", "rcvFcmUpdateKeyInfoState():keyInfoId=" + this.keyInfoId);
            return;
        }

        if (status == KeyInfoState.INACTIVE) {
            handler.removeCallbacks(BleIcVersionCheckResultReceiveTimeout);
            // ユーザログ登録：ＢＬＥ－ＩＣ更新エラー[鍵が削除・失効・有効期限切れ] "BLE-IC Update"
            DKLogRegstration.addLogRegistration(logVehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E24B", "81");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_BLEIC_VERSION_CHECK, DKLib.NOT_DETAIL_CODE.BLEIC_VERSION_CHECK_KEY_STATE, false, null);
        }
    }

    /**
     * BLE-ICバージョンチェック処理実行。
     *
     * @param keyInfoId ユニークID
     * @param updVersion BLE-ICバージョン
     */
    void start(String keyInfoId, byte[] updVersion) {
        // updVersion must not be null, because its length is read here before anything else.
        DebugLog.out("BleIcVersionCheckCtl", "start():keyInfoId=" + keyInfoId + ", updVersion.length=" + updVersion.length);

        // スマートキー情報取得
        KeyManagement.MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKey(keyInfoId);
        // With no matching key, the check fails at once and nothing is sent.
        if (myKeyInfoInside == null) {
            DKLogRegstration.addLogRegistration(logVehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E246", "76");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_BLEIC_VERSION_CHECK, DKLib.NOT_DETAIL_CODE.BLEIC_VERSION_CHECK_OTHER, false, null);
            return;
        }

        // ユーザログ登録用
        logVehicleId = myKeyInfoInside.keyInfo.getVehicleId();
        logKeyType = Common.keyKind2DiagKeyType(myKeyInfoInside.keyKind);


        // backup param
        this.connectInfo = myKeyInfoInside.connectInfo;
        this.keyInfoId = myKeyInfoInside.keyInfoId;

        // Copy
        byte[] data = new byte[updVersion.length];
        // The bytes are copied, so later changes to the caller's array do not affect what is sent.
        System.arraycopy(updVersion, 0, data, 0, updVersion.length);

        // 接続先へ送信
        // Send data to destination
        Common.Result sendResult = dKLibControl.dKVehicleCom.sendMsgFwVersionCheck(connectInfo, (byte) myKeyInfoInside.deviceIndex, (byte)0xFF, data);
        DebugLog.out("BleIcVersionCheckCtl", "start():BleMsgsend result=" + sendResult.ret + ",detail=" + sendResult.detail);

        if (!sendResult.ret) {
            // エラーコードログ登録："サイレント、結果(結果種別)：失敗" "Failed to send Vehicle"
            DKLogRegstration.addLogRegistration(logVehicleId, this.keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E239", "44");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_BLEIC_VERSION_CHECK, DKLib.NOT_DETAIL_CODE.BLEIC_VERSION_CHECK_VEHICLE_SEND, false, null);
        } else {
            // The result must arrive within 3000 ms, or BleIcVersionCheckResultReceiveTimeout ends
            // the check as a no-response failure.
            handler.postDelayed(BleIcVersionCheckResultReceiveTimeout, 3000);
        }
    }

    /**
     * BLE-ICバージョンチェック完了時の処理内容を実行。<br>
     * 「結果通知」を APL に通知。<br>
     *
     * @param result_code  結果コード
     * @param detail_code  詳細コード
     * @param versionFlg   バージョンフラグ
     * @param version      バージョン情報
     */
    private void executeEnd(DKLib.NOT_RESULT_CODE result_code, DKLib.NOT_DETAIL_CODE detail_code, boolean versionFlg, byte[] version) {
        DebugLog.out("BleIcVersionCheckCtl", "executeEnd():result=" + result_code + ", detail=" + detail_code);

        // The state is set to IDLE before the callback, and keyInfoId is cleared only after it, so
        // the callback still receives the key id. Clearing connectInfo and keyInfoId afterwards
        // makes later events for this exchange be ignored.
        dKLibControl.setCtlState(DKLib.CtlState.IDLE);

        if (dKLibControl.ctlDkLibInterface != null) {
            dKLibControl.ctlDkLibInterface.ctl_BleIcVersionCheckResult(result_code, detail_code, keyInfoId, versionFlg, version);
        }

        connectInfo = "";
        keyInfoId = "";

        logVehicleId = "";
        logKeyType = "";
    }

    /**
     * BLE-ICバージョンチェック結果受信待ち中のタイムアウトに伴う完了処理内容。<br>
     * 「結果通知」を APL に通知。<br>
     */
    private final Runnable BleIcVersionCheckResultReceiveTimeout = new Runnable() {
        @Override
        public void run() {
            // Runs on the main looper 3000 ms after a successful send, unless a reply, disconnect,
            // key-state change or cancelForced removed it first.
            DebugLog.out("BleIcVersionCheckCtl", "BleIcVersionCheckResultReceiveTimeout().run()");
            // ユーザログ登録：ＢＬＥ－ＩＣ更新エラー[Bluetooth接続(無応答)] "BLE-IC Update"
            DKLogRegstration.addLogRegistration(logVehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "1406", "74");
            // エラーコードログ登録："背景、結果(結果種別)：失敗" "No response has come from vehicle to BLE-ICVersionCheck Request"
            DKLogRegstration.addLogRegistration(logVehicleId, keyInfoId, logKeyType, "BLE-IC Update", "ERROR", "CUSTOM", "E206", "60");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_BLEIC_VERSION_CHECK, DKLib.NOT_DETAIL_CODE.BLEIC_VERSION_CHECK_VEHICLE_NO_RESPONSE, false, null);
        }
    };
}
