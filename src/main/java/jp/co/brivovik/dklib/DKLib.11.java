package jp.co.brivovik.dklib;
import android.os.Handler;

import androidx.annotation.NonNull;

/**
 * Public entry points check their preconditions while holding the shared lock and return a Result
 * at once. The actual vehicle or BLE work is posted to the handler, so SUCCESS means the request
 * was accepted, not that it finished.
 */
public class DKLib {

    /**
     * BLE機能状態
     */
    enum BleState {
        /**
         * The INPROCESS_ values mark a switch that has been accepted but whose handler-side
         * processing has not yet completed.
         */
        ON("ON"),
        INPROCESS_OFF("INPROCESS_OFF"),
        OFF("OFF"),
        INPROCESS_ON("INPROCESS_ON");
        private final String text;
        BleState(String text) { this.text = text; }
        public String getString() { return text; }
    }

    /**
     * スマートフォン鍵種別
     */
    public enum KeyKind {
        OWNER("OWNER"),
        MAAS_OWNER("MAAS_OWNER"),
        LIMITED("LIMITED");
        private final String text;
        KeyKind(String text) { this.text = text; }
        public String getString() { return text; }
    }

    /**
     * スマートフォン鍵状態
     */
    public enum KeyStatus {
        SYNCING("SYNCING"),
        REGISTERED("REGISTERED"),
        INACTIVE("INACTIVE"),
        DELETION("DELETION"),
        INSTALLED("INSTALLED");
        private final String text;
        KeyStatus(String text) { this.text = text; }
        public String getString() { return text; }
    }

    /**
     * DKLib返却用クラス
     */
    public class Result {
        RES_RESULT_CODE result; // 処理結果コード
        RES_DETAIL_CODE detail; // 処理結果詳細コード

        Result(RES_RESULT_CODE res, RES_DETAIL_CODE det) {
            result = res;
            detail = det;
        }

        /**
         * 処理詳細コードの取得
         * @return 処理詳細コード
         */
        public RES_DETAIL_CODE detail() {
            return detail;
        }

        /**
         * 処理結果コードの取得
         * @return 処理結果コード
         */
        public RES_RESULT_CODE result() {
            return result;
        }
    }

    /**
     * メンバ変数
     */
    DKVehicleCom dKVehicleCom;
    private Handler handler;
    BleState bleState;
    CtlState ctlState;
    /**
     * This lock is static, so every DKLib instance shares it. The checks and the state change they
     * guard are atomic across all callers, not just per object.
     */
    static Object lockObj = new Object();

    /**
     * remoteControlEx<br>
     * リモート操作要求
     * @param keyInfoId キー情報
     * @param tag ユーザー識別を行う為に使用する任意のデータです。
     * @param rcData リモートコントロールパラメータ<br>
     *               長さ：11byte
     * @return (参照)DKLib.Result
     */
    public Result remoteControlEx(String keyInfoId,
                                  int tag,
                                  @NonNull byte[] rcData) {
        DebugLog.out("DKLib", "remoteControl():Called keyInfoId=" + keyInfoId + ", tag=" + tag + ", rcData.size=" + rcData.length);

        // 処理中判定
        synchronized (lockObj) {
            DebugLog.out("DKLib", "remoteControl():Start processing");

            // ID変換
            String keyInfo = "";
            String diagKeyType = "";
            KeyManagement.MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKey(keyInfoId);
            if (myKeyInfoInside != null) {
                keyInfo = myKeyInfoInside.keyInfo.getUuid();
                diagKeyType = Common.keyKind2DiagKeyType(myKeyInfoInside.keyKind);
            }

            /**
             * パラメータチェック
             */
            if (myKeyInfoInside == null) {
                DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F04", "01");
                return new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED);
            }
            // The length must be exactly 11. For example, 10 or 12 bytes are both rejected with
            // PARAMETER_OUT_OF_RANGE.
            if (rcData.length != 11) {
                DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5FAD", "01");
                return new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_OUT_OF_RANGE);
            }

            /**
             * 関数実行条件の判定
             */
            // インターフェースクラスが未設定エラーの場合
            if(checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F19", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }
            // 初期化未実行エラーの場合
            if(checkResErrorNotInitialized()) {
                DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F1C", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
            }
            // 処理中エラーの場合
            RES_DETAIL_CODE resOtherProcess = checkResErrorInprocessNormalDA(keyInfoId);
            if(resOtherProcess != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F70", "01");
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, resOtherProcess);
            }

            // The detail value from this check is not passed through. The result is always
            // INPROCESS_DA, and it logs the same code as the check above.
            RES_DETAIL_CODE resVehTransferProcess = checkVehicleTransferProcessing(keyInfoId);
            if(resVehTransferProcess != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F70", "01");
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, RES_DETAIL_CODE.INPROCESS_DA);
            }

            // 開発者モードON状態による実行不可エラーの場合
            if(checkErrorDeveloperModeOn()) {
                DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F36", "01");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
            }
            // USBデバッグON状態による実行不可エラーの場合
            if(checkErrorDebugModeOn()) {
                DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5FBF", "01");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
            }
            // MaaS_OWNER鍵による実行不可エラーの場合
            if(myKeyInfoInside.keyKind == KeyKind.MAAS_OWNER) {
                DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F22", "01");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_MAAS_OWNER);
            }
            // BLE機能OFFエラーの場合
            if(checkResErrorBleFunctionOff()) {
                DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F1E", "01");
                return new Result(RES_RESULT_CODE.ERROR_BLE_FUNCTION_OFF, RES_DETAIL_CODE.NONE);
            }
            // スマートフォン鍵による車両登録が未実行エラーの場合
            if(checkResErrorNotRegisterVehicle(myKeyInfoInside)) {
                DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F14", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_REGISTER_VEHICLE, RES_DETAIL_CODE.NONE);
            }
            // スマートフォン鍵状態エラーの場合
            if(checkResErrorKeyState(myKeyInfoInside.keyStatus, KeyStatus.INSTALLED)) {
                DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F05", "01");
                return new Result(RES_RESULT_CODE.ERROR_KEY_STATE, RES_DETAIL_CODE.NONE);
            }
            // 車両接続が出来ていないエラーの場合
            if(checkResErrorNotConnectVehicle(myKeyInfoInside)) {
                DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F23", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_CONNECT_VEHICLE, RES_DETAIL_CODE.NONE);
            }
            // 車両状態が未取得エラーの場合
            if(!myKeyInfoInside.vehicleInfoRcvFlag) {
                DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F2A", "01");
                return new Result(RES_RESULT_CODE.ERROR_VEHICLE_CONNECTING, RES_DETAIL_CODE.NONE);
            }

            // setCtlState also runs executeHoldProcess, so held work may run here, inside the
            // lock.
            setCtlState(CtlState.REMOTE_CONTROL);

            // リモート操作はハンドラ上で非同期に実行する
            handler.post(() -> remoteControlExProcess(keyInfoId, tag, rcData));

            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    } // remoteControlEx()

    /**
     * sendGeneralSPhoneData<br>
     * スマートフォン鍵から車両へ連携データ送信
     * @param keyInfoId キー情報
     * @param data 連携データ
     * @return (参照)DKLib.Result
     */
    public Result sendGeneralSPhoneData(String keyInfoId, byte[] data) {
        DebugLog.out("DKLib", "sendGeneralSPhoneData():Called");

        synchronized (lockObj) {
            DebugLog.out("DKLib", "sendGeneralSPhoneData():Start processing");

            // パラメータチェック
            KeyManagement.MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKey(keyInfoId);
            // Looking up the key comes before any other check. An unknown key goes to the else
            // branch, which logs empty UUID and key-type fields.
            if (myKeyInfoInside != null) {

                // ID変換
                String keyInfoUUID = myKeyInfoInside.keyInfo.getUuid();
                String diagKeyType = Common.keyKind2DiagKeyType(myKeyInfoInside.keyKind);

                // A null array returns PARAMETER_OUT_OF_RANGE, but a bad length returns detail
                // NONE and a different log code. Accepted lengths are 1 to 242 inclusive, so 0 and
                // 243 are both rejected.
                if (data == null) {
                    // ログ出力
                    DKLogRegstration.addLogRegistration(keyInfoUUID, keyInfoId, diagKeyType, "Send General Phone Data", "ERROR", "CUSTOM", "6CAD", "01");

                    return new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_OUT_OF_RANGE);
                } else if (data.length < 1
                        || data.length > 242) {

                    // ログ出力
                    DKLogRegstration.addLogRegistration(keyInfoUUID, keyInfoId, diagKeyType, "Send General Phone Data", "ERROR", "CUSTOM", "6CAF", "01");

                    return new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.NONE);
                }

                /**
                 * 関数実行条件の判定
                 */
                // インターフェースクラスが未設定エラーの場合
                if(checkResErrorNotSetInterface()) {
                    // ログ出力
                    DKLogRegstration.addLogRegistration(keyInfoUUID, keyInfoId, diagKeyType, "Send General Phone Data", "ERROR", "CUSTOM", "6C19", "01");

                    return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
                }
                // 初期化未実行エラーの場合
                if(checkResErrorNotInitialized()) {
                    // ログ出力
                    DKLogRegstration.addLogRegistration(keyInfoUUID, keyInfoId, diagKeyType, "Send General Phone Data", "ERROR", "CUSTOM", "6C1C", "01");

                    return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
                }
                // 処理中エラーの場合
                RES_DETAIL_CODE resOtherProcess = checkResErrorInprocessNormal();
                if(resOtherProcess != RES_DETAIL_CODE.NONE) {
                    // ログ出力
                    DKLogRegstration.addLogRegistration(keyInfoUUID, keyInfoId, diagKeyType, "Send General Phone Data", "ERROR", "CUSTOM", "6C70", "01");

                    return new Result(RES_RESULT_CODE.ERROR_INPROCESS, resOtherProcess);
                }

                RES_DETAIL_CODE resVehTransferProcess = checkVehicleTransferProcessing(keyInfoId);
                if(resVehTransferProcess != RES_DETAIL_CODE.NONE) {
                    // ログ出力
                    DKLogRegstration.addLogRegistration(keyInfoUUID, keyInfoId, diagKeyType, "Send General Phone Data", "ERROR", "CUSTOM", "6C70", "01");

                    return new Result(RES_RESULT_CODE.ERROR_INPROCESS, RES_DETAIL_CODE.INPROCESS_DA);
                }

                // MaaS_OWNER鍵による実行不可エラーの場合
                if(myKeyInfoInside.keyKind == KeyKind.MAAS_OWNER) {
                    // ログ出力
                    DKLogRegstration.addLogRegistration(keyInfoUUID, keyInfoId, diagKeyType, "Send General Phone Data", "ERROR", "CUSTOM", "6C22", "01");

                    return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_MAAS_OWNER);
                }
                // BLE機能OFFエラーの場合
                if(checkResErrorBleFunctionOff()) {
                    // ログ出力
                    DKLogRegstration.addLogRegistration(keyInfoUUID, keyInfoId, diagKeyType, "Send General Phone Data", "ERROR", "CUSTOM", "6C1E", "01");

                    return new Result(RES_RESULT_CODE.ERROR_BLE_FUNCTION_OFF, RES_DETAIL_CODE.NONE);
                }
                // スマートフォン鍵による車両登録が未実行エラーの場合
                if(checkResErrorNotRegisterVehicle(myKeyInfoInside)) {
                    // ログ出力
                    DKLogRegstration.addLogRegistration(keyInfoUUID, keyInfoId, diagKeyType, "Send General Phone Data", "ERROR", "CUSTOM", "6C14", "01");

                    return new Result(RES_RESULT_CODE.ERROR_NOT_REGISTER_VEHICLE, RES_DETAIL_CODE.NONE);
                }
                // 車両接続が出来ていないエラーの場合
                if(checkResErrorNotConnectVehicle(myKeyInfoInside)) {
                    // ログ出力
                    DKLogRegstration.addLogRegistration(keyInfoUUID, keyInfoId, diagKeyType, "Send General Phone Data", "ERROR", "CUSTOM", "6C23", "01");

                    return new Result(RES_RESULT_CODE.ERROR_NOT_CONNECT_VEHICLE, RES_DETAIL_CODE.NONE);
                }
                // 車両状態が未取得エラーの場合
                if(!myKeyInfoInside.vehicleInfoRcvFlag) {
                    // ログ出力
                    DKLogRegstration.addLogRegistration(keyInfoUUID, keyInfoId, diagKeyType, "Send General Phone Data", "ERROR", "CUSTOM", "6C2A", "01");

                    return new Result(RES_RESULT_CODE.ERROR_VEHICLE_CONNECTING, RES_DETAIL_CODE.NONE);
                }

                String connectInfo = myKeyInfoInside.connectInfo;
                // The send happens synchronously under the lock, and only the result notification
                // is posted. ctlState is not changed on this path. The byte cast keeps the low 8
                // bits of deviceIndex, so 200 becomes -56.
                Common.Result result = dKVehicleCom.sendMsgGeneralSPhoneSendData(
                    connectInfo,
                    (byte) myKeyInfoInside.deviceIndex,
                    (byte) -1,
                    data
                );

                // 送信結果の処理はハンドラ上で実行する
                handler.post(() -> notifySendGeneralSPhoneDataResult(result, keyInfoUUID, keyInfoId, diagKeyType));

                return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
            } else {
                // ログ出力
                DKLogRegstration.addLogRegistration("", keyInfoId, "", "Send General Phone Data", "ERROR", "CUSTOM", "6C04", "01");

                return new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED);
            }
        }
    } // sendGeneralSPhoneData()

    /**
     * sendVDPData<br>
     * VDPデータ送信処理
     * @param keyInfoId キー情報
     */
    void sendVDPData(String keyInfoId) {
        // This method is package-private and returns nothing. Every outcome, including skipping,
        // is visible only in the debug log.
        DebugLog.out("DKLib", "sendVDPData():Start keyInfoId=" + keyInfoId);

        synchronized (lockObj) {
            DebugLog.out("DKLib", "sendVDPData():Start processing");

            KeyManagement.MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKey(keyInfoId);
            if (myKeyInfoInside != null) {
                // 未送信のRecovery DataPackageがある場合は処理を抜ける
                if (myKeyInfoInside.saveRecoveryDataPackageMsg.size() > 0) {
                    DebugLog.out("DKLib", "sendVDPData():Skip Process");
                    return;
                }

                DebugLog.out("DKLib", "sendVDPData():bleConnectFlg=" + myKeyInfoInside.bleConnectFlg +
                            ", saveDeactivateDataPackageMsg.size=" + myKeyInfoInside.saveDeactivateDataPackageMsg.size());
                // BLE接続確立 & 未送信のDeactivate DataPackage有り & FW転送処理中ではない & VDP未送信 & Vehicleinfo取得完了 & 車両転送処理中の鍵が存在しない場合
                if (myKeyInfoInside.bleConnectFlg
                        && myKeyInfoInside.saveDeactivateDataPackageMsg.size() > 0
                        && !checkInprocessFWTransfer()
                        && !myKeyInfoInside.isVDPSending
                        && myKeyInfoInside.vehicleInfoRcvFlag
                        && KeyManagement.getVehicleTransferProcessingCnt(keyInfoId) == 0){
                    // DataPkg送信処理
                    dKVehicleCom.sendMsgDataPKG(
                        myKeyInfoInside.connectInfo,
                        (byte) myKeyInfoInside.deviceIndex,
                        (byte) 1,
                        (byte) 1,
                        Common.byte2byteArray((byte) 38, (byte) 0),
                        myKeyInfoInside.saveDeactivateDataPackageMsg.get(0)
                    );
                    // VDP送信処理中フラグON
                    KeyManagement.setVDPSending(keyInfoId, true);
                }
            } else {
                // An unknown key only writes a debug line and no registration log entry, unlike
                // the public methods.
                DebugLog.out("DKLib", "sendVDPData():myKeyInfoInside is null");
            }
        }
    } // sendVDPData()

    /**
     * setBleFunctionOff<br>
     * BLE機能OFFに設定します。
     * @return (参照)DKLib.Result
     */
    public Result setBleFunctionOff() {
        DebugLog.out("DKLib", "setBleFunctionOff():Called");

        synchronized (lockObj) {
            DebugLog.out("DKLib", "setBleFunctionOff():Start processing");

            /**
             * 関数実行条件の判定
             */
            // インターフェースクラスが未設定エラーの場合
            if(checkResErrorNotSetInterface()) {
                // ログ出力
                DKLogRegstration.addLogRegistration("", "", "", "BLE Function Off", "ERROR", "CUSTOM", "6719", "01");

                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }
            // 初期化未実行エラーの場合
            if (checkResErrorNotInitialized()) {
                // ログ出力
                DKLogRegstration.addLogRegistration("", "", "", "BLE Function Off", "ERROR", "CUSTOM", "671C", "01");

                return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
            }
            // 処理中エラーの場合
            RES_DETAIL_CODE resOtherProcess = checkResErrorInprocessNormal();
            if(resOtherProcess != RES_DETAIL_CODE.NONE) {
                // ログ出力
                DKLogRegstration.addLogRegistration("", "", "", "BLE Function Off", "ERROR", "CUSTOM", "6770", "01");

                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, resOtherProcess);
            }
            // 鍵単位の処理状況
            for (KeyManagement.MyKeyInfoInside myKeyInfoInside : KeyManagement.getInsideKeys()) {
                if (myKeyInfoInside.keyKind != KeyKind.MAAS_OWNER && myKeyInfoInside.keyStatus == KeyStatus.INSTALLED)  {
                    // 車両転送処理中の判定
                    RES_DETAIL_CODE resVehTransferProcess = checkVehicleTransferProcessing(myKeyInfoInside.keyInfoId);
                    if(resVehTransferProcess != RES_DETAIL_CODE.NONE) {
                        // ログ出力
                        DKLogRegstration.addLogRegistration("", "", "", "BLE Function Off", "ERROR", "CUSTOM", "6770", "01");

                        return new Result(RES_RESULT_CODE.ERROR_INPROCESS, RES_DETAIL_CODE.INPROCESS_DA);
                    }
                } else if (myKeyInfoInside.keyKind == KeyKind.MAAS_OWNER
                            && (myKeyInfoInside.keyStatus == KeyStatus.INSTALLED ||myKeyInfoInside.keyStatus == KeyStatus.REGISTERED)) {
                    // 車両転送処理中の判定
                    RES_DETAIL_CODE resVehTransferProcess = checkVehicleTransferProcessing(myKeyInfoInside.keyInfoId);
                    if(resVehTransferProcess != RES_DETAIL_CODE.NONE) {
                        // ログ出力
                        DKLogRegstration.addLogRegistration("", "", "", "BLE Function Off", "ERROR", "CUSTOM", "6770", "01");

                        return new Result(RES_RESULT_CODE.ERROR_INPROCESS, RES_DETAIL_CODE.INPROCESS_DA);
                    }
                }
            }

            // BLE機能OFFエラーの場合
            if(checkResErrorBleFunctionOff()) {
                // ログ出力
                DKLogRegstration.addLogRegistration("", "", "", "BLE Function Off", "ERROR", "CUSTOM", "671E", "01");

                return new Result(RES_RESULT_CODE.ERROR_BLE_FUNCTION_OFF, RES_DETAIL_CODE.NONE);
            }

            // The transitional state is set under the lock before posting. Calls that follow see
            // INPROCESS_OFF until the handler-side work moves it on.
            setBleState(BleState.INPROCESS_OFF);

            // BLE機能OFF処理はハンドラ上で実行する
            handler.post(() -> setBleFunctionOffProcess());

            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }

    } // setBleFunctionOff()

    /**
     * setBleFunctionOn<br>
     * BLE機能をON状態にします。
     * @return (参照)DKLib.Result
     */
    public Result setBleFunctionOn() {
        // Unlike setBleFunctionOff, turning BLE on does not scan keys for a vehicle transfer in
        // progress.
        DebugLog.out("DKLib", "setBleFunctionOn():Called");

        synchronized (lockObj) {
            DebugLog.out("DKLib", "setBleFunctionOn():Start processing");

            /**
             * 関数実行条件の判定
             */
            // インターフェースクラスが未設定エラーの場合
            if(checkResErrorNotSetInterface()) {
                // ログ出力
                DKLogRegstration.addLogRegistration("", "", "", "BLE Function On", "ERROR", "CUSTOM", "6819", "01");

                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }
            // 初期化未実行エラーの場合
            if(checkResErrorNotInitialized()) {
                // ログ出力
                DKLogRegstration.addLogRegistration("", "", "", "BLE Function On", "ERROR", "CUSTOM", "681C", "01");

                return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
            }
            // 処理中エラーの場合
            RES_DETAIL_CODE resOtherProcess = checkResErrorInprocessNormal();
            if(resOtherProcess != RES_DETAIL_CODE.NONE) {
                // ログ出力
                DKLogRegstration.addLogRegistration("", "", "", "BLE Function On", "ERROR", "CUSTOM", "6870", "01");

                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, resOtherProcess);
            }
            // BLE機能ONエラーの場合
            if(checkResErrorBleFunctionOn()) {
                // ログ出力
                DKLogRegstration.addLogRegistration("", "", "", "BLE Function On", "ERROR", "CUSTOM", "6825", "01");

                return new Result(RES_RESULT_CODE.ERROR_BLE_FUNCTION_ON, RES_DETAIL_CODE.NONE);
            }

            setBleState(BleState.INPROCESS_ON);

            // BLE機能ON処理はハンドラ上で実行する
            handler.post(() -> setBleFunctionOnProcess());

            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    } // setBleFunctionOn()

    /**
     * setBleState<br>
     * BLE機能状態設定
     * @param state 設定するBLE機能状態
     */
    void setBleState(BleState state) {
        // The log line reads the current bleState, so bleState must be non-null before the first
        // call.
        DebugLog.out("DKLib", "setBleState():" + bleState.getString() + " -> " + state.getString());
        bleState = state;
        // Every BLE state change triggers executeHoldProcess. When called from the public methods,
        // this runs while lockObj is held.
        executeHoldProcess();
    } // setBleState()

    /**
     * setCtlState<br>
     * 実行中処理状態設定
     * @param state 設定する状態
     */
    void setCtlState(CtlState state) {
        // The log line reads the current ctlState, so ctlState must be non-null before the first
        // call.
        DebugLog.out("DKLib", "setCtlState():" + ctlState.getString() + " -> " + state.getString());
        ctlState = state;
        executeHoldProcess();
    } // setCtlState()
    
} // class DKLib
