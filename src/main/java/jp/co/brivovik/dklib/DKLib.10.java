package jp.co.brivovik.dklib;

import android.os.Handler;
import java.util.Date;

public class DKLib {

    /**
     * A Result holds an overall code plus a detail code. The detail is NONE unless a check
     * supplies one. Only DKLib code can construct it, because the constructor is package-private
     * and the class is an inner class.
     */
    public class Result{
        RES_RESULT_CODE result;
        RES_DETAIL_CODE detail;

        Result(RES_RESULT_CODE result, RES_DETAIL_CODE detail){
            this.result=result;
            this.detail=detail;
        }

        public RES_RESULT_CODE result(){
            return result;
        }
        public RES_DETAIL_CODE detail(){
            return detail;
        }
    }
    CtlState ctlState;
    LogSendState logSendState;
    CtlDKLibInterface ctlDkLibInterface;

    /**
     * The lock is static, so every DKLib instance shares it. API calls on different instances wait
     * for each other, not just calls on the same object.
     */
    static Object lockObj = new Object();

    public enum KeyKind{
        /**
         * Each constant's text is the same as its name.
         */
        OWNER("OWNER"),
        MAAS_OWNER("MAAS_OWNER"),
        LIMITED("LIMITED"),
        ;
        private final String text;
        private KeyKind(final String val){
            text = val;
        }
        public String getString() {
            return text;
        }
    }

    public enum KeyStatus{
        SYNCING("SYNCING"),
        REGISTERED("REGISTERED"),
        INACTIVE("INACTIVE"),
        DELETION("DELETION"),
        INSTALLED("INSTALLED"),
        ;
        private final String text;
        private KeyStatus(final String val){
            text = val;
        }
        public String getString() {
            return text;
        }
    }

    //=================================================================================
    // 鍵の更新を開始する
    //=================================================================================
    public Result keyRotationStart(final String keyInfoId){
        DebugLog.out("DKLib", "keyRotationStart():Called");
        // All checks and the state change run under the lock, and the actual key rotation is
        // queued on the handler. Queuing it is what lets the lock be released before the work
        // starts.
        synchronized(lockObj){
            DebugLog.out("DKLib", "keyRotationStart():Start processing");
            // エラーチェック
            // パラメータチェックなし

            // 未実装チェック
            // 用途：ログ登録用
            if(this.checkResErrorNotSetInterface()){
                DKLogRegstration.addLogRegistration("", "", "", "Key Exchange", "ERROR", "CUSTOM", "5A19", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }

            // 初期化チェック
            // 用途：ログ登録用
            if(this.checkResErrorNotInitialized()){
                DKLogRegstration.addLogRegistration("", "", "", "Key Exchange", "ERROR", "CUSTOM", "5A1C", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
            }

            // 処理中チェック
            // 用途：ログ登録用
            RES_DETAIL_CODE resDetail = this.checkResErrorInprocessNormal();
            if (resDetail != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration("", "", "", "Key Exchange", "ERROR", "CUSTOM", "5A70", "01");
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, resDetail);
            }
            // デベロッパーモードON
            // 用途：ログ登録用
            if(this.checkErrorDeveloperModeOn()){
                DKLogRegstration.addLogRegistration("", "", "", "Key Exchange", "ERROR", "CUSTOM", "5A36", "01");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
            }
            // USBデバッグモードON
            // 用途：ログ登録用
            if(this.checkErrorDebugModeOn()){
                DKLogRegstration.addLogRegistration("", "", "", "Key Exchange", "ERROR", "CUSTOM", "5ABF", "01");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
            }

            // 内部ステータスを「鍵更新中」に設定
            this.setCtlState(CtlState.KEY_ROTATION);
            // 鍵の更新処理を開始する
            handler.post(()->{
                this.__keyRotationStart(keyInfoId);
            });
            // SUCCESS only means the request passed the checks and was queued. The state is
            // already KEY_ROTATION when the lock is released, so a concurrent call is rejected by
            // the in-process check.
            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }

    private Handler handler;

    //=================================================================================
    // 車両からのログ転送確認タイマー起動
    //=================================================================================
    void logSendCheckTimerStart(int mSecond){
        DebugLog.out("DKLib", "logSendCheckTimerStart():Timer Start");
        // Handler.postDelayed takes milliseconds. Calling start twice without a stop queues the
        // timeout twice.
        handler.postDelayed(logSendCheckTimeout, mSecond);
    }

    //=================================================================================
    // 車両からのログ転送確認タイマー停止
    //=================================================================================
    void logSendCheckTimerStop(){
        DebugLog.out("DKLib", "logSendCheckTimerStop():Timer Stop");
        // Removes every pending post of logSendCheckTimeout, including duplicates from repeated
        // starts.
        handler.removeCallbacks(logSendCheckTimeout);
    }

    // 車両からのログ転送確認タイマー満了時の処理
    private final Runnable logSendCheckTimeout;

    //=================================================================================
    // API LogTransferStart
    //=================================================================================
    public Result logTransferStart(){
        DebugLog.out("DKLib", "logTransferStart():start");
        // This API writes no log registrations. Its only in-process checks are INITIALIZING and
        // log sending, so other control states such as KEY_ROTATION or REMOTE_CONTROL do not block
        // a log transfer.
        synchronized (lockObj) {
            DebugLog.out("DKLib", "logTransferStart():Start processing");
            // エラーチェック

            // 未実装チェック
            if(this.checkResErrorNotSetInterface()){
                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }

            // 初期化チェック
            if(this.checkResErrorNotInitialized()){
                return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
            }
            // 初期化処理中チェック
            if(ctlState ==CtlState.INITIALIZING){
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, RES_DETAIL_CODE.INPROCESS_INITIALIZING);
            }
            // ログ転送処理中チェック
            if(this.checkResErrorLogSending()){
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, RES_DETAIL_CODE.INPROCESS_LOG_TRANSFER);
            }
            // デベロッパーモードON
            if(this.checkErrorDeveloperModeOn()){
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
            }
            // USBデバッグモードON
            if(this.checkErrorDebugModeOn()){
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
            }

            // Cancels any pending log-send check timeout first, so it cannot run after this
            // transfer has been accepted.
            logSendCheckTimerStop();
            // Set while still holding the lock and before posting. A second logTransferStart then
            // sees the sending state even if the posted work has not started yet.
            logSendState = LogSendState.LOG_SENDING;
            handler.post(()->{
                this.__logTransferStart();
            });
            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }

    //=================================================================================
    // API RegisterKeyCompNotification
    //=================================================================================
    void registerKeyCompNotification(String keyInfoId, KeyKind keyKind) {
        // This method takes no lock and returns nothing. If the key is unknown, it only writes a
        // debug log.
        DebugLog.out("DKLib", "registerKeyCompNotification():Start keyInfoId=" + keyInfoId + ", keyKind=" + keyKind.getString());
        KeyManagement.MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKey(keyInfoId);
        if (myKeyInfoInside != null) {
            // The notified flag is only logged here. The notification is forwarded whatever its
            // value, as long as an interface is set.
            DebugLog.out("DKLib", "registerKeyCompNotification():isRegisterKeyCompNotified=" + myKeyInfoInside.isRegisterKeyCompNotified);

            if(ctlDkLibInterface!=null) {
                ctlDkLibInterface.ctl_RegisterKeyComp(keyInfoId, keyKind);
            }
        }else{
            DebugLog.out("DKLib", "registerKeyCompNotification():myKeyInfoInside is null");
        }
    }

    //=================================================================================
    // APIResisterVehicleCancel
    //=================================================================================
    public Result registerVehicleCancel(){
        DebugLog.out("DKLib", "registerVehicleCancel():Called");
        synchronized(lockObj){
            DebugLog.out("DKLib", "registerVehicleCancel():Start processing");
            // エラーチェック
            // パラメータなし

            // 未実装チェック
            // 用途：ログ登録用
            if(this.checkResErrorNotSetInterface()){
                // Each failed check logs its own code under the "Key Registration Cancel" event
                // before returning, and the checks run in a fixed order. A request that fails
                // several checks is reported with the first one only.
                DKLogRegstration.addLogRegistration("", "", "", "Key Registration Cancel", "ERROR", "CUSTOM", "5919", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }

            // 初期化チェック
            // 用途：ログ登録用
            if(this.checkResErrorNotInitialized()){
                DKLogRegstration.addLogRegistration("", "", "", "Key Registration Cancel", "ERROR", "CUSTOM", "591C", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
            }

            // 処理中チェック
            // 用途：ログ登録用
            RES_DETAIL_CODE resDetail = this.checkResErrorInprocessCancel(CtlState.REGISTER_VEHICLE);
            if (resDetail != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration("", "", "", "Key Registration Cancel", "ERROR", "CUSTOM", "5970", "01");
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, resDetail);
            }

            // 整合性チェック
            // 用途：ログ登録用
            if(this.checkResErrorStateMismatch()){
                DKLogRegstration.addLogRegistration("", "", "", "Key Registration Cancel", "ERROR", "CUSTOM", "5920", "01");
                return new Result(RES_RESULT_CODE.ERROR_STATE_MISMATCH, RES_DETAIL_CODE.NONE);
            }

            // 内部ステータスを「車両登録キャンセル中」に設定
            this.setCtlState(CtlState.REGISTER_VEHICLE_CANCEL);

            // 車両登録処理キャンセルを開始する
            handler.post(()->{
                // The cancel work runs later on the handler. The state is already
                // REGISTER_VEHICLE_CANCEL when the lock is released.
                this.__registerVehicleCancel();
            });
            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }

    //=================================================================================
    // APIResisterVehicleStart
    //=================================================================================
    public Result registerVehicleStart(String keyInfoId) {
        DebugLog.out("DKLib", "registerVehicleStart():Called");
        synchronized (lockObj) {
            DebugLog.out("DKLib", "registerVehicleStart():Start processing");
            // エラーチェック
            // 用途：ログ登録用
            KeyManagement.MyKeyInfoInside key = KeyManagement.getInsideKey(keyInfoId);
            // The key is looked up before any other check so its UID and diagnostic key type can
            // go into every log entry. An unknown keyInfoId is therefore reported as a parameter
            // error even when the interface is unset or the library is not initialized.
            if (key != null) {
                String keyUid = key.keyInfo.Ki83Q();
                String diagKeyType = Common.keyKind2DiagKeyType(key.keyKind);

                // 未実装チェック
                // 用途：ログ登録用
                if (this.checkResErrorNotSetInterface()) {
                    DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Key Registration", "ERROR", "CUSTOM", "5819", "01");
                    return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
                }

                // 初期化チェック
                // 用途：ログ登録用
                if (this.checkResErrorNotInitialized()) {
                    DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Key Registration", "ERROR", "CUSTOM", "581C", "01");
                    return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
                }

                // 処理中チェック
                // 用途：ログ登録用
                RES_DETAIL_CODE resDetail1 = this.checkResErrorInprocessNormal();
                if (resDetail1 != RES_DETAIL_CODE.NONE) {
                    DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Key Registration", "ERROR", "CUSTOM", "5870", "01");
                    return new Result(RES_RESULT_CODE.ERROR_INPROCESS, resDetail1);
                }

                // 車両転送関連処理中チェック
                // 用途：ログ登録用
                RES_DETAIL_CODE resDetail2 = this.checkVehicleTransferProcessing(keyInfoId);
                // Whatever detail checkVehicleTransferProcessing returns, the result always
                // carries INPROCESS_DA. The log code is the same as for the general in-process
                // check above.
                if (resDetail2 != RES_DETAIL_CODE.NONE) {
                    DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Key Registration", "ERROR", "CUSTOM", "5870", "01");
                    return new Result(RES_RESULT_CODE.ERROR_INPROCESS, RES_DETAIL_CODE.INPROCESS_DA);
                }

                // デベロッパーモードON
                // 用途：ログ登録用
                if (this.checkErrorDeveloperModeOn()) {
                    DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Key Registration", "ERROR", "CUSTOM", "5836", "01");
                    return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
                }

                // USBデバッグモードON
                // 用途：ログ登録用
                if (this.checkErrorDebugModeOn()) {
                    DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Key Registration", "ERROR", "CUSTOM", "58BF", "01");
                    return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
                }

                // Bluetooth設定OFFチェック
                // 用途：ログ登録用
                if (this.checkErrorBluetoothSettingOff()) {
                    DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Key Registration", "ERROR", "CUSTOM", "5815", "01");
                    return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_BLE_SETTING_OFF);
                }

                // BLE機能OFFチェック
                // 用途：ログ登録用
                if (this.checkResErrorBleFunctionOff()) {
                    DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Key Registration", "ERROR", "CUSTOM", "581E", "01");
                    return new Result(RES_RESULT_CODE.ERROR_BLE_FUNCTION_OFF, RES_DETAIL_CODE.NONE);
                }

                // 鍵ステータスチェック
                // 用途：ログ登録用
                if (key.keyKind == KeyKind.MAAS_OWNER) {
                    // MaaSオーナー
                    if (key.keyStatus != KeyStatus.INSTALLED && key.keyStatus != KeyStatus.REGISTERED) {
                        // MaaS owner keys pass when their status is either INSTALLED or
                        // REGISTERED. Owner and limited keys are checked against INSTALLED only.
                        // Both branches log the same code.
                        DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Key Registration", "ERROR", "CUSTOM", "5805", "01");
                        return new Result(RES_RESULT_CODE.ERROR_KEY_STATE, RES_DETAIL_CODE.NONE);
                    }
                } else {
                    // 上記以外(オーナー鍵、リミテッド鍵)
                    if (this.checkResErrorKeyState(key.keyStatus, KeyStatus.INSTALLED)) {
                        DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Key Registration", "ERROR", "CUSTOM", "5805", "01");
                        return new Result(RES_RESULT_CODE.ERROR_KEY_STATE, RES_DETAIL_CODE.NONE);
                    }
                }

                // 車両接続数 >= 4台
                // 用途：ログ登録用
                if (4 <= KeyManagement.getVehicleConnectCount()) {
                    // Rejects when 4 or more vehicles are already counted. For example, a count of
                    // 3 passes and a count of 4 fails.
                    DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Key Registration", "ERROR", "CUSTOM", "581F", "01");
                    return new Result(RES_RESULT_CODE.ERROR_VEHICLE_CONNECT_ACCEPT_MAX, RES_DETAIL_CODE.NONE);
                }

                // 内部ステータスを「車両登録中」に設定
                this.setCtlState(CtlState.REGISTER_VEHICLE);

                // The state is set to REGISTER_VEHICLE before this post, under the lock. That way
                // registerVehicleCancel's in-process and mismatch checks see it at once.
                handler.post(() -> {
                    this.__registerVehicleStart(keyInfoId);
                });
                return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
            } else {
                // パラメータエラー(指定された keyInfoIdを持つ鍵が存在しない、またはインストール済みでない)
                // 用途：ログ登録用
                DKLogRegstration.addLogRegistration("", keyInfoId, "", "Key Registration", "ERROR", "CUSTOM", "5804", "01");
                return new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED);
            }
        }
    }
    //=================================================================================
    // APIRemoteControl
    //=================================================================================
    public Result remoteControl(final String keyInfoId, final int tag, final int par1, final Date par2, final Date par3){
        DebugLog.out("DKLib", "remoteControl():Called keyInfoId="+keyInfoId +", tag="+tag+", par1="+par1+", par2="+par2+", par3="+par3);
        synchronized(lockObj){
            DebugLog.out("DKLib", "remoteControl():Start processing");
            // エラーチェック
            // 用途：ログ登録用
            String keyUid = "";
            // Empty strings are the defaults, so the parameter-error log entry below can still be
            // written when no key is found.
            String diagKeyType = "";
            KeyManagement.MyKeyInfoInside key = KeyManagement.getInsideKey(keyInfoId);
            if (key != null) {
                keyUid = key.keyInfo.Ki83Q();
                diagKeyType = Common.keyKind2DiagKeyType(key.keyKind);
            }
            // 引数チェック：指定されたkeyInfoIdを持つ鍵がインストール済みでない場合
            // 用途：ログ登録用
            if (key == null) {
                // Parameter checks run before the interface and initialization checks. A missing
                // key or missing dates is reported as ERROR_PARAMETER whatever the library state.
                DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F04", "01");
                return new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED);
            }

            // 引数チェック：パーキング開始日時・時刻、またはパーキング終了日時・時刻が未指定の場合
            // 用途：ログ登録用
            if(tag==3 && par1==2){
                // The two dates are required only when tag is 3 and par1 is 2. For any other
                // combination, null dates are passed through unchanged.
                if(par2==null || par3==null){
                    DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F27", "01");
                    return new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_OUT_OF_RANGE);
                }
            }

            // 未実装チェック
            // 用途：ログ登録用
            if(this.checkResErrorNotSetInterface()){
                DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F19", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }

            // 初期化チェック
            // 用途：ログ登録用
            if(this.checkResErrorNotInitialized()){
                DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F1C", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
            }

            // 処理中チェック
            // 用途：ログ登録用
            RES_DETAIL_CODE resDetail1 = this.checkResErrorInprocessNormalDA(keyInfoId);
            if (resDetail1 != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F70", "01");
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, resDetail1);
            }

            // 車両転送関連処理中チェック
            // 用途：ログ登録用
            RES_DETAIL_CODE resDetail2 = this.checkVehicleTransferProcessing(keyInfoId);
            // As in registerVehicleStart, the detail returned is discarded and INPROCESS_DA is
            // always reported, with the same log code as the check above.
            if (resDetail2 != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F70", "01");
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, RES_DETAIL_CODE.INPROCESS_DA);
            }

            // デベロッパーモードON
            // 用途：ログ登録用
            if(this.checkErrorDeveloperModeOn()){
                DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F36", "01");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
            }

            // USBデバッグモードON
            // 用途：ログ登録用
            if(this.checkErrorDebugModeOn()){
                DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5FBF", "01");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
            }

            // MaaSオーナー鍵
            // 用途：ログ登録用
            if(key.keyKind == KeyKind.MAAS_OWNER){
                // MaaS owner keys are always rejected for remote control. This runs after the mode
                // checks, so developer or USB debug mode takes precedence in the reported error.
                DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F22", "01");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_MAAS_OWNER);
            }

            // BLE機能OFFチェック
            // 用途：ログ登録用
            if(this.checkResErrorBleFunctionOff()){
                DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F1E", "01");
                return new Result(RES_RESULT_CODE.ERROR_BLE_FUNCTION_OFF, RES_DETAIL_CODE.NONE);
            }

            // 車両登録済みチェック
            // 用途：ログ登録用
            if (this.checkResErrorNotRegisterVehicle(key)) {
                DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F14", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_REGISTER_VEHICLE, RES_DETAIL_CODE.NONE);
            }

            // 鍵ステータスチェック
            // 用途：ログ登録用
            if (this.checkResErrorKeyState(key.keyStatus, KeyStatus.INSTALLED)) {
                DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F05", "01");
                return new Result(RES_RESULT_CODE.ERROR_KEY_STATE, RES_DETAIL_CODE.NONE);
            }

            // 非接続車両へのリクエストチェック
            // 用途：ログ登録用
            if (this.checkResErrorNotConnectVehicle(key)) {
                DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F23", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_CONNECT_VEHICLE, RES_DETAIL_CODE.NONE);
            }

            // 接続準備中チェック
            // 用途：ログ登録用
            if(!key.vehicleInfoRcvFlag){
                // 車両情報受信完了していない
                DKLogRegstration.addLogRegistration(keyUid, keyInfoId, diagKeyType, "Remote Control", "ERROR", "CUSTOM", "5F2A", "01");
                return new Result(RES_RESULT_CODE.ERROR_VEHICLE_CONNECTING, RES_DETAIL_CODE.NONE);
            }

            // 内部ステータスを「リモコン中」に設定
            this.setCtlState(CtlState.REMOTE_CONTROL);

            // リモコン処理を開始する
            handler.post(()->{
                // The arguments are captured by the lambda and used when the handler runs it,
                // after the lock has been released.
                this.__remoteControl(keyInfoId, tag, par1, par2, par3);
            });
            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }
    /**
     * Tracks only whether a log transfer was accepted. logTransferStart sets LOG_SENDING before
     * queuing the transfer.
     */
    enum LogSendState{
        IDLE("IDLE"),
        LOG_SENDING("LOG_SENDING"),
        ;
        private final String text;
        private LogSendState(final String val){
            text = val;
        }
        public String getString() {
            return text;
        }
    }
}
