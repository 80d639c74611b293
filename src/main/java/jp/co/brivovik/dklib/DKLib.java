package jp.co.brivovik.dklib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashMap;
import android.content.IntentFilter;
import android.os.Build;
import androidx.annotation.NonNull;
import com.dramevik.selrotia.api.KeyInfoState;
import com.dramevik.selrotia.data.broadcast.SelroTiaIntentType;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.AvailableTokenNumberValueDTO;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.DeactivationDataValueDTO;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.SelroTiaErrorValueDTO;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.KeyInfoErrorValueDTO;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.KeyInfoStatusUpdateValueDTO;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.LukDeactivationDataValueDTO;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.RecoveryProcessCompletedValueDTO;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.ReplenishmentValueDTO;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.VdpRecoveryProcessedValueDTO;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.VdpRecoveryReceivedValueDTO;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.VehicleDataPackageValueDTO;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.WbcOperationCompletedValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DaNotificationDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.KeyInfoUpdateDTO;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import codec.BytesCodec;
import keyless.ErrorInfo;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import com.dramevik.selrotia.api.ServiceKeyType;
import java.util.Date;
import android.provider.Settings;

/**
 * Vehicle KeyのSDKライブラリ
 */
/**
 * Entry point for vehicle control requests. Each public ctl_ method runs its checks while holding
 * lockObj, records a new CtlState and queues the work on handler. A SUCCESS result therefore means
 * only that the request was accepted and queued.
 */
/**
 * Public entry points of the library. Every request method below runs its checks inside the shared
 * lock. Work that can be deferred is posted to the handler, so a SUCCESS result means the request
 * was accepted, not that it has finished.
 */
/**
 * Entry point whose public calls take lockObj, check preconditions in a fixed order and queue
 * long-running work on the handler. The first failing check fixes both the returned code and the
 * logged code.
 */
/**
 * クラス名：DKLib
 *
 * <p>機能概要：DKライブラリ初期化、終了処理、車両アクセス、車両情報取得、鍵情報取得, ロギング設定, ローテーション, 各種鍵情報設定, 各種車両情報設定</p>
 * <p>遷移方法：なし</p>
 */
/**
 * Public entry points check their preconditions while holding the shared lock and return a Result
 * at once. The actual vehicle or BLE work is posted to the handler, so SUCCESS means the request
 * was accepted, not that it finished.
 */
/**
 * DKLibAPIの戻り値定義
 */
public class DKLib {
    // BLE動作ステート
    /**
     * Two of the four states are transitional, covering the time between a request and its
     * completion.
     */
    /**
     * BLE機能状態
     */
    /**
     * The INPROCESS_ values are transitions. The BLE-off and BLE-on checks match only the settled
     * OFF and ON values.
     */
    enum BleState {
        /**
         * Each text equals its constant name, so getString() returns the same value as name().
         */
        ON("ON"),                         // スキャン開始可能状態
        INPROCESS_OFF("INPROCESS_OFF"),   // BLEオフ処理中状態
        OFF("OFF"),                       // スキャン開始不可状態(オフの時)
        INPROCESS_ON("INPROCESS_ON")      // BLEオン処理中状態
        ;
        private final String text;
        BleState(String text) {
            this.text = text;
        }
        public String getString() {
            return text;
        }
    }

    // 待避後処理
    /**
     * 保留している処理
     */
    enum HoldProcess {
        /**
         * 鍵リスト同期中
         */
        SYNC_LIST_KEY_INFO
    }

    // ログ送信ステータス
    /**
     * Tracks only whether a log transfer was accepted. logTransferStart sets LOG_SENDING before
     * queuing the transfer.
     */
    enum LogSendState {
        /**
         * Each text equals its constant name, so getString() returns the same value as name().
         */
        IDLE("IDLE"), // アイドル状態
        LOG_SENDING("LOG_SENDING"); // ログ送信中
        private final String text;

        LogSendState(String text) {
            this.text = text;
        }
        public String getString() {
            return text;
        }
    }

    /**
     * This is an inner class, so each instance holds a reference to its enclosing DKLib.
     */
    /**
     * deviceIndex is a byte here while MyKeyInfo keeps an int, so a narrowed index wraps above
     * 127. For example, (byte) 200 is -56.
     */
    class DisconnectReqData {
        String fobid;
    	byte deviceIndex;

        DisconnectReqData(String fobid, byte deviceIndex) {
            this.fobid = fobid;
            this.deviceIndex = deviceIndex;
        }
    }

    /**
     * This is an inner class, so each instance holds a reference to its enclosing DKLib.
     */
    /*==========================================================================================*
     *	内部ネストクラス
     *==========================================================================================*/
    //ダブル認証情報
    /**
     * ダブル認証権限の管理クラス
     */
    class DoubleAuthenticationInfo {
        /** 鍵識別子 */
        String keyInfoId;
        /** ダブル認証可否 */
        boolean isDoubleAuthEnable;

        /**
         * コンストラクタ
         *
         * @aco.traceable
         * @param keyInfoId 鍵識別子
         */
        DoubleAuthenticationInfo(String keyInfoId) {
            // A new entry starts with double authentication enabled, so only an explicit change
            // turns it off.
            this.keyInfoId = keyInfoId;
            this.isDoubleAuthEnable = true;
        }
    }

    // DKVehicleCom.DKVehicleComInterface
    private DKVehicleCom.DKVehicleComInterface dKVehicleComInterface
            = new DKVehicleCom.DKVehicleComInterface(){

        @Override
        public void bleSettingSts(boolean connected) {
            DebugLog.out("DKLib","dKVehicleComInterface.bleSettingSts():bleOn=" + connected);
            if (connected) {
                dKVehicleCom.startGattServer();
                advStartChk();
            } else {
                boolean bleOffControlFlg = false;

                if(isAppDestroy){
                    BeaconReceiverService.stopMonitoringAll();
                }else if(ctlState == CtlState.REGISTER_VEHICLE){
                    registerVehicleCtl.cancelBleOff();
                }else{
                    dKVehicleCom.stopAdvertise();
                }
                dKVehicleCom.stopGattServer();
                for (KeyManagement.MyKeyInfoInside myKeyInfoInside : KeyManagement.getInsideKeys()) {
                    if (myKeyInfoInside.bleConnectFlg) {
                        bleLinkStatusDisconnectNotification(myKeyInfoInside.keyInfoId, OperationMode.NORMAL);
                        myKeyInfoInside.bleConnectFlg = false;
                        myKeyInfoInside.apply();
                        bleOffControlFlg = true;
                    }
                }

                if(bleOffControlFlg){
                    dKLibInterface.keyInfoChangedAll(KeyManagement.getAllKeyInfos());
                }
            }
        }

        @Override
        public void connected(String connectInfo) {
            DebugLog.out("DKLib","dKVehicleComInterface.connected():connectInfo=" + connectInfo);
            boolean bleLinkConnectNtc = false;
            boolean keyUpdate = false;
            boolean hasActivateProcess = false;
            String diagkeyStatus = "";

            if(ctlState == CtlState.REGISTER_VEHICLE){
                //登録檀末イベント
                registerVehicleCtl.bleConnect(connectInfo);
                if (activatingKeyInfoId.isEmpty()) {
                    hasActivateProcess = false;
                } else {
                    hasActivateProcess = true;
                }
            } else {
                //未登録のFOBからの接続は切る
                if (null == KeyManagement.getInsideKeysforConnInfo(connectInfo)) {
                    dKVehicleCom.sendMsgBleDisconnectReq(connectInfo,(byte)0,(byte)-1);
                }
            }

            //接続したFOBのマイキー情報を取得し、接続情報等を変更する
            KeyManagement.MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKeysforConnInfo(connectInfo);
            if (null != myKeyInfoInside) {
                if (! hasActivateProcess) {        //有効化処理が行われていない場合
                    if (myKeyInfoInside.keyStatus == KeyStatus.INSTALLED
                            || myKeyInfoInside.keyStatus == KeyStatus.REGISTERED) {
                        if (!myKeyInfoInside.isVehicleConnectAccept) {
                            dKVehicleCom.sendMsgBleDisconnectReq(myKeyInfoInside.connectInfo,(byte)myKeyInfoInside.deviceIndex,(byte)-1);
                        }
                    }
                    if (!myKeyInfoInside.bleConnectFlg){
                        //未接続の場合
                        keyUpdate = true;
                        KeyManagement.setBleConnectFlg(myKeyInfoInside.keyInfoId, true);    //接続情報を更新
                        KeyManagement.setVehicleInfoRcv(myKeyInfoInside.keyInfoId,false);
                        KeyManagement.setVDPSending(myKeyInfoInside.keyInfoId,false);
                        KeyManagement.setDAState(myKeyInfoInside.keyInfoId,DAState.IDLE);
                        KeyManagement.setVehicleCommunicationProcessingCnt(myKeyInfoInside.keyInfoId,0);
                        if (myKeyInfoInside.keyStatus == KeyStatus.INSTALLED
                                || myKeyInfoInside.keyStatus == KeyStatus.REGISTERED) {
                            diagkeyStatus = myKeyInfoInside.keyInfoId;
                        }
                    } else {
                        if (myKeyInfoInside.isBleLinkStatusConnectNotified) {   //BLE通知したかどうか
                            bleLinkConnectNtc = true;
                            if (myKeyInfoInside.keyStatus == KeyStatus.INSTALLED
                                    || myKeyInfoInside.keyStatus == KeyStatus.REGISTERED) {
                                diagkeyStatus = myKeyInfoInside.keyInfoId;
                            }
                        }
                    }
                }
            }

            //マイキー情報が更新されたときは、マイキー情報を通知する
            if (keyUpdate || bleLinkConnectNtc) {
                if (!diagkeyStatus.isEmpty()) {
                    bleLinkStatusDisconnectNotification(diagkeyStatus, OperationMode.NORMAL);
                    bleLinkStatusConnectNotification(diagkeyStatus, OperationMode.NORMAL);
                }
            }

            if (keyUpdate) {
                dKLibInterface.keyInfoChangedAll(KeyManagement.getAllKeyInfos());
            }

            if (ctlState != CtlState.REGISTER_VEHICLE) {
                advStartChk();
            }

        }

        @Override
        public void disconnected(String connectInfo) {
            DebugLog.out("DKLib","dKVehicleComInterface.disconnected():connectInfo=" + connectInfo);

            //切断処理
            boolean disconnectedFlag = false;
            String diagkeyStatus = "";
            KeyManagement.MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKeysforConnInfo(connectInfo);
            if (null != myKeyInfoInside && myKeyInfoInside.bleConnectFlg) {

                if (myKeyInfoInside.keyStatus == KeyStatus.INACTIVE
                        && myKeyInfoInside.canBeDeletedFlg) {
                    bleLinkStatusDisconnectNotification(myKeyInfoInside.keyInfoId, OperationMode.NORMAL);
                    KeyManagement.deleteInsideKey(myKeyInfoInside.keyInfoId);
                    delDoubleAuthenticationInfo(myKeyInfoInside.keyInfoId);
                    dKLibInterface.keyInfoChangedAll(KeyManagement.getAllKeyInfos());
                }else{
                    KeyManagement.setBleConnectFlg(myKeyInfoInside.keyInfoId, false);    //接続情報を更新
                    //認証情報を初期化
                    updDoubleAuthenticationInfo(myKeyInfoInside.keyInfoId, true);
                    KeyManagement.setVehicleInfoRcv(myKeyInfoInside.keyInfoId,false);
                    KeyManagement.setVDPSending(myKeyInfoInside.keyInfoId,false);
                    KeyManagement.setDAState(myKeyInfoInside.keyInfoId,DAState.IDLE);
                    KeyManagement.setVehicleCommunicationProcessingCnt(myKeyInfoInside.keyInfoId,0);

                    if(myKeyInfoInside.keyStatus != KeyStatus.INSTALLED
                            && myKeyInfoInside.keyStatus != KeyStatus.REGISTERED){
                        KeyManagement.setConnectInfo(myKeyInfoInside.keyInfoId,"");
                    }

                    disconnectedFlag = true;
                    diagkeyStatus = myKeyInfoInside.keyInfoId;
                }
            }

            //切断通知
            if (disconnectedFlag) {
                if (!diagkeyStatus.isEmpty()) {
                    bleLinkStatusDisconnectNotification(diagkeyStatus, OperationMode.NORMAL);
                }
                dKLibInterface.keyInfoChangedAll(KeyManagement.getAllKeyInfos());
            }

            //Ble停止フラグ
            if(bleState == BleState.INPROCESS_OFF){
                boolean connectingDevFlag = false;
                for (KeyManagement.MyKeyInfoInside myKeyInfoInside1 : KeyManagement.getInsideKeys()){
                    if(myKeyInfoInside1.bleConnectFlg){
                        connectingDevFlag = true;
                        break;
                    }else{
                        continue;
                    }
                }
                DebugLog.out("DKLib","dKVehicleComInterface.disconnected():connectingDevFlag=" + connectingDevFlag);
                if(connectingDevFlag){
                    //処理なし
                }else{
                    DebugLog.out("DKLib","dKVehicleComInterface.disconnected():Stop GattServer Service Timer Restart");
                    stopServiceHandler.removeCallbacks(stopServiceTimer);
                    stopServiceHandler.postDelayed(stopServiceTimer, WAITING_START_BLESRV);
                }
            }else{
                //処理なし
            }

            if(ctlState == CtlState.UPD_SOFT_TRANSFER
                    || ctlState == CtlState.UPD_SOFT_TRANSFER_CANCEL){
                bleUpdSoftTransferCtl.bleDisconnect(connectInfo);
            }else if (ctlState == CtlState.UPD_SOFT_START_TRANSFER) {
                bleUpdSoftTransferCtl.bleDisconnect(connectInfo);
            }else if (ctlState == CtlState.BLEIC_VERSION_CHECK) {
                bleIcVersionCheckCtl.bleDisconnect(connectInfo);
            }else if (ctlState == CtlState.CUSTOMIZE) {
                customizeCtl.bleDisconnect(connectInfo);
            }else if(ctlState == CtlState.REGISTER_VEHICLE
                    || ctlState == CtlState.REGISTER_VEHICLE_VDP_SENDING
                    || ctlState == CtlState.REGISTER_VEHICLE_CANCEL){
                //登録檀末イベント
                registerVehicleCtl.bleDisconnect(connectInfo);
            }else if(ctlState == CtlState.REMOTE_CONTROL) {
                remoteControlCtl.bleDisconnect(connectInfo);
            }else{
                //処理なし
            }

            vibrationInfoCtl.bleDisconnect(connectInfo);

            //車載器バッテリイベント
            batteryLowAlarmCtl.bleDisconnect(connectInfo);

            if(ctlState != CtlState.REGISTER_VEHICLE){
                advStartChk();
            }
        }

        @Override
        public void fwDataTransferEnd(String connectInfo, TransferResult transferResult) {
            DebugLog.out("DKLib","dKVehicleComInterface.fwDataTransferEnd():connectInfo=" + connectInfo + ",result=" + transferResult);

            if(ctlState == CtlState.UPD_SOFT_TRANSFER
                    || ctlState == CtlState.UPD_SOFT_TRANSFER_CANCEL){
                bleUpdSoftTransferCtl.fwDataTransferEnd(connectInfo,transferResult);
            }else{
                //処理なし
            }
        }

        @Override
        public void rcvMsg(String connectInfo, byte diagMsgId, byte[] rcvData) {
            if(isAppDestroy){
                DebugLog.out("DKLib","dKVehicleComInterface.rcvMsg():App Destroyed. throw away msg connectInfo=" + connectInfo +
                        ", msg=" + Common.hexDump(rcvData));
                return;
            }

            new Thread(() -> {

                DebugLog.out("DKLib","dKVehicleComInterface.rcvMsg():connectInfo=" + connectInfo +
                        ", msg=" + Common.hexDump(rcvData));

                // ソフト転送中はFW_TRANSFER_END以外を破棄する
                if(ctlState == CtlState.UPD_SOFT_TRANSFER){
                    if(diagMsgId == (byte)0x5B){
                        //null処理
                    }else{
                        DebugLog.out("DKLib","dKVehicleComInterface.rcvMsg(): Discard Received");
                        return;
                    }
                }else{
                    //処理なし
                }
                String vehicleName = "";
                String keyInfoId = "";
                String keyKindStr = "";
                String targetKeyInfoId = "";
                KeyManagement.MyKeyInfoInside myKeyInfoInside;
                byte[] errCode = {0x00, 0x00};

                //車載器側から受信した処理
                if (activatingConnectInfo.equals(connectInfo)) {
                    //今から有効化処理(VDP送受信)を行うFOBだった場合
                    myKeyInfoInside = KeyManagement.getInsideKey(activatingKeyInfoId);
                } else {
                    //接続されたFOBの鍵情報を取得
                    myKeyInfoInside = KeyManagement.getInsideKeysforConnInfo(connectInfo);
                }

                if(null != myKeyInfoInside){
                    keyInfoId = myKeyInfoInside.keyInfoId;
                    keyKindStr = Common.keyKind2DiagKeyType(myKeyInfoInside.keyKind);
                    vehicleName = myKeyInfoInside.keyInfo.getVehicleId();
                }

                //メッセージ処理のデータ組み立て
                byte diagResultCode = rcvData[3];
                byte diagErrDetail  = rcvData[4];
                System.arraycopy(rcvData, 5, errCode, 0, 2);
                String diagErrCode = Common.hex2String(errCode);
                String diagErrDetailStr = String.format("%02X", diagErrDetail);

                switch(diagMsgId){
                    case (byte)0x11:        //New Registration
                        DebugLog.out("DKLib","NEW_REGISTRATION rcv");
                        if(ctlState == CtlState.REGISTER_VEHICLE){
                            //登録檀末イベント
                            registerVehicleCtl.msgRcvNewRegistration(connectInfo, rcvData);
                        }else{
                            //New Registraion Result Notification送信
                            dKVehicleCom.sendMsgNewRegistResultCmp(connectInfo,rcvData[2],(byte)0x10,(byte)0x01
                                    ,Common.byte2byteArray((byte)0x21,(byte)0x02),vehicleName,keyInfoId,keyKindStr);
                        }
                        break;
                    case (byte)0x12:        //New Registraion Complete
                        DebugLog.out("DKLib","NEW_REGIST_END rcv");
                        if ((byte)0x10 == diagResultCode){
                            //ログ登録
                            DKLogRegstration.addLogRegistration(vehicleName, keyInfoId, keyKindStr,
                                    "Key Registration", "ERROR", "CUSTOM",
                                    diagErrCode, diagErrDetailStr);
                        }
                        if(ctlState == CtlState.REGISTER_VEHICLE_VDP_SENDING){
                            //登録檀末イベント
                            registerVehicleCtl.msgRcvNewRegistrationEnd(connectInfo, rcvData);
                        }
                        break;
                    case (byte)0x60:        //RC Result
                        DebugLog.out("DKLib","RC_RESULT rcv");

                        if ((byte)0x10 == diagResultCode){
                            //ログ登録
                            if (errCode[0] == 0x15){
                                DKLogRegstration.addLogRegistration(vehicleName, keyInfoId, keyKindStr,
                                        "RKE", "ERROR", "CUSTOM",
                                        diagErrCode, diagErrDetailStr);
                            }else if (errCode[0] == 0x16){
                                DKLogRegstration.addLogRegistration(vehicleName, keyInfoId, keyKindStr,
                                        "Certification Result", "ERROR", "CUSTOM",
                                        diagErrCode, diagErrDetailStr);
                            }else if (errCode[0] == 0x19){
                                DKLogRegstration.addLogRegistration(vehicleName, keyInfoId, keyKindStr,
                                        "Valet Parking", "ERROR", "CUSTOM",
                                        diagErrCode, diagErrDetailStr);
                            }else if (errCode[0] == 0x17){
                                DKLogRegstration.addLogRegistration(vehicleName, keyInfoId, keyKindStr,
                                        "Vehicle Customize", "ERROR", "CUSTOM",
                                        diagErrCode, diagErrDetailStr);
                            }else if (errCode[0] == 0x18){
                                DKLogRegstration.addLogRegistration(vehicleName, keyInfoId, keyKindStr,
                                        "BLE-IC Update", "ERROR", "CUSTOM",
                                        diagErrCode, diagErrDetailStr);
                            }else if (errCode[0] == 0x1B){
                                DKLogRegstration.addLogRegistration(vehicleName, keyInfoId, keyKindStr,
                                        "Send Vehicle Operation", "ERROR", "CUSTOM",
                                        diagErrCode, diagErrDetailStr);
                            }else{
                                DKLogRegstration.addLogRegistration(vehicleName, keyInfoId, keyKindStr,
                                        "Remote Control", "ERROR", "CUSTOM",
                                        diagErrCode, diagErrDetailStr);
                            }
                        }

                        if(ctlState == CtlState.REMOTE_CONTROL) {
                            remoteControlCtl.msgRcvRcResult(connectInfo,rcvData);
                        }else if (ctlState == CtlState.CUSTOMIZE) {
                            customizeCtl.msgRcvRcResult(connectInfo,rcvData);
                        }else if(ctlState == CtlState.UPD_SOFT_START_TRANSFER){
                            bleUpdSoftTransferCtl.msgRcvRcResult(connectInfo,rcvData);
                        }else{
                            //処理なし
                        }
                        break;
                    case (byte)0xA0:        //General Vehicle Send Data
                        DebugLog.out("DKLib","GENERAL_VEHICLE_SDATA rcv");

                        myKeyInfoInside = KeyManagement.getInsideKeysforConnInfo(connectInfo);
                        if (myKeyInfoInside != null) {
                            if (myKeyInfoInside.keyStatus == KeyStatus.INSTALLED) {
                                targetKeyInfoId = myKeyInfoInside.keyInfoId;
                            }
                        }
                        if (!targetKeyInfoId.isEmpty()) {
                            int dataLen = rcvData[0] & 0xFF;
                            byte dataType = rcvData[3];
                            dataLen -= 8;
                            if (dataLen < 0 || rcvData.length < 7 + dataLen) {
                                DebugLog.out("DKLib","GENERAL_VEHICLE_SDATA rcv : Invalid length=" + (rcvData[0] & 0xFF)
                                        + ", msgSize=" + rcvData.length);
                                break;
                            }
                            byte[] vehicleData = new byte[dataLen];
                            System.arraycopy(rcvData, 7, vehicleData, 0, dataLen);
                            //Application通知
                            dKLibInterface.rcvGeneralVehicleDataMsg(targetKeyInfoId, dataType, vehicleData);
                        }
                        break;

                    case (byte)0x13:
                        DebugLog.out("DKLib","MTU_SIZE rcv");
                        break;

                    case (byte)0x62:        //Advice Notification
                        DebugLog.out("DKLib","ADVICE_NOTIFICATION rcv");
                        // 接続情報に対応する鍵が見つかったか
                        boolean keyRegistered = true;
                        //ログ登録
                        if ((byte)0x11 == diagResultCode) {
                            DKLogRegstration.addLogRegistration(vehicleName, keyInfoId, keyKindStr,
                                    "Advice Notice", "ERROR", "CUSTOM",
                                    diagErrCode, diagErrDetailStr);
                        }

                        //車載器側から受信した処理
                        if (ctlState == CtlState.REGISTER_VEHICLE_VDP_SENDING
                                && connectInfo.equals(activatingConnectInfo)) {
                            //処理中のFOBの場合
                            targetKeyInfoId = activatingKeyInfoId;
                            keyRegistered = false;
                        }else{
                            myKeyInfoInside = KeyManagement.getInsideKeysforConnInfo(connectInfo);
                            if (myKeyInfoInside != null) {
                                if (myKeyInfoInside.keyStatus == KeyStatus.INSTALLED) {
                                    targetKeyInfoId = myKeyInfoInside.keyInfoId;
                                }
                            } else {
                                keyRegistered = false;
                            }
                        }
                        byte adviceType    = rcvData[7];
                        byte adviceContent = rcvData[8];
                        byte appControl    = rcvData[9];

                        if (!targetKeyInfoId.isEmpty()) {
                            if (! dKVehicleCom.isConnectBle(connectInfo)) {
                                DKLogRegstration.addLogRegistration(vehicleName, keyInfoId, keyKindStr,
                                        "Advice Notice", "ERROR", "CUSTOM",
                                        "3535", "51");
                                break;
                            }
                            dKVehicleCom.sendMsgAdviceNotificationResult(connectInfo,rcvData[2],(byte)0x01
                                    ,(byte)0x01,Common.byte2byteArray((byte)0x35,(byte)0x00),vehicleName,keyInfoId,keyKindStr);
                            //マイキーからの通知の場合
                            if (adviceType != (byte)0x00) {
                                dKLibInterface.advice(targetKeyInfoId,adviceType,adviceContent,appControl);
                                if (adviceType == (byte)0x10) {
                                    //リモートコマンド実行可能回数更新の場合
                                    KeyManagement.setRemainCount(targetKeyInfoId, 0xFF & adviceContent);
                                    dKLibInterface.keyInfoChangedAll(KeyManagement.getAllKeyInfos());
                                }
                            }

                        } else {
                            if (keyRegistered) {
                                if (!dKVehicleCom.isConnectBle(connectInfo)) {
                                    DKLogRegstration.addLogRegistration(vehicleName, keyInfoId, keyKindStr,
                                            "Advice Notice", "ERROR", "CUSTOM",
                                            "3535", "51");
                                    break;
                                }
                                dKVehicleCom.sendMsgAdviceNotificationResult(connectInfo,rcvData[2],(byte)0x10
                                        ,(byte)0x0D,Common.byte2byteArray((byte)0x35,(byte)0x05),vehicleName,keyInfoId,keyKindStr);
                            } else {
                                if (!dKVehicleCom.isConnectBle(connectInfo)) {
                                    DKLogRegstration.addLogRegistration(vehicleName, keyInfoId, keyKindStr,
                                            "Advice Notice", "ERROR", "CUSTOM",
                                            "3535", "51");
                                    break;
                                }
                                dKVehicleCom.sendMsgAdviceNotificationResult(connectInfo,rcvData[2],(byte)0x10
                                        ,(byte)0x0D,Common.byte2byteArray((byte)0x35,(byte)0x04),vehicleName,keyInfoId,keyKindStr);
                            }
                        }
                        break;


                    case (byte)0x51:       //Date Time Get
                        DebugLog.out("DKLib","DATETIME_GET rcv");
                        KeyManagement.incrementVehicleTransferProcessingCnt(keyInfoId);
                        dateTimeCtl.msgRcvDateTimeGet(connectInfo, rcvData);
                        KeyManagement.decrementVehicleTransferProcessingCnt(keyInfoId);
                        break;
                    case (byte)0x52:       //Collate Info
                        DebugLog.out("DKLib","COLLATE_INFO rcv");
                        KeyManagement.incrementVehicleTransferProcessingCnt(keyInfoId);
                        collateCtl.msgRcvCollateInfo(connectInfo, rcvData);
                        KeyManagement.decrementVehicleTransferProcessingCnt(keyInfoId);
                        break;

                    case (byte)0x53:        //VDP Data Pkg Send
                        DebugLog.out("DKLib","DATA_PKG_REQUEST rcv");

                        boolean vehicleDataRcv = false;

                        //接続されたFOBの鍵情報を取得
                        myKeyInfoInside = KeyManagement.getInsideKeysforConnInfo(connectInfo);

                        if (myKeyInfoInside != null) {
                            vehicleDataRcv = true;

                            //Vehicle_Data_Package, Deactivation_Data_Packageをリスエストしてくる
                            if ((0 < myKeyInfoInside.saveRecoveryDataPackageMsg.size())
                                    && myKeyInfoInside.recoveryPkgCanBeSentFlg) {
                                //VDPがあれば、ここで送信しにくるのはVDP
                                KeyManagement.setVDPSending(myKeyInfoInside.keyInfoId,false);
                                //VDPを送信する
                                dKVehicleCom.sendMsgDataPKG(myKeyInfoInside.connectInfo, (byte) myKeyInfoInside.deviceIndex, (byte) 0x01,
                                        (byte) 0x01, Common.byte2byteArray((byte) 0x26, (byte) 0x00),
                                        myKeyInfoInside.saveRecoveryDataPackageMsg.get(0));
                                KeyManagement.setVDPSending(myKeyInfoInside.keyInfoId,true);

                            } else if (0 == myKeyInfoInside.saveRecoveryDataPackageMsg.size() ) {
                                if (0 != myKeyInfoInside.saveDeactivateDataPackageMsg.size()) {
                                    KeyManagement.setVDPSending(myKeyInfoInside.keyInfoId,false);
                                    //Deactivateを送信する
                                    dKVehicleCom.sendMsgDataPKG(myKeyInfoInside.connectInfo, (byte) myKeyInfoInside.deviceIndex, (byte) 0x01,
                                            (byte) 0x01, Common.byte2byteArray((byte) 0x26, (byte) 0x00),
                                            myKeyInfoInside.saveDeactivateDataPackageMsg.get(0));
                                    KeyManagement.setVDPSending(myKeyInfoInside.keyInfoId,true);

                                } else {
                                    //VDPがなく、Deactivation Packageがまだ到着していない場合
                                    //No Dataを送信する
                                    DebugLog.out("DKLib","DATA_PKG_REQUEST rcv : Send NoData");
                                    dKVehicleCom.sendMsgDataPKG(myKeyInfoInside.connectInfo, (byte) myKeyInfoInside.deviceIndex, (byte) 0x02,
                                            (byte) 0x01, Common.byte2byteArray((byte) 0x26, (byte) 0x00), null);
                                }

                            } else {
                                //No Dataで送信
                                dKVehicleCom.sendMsgDataPKG(myKeyInfoInside.connectInfo, (byte) myKeyInfoInside.deviceIndex, (byte) 0x02,
                                        (byte) 0x01, Common.byte2byteArray((byte) 0x26, (byte) 0x00), null);
                            }
                        }else{
                            //処理なし
                        }
                        if (!vehicleDataRcv) {
                            // No Dataで送信
                            dKVehicleCom.sendMsgDataPKG(connectInfo, rcvData[2], (byte) 0x02,
                                    (byte) 0x01, Common.byte2byteArray((byte) 0x26, (byte) 0x00), null);
                        }
                        break;
                    case (byte)0x54:        //Activate Pkg Result 有効化完了通知
                        DebugLog.out("DKLib","ACTIVATE_PKG_CHECK rcv");
                        KeyManagement.incrementVehicleTransferProcessingCnt(keyInfoId);
                        if ((byte)0x11 == diagResultCode) {
                            //ログ登録
                            DKLogRegstration.addLogRegistration(vehicleName, keyInfoId, keyKindStr,
                                    "Registraion Package Confirmation", "ERROR", "CUSTOM",
                                    diagErrCode, diagErrDetailStr);
                        }
                        myKeyInfoInside = KeyManagement.getInsideKeysforConnInfo(connectInfo);
                        if (myKeyInfoInside != null) {
                            DebugLog.out("DKLib","ACTIVATE_PKG_CHECK rcv : keyInfoId=" + myKeyInfoInside.keyInfoId
                            + ", Status=" + myKeyInfoInside.keyStatus.getString());
                            if (myKeyInfoInside.keyStatus == KeyStatus.INSTALLED
                                    || myKeyInfoInside.keyStatus == KeyStatus.REGISTERED) {
                                DebugLog.out("DKLib","ACTIVATE_PKG_CHECK rcv : saveRecoveryDataPackageMsg.size="
                                        + myKeyInfoInside.saveRecoveryDataPackageMsg.size()
                                        + ", recoveryPkgCanBeSentFlg=" + myKeyInfoInside.recoveryPkgCanBeSentFlg);
                                if (0 != myKeyInfoInside.saveRecoveryDataPackageMsg.size()
                                        && myKeyInfoInside.recoveryPkgCanBeSentFlg
                                        && myKeyInfoInside.isVDPSending) {
                                    //送信済み VDPがあれば削除
                                    DebugLog.out("DKLib","ACTIVATE_PKG_CHECK rcv : remove VDP");
                                    KeyManagement.removeRecoveryDataPackageMsg(myKeyInfoInside.keyInfoId);
                                    targetKeyInfoId = myKeyInfoInside.keyInfoId;
                                }
                            }
                        }

                        collateCtl.msgRcvActivatePkgCheck(connectInfo, rcvData);
                        if(!targetKeyInfoId.isEmpty()){
                            KeyManagement.setVDPSending(targetKeyInfoId,false);
                        }
                        KeyManagement.decrementVehicleTransferProcessingCnt(keyInfoId);
                        break;
                    case (byte)0x55:        //Deactivate Pkg Result 無効化完了通知
                        DebugLog.out("DKLib","DEACTIVATE_PKG_CHECK rcv");
                        KeyManagement.incrementVehicleTransferProcessingCnt(keyInfoId);
                        if ((byte)0x11 == diagResultCode) {
                            DKLogRegstration.addLogRegistration(vehicleName, keyInfoId, keyKindStr,
                                    "Deactivate Package Confirmation", "ERROR", "CUSTOM",
                                    diagErrCode, diagErrDetailStr);
                        }
                        myKeyInfoInside = KeyManagement.getInsideKeysforConnInfo(connectInfo);
                        if (myKeyInfoInside != null) {
                            DebugLog.out("DKLib","DEACTIVATE_PKG_CHECK rcv : saveDeactivateDataPackageMsg.size="
                                    + myKeyInfoInside.saveDeactivateDataPackageMsg.size());
                            if(0 != myKeyInfoInside.saveDeactivateDataPackageMsg.size()){
                                //送信済みdeactivateがあれば削除
                                DebugLog.out("DKLib","DEACTIVATE_PKG_CHECK rcv : remove VDP");
                                KeyManagement.removeDeactivateDataPackageMsg(myKeyInfoInside.keyInfoId);
                                targetKeyInfoId = myKeyInfoInside.keyInfoId;
                            }
                        }
                        collateCtl.msgRcvDeactivatePkgCheck(connectInfo, rcvData);
                        if(!targetKeyInfoId.isEmpty()) {
                            KeyManagement.setVDPSending(targetKeyInfoId, false);
                        }
                        KeyManagement.decrementVehicleTransferProcessingCnt(keyInfoId);
                        break;
                    case (byte)0x56:        //Recovery Pkg Result 復旧完了通知
                        DebugLog.out("DKLib","RECOVERY_PKG_CHECK rcv");
                        KeyManagement.incrementVehicleTransferProcessingCnt(keyInfoId);
                        if ((byte)0x11 == diagResultCode) {
                            DKLogRegstration.addLogRegistration(vehicleName, keyInfoId, keyKindStr,
                                    "Recovery Package Confirmation", "ERROR", "CUSTOM",
                                    diagErrCode, diagErrDetailStr);
                        }
                        myKeyInfoInside = KeyManagement.getInsideKeysforConnInfo(connectInfo);
                        if (myKeyInfoInside != null) {
                            DebugLog.out("DKLib","RECOVERY_PKG_CHECK rcv : keyInfoId=" + myKeyInfoInside.keyInfoId
                                    + ", Status=" + myKeyInfoInside.keyStatus.getString());
                            if (myKeyInfoInside.keyStatus == KeyStatus.INSTALLED
                                    || myKeyInfoInside.keyStatus == KeyStatus.REGISTERED) {
                                DebugLog.out("DKLib","RECOVERY_PKG_CHECK rcv : saveRecoveryDataPackageMsg.size="
                                        + myKeyInfoInside.saveRecoveryDataPackageMsg.size()
                                        + ", recoveryPkgCanBeSentFlg=" + myKeyInfoInside.recoveryPkgCanBeSentFlg);
                                if (0 != myKeyInfoInside.saveRecoveryDataPackageMsg.size()
                                        && myKeyInfoInside.recoveryPkgCanBeSentFlg
                                        && myKeyInfoInside.isVDPSending) {
                                    //送信済み VDPがあれば削除
                                    DebugLog.out("DKLib","RECOVERY_PKG_CHECK rcv : remove VDP");
                                    KeyManagement.removeRecoveryDataPackageMsg(myKeyInfoInside.keyInfoId);
                                    targetKeyInfoId = myKeyInfoInside.keyInfoId;
                                }
                            }
                        }

                        collateCtl.msgRcvRecoveryPkgCheck(connectInfo, rcvData);
                        if (!targetKeyInfoId.isEmpty()){
                            KeyManagement.setVDPSending(targetKeyInfoId,false);
                        }
                        KeyManagement.decrementVehicleTransferProcessingCnt(keyInfoId);
                        break;

                    case (byte)0x57:        //車載器情報取得 send_data_check
                        DebugLog.out("DKLib","ENC_VEHICLE_SDATA_CHECK rcv");
                        KeyManagement.incrementVehicleTransferProcessingCnt(keyInfoId);
                        //車載器情報取得Ctl
                        VehicleInfoCtl vehicleInfoCtl;
                        synchronized (vehicleInfoCtlTbl) {
                            vehicleInfoCtl = vehicleInfoCtlTbl.get(connectInfo);
                            if(vehicleInfoCtl == null){
                                vehicleInfoCtl = new VehicleInfoCtl(connectInfo, DKLib.this);
                                vehicleInfoCtlTbl.put(connectInfo, vehicleInfoCtl);
                            }
                        }
                        vehicleInfoCtl.msgRcvEncVehicleSendDataCheck(rcvData);
                        KeyManagement.decrementVehicleTransferProcessingCnt(keyInfoId);
                        break;
                    case (byte)0x58:        //車載器情報取得
                        DebugLog.out("DKLib","ENC_VEHICLE_SDATA rcv");
                        KeyManagement.incrementVehicleTransferProcessingCnt(keyInfoId);
                        //車載器情報取得Ctl
                        synchronized (vehicleInfoCtlTbl) {
                            vehicleInfoCtl = vehicleInfoCtlTbl.get(connectInfo);
                            if(vehicleInfoCtl == null){
                                vehicleInfoCtl = new VehicleInfoCtl(connectInfo, DKLib.this);
                                vehicleInfoCtlTbl.put(connectInfo, vehicleInfoCtl);
                            }
                        }
                        vehicleInfoCtl.msgRcvEncVehicleSendData(rcvData);
                        KeyManagement.decrementVehicleTransferProcessingCnt(keyInfoId);
                        break;
                    case (byte) 0x59:       //Sphone Status Get
                        DebugLog.out("DKLib","SPHONE_STATUS_GET rcv");
                        byte deviceState = 0;
                        myKeyInfoInside = KeyManagement.getInsideKey(keyInfoId);
                        if (myKeyInfoInside != null && myKeyInfoInside.keyStatus == KeyStatus.INSTALLED) {
                            targetKeyInfoId = myKeyInfoInside.keyInfoId;
                            deviceState = myKeyInfoInside.deviceStatus;
                        }

                        if (! targetKeyInfoId.isEmpty()) {
                            if (!dKVehicleCom.isConnectBle(connectInfo)) {
                                DKLogRegstration.addLogRegistration(vehicleName, keyInfoId, keyKindStr,
                                        "Device State", "ERROR", "CUSTOM",
                                        "2C35", "51");
                                break;
                            }
                            vibrationInfoCtl.msgRcvSphoneStatusGet();

                            dKVehicleCom.sendMsgSPhoneStatusGetResult(connectInfo,rcvData[2],(byte) 0x01, (byte) 0x01, Common.byte2byteArray((byte) 0x2C, (byte) 0x00), deviceState, vehicleName, keyInfoId, keyKindStr );
                        } else {
                            // 車載器に、予期せぬ宛先としてエラー返送(鍵のステータスがINSTALLEDではない)
                            dKVehicleCom.sendMsgSPhoneStatusGetResult(connectInfo,rcvData[2],(byte) 0x10, (byte) 0x0D, Common.byte2byteArray((byte) 0x2C, (byte) 0x05), (byte)0x00, vehicleName, keyInfoId, keyKindStr );

                        }
                        break;

                    case (byte) 0x63:   //SPhoneStatusResult Notification
                        DebugLog.out("DKLib","SPHONE_STATUS_RESULT rcv");
                        if ((byte)0x10 == diagResultCode) {
                            //ログ登録
                            DKLogRegstration.addLogRegistration(vehicleName, keyInfoId, keyKindStr,
                                    "Device State", "ERROR", "CUSTOM",
                                    diagErrCode, diagErrDetailStr);
                        }
                        vibrationInfoCtl.msgRcvSphoneStatusResult(connectInfo, rcvData);
                        break;

                    case (byte)0x5A:    //VehicleInfo Start Send
                        DebugLog.out("DKLib","VEHICLE_INFO_SEND rcv");
                        synchronized (vehicleInfoCtlTbl) {
                            vehicleInfoCtl = vehicleInfoCtlTbl.get(connectInfo);
                            if (vehicleInfoCtl == null) {
                                vehicleInfoCtl = new VehicleInfoCtl(connectInfo, DKLib.this);
                                vehicleInfoCtlTbl.put(connectInfo, vehicleInfoCtl);
                            }
                        }

                        vehicleInfoCtl.msgRcvVehicleInfoSend(rcvData);
                        break;

                    case (byte)0x5B:    //BLE-IC Update Transfer Result 書き換え応答
                        DebugLog.out("DKLib","FW_TRANSFER_END rcv");
                        if ((byte)0x10 == diagResultCode){
                            //ログ登録
                            DKLogRegstration.addLogRegistration(vehicleName, keyInfoId, keyKindStr,
                                    "BLE-IC Update", "ERROR", "CUSTOM",
                                    diagErrCode, diagErrDetailStr);
                        }
                        if(ctlState == CtlState.UPD_SOFT_TRANSFER
                                || ctlState == CtlState.UPD_SOFT_TRANSFER_CANCEL){
                            bleUpdSoftTransferCtl.msgRcvFwTransferEnd(connectInfo,rcvData);
                        }else{
                            dKVehicleCom.sendMsgFwTransferEndResult(connectInfo,rcvData[2],(byte) 0x10, (byte)0x40, Common.byte2byteArray((byte)0x2E,(byte)0x4C),vehicleName,keyInfoId,keyKindStr);
                        }
                        break;

                    case (byte)0x65:    //BLE-IC Version Check Result
                        DebugLog.out("DKLib","FW_VERSION_CHECK_RESULT rcv");
                        if ((byte)0x10 == diagResultCode){
                            //ログ登録
                            DKLogRegstration.addLogRegistration(vehicleName, keyInfoId, keyKindStr,
                                    "BLE-IC Update", "ERROR", "CUSTOM",
                                    diagErrCode, diagErrDetailStr);
                        }
                        if(ctlState == CtlState.BLEIC_VERSION_CHECK){
                            bleIcVersionCheckCtl.msgRcvBleIcVersionCheckResult(connectInfo,rcvData);
                        }else{
                            //処理なし
                        }
                        break;

                    case (byte)0x64:    //Battery Low Info Result Notification
                        DebugLog.out("DKLib","BATTERY_LOW_INFO_RESULT rcv");
                        if ((byte)0x10 == diagResultCode) {
                            //ログ登録
                            DKLogRegstration.addLogRegistration(vehicleName, keyInfoId, keyKindStr,
                                    "Device Battery Alarm", "ERROR", "CUSTOM",
                                    diagErrCode,  diagErrDetailStr);
                        }

                        //車載器バッテリイベント
                        batteryLowAlarmCtl.msgRcvBatteryLowInfoResult(connectInfo, rcvData);
                        break;

                    case (byte)0x5C:    //Get Battery Remain
                        DebugLog.out("DKLib","GET_BATTERY_REMAIN rcv");
                        myKeyInfoInside = KeyManagement.getInsideKeysforConnInfo(connectInfo);
                        if (myKeyInfoInside != null) {
                            if (myKeyInfoInside.keyStatus == KeyStatus.INSTALLED) {
                                targetKeyInfoId = myKeyInfoInside.keyInfoId;
                            }
                        }
                        if (!targetKeyInfoId.isEmpty()) {
                            KeyManagement.incrementVehicleTransferProcessingCnt(targetKeyInfoId);
                            getBatteryRemainCtl.msgRcvGetBatteryRemain(connectInfo, rcvData[2], targetKeyInfoId);
                        } else {
                            byte batteryRemain = -1;
                            byte ruleFlg = 0;
                            dKVehicleCom.sendMsgGetBatteryRemainResult(connectInfo,rcvData[2],(byte) 0x01, (byte) 0x01, Common.byte2byteArray((byte) 0x2F, (byte) 0x00), batteryRemain, ruleFlg );
                        }
                        break;

                    default:
                        break;
                }
            }).start();
        }

        @Override
        public void startAdvertiseFailure() {
            DebugLog.out("DKLib", "dKVehicleComInterface.startAdvertiseFailure()");
            DKLogRegstration.addLogRegistration("", "", "", "Error Information",
                    "ERROR", "CUSTOM", "8578", "11");
            dKLibInterface.abnormality(NOT_RESULT_CODE.FAILURE_ADVERTISE_SEND, NOT_DETAIL_CODE.ABNORMALITY_ADVERTISE_SEND_OS_ERROR);
        }

    };

    // DKLibInterface
    /**
     * アプリインターフェース
     */
    DKLibInterface dKLibInterface = null;

    CtlDKLibInterface ctlDkLibInterface = null;

    // シングルトンのインスタンス
    private static DKLib DKLibINSTANCE = null;

    // シングルトンにするため、排他処理用にロック用オブジェクトを定義する。
    /**
     * Shared monitor for creating the instance and for resetting err7000LogAddCounter.
     */
    /**
     * This lock is static, so every DKLib instance shares it. The gate checks, setCtlState and
     * handler.post run as one step with respect to any other ctl_ call.
     */
    /**
     * Static, so all DKLib instances share one lock and their requests never interleave.
     */
    /**
     * Static, so calls on different DKLib instances are serialized against each other as well.
     */
    /**
     * ロック用バックグランド通信、フォアグランド処理が重ならないようにロック用オブジェクト
     */
    /**
     * The lock is static, so every DKLib instance shares it. API calls on different instances wait
     * for each other, not just calls on the same object.
     */
    /**
     * This lock is static, so every DKLib instance shares it. The checks and the state change they
     * guard are atomic across all callers, not just per object.
     */
    /**
     * Static, so it is shared by every DKLib instance, not owned by one. Methods that touch
     * ctlState, settings or the key lists take it first.
     */
    static Object lockObj = new Object();

    // Context
    /**
     * Supplies the content resolver for the developer-mode and USB-debug checks.
     */
    Context context;

    // 他スレッドのコントローラと共有する鍵データ保持クラス
    KeyManagement keyManagement;

    // 個々の車両データ（IDごとに保持しておく）
    private HashMap<String, VehicleInfoCtl> vehicleInfoCtlTbl = new HashMap<String, VehicleInfoCtl>();

    // ステートマシン
    /**
     * A switch on a null enum throws NullPointerException, so bleState and ctlState must be set
     * before any of the busy checks below run.
     */
    /**
     * In the methods shown, this is written only through setCtlState while lockObj is held.
     * ctl_BleUpdSoftTransferCancel reads it under the same lock.
     */
    /**
     * ライブラリの状態保持
     */
    CtlState ctlState = CtlState.NO_INTERFACE;

    BleState bleState = BleState.ON;

    LogSendState logSendState = LogSendState.IDLE;

    /**
     * ホールド処理リスト
     */
    ArrayList<HoldProcess> holdProcessList = new ArrayList<>();

    /**
     * ダブル認証の権限リスト
     */
    ArrayList<DoubleAuthenticationInfo> doubleAuthenticationInfoList = new ArrayList<>();

    // このアプリケーションの「すべての」動作を完全に終了させる場合だけtrueとする
    /**
     * When true, checkResErrorNotInitialized reports not initialized whatever ctlState holds.
     */
    /** アプリ終了フラグ */
    /**
     * アプリが終了したか
     */
    boolean isAppDestroy = false;

    // Interface制御
    private DALibControl.ConfigurePullModeInterface configurePullModeInterface = new DALibControl.ConfigurePullModeInterface() {
        @Override
        public void onFailure(int exCd) {
            DebugLog.out("DKLib","configurePullMode set error =" + exCd);
            DKLogRegstration.addLogRegistration("", "", "",
                    "Pull Mechanism", "ERROR", "CUSTOM",
                    "8B06", "08");
        }
    };

    /**
     * 車両処理クラス
     */
    /**
     * メンバ変数
     */
    DKVehicleCom dKVehicleCom;

    /**
     * DAライブラリ制御
     */
    DALibControl daLibControl;

    // 各種コントローラ
    private DownloadKeyCtl downloadKeyCtl;

    private RegisterVehicleCtl registerVehicleCtl;

    private KeyRotationCtl keyRotationCtl;

    private DeactivateKeyCtl deactivateKeyCtl;

    private RemoteControlCtl remoteControlCtl;

    private SyncKeyCtl syncKeyCtl;

    private DeleteForcedAllKeysCtl deleteForcedAllKeysCtl;

    private SyncListKeyInfoCtl syncListKeyInfoCtl;

    private DateTimeCtl dateTimeCtl;

    private CollateCtl collateCtl;

    private CustomizeCtl customizeCtl;

    private BleIcVersionCheckCtl bleIcVersionCheckCtl;

    private BleUpdSoftTransferCtl bleUpdSoftTransferCtl;

    private GetBatteryRemainCtl getBatteryRemainCtl;

    private GetDeviceParameterCtl getDeviceParameterCtl;

    private VibrationInfoCtl vibrationInfoCtl;

    private BatteryLowAlarmCtl batteryLowAlarmCtl;

    /**
     * ハンドラ
     */
    /**
     * The run* tasks and the send retry are posted here rather than called on the caller's thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    // ノーティフィケーション受信Intent
    Intent notifyIntent;

    // 最上位画面のホームボタン押下時Receiver
    private HomeButtonReceive m_HomeButtonReceive;

    // 鍵情報通知を受信するReceiver
    private final BroadcastReceiver keyInfoNotification = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            KeyInfoUpdateDTO resultUpdatedKeyInfoDto;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                resultUpdatedKeyInfoDto = (KeyInfoUpdateDTO)intent.getSerializableExtra(SelroTiaIntentType.KEY_INFO_UPDATE.getIntentName(), KeyInfoUpdateDTO.class);
            } else {
                resultUpdatedKeyInfoDto = (KeyInfoUpdateDTO)intent.getSerializableExtra(SelroTiaIntentType.KEY_INFO_UPDATE.getIntentName());
            }
            for (DaNotificationDTO keyNotification : resultUpdatedKeyInfoDto.getKeyNotifications()) {
                switch (keyNotification.getType()) {

                    case DEACTIVATION_DATA_PACKAGE:
                        DeactivationDataValueDTO deactivationDataValueDto = (DeactivationDataValueDTO) keyNotification.getValue();
                        String keyInfoId = deactivationDataValueDto.getKeyInfoId();
                        String deactivationApdu = deactivationDataValueDto.getDataPackageApdu();

                        DebugLog.out("DKLib","DEACTIVATION_DATA_PACKAGE():keyInfoId=" + keyInfoId
                                + ", deactivationApdu=" + deactivationApdu);
                        for (KeyManagement.MyKeyInfoInside myKeyInfoInside : KeyManagement.getInsideKeys()) {
                            if (myKeyInfoInside.keyInfoId.equals(keyInfoId)) {
                                if (myKeyInfoInside.bleConnectFlg) {
                                    byte[] bytes = null;
                                    try {
                                        bytes = BytesCodec.stringToBytes(deactivationApdu);
                                    } catch (Exception e) {
                                        DebugLog.out("DKLib","DEACTIVATION_DATA_PACKAGE(): stringToBytes Exception=" + e.toString());
                                    }

                                    if (bytes != null) {
                                        byte[] vehicleDataPkg;
                                        // 最大247バイトに切り詰める
                                        int bleOutPutMsgSize = bytes.length;
                                        if (247 < bleOutPutMsgSize) {
                                            bleOutPutMsgSize = 247;
                                        }
                                        vehicleDataPkg = new byte[bleOutPutMsgSize];
                                        System.arraycopy(bytes, 0, vehicleDataPkg, 0, bleOutPutMsgSize);
                                        DebugLog.out("DKLib","DEACTIVATION_DATA_PACKAGE():vehicleDataPkg=" + Common.hexDump(vehicleDataPkg));
                                        KeyManagement.addDeactivateDataPackageMsg(myKeyInfoInside.keyInfoId, vehicleDataPkg);
                                        DebugLog.out("DKLib","DEACTIVATION_DATA_PACKAGE():add deactivationApdu");
                                        sendVDPData(myKeyInfoInside.keyInfoId);
                                    }
                                }
                                if(myKeyInfoInside.keyKind == KeyKind.MAAS_OWNER) {
                                    if (myKeyInfoInside.keyStatus != KeyStatus.INACTIVE) {
                                        KeyManagement.setKeyStatusKeyInside(myKeyInfoInside.keyInfoId,KeyStatus.INACTIVE);
                                        dKLibInterface.keyInfoChangedAll(KeyManagement.getAllKeyInfos());
                                        unregisterKeyCompNotification(myKeyInfoInside.keyInfoId);
                                    }

                                    if (ctlState == CtlState.DEACTIVATE_KEY) {
                                        deactivateKeyCtl.rcvFcmDeactivationDataPackage(keyInfoId);
                                    }
                                }
                                break;
                            }
                        }
                        break;

                    case LUK_DEACTIVATION_DATA_PACKAGE:
                        LukDeactivationDataValueDTO lukDeactivationDataValueDTO = (LukDeactivationDataValueDTO) keyNotification.getValue();
                        keyInfoId = lukDeactivationDataValueDTO.getKeyInfoId();
                        deactivationApdu = lukDeactivationDataValueDTO.getDataPackageApdu();

                        DebugLog.out("DKLib","LUK_DEACTIVATION_DATA_PACKAGE():keyInfoId=" + keyInfoId
                                + ", deactivationApdu=" + deactivationApdu);
                        for (KeyManagement.MyKeyInfoInside myKeyInfoInside : KeyManagement.getInsideKeys()) {
                            if (myKeyInfoInside.keyInfoId.equals(keyInfoId)) {
                                DebugLog.out("DKLib","LUK_DEACTIVATION_DATA_PACKAGE():keyInfoId=" + keyInfoId + " is Registered This Device");
                                if (myKeyInfoInside.bleConnectFlg){
                                    byte[] bytes = null;
                                    try {
                                        bytes = BytesCodec.stringToBytes(deactivationApdu);
                                    } catch (Exception e) {
                                        DebugLog.out("DKLib","LUK_DEACTIVATION_DATA_PACKAGE(): stringToBytes Exception=" + e.toString());
                                    }

                                    if (bytes != null) {
                                        byte[] vehicleDataPkg;
                                        int bleOutPutMsgSize = bytes.length;
                                        if (247 < bleOutPutMsgSize) {
                                            bleOutPutMsgSize = 247;
                                        }
                                        vehicleDataPkg = new byte[bleOutPutMsgSize];
                                        System.arraycopy(bytes, 0, vehicleDataPkg, 0, bleOutPutMsgSize);
                                        DebugLog.out("DKLib","LUK_DEACTIVATION_DATA_PACKAGE():vehicleDataPkg=" + Common.hexDump(vehicleDataPkg));
                                        KeyManagement.addDeactivateDataPackageMsg(myKeyInfoInside.keyInfoId, vehicleDataPkg);
                                        DebugLog.out("DKLib","LUK_DEACTIVATION_DATA_PACKAGE():add deactivationApdu");
                                        sendVDPData(myKeyInfoInside.keyInfoId);
                                    }
                                    break;
                                }
                                DebugLog.out("DKLib","LUK_DEACTIVATION_DATA_PACKAGE():keyInfoId=" + keyInfoId + " is Not Connect Vehicle");
                            }

                            if(myKeyInfoInside.childKeyInfIds.size() != 0){
                                for (String childKeyInfId : myKeyInfoInside.childKeyInfIds) {
                                    if (childKeyInfId.equals(keyInfoId)) {
                                        DebugLog.out("DKLib","LUK_DEACTIVATION_DATA_PACKAGE():keyInfoId=" + keyInfoId + " is ChildKey of " + myKeyInfoInside.keyInfoId);
                                        byte[] bytes = null;
                                        try {
                                            bytes = BytesCodec.stringToBytes(deactivationApdu);
                                        } catch (Exception e) {
                                            DebugLog.out("DKLib","LUK_DEACTIVATION_DATA_PACKAGE(): (ChildKey) stringToBytes Exception=" + e.toString());
                                        }

                                        if (bytes != null) {
                                            byte[] vehicleDataPkg;
                                            int bleOutPutMsgSize = bytes.length;
                                            if (247 < bleOutPutMsgSize) {
                                                bleOutPutMsgSize = 247;
                                            }
                                            vehicleDataPkg = new byte[bleOutPutMsgSize];
                                            System.arraycopy(bytes, 0, vehicleDataPkg, 0, bleOutPutMsgSize);
                                            DebugLog.out("DKLib","LUK_DEACTIVATION_DATA_PACKAGE():(ChildKey) vehicleDataPkg=" + Common.hexDump(vehicleDataPkg));
                                            // 子鍵のパッケージは親鍵に保存する
                                            KeyManagement.addDeactivateDataPackageMsg(myKeyInfoInside.keyInfoId, vehicleDataPkg);
                                            DebugLog.out("DKLib","LUK_DEACTIVATION_DATA_PACKAGE():(ChildKey) add deactivationApdu");
                                            sendVDPData(myKeyInfoInside.keyInfoId);
                                        }
                                        break;
                                    }
                                }

                            }
                        }
                        break;

                    case VDP_RECEIVED:
                        VehicleDataPackageValueDTO vehicleDataPackageValueDTO = (VehicleDataPackageValueDTO)keyNotification.getValue();
                        String key = vehicleDataPackageValueDTO.getKeyInfoId();
                        DebugLog.out("DKLib","VDP_RECEIVED():keyInfoId=" + key);

                        break;
                    case KEYINFO_STATE_UPDATE:
                        String inactiveKeyInfoId = "";
                        boolean registeredThisDevice = false;
                        boolean statusUpdate = false;
                        boolean syncKey = true;
                        KeyInfoStatusUpdateValueDTO keyInfoStatusUpdateValueDTO = (KeyInfoStatusUpdateValueDTO)keyNotification.getValue();
                        keyInfoId = keyInfoStatusUpdateValueDTO.getKeyInfoId();
                        String keyInfoStatusUpdate_status = keyInfoStatusUpdateValueDTO.getStatus();
                        KeyInfoState keyInfoState = KeyInfoState.valueOf(keyInfoStatusUpdate_status);

                        DebugLog.out("DKLib","KEYINFO_STATE_UPDATE():keyInfoId=" + keyInfoId
                                + ", status=" + keyInfoStatusUpdate_status);

                        for (KeyManagement.MyKeyInfoInside myKeyInfoInside : KeyManagement.getInsideKeys()) {
                            if (myKeyInfoInside.keyInfoId.equals(keyInfoId)) {
                                DebugLog.out("DKLib","KEYINFO_STATE_UPDATE():myKeyInfoInside keyInfoId=" + myKeyInfoInside.keyInfoId);
                                syncKey = false;

                                switch (keyInfoState) {
                                    case REGISTERED:
                                        // myKeyInfoInsideのステータスを変更し、処理は終わり
                                        if (myKeyInfoInside.keyStatus != KeyStatus.REGISTERED) {
                                            statusUpdate = true;
                                            KeyManagement.setKeyStatusKeyInside(myKeyInfoInside.keyInfoId,KeyStatus.REGISTERED);
                                        }
                                        break;
                                    case INACTIVE:
                                        if (myKeyInfoInside.keyStatus != KeyStatus.INACTIVE) {
                                            statusUpdate = true;
                                            KeyManagement.setKeyStatusKeyInside(myKeyInfoInside.keyInfoId,KeyStatus.INACTIVE);
                                            inactiveKeyInfoId = myKeyInfoInside.keyInfoId;
                                            //未接続の場合は接続情報をクリア
                                            if (!myKeyInfoInside.bleConnectFlg) {
                                                KeyManagement.setConnectInfo(inactiveKeyInfoId,"");
                                            }
                                        }
                                        break;
                                    case DELETION:
                                        if (myKeyInfoInside.keyStatus != KeyStatus.DELETION) {
                                            statusUpdate = true;
                                            KeyManagement.setKeyStatusKeyInside(myKeyInfoInside.keyInfoId,KeyStatus.DELETION);
                                            if (!myKeyInfoInside.bleConnectFlg) {
                                                KeyManagement.setConnectInfo(myKeyInfoInside.keyInfoId,"");
                                            }
                                        }
                                        break;
                                    case INSTALLED:
                                        if (myKeyInfoInside.keyStatus != KeyStatus.INSTALLED) {
                                            statusUpdate = true;
                                            KeyManagement.setKeyStatusKeyInside(myKeyInfoInside.keyInfoId,KeyStatus.INSTALLED);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            } else {
                                if (myKeyInfoInside.myKeyInfoInsideChilds.size() != 0) {
                                    for (KeyManagement.MyKeyInfoInsideChild myKeyInfoInsideChild : myKeyInfoInside.myKeyInfoInsideChilds) {
                                        if (myKeyInfoInsideChild.keyInfoId.equals(keyInfoId)) {
                                            //多重鍵の子鍵がマッチ（ステータス更新）
                                            DebugLog.out("DKLib","KEYINFO_STATE_UPDATE():myKeyInfoInsideChild keyInfoId=" + myKeyInfoInsideChild.keyInfoId);
                                            switch (keyInfoState) {
                                                case REGISTERED:
                                                    if (myKeyInfoInsideChild.keyStatus != KeyStatus.REGISTERED) {
                                                        KeyManagement.setKeyStatusKeyInside(myKeyInfoInsideChild.keyInfoId,KeyStatus.REGISTERED);
                                                        statusUpdate = true;
                                                    }
                                                    break;
                                                case INACTIVE:
                                                    if (myKeyInfoInsideChild.keyStatus != KeyStatus.INACTIVE) {
                                                        KeyManagement.setKeyStatusKeyInside(myKeyInfoInsideChild.keyInfoId,KeyStatus.INACTIVE);
                                                        statusUpdate = true;
                                                    }
                                                    break;
                                                case DELETION:
                                                    if (myKeyInfoInsideChild.keyStatus != KeyStatus.DELETION) {
                                                        KeyManagement.setKeyStatusKeyInside(myKeyInfoInsideChild.keyInfoId,KeyStatus.DELETION);
                                                        statusUpdate = true;
                                                    }
                                                    break;
                                                case INSTALLED:
                                                    if (myKeyInfoInsideChild.keyStatus != KeyStatus.INSTALLED) {
                                                        KeyManagement.setKeyStatusKeyInside(myKeyInfoInsideChild.keyInfoId,KeyStatus.INSTALLED);
                                                        statusUpdate = true;
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                            registeredThisDevice = true;
                                            break;
                                        }
                                    }
                                    if (registeredThisDevice) {
                                        syncKey = false;
                                        break;
                                    }
                                }
                            }
                        }

                        if (! inactiveKeyInfoId.isEmpty()) {
                            if (null != ctlDkLibInterface) {
                                unregisterKeyCompNotification(inactiveKeyInfoId);
                            }
                        }

                        if(statusUpdate){
                            dKLibInterface.keyInfoChangedAll(KeyManagement.getAllKeyInfos());
                        }

                        switch(ctlState){
                            case DOWNLOAD_KEY:
                                downloadKeyCtl.rcvFcmUpdateKeyInfoState(keyInfoId, keyInfoState);
                                break;
                            case KEY_ROTATION:
                                keyRotationCtl.rcvFcmUpdateKeyInfoState(keyInfoId, keyInfoState);
                                break;
                            case DEACTIVATE_KEY:
                                deactivateKeyCtl.rcvFcmUpdateKeyInfoState(keyInfoId, keyInfoState);
                                break;
                            case BLEIC_VERSION_CHECK:
                                bleIcVersionCheckCtl.rcvFcmUpdateKeyInfoState(keyInfoId, keyInfoState);
                                break;
                            case UPD_SOFT_TRANSFER:
                            case UPD_SOFT_TRANSFER_CANCEL:
                                bleUpdSoftTransferCtl.rcvFcmUpdateKeyInfoState(keyInfoId, keyInfoState);
                                break;
                            default:
                                break;
                        }

                        if (syncKey) {
                            //マイキーリストに合致するKeyInfoIdが無かったらシンクリストキーインフォイベントに追加
                            if(checkStateIdle()){
                                handler.post(() -> syncListKeyInfoCtl.start());
                                setCtlState(CtlState.SYNC_LIST_KEY_INFO);
                            }else{
                                holdProcess(HoldProcess.SYNC_LIST_KEY_INFO);
                            }
                        }

                        if(ctlState != CtlState.REGISTER_VEHICLE){
                            advStartChk();
                        }

                        break;
                    case WBC_OPERATION_COMPLETED:
                        WbcOperationCompletedValueDTO wbcOperationCompletedValueDTO = (WbcOperationCompletedValueDTO)keyNotification.getValue();
                        String event = wbcOperationCompletedValueDTO.getEvent();

                        DebugLog.out("DKLib","WBC_OPERATION_COMPLETED=" + event);

                        switch (ctlState){
                            case DOWNLOAD_KEY:
                                downloadKeyCtl.rcvFcmWbcOperationCompleted(event);
                                break;

                            case KEY_ROTATION:
                                keyRotationCtl.rcvFcmWbcOperationCompleted(event);
                                break;

                            default:
                                break;
                        }
                        break;

                    case AVAILABLE_TOKEN_NUMBER:
                        AvailableTokenNumberValueDTO availableTokenNumberValueDTO = (AvailableTokenNumberValueDTO)keyNotification.getValue();
                        keyInfoId = availableTokenNumberValueDTO.getKeyInfoId();
                        String tokenNumberStr = availableTokenNumberValueDTO.getTokenCount();

                        DebugLog.out("DKLib","AVAILABLE_TOKEN_NUMBER():keyInfoId=" + keyInfoId + ", tokenNumber=" + tokenNumberStr);

                        int tokenNumber;
                        try {
                            tokenNumber = Integer.parseInt(tokenNumberStr);
                        } catch (Exception e) {
                            DebugLog.out("DKLib","AVAILABLE_TOKEN_NUMBER():Invalid tokenNumber");
                            break;
                        }

                        switch(ctlState){
                            case DOWNLOAD_KEY:
                                downloadKeyCtl.rcvFcmTokenReplenishment(keyInfoId, tokenNumber, "");
                                break;
                            case KEY_ROTATION:
                                keyRotationCtl.rcvFcmTokenReplenishment(keyInfoId, tokenNumber, "");
                                break;
                            default:
                                break;
                        }

                        replenishedTokenNumberUpdate(tokenNumber, keyInfoId);

                        break;
                    case TOKEN_REPLENISHMENT:
                        ReplenishmentValueDTO replenishmentValueDTO = (ReplenishmentValueDTO)keyNotification.getValue();
                        keyInfoId = replenishmentValueDTO.getKeyInfoId();
                        tokenNumberStr = replenishmentValueDTO.getTokenCount();
                        String maxExpiry = replenishmentValueDTO.getMaxExpiry();

                        DebugLog.out("DKLib","TOKEN_REPLENISHMENT():keyInfoId=" + keyInfoId
                                + ", replenishedTokens=" + tokenNumberStr
                                + ", maxExpiry=" + maxExpiry);

                        try {
                            tokenNumber = Integer.parseInt(tokenNumberStr);
                        } catch (Exception e) {
                            DebugLog.out("DKLib","TOKEN_REPLENISHMENT():Invalid tokenNumber");
                            break;
                        }

                        switch(ctlState){
                            case DOWNLOAD_KEY:
                                downloadKeyCtl.rcvFcmTokenReplenishment(keyInfoId, tokenNumber, maxExpiry);
                                break;
                            case KEY_ROTATION:
                                keyRotationCtl.rcvFcmTokenReplenishment(keyInfoId, tokenNumber, maxExpiry);
                                break;
                            default:
                                break;
                        }


                        replenishedTokenUpdate(tokenNumber, maxExpiry, keyInfoId);

                        break;

                    case KEYINFO_ERROR:
                        KeyInfoErrorValueDTO keyInfoErrorValueDTO = (KeyInfoErrorValueDTO)keyNotification.getValue();
                        keyInfoId = keyInfoErrorValueDTO.getKeyInfoId();
                        ErrorInfo errorInfo = keyInfoErrorValueDTO.getErrorInfo();

                        DebugLog.out("DKLib","KEYINFO_ERROR():keyInfoId=" + keyInfoId + ", errorInfo=" + errorInfo.toString());

                        switch(ctlState){
                            case DOWNLOAD_KEY:
                                downloadKeyCtl.rcvFcmKeyInfoFailure(keyInfoId, errorInfo);
                                break;
                            case KEY_ROTATION:
                                keyRotationCtl.rcvFcmKeyInfoFailure(keyInfoId, errorInfo);
                                break;
                            default:
                                break;

                        }

                        break;

                    case VDP_RECOVERY_RECEIVED:
                        VdpRecoveryReceivedValueDTO vdpRecoveryReceivedValueDTO = (VdpRecoveryReceivedValueDTO)keyNotification.getValue();
                        keyInfoId = vdpRecoveryReceivedValueDTO.getKeyInfoId();
                        int version = vdpRecoveryReceivedValueDTO.getIntMvkVersion();
                        List<String> packages = vdpRecoveryReceivedValueDTO.getRecoveryPackages();

                        DebugLog.out("DKLib","VDP_RECOVERY_RECEIVED():keyInfoId=" + keyInfoId
                                + ", intMvkVersion=" + version + ", packages.size=" + packages.size());

                        KeyManagement.MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKey(keyInfoId);
                        if (myKeyInfoInside != null && myKeyInfoInside.keyStatus == KeyStatus.INSTALLED) {
                            if (0 < myKeyInfoInside.saveRecoveryDataPackageMsg.size()
                                    && version < myKeyInfoInside.recoveryPkgVersion) {
                                DebugLog.out("DKLib","VDP_RECOVERY_RECEIVED():Save Skip");
                                break;
                            }

                            KeyManagement.clearDeactivateDataPackageMsg(myKeyInfoInside.keyInfoId);

                            KeyManagement.clearRecoveryDataPackageMsg(myKeyInfoInside.keyInfoId);
                            for (String packageApdu : packages) {
                                byte[] bytes = null;
                                try {
                                    bytes = BytesCodec.stringToBytes(packageApdu);
                                } catch (Exception e) {
                                    DebugLog.out("DKLib","intMvkRecovery(): stringToBytes Exception=" + e.toString());
                                }

                                if (bytes != null) {
                                    byte[] vehicleDataPkg;
                                    int bleOutPutMsgSize = bytes.length;
                                    if (247 < bleOutPutMsgSize) {
                                        bleOutPutMsgSize = 247;
                                    }
                                    vehicleDataPkg = new byte[bleOutPutMsgSize];
                                    System.arraycopy(bytes, 0, vehicleDataPkg, 0, bleOutPutMsgSize);
                                    KeyManagement.addRecoveryDataPackageMsg(myKeyInfoInside.keyInfoId, vehicleDataPkg);

                                }
                            }

                            KeyManagement.setRecoveryDataPackageVersion(myKeyInfoInside.keyInfoId, version);
                        }
                        break;

                    case VDP_RECOVERY_PROCESSED:
                        VdpRecoveryProcessedValueDTO vdpRecoveryProcessedValueDTO = (VdpRecoveryProcessedValueDTO)keyNotification.getValue();
                        keyInfoId = vdpRecoveryProcessedValueDTO.getKeyInfoId();

                        DebugLog.out("DKLib","VDP_RECOVERY_PROCESSED():keyInfoId=" + keyInfoId);

                        myKeyInfoInside = KeyManagement.getInsideKey(keyInfoId);
                        if (myKeyInfoInside != null && myKeyInfoInside.keyStatus == KeyStatus.INSTALLED) {
                            KeyManagement.setRecoveryPkgCanBeSentFlg(keyInfoId, true);
                        }
                        break;
                    case RECOVERY_PROCESS_COMPLETED:
                        RecoveryProcessCompletedValueDTO recoveryProcessCompletedValueDTO = (RecoveryProcessCompletedValueDTO)keyNotification.getValue();
                        keyInfoId = recoveryProcessCompletedValueDTO.getKeyInfoId();
                        version = recoveryProcessCompletedValueDTO.getIntMvkVersion();

                        DebugLog.out("DKLib","RECOVERY_PROCESS_COMPLETED():keyInfoId=" + keyInfoId + ", intMvkVersion=" + version);

                        myKeyInfoInside = KeyManagement.getInsideKey(keyInfoId);
                        if (myKeyInfoInside != null && myKeyInfoInside.keyStatus == KeyStatus.INSTALLED
                                && version == myKeyInfoInside.recoveryPkgVersion) {
                            KeyManagement.clearRecoveryDataPackageMsg(keyInfoId);
                        }
                        break;

                    case ERROR:
                        SelroTiaErrorValueDTO selroTiaErrorValueDTO = (SelroTiaErrorValueDTO)keyNotification.getValue();
                        int errorCode = selroTiaErrorValueDTO.getValue().getErrorCode();

                        DebugLog.out("DKLib","ERROR():errorCode=" + errorCode);

                        if (errorCode == 6000) {
                            DKLogRegstration.addLogRegistration("", "", "", "Error Information",
                                    "ERROR", "CUSTOM",
                                    "85C0", "89");
                            dKLibInterface.abnormality(NOT_RESULT_CODE.FAILURE_NOT_SYNC, NOT_DETAIL_CODE.FAILURE_NOT_SYNC_UNKNOWN);
                        }else if (errorCode == 6010) {
                            DKLogRegstration.addLogRegistration("", "", "", "Error Information",
                                    "ERROR", "CUSTOM",
                                    "85DE", "89");
                            dKLibInterface.abnormality(NOT_RESULT_CODE.FAILURE_NOT_SYNC, NOT_DETAIL_CODE.FAILURE_NOT_SYNC_UNKNOWN_HTTP);
                        }else if (errorCode == 7120) {
                            DKLogRegstration.addLogRegistration("", "", "", "Error Information",
                                    "ERROR", "CUSTOM",
                                    "8551", "81");
                            dKLibInterface.abnormality(NOT_RESULT_CODE.FAILURE_NOT_SYNC, NOT_DETAIL_CODE.FAILURE_NOT_SYNC_KEYLESS);
                        }else if (errorCode == 7200) {
                            DKLogRegstration.addLogRegistration("", "", "", "Error Information",
                                    "ERROR", "CUSTOM",
                                    "85CF", "01");
                            dKLibInterface.abnormality(NOT_RESULT_CODE.FAILURE_NOT_SYNC, NOT_DETAIL_CODE.FAILURE_NOT_SYNC_SAFETYNET_REPORT);
                        }else if (errorCode == 8000) {
                            DKLogRegstration.addLogRegistration("", "", "", "Error Information",
                                    "ERROR", "CUSTOM",
                                    "8567", "89");
                            dKLibInterface.abnormality(NOT_RESULT_CODE.FAILURE_NOT_SYNC, NOT_DETAIL_CODE.FAILURE_NOT_SYNC_CERTDIGEST);
                        }else if (errorCode == 8010) {
                            DKLogRegstration.addLogRegistration("", "", "", "Error Information",
                                    "ERROR", "CUSTOM",
                                    "8568", "89");
                            dKLibInterface.abnormality(NOT_RESULT_CODE.FAILURE_NOT_SYNC, NOT_DETAIL_CODE.FAILURE_NOT_SYNC_DEVICE_REGISTRATION);
                        }else if (errorCode == 8020) {
                            DKLogRegstration.addLogRegistration("", "", "", "Error Information",
                                    "ERROR", "CUSTOM",
                                    "85DD", "89");
                            dKLibInterface.abnormality(NOT_RESULT_CODE.FAILURE_NOT_SYNC, NOT_DETAIL_CODE.FAILURE_NOT_SYNC_DA_INIT);
                        }else if (errorCode == 8110) {
                            DKLogRegstration.addLogRegistration("", "", "", "Error Information",
                                    "ERROR", "CUSTOM",
                                    "85C2", "01");
                            dKLibInterface.abnormality(NOT_RESULT_CODE.FAILURE_NOT_SYNC, NOT_DETAIL_CODE.FAILURE_NOT_SYNC_INTERNET_PERMISSION);
                        }else if (errorCode == 8230) {
                            DKLogRegstration.addLogRegistration("", "", "", "Error Information",
                                    "ERROR", "CUSTOM",
                                    "8554", "89");
                            dKLibInterface.abnormality(NOT_RESULT_CODE.FAILURE_NOT_SYNC, NOT_DETAIL_CODE.FAILURE_NOT_SYNC_DEVICE_REGISTRATION);
                        }else if (errorCode == 8231) {
                            DKLogRegstration.addLogRegistration("", "", "", "Error Information",
                                    "ERROR", "CUSTOM",
                                    "85CD", "01");
                            dKLibInterface.abnormality(NOT_RESULT_CODE.FAILURE_NOT_SYNC, NOT_DETAIL_CODE.FAILURE_NOT_SYNC_PUSH_REGISTRATION);
                        }else if (errorCode == 8250) {
                            DKLogRegstration.addLogRegistration("", "", "", "Error Information",
                                    "ERROR", "CUSTOM",
                                    "85C5", "89");
                            dKLibInterface.abnormality(NOT_RESULT_CODE.FAILURE_NOT_SYNC, NOT_DETAIL_CODE.FAILURE_NOT_SYNC_DEVICE_REGISTRATION);
                        }else if (errorCode == 8251) {
                            DKLogRegstration.addLogRegistration("", "", "", "Error Information",
                                    "ERROR", "CUSTOM",
                                    "85CC", "89");
                            dKLibInterface.abnormality(NOT_RESULT_CODE.FAILURE_NOT_SYNC, NOT_DETAIL_CODE.FAILURE_NOT_SYNC_PUSH_NOTIFICATION);
                        }else if (errorCode == 8260) {
                            DKLogRegstration.addLogRegistration("", "", "", "Error Information",
                                    "ERROR", "CUSTOM",
                                    "85CE", "01");
                            dKLibInterface.abnormality(NOT_RESULT_CODE.FAILURE_NOT_SYNC, NOT_DETAIL_CODE.FAILURE_NOT_SYNC_TIME_GET);
                        }else if (errorCode == 8300) {
                            DKLogRegstration.addLogRegistration("", "", "", "Error Information",
                                    "ERROR", "CUSTOM",
                                    "85C6", "01");
                            dKLibInterface.abnormality(NOT_RESULT_CODE.FAILURE_NOT_SYNC, NOT_DETAIL_CODE.FAILURE_NOT_SYNC_STORAGE_CAPACITY);
                        }else if (errorCode == 8508) {
                            DKLogRegstration.addLogRegistration("", "", "", "Error Information",
                                    "ERROR", "CUSTOM",
                                    "85DF", "81");
                            dKLibInterface.abnormality(NOT_RESULT_CODE.FAILURE_NOT_SYNC, NOT_DETAIL_CODE.FAILURE_NOT_SYNC_SERVER_INEFFECTIVE_RESPONSE);
                        }else if (errorCode == 8509) {
                            DKLogRegstration.addLogRegistration("", "", "", "Error Information",
                                    "ERROR", "CUSTOM",
                                    "85E0", "81");
                            dKLibInterface.abnormality(NOT_RESULT_CODE.FAILURE_NOT_SYNC, NOT_DETAIL_CODE.FAILURE_NOT_SYNC_SERVER_ERROR_RESPONSE);
                        }else if (errorCode == 8810) {
                            DKLogRegstration.addLogRegistration("", "", "", "Error Information",
                                    "ERROR", "CUSTOM",
                                    "85E1", "09");
                            dKLibInterface.abnormality(NOT_RESULT_CODE.FAILURE_NOT_SYNC, NOT_DETAIL_CODE.FAILURE_NOT_SYNC_KEYCHAIN_KEYSTORE);
                        }else if (errorCode == 9010) {
                            DKLogRegstration.addLogRegistration("", "", "", "Error Information",
                                    "ERROR", "CUSTOM",
                                    "85E2", "01");
                            dKLibInterface.abnormality(NOT_RESULT_CODE.FAILURE_NOT_SYNC, NOT_DETAIL_CODE.FAILURE_NOT_SYNC_DEVICE_DEACTIVATE);
                        }else if (errorCode == 9020) {
                            DKLogRegstration.addLogRegistration("", "", "", "Error Information",
                                    "ERROR", "CUSTOM",
                                    "85C8", "89");
                            dKLibInterface.abnormality(NOT_RESULT_CODE.FAILURE_NOT_SYNC, NOT_DETAIL_CODE.FAILURE_NOT_SYNC_APPLICATION_COMPROMISED);
                        }else if (errorCode == 7000) {
                            if (incrementErr7000LogAddCounter()) {
                                DKLogRegstration.addLogRegistration("", "", "", "FCM Registration",
                                        "ERROR", "CUSTOM",
                                        "87C9", "01");
                                dKLibInterface.fcmCtpRegistrationStatus(NOT_RESULT_CODE.INPROCESS, NOT_DETAIL_CODE.NONE);
                            } else {
                                DebugLog.out("DKLib","Err7000 LogAdd Max");
                            }
                        }else if (errorCode == 7001) {
                            switch(ctlState){
                                case DOWNLOAD_KEY:
                                    downloadKeyCtl.rcvFcmError(errorCode);
                                    break;
                                case KEY_ROTATION:
                                    keyRotationCtl.rcvFcmError(errorCode);
                                    break;

                                case DEACTIVATE_KEY:
                                case DEACTIVATE_KEY_CANCEL:
                                    deactivateKeyCtl.rcvFcmError(errorCode);
                                    break;
                                case DELETE_FORCED_ALL_KEYS:
                                    deleteForcedAllKeysCtl.rcvFcmError(errorCode);
                                    break;
                                default:
                                    DKLogRegstration.addLogRegistration("", "", "", "None",
                                            "ERROR", "CUSTOM",
                                            "00CB", "01");
                                    break;
                            }

                        }else if (errorCode == 8200) {
                            DKLogRegstration.addLogRegistration("", "", "", "None",
                                    "ERROR", "CUSTOM",
                                    "00C3", "01");
                        }else if (errorCode == 8210) {
                            DKLogRegstration.addLogRegistration("", "", "", "None",
                                    "ERROR", "CUSTOM",
                                    "00C4", "01");
                        }else if (errorCode == 8400) {
                            DKLogRegstration.addLogRegistration("", "", "", "None",
                                    "ERROR", "CUSTOM",
                                    "00C7", "01");
                        }
                        break;

                    case NS_REGISTRATION_SUCCESS:
                        DebugLog.out("DKLib","NS_REGISTRATION_SUCCESS(): Recive");
                        dKLibInterface.fcmCtpRegistrationResult(NOT_RESULT_CODE.SUCCESS, NOT_DETAIL_CODE.NONE);
                        break;

                    case PULL_MECHANISM_WORKING:
                        DebugLog.out("DKLib","PULL_MECHANISM_WORKING(): Recive");
                        switch(ctlState){
                            case DOWNLOAD_KEY:
                            case KEY_ROTATION:
                            case DEACTIVATE_KEY:
                            case DEACTIVATE_KEY_CANCEL:
                            case DELETE_FORCED_ALL_KEYS:
                                DebugLog.out("DKLib","PULL_MECHANISM_WORKING LOG ADD ctlState = " + ctlState);
                                DKLogRegstration.addLogRegistration("", "", "",
                                        "Pull Mechanism", "OK", "CUSTOM",
                                        "8A00", "01");
                                break;

                            default:
                                break;
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    };

    private Intent beaconReceiverServiceIntent = null;

    private Intent blankReceiverServiceIntent = null;

    // 最上位画面のホームボタン押下時Receiver
    /**
     * Only a registration in progress reacts to the app going to the background. Every other state
     * ignores this broadcast.
     */
    private class HomeButtonReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.out("DKLib","HomeButtonReceive().onReceive():start");

            // Only REGISTER_VEHICLE reacts to the home button. Every other state, listed or not,
            // falls through to a no-op.
            switch (ctlState) {
                case REGISTER_VEHICLE:
                    registerVehicleCtl.rcvUIApplicationWillResignActive();
                    break;
                case REGISTER_VEHICLE_VDP_SENDING:
                case REGISTER_VEHICLE_CANCEL:
                case DOWNLOAD_KEY:
                case DOWNLOAD_KEY_CANCEL:
                case UNINITIALIZED:
                case INITIALIZING:
                case IDLE:
                case KEY_ROTATION:
                case KEY_ROTATION_CANCEL:
                case DEACTIVATE_KEY:
                case DEACTIVATE_KEY_CANCEL:
                case REMOTE_CONTROL:
                case CUSTOMIZE:
                case SYNC_KEY:
                case DELETE_FORCED_ALL_KEYS:
                case SYNC_LIST_KEY_INFO:
                case UPD_SOFT_START_TRANSFER:
                case UPD_SOFT_WAITING_TRANSFER:
                case UPD_SOFT_TRANSFER:
                case UPD_SOFT_TRANSFER_CANCEL:
                case GET_DEVICE_PARAMETER:
                default:
                    break;
            }
        }
    }
;

    /**
     * Runnables posted to these handlers run on the main thread, whichever thread posts them.
     */
    private final Handler timerHandler = new Handler(Looper.getMainLooper());

    // BLE接続停止
    private final Handler stopServiceHandler = new Handler(Looper.getMainLooper());

    // BLE接続再開
    private final Handler startServiceHandler = new Handler(Looper.getMainLooper());

    /**
     * These final fields have no initializer, so every constructor must assign them exactly once.
     */
    private final int WAITING_START_BLESRV	= 500;

    private final int WAITING_STOP_BLESERVICE = 2000;                // ms

    private final Runnable stopServiceTimer = new Runnable() {
        @Override
        public void run() {
            DebugLog.out("DKLib", "stopServiceTimer().run():start");
            stopServiceHandler.removeCallbacks(stopServiceTimer);

            //Ble停止処理
            dKVehicleCom.bleStopService();

            setBleFunctionOffEnd();
        }
    };

    /**
     * デバイスID
     */
    String saveDeviceId = "";    // 自鍵

    /**
     * Key ID used only for diagnostic logging in deactivateKeyCancel. It may be null or name a key
     * that is no longer installed.
     */
    String deactivateKeyDiagKeyInfoId = "";  // 車両管理ダイアログ

    // ログ送信にタイムアウトを設けて処理を終わらせる
    /* ログ送信チェックタイムアウト通知 */
    // 車両からのログ転送確認タイマー満了時の処理
    private final Runnable logSendCheckTimeout = new Runnable() {
        @Override
        public void run() {
            new Thread(() -> {
                boolean errorSendingFlag = checkResErrorLogSending();
                if(errorSendingFlag){
                    DebugLog.out("DKLib", "logSendCheckTimeout.run():LOG_SENDING.Skip Processing");
                    logSendCheckTimerStart(30000);
                    return;
                }

                Calendar currentDate = Calendar.getInstance(TimeZone.getDefault());
                int delay = 30000;

                Calendar scheduledDate = DKSettings.getLogTransferSchedule();
                if (scheduledDate != null) {
                    DebugLog.out("DKLib", "logSendCheckTimeout.run():scheduledDate="
                            + new SimpleDateFormat("yyyy-MM-dd HH:mm")
                            .format(scheduledDate.getTime()));
                    if (! currentDate.before(scheduledDate)) {
                        setLogSendState(LogSendState.LOG_SENDING);

                        clearErr7000LogAddCounter();
                        DKLogRegstration.logListSend();

                        setLogSendState(LogSendState.IDLE);
                        logTransferSetDate();
                        delay = 60000;
                    }
                } else {
                    DebugLog.out("DKLib", "logSendCheckTimeout.run():scheduledDate=null");
                }

                logSendCheckTimerStart(delay);
            }).start();
        }
    };

    // 7000失敗のログを集計する
    /**
     * Reset to 0 under lockObj in clearErr7000LogAddCounter.
     */
    int err7000LogAddCounter = 0;

    // 自動接続か手動接続のフラグ
    String activatingKeyInfoId = ""; // 自動接続時に接続対象の鍵情報IDを記録しておく

    String activatingConnectInfo = ""; // 自動接続か手動接続かを保持しておく

    // 切断要求の送信データ
    private ArrayList<DisconnectReqData> disconnectReqDataTbl = new ArrayList<>();

    /**
     * This is the position in disconnectReqDataTbl of the next request to send.
     */
    private int  disconnectReqDataSendIndex = -1;

    /**
     * This final field has no initializer, so every constructor must assign it exactly once.
     */
    private final int WAITING_SEND_BLEDATA = 500;           // ms

    private Handler disconnectReqDataSendHandler = new Handler(Looper.getMainLooper());

    private final Runnable getBleDisconnectReqSend
            = new Runnable() {
        @Override
        public void run() {
            DebugLog.out("DKLib", "getBleDisconnectReqSend().run():disconnectReqDataSendIndex=" + disconnectReqDataSendIndex);
            Common.Result ret;

            //タイマー停止
            disconnectReqDataSendHandler.removeCallbacks(getBleDisconnectReqSend);

            if((disconnectReqDataTbl.size() > 1 )
                    && (disconnectReqDataSendIndex > 0 )
                    && (disconnectReqDataTbl.size() > disconnectReqDataSendIndex) ){
                //切断要求繰り返し送信
                ret = dKVehicleCom.sendMsgBleDisconnectReq(disconnectReqDataTbl.get(disconnectReqDataSendIndex).fobid
                        , disconnectReqDataTbl.get(disconnectReqDataSendIndex).deviceIndex
                        , (byte)-1
                );
                DebugLog.out("DKLib", "getBleDisconnectReqSend().run():sendMsgBleDisconnectReq result="
                        + ret.ret + ",detail=" + ret.detail);
                disconnectReqDataSendIndex++;
            }

            //次回送信用のタイマー起動
            if(disconnectReqDataTbl.size() > disconnectReqDataSendIndex){
                disconnectReqDataSendHandler.postDelayed(getBleDisconnectReqSend, WAITING_SEND_BLEDATA);
            }else{
                DebugLog.out("DKLib", "getBleDisconnectReqSend().run():Stop GattServer Service Timer Start");
                //タイマー起動
                stopServiceHandler.postDelayed(stopServiceTimer, WAITING_STOP_BLESERVICE);
                //変数初期化
                disconnectReqDataSendIndex = -1;
                disconnectReqDataTbl.clear();
            }
        }
    };

    private final Runnable bleDisconnectReqSend
            = new Runnable() {
        @Override
        public void run() {
            DebugLog.out("DKLib", "bleDisconnectReqSend().run():disconnectReqDataSendIndex=" + disconnectReqDataSendIndex);
            Common.Result ret;

            disconnectReqDataSendHandler.removeCallbacks(bleDisconnectReqSend);

            if((disconnectReqDataTbl.size() > 1 )
                    && (disconnectReqDataSendIndex > 0 )
                    && (disconnectReqDataTbl.size() > disconnectReqDataSendIndex) ){

                ret = dKVehicleCom.sendMsgBleDisconnectReq(disconnectReqDataTbl.get(disconnectReqDataSendIndex).fobid
                        , disconnectReqDataTbl.get(disconnectReqDataSendIndex).deviceIndex
                        , (byte)-1
                );
                DebugLog.out("DKLib", "bleDisconnectReqSend().run():sendMsgBleDisconnectReq result="
                        + ret.ret + ",detail=" + ret.detail);
                disconnectReqDataSendIndex++;
            }

            if(disconnectReqDataTbl.size() > disconnectReqDataSendIndex){
                disconnectReqDataSendHandler.postDelayed(bleDisconnectReqSend, WAITING_SEND_BLEDATA);
            }else{
                DebugLog.out("DKLib", "bleDisconnectReqSend().run():Stop GattServer Service Timer Start");
                disconnectReqDataSendIndex = -1;
                disconnectReqDataTbl.clear();

                handler.postDelayed(() -> {
                            dKVehicleCom.bleStopService(); //BLEサービス停止
                            startBeaconMonitoring(); //ビーコンモニタリング開始
                        },
                        WAITING_SEND_BLEDATA);
            }
        }
    };

    // 再接続要求の送信データ
    private ArrayList<DisconnectReqData> reconnectReqDataTbl = new ArrayList<>();

    /**
     * This is the position in reconnectReqDataTbl of the next request to send.
     */
    private int  reconnectReqDataSendIndex = -1;

    private Handler reconnectReqDataSendHandler = new Handler(Looper.getMainLooper());

    private final Runnable getBleReconnectReqSend
            = new Runnable() {
        @Override
        public void run() {
            DebugLog.out("DKLib", "getBleReconnectReqSend().run():reconnectReqDataSendIndex=" + reconnectReqDataSendIndex);
            Common.Result ret;

            //タイマー停止
            reconnectReqDataSendHandler.removeCallbacks(getBleReconnectReqSend);

            if((reconnectReqDataTbl.size() > 1 )
                    && (reconnectReqDataSendIndex > 0 )
                    && (reconnectReqDataTbl.size() > reconnectReqDataSendIndex) ){
                //切断要求繰り返し送信
                ret = dKVehicleCom.sendMsgBleDisconnectReq(reconnectReqDataTbl.get(reconnectReqDataSendIndex).fobid
                        , reconnectReqDataTbl.get(reconnectReqDataSendIndex).deviceIndex
                        , (byte)-1
                );
                DebugLog.out("DKLib", "getBleReconnectReqSend().run():sendMsgBleDisconnectReq result="
                        + ret.ret + ",detail=" + ret.detail);
                reconnectReqDataSendIndex++;
            }

            //次回送信用のタイマー起動
            if(reconnectReqDataTbl.size() > reconnectReqDataSendIndex){
                reconnectReqDataSendHandler.postDelayed(getBleReconnectReqSend, WAITING_SEND_BLEDATA);
            }else{
                DebugLog.out("DKLib", "getBleReconnectReqSend().run():Don't stop service when Ble reconnect");
                DebugLog.out("DKLib", "getBleReconnectReqSend().run():Ble-reconncet for more than 1 car");
                DebugLog.out("DKLib", "reConnectBle():Ble reconnect end\uff0cset needReConnectBle to false");
                dKVehicleCom.setReconnectBle(false);
                //変数初期化
                reconnectReqDataSendIndex = -1;
                reconnectReqDataTbl.clear();
            }
        }
    };

    /**
     * オーナー種別
     */
    // Key kind
    /**
     * The text of each constant in these enums equals its constant name, so getString() and name()
     * give the same string.
     */
    /**
     * スマートフォン鍵種別
     */
    /**
     * Each text value matches the constant's name.
     */
    public enum KeyKind {
        /**
         * オーナー種別: Owner
         */
        OWNER("OWNER"),
        /**
         * オーナー種別: MaasOwner
         */
        MAAS_OWNER("MAAS_OWNER"),
        /**
         * オーナー種別: Limited
         */
        LIMITED("LIMITED");
        private final String text;

        KeyKind(final String text) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    /**
     * 動作モード
     */
    public enum OperationMode {
        /**
         * 動作モード: Normal
         */
        NORMAL("NORMAL"),
        /**
         * 動作モード: New Register
         */
        NEW_REGISTER("NEW_REGISTER");
        private final String text;

        OperationMode(final String text) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    /**
     * キー状態
     */
    // Key status
    /**
     * Each text equals the constant's name, so getString() returns the same string as name().
     */
    /**
     * スマートフォン鍵状態
     */
    public enum KeyStatus {
        /**
         * 状態: 同期中
         */
        SYNCING("SYNCING"),
        /**
         * 状態: 登録済み
         */
        REGISTERED("REGISTERED"),
        /**
         * 状態: 無効
         */
        INACTIVE("INACTIVE"),
        /**
         * 状態: 削除中
         */
        DELETION("DELETION"),
        /**
         * 状態: インストール済み
         */
        INSTALLED("INSTALLED");

        private final String text;

        KeyStatus(final String text) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    private DKLib(@NonNull Context context) {
        this.context = context;
        err7000LogAddCounter = 0;
        //ログシステム初期化
        new DebugLog(this.context);
        new SelroTiaLog(context, this);
        new DKSettings(this);
        DebugLog.init();

        DebugLog.out("DKLib", "DKLib start");

        daLibControl = new DALibControl(context, this);
        dKVehicleCom = new DKVehicleCom(context, this, dKVehicleComInterface);
        keyManagement = new KeyManagement(context, this);
        new DKLogRegstration(this);
        //各種Ctl初期化
        downloadKeyCtl = new DownloadKeyCtl(this);
        registerVehicleCtl = new RegisterVehicleCtl(this);
        keyRotationCtl = new KeyRotationCtl(this);
        deactivateKeyCtl = new DeactivateKeyCtl(this);
        remoteControlCtl = new RemoteControlCtl(this);
        syncKeyCtl = new SyncKeyCtl(this);
        deleteForcedAllKeysCtl = new DeleteForcedAllKeysCtl(this);
        syncListKeyInfoCtl = new SyncListKeyInfoCtl(this);
        dateTimeCtl = new DateTimeCtl(this);
        collateCtl = new CollateCtl(this);
        customizeCtl = new CustomizeCtl(this);
        bleIcVersionCheckCtl = new BleIcVersionCheckCtl(this);
        bleUpdSoftTransferCtl = new BleUpdSoftTransferCtl(this);
        getBatteryRemainCtl = new GetBatteryRemainCtl(this);
        getDeviceParameterCtl = new GetDeviceParameterCtl(this);
        vibrationInfoCtl = new VibrationInfoCtl(this);
        batteryLowAlarmCtl = new BatteryLowAlarmCtl(this);

        BeaconReceiverService.initialize(this);
        ctlDkLibInterface = null;
        //fcmBroadCastReceiver 登録
        fcmRegisterReceivers();

        //ホームボタン通知登録
        m_HomeButtonReceive = new HomeButtonReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        this.context.registerReceiver(m_HomeButtonReceive, intentFilter, Context.RECEIVER_NOT_EXPORTED);

        initMyKeyInfoInside();
        SelroTiaLog.start();
        isAppDestroy = false;
    }

    /**
     * Get current instance.
     *
     * @param context context
     * @return instance
     */
    public static synchronized DKLib ctl_GetInstance(@NonNull Context context) {
        // The method is already synchronized on the class. The inner lock on lockObj also orders
        // instance creation against clearErr7000LogAddCounter, which takes the same lock.
        synchronized (lockObj) {
            // Lazy single instance. The context is used only by the call that creates it; later
            // calls ignore their argument and return the first instance.
            if (DKLibINSTANCE == null) {
                DKLibINSTANCE = new DKLib(context);
            }
            return DKLibINSTANCE;
        }
    }

    /**
     * Busy check before starting an update-software transfer. BLE in-process states take
     * precedence over ctlState. UPD_SOFT_WAITING_TRANSFER has no case here, so in that state this
     * returns NONE and the call is let through.
     */
    private RES_DETAIL_CODE checkResErrorInprocessBleUpdSoftTransfer() {
        switch (bleState) {
            case INPROCESS_OFF:
                return RES_DETAIL_CODE.INPROCESS_BLE_FUNCTION_OFF;
            case INPROCESS_ON:
                return RES_DETAIL_CODE.INPROCESS_BLE_FUNCTION_ON;
            default: {
// プロセス中以外
                switch (ctlState) {
                    case REGISTER_VEHICLE:
                        return RES_DETAIL_CODE.INPROCESS_REGISTER_VEHICLE;
                    case INITIALIZING:
                        return RES_DETAIL_CODE.INPROCESS_INITIALIZING;
                    case DOWNLOAD_KEY:
                        return RES_DETAIL_CODE.INPROCESS_DOWNLOAD_KEY;
                    case DOWNLOAD_KEY_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_DOWNLOAD_KEY_CANCEL;
                    case REGISTER_VEHICLE_VDP_SENDING:
                        return RES_DETAIL_CODE.INPROCESS_REGISTER_VEHICLE_VDP_SENDING;
                    case REGISTER_VEHICLE_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_REGISTER_VEHICLE_CANCEL;
                    case KEY_ROTATION:
                        return RES_DETAIL_CODE.INPROCESS_KEY_ROTATION;
                    case KEY_ROTATION_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_KEY_ROTATION_CANCEL;
                    case DEACTIVATE_KEY:
                        return RES_DETAIL_CODE.INPROCESS_DEACTIVATE_KEY;
                    case DEACTIVATE_KEY_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_DEACTIVATE_KEY_CANCEL;
                    case REMOTE_CONTROL:
                        return RES_DETAIL_CODE.INPROCESS_REMOTE_CONTROL;
                    case CUSTOMIZE:
                        return RES_DETAIL_CODE.INPROCESS_CUSTOMIZE;
                    case BLEIC_VERSION_CHECK:
                        return RES_DETAIL_CODE.INPROCESS_BLEIC_VERSION_CHECK;
                    case SYNC_KEY:
                        return RES_DETAIL_CODE.INPROCESS_SYNC_KEY;
                    case DELETE_FORCED_ALL_KEYS:
                        return RES_DETAIL_CODE.INPROCESS_DELETE_FORCED_ALL_KEYS;
                    case SYNC_LIST_KEY_INFO:
                        return RES_DETAIL_CODE.INPROCESS_SYNC_LIST_KEY_INFO;
                    case UPD_SOFT_START_TRANSFER:
                        return RES_DETAIL_CODE.INPROCESS_UPD_SOFT_START_TRANSFER;
                    case UPD_SOFT_TRANSFER:
                        return RES_DETAIL_CODE.INPROCESS_UPD_SOFT_TRANSFER;
                    case UPD_SOFT_TRANSFER_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_UPD_SOFT_TRANSFER_CANCEL;
                    case GET_DEVICE_PARAMETER:
                        return RES_DETAIL_CODE.INPROCESS_GET_DEVICE_PARAMETER;
                    default:
                        return RES_DETAIL_CODE.NONE;
                }
            }
        }
    }

    /**
     * Busy check before cancelling an update-software transfer. Here UPD_SOFT_TRANSFER is the
     * state without a case, so the cancel gets NONE while a transfer is running.
     * UPD_SOFT_WAITING_TRANSFER, by contrast, blocks it.
     */
    private RES_DETAIL_CODE checkResErrorInprocessBleUpdSoftTransferCancel() {
        switch (bleState) {
            case INPROCESS_OFF:
                return RES_DETAIL_CODE.INPROCESS_BLE_FUNCTION_OFF;
            case INPROCESS_ON:
                return RES_DETAIL_CODE.INPROCESS_BLE_FUNCTION_ON;
            default: {
// プロセス中以外
                switch (ctlState) {
                    case REGISTER_VEHICLE:
                        return RES_DETAIL_CODE.INPROCESS_REGISTER_VEHICLE;
                    case INITIALIZING:
                        return RES_DETAIL_CODE.INPROCESS_INITIALIZING;
                    case DOWNLOAD_KEY:
                        return RES_DETAIL_CODE.INPROCESS_DOWNLOAD_KEY;
                    case DOWNLOAD_KEY_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_DOWNLOAD_KEY_CANCEL;
                    case REGISTER_VEHICLE_VDP_SENDING:
                        return RES_DETAIL_CODE.INPROCESS_REGISTER_VEHICLE_VDP_SENDING;
                    case REGISTER_VEHICLE_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_REGISTER_VEHICLE_CANCEL;
                    case KEY_ROTATION:
                        return RES_DETAIL_CODE.INPROCESS_KEY_ROTATION;
                    case KEY_ROTATION_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_KEY_ROTATION_CANCEL;
                    case DEACTIVATE_KEY:
                        return RES_DETAIL_CODE.INPROCESS_DEACTIVATE_KEY;
                    case DEACTIVATE_KEY_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_DEACTIVATE_KEY_CANCEL;
                    case REMOTE_CONTROL:
                        return RES_DETAIL_CODE.INPROCESS_REMOTE_CONTROL;
                    case CUSTOMIZE:
                        return RES_DETAIL_CODE.INPROCESS_CUSTOMIZE;
                    case BLEIC_VERSION_CHECK:
                        return RES_DETAIL_CODE.INPROCESS_BLEIC_VERSION_CHECK;
                    case SYNC_KEY:
                        return RES_DETAIL_CODE.INPROCESS_SYNC_KEY;
                    case DELETE_FORCED_ALL_KEYS:
                        return RES_DETAIL_CODE.INPROCESS_DELETE_FORCED_ALL_KEYS;
                    case SYNC_LIST_KEY_INFO:
                        return RES_DETAIL_CODE.INPROCESS_SYNC_LIST_KEY_INFO;
                    case UPD_SOFT_START_TRANSFER:
                        return RES_DETAIL_CODE.INPROCESS_UPD_SOFT_START_TRANSFER;
                    case UPD_SOFT_WAITING_TRANSFER:
                        return RES_DETAIL_CODE.INPROCESS_UPD_SOFT_WAITING_TRANSFER;
                    case UPD_SOFT_TRANSFER_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_UPD_SOFT_TRANSFER_CANCEL;
                    case GET_DEVICE_PARAMETER:
                        return RES_DETAIL_CODE.INPROCESS_GET_DEVICE_PARAMETER;
                    default:
                        return RES_DETAIL_CODE.NONE;
                }
            }
        }
    }

    /**
     * Generic busy check for a cancel request. cancelCtlState is the state the cancel is aimed at.
     */
    private RES_DETAIL_CODE checkResErrorInprocessCancel(CtlState cancelCtlState) {
        switch (bleState) {
            case INPROCESS_OFF:
                return RES_DETAIL_CODE.INPROCESS_BLE_FUNCTION_OFF;
            case INPROCESS_ON:
                return RES_DETAIL_CODE.INPROCESS_BLE_FUNCTION_ON;
            default: {
                // This must stay after the bleState check and before the switch. Cancelling the
                // operation that is currently running is allowed, so the state equal to
                // cancelCtlState is never reported as busy. A BLE in-process state still blocks,
                // even for the matching state.
                if (ctlState == cancelCtlState) {
                    return RES_DETAIL_CODE.NONE;
                }
                switch (ctlState) {
                    case REGISTER_VEHICLE:
                        return RES_DETAIL_CODE.INPROCESS_REGISTER_VEHICLE;
                    case INITIALIZING:
                        return RES_DETAIL_CODE.INPROCESS_INITIALIZING;
                    case DOWNLOAD_KEY:
                        return RES_DETAIL_CODE.INPROCESS_DOWNLOAD_KEY;
                    case DOWNLOAD_KEY_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_DOWNLOAD_KEY_CANCEL;
                    case REGISTER_VEHICLE_VDP_SENDING:
                        return RES_DETAIL_CODE.INPROCESS_REGISTER_VEHICLE_VDP_SENDING;
                    case REGISTER_VEHICLE_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_REGISTER_VEHICLE_CANCEL;
                    case KEY_ROTATION:
                        return RES_DETAIL_CODE.INPROCESS_KEY_ROTATION;
                    case KEY_ROTATION_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_KEY_ROTATION_CANCEL;
                    case DEACTIVATE_KEY:
                        return RES_DETAIL_CODE.INPROCESS_DEACTIVATE_KEY;
                    case DEACTIVATE_KEY_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_DEACTIVATE_KEY_CANCEL;
                    case REMOTE_CONTROL:
                        return RES_DETAIL_CODE.INPROCESS_REMOTE_CONTROL;
                    case CUSTOMIZE:
                        return RES_DETAIL_CODE.INPROCESS_CUSTOMIZE;
                    case BLEIC_VERSION_CHECK:
                        return RES_DETAIL_CODE.INPROCESS_BLEIC_VERSION_CHECK;
                    case SYNC_KEY:
                        return RES_DETAIL_CODE.INPROCESS_SYNC_KEY;
                    case DELETE_FORCED_ALL_KEYS:
                        return RES_DETAIL_CODE.INPROCESS_DELETE_FORCED_ALL_KEYS;
                    case SYNC_LIST_KEY_INFO:
                        return RES_DETAIL_CODE.INPROCESS_SYNC_LIST_KEY_INFO;
                    case UPD_SOFT_START_TRANSFER:
                        return RES_DETAIL_CODE.INPROCESS_UPD_SOFT_START_TRANSFER;
                    case UPD_SOFT_WAITING_TRANSFER:
                        return RES_DETAIL_CODE.INPROCESS_UPD_SOFT_WAITING_TRANSFER;
                    case UPD_SOFT_TRANSFER:
                        return RES_DETAIL_CODE.INPROCESS_UPD_SOFT_TRANSFER;
                    case UPD_SOFT_TRANSFER_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_UPD_SOFT_TRANSFER_CANCEL;
                    case GET_DEVICE_PARAMETER:
                        return RES_DETAIL_CODE.INPROCESS_GET_DEVICE_PARAMETER;
                    default:
                        return RES_DETAIL_CODE.NONE;
                }
            }
        }
    }

    /**
     * Busy check for a firmware transfer. A BLE in-process state still wins. Of the control
     * states, only those at ordinals 2 and 19 to 22 block; every other state passes.
     */
    private RES_DETAIL_CODE checkResErrorInprocessFwTransfer() {
        switch (bleState) {
            case INPROCESS_OFF:
                return RES_DETAIL_CODE.INPROCESS_BLE_FUNCTION_OFF;
            case INPROCESS_ON:
                return RES_DETAIL_CODE.INPROCESS_BLE_FUNCTION_ON;
            default: {
// プロセス中以外
                // switch on the ordinal of the current CtlState
                switch (ctlState.ordinal()) {
                    case 2:
                        return RES_DETAIL_CODE.INPROCESS_INITIALIZING;
                    case 19:
                        return RES_DETAIL_CODE.INPROCESS_UPD_SOFT_START_TRANSFER;
                    case 20:
                        return RES_DETAIL_CODE.INPROCESS_UPD_SOFT_WAITING_TRANSFER;
                    case 21:
                        return RES_DETAIL_CODE.INPROCESS_UPD_SOFT_TRANSFER;
                    case 22:
                        return RES_DETAIL_CODE.INPROCESS_UPD_SOFT_TRANSFER_CANCEL;
                    default:
                        return RES_DETAIL_CODE.NONE;
                }
            }
        }
    }

    /**
     * Only INITIALIZING blocks here. bleState is not consulted, so BLE in-process states pass.
     */
    private RES_DETAIL_CODE checkResErrorInprocessNoNotify() {
        switch (ctlState) {
            case INITIALIZING:
                return RES_DETAIL_CODE.INPROCESS_INITIALIZING;
            default:
                return RES_DETAIL_CODE.NONE;
        }
    }

    /**
     * Full busy check: BLE in-process states first, then every listed control state. Any other
     * control state returns NONE.
     */
    private RES_DETAIL_CODE checkResErrorInprocessNormal() {
        switch (bleState) {
            case INPROCESS_OFF:
                return RES_DETAIL_CODE.INPROCESS_BLE_FUNCTION_OFF;
            case INPROCESS_ON:
                return RES_DETAIL_CODE.INPROCESS_BLE_FUNCTION_ON;
            default: {
// プロセス中以外
                switch (ctlState) {
                    case REGISTER_VEHICLE:
                        return RES_DETAIL_CODE.INPROCESS_REGISTER_VEHICLE;
                    case INITIALIZING:
                        return RES_DETAIL_CODE.INPROCESS_INITIALIZING;
                    case DOWNLOAD_KEY:
                        return RES_DETAIL_CODE.INPROCESS_DOWNLOAD_KEY;
                    case DOWNLOAD_KEY_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_DOWNLOAD_KEY_CANCEL;
                    case REGISTER_VEHICLE_VDP_SENDING:
                        return RES_DETAIL_CODE.INPROCESS_REGISTER_VEHICLE_VDP_SENDING;
                    case REGISTER_VEHICLE_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_REGISTER_VEHICLE_CANCEL;
                    case KEY_ROTATION:
                        return RES_DETAIL_CODE.INPROCESS_KEY_ROTATION;
                    case KEY_ROTATION_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_KEY_ROTATION_CANCEL;
                    case DEACTIVATE_KEY:
                        return RES_DETAIL_CODE.INPROCESS_DEACTIVATE_KEY;
                    case DEACTIVATE_KEY_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_DEACTIVATE_KEY_CANCEL;
                    case REMOTE_CONTROL:
                        return RES_DETAIL_CODE.INPROCESS_REMOTE_CONTROL;
                    case CUSTOMIZE:
                        return RES_DETAIL_CODE.INPROCESS_CUSTOMIZE;
                    case BLEIC_VERSION_CHECK:
                        return RES_DETAIL_CODE.INPROCESS_BLEIC_VERSION_CHECK;
                    case SYNC_KEY:
                        return RES_DETAIL_CODE.INPROCESS_SYNC_KEY;
                    case DELETE_FORCED_ALL_KEYS:
                        return RES_DETAIL_CODE.INPROCESS_DELETE_FORCED_ALL_KEYS;
                    case SYNC_LIST_KEY_INFO:
                        return RES_DETAIL_CODE.INPROCESS_SYNC_LIST_KEY_INFO;
                    case UPD_SOFT_START_TRANSFER:
                        return RES_DETAIL_CODE.INPROCESS_UPD_SOFT_START_TRANSFER;
                    case UPD_SOFT_WAITING_TRANSFER:
                        return RES_DETAIL_CODE.INPROCESS_UPD_SOFT_WAITING_TRANSFER;
                    case UPD_SOFT_TRANSFER:
                        return RES_DETAIL_CODE.INPROCESS_UPD_SOFT_TRANSFER;
                    case UPD_SOFT_TRANSFER_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_UPD_SOFT_TRANSFER_CANCEL;
                    case GET_DEVICE_PARAMETER:
                        return RES_DETAIL_CODE.INPROCESS_GET_DEVICE_PARAMETER;
                    default:
                        return RES_DETAIL_CODE.NONE;
                }
            }
        }
    }

    /**
     * Same order as checkResErrorInprocessNormal, with a per-key check added at the end.
     */
    private RES_DETAIL_CODE checkResErrorInprocessNormalDA(String keyInfoId) {
        switch (bleState) {
            case INPROCESS_OFF:
                return RES_DETAIL_CODE.INPROCESS_BLE_FUNCTION_OFF;
            case INPROCESS_ON:
                return RES_DETAIL_CODE.INPROCESS_BLE_FUNCTION_ON;
            default: {
// プロセス中以外
                switch (ctlState) {
                    case REGISTER_VEHICLE:
                        return RES_DETAIL_CODE.INPROCESS_REGISTER_VEHICLE;
                    case INITIALIZING:
                        return RES_DETAIL_CODE.INPROCESS_INITIALIZING;
                    case DOWNLOAD_KEY:
                        return RES_DETAIL_CODE.INPROCESS_DOWNLOAD_KEY;
                    case DOWNLOAD_KEY_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_DOWNLOAD_KEY_CANCEL;
                    case REGISTER_VEHICLE_VDP_SENDING:
                        return RES_DETAIL_CODE.INPROCESS_REGISTER_VEHICLE_VDP_SENDING;
                    case REGISTER_VEHICLE_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_REGISTER_VEHICLE_CANCEL;
                    case KEY_ROTATION:
                        return RES_DETAIL_CODE.INPROCESS_KEY_ROTATION;
                    case KEY_ROTATION_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_KEY_ROTATION_CANCEL;
                    case DEACTIVATE_KEY:
                        return RES_DETAIL_CODE.INPROCESS_DEACTIVATE_KEY;
                    case DEACTIVATE_KEY_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_DEACTIVATE_KEY_CANCEL;
                    case REMOTE_CONTROL:
                        return RES_DETAIL_CODE.INPROCESS_REMOTE_CONTROL;
                    case CUSTOMIZE:
                        return RES_DETAIL_CODE.INPROCESS_CUSTOMIZE;
                    case BLEIC_VERSION_CHECK:
                        return RES_DETAIL_CODE.INPROCESS_BLEIC_VERSION_CHECK;
                    case SYNC_KEY:
                        return RES_DETAIL_CODE.INPROCESS_SYNC_KEY;
                    case DELETE_FORCED_ALL_KEYS:
                        return RES_DETAIL_CODE.INPROCESS_DELETE_FORCED_ALL_KEYS;
                    case SYNC_LIST_KEY_INFO:
                        return RES_DETAIL_CODE.INPROCESS_SYNC_LIST_KEY_INFO;
                    case UPD_SOFT_START_TRANSFER:
                        return RES_DETAIL_CODE.INPROCESS_UPD_SOFT_START_TRANSFER;
                    case UPD_SOFT_WAITING_TRANSFER:
                        return RES_DETAIL_CODE.INPROCESS_UPD_SOFT_WAITING_TRANSFER;
                    case UPD_SOFT_TRANSFER:
                        return RES_DETAIL_CODE.INPROCESS_UPD_SOFT_TRANSFER;
                    case UPD_SOFT_TRANSFER_CANCEL:
                        return RES_DETAIL_CODE.INPROCESS_UPD_SOFT_TRANSFER_CANCEL;
                    case GET_DEVICE_PARAMETER:
                        return RES_DETAIL_CODE.INPROCESS_GET_DEVICE_PARAMETER;
                    default:
                        // Reached only when bleState is not in process and no listed control state
                        // is active. INPROCESS_DA therefore never hides another in-process code.
                        if (KeyManagement.checkDAStateInprocess(keyInfoId)) {
                            return RES_DETAIL_CODE.INPROCESS_DA;
                        } else {
                            return RES_DETAIL_CODE.NONE;
                        }
                }
            }
        }
    }

    /**
     * 未初期化時のエラーチェック
     */
    private boolean checkResErrorNotInitialized() {
        // Returns true, meaning unusable, if ctlState is UNINITIALIZED or the app was destroyed.
        // It returns false only when neither holds.
        if (ctlState == CtlState.UNINITIALIZED) {
            return true;
        }

        if (isAppDestroy) {
            return true;

        }
        return false;

    }

    /**
     * Callback未設定時のエラーチェック
     */
    private boolean checkResErrorNotSetCtlInterface() {
        // Both callbacks must be set; either one being null reports the error.
        if (ctlDkLibInterface == null) {
            return true;
        }
        if (dKLibInterface == null) {
            return true;
        }
        return false;

    }

    /**
     * 他車に接続中のエラーチェック
     */
    private boolean checkResErrorOtherVehicleConnected(@NonNull String keyInfoId) {
        // The key matching keyInfoId is skipped even if it is connected. The loop returns true at
        // the first other key with bleConnectFlg set. An empty key list gives false.
        for (KeyManagement.MyKeyInfoInside keyInside : KeyManagement.getInsideKeys()) {
            if (keyInside.keyInfoId.equals(keyInfoId)) {
            } else if (keyInside.bleConnectFlg) {
                return true;
            }
        }
        return false;

    }

    private RES_DETAIL_CODE checkVehicleTransferProcessing(String keyInfoId) {
        // Any positive count blocks the caller; zero or a negative count returns NONE.
        if (KeyManagement.getVehicleTransferProcessingCnt(keyInfoId) > 0) {
            return RES_DETAIL_CODE.INPROCESS_VEHICLE_TRANSFER;
        }
        return RES_DETAIL_CODE.NONE;
    }

    private void clearErr7000LogAddCounter() {
        DebugLog.out("DKLib", "clearErr7000LogAddCounter called");
        synchronized (lockObj) {
            // The reset and the log both happen inside the lock, so the logged value is the one
            // just stored.
            err7000LogAddCounter = 0;
            DebugLog.out("DKLib", "err7000LogAddCounter = " + err7000LogAddCounter);
        }
    }

    /**
     * ログ送信間隔設定時の日単位の曜日設定、NONEはログ送信しない
     */
    public enum DayOfWeek {
        /** 送信無効 */
        NONE("NONE"),
        /** 毎日 */
        EVERY_DAY("EVERY_DAY"),
        /** 毎週月曜日 */
        EVERY_MONDAY("EVERY_MONDAY"),
        /** 毎週火曜日 */
        EVERY_TUESDAY("EVERY_TUESDAY"),
        /** 毎週水曜日 */
        EVERY_WEDNESDAY("EVERY_WEDNESDAY"),
        /** 毎週木曜日 */
        EVERY_THURSDAY("EVERY_THURSDAY"),
        /** 毎週金曜日 */
        EVERY_FRIDAY("EVERY_FRIDAY"),
        /** 毎週土曜日 */
        EVERY_SATURDAY("EVERY_SATURDAY"),
        /** 毎週日曜日 */
        EVERY_SUNDAY("EVERY_SUNDAY");

        /** enum表記に対応する文字列 */
        private final String text;

        /**
         * コンストラクタ
         *
         * @aco.traceable
         * @param text enum表記に対応する文字列
         */
        DayOfWeek(String text) {
            // Each text equals the constant's name. NONE turns log sending off.
            this.text = text;
        }

        /**
         * enumの値を文字列として取得する
         *
         * @aco.traceable
         * @return enumに対応する文字列
         */
        public String getString(){
            return text;
        }
    }
;

    /**
     * Pairs the result code with its detail code for public requests.
     */
    // Function call result
    /**
     * Inner, non-static class, so each Result is tied to a DKLib instance. The constructor is
     * package-private, so only library code creates results.
     */
	/**
	 * An inner (non-static) class, so every instance holds a reference to its enclosing DKLib. The
	 * constructor is package-private, so only this package creates results.
	 */
    /**
     * 実行結果クラス
     *
     * <p>実行結果を保持する。</p>
     */
    /**
     * A Result holds an overall code plus a detail code. The detail is NONE unless a check
     * supplies one. Only DKLib code can construct it, because the constructor is package-private
     * and the class is an inner class.
     */
    /**
     * DKLib返却用クラス
     */
    /**
     * Inner non-static class, so every Result belongs to a DKLib instance. Its constructor is
     * package-private, so only this package creates results.
     */
    /**
     * The constructors of this and the other Result classes are package-private. Code outside
     * jp.co.brivovik.dklib can read results but not build them, and each instance still needs an
     * enclosing DKLib.
     */
    public class Result {
        /** 実行結果コード */
        RES_RESULT_CODE result;
        /** 実行結果詳細 */
        RES_DETAIL_CODE detail;

        /**
         * コンストラクタ
         *
         * @aco.traceable
         * @param result 実行結果コード
         * @param detail 実行結果詳細
         */
        Result(RES_RESULT_CODE result, RES_DETAIL_CODE detail) {
            this.result = result;
            this.detail = detail;
        }

        /**
         * 詳細コードを取得する
         *
         * @aco.traceable
         * @return 詳細コード
         */
        public RES_DETAIL_CODE detail() {
            return detail;
        }

        /**
         * 実行結果コードを取得する
         *
         * @aco.traceable
         * @return 実行結果コード
         */
        public RES_RESULT_CODE result() {
            return result;
        }
    }

    /**
     * Single instance guarded by lockObj, which also guards err7000LogAddCounter. Only the first
     * caller's context is kept, and later context arguments are ignored.
     */
    public static synchronized DKLib getInstance(@NonNull Context context) {
        synchronized (lockObj) {
            if (DKLibINSTANCE == null) {
                DKLibINSTANCE = new DKLib(context);
            }
            return DKLibINSTANCE;
        }
    }

    /**
     * Force-cancels whichever operation the current state belongs to, then the always-running
     * vibration and battery alarm controllers and any log send. It notifies the app, then
     * disconnects every BLE-connected key before stopping the service.
     */
    private void destroyEventNotification2() {
        switch (ctlState) {
            case REGISTER_VEHICLE:
            case REGISTER_VEHICLE_VDP_SENDING:
            case REGISTER_VEHICLE_CANCEL:
                registerVehicleCtl.cancelForced();
                break;
            case DOWNLOAD_KEY:
            case DOWNLOAD_KEY_CANCEL:
                downloadKeyCtl.cancelForced();
                break;
            case KEY_ROTATION:
            case KEY_ROTATION_CANCEL:
                keyRotationCtl.cancelForced();
                break;
            case DEACTIVATE_KEY:
            case DEACTIVATE_KEY_CANCEL:
                deactivateKeyCtl.cancelForced();
                break;
            case REMOTE_CONTROL:
                remoteControlCtl.cancelForced();
                break;
            case SYNC_KEY:
                syncKeyCtl.cancelForced();
                break;
            case DELETE_FORCED_ALL_KEYS:
                deleteForcedAllKeysCtl.cancelForced();
                break;
            case SYNC_LIST_KEY_INFO:
                syncListKeyInfoCtl.cancelForced();
                break;
            case BLEIC_VERSION_CHECK:
                bleIcVersionCheckCtl.cancelForced();
                break;
            case CUSTOMIZE:
                customizeCtl.cancelForced();
                break;
            case UPD_SOFT_START_TRANSFER:
            case UPD_SOFT_WAITING_TRANSFER:
            case UPD_SOFT_TRANSFER:
            case UPD_SOFT_TRANSFER_CANCEL:
                bleUpdSoftTransferCtl.cancelForced();
                break;
            case GET_DEVICE_PARAMETER:
                getDeviceParameterCtl.cancelForced();
                break;
            default:
                break;
        }

        vibrationInfoCtl.cancelForced();
        batteryLowAlarmCtl.cancelForced();

        if (logSendState == LogSendState.LOG_SENDING) {
            DKLogRegstration.cancelForced();
        }
        if (ctlDkLibInterface != null) {
            ctlDkLibInterface.ctl_AppDestroy();
        }

        // BLE通信転送のアドバタイズ停止
        dKVehicleCom.stopAdvertise();

        // 切断指示
        disconnectReqDataTbl.clear();
        // Only keys currently flagged as BLE-connected are queued for disconnect.
        for (KeyManagement.MyKeyInfoInside keyInfoInside: KeyManagement.getInsideKeys()) {
            if (keyInfoInside.bleConnectFlg) {
                DKLib.DisconnectReqData disconnectReqData
                        = new DKLib.DisconnectReqData(keyInfoInside.connectInfo, (byte)keyInfoInside.deviceIndex);
                disconnectReqDataTbl.add(disconnectReqData);
            }
        }
        if (disconnectReqDataTbl.size() > 0) {
            // The first entry is sent at once. Later entries are sent from bleDisconnectReqSend,
            // which starts at index 1, 500 ms apart.
            Common.Result result = dKVehicleCom.sendMsgBleDisconnectReq(disconnectReqDataTbl.get(0).fobid, disconnectReqDataTbl.get(0).deviceIndex, (byte)0xff);
            DebugLog.out("DKLib", "destroyEventNotification():sendMsgBleDisconnectReq result=" + result.ret + ",detail=" + result.detail);
            if (disconnectReqDataTbl.size() > 1) {
                // ２台以上一括切断指示の場合
                disconnectReqDataSendIndex = 1;
                disconnectReqDataSendHandler.postDelayed(bleDisconnectReqSend, 500);
            } else {
                // 1台切断の場合は、全台へ切断指示済
                handler.postDelayed(() -> stopBleServiceAfterDisconnect(), 500);
            }
        } else {
            // 接続済アクセサリー無し
            handler.postDelayed(() -> stopBleServiceWithoutConnection(), 500);
        }
    }

    /**
     * This does the same as stopBleServiceWithoutConnection. Both stop the BLE service and then
     * resume beacon monitoring.
     */
    private void stopBleServiceAfterDisconnect() {
        dKVehicleCom.bleStopService();
        startBeaconMonitoring();
    }

    private void stopBleServiceWithoutConnection() {
        dKVehicleCom.bleStopService();
        startBeaconMonitoring();
    }

    public static void ctl_LogRegistration(String logKeyInfoId, String itemCode, String errorCode, String addCode1, String addCode2) {

        DebugLog.out("DKLib", "ctl_LogRegistration():Called keyInfoId=" + logKeyInfoId + ", action=" + itemCode + ", status=" + errorCode + ", partsCode=" + addCode1 + ", mainCauseCode=" + addCode2);

        String vin = "";
        String keyKind = "";
        KeyManagement.MyKeyInfoInside insideKey = KeyManagement.getInsideKey(logKeyInfoId);
        if (insideKey != null) {
            vin = insideKey.keyInfo.getVehicleId();

            KeyKind kind = insideKey.keyKind;
            // LIMITED and a null kind are both logged as "LUK". An unknown keyInfoId leaves vin
            // and keyKind empty.
            keyKind = (kind == KeyKind.OWNER ? "OWNER" : (kind == KeyKind.MAAS_OWNER ? "MAAS_OWNER" : "LUK"));
        }
        // The argument order is addCode2 before addCode1.
        DKLogRegstration.addLogRegistration(vin, logKeyInfoId, keyKind, itemCode, errorCode, "CUSTOM", addCode2, addCode1);
    }

    private void destruction() {

        DebugLog.out("DKLib", "destruction():call");
        SelroTiaLog.stop();
        // The receiver is unregistered only if it was created.
        if (m_HomeButtonReceive != null) {
            context.unregisterReceiver(m_HomeButtonReceive);
        }
    }

    /**
     * Runs at most one held process per call, and only while idle. The head entry is removed even
     * when its kind is not handled, so an unknown entry cannot block the queue.
     */
    private void executeHoldProcess() {
        if (checkStateIdle()) {
            if (holdProcessList.size() == 0) {
                return;
            }
            switch (holdProcessList.get(0)) {
                case SYNC_LIST_KEY_INFO:
                    handler.post(() -> runSyncListKeyInfo());
                    // The state is set now, before the posted task runs, so a second call sees a
                    // non-idle state and does not start another entry.
                    setCtlState(CtlState.SYNC_LIST_KEY_INFO);
                    break;
                default:
                    break;
            }
            holdProcessList.remove(0);
        }
    }

    /**
     * Key info update broadcasts from the device agent arrive through LocalBroadcastManager, so
     * they are received only within this app process.
     */
    private void fcmRegisterReceivers() {
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(keyInfoNotification,
                        new IntentFilter(SelroTiaIntentType.KEY_INFO_UPDATE.getIntentName()));
    }

    // エラー7000ログの追加回数が上限(10回)未満なら加算してtrueを返す
    private boolean incrementErr7000LogAddCounter() {
        DebugLog.out("DKLib", "incrementErr7000LogAddCounter called");
        synchronized (lockObj) {
            if (err7000LogAddCounter < 10) {
                err7000LogAddCounter = err7000LogAddCounter + 1;
                DebugLog.out("DKLib", "err7000LogAddCounter = " + err7000LogAddCounter);
                return true;
            }
            return false;
        }
    }

    /**
     * Resets each key's runtime connection and processing flags to their idle values before
     * re-registering its double-authentication info.
     */
    private void initMyKeyInfoInside() {
        for (KeyManagement.MyKeyInfoInside inside : KeyManagement.getInsideKeys()) {
            inside.isSyncing = false;
            inside.bleConnectFlg = false;
            inside.vehicleInfoRcvFlag = false;
            inside.isBleLinkStatusConnectNotified = false;
            inside.isVDPSending = false;
            inside.daState = DAState.IDLE;
            inside.vehicleTransferProcessingCnt = 0;
            inside.apply();
            addDoubleAuthenticationInfo(inside.keyInfoId);
        }
    }

    private void runDeactivateKeyStart(String deactivateKeyDiagKeyInfoId) {
        // The key ID is kept on the instance before the controller starts, so later steps can
        // refer to the key being deactivated.
        this.deactivateKeyDiagKeyInfoId = deactivateKeyDiagKeyInfoId;
        deactivateKeyCtl.start(deactivateKeyDiagKeyInfoId);
    }

    private void setConfigurePullMode() {
        DebugLog.out("DKLib", "configurePullMode set");
        daLibControl.configurePullMode(30, 60, true, 60, configurePullModeInterface, 2000);
    }

    /**
     * Unlike runInitialize, this does not clear isAppDestroy or stop beacon monitoring.
     */
    private void startInitialSelroTia(InitializationConfig config, Intent notifyIntent) {
        daLibControl.initialSelroTia(config);
        this.notifyIntent = notifyIntent;
    }

    /**
     * With initSelroTia, the initialization result is not reported here. Without it, success is
     * reported at once, and link-up is replayed for keys already connected so the app sees their
     * current state.
     */
    private void runInitialize(Intent notifyIntent, boolean initSelroTia, InitializationConfig config) {
        isAppDestroy = false;
        this.notifyIntent = notifyIntent;
        BeaconReceiverService.stopMonitoringAll();
        BeaconReceiverService.deleteNotification();
        if (initSelroTia) {
            daLibControl.initialSelroTia(config);
        } else {
            advStartChk();
            setCtlState(CtlState.IDLE);
            // Log-send checking starts after 60000 ms.
            logSendCheckTimerStart(60000);
            dKLibInterface.initializationResult(NOT_RESULT_CODE.SUCCESS, NOT_DETAIL_CODE.NONE);
            for (KeyManagement.MyKeyInfoInside inside : KeyManagement.getInsideKeys()) {
                if (inside.bleConnectFlg) {
                    dKLibInterface.bleLinkStatus(inside.keyInfoId, true, OperationMode.NORMAL);
                }
            }
        }
    }

    private void runLogTransferStart() {
        clearErr7000LogAddCounter();
        DKLogRegstration.logTransferStart();
    }

    /**
     * Retries are routed only in these three states. In any other state the retry data is dropped.
     */
    private void runRcMsgSendRetry(String retryData) {
        switch (ctlState) {
            case REMOTE_CONTROL:
                remoteControlCtl.rcMsgSendRetry(retryData);
                break;
            case CUSTOMIZE:
                customizeCtl.rcMsgSendRetry(retryData);
                break;
            case UPD_SOFT_START_TRANSFER:
                bleUpdSoftTransferCtl.rcMsgSendRetry(retryData);
                break;
            default:
                break;
        }
    }

    private void notifySendGeneralSPhoneDataResult(Common.Result result, String vin, String keyInfoId, String keyKind) {
        if (result.ret) {
            dKLibInterface.sendGeneralSPhoneDataResult(NOT_RESULT_CODE.SUCCESS, NOT_DETAIL_CODE.NONE);
        } else {
            // The failure is logged before the app is notified.
            DKLogRegstration.addLogRegistration(vin, keyInfoId, keyKind, "Send General Phone Data", "ERROR", "CUSTOM", "8947", "54");
            dKLibInterface.sendGeneralSPhoneDataResult(NOT_RESULT_CODE.FAILURE_SEND_GENERAL_SPHONE_DATA,
                    NOT_DETAIL_CODE.SEND_GENERAL_SPHONE_DATA_VEHICLE_SEND);
        }
    }

    /**
     * Unlike destroy, this disconnects every stored key, whether connected or not.
     */
    private void runSetBleFunctionOff() {
        dKVehicleCom.stopAdvertise();
        // A disconnect chain still pending from an earlier call is cancelled before the table and
        // index are reset.
        disconnectReqDataSendHandler.removeCallbacks(getBleDisconnectReqSend);
        // 全台へ切断指示
        disconnectReqDataTbl.clear();
        for (KeyManagement.MyKeyInfoInside inside : KeyManagement.getInsideKeys()) {
            DisconnectReqData data = new DisconnectReqData(inside.connectInfo, (byte) inside.deviceIndex);
            disconnectReqDataTbl.add(data);
        }
        if (disconnectReqDataTbl.size() > 0) {
            Common.Result result = dKVehicleCom.sendMsgBleDisconnectReq(disconnectReqDataTbl.get(0).fobid,
                    disconnectReqDataTbl.get(0).deviceIndex, (byte)0xff);
            DebugLog.out("DKLib",
                    "setBleFunctionOff():sendMsgBleDisconnectReq result=" + result.ret + ",detail=" + result.detail);
            if (disconnectReqDataTbl.size() > 1) {
                disconnectReqDataSendIndex = 1;
                // Remaining keys go out 500 ms apart from getBleDisconnectReqSend, starting at
                // index 1.
                disconnectReqDataSendHandler.postDelayed(getBleDisconnectReqSend, 500);
            } else {
                DebugLog.out("DKLib", "setBleFunctionOff():Stop GattServer Service Timer Start");
                // With a single key, the service stops 2000 ms after its disconnect request. Index
                // -1 and the cleared table mark that no chain is active.
                stopServiceHandler.postDelayed(stopServiceTimer, 2000);
                disconnectReqDataSendIndex = -1;
                disconnectReqDataTbl.clear();
            }
        } else {
            // With no keys at all, the service stops without delay.
            stopServiceHandler.post(stopServiceTimer);
        }
    }

    private void runSetBleFunctionOn() {
        dKVehicleCom.bleStartService();
        // setBleFunctionOnEnd runs 500 ms after the service start request.
        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBleFunctionOnEnd();
            }
        }, 500);
    }

    // 設定された曜日・時刻から次回のログ転送予定日時を算出して保存する
    private void logTransferSetDate() {
        // Computes the next scheduled log transfer from the configured weekday, hour and minute,
        // then stores it. NONE clears the stored schedule.
        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        Calendar calendar = (Calendar) now.clone();
        DKSettings.LogTransferSetting logTransferTime = DKSettings.getLogTransferTime();
        DayOfWeek dayOfWeek = logTransferTime.dayOfWeek;
        if (dayOfWeek == DayOfWeek.NONE) {
            DKSettings.setLogTransferSchedule(null);
            return;
        }
        if (dayOfWeek != DayOfWeek.EVERY_DAY) {
            int targetDay;
            switch (dayOfWeek) {
                case EVERY_SUNDAY:
                    targetDay = Calendar.SUNDAY;
                    break;
                case EVERY_MONDAY:
                    targetDay = Calendar.MONDAY;
                    break;
                case EVERY_TUESDAY:
                    targetDay = Calendar.TUESDAY;
                    break;
                case EVERY_WEDNESDAY:
                    targetDay = Calendar.WEDNESDAY;
                    break;
                case EVERY_THURSDAY:
                    targetDay = Calendar.THURSDAY;
                    break;
                case EVERY_FRIDAY:
                    targetDay = Calendar.FRIDAY;
                    break;
                case EVERY_SATURDAY:
                    targetDay = Calendar.SATURDAY;
                    break;
                default:
                    targetDay = 0;
                    break;
            }
            // Moves to the target weekday within the current Sunday-first week, using
            // Calendar.SUNDAY=1 through SATURDAY=7. For example, on a Wednesday (4) with target
            // Monday (2), this adds -2 days, which lands on this week's Monday, possibly in the
            // past.
            calendar.add(Calendar.DATE, targetDay - calendar.get(Calendar.DAY_OF_WEEK));
        }
        calendar.set(Calendar.HOUR_OF_DAY, logTransferTime.hour);
        calendar.set(Calendar.MINUTE, logTransferTime.minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Seconds and milliseconds are zeroed on both sides, so a slot set to the current minute
        // counts as not after now and moves to the next occurrence.
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        // A slot at or before now moves one period ahead: 1 day for EVERY_DAY, otherwise 7 days.
        // In the Wednesday-to-Monday example, this gives next week's Monday.
        if (!calendar.after(now)) {
            if (logTransferTime.dayOfWeek == DayOfWeek.EVERY_DAY) {
                calendar.add(Calendar.DATE, 1);
            } else {
                calendar.add(Calendar.DATE, 7);
            }
        }
        DKSettings.setLogTransferSchedule(calendar);
    }

    /**
     * Sends disconnect requests only to keys not flagged as connected, so they reconnect.
     * Connected keys are left alone.
     */
    private void reConnectBle() {
        dKVehicleCom.stopAdvertise();
        // 未接続の車両へ再接続のための切断指示
        reconnectReqDataTbl.clear();
        for (KeyManagement.MyKeyInfoInside inside : KeyManagement.getInsideKeys()) {
            if (!inside.bleConnectFlg) {
                DisconnectReqData data = new DisconnectReqData(inside.connectInfo, (byte) inside.deviceIndex);
                reconnectReqDataTbl.add(data);
            }
        }
        if (reconnectReqDataTbl.size() > 0) {
            Common.Result result = dKVehicleCom.sendMsgBleDisconnectReq(reconnectReqDataTbl.get(0).fobid,
                    reconnectReqDataTbl.get(0).deviceIndex, (byte)0xff);
            DebugLog.out("DKLib",
                    "reConnectBle():sendMsgBleDisconnectReq result=" + result.ret + ",detail=" + result.detail);
            if (reconnectReqDataTbl.size() > 1) {
                reconnectReqDataSendIndex = 1;
                // Remaining keys go out 500 ms apart, starting at index 1.
                reconnectReqDataSendHandler.postDelayed(getBleReconnectReqSend, 500);
            } else {
                DebugLog.out("DKLib", "reConnectBle():Ble reconnect for 1 car\uff0cset needReConnectBle to false");
                DebugLog.out("DKLib", "reConnectBle():Ble reconnect end\uff0cset needReConnectBle to false");
                // With a single key, the reconnect request is complete once this one disconnect is
                // sent, so the reconnect flag is cleared here.
                dKVehicleCom.setReconnectBle(false);
                reconnectReqDataSendIndex = -1;
                reconnectReqDataTbl.clear();
            }
        }
    }

    /**
     * The app is notified only when a stored key matches keyInfoId. An unknown ID updates nothing
     * and sends no notification.
     */
    private void replenishedTokenNumberUpdate(int availableTokenNumber, String keyInfoId) {
        DebugLog.out("DKLib", "replenishedTokenNumberUpdate():availableTokenNumber=" + availableTokenNumber + ", keyInfoId=" + keyInfoId);
        for (KeyManagement.MyKeyInfoInside inside : KeyManagement.getInsideKeys()) {
            if (inside.keyInfoId.equals(keyInfoId)) {
                KeyManagement.setAvailableTokenNumber(inside.keyInfoId, availableTokenNumber);
                dKLibInterface.keyInfoChangedAll(KeyManagement.getAllKeyInfos());
            }
        }
    }

    /**
     * Same matching rule as replenishedTokenNumberUpdate, but the max expiry is stored as well.
     */
    private void replenishedTokenUpdate(int availableTokenNumber, String maxExpiry, String keyInfoId) {
        DebugLog.out("DKLib",
                "replenishedTokenUpdate():availableTokenNumber=" + availableTokenNumber + ", maxExpiry=" + maxExpiry + ", keyInfoId=" + keyInfoId);
        for (KeyManagement.MyKeyInfoInside inside : KeyManagement.getInsideKeys()) {
            if (inside.keyInfoId.equals(keyInfoId)) {
                KeyManagement.setAvailableToken(inside.keyInfoId, availableTokenNumber, maxExpiry);
                dKLibInterface.keyInfoChangedAll(KeyManagement.getAllKeyInfos());
            }
        }
    }

    /**
     * As in every string-backed enum in this file, each text matches its constant name, so
     * getString() returns the same value as name(). Renaming a constant without changing its text
     * would make the two differ.
     */
    enum DAState {
        IDLE("IDLE"),
        INPROCESS_DA("INPROCESS_DA");

        private final String text;

        private DAState(final String text) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    /**
     * BLE機能OFF完了処理
     */
    private void setBleFunctionOffEnd() {
        DebugLog.out("DKLib", "setBleFunctionOffEnd():start");
        // The state is set to OFF before the result is sent, so the caller already sees OFF when
        // notified.
        setBleState(BleState.OFF);
        dKLibInterface.setBleFunctionOffResult(NOT_RESULT_CODE.SUCCESS, NOT_DETAIL_CODE.NONE);
    }

    /**
     * BLE機能ON完了処理
     */
    private void setBleFunctionOnEnd() {
        DebugLog.out("DKLib", "setBleFunctionOnEnd():start");
        setBleState(BleState.ON);
        dKLibInterface.setBleFunctionOnResult(NOT_RESULT_CODE.SUCCESS, NOT_DETAIL_CODE.NONE);
        // Advertising is checked only after the state is ON, because advStartChk() does nothing
        // otherwise.
        advStartChk();
    }

    /**
     * BeaconServiceを起動さるための処理
     */
    private void startBeaconMonitoring() {
        DebugLog.out("DKLib", "startBeacon():Start");
        startServiceHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Bluetooth ON
                if (bleState != BleState.ON) {
                    bleState = BleState.ON;
                }
                // Double-authentication state is reset to idle for all keys before the service is
                // started.
                KeyManagement.setDAStateIdleAll();
                // The service is started only if the OS Bluetooth setting is on. Beacon monitoring
                // is set up only when no control operation is running.
                if (!dKVehicleCom.checkBluetoothSettingOff()) {
                    dKVehicleCom.bleStartService();
                    DebugLog.out("DKLib", "startBeacon():ctlState=" + ctlState);
                    if (ctlState == CtlState.IDLE) {
                        // beacon監視開始
                        beaconRcvChk();
                    }
                }
            }
        }, 500);
    }

    /**
     * ビーコンサービスの起動
     */
    private void startBeaconReceiverService() {
        if (DKSettings.getUserNotification()) {
            //通知有効の場合
            if (beaconReceiverServiceIntent == null) {
                beaconReceiverServiceIntent = new Intent(context, BeaconReceiverService.class);
                context.startForegroundService(beaconReceiverServiceIntent);
            }
        }
    }

    /**
     * ブランクレシーバーサービスの起動
     */
    private void startBlankReceiverService() {
        if (!DKSettings.getUserNotification()) {
            //通知無効の場合
            if (blankReceiverServiceIntent == null) {
                blankReceiverServiceIntent = new Intent(context, BlankReceiverService.class);
                context.startForegroundService(blankReceiverServiceIntent);
            }
        }
    }

    private void stopBeaconReceiverService() {
        if (beaconReceiverServiceIntent != null) {
            context.stopService(beaconReceiverServiceIntent);
            // The intent is cleared so the service can be started again later.
            beaconReceiverServiceIntent = null;
        }
    }

    private void stopBlankReceiverService() {
        if (blankReceiverServiceIntent != null) {
            context.stopService(blankReceiverServiceIntent);
            blankReceiverServiceIntent = null;
        }
    }

    /**
     * Each keyInfoId is added once; a repeat call does nothing. New entries start with double
     * authentication enabled.
     */
    void addDoubleAuthenticationInfo(String keyInfoId) {
        boolean found = false;
        for (DoubleAuthenticationInfo dAInfo: doubleAuthenticationInfoList) {
            if (keyInfoId.equals(dAInfo.keyInfoId)) {
                found = true;
                break;
            }
        }
        if (!found) {
            // 物理(有効)キーID未登録の場合は追加
            DoubleAuthenticationInfo info = new DoubleAuthenticationInfo(keyInfoId);
            doubleAuthenticationInfoList.add(info);
        }
    }


    void bleLinkStatusConnectNotification(String keyInfoId, OperationMode operationMode) {
        DebugLog.out("DKLib", "bleLinkStatusConnectNotification():Start keyInfoId=" + keyInfoId + ", operationMode=" + operationMode.getString());
        KeyManagement.MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKey(keyInfoId);
        if (myKeyInfoInside != null) {
            DebugLog.out("DKLib", "bleLinkStatusConnectNotification():isVehicleConnectAccept=" + myKeyInfoInside.isVehicleConnectAccept + ",operationMode=" + operationMode.getString() + ",isBleLinkStatusConnectNotified=" + myKeyInfoInside.isBleLinkStatusConnectNotified);
            // Connect is reported only once per link. NEW_REGISTER mode skips the need for vehicle
            // connect acceptance.
            if ((myKeyInfoInside.isVehicleConnectAccept || operationMode == OperationMode.NEW_REGISTER) && !myKeyInfoInside.isBleLinkStatusConnectNotified) {
                // The control interface is optional, but dKLibInterface is always called.
                if (ctlDkLibInterface != null) {
                    ctlDkLibInterface.ctl_BleLinkStatus(keyInfoId, true, operationMode);
                }
                dKLibInterface.bleLinkStatus(keyInfoId, true, operationMode);
                KeyManagement.setBleLinkStatusConnectNotified(keyInfoId, true);
            }
        } else {
            DebugLog.out("DKLib", "bleLinkStatusConnectNotification():myKeyInfoInside is null");
        }
    }

    void bleLinkStatusDisconnectNotification(String keyInfoId, OperationMode operationMode) {
        DebugLog.out("DKLib", "bleLinkStatusDisconnectNotification():Start keyInfoId=" + keyInfoId + ", operationMode=" + operationMode.getString());
        KeyManagement.MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKey(keyInfoId);
        if (myKeyInfoInside != null) {
            DebugLog.out("DKLib", "bleLinkStatusDisconnectNotification():isBleLinkStatusConnectNotified=" + myKeyInfoInside.isBleLinkStatusConnectNotified);
            // Disconnect is reported only if a connect was reported, so the two always come in
            // pairs.
            if (myKeyInfoInside.isBleLinkStatusConnectNotified) {
                if (ctlDkLibInterface != null) {
                    ctlDkLibInterface.ctl_BleLinkStatus(keyInfoId, false, operationMode);
                }
                dKLibInterface.bleLinkStatus(keyInfoId, false, operationMode);
                KeyManagement.setBleLinkStatusConnectNotified(keyInfoId, false);
            }
        } else {
            DebugLog.out("DKLib", "bleLinkStatusDisconnectNotification():myKeyInfoInside is null");
        }
    }

    boolean checkErrorBluetoothSettingOff() {
        // With no vehicle component set, Bluetooth is treated as off, which counts as an error.
        if (dKVehicleCom != null) {
            return(dKVehicleCom.checkBluetoothSettingOff());
        } else {
            return true;
        }
    }

    boolean checkErrorNetwork() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

        // true means error. A missing active network, or one with neither Wi-Fi nor cellular
        // transport, counts as no network.
        if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {
            return false;
        } else {
            return true;
        }
    }

    void advStartChk(){

        // After the app is gone, beacon monitoring takes over from advertising; beaconRcvChk()
        // stops any advertising.
        if(isAppDestroy == true) {
            // アプリ終了済みの場合は広告を出さないようにする。
            DebugLog.out("DKLib", "advStartChk():isAppDestroy=" + isAppDestroy);
            beaconRcvChk();
        } else if (bleState != BleState.ON) {
            // Bluetooth OFFの場合は広告を出さないようにする。
            DebugLog.out("DKLib", "advStartChk():bleState=" + bleState);
        } else if (dKVehicleCom.checkBluetoothSettingOff()) {
            // OS側のBluetooth設定がOFFの場合は広告を出さないようにする。
            DebugLog.out("DKLib", "advStartChk():OS Bluetooth Setting Off");
        } else {
            // Advertising is needed only if at least one key has connect info, vehicle connect
            // acceptance and INSTALLED status. If none does, any running advertising is stopped.
            boolean validKeyFlag = false;
            ArrayList<KeyManagement.MyKeyInfoInside> myKeyInfoInsideList = KeyManagement.getInsideKeys();
            for (KeyManagement.MyKeyInfoInside myKeyInfoInside : myKeyInfoInsideList) {
                if (!myKeyInfoInside.connectInfo.isEmpty() && myKeyInfoInside.isVehicleConnectAccept && myKeyInfoInside.keyStatus == KeyStatus.INSTALLED) {
                    validKeyFlag = true;
                    break;
                }
            }
            DebugLog.out("DKLib", "advStartChk():validKeyFlag=" + validKeyFlag + ", checkStartAdvertising=" + dKVehicleCom.checkStartAdvertising());
            if (validKeyFlag) {
                // startAdvertise is not called again while advertising is already running.
                if (!dKVehicleCom.checkStartAdvertising()) {
                    // 広告が出ていない場合は広告開始する。
                    dKVehicleCom.startAdvertise("Passive");
                }
            } else {
                // 車両接続許諾しているキーがない場合は広告停止。
                dKVehicleCom.stopAdvertise();
            }
        }
    }

    /**
     * Beacon有効処理
     */
    void beaconRcvChk(){
        // Nothing is monitored unless BLE is ON. Monitoring is used only after the app has been
        // destroyed.
        if (bleState != BleState.ON) return;

        if (!isAppDestroy) {
            // アプリ中の場合はBeaconを監視しないようにする。
            DebugLog.out("DKLib", "beaconRcvChk():isAppDestroy=" + isAppDestroy);
        } else {
            // 広告を停止する。
            dKVehicleCom.stopAdvertise();

            // Beaconを監視しないようにする。(登録したキーは全て解除)
            BeaconReceiverService.stopMonitoringAll();

            ArrayList<KeyManagement.MyKeyInfoInside> myKeyInfoInsideList = KeyManagement.getInsideKeys();
            for (KeyManagement.MyKeyInfoInside myKeyInfoInside : myKeyInfoInsideList) {
                // 「無効化」以外の車両接続許諾IDすべて
                if (!myKeyInfoInside.connectInfo.isEmpty() && myKeyInfoInside.isVehicleConnectAccept && !myKeyInfoInside.bleConnectFlg && myKeyInfoInside.keyStatus == KeyStatus.INSTALLED) {
                    // Beacons are monitored only while user notification is on, the same setting
                    // under which the beacon service is started.
                    if (DKSettings.getUserNotification()) {
                        // 通知設定がON
                        String vehicleId = myKeyInfoInside.keyInfo.getVehicleId();
                        // Only 16-character vehicle IDs are used. For "0123456789ABCDEF", major
                        // comes from "89AB" and minor from "CDEF". A result of -1 from either
                        // conversion skips that key.
                        if (vehicleId.length() == 16) {
                            int major = Common.string2intForBeacon(vehicleId.substring(8, 12));
                            int minor = Common.string2intForBeacon(vehicleId.substring(12, 16));
                            if (major == -1 || minor == -1) {
                                DebugLog.out("DKLib", "beaconRcvChk():vehicleId convert error");
                            } else {
                                BeaconReceiverService.startMonitoring(myKeyInfoInside.keyInfoId, major, minor);
                            }
                        } else {
                            DebugLog.out("DKLib", "beaconRcvChk():vehicleId length error");
                        }
                    }
                }
            }
        }
    }



    /**
     * BLE-IC バージョンチェック要求
     *
     * @param keyInfoId 物理（有効）キーID
     * @param version   BLE IC バージョン
     * @return 処理結果
     */
    public Result ctl_BleIcVersionCheck(String keyInfoId, byte[] version) {
        String vehicleId;
        String diagKeyType;

        DebugLog.out("DKLib", "ctl_BleIcVersionCheck():Called");
        // lockObj is static, so requests from every DKLib instance are checked one at a time. The
        // order of the checks below decides which error a caller sees when several apply at once.
        synchronized (lockObj) {
            DebugLog.out("DKLib", "ctl_BleIcVersionCheck():Start processing");

            final KeyManagement.MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKey(keyInfoId);

            if (myKeyInfoInside != null) {
                vehicleId = myKeyInfoInside.keyInfo.getVehicleId();
                diagKeyType = Common.keyKind2DiagKeyType(myKeyInfoInside.keyKind);
            } else {
                // The key is unknown here, so the vehicle ID and key type are logged as empty
                // strings.
                DKLogRegstration.addLogRegistration("",keyInfoId,"","BLE-IC Update", "ERROR", "CUSTOM", "D604", "0D");
                return new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED);
            }

            // 「必須情報」チェック
            if ((version == null) || (version.length != 8)) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, diagKeyType,"BLE-IC Update", "ERROR", "CUSTOM", "D607", "0D");
                return new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_OUT_OF_RANGE);
            }

            // 「必要リソース」チェック
            if (checkResErrorNotSetCtlInterface()) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, diagKeyType,"BLE-IC Update", "ERROR", "CUSTOM", "D619", "04");
                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }

            if (checkResErrorNotInitialized()) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, diagKeyType,"BLE-IC Update", "ERROR", "CUSTOM", "D61C", "05");
                return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
            }

            // 「状態・内部状態チェック」
            RES_DETAIL_CODE res_detail = checkResErrorInprocessNormal();
            if (res_detail != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, diagKeyType,"BLE-IC Update", "ERROR", "CUSTOM", "D670", "05");
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, res_detail);
            }
            res_detail = checkVehicleTransferProcessing(keyInfoId);
            if (res_detail != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, diagKeyType,"BLE-IC Update", "ERROR", "CUSTOM", "D670", "05");
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, res_detail);
            }
            if (myKeyInfoInside.keyKind == KeyKind.MAAS_OWNER) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, diagKeyType,"BLE-IC Update", "ERROR", "CUSTOM", "D622", "40");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_MAAS_OWNER);
            }
            if (checkResErrorBleFunctionOff()) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, diagKeyType,"BLE-IC Update", "ERROR", "CUSTOM", "D61E", "11");
                return new Result(RES_RESULT_CODE.ERROR_BLE_FUNCTION_OFF, RES_DETAIL_CODE.NONE);
            }

            // 「リソース状態チェック」
            if (checkResErrorNotRegisterVehicle(myKeyInfoInside)) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, diagKeyType,"BLE-IC Update", "ERROR", "CUSTOM", "D614", "40");
                return new Result(RES_RESULT_CODE.ERROR_NOT_REGISTER_VEHICLE, RES_DETAIL_CODE.NONE);
            }
            if (checkResErrorKeyState(myKeyInfoInside.keyStatus, KeyStatus.INSTALLED)) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, diagKeyType,"BLE-IC Update", "ERROR", "CUSTOM", "D605", "0D");
                return new Result(RES_RESULT_CODE.ERROR_KEY_STATE, RES_DETAIL_CODE.NONE);
            }
            if (checkResErrorNotConnectVehicle(myKeyInfoInside)) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, diagKeyType,"BLE-IC Update", "ERROR", "CUSTOM", "D623", "60");
                return new Result(RES_RESULT_CODE.ERROR_NOT_CONNECT_VEHICLE, RES_DETAIL_CODE.NONE);
            }
            if (!myKeyInfoInside.vehicleInfoRcvFlag) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, diagKeyType,"BLE-IC Update", "ERROR", "CUSTOM", "D62A", "60");
                return new Result(RES_RESULT_CODE.ERROR_VEHICLE_CONNECTING, RES_DETAIL_CODE.NONE);
            }

            // 「内部状態変更」
            setCtlState(CtlState.BLEIC_VERSION_CHECK);

            // The check itself runs later on handler, so SUCCESS here means the request was
            // accepted, not that the check has finished.
            handler.post(() -> runBleIcVersionCheck(keyInfoId, version));
            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }


    private static final String TAG = "DKLib";

    /* Start BLE-IC software transfer */
    public Result ctl_BleUpdSoftStartTransfer(String keyId, byte[] data, int size) {

        // err only records which parameter check failed first. Any non-zero value leads to the
        // same PARAMETER_OUT_OF_RANGE result and log code D707.
        int err = 0;

        // This line is logged before the lock is taken and the next one after it. The gap between
        // the two shows how long the call waited on lockObj.
        DebugLog.out(TAG, "ctl_BleUpdSoftStartTransfer():Called");
        synchronized (lockObj) {

            DebugLog.out(TAG, "ctl_BleUpdSoftStartTransfer():Start processing");
            // Get my key information.
            KeyManagement.MyKeyInfoInside key = KeyManagement.getInsideKey(keyId);
            // The key is looked up first because keyID and kType for every later log entry come
            // from it. When no key is found, that log entry carries empty strings in their place.
            if (key == null) {

                //Add Operation History
                DKLogRegstration.addLogRegistration("",keyId,"","BLE-IC Update","ERROR","CUSTOM","D704","0D");
                return new Result(RES_RESULT_CODE.ERROR_PARAMETER,
                    RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED);
            }

            String keyID = key.keyInfo.getVehicleId();
            String kType = Common.keyKind2DiagKeyType(key.keyKind);
            // Parameter error check
            // Firmware data (null)
            if (data == null) {
                err = 1;
            }
            // Firmware data length is not 8
            else if (data.length != 8) {
                // Here data must be exactly 8 bytes. size is not compared with data.length; it is
                // only range-checked on its own.
                err = 2;
            }
            // File size is under 1
            else if (size < 1) {
                err = 3;
            }
            // File size exceeds 360448 bytes
            else if (size > 360448) {
                // 360448 is 352 × 1024 and is the inclusive upper bound for size: 360448 passes
                // and 360449 fails.
                err = 4;
            }

            // The checks from here on run in a fixed order and the first failure wins, each with
            // its own log code. Reordering them changes which error a caller sees when several
            // conditions apply at once.
            if (err != 0) {

                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D707","0D");
                return new Result(RES_RESULT_CODE.ERROR_PARAMETER,
                    RES_DETAIL_CODE.PARAMETER_OUT_OF_RANGE);
            }

            // Control interface not set
            if (checkResErrorNotSetCtlInterface()) {
                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D719","04");
                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }

            if (checkResErrorNotInitialized()) {
                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D71C","05");
                return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
            }

            {
                // In process of normal DA, other vehicle function
                RES_DETAIL_CODE detail = checkResErrorInprocessNormalDA(keyId);
                // Both this check and the vehicle transfer check below log D770, so the log alone
                // cannot tell them apart. The returned detail code can.
                if (detail != RES_DETAIL_CODE.NONE) {
                    //Add Operation History
                    DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D770","05");
                    return new Result(RES_RESULT_CODE.ERROR_INPROCESS, detail);
                }
                // In process of other vehicle’s function besides normal DA
                {
                    RES_DETAIL_CODE detail1 = checkVehicleTransferProcessing(keyId);
                    if (detail1 != RES_DETAIL_CODE.NONE) {
                        //Add Operation History
                        DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D770","05");
                        return new Result(RES_RESULT_CODE.ERROR_INPROCESS, detail1);
                    }
                }
            }

            //Developer Mode
            if (checkErrorDeveloperModeOn()) {

                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D736","01");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
            }

            //USB Debug Mode
            if (checkErrorDebugModeOn()) {
                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D7BF","01");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE,
                    RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
            }

            // MAAS owner key
            if (key.keyKind == KeyKind.MAAS_OWNER) {

                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D722","40");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE,
                    RES_DETAIL_CODE.IMPOSSIBLE_MAAS_OWNER);
            }

            // In the case that BLE available setting of local application is Off
            if (checkResErrorBleFunctionOff()) {
                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D71E","11");
                return new Result(RES_RESULT_CODE.ERROR_BLE_FUNCTION_OFF, RES_DETAIL_CODE.NONE);
            }

            // In state of not having vehicle registration
            if (checkResErrorNotRegisterVehicle(key)) {
                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D714","40");
                return new Result(RES_RESULT_CODE.ERROR_NOT_REGISTER_VEHICLE, RES_DETAIL_CODE.NONE);
            }

            // Key status and it is not a state where normal DA request is requested
            if (checkResErrorKeyState(key.keyStatus, KeyStatus.INSTALLED)) {
                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D705","0D");
                return new Result(RES_RESULT_CODE.ERROR_KEY_STATE, RES_DETAIL_CODE.NONE);
            }

            if (checkResErrorNotConnectVehicle(key)) {
                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D723","60");
                return new Result(RES_RESULT_CODE.ERROR_NOT_CONNECT_VEHICLE, RES_DETAIL_CODE.NONE);
            }

            // Another vehicle connection is completed.
            if (checkResErrorOtherVehicleConnected(key.keyInfoId)) {
                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D728","05");
                return new Result(RES_RESULT_CODE.ERROR_OTHER_VEHICLE_CONNECTED, RES_DETAIL_CODE.NONE);
            }

            // Vehicle information reception complete flag for connected
            // vehicle/key is false.
            if (key.vehicleInfoRcvFlag != true) {
                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D72A","60");
                return new Result(RES_RESULT_CODE.ERROR_VEHICLE_CONNECTING, RES_DETAIL_CODE.NONE);
            }

            // Set function identification
            setCtlState(CtlState.UPD_SOFT_START_TRANSFER);

            // Run the processing on the handler
            handler.post(() -> runBleUpdSoftStartTransfer(keyId, data, size));

            // return result
            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }

    /* Transmit BLE-IC software transfer */
    public Result ctl_BleUpdSoftTransfer(String keyId, byte[] data, int size, boolean endOfSendData) {

        // As in the start call, any non-zero err gives PARAMETER_OUT_OF_RANGE, logged here as
        // D807.
        int err = 0;

        DebugLog.out(TAG, "ctl_BleUpdSoftTransfer():Called");
        synchronized (lockObj) {

            DebugLog.out(TAG, "ctl_BleUpdSoftTransfer():Start processing");
            // Get my key information.
            KeyManagement.MyKeyInfoInside key = KeyManagement.getInsideKey(keyId);
            if (key == null) {

                //Add Operation History
                DKLogRegstration.addLogRegistration("",keyId,"","BLE-IC Update","ERROR","CUSTOM","D804","0D");
                return new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED);
            }

            String keyID = key.keyInfo.getVehicleId();
            String kType = Common.keyKind2DiagKeyType(key.keyKind);
            // When endOfSendData is true, every parameter check is skipped. data may then be null
            // and size is ignored, and the request ends in UPD_SOFT_TRANSFER_CANCEL instead of
            // UPD_SOFT_TRANSFER.
            if (endOfSendData == false) {
                // Parameter error check
                // Firmware data (null)
                if (data == null) {
                    err = 1;
                }
                // Firmware data length (0)
                else if (data.length < 1) {
                    err = 2;
                }
                // Firmware data exceeds 360448 bytes
                else if (data.length > 360448) {
                    err = 3;
                }
                // Transmitted data length is under 1
                else if (size < 1) {
                    err = 4;
                }
                // Transmitted data length exceeds 360448 bytes
                else if (size > 360448) {
                    err = 5;
                }
                // Transmitted data length is not equal to actual firmware data length.
                else if (data.length != size) {
                    // data.length must equal size, so both lie in 1..360448. For example, a
                    // 4096-byte array with size 4096 passes, and the same array with size 4095
                    // fails. size is not passed to the handler; it gets data as given.
                    err = 6;
                }
            }

            if (err != 0) {

                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D807","0D");
                return new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_OUT_OF_RANGE);
            }

            // Control interface not set
            if (checkResErrorNotSetCtlInterface()) {
                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D819","04");
                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }

            if (checkResErrorNotInitialized()) {
                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D81C","05");
                return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
            }

            {
                // In process of other function
                RES_DETAIL_CODE detail = checkResErrorInprocessBleUpdSoftTransfer();
                // This gate uses the transfer-specific in-process check rather than the normal DA
                // check used when starting. Both failures here log D870.
                if (detail != RES_DETAIL_CODE.NONE) {
                    //Add Operation History
                    DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D870","05");
                    return new Result(RES_RESULT_CODE.ERROR_INPROCESS, detail);
                }
                // In process of other vehicle’s function besides normal DA
                {
                    RES_DETAIL_CODE detail1 = checkVehicleTransferProcessing(keyId);
                    if (detail1 != RES_DETAIL_CODE.NONE) {
                        //Add Operation History
                        DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D870","05");
                        return new Result(RES_RESULT_CODE.ERROR_INPROCESS, detail1);
                    }
                }
            }

            // State doesn’t match
            if (checkResErrorStateMismatch()) {
                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D849","01");
                return new Result(RES_RESULT_CODE.ERROR_STATE_MISMATCH, RES_DETAIL_CODE.NONE);
            }

            // MAAS owner key
            if (key.keyKind == KeyKind.MAAS_OWNER) {

                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D822","40");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE,
                    RES_DETAIL_CODE.IMPOSSIBLE_MAAS_OWNER);
            }

            // In the case that BLE available setting of local application is Off
            if (checkResErrorBleFunctionOff()) {
                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D81E","11");
                return new Result(RES_RESULT_CODE.ERROR_BLE_FUNCTION_OFF, RES_DETAIL_CODE.NONE);
            }

            // In state of not having vehicle registration
            if (checkResErrorNotRegisterVehicle(key)) {
                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D814","40");
                return new Result(RES_RESULT_CODE.ERROR_NOT_REGISTER_VEHICLE, RES_DETAIL_CODE.NONE);
            }

            // Key status and it is not a state where normal DA request is requested
            if (checkResErrorKeyState(key.keyStatus, KeyStatus.INSTALLED)) {
                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D805","0D");
                return new Result(RES_RESULT_CODE.ERROR_KEY_STATE, RES_DETAIL_CODE.NONE);
            }

            if (checkResErrorNotConnectVehicle(key)) {
                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D823","60");
                return new Result(RES_RESULT_CODE.ERROR_NOT_CONNECT_VEHICLE, RES_DETAIL_CODE.NONE);
            }

            // Vehicle information reception complete flag for connected
            // vehicle/key is false.
            if (key.vehicleInfoRcvFlag != true) {
                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"BLE-IC Update","ERROR","CUSTOM","D82A","60");
                return new Result(RES_RESULT_CODE.ERROR_VEHICLE_CONNECTING, RES_DETAIL_CODE.NONE);
            }

            // Set function identification
            if (endOfSendData == false) {
                // This is set before handler.post and while lockObj is held. A cancel request that
                // arrives after this call returns will therefore see UPD_SOFT_TRANSFER and be
                // accepted.
                setCtlState(CtlState.UPD_SOFT_TRANSFER);
            } else {
                // Ending with endOfSendData leads to the same CANCEL state that
                // ctl_BleUpdSoftTransferCancel sets.
                setCtlState(CtlState.UPD_SOFT_TRANSFER_CANCEL);
            }

            // Run the processing on the handler
            handler.post(() -> runBleUpdSoftTransfer(keyId, data, endOfSendData));

            // return result
            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }

    /* Cancel BLE-IC software transfer */
    public Result ctl_BleUpdSoftTransferCancel() {

        // No key is involved, so every log entry here has empty key ID, key and key type fields,
        // and the codes begin with E instead of D.
        DebugLog.out(TAG, "ctl_BleUpdSoftTransferCancel():Called");
        synchronized (lockObj) {

            DebugLog.out(TAG, "ctl_BleUpdSoftTransferCancel():Start processing");
            if (checkResErrorNotSetCtlInterface()) {
                //Add Operation History
                DKLogRegstration.addLogRegistration("","","","BLE-IC Update","ERROR","CUSTOM","E819","04");
                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }

            if (checkResErrorNotInitialized()) {
                //Add Operation History
                DKLogRegstration.addLogRegistration("","","","BLE-IC Update","ERROR","CUSTOM","E81C","05");
                return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
            }

            {
                // In process of other function
                RES_DETAIL_CODE detail = checkResErrorInprocessBleUpdSoftTransferCancel();
                if (detail != RES_DETAIL_CODE.NONE) {
                    //Add Operation History
                    DKLogRegstration.addLogRegistration("","","","BLE-IC Update","ERROR","CUSTOM","E870","05");
                    return new Result(RES_RESULT_CODE.ERROR_INPROCESS, detail);
                }
            }

            // Not in the state where starting BLE-IC software transfer cancel is allowed.
            if (ctlState != CtlState.UPD_SOFT_TRANSFER) {

                //Add Operation History
                DKLogRegstration.addLogRegistration("","","","BLE-IC Update","ERROR","CUSTOM","E84C","01");
                // Cancel is accepted only while ctlState is UPD_SOFT_TRANSFER. Once this call sets
                // UPD_SOFT_TRANSFER_CANCEL, a further cancel returns ERROR_STATE_MISMATCH until
                // ctlState is UPD_SOFT_TRANSFER again. A cancel made after only the start call has
                // run is also rejected.
                return new Result(RES_RESULT_CODE.ERROR_STATE_MISMATCH, RES_DETAIL_CODE.NONE);
            }

            // Set function identification
            setCtlState(CtlState.UPD_SOFT_TRANSFER_CANCEL);

            // Run the processing on the handler
            handler.post(() -> runBleUpdSoftTransferCancel());

            // return result
            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }

    /* Customize */
    public Result ctl_Customize(String keyId, byte customizeType, boolean value) {

        // customizeType and value are not checked here and are passed to the handler unchanged.
        // The checks follow the same order as ctl_BleUpdSoftStartTransfer, with log codes in the
        // D4xx range.
        DebugLog.out(TAG, "ctl_Customize():Called");
        synchronized (lockObj) {

            DebugLog.out(TAG, "ctl_Customize():Start processing");
            // Get my key information.
            KeyManagement.MyKeyInfoInside key = KeyManagement.getInsideKey(keyId);
            // With no key, the log entry has empty key ID and key type, since both come from the
            // key record.
            if (key == null) {

                //Add Operation History
                DKLogRegstration.addLogRegistration("",keyId,"","Vehicle Customize","ERROR","CUSTOM","D404","0D");
                return new Result(RES_RESULT_CODE.ERROR_PARAMETER,
                    RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED);
            }

            String keyID = key.keyInfo.getVehicleId();
            String kType = Common.keyKind2DiagKeyType(key.keyKind);

            // Control interface not set
            if (checkResErrorNotSetCtlInterface()) {
                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"Vehicle Customize","ERROR","CUSTOM","D419","04");
                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }

            if (checkResErrorNotInitialized()) {
                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"Vehicle Customize","ERROR","CUSTOM","D41C","05");
                return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
            }

            {
                // In process of normal DA, other vehicle function
                RES_DETAIL_CODE detail = checkResErrorInprocessNormalDA(keyId);
                // As in the transfer calls, both in-process failures log the same code, D470, and
                // only the returned detail tells them apart.
                if (detail != RES_DETAIL_CODE.NONE) {
                    //Add Operation History
                    DKLogRegstration.addLogRegistration(keyID,keyId,kType,"Vehicle Customize","ERROR","CUSTOM","D470","05");
                    return new Result(RES_RESULT_CODE.ERROR_INPROCESS, detail);
                }
                // In process of other vehicle’s function besides normal DA
                {
                    RES_DETAIL_CODE detail1 = checkVehicleTransferProcessing(keyId);
                    if (detail1 != RES_DETAIL_CODE.NONE) {
                        //Add Operation History
                        DKLogRegstration.addLogRegistration(keyID,keyId,kType,"Vehicle Customize","ERROR","CUSTOM","D470","05");
                        return new Result(RES_RESULT_CODE.ERROR_INPROCESS, detail1);
                    }
                }
            }

            //Developer Mode
            if (checkErrorDeveloperModeOn()) {

                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"Vehicle Customize","ERROR","CUSTOM","D436","01");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
            }

            //USB Debug Mode
            if (checkErrorDebugModeOn()) {

                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"Vehicle Customize","ERROR","CUSTOM","D4BF","01");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
            }

            // MAAS owner key
            if (key.keyKind == KeyKind.MAAS_OWNER) {
                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"Vehicle Customize","ERROR","CUSTOM","D422","40");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_MAAS_OWNER);
            }

            // In the case that BLE available setting of local application is Off
            if (checkResErrorBleFunctionOff()) {

                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"Vehicle Customize","ERROR","CUSTOM","D41E","11");
                return new Result(RES_RESULT_CODE.ERROR_BLE_FUNCTION_OFF, RES_DETAIL_CODE.NONE);
            }

            // In state of not having vehicle registration
            if (checkResErrorNotRegisterVehicle(key)) {

                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"Vehicle Customize","ERROR","CUSTOM","D414","40");
                return new Result(RES_RESULT_CODE.ERROR_NOT_REGISTER_VEHICLE, RES_DETAIL_CODE.NONE);
            }

            // Key status and it is not a state where normal DA request is requested
            if (checkResErrorKeyState(key.keyStatus, KeyStatus.INSTALLED)) {

                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"Vehicle Customize","ERROR","CUSTOM","D405","0D");
                return new Result(RES_RESULT_CODE.ERROR_KEY_STATE, RES_DETAIL_CODE.NONE);
            }

            if (checkResErrorNotConnectVehicle(key)) {

                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"Vehicle Customize","ERROR","CUSTOM","D423","60");
                return new Result(RES_RESULT_CODE.ERROR_NOT_CONNECT_VEHICLE, RES_DETAIL_CODE.NONE);
            }

            // Vehicle information reception complete flag for connected
            // vehicle/key is false.
            if (key.vehicleInfoRcvFlag != true) {

                //Add Operation History
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"Vehicle Customize","ERROR","CUSTOM","D42A","60");
                return new Result(RES_RESULT_CODE.ERROR_VEHICLE_CONNECTING, RES_DETAIL_CODE.NONE);
            }

            // Set function identification
            setCtlState(CtlState.CUSTOMIZE);

            // Run the processing on the handler
            handler.post(() -> runCustomize(keyId, customizeType, value));

            // return result
            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }

    /**
     * As in every enum of this class, each text equals the constant's name, so getString() returns
     * the same value as name().
     */
    public enum VibrationState {
        NO_VIBRATION_COLLATION("NO_VIBRATION_COLLATION"),
        NO_VIBRATION("NO_VIBRATION"),
        WITH_VIBRATION("WITH_VIBRATION"),
        PROHIBITED("PROHIBITED"),
        INDEFINITE("INDEFINITE");

        private final String text;

        VibrationState(String s) {
            text = s;
        }

        public String getString() {
            return this.text;
        }
    }

    public enum BatteryTh {
        PERCENT_10("PERCENT_10"),
        PERCENT_20("PERCENT_20"),
        ALARM_EXCLUDE("ALARM_EXCLUDE"),
        INDEFINITE("INDEFINITE");

        private final String text;

        private BatteryTh(final String text) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    public enum BatteryLowAlarm {
        NO_ALARM("NO_ALARM"),
        ALWAYS("ALWAYS"),
        ONLY_PARKED("ONLY_PARKED");

        private final String text;

        private BatteryLowAlarm(final String text) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    public enum Country {
        US("US"),
        JP("JP"),
        CH("CH"),
        Global("Global");

        private final String text;

        private Country(final String text) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    /**
     * Returns nothing and logs nothing on failure. Any failed check silently drops the reply.
     */
    public void ctl_GetBatteryRemainResult(String keyInfoId, BatteryTh batteryTh, BatteryLowAlarm batteryLowAlarm) {

        DebugLog.out("DKLib", "ctl_GetBatteryRemainResult():Called keyInfoId=" + keyInfoId + ", batteryTh=" + batteryTh + ", batteryLowAlarm=" + batteryLowAlarm);

        synchronized (lockObj) {
            DebugLog.out("DKLib", "ctl_GetBatteryRemainResult():Start processing");

            // 鍵情報のチェック
            KeyManagement.MyKeyInfoInside key = null;
            // Unknown key: nothing is sent and no error is reported to the caller.
            key = KeyManagement.getInsideKey(keyInfoId);
            if (key == null) {
                return;
            }
            // エラーチェック
            if (checkResErrorNotSetCtlInterface()) {
                return;
            }
            if (checkResErrorNotInitialized()) {
                return;
            }
            if (checkResErrorInprocessFwTransfer() != RES_DETAIL_CODE.NONE) {
                return;
            }
            if (checkResErrorBleFunctionOff()) {
                return;
            }

            if (checkResErrorNotRegisterVehicle(key)) {
                return;
            }
            if (checkResErrorKeyState(key.keyStatus, KeyStatus.INSTALLED)) {
                return;
            }
            if (checkResErrorNotConnectVehicle(key)) {
                return;
            }
            // Threshold byte: PERCENT_10 gives 10 and PERCENT_20 gives 20. ALARM_EXCLUDE gives -2,
            // sent as 0xFE. INDEFINITE or null keep 0xff, which the cast turns into -1.
            int th = 0xff;
            if (batteryTh == BatteryTh.PERCENT_10) {
                th = 10;
            } else if (batteryTh == BatteryTh.PERCENT_20) {
                th = 20;
            } else if (batteryTh == BatteryTh.ALARM_EXCLUDE) {
                th = -2;
            }
            // Alarm byte: NO_ALARM gives 0, ALWAYS gives 1 and ONLY_PARKED gives 2. Every constant
            // is mapped, so the default 3 is sent only for null.
            int alm = 3;
            if (batteryLowAlarm == BatteryLowAlarm.ALWAYS) {
                alm = 1;
            } else if (batteryLowAlarm == BatteryLowAlarm.ONLY_PARKED) {
                alm = 2;
            } else if (batteryLowAlarm == BatteryLowAlarm.NO_ALARM) {
                alm = 0;
            }
            // Sent while still holding the lock, unlike the other requests, which defer their work
            // to the handler.
            getBatteryRemainCtl.sendGetBatteryRemainResult(keyInfoId, (byte) th, (byte) alm);
        }
    }

    public Result ctl_GetDeviceParameter(@NonNull String customerId, @NonNull Country country) {

        DebugLog.out("DKLib", "ctl_GetDeviceParameter():Called");

        synchronized (lockObj) {
            DebugLog.out("DKLib", "ctl_GetDeviceParameter():Start processing");

            // エラーチェック。ここのエラー時のログ登録では車両IDと鍵IDをダミーとする。
            if (checkResErrorNotSetCtlInterface()) {
                DKLogRegstration.addLogRegistration("", "", "", "Device Parameter", "ERROR", "CUSTOM", "DB19", "04");
                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }
            if (checkResErrorNotInitialized()) {
                DKLogRegstration.addLogRegistration("", "", "", "Device Parameter", "ERROR", "CUSTOM", "DB1C", "05");
                return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
            }

            RES_DETAIL_CODE detail = checkResErrorInprocessNormal();
            if (detail != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration("", "", "", "Device Parameter", "ERROR", "CUSTOM", "DB70", "05");
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, detail);
            }
            if (checkErrorDeveloperModeOn()) {
                // 開発者モードが設定されている
                DKLogRegstration.addLogRegistration("", "", "", "Device Parameter", "ERROR", "CUSTOM", "DB36", "01");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
            }
            if (checkErrorDebugModeOn()) {
                // USBデバッグモードが設定されている
                DKLogRegstration.addLogRegistration("", "", "", "Device Parameter", "ERROR", "CUSTOM", "DBBF", "01");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
            }
            if (checkErrorNetwork()) {
                // ネットワークに接続されていない
                DKLogRegstration.addLogRegistration("", "", "", "Device Parameter", "ERROR", "CUSTOM", "DB42", "11");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_NETWORK_DISCONNECT);
            }
            // The state is set inside the lock before posting. A request that arrives before the
            // posted task runs already sees this request as in progress.
            setCtlState(CtlState.GET_DEVICE_PARAMETER);

            // Runs later on the handler's thread, after the lock has been released.
            handler.post(() -> runGetDeviceParameter(customerId, country));

            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }

    /**
     * Accepts a battery-alarm setting for an installed key. The checks run in a fixed order and
     * the first failure decides the result code, so reordering them changes what callers see.
     */
    public Result ctl_SPhoneBatteryLowAlarm(String keyInfoId, BatteryTh batteryTh, BatteryLowAlarm batteryLowAlarm) {

        DebugLog.out("DKLib", "ctl_SPhoneBatteryLowAlarm():Called");

        synchronized (lockObj) {
            DebugLog.out("DKLib", "ctl_SPhoneBatteryLowAlarm():Start processing");

            // 鍵の存在チェック
            KeyManagement.MyKeyInfoInside key = KeyManagement.getInsideKey(keyInfoId);
            // The key is looked up first so that the later error logs can carry its vehicle ID and
            // key type. When it is missing, only the key ID is logged.
            if (key == null) {
                DKLogRegstration.addLogRegistration("", keyInfoId, "", "Device Battery Alarm", "ERROR", "CUSTOM", "D504", "0D");
                return new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED);
            }
            String diagVehicleId = key.keyInfo.getVehicleId();
            String diagKeyType = Common.keyKind2DiagKeyType(key.keyKind);

            if (checkResErrorNotSetCtlInterface()) {
                DKLogRegstration.addLogRegistration(diagVehicleId, keyInfoId, diagKeyType, "Device Battery Alarm", "ERROR", "CUSTOM", "D519", "04");
                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }
            if (checkResErrorNotInitialized()) {
                DKLogRegstration.addLogRegistration(diagVehicleId, keyInfoId, diagKeyType, "Device Battery Alarm", "ERROR", "CUSTOM", "D51C", "05");
                return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
            }

            RES_DETAIL_CODE detail = checkResErrorInprocessFwTransfer();
            if (detail != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration(diagVehicleId, keyInfoId, diagKeyType, "Device Battery Alarm", "ERROR", "CUSTOM", "D570", "05");
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, detail);
            }

            // 車両転送処理の走行チェック
            detail = checkVehicleTransferProcessing(keyInfoId);
            if (detail != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration(diagVehicleId, keyInfoId, diagKeyType, "Device Battery Alarm", "ERROR", "CUSTOM", "D570", "05");
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, detail);
            }

            // A MAAS_OWNER key is refused before any BLE or connection state is looked at.
            if (key.keyKind == KeyKind.MAAS_OWNER) {
                // MaaSオーナー鍵が設定されている
                DKLogRegstration.addLogRegistration(diagVehicleId, keyInfoId, diagKeyType, "Device Battery Alarm", "ERROR", "CUSTOM", "D522", "40");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_MAAS_OWNER);
            }
            if (checkResErrorBleFunctionOff()) {
                // BLE機能が無効になっている
                DKLogRegstration.addLogRegistration(diagVehicleId, keyInfoId, diagKeyType, "Device Battery Alarm", "ERROR", "CUSTOM", "D51E", "11");
                return new Result(RES_RESULT_CODE.ERROR_BLE_FUNCTION_OFF, RES_DETAIL_CODE.NONE);
            }
            if (checkResErrorNotRegisterVehicle(key)) {
                // 車両が登録されていない
                DKLogRegstration.addLogRegistration(diagVehicleId, keyInfoId, diagKeyType, "Device Battery Alarm", "ERROR", "CUSTOM", "D514", "40");
                return new Result(RES_RESULT_CODE.ERROR_NOT_REGISTER_VEHICLE, RES_DETAIL_CODE.NONE);
            }
            if (checkResErrorKeyState(key.keyStatus, KeyStatus.INSTALLED)) {
                // 鍵ステータスがインストール済み以外の場合
                DKLogRegstration.addLogRegistration(diagVehicleId, keyInfoId, diagKeyType, "Device Battery Alarm", "ERROR", "CUSTOM", "D505", "0D");
                return new Result(RES_RESULT_CODE.ERROR_KEY_STATE, RES_DETAIL_CODE.NONE);
            }
            if (checkResErrorNotConnectVehicle(key)) {
                // 車両が接続されていない
                DKLogRegstration.addLogRegistration(diagVehicleId, keyInfoId, diagKeyType, "Device Battery Alarm", "ERROR", "CUSTOM", "D523", "60");
                return new Result(RES_RESULT_CODE.ERROR_NOT_CONNECT_VEHICLE, RES_DETAIL_CODE.NONE);
            }
            // This comes after the not-connected check, so reaching it means the key is connected
            // but its vehicle information has not arrived yet.
            if (key.vehicleInfoRcvFlag != true) {
                // 車両接続中
                DKLogRegstration.addLogRegistration(diagVehicleId, keyInfoId, diagKeyType, "Device Battery Alarm", "ERROR", "CUSTOM", "D52A", "60");
                return new Result(RES_RESULT_CODE.ERROR_VEHICLE_CONNECTING, RES_DETAIL_CODE.NONE);
            }

            // Incremented inside the lock and only after every check has passed, so a rejected
            // request never raises the count.
            KeyManagement.incrementVehicleTransferProcessingCnt(keyInfoId);

            handler.post(() -> runSPhoneBatteryLowAlarm(keyInfoId, batteryTh, batteryLowAlarm));

            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }

    /**
     * Not synchronized on lockObj. It stores the interface first and then replays the link status
     * of every key that is already BLE-connected, so a newly set interface learns the current
     * connections. These replays always report OperationMode.NORMAL.
     */
    public void ctl_SetInterface(@NonNull CtlDKLibInterface ctlInterface) {

        DebugLog.out("DKLib", "ctl_SetInterface():start");

        ctlDkLibInterface = ctlInterface;

        for (KeyManagement.MyKeyInfoInside key : KeyManagement.getInsideKeys()) {
            if (key.bleConnectFlg == true) {
                ctlDkLibInterface.ctl_BleLinkStatus(key.keyInfoId, true, OperationMode.NORMAL);
            }
        }
    }

    /**
     * Same check order and bookkeeping as ctl_SPhoneBatteryLowAlarm, but with its own log category
     * and sub-codes.
     */
    public Result ctl_VibrationInfo(String keyInfoId, VibrationState vibrationState) {

        DebugLog.out("DKLib", "ctl_VibrationInfo():Called");

        synchronized (lockObj) {
            DebugLog.out("DKLib", "ctl_VibrationInfo():Start processing");

            // 鍵の存在チェック
            KeyManagement.MyKeyInfoInside key = KeyManagement.getInsideKey(keyInfoId);
            if (key == null) {
                DKLogRegstration.addLogRegistration("", keyInfoId, "", "Device State", "ERROR", "CUSTOM", "D304", "0D");
                return new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED);
            }
            String diagVehicleId = key.keyInfo.getVehicleId();
            String diagKeyType = Common.keyKind2DiagKeyType(key.keyKind);

            if (checkResErrorNotSetCtlInterface()) {
                DKLogRegstration.addLogRegistration(diagVehicleId, keyInfoId, diagKeyType, "Device State", "ERROR", "CUSTOM", "D319", "04");
                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }
            if (checkResErrorNotInitialized()) {
                DKLogRegstration.addLogRegistration(diagVehicleId, keyInfoId, diagKeyType, "Device State", "ERROR", "CUSTOM", "D31C", "05");
                return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
            }

            RES_DETAIL_CODE detail = checkResErrorInprocessFwTransfer();
            if (detail != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration(diagVehicleId, keyInfoId, diagKeyType, "Device State", "ERROR", "CUSTOM", "D370", "05");
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, detail);
            }

            // 車両転送処理の走行チェック
            detail = checkVehicleTransferProcessing(keyInfoId);
            if (detail != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration(diagVehicleId, keyInfoId, diagKeyType, "Device State", "ERROR", "CUSTOM", "D370", "05");
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, detail);
            }

            if (key.keyKind == KeyKind.MAAS_OWNER) {
                // MaaSオーナー鍵が設定されている
                DKLogRegstration.addLogRegistration(diagVehicleId, keyInfoId, diagKeyType, "Device State", "ERROR", "CUSTOM", "D322", "46");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_MAAS_OWNER);
            }
            if (checkResErrorBleFunctionOff()) {
                // BLE機能が無効になっている
                DKLogRegstration.addLogRegistration(diagVehicleId, keyInfoId, diagKeyType, "Device State", "ERROR", "CUSTOM", "D31E", "05");
                return new Result(RES_RESULT_CODE.ERROR_BLE_FUNCTION_OFF, RES_DETAIL_CODE.NONE);
            }
            if (checkResErrorNotRegisterVehicle(key)) {
                // 車両が登録されていない
                DKLogRegstration.addLogRegistration(diagVehicleId, keyInfoId, diagKeyType, "Device State", "ERROR", "CUSTOM", "D314", "07");
                return new Result(RES_RESULT_CODE.ERROR_NOT_REGISTER_VEHICLE, RES_DETAIL_CODE.NONE);
            }
            if (checkResErrorKeyState(key.keyStatus, KeyStatus.INSTALLED)) {
                // 鍵ステータスがインストール済み以外の場合
                DKLogRegstration.addLogRegistration(diagVehicleId, keyInfoId, diagKeyType, "Device State", "ERROR", "CUSTOM", "D305", "07");
                return new Result(RES_RESULT_CODE.ERROR_KEY_STATE, RES_DETAIL_CODE.NONE);
            }
            if (checkResErrorNotConnectVehicle(key)) {
                // 車両が接続されていない
                DKLogRegstration.addLogRegistration(diagVehicleId, keyInfoId, diagKeyType, "Device State", "ERROR", "CUSTOM", "D323", "06");
                return new Result(RES_RESULT_CODE.ERROR_NOT_CONNECT_VEHICLE, RES_DETAIL_CODE.NONE);
            }
            if (key.vehicleInfoRcvFlag != true) {
                // 車両接続中
                DKLogRegstration.addLogRegistration(diagVehicleId, keyInfoId, diagKeyType, "Device State", "ERROR", "CUSTOM", "D32A", "06");
                return new Result(RES_RESULT_CODE.ERROR_VEHICLE_CONNECTING, RES_DETAIL_CODE.NONE);
            }

            KeyManagement.incrementVehicleTransferProcessingCnt(keyInfoId);

            handler.post(() -> runVibrationInfo(keyInfoId, vibrationState));

            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }

    public Result deactivateKeyCancel() {

        DebugLog.out("DKLib", "deactivateKeyCancel():Called");

        synchronized (lockObj) {
            DebugLog.out("DKLib", "deactivateKeyCancel():Start processing");
            String diagVehicleId = "";
            String diagKeyType = "";
            // The target comes from the stored field, not from a parameter, so logging uses
            // whatever key that field names.
            String diagKeyInfoId = deactivateKeyDiagKeyInfoId;

            // 鍵の存在チェック
            KeyManagement.MyKeyInfoInside key = KeyManagement.getInsideKey(deactivateKeyDiagKeyInfoId);
            // When the key is not found, the vehicle ID and key type stay empty strings in every
            // log below.
            if (key != null) {
                diagVehicleId = key.keyInfo.getVehicleId();
                diagKeyType = Common.keyKind2DiagKeyType(key.keyKind);
            }

            // Uses checkResErrorNotSetInterface, not the checkResErrorNotSetCtlInterface variant
            // used by the ctl_ requests.
            if (checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration(diagVehicleId, diagKeyInfoId, diagKeyType, "Key Delete Cancel", "ERROR", "CUSTOM", "5D19", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }
            if (checkResErrorNotInitialized()) {
                DKLogRegstration.addLogRegistration(diagVehicleId, diagKeyInfoId, diagKeyType, "Key Delete Cancel", "ERROR", "CUSTOM", "5D1C", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
            }
            // Passes DEACTIVATE_KEY so that an in-progress deactivation is allowed. Only other
            // processing in progress is rejected here.
            RES_DETAIL_CODE detail = checkResErrorInprocessCancel(CtlState.DEACTIVATE_KEY);
            if (detail != RES_DETAIL_CODE.NONE) {
                // 通信プロトコル処理実行中（鍵無効化以外の処理中の場合）
                DKLogRegstration.addLogRegistration(diagVehicleId, diagKeyInfoId, diagKeyType, "Key Delete Cancel", "ERROR", "CUSTOM", "5D70", "01");
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, detail);
            }

            // Cancel is valid only while the state is the key-deactivation state. Any other state
            // returns ERROR_STATE_MISMATCH.
            if (checkResErrorStateMismatch() == true) {
                // 鍵無効化ステート以外の場合
                DKLogRegstration.addLogRegistration(diagVehicleId, diagKeyInfoId, diagKeyType, "Key Delete Cancel", "ERROR", "CUSTOM", "5D21", "01");
                return new Result(RES_RESULT_CODE.ERROR_STATE_MISMATCH, RES_DETAIL_CODE.NONE);
            }

            // Switching to the cancel state inside the lock makes a second cancel fail the state
            // check before the posted task runs.
            setCtlState(CtlState.DEACTIVATE_KEY_CANCEL);

            handler.post(() -> runDeactivateKeyCancel());

            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }

    /**
     * keyInfos() is null on every error result. On success it is a new list, which may be empty.
     */
    public class Result_MyKeyInfos {
        RES_RESULT_CODE result;
        RES_DETAIL_CODE detail;
        ArrayList<MyKeyInfo> myKeyInfos;

        Result_MyKeyInfos (RES_RESULT_CODE result, RES_DETAIL_CODE detail, ArrayList<MyKeyInfo> myKeyInfos) {
            this.result = result;
            this.detail = detail;
            this.myKeyInfos = myKeyInfos;
        }

        public RES_RESULT_CODE result() {
            return result;
        }

        public RES_DETAIL_CODE detail() {
            return detail;
        }

        public ArrayList<MyKeyInfo> keyInfos() {
            return myKeyInfos;
        }
    }

    /**
     * A SUCCESS result only means the deactivation was accepted and queued. deactivateKeyTask runs
     * later on the handler's thread.
     */
    public Result deactivateKeyStart(String keyInfoId) {
        DebugLog.out("DKLib","deactivateKeyStart():" + "Called keyInfoId=" + keyInfoId);
        synchronized (lockObj) {
            DebugLog.out("DKLib","deactivateKeyStart():" + "Start processing");
            String keyName = "";
            String keyType = "";
            String descripton = "Key Delete";
            // An unknown keyInfoId is not rejected here. It only leaves the key name and type
            // empty in the log entries.
            KeyManagement.MyKeyInfoInside inside = KeyManagement.getInsideKey(keyInfoId);
            if (inside != null) {
                keyName = inside.keyInfo.getVehicleId();
                keyType = Common.keyKind2DiagKeyType(inside.keyKind);
            }
            Result result = null;
            if (checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoId, keyType, descripton,"ERROR","CUSTOM", "5C19", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
                return result;
            }
            if (checkResErrorNotInitialized() == true) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoId, keyType, descripton,"ERROR","CUSTOM", "5C1C", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
                return result;
            }
            // The in-process check is given keyInfoId, so the result can depend on the key being
            // deactivated.
            RES_DETAIL_CODE detailCode = checkResErrorInprocessNormalDA(keyInfoId);
            if (detailCode != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoId, keyType, descripton,"ERROR","CUSTOM", "5C70", "01");
                result = new Result(RES_RESULT_CODE.ERROR_INPROCESS, detailCode);
                return result;
            }
            if (checkErrorDeveloperModeOn()) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoId, keyType, descripton,"ERROR","CUSTOM", "5C36", "01");
                result = new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
                return result;
            }
            if (checkErrorDebugModeOn()) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoId, keyType, descripton,"ERROR","CUSTOM", "5CBF", "01");
                result = new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
                return result;
            }
            // The state is set while lockObj is held and before the task is posted, so it is in
            // place before deactivateKeyTask can run.
            setCtlState(CtlState.DEACTIVATE_KEY);
            handler.post(() -> runDeactivateKeyStart(keyInfoId));

            result = new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
            return result;
        }
    }

    /**
     * Passes empty key fields to every log entry because no single key is involved.
     */
    public Result deleteForcedAllKeysRequest() {
        DebugLog.out("DKLib","deleteForcedAllKeysRequest():" + "Called");
        synchronized (lockObj) {
            DebugLog.out("DKLib","deleteForcedAllKeysRequest():" + "Start processing");
            String descripton = "Forced SDK Key Delete";
            Result result = null;
            if (checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "6A19", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
                return result;
            }
            if (checkResErrorNotInitialized() == true) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "6A1C", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
                return result;
            }
            RES_DETAIL_CODE detailCode = checkResErrorInprocessNormal();
            if (detailCode != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "6A70", "01");
                result = new Result(RES_RESULT_CODE.ERROR_INPROCESS, detailCode);
                return result;
            }
            // This is a second in-process check on top of the general one. It logs the same code
            // as the previous check, so only the INPROCESS_DA detail in the result tells the two
            // apart.
            if (KeyManagement.checkDAStateInprocessAll()) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "6A70", "01");
                result = new Result(RES_RESULT_CODE.ERROR_INPROCESS, RES_DETAIL_CODE.INPROCESS_DA);
                return result;
            }
            if (checkErrorDeveloperModeOn()) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "6A36", "01");
                result = new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
                return result;
            }
            if (checkErrorDebugModeOn()) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "6ABF", "01");
                result = new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
                return result;
            }
            // Set before posting, for the same ordering reason as in deactivateKeyStart.
            setCtlState(CtlState.DELETE_FORCED_ALL_KEYS);
            handler.post(() -> runDeleteForcedAllKeysRequest());

            result = new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
            return result;
        }
    }

    /**
     * Unlike the other calls, the key lookup runs before the interface and initialization checks.
     * An unknown id therefore returns ERROR_PARAMETER even when the library is not set up.
     */
    public Result deleteKeyInfo(String keyInfoId) {
        DebugLog.out("DKLib","deleteKeyInfo():" + "Called keyInfoId=" + keyInfoId);
        synchronized (lockObj) {
            DebugLog.out("DKLib","deleteKeyInfo():" + "Start processing");
            KeyManagement.MyKeyInfoInside inside = KeyManagement.getInsideKey(keyInfoId);
            String keyName = "";
            String keyType = "";
            String keyInfoIDDK = "";
            String descripton = "Delete Key Information";
            if (inside != null){
                keyName = inside.keyInfo.getVehicleId();
                keyInfoIDDK = keyInfoId;
                keyType = Common.keyKind2DiagKeyType(inside.keyKind);
            }else{
                // At this point keyInfoIDDK is still empty, so the raw keyInfoId is logged
                // instead.
                DKLogRegstration.addLogRegistration(keyName, keyInfoId, keyType, descripton,"ERROR","CUSTOM", "6504", "01");
                return new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED);
            }
            Result result = null;
            if (checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoIDDK, keyType, descripton,"ERROR","CUSTOM", "6519", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
                return result;
            }
            if (checkResErrorNotInitialized() == true) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoIDDK, keyType, descripton,"ERROR","CUSTOM", "651C", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
                return result;
            }
            RES_DETAIL_CODE detailCode = checkResErrorInprocessNoNotify();
            if (detailCode != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoIDDK, keyType, descripton,"ERROR","CUSTOM", "6570", "01");
                result = new Result(RES_RESULT_CODE.ERROR_INPROCESS, detailCode);
                return result;
            }
            // The state check runs only after the generic checks pass. A key in the wrong state is
            // reported as ERROR_KEY_STATE with no detail code.
            if (checkResErrorKeyState(inside.keyStatus, KeyStatus.INACTIVE) == true) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoIDDK, keyType, descripton,"ERROR","CUSTOM", "6524", "01");
                result = new Result(RES_RESULT_CODE.ERROR_KEY_STATE, RES_DETAIL_CODE.NONE);
                return result;
            }
            // Removes the key first, then its double-authentication entry, while lockObj is still
            // held. A concurrent caller therefore never sees one without the other.
            KeyManagement.deleteInsideKey(inside.keyInfoId);
            delDoubleAuthenticationInfo(inside.keyInfoId);

            result = new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
            return result;
        }
    }
    /**
     * （子キーのみ）デジタルキー情報の削除
     * @param keyInfoId 削除対象のデジタルキーのキーインフォID
     * @return 処理結果
     */
    public Result deleteKeyInfoChild (String keyInfoId) {
        DebugLog.out("DKLib","deleteKeyInfoChild():" + "Called keyInfoId=" + keyInfoId);
        synchronized (lockObj) {
            DebugLog.out("DKLib","deleteKeyInfoChild():" + "Start processing");
            Result result = null;
            // The key must resolve both through the lookup that includes children and as a child
            // itself. If either lookup returns null, the call fails with
            // PARAMETER_KEY_NOT_INSTALLED.
            KeyManagement.MyKeyInfoInside pakeInfo = KeyManagement.getInsideKeyIncludeChild(keyInfoId);
            KeyManagement.MyKeyInfoInsideChild child = KeyManagement.getInsideKeyChild(keyInfoId);
            String keyName = "";
            String keyType = "";
            String keyInfoIDDK = "";
            String descripton = "Delete Key Information";
            if (pakeInfo == null || child == null) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoId, keyType, descripton,"ERROR","CUSTOM", "6604", "01");
                result = new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED);
                return result;
            }
            keyName = child.keyInfo.getVehicleId();
            keyInfoIDDK = keyInfoId;
            keyType = "";
            ServiceKeyType serviceKeyType = child.keyInfo.getServiceKeyType();
            // Any type other than OWNER or MAAS_OWNER, including null, is logged as "LUK". The ==
            // comparisons cannot throw on null.
            if (serviceKeyType == ServiceKeyType.OWNER) {
                keyType = "OWNER";
            } else if (serviceKeyType == ServiceKeyType.MAAS_OWNER) {
                keyType = "MAAS_OWNER";
            } else {
                keyType = "LUK";
            }
            if (checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoIDDK, keyType, descripton,"ERROR","CUSTOM", "6619", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
                return result;
            }
            if (checkResErrorNotInitialized() == true) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoIDDK, keyType, descripton,"ERROR","CUSTOM", "661C", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
                return result;
            }
            RES_DETAIL_CODE detailCode = checkResErrorInprocessNoNotify();
            if (detailCode != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoIDDK, keyType, descripton,"ERROR","CUSTOM", "6670", "01");
                result = new Result(RES_RESULT_CODE.ERROR_INPROCESS, detailCode);
                return result;
            }
            if (checkResErrorKeyState(child.keyStatus, KeyStatus.INACTIVE) == true) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoIDDK, keyType, descripton,"ERROR","CUSTOM", "6624", "01");
                result = new Result(RES_RESULT_CODE.ERROR_KEY_STATE, RES_DETAIL_CODE.NONE);
                return result;
            }
            // Deletion is done synchronously under lockObj, so nothing is posted to the handler.
            KeyManagement.delChildKey(keyInfoId);

            result = new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
            return result;
        }
    }

    public Result downloadKeyCancel() {
        DebugLog.out("DKLib","downloadKeyCancel():" + "Called");
        synchronized (lockObj) {
            DebugLog.out("DKLib","downloadKeyCancel():" + "Start processing");
            String descripton = "Key Download Cancel";
            Result result = null;
            if (checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "5719", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
                return result;
            }
            if (checkResErrorNotInitialized() == true) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "571C", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
                return result;
            }
            // The in-process check is given DOWNLOAD_KEY, the state that downloadKeyStart sets.
            // This ties the cancel to a running download.
            RES_DETAIL_CODE detailCode = checkResErrorInprocessCancel(CtlState.DOWNLOAD_KEY);
            if (detailCode != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "5770", "01");
                result = new Result(RES_RESULT_CODE.ERROR_INPROCESS, detailCode);
                return result;
            }
            // The mismatch check is placed after the in-process check, so an in-process error is
            // reported in preference to a mismatch.
            if (checkResErrorStateMismatch()) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "571D", "01");
                result = new Result(RES_RESULT_CODE.ERROR_STATE_MISMATCH, RES_DETAIL_CODE.NONE);
                return result;
            }
            if (checkErrorDeveloperModeOn()) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "5736", "01");
                result = new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
                return result;
            }
            if (checkErrorDebugModeOn()) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "57BF", "01");
                result = new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
                return result;
            }
            // The cancel state replaces DOWNLOAD_KEY before the cancel task is queued.
            setCtlState(CtlState.DOWNLOAD_KEY_CANCEL);
            handler.post(() -> runDownloadKeyCancel());

            result = new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
            return result;
        }
    }

    /**
     * requestData is not inspected here. It is captured by the lambda and handed unchanged to
     * downloadKeyStartTask.
     */
    public Result downloadKeyStart(String requestData) {
        DebugLog.out("DKLib","downloadKeyStart():" + "Called");
        synchronized (lockObj) {
            DebugLog.out("DKLib","downloadKeyStart():" + "Start processing");
            String descripton = "Key Download";
            Result result = null;
            if (checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "5619", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
                return result;
            }
            if (checkResErrorNotInitialized() == true) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "561C", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
                return result;
            }
            RES_DETAIL_CODE detailCode = checkResErrorInprocessNormal();
            if (detailCode != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "5670", "01");
                result = new Result(RES_RESULT_CODE.ERROR_INPROCESS, detailCode);
                return result;
            }
            if (checkErrorDeveloperModeOn()) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "5636", "01");
                result = new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
                return result;
            }
            if (checkErrorDebugModeOn()) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "56BF", "01");
                result = new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
                return result;
            }
            setCtlState(CtlState.DOWNLOAD_KEY);
            handler.post(() -> runDownloadKeyStart(requestData));

            result = new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
            return result;
        }
    }

    /**
     * destruction() is in the finally block, so it still runs if super.finalize() throws. When
     * finalize runs at all is up to the garbage collector.
     */
    @Override
    protected void finalize() throws Throwable {
        DebugLog.out("DKLib","finalize():" + "call");
        try {
            super.finalize();
        } finally {
            destruction();
        }
    }

    /**
     * Unlike the start and request calls, this read has no developer-mode or debug-mode check.
     */
    public Result_MyKeyInfos getAllKeyInfos() {
        DebugLog.out("DKLib","getAllKeyInfos():Called");
        synchronized (lockObj) {
            DebugLog.out("DKLib","getAllKeyInfos():Start processing");
            Result_MyKeyInfos result;
            String keyName = "";
            String keyType = "";
            String keyInfoIDDK = "";
            String descripton = "Key Information";
            if (checkResErrorNotSetInterface() == true) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoIDDK, keyType, descripton, "ERROR", "CUSTOM", "6219", "01");
                result = new Result_MyKeyInfos(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE, null);
                return result;
            }
            if (checkResErrorNotInitialized() == true) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoIDDK, keyType, descripton, "ERROR", "CUSTOM", "621C", "01");
                result = new Result_MyKeyInfos(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE, null);
                return result;
            }
            RES_DETAIL_CODE detailCode = checkResErrorInprocessNoNotify();
            if (detailCode != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoIDDK, keyType, descripton, "ERROR", "CUSTOM", "6270", "01");
                result = new Result_MyKeyInfos(RES_RESULT_CODE.ERROR_INPROCESS, detailCode, null);
                return result;
            }
            // A fresh list is built on each call. Callers receive the cnvKey() conversions, not
            // the internal objects.
            ArrayList<MyKeyInfo> keyList = new ArrayList<MyKeyInfo>();
            ArrayList<KeyManagement.MyKeyInfoInside> insideKeys = KeyManagement.getInsideKeys();
            for (KeyManagement.MyKeyInfoInside inside : insideKeys) {
                keyList.add(inside.cnvKey());
            }
            result = new Result_MyKeyInfos(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE, keyList);
            return result;
        }
    }

	/**本ライブラリの終了宣言
	 */
	public void destroyEventNotification() {
		DebugLog.out("DKLib","destroyEventNotification():" + "start");
		synchronized (lockObj) {
			DebugLog.out("DKLib","destroyEventNotification():" + "Start processing");
			// Set under lockObj before the destroy task is queued, so the flag is already true
			// when destroyEventNotificationTask runs.
			isAppDestroy = true;
			// The timer is stopped synchronously, before the destroy task is posted.
			logSendCheckTimerStop();
			handler.post(() -> destroyEventNotification2());
			DebugLog.out("DKLib","destroyEventNotification():" + "After isAppDestroy=" + isAppDestroy);
		}
	}

    /**
     * keyInfoID must be non-null because equals is called on it. Only the first matching entry is
     * removed, and no match leaves the list unchanged.
     */
    void delDoubleAuthenticationInfo(String keyInfoID) {
        int index = 0;
        for (DoubleAuthenticationInfo val : doubleAuthenticationInfoList) {
            if(keyInfoID.equals(val.keyInfoId)) {
                // Removing during a for-each is only allowed here because the loop breaks
                // immediately afterwards. Continuing the iteration would throw
                // ConcurrentModificationException.
                doubleAuthenticationInfoList.remove(index);
                break;
            }
            index++;
        }
    }

    /**
     * デバイスID情報取得実行結果クラス
     *
     * <p>デバイスID情報取得実行結果を保持する。</p>
     */
    public class Result_DeviceId {
        /** 実行結果コード */
        RES_RESULT_CODE result;
        /** 詳細コード */
        RES_DETAIL_CODE detail;
        /** デバイスID */
        String deviceId;

        /**
         * コンストラクタ
         *
         * @aco.traceable
         * @param result 実行結果コード
         * @param detail 詳細コード
         * @param deviceId デバイスID
         */
        Result_DeviceId(RES_RESULT_CODE result, RES_DETAIL_CODE detail, String deviceId) {
            this.result = result;
            this.detail = detail;
            this.deviceId = deviceId;
        }

        /**
         * 詳細コードを取得する
         *
         * @aco.traceable
         * @return 詳細コード
         */
        public RES_DETAIL_CODE detail() {
            return detail;
        }

        /**
         * デバイスIDを取得する
         *
         * @aco.traceable
         * @return デバイスID
         */
        public String deviceId() {
            return deviceId;
        }

        /**
         * 実行結果コードを取得する
         *
         * @aco.traceable
         * @return 実行結果コード
         */
        public RES_RESULT_CODE result() {
            return result;
        }
    }

    /**
     * マイ鍵親情報取得実行結果クラス
     *
     * <p>マイ鍵親情報取得実行結果を保持する。</p>
     */
    public class Result_MyKeyInfo {
        /** 実行結果コード */
        RES_RESULT_CODE result;
        /** 詳細コード */
        RES_DETAIL_CODE detail;
        /** マイ鍵親情報 */
        MyKeyInfo myKeyInfo;

        /**
         * コンストラクタ
         *
         * @aco.traceable
         * @param result 実行結果コード
         * @param detail 詳細コード
         * @param myKeyInfo マイ鍵親情報
         */
        Result_MyKeyInfo(RES_RESULT_CODE result, RES_DETAIL_CODE detail, MyKeyInfo myKeyInfo) {
            this.result = result;
            this.detail = detail;
            this.myKeyInfo = myKeyInfo;
        }

        /**
         * 詳細コードを取得する
         *
         * @aco.traceable
         * @return 詳細コード
         */
        public RES_DETAIL_CODE detail() {
            return detail;
        }

        /**
         * マイ鍵親情報を取得する
         *
         * @aco.traceable
         * @return マイ鍵親情報
         */
        public MyKeyInfo myKeyInfo() {
            return myKeyInfo;
        }

        /**
         * 実行結果コードを取得する
         *
         * @aco.traceable
         * @return 実行結果コード
         */
        public RES_RESULT_CODE result() {
            return result;
        }
    }

    /**
     * マイ鍵子情報取得実行結果クラス
     *
     * <p>マイ鍵子情報取得実行結果を保持する。</p>
     */
    public class Result_MyKeyInfoChild {
        /** 実行結果コード */
        RES_RESULT_CODE result;
        /** 詳細コード */
        RES_DETAIL_CODE detail;
        /** マイ鍵子情報 */
        MyKeyInfoChild myKeyInfoChild;

        /**
         * コンストラクタ
         *
         * @aco.traceable
         * @param result 実行結果コード
         * @param detail 詳細コード
         * @param myKeyInfoChild マイ鍵子情報
         */
        Result_MyKeyInfoChild(RES_RESULT_CODE result, RES_DETAIL_CODE detail, MyKeyInfoChild myKeyInfoChild) {
            this.result = result;
            this.detail = detail;
            this.myKeyInfoChild = myKeyInfoChild;
        }

        /**
         * 詳細コードを取得する
         *
         * @aco.traceable
         * @return 詳細コード
         */
        public RES_DETAIL_CODE detail() {
            return detail;
        }

        /**
         * マイ鍵子情報を取得する
         *
         * @aco.traceable
         * @return マイ鍵子情報
         */
        public MyKeyInfoChild myKeyInfoChild() {
            return myKeyInfoChild;
        }

        /**
         * 実行結果コードを取得する
         *
         * @aco.traceable
         * @return 実行結果コード
         */
        public RES_RESULT_CODE result() {
            return result;
        }
    }

    /**
     * バージョン情報取得実行結果クラス
     *
     * <p>バージョン情報取得実行結果を保持する。</p>
     */
    public class Result_VersionInfo {
        /** 実行結果コード */
        RES_RESULT_CODE result;
        /** 詳細コード */
        RES_DETAIL_CODE detail;
        /** バージョン情報 */
        String versionInfo;

        /**
         * コンストラクタ
         *
         * @aco.traceable
         * @param result 実行結果コード
         * @param detail 詳細コード
         * @param versionInfo バージョン情報
         */
        Result_VersionInfo(RES_RESULT_CODE result, RES_DETAIL_CODE detail, String versionInfo) {
            this.result = result;
            this.detail = detail;
            this.versionInfo = versionInfo;
        }

        /**
         * 詳細コードを取得する
         *
         * @aco.traceable
         * @return 詳細コード
         */
        public RES_DETAIL_CODE detail() {
            return detail;
        }

        /**
         * バージョン情報を取得する
         *
         * @aco.traceable
         * @return バージョン情報
         */
        public String versionInfo() {
            return versionInfo;
        }

        /**
         * 実行結果コードを取得する
         *
         * @aco.traceable
         * @return 実行結果コード
         */
        public RES_RESULT_CODE result() {
            return result;
        }
    }

    /**
     * デバイスID情報取得
     *
     * <p>デバイスIDの情報を取得する。</p>
     * <p>制限：処理中の実行不可</p>
     * <p>制限：初期化前の実行不可</p>
     *
     * @aco.traceable
     * @return デバイスID情報を返す。{@link DKLib.Result_DeviceId}を参照。
     */
    public Result_DeviceId getDeviceId() {
        DebugLog.out("DKLib", "getDeviceId():Called");
        // Every public entry point takes this same lock, so checking the state and changing it
        // happen as one step, and foreground calls cannot interleave with each other.
        synchronized (lockObj) {
            DebugLog.out("DKLib", "getDeviceId():Start processing");

            // インターフェースが設定されていない場合
            if (checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "5519", "01");
                return new Result_DeviceId(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE, "");
            }

            // 未初期化の場合
            if (checkResErrorNotInitialized()) {
                DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "551C", "01");
                return new Result_DeviceId(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE, "");
            }

            // 処理中の場合
            RES_DETAIL_CODE resDetailCode = checkResErrorInprocessNormal();
            if (resDetailCode != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "5570", "01");
                return new Result_DeviceId(RES_RESULT_CODE.ERROR_INPROCESS, resDetailCode, "");
            }

            // 開発者モードON時の場合
            if (checkErrorDeveloperModeOn()) {
                DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "5536", "01");
                return new Result_DeviceId(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON, "");
            }

            // USBデバッグモード有効時の場合
            if (checkErrorDebugModeOn()) {
                DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "55BF", "01");
                return new Result_DeviceId(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON, "");
            }

            // The value 2000 is the wait limit handed to the DA library. When it runs out, the
            // call comes back as TIMEOUT rather than blocking while the lock is held.
            Common.Result_DeviceId result_deviceId = daLibControl.getDeviceId(2000);
            if (result_deviceId.result == Common.DA_RESULT_CODE.SUCCESS) {
                return new Result_DeviceId(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE, result_deviceId.deviceId);
            } else if (result_deviceId.result == Common.DA_RESULT_CODE.TIMEOUT) {
                DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "5506", "89");
                return new Result_DeviceId(RES_RESULT_CODE.ERROR_GET_DEVICE_ID, RES_DETAIL_CODE.GET_DEVICE_ID_TIMEOUT, "");
            } else if(result_deviceId.result == Common.DA_RESULT_CODE.FAILURE) {
                DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "556E", "08");
                return new Result_DeviceId(RES_RESULT_CODE.ERROR_GET_DEVICE_ID, RES_DETAIL_CODE.GET_DEVICE_ID_FAILURE, "");
            }
            // This is reached only when the DA result is neither SUCCESS, TIMEOUT nor FAILURE.
            // Such a result is reported as the exception detail.
            DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "5569", "08");
            return new Result_DeviceId(RES_RESULT_CODE.ERROR_GET_DEVICE_ID, RES_DETAIL_CODE.GET_DEVICE_ID_EXCEPTION, "");
        }
    }

    /**
     * 指定鍵のダブル認証可否を取得する。
     *
     * <p>指定鍵のダブル認証可否を取得する。</p>
     *
     * @aco.traceable
     * @param keyInfoId 鍵識別子
     * @return true: ダブル認証可能, false: ダブル認証不可
     */
    boolean getDoubleAuthenticationInfo(String keyInfoId) {
        // The search is linear and the first entry with an equal keyInfoId wins, so a later
        // duplicate is never consulted. The keyInfoId argument must not be null, because equals is
        // called on it.
        for (DoubleAuthenticationInfo doubleAuthenticationInfo: doubleAuthenticationInfoList) {
            if (keyInfoId.equals(doubleAuthenticationInfo.keyInfoId)) {
                return doubleAuthenticationInfo.isDoubleAuthEnable;
            }
        }
        // An unregistered key counts as "double authentication not allowed". Callers cannot tell
        // it apart from an entry set to false.
        return false;
    }
    /**
     * 鍵親情報取得
     *
     * <p>指定したKeyIdを持つ鍵の鍵親情報を取得する。</p>
     * <p>制限：処理中の実行不可</p>
     * <p>制限：初期化前の実行不可</p>
     *
     * @aco.traceable
     * @param globalId 鍵識別子
     * @return KeyIdを持つ鍵の鍵親情報を返す。
     */
    public Result_MyKeyInfo getKeyInfo(String globalId) {
        DebugLog.out("DKLib", "getKeyInfo():Called keyInfoId=" + globalId);
        synchronized (lockObj) {
            DebugLog.out("DKLib", "getKeyInfo():Start processing");

            // マイ鍵親情報を取得
            KeyManagement.MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKey(globalId);
            if (myKeyInfoInside != null) {
                String diagKeyInfoNo = myKeyInfoInside.keyInfo.getVehicleId();
                String diagKeyType = Common.keyKind2DiagKeyType(myKeyInfoInside.keyKind);

                // インターフェースが設定されていない場合
                if (checkResErrorNotSetInterface()) {
                    DKLogRegstration.addLogRegistration(diagKeyInfoNo, globalId, diagKeyType, "Key Information", "ERROR", "CUSTOM", "6319", "01");
                    return new Result_MyKeyInfo(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE, null);
                }

                // 未初期化の場合
                if (checkResErrorNotInitialized()) {
                    DKLogRegstration.addLogRegistration(diagKeyInfoNo, globalId, diagKeyType, "Key Information", "ERROR", "CUSTOM", "631C", "01");
                    return new Result_MyKeyInfo(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE, null);
                }

                // 処理中の場合
                RES_DETAIL_CODE resDetailCode = checkResErrorInprocessNoNotify();
                if (resDetailCode != RES_DETAIL_CODE.NONE) {
                    DKLogRegstration.addLogRegistration(diagKeyInfoNo, globalId, diagKeyType, "Key Information", "ERROR", "CUSTOM", "6370", "01");
                    return new Result_MyKeyInfo(RES_RESULT_CODE.ERROR_INPROCESS, resDetailCode, null);
                }

                // The caller receives the converted form produced by cnvKey, not the internal
                // record.
                return new Result_MyKeyInfo(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE, myKeyInfoInside.cnvKey());
            } else {
                // The key number and key type are empty here because they can only be read from a
                // found key. Only globalId goes into the log.
                DKLogRegstration.addLogRegistration("", globalId, "", "Key Information", "ERROR", "CUSTOM", "6304", "01");
                return new Result_MyKeyInfo(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED, null);
            }
        }
    }

    /**
     * 鍵子情報取得
     *
     * <p>指定したKeyIdを持つ鍵の鍵子情報を取得する。</p>
     * <p>制限：処理中の実行不可</p>
     * <p>制限：初期化前の実行不可</p>
     *
     * @aco.traceable
     * @param globalId 鍵識別子
     * @return KeyIdを持つ鍵の鍵子情報を返す。
     */
    public Result_MyKeyInfoChild getKeyInfoChild(String globalId) {
        DebugLog.out("DKLib", "getKeyInfoChild():Called keyInfoId=" + globalId);
        synchronized (lockObj) {
            DebugLog.out("DKLib", "getKeyInfoChild():Start processing");

            // マイ鍵子情報を取得
            KeyManagement.MyKeyInfoInsideChild myKeyInfoInside = KeyManagement.getInsideKeyChild(globalId);
            if (myKeyInfoInside != null) {
                String diagKeyInfoNo = myKeyInfoInside.keyInfo.getVehicleId();
                ServiceKeyType keyCode = myKeyInfoInside.keyInfo.getServiceKeyType();
                String diagKeyType;
                // Only OWNER and MAAS_OWNER keep their own label. Every other ServiceKeyType,
                // including any added later, is logged as "LUK".
                if (keyCode == ServiceKeyType.OWNER) {
                    diagKeyType = "OWNER";
                } else if (keyCode == ServiceKeyType.MAAS_OWNER) {
                    diagKeyType = "MAAS_OWNER";
                } else {
                    diagKeyType = "LUK";
                }

                // インターフェースが設定されていない場合
                if (checkResErrorNotSetInterface()) {
                    DKLogRegstration.addLogRegistration(diagKeyInfoNo, globalId, diagKeyType, "Key Information", "ERROR", "CUSTOM", "6419", "01");
                    return new Result_MyKeyInfoChild(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE, null);
                }

                // 未初期化の場合
                if (checkResErrorNotInitialized()) {
                    DKLogRegstration.addLogRegistration(diagKeyInfoNo, globalId, diagKeyType, "Key Information", "ERROR", "CUSTOM", "641C", "01");
                    return new Result_MyKeyInfoChild(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE, null);
                }

                // 処理中の場合
                RES_DETAIL_CODE resDetailCode = checkResErrorInprocessNoNotify();
                if (resDetailCode != RES_DETAIL_CODE.NONE) {
                    DKLogRegstration.addLogRegistration(diagKeyInfoNo, globalId, diagKeyType, "Key Information", "ERROR", "CUSTOM", "6470", "01");
                    return new Result_MyKeyInfoChild(RES_RESULT_CODE.ERROR_INPROCESS, resDetailCode, null);
                }

                return new Result_MyKeyInfoChild(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE, myKeyInfoInside.cnvKey());
            } else {
                DKLogRegstration.addLogRegistration("", globalId, "", "Key Information", "ERROR", "CUSTOM", "6404", "01");
                return new Result_MyKeyInfoChild(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED, null);
            }
        }
    }

    /**
     * バージョン情報取得
     *
     * <p>バージョン情報を取得する。</p>
     * <p>制限：初期化前の実行可能</p>
     * <p>制限：処理中の実行可能</p>
     *
     * @aco.traceable
     * @return バージョン情報を返す。{@link DKLib.Result_VersionInfo}を参照。
     */
    public Result_VersionInfo getVersionInfo() {
        DebugLog.out("DKLib", "getVersionInfo():Called");
        synchronized (lockObj) {
            DebugLog.out("DKLib", "getVersionInfo():Start processing");

            // There is no interface, initialization or busy check here, so this succeeds in any
            // state. It takes the lock only so it runs in turn with other calls.
            return new Result_VersionInfo(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE, "8.22");

        }
    }

    /**
     * 処理保留
     *
     * <p>処理保留リストに処理を追加する。</p>
     *
     * @aco.traceable
     * @param holdProcess 保留処理
     */
    void holdProcess(HoldProcess holdProcess) {
        DebugLog.out("DKLib", "holdProcess():process="+holdProcess);
        // Each kind of held process is kept at most once. Holding it again while it is still
        // pending does nothing.
        if (!holdProcessList.contains(holdProcess)) {
            holdProcessList.add(holdProcess);
        }
    }

    /**
     * DALibControlの初期化結果を処理する
     *
     * <p>DALibControlのInitializeの処理結果をもとに、ライブラリの状態を設定する</p>
     *
     * @aco.traceable
     * @param result 初期化結果
     * @param detail 初期化詳細
     */
    void initDALibControlResult(final NOT_RESULT_CODE result, final NOT_DETAIL_CODE detail ){
        DebugLog.out("DKLib", "initDALibControlResult():call result="+result+", detail="+detail);
        boolean notifyResult;

        // On success the state moves to IDLE before anything else. The device-ID read, the
        // services and the app callback below all run against an initialized library.
        if (result == NOT_RESULT_CODE.SUCCESS) {
            // ライブラリ状態遷移
            setCtlState(CtlState.IDLE);

            // デバイスIDの取得
            Common.Result_DeviceId result_deviceId = daLibControl.getDeviceId(2000);
            // saveDeviceId changes only on a successful read. A timeout or failure leaves the
            // previous value, which may be null on a first start.
            if (result_deviceId.result == Common.DA_RESULT_CODE.SUCCESS) {
                saveDeviceId = result_deviceId.deviceId;
                DebugLog.out("DKLib", "initDALibControlResult():saveDeviceId=" + saveDeviceId);
            }

            // ログ送信設定
            DKSettings.getLogTransferTime();

            notifyResult = DKSettings.getUserNotification();
            // Exactly one of the two receiver services is started, depending on the stored
            // user-notification setting.
            if (notifyResult) {
                // 通知ログを有効にする
                startBeaconReceiverService();
            } else {
                // 通知ログを無効にする
                startBlankReceiverService();
            }
            // ログ送信判定タイマ開始
            logSendCheckTimerStart(60 * 1000);
        } else {
            // A failed initialization drops back to UNINITIALIZED. The next initialize() call then
            // runs the mode checks again.
            setCtlState(CtlState.UNINITIALIZED);
        }
        // アプリにDKライブラリの初期化結果を返却
        dKLibInterface.initializationResult(result, detail);

        // afterInitializeSuccess is posted rather than called. It runs only after
        // initializationResult has returned to the app, and on the handler's thread.
        if (result == NOT_RESULT_CODE.SUCCESS) {
            // 初期化完了後の処理を実行
            handler.post(() -> setConfigurePullMode());
        }
    }

    /**
     * 初期化処理
     *
     * <p>DKライブラリを初期化する。</p>
     * <p>制限：初期化前の実行可能</p>
     * <p>制限：処理中の実行不可</p>
     *
     * @aco.traceable
     * @param intent アプリの環境定義
     * @param config 初期化設定値（DKライブラリ、車両接続ライブラリ）
     * @return 関数の呼び出し結果。{@link DKLib.Result}を参照。
     */
    public Result initialize(@NonNull Intent intent, @NonNull InitializationConfig config) {

        DebugLog.out("DKLib", "initialize() start: isAppDestroy=" + isAppDestroy);
        synchronized (lockObj) {
            // 初期化開始を設定
            dKVehicleCom.setStartInitialize();

            DebugLog.out("DKLib", "initialize() Start processing");

            // インターフェースが設定されていない場合
            if (checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "5419", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }

            // 処理中の場合
            RES_DETAIL_CODE resDetailCode = checkResErrorInprocessNormal();
            if (resDetailCode != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "5470", "01");
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, resDetailCode);
            }

            // BLEの再接続が必要な場合は再接続する
            DebugLog.out("DKLib", "initialize(): DKLib.isReconnectBle= " + dKVehicleCom.isReconnectBle());
            // A pending BLE reconnect runs before the already-initialized and mode checks. It
            // happens even if one of those checks then rejects the call.
            if (dKVehicleCom.isReconnectBle()) {
                DebugLog.out("DKLib", "initialize(): reConnectBle called");
                reConnectBle();
            }

            // 初期化
            if (!isAppDestroy) {
                if (checkResErrorAlreadyInitialized()) {
                    DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "541A", "01");
                    return new Result(RES_RESULT_CODE.ERROR_ALREADY_INITIALIZED, RES_DETAIL_CODE.NONE);
                }

                // 開発者モードON時の場合
                if (checkErrorDeveloperModeOn()) {
                    DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "5436", "01");
                    return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
                }

                // USBデバッグモード有効時の場合
                if (checkErrorDebugModeOn()) {
                    DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "54BF", "01");
                    return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
                }

                // ログ送信スケジュールが未設定で、ログ送信が有効な設定内容の場合
                Calendar logTime = DKSettings.getLogTransferSchedule();
                DKSettings.LogTransferSetting settings = DKSettings.getLogTransferTime();
                // A log-send date is scheduled only when none is stored yet and sending is not
                // turned off with DayOfWeek.NONE. An existing schedule is left untouched.
                if(logTime == null && settings.dayOfWeek != DayOfWeek.NONE) {
                    logTransferSetDate();
                }

                // 状態を初期化中に変更
                setCtlState(CtlState.INITIALIZING);

                // ライブラリを起動
                handler.post(() -> startInitialSelroTia(config, intent));

            } else {
                DebugLog.out("DKLib", "initialize():ctlState=" + ctlState);
                boolean isNeedLog = false;
                // 未初期化状態からの再初期化の場合はモードチェックを行う
                if (ctlState == CtlState.UNINITIALIZED) {
                    isNeedLog = true;
                    // 開発者モードON時の場合
                    if (checkErrorDeveloperModeOn()) {
                        DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "5436", "01");
                        return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
                    }

                    // USBデバッグモード有効時の場合
                    if (checkErrorDebugModeOn()) {
                        DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "54BF", "01");
                        return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
                    }
                }

                // 状態を初期化中に変更
                setCtlState(CtlState.INITIALIZING);
                // ライブラリを再起動
                final boolean isNeedLogEx = isNeedLog;
                handler.post(() -> runInitialize(intent, isNeedLogEx, config));
            }
        }
        // SUCCESS here means only that the request was accepted and posted. The real outcome
        // reaches the app later through initializationResult.
        return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
    }

    /**
     * 鍵交換キャンセル
     *
     * <p>鍵交換を中断する。</p>
     * <p>制限：初期化前の実行不可</p>
     * <p>制限：処理中の実行不可</p>
     * <p>制限：鍵交換処理中以外の実行不可</p>
     * <p>制限：DAライブラリの開発者モードがONの場合、実行不可</p>
     * <p>制限：DAライブラリのUSB Debugモードがtrueの場合、実行不可</p>
     *
     * @aco.traceable
     * @return 関数の呼び出し結果。{@link DKLib.Result}を参照。
     */
    public DKLib.Result keyRotationCancel() {
        DebugLog.out("DKLib", "keyRotationCancel():Called");
        synchronized (lockObj) {
            DebugLog.out("DKLib", "keyRotationCancel():Start processing");

            // インターフェースが設定されていない場合
            if (checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration("", "", "", "Key Exchange Cancel", "ERROR", "CUSTOM", "5B19", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }

            // 未初期化の場合
            if (checkResErrorNotInitialized()) {
                DKLogRegstration.addLogRegistration("", "", "", "Key Exchange Cancel", "ERROR", "CUSTOM", "5B1C", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
            }

            // 処理中の場合
            RES_DETAIL_CODE resDetailCode = checkResErrorInprocessCancel(CtlState.KEY_ROTATION);
            if (resDetailCode != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration("", "", "", "Key Exchange Cancel", "ERROR", "CUSTOM", "5B70", "01");
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, resDetailCode);
            }

            // 状態不一致の場合
            if (checkResErrorStateMismatch()) {
                DKLogRegstration.addLogRegistration("", "", "", "Key Exchange Cancel", "ERROR", "CUSTOM", "5B26", "01");
                return new Result(RES_RESULT_CODE.ERROR_STATE_MISMATCH, RES_DETAIL_CODE.NONE);
            }

            // 開発者モードON時の場合
            if (checkErrorDeveloperModeOn()) {
                DKLogRegstration.addLogRegistration("", "", "", "Key Exchange Cancel", "ERROR", "CUSTOM", "5B36", "01");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
            }

            // USBデバッグモード有効時の場合
            if (checkErrorDebugModeOn()) {
                DKLogRegstration.addLogRegistration("", "", "", "Key Exchange Cancel", "ERROR", "CUSTOM", "5BBF", "01");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
            }

            // ライブラリ状態管理
            setCtlState(CtlState.KEY_ROTATION_CANCEL);

            // 鍵交換キャンセルを実行
            handler.post(() -> runKeyRotationCancel());

            // SUCCESS means the cancel was queued on the handler, not that the rotation has
            // already stopped.
            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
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
                this.runKeyRotationStart(keyInfoId);
            });
            // SUCCESS only means the request passed the checks and was queued. The state is
            // already KEY_ROTATION when the lock is released, so a concurrent call is rejected by
            // the in-process check.
            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }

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
                this.runLogTransferStart();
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
                this.runRegisterVehicleCancel();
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
                String keyUid = key.keyInfo.getVehicleId();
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
                    this.runRegisterVehicleStart(keyInfoId);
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
                keyUid = key.keyInfo.getVehicleId();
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
                this.runRemoteControl(keyInfoId, tag, par1, par2, par3);
            });
            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }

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
                keyInfo = myKeyInfoInside.keyInfo.getVehicleId();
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
            handler.post(() -> runRemoteControlEx(keyInfoId, tag, rcData));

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
                String keyInfoUUID = myKeyInfoInside.keyInfo.getVehicleId();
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
            handler.post(() -> runSetBleFunctionOff());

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
            handler.post(() -> runSetBleFunctionOn());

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

    public Result setDoubleAuthenticationSetting(final String keyInfoId, boolean isDoubleAuthenticationEnable) {
        DebugLog.out("DKLib", "setDoubleAuthenticationSetting():start keyInfoId=" + keyInfoId + ", authEnabled=" + isDoubleAuthenticationEnable);
        // lockObj is static, so every DKLib instance shares this one monitor and all the public
        // setters run one at a time.
        synchronized (lockObj){
            DebugLog.out("DKLib", "setDoubleAuthenticationSetting():Start processing");

            // These default to empty strings, so the not-installed log entry carries only the
            // caller's keyInfoId.
            String myKeyInfoId = "";
            String myDiagKeyType = "";
            KeyManagement.MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKey(keyInfoId);
            if (null != myKeyInfoInside){
                myKeyInfoId = myKeyInfoInside.keyInfo.getVehicleId();
                myDiagKeyType = Common.keyKind2DiagKeyType(myKeyInfoInside.keyKind);
            }

            // The key lookup comes before the interface and init checks, so an unknown key is
            // reported as ERROR_PARAMETER in every state.
            if (null == myKeyInfoInside) {
                DKLogRegstration.addLogRegistration(myKeyInfoId, keyInfoId, myDiagKeyType, "SDK State", "ERROR", "CUSTOM", "8804", "01");
                return new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED);
            }

            if (checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration(myKeyInfoId, keyInfoId, myDiagKeyType, "SDK State", "ERROR", "CUSTOM", "8819", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }

            if (checkResErrorNotInitialized()) {
                DKLogRegstration.addLogRegistration(myKeyInfoId, keyInfoId, myDiagKeyType, "SDK State", "ERROR", "CUSTOM", "881C", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
            }

            if ( ctlState == CtlState.INITIALIZING ) {
                DKLogRegstration.addLogRegistration(myKeyInfoId, keyInfoId, myDiagKeyType, "SDK State", "ERROR", "CUSTOM", "8870", "01");
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, RES_DETAIL_CODE.INPROCESS_INITIALIZING);
            }

            boolean isResError = checkResErrorKeyState(myKeyInfoInside.keyStatus, KeyStatus.INSTALLED);
            if ( isResError ) {
                DKLogRegstration.addLogRegistration(myKeyInfoId, keyInfoId, myDiagKeyType, "SDK State", "ERROR", "CUSTOM", "8805", "01");
                return new Result(RES_RESULT_CODE.ERROR_KEY_STATE, RES_DETAIL_CODE.NONE);
            }

            // SUCCESS is returned even when no DoubleAuthenticationInfo entry matches keyInfoId,
            // because the update then changes nothing.
            updDoubleAuthenticationInfo(keyInfoId, isDoubleAuthenticationEnable);
            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }

    public void setInterface(final @NonNull DKLibInterface notify) {

        DebugLog.out("DKLib", "setInterface():start");
        synchronized (lockObj){

            DebugLog.out("DKLib", "setInterface():Start processing");
            dKLibInterface = notify;
            // Only the first interface moves the state from NO_INTERFACE to UNINITIALIZED. A later
            // call just replaces the listener and leaves the state as it is.
            if( ctlState == CtlState.NO_INTERFACE ) {
                setCtlState(CtlState.UNINITIALIZED);
            }
        }
    }

    void setLogSendState(LogSendState state) {

        // logSendState is read for the log line before the lock is taken.
        DebugLog.out("DKLib", "setLogSendState():" + logSendState.getString() + " -> " + state.getString());
        synchronized (lockObj){
            logSendState = state;
        }
    }

    public Result setLogTransferTime(final DayOfWeek dayOfWeek, final int hour, final int minute) {
        DebugLog.out("DKLib", "setLogTransferTime():start dayOfWeek=" + dayOfWeek + ", hour=" + hour + ", minute=" + minute);
        synchronized (lockObj){

            DebugLog.out("DKLib", "setLogTransferTime():Start processing");

            // The range check applies only when a day is chosen. With DayOfWeek.NONE any hour and
            // minute, even negative ones, are accepted and stored as given.
            if (DayOfWeek.NONE != dayOfWeek &&
                    (hour < 0 || 23 < hour || minute < 0 || 59 < minute)) {
                return new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_OUT_OF_RANGE);
            }

            if (checkResErrorNotSetInterface()) {
                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }


            if (checkResErrorNotInitialized()) {
                return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
            }

            if ( ctlState == CtlState.INITIALIZING ) {
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, RES_DETAIL_CODE.INPROCESS_INITIALIZING);
            }

            // The check timer is stopped before the new setting is stored. It is restarted only
            // after logTransferSetDate(), so no tick runs between the store and that recompute.
            logSendCheckTimerStop();

            DKSettings.setLogTransferTime(new DKSettings.LogTransferSetting(dayOfWeek, hour, minute));

            logTransferSetDate();

            // 60 * 1000 = 60000 ms, one minute.
            int TIME_1_MIN = (60 * 1000);
            logSendCheckTimerStart(TIME_1_MIN);

            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }

    public Result setUserNotification(boolean notMobile, final String title, final String text, final int smallIcon) {

        DebugLog.out("DKLib", "setUserNotification():start notification=" + notMobile + ",Title=" + title + ",Text=" + text + ",icon=" + smallIcon);
        synchronized (lockObj){

            DebugLog.out("DKLib", "setUserNotification():Start processing");
            // Title, text and icon are checked only when notMobile is true. Otherwise they are
            // stored without any check.
            if (notMobile) {

                // The null check must come before length(), which would throw on null. Null, empty
                // and a bad icon all log the same code 1A27.
                if (null == title || null == text) {
                    DKLogRegstration.addLogRegistration("", "", "", "User Notification Setting", "ERROR", "CUSTOM", "1A27", "01");
                    return new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_OUT_OF_RANGE);
                }

                if (title.length() == 0 ||
                    text.length() == 0) {
                    DKLogRegstration.addLogRegistration("", "", "", "User Notification Setting", "ERROR", "CUSTOM", "1A27", "01");
                    return new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_OUT_OF_RANGE);
                }

                // Verifies that the icon resource exists
                try {
                    // Only checks that the resource can be loaded. Any exception, for example a
                    // missing resource ID, counts as an invalid icon.
                    context.getDrawable(smallIcon);
                } catch (Exception e) {
                    DKLogRegstration.addLogRegistration("", "", "", "User Notification Setting", "ERROR", "CUSTOM", "1A27", "01");
                    return new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_OUT_OF_RANGE);
                }
            }

            if (checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration("", "", "", "User Notification Setting", "ERROR", "CUSTOM", "1A19", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }


            if (checkResErrorNotInitialized()) {
                DKLogRegstration.addLogRegistration("", "", "", "User Notification Setting", "ERROR", "CUSTOM", "1A1C", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
            }

            if ( ctlState == CtlState.INITIALIZING ) {
                DKLogRegstration.addLogRegistration("", "", "", "User Notification Setting", "ERROR", "CUSTOM", "1A70", "01");
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, RES_DETAIL_CODE.INPROCESS_INITIALIZING);
            }


            DKSettings.setUserNotification(notMobile, title, text, smallIcon);


            // Exactly one receiver service stays running: the beacon receiver when notMobile is
            // true, the blank receiver otherwise.
            if (notMobile) {

                startBeaconReceiverService();

                stopBlankReceiverService();

            } else {

                startBlankReceiverService();

                stopBeaconReceiverService();
            }

            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }

    /**
     * True only in IDLE. Other states after initialization do not count as initialized here.
     */
    private boolean checkResErrorAlreadyInitialized() {


        return ctlState == CtlState.IDLE;
    }

    public Result setVehicleConnectAccept(final String keyInfoId, boolean accept) {
        DebugLog.out("DKLib", "setVehicleConnectAccept():Called keyInfoId=" + keyInfoId + ", accept=" + accept);
        synchronized (lockObj){

            DebugLog.out("DKLib", "setVehicleConnectAccept():Start processing");

            String myKeyInfoId = "";
            String myDiagKeyType = "";
            KeyManagement.MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKey(keyInfoId);
            if (null != myKeyInfoInside){
                myKeyInfoId = myKeyInfoInside.keyInfo.getVehicleId();
                myDiagKeyType = Common.keyKind2DiagKeyType(myKeyInfoInside.keyKind);
            }

            if (null == myKeyInfoInside) {
                DKLogRegstration.addLogRegistration(myKeyInfoId, keyInfoId, myDiagKeyType, "Vehicle Select", "ERROR", "CUSTOM", "5E04", "01");
                return new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED);
            }

            if (checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration(myKeyInfoId, keyInfoId, myDiagKeyType, "Vehicle Select", "ERROR", "CUSTOM", "5E19", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }

            if (checkResErrorNotInitialized()) {
                DKLogRegstration.addLogRegistration(myKeyInfoId, keyInfoId, myDiagKeyType, "Vehicle Select", "ERROR", "CUSTOM", "5E1C", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
            }

            // A busy state returns its own detail code, and that code is passed through to the
            // caller unchanged.
            RES_DETAIL_CODE resDetail = checkResErrorInprocessNormal();
            if ( resDetail != RES_DETAIL_CODE.NONE ) {
                DKLogRegstration.addLogRegistration(myKeyInfoId, keyInfoId, myDiagKeyType, "Vehicle Select", "ERROR", "CUSTOM", "5E70", "01");
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, resDetail);
            }

            // The vehicle transfer check applies only when refusing. Any non-NONE result is
            // reported as INPROCESS_DA, not as the detail that was returned.
            if ( !accept ) {
                resDetail = checkVehicleTransferProcessing(keyInfoId);
                if ( resDetail != RES_DETAIL_CODE.NONE ) {
                    DKLogRegstration.addLogRegistration(myKeyInfoId, keyInfoId, myDiagKeyType, "Vehicle Select", "ERROR", "CUSTOM", "5E70", "01");
                    return new Result(RES_RESULT_CODE.ERROR_INPROCESS, RES_DETAIL_CODE.INPROCESS_DA);
                }
            }

            // MAAS_OWNER keys are rejected only after the busy checks, so a busy SDK reports
            // ERROR_INPROCESS first.
            if ( myKeyInfoInside.keyKind == KeyKind.MAAS_OWNER ) {
                DKLogRegstration.addLogRegistration(myKeyInfoId, keyInfoId, myDiagKeyType, "Vehicle Select", "ERROR", "CUSTOM", "5E22", "01");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_MAAS_OWNER);
            }

            boolean isResError = checkResErrorNotRegisterVehicle(myKeyInfoInside);
            if ( isResError ) {
                DKLogRegstration.addLogRegistration(myKeyInfoId, keyInfoId, myDiagKeyType, "Vehicle Select", "ERROR", "CUSTOM", "5E14", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_REGISTER_VEHICLE, RES_DETAIL_CODE.NONE);
            }

            isResError = checkResErrorKeyState(myKeyInfoInside.keyStatus, KeyStatus.INSTALLED);
            if ( isResError ) {
                DKLogRegstration.addLogRegistration(myKeyInfoId, keyInfoId, myDiagKeyType, "Vehicle Select", "ERROR", "CUSTOM", "5E05", "01");
                return new Result(RES_RESULT_CODE.ERROR_KEY_STATE, RES_DETAIL_CODE.NONE);
            }

            // At most four vehicles may accept connections. An accept is refused once the count is
            // 4 or more, even when this key is already accepted. A refusal is never limited.
            if (accept && 4 <= KeyManagement.getVehicleConnectAcceptCount()){
                DKLogRegstration.addLogRegistration(myKeyInfoId, keyInfoId, myDiagKeyType, "Vehicle Select", "ERROR", "CUSTOM", "5E1F", "01");
                return new Result(RES_RESULT_CODE.ERROR_VEHICLE_CONNECT_ACCEPT_MAX, RES_DETAIL_CODE.NONE);
            }

            if ( !accept ) {
                // A refusal also drops a live BLE link. deviceIndex is cast to byte, so only its
                // low 8 bits are sent.
                if ( myKeyInfoInside.bleConnectFlg ) {
                    dKVehicleCom.sendMsgBleDisconnectReq(myKeyInfoInside.connectInfo, (byte)myKeyInfoInside.deviceIndex, (byte) 0xFF);
                }
            }

            // The accept flag is stored only after the disconnect request, and then advStartChk()
            // re-evaluates with the new value.
            KeyManagement.setVehicleConnectAccept(keyInfoId, accept);

            advStartChk();
            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }

    public Result syncAllKeys() {
        DebugLog.out("DKLib", "syncAllKeys():Called");
        synchronized (lockObj){

            DebugLog.out("DKLib", "syncAllKeys():Start processing");
            if (checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration("", "", "", "Key Sync", "ERROR", "CUSTOM", "6019", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }

            if (checkResErrorNotInitialized()) {
                DKLogRegstration.addLogRegistration("", "", "", "Key Sync", "ERROR", "CUSTOM", "601C", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
            }

            RES_DETAIL_CODE resDetail = checkResErrorInprocessNormal();
            if ( resDetail != RES_DETAIL_CODE.NONE ) {
                DKLogRegstration.addLogRegistration("", "", "", "Key Sync", "ERROR", "CUSTOM", "6070", "01");
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, resDetail);
            }

            // Developer mode is checked before USB debug mode, so when both are on, only the
            // developer-mode error is returned.
            if ( checkErrorDeveloperModeOn() ) {
                DKLogRegstration.addLogRegistration("", "", "", "Key Sync", "ERROR", "CUSTOM", "6036", "01");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
            }

            if ( checkErrorDebugModeOn() ) {
                DKLogRegstration.addLogRegistration("", "", "", "Key Sync", "ERROR", "CUSTOM", "60BF", "01");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
            }

            // The key IDs are copied here while the lock is held. The posted task gets the keys as
            // they were at call time, even if the key list changes before it runs.
            List<String> keyInfoIds = new ArrayList<>();
            for (KeyManagement.MyKeyInfoInside myKeyInfoInside : KeyManagement.getInsideKeys()) {
                keyInfoIds.add(myKeyInfoInside.keyInfoId);
            }

            // The state is set to SYNC_KEY before the task is posted. Calls that arrive before the
            // handler runs already see SYNC_KEY.
            setCtlState(CtlState.SYNC_KEY);

            // The sync runs later on the handler's thread, after this lock is released. SUCCESS
            // only means the sync was queued.
            handler.post(()->{runSyncAllKeys(keyInfoIds);});

            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }

    public Result syncKey(final String keyInfoId) {
        DebugLog.out("DKLib", "syncKey():Called keyInfoId=" + keyInfoId);
        synchronized (lockObj){

            DebugLog.out("DKLib", "syncKey():Start processing");

            // An unknown key is logged with empty key and type fields, because there is no key
            // data to read them from.
            KeyManagement.MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKey(keyInfoId);
            if (null != myKeyInfoInside){

                String myKeyInfoId = myKeyInfoInside.keyInfo.getVehicleId();
                String myDiagKeyType = Common.keyKind2DiagKeyType(myKeyInfoInside.keyKind);

                if (checkResErrorNotSetInterface()) {
                    DKLogRegstration.addLogRegistration(myKeyInfoId, keyInfoId, myDiagKeyType, "Key Sync", "ERROR", "CUSTOM", "6119", "01");
                    return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
                }

                if (checkResErrorNotInitialized()) {
                    DKLogRegstration.addLogRegistration(myKeyInfoId, keyInfoId, myDiagKeyType, "Key Sync", "ERROR", "CUSTOM", "611C", "01");
                    return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
                }

                RES_DETAIL_CODE resDetail = checkResErrorInprocessNormal();
                if ( resDetail != RES_DETAIL_CODE.NONE ) {
                    DKLogRegstration.addLogRegistration(myKeyInfoId, keyInfoId, myDiagKeyType, "Key Sync", "ERROR", "CUSTOM", "6170", "01");
                    return new Result(RES_RESULT_CODE.ERROR_INPROCESS, resDetail);
                }

                if ( checkErrorDeveloperModeOn() ) {
                    DKLogRegstration.addLogRegistration(myKeyInfoId, keyInfoId, myDiagKeyType, "Key Sync", "ERROR", "CUSTOM", "6136", "01");
                    return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
                }

                if ( checkErrorDebugModeOn() ) {
                    DKLogRegstration.addLogRegistration(myKeyInfoId, keyInfoId, myDiagKeyType, "Key Sync", "ERROR", "CUSTOM", "61BF", "01");
                    return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
                }

                ArrayList<String> keyInfoIds = new ArrayList<>();
                keyInfoIds.add(keyInfoId);
                setCtlState(CtlState.SYNC_KEY);

                handler.post(()->{runSyncKey(keyInfoIds);});

                return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);

            } else {

                DKLogRegstration.addLogRegistration("", keyInfoId, "", "Key Sync", "ERROR", "CUSTOM", "6104", "01");
                return new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED);
            }
        }
    }

    /**
     * Not synchronized, so it runs without lockObj.
     */
    void unregisterKeyCompNotification(String keyInfoId){
        DebugLog.out("DKLib", "unregisterKeyCompNotification():Start keyInfoId=" + keyInfoId);
        KeyManagement.MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKey(keyInfoId);
        if ( myKeyInfoInside != null ) {
            DebugLog.out("DKLib", "unregisterKeyCompNotification():isRegisterKeyCompNotified=" + myKeyInfoInside.isRegisterKeyCompNotified + ", bleConnectFlg=" + myKeyInfoInside.bleConnectFlg + ", connectInfo=" + myKeyInfoInside.connectInfo);
            if ( myKeyInfoInside.isRegisterKeyCompNotified ) {
                // The field is read once into a local, so the null check and the call use the same
                // reference.
                CtlDKLibInterface ctlDkLibInterface = this.ctlDkLibInterface;
                if (ctlDkLibInterface != null) {
                    ctlDkLibInterface.ctl_UnregisterKeyComp(keyInfoId);
                }
                // The flag is cleared even when no ctlDkLibInterface is set, so the notification
                // is not sent later.
                KeyManagement.setRegisterKeyCompNotified(keyInfoId, false);
            }
        } else {
            DebugLog.out("DKLib", "unregisterKeyCompNotification():myKeyInfoInside is null");
        }
    }

    /**
     * Updates only the first entry whose keyInfoId matches. It takes no lock of its own, so
     * callers must already hold lockObj while the list is walked.
     */
    void updDoubleAuthenticationInfo(String keyInfoId, boolean isDoubleAuthenticationEnable) {
            for(DoubleAuthenticationInfo doubleAuthenticationInfo : doubleAuthenticationInfoList){
                if(keyInfoId.equals(doubleAuthenticationInfo.keyInfoId)){
                    doubleAuthenticationInfo.isDoubleAuthEnable = isDoubleAuthenticationEnable;
                    break;
                }
            }
    }

    boolean checkInprocessFWTransfer() {
        // Covers the start, waiting and transfer phases. UPD_SOFT_TRANSFER_CANCEL is not counted,
        // so this returns false while a transfer cancel is running.
        switch (ctlState) {
            case UPD_SOFT_START_TRANSFER:
            case UPD_SOFT_WAITING_TRANSFER:
            case UPD_SOFT_TRANSFER:
                return true;
            default:
                return false;
        }
    }
    private boolean checkResErrorBleFunctionOff() {
        return bleState == BleState.OFF;
    }

    private boolean checkResErrorBleFunctionOn() {
        return bleState == BleState.ON;
    }

    private boolean checkResErrorLogSending() {
        return logSendState == LogSendState.LOG_SENDING;
    }

    boolean checkResErrorInprocessDAForVehicle(String keyInfoId) {
        // The check is delegated entirely to KeyManagement, keyed by keyInfoId.
        return KeyManagement.checkDAStateInprocessForConnectInfo(keyInfoId);
    }

    boolean checkStateIdle() {
        // Idle also needs the BLE state to be settled. While it is INPROCESS_ON or INPROCESS_OFF
        // this returns false even with ctlState at IDLE.
        return (ctlState == CtlState.IDLE) && ((bleState == BleState.ON) || (bleState == BleState.OFF));
    }

    boolean checkErrorDeveloperModeOn() {
        // Only the exact value 1 counts as on. The default 0 makes an absent setting read as off.
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
    }

    boolean checkErrorDebugModeOn() {
        // Follows the developer-mode rule: an absent ADB_ENABLED reads as 0, so only an explicit 1
        // returns true.
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.ADB_ENABLED,0) == 1;
    }

    private boolean checkResErrorNotConnectVehicle(@NonNull KeyManagement.MyKeyInfoInside myKeyInfo) {
        // True, which signals the error, when bleConnectFlg is false.
        return !myKeyInfo.bleConnectFlg;
    }

    private boolean checkResErrorNotSetInterface() {
        return ctlState == CtlState.NO_INTERFACE;
    }

    private boolean checkResErrorNotRegisterVehicle(@NonNull KeyManagement.MyKeyInfoInside myKeyInfo) {
        // An empty connectInfo is what counts as not registered to a vehicle.
        return myKeyInfo.connectInfo.isEmpty();
    }

    private boolean checkResErrorKeyState(KeyStatus state, KeyStatus myState) {
        // Enum constants are singletons, so != is an exact state comparison. True means the key is
        // not in the expected state.
        return state != myState;
    }

    private boolean checkResErrorStateMismatch() {
        // Reports a mismatch only in IDLE. Every other state passes this check, including
        // NO_INTERFACE and UNINITIALIZED.
        return ctlState == CtlState.IDLE;
    }

    void clearDoubleAuthenticationInfoList() {
        // Assigns a new list instead of clearing the old one, so a reference taken earlier keeps
        // its entries. The field has no initializer and stays null until this first runs.
        doubleAuthenticationInfoList = new ArrayList<>();

    }


    void rcMsgSendRetry(String keyInfoId) {
        // Posting defers the retry to the handler's thread, so it never runs inside the caller's
        // call stack.
        handler.post(() -> runRcMsgSendRetry(keyInfoId));
    }

    // Tasks posted to the handler by the control request methods.
    private void runBleIcVersionCheck(String keyInfoId, byte[] vdt) {
        bleIcVersionCheckCtl.start(keyInfoId, vdt);
    }

    private void runBleUpdSoftStartTransfer(String keyInfoId, byte[] mid, int connectionInterval) {
        bleUpdSoftTransferCtl.transferStart(keyInfoId, mid, connectionInterval);
    }

    private void runBleUpdSoftTransfer(String keyInfoId, byte[] activationCmd, boolean BDActivation) {
        bleUpdSoftTransferCtl.transfer(keyInfoId ,activationCmd,BDActivation);
    }

    private void runBleUpdSoftTransferCancel() {
        bleUpdSoftTransferCtl.transferCancel();
    }

    private void runCustomize(String keyInfoId, byte kind, boolean val) {
        customizeCtl.start(keyInfoId, kind, val);
    }

    private void runGetDeviceParameter(String keyInfoId, Country country) {
        getDeviceParameterCtl.start(keyInfoId, country);
    }

    private void runSPhoneBatteryLowAlarm(String keyInfoId, BatteryTh th, BatteryLowAlarm alarm_mode) {
        batteryLowAlarmCtl.start(keyInfoId, th, alarm_mode);
    }

    private void runVibrationInfo(String keyInfoId, VibrationState vibrationState) {
        vibrationInfoCtl.start(keyInfoId, vibrationState);
    }

    private void runDeactivateKeyCancel() {
        deactivateKeyCtl.cancel();
    }

    private void runDeleteForcedAllKeysRequest() {
        deleteForcedAllKeysCtl.start();
    }

    private void runDownloadKeyCancel() {
        downloadKeyCtl.cancel();
    }

    private void runDownloadKeyStart(String downloadKey) {
        downloadKeyCtl.start(downloadKey);
    }

    private void runSyncListKeyInfo() {
        syncListKeyInfoCtl.start();
    }

    private void runKeyRotationCancel() {
        keyRotationCtl.cancel();
    }

    private void runKeyRotationStart(String keyInfoId) {
        keyRotationCtl.start(keyInfoId);
    }

    private void runRegisterVehicleCancel() {
        registerVehicleCtl.cancel();
    }

    private void runRegisterVehicleStart(String keyInfoId) {
        registerVehicleCtl.start(keyInfoId);
    }

    private void runRemoteControl(String keyInfoId, int rcc, int expiryTime, Date sendTime, Date receiveTime) {
        remoteControlCtl.start(keyInfoId, rcc, expiryTime, sendTime, receiveTime);
    }

    private void runRemoteControlEx(String keyInfoId, int mode, byte[] vdp) {
        remoteControlCtl.startEx(keyInfoId, mode, vdp);
    }

    /**
     * Shares its controller with runSyncKey, and only the SyncKind differs: SYNCALL here, SYNC
     * there. Both lists are raw types, so element types are not checked at compile time.
     */
    private void runSyncAllKeys(List keyInfos) {
        syncKeyCtl.start(keyInfos, SyncKeyCtl.SyncKind.SYNCALL);
    }

    private void runSyncKey(ArrayList keyInfos) {
        syncKeyCtl.start(keyInfos, SyncKeyCtl.SyncKind.SYNC);
    }

    /**
     * checkResErrorNotSetInterface tests for NO_INTERFACE, and checkStateIdle accepts IDLE only.
     * The three UPD_SOFT transfer states count as an in-process firmware transfer, but the cancel
     * state does not.
     */
    enum CtlState {
        NO_INTERFACE("NO_INTERFACE"),
        UNINITIALIZED("UNINITIALIZED"),
        INITIALIZING("INITIALIZING"),
        IDLE("IDLE"),
        DOWNLOAD_KEY("DOWNLOAD_KEY"),
        DOWNLOAD_KEY_CANCEL("DOWNLOAD_KEY_CANCEL"),
        REGISTER_VEHICLE("REGISTER_VEHICLE"),
        REGISTER_VEHICLE_VDP_SENDING("REGISTER_VEHICLE_VDP_SENDING"),
        REGISTER_VEHICLE_CANCEL("REGISTER_VEHICLE_CANCEL"),
        KEY_ROTATION("KEY_ROTATION"),
        KEY_ROTATION_CANCEL("KEY_ROTATION_CANCEL"),
        DEACTIVATE_KEY("DEACTIVATE_KEY"),
        DEACTIVATE_KEY_CANCEL("DEACTIVATE_KEY_CANCEL"),
        REMOTE_CONTROL("REMOTE_CONTROL"),
        CUSTOMIZE("CUSTOMIZE"),
        BLEIC_VERSION_CHECK("BLEIC_VERSION_CHECK"),
        SYNC_KEY("SYNC_KEY"),
        DELETE_FORCED_ALL_KEYS("DELETE_FORCED_ALL_KEYS"),
        SYNC_LIST_KEY_INFO("SYNC_LIST_KEY_INFO"),
        UPD_SOFT_START_TRANSFER("UPD_SOFT_START_TRANSFER"),
        UPD_SOFT_WAITING_TRANSFER("UPD_SOFT_WAITING_TRANSFER"),
        UPD_SOFT_TRANSFER("UPD_SOFT_TRANSFER"),
        UPD_SOFT_TRANSFER_CANCEL("UPD_SOFT_TRANSFER_CANCEL"),
        GET_DEVICE_PARAMETER("GET_DEVICE_PARAMETER");

        private final String text;

        CtlState(String s) {
            text = s;
        }

        public String getString() {
            return this.text;
        }
    }

    /**
     * The class is public, but it is an inner class with a package-private constructor. So
     * instances are created only inside this package, and each one belongs to a DKLib instance.
     */
    public class MyKeyInfo {
        public String	keyInfoId;
        public KeyKind	keyKind;
        public boolean	isRotation;
        public boolean	isVehicleConnectAccept;
        public boolean	bleConnectFlg;
        public boolean	bleRegister;
        public int		availableTokenNumber;
        public KeyStatus keyStatus;
        public Date		enrolmentDate;
        public MyLukInfo myLukInfo;
        public VehicleInfo vehicleInfo;
        public int		deviceIndex;
        public int 		remainCount;
        public String   maxExpiry;
        public String   additionalKeyInfo;

        public List<MyKeyInfoChild> myKeyInfoChilds;

        MyKeyInfo() {
            keyInfoId = "";
            // The defaults are OWNER and INACTIVE until real values are assigned.
            keyKind = KeyKind.OWNER;
            isRotation = false;
            isVehicleConnectAccept = false;
            bleConnectFlg = false;
            bleRegister = false;
            availableTokenNumber = 0;
            keyStatus = KeyStatus.INACTIVE;
            // This is the construction time, not an enrolment time, until the field is
            // overwritten.
            enrolmentDate = new Date();
            myLukInfo = new MyLukInfo();
            // This is left null, unlike myLukInfo and the child list, so readers must check it
            // before use.
            vehicleInfo = null;
            deviceIndex = 0;
            // -1 is the starting value and is kept distinct from 0 until a real count is assigned.
            remainCount = -1;
            maxExpiry = "";
            additionalKeyInfo = "";

            // The list starts empty and non-null, so callers can iterate it without a null check.
            myKeyInfoChilds = new ArrayList<MyKeyInfoChild>();
        }
    }

    public interface CtlDKLibInterface {
        void ctl_AppDestroy();

        void ctl_BatteryLowAlarmResult(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode, String keyInfoId);

        void ctl_BleIcVersionCheckResult(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode, String keyInfoId, boolean flag, byte[] data);

        void ctl_BleLinkStatus(String keyInfoId, boolean isLinked, OperationMode operationMode);

        void ctl_BleUpdSoftStartTransferResult(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode, String keyInfoId);

        void ctl_BleUpdSoftTransferResult(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode, String keyInfoId);

        void ctl_CustomizeResult(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode, String keyInfoId);

        void ctl_DownloadKeyComp(String keyInfoId, KeyKind keyKind);

        void ctl_GetBatteryRemain(String keyInfoId);

        /**
         * Unlike the other result callbacks in this interface, this one carries no keyInfoId.
         */
        void ctl_GetDeviceParameterResult(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode, byte value1, byte value2, byte value3, byte value4);

        void ctl_RegisterKeyComp(String keyInfoId, KeyKind keyKind);

        void ctl_UnregisterKeyComp(String keyInfoId);

        void ctl_VehicleInfo(String keyInfoId, byte[] vehicleInfo);

        void ctl_VibrationInfoResult(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode, String keyInfoId);
    }

    public interface DKLibInterface {
        void abnormality(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode);

        void advice(String keyInfoId, byte value1, byte value2, byte value3);

        void bleLinkStatus(String keyInfoId, boolean isLinked, OperationMode operationMode);

        void deactivateKeyResult(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode);

        void deleteForcedAllKeysRequestResult(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode);

        void downloadKeyProgressInfo(double progress, String keyInfoId);

        void downloadKeyResult(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode, String keyInfoId, KeyKind keyKind);

        void fcmCtpRegistrationResult(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode);

        void fcmCtpRegistrationStatus(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode);

        void initializationResult(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode);

        void keyInfoChangedAll(List<MyKeyInfo> myKeyInfos);

        void keyRotationProgressInfo(double progress, String keyInfoId);

        void keyRotationResult(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode, int count1, int count2, List<String> keyInfoIds);

        void logTransferResult(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode);

        void rcvGeneralVehicleDataMsg(String keyInfoId, byte dataKind, byte[] data);

        void registerVehicleResult(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode, int value);

        void remoteControlResult(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode);

        void sendGeneralSPhoneDataResult(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode);

        void setBleFunctionOffResult(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode);

        void setBleFunctionOnResult(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode);

        void syncAllKeysResult(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode, ArrayList<MyKeyInfo> myKeyInfos);

        void syncKeyResult(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode, MyKeyInfo myKeyInfo);
    }

    /**
     * Codes are grouped by upper byte, with the low byte counting up within each group. For
     * example 4353 is 0x1101, 12545 is 0x3101, 20737 is 0x5101 and 28929 is 0x7101. Under that
     * layout the next in-process value would be 12574 (0x311E).
     */
    public enum RES_DETAIL_CODE {
        NONE(0),
        PARAMETER_KEY_NOT_INSTALLED(4353),
        PARAMETER_OUT_OF_RANGE(4354),
        PARAMETER_SOFT_VERSION_OLD(4355),
        INPROCESS_INITIALIZING(12545),
        INPROCESS_DOWNLOAD_KEY(12546),
        INPROCESS_DOWNLOAD_KEY_CANCEL(12547),
        INPROCESS_REGISTER_VEHICLE(12548),
        INPROCESS_REGISTER_VEHICLE_VDP_SENDING(12549),
        INPROCESS_REGISTER_VEHICLE_CANCEL(12550),
        INPROCESS_KEY_ROTATION(12551),
        INPROCESS_KEY_ROTATION_CANCEL(12552),
        INPROCESS_DEACTIVATE_KEY(12553),
        INPROCESS_DEACTIVATE_KEY_CANCEL(12554),
        INPROCESS_REMOTE_CONTROL(12555),
        INPROCESS_CUSTOMIZE(12556),
        INPROCESS_BLEIC_VERSION_CHECK(12557),
        INPROCESS_SYNC_KEY(12558),
        INPROCESS_DELETE_FORCED_ALL_KEYS(12559),
        INPROCESS_SYNC_LIST_KEY_INFO(12560),
        INPROCESS_UPD_SOFT_START_TRANSFER(12561),
        INPROCESS_UPD_SOFT_WAITING_TRANSFER(12562),
        INPROCESS_UPD_SOFT_TRANSFER(12563),
        INPROCESS_UPD_SOFT_START_TRANSFER_CANCEL(12564),
        INPROCESS_UPD_SOFT_TRANSFER_CANCEL(12565),
        INPROCESS_GET_DEVICE_PARAMETER(12566),
        INPROCESS_BLE_FUNCTION_OFF(12567),
        INPROCESS_BLE_FUNCTION_ON(12568),
        INPROCESS_DA(12569),
        INPROCESS_LOG_TRANSFER(12570),
        INPROCESS_VEHICLE_TRANSFER(12571),
        INPROCESS_VIBRATION_INFO(12572),
        INPROCESS_BATTERY_LOW_ALARM(12573),
        IMPOSSIBLE_DEVELOPER_MODE_ON(20737),
        IMPOSSIBLE_SCREEN_LOCK_OFF(20738),
        IMPOSSIBLE_BLE_SETTING_OFF(20739),
        IMPOSSIBLE_MAAS_OWNER(20740),
        IMPOSSIBLE_INFO_NOT_USE(20741),
        IMPOSSIBLE_UPD_SOFT_UPD_IMPOSSIBLE(20742),
        IMPOSSIBLE_LOW_BATTERY_REMAIN(20743),
        IMPOSSIBLE_GET_BATTERY_REMAIN(20744),
        IMPOSSIBLE_SET_COUNTRY(20745),
        IMPOSSIBLE_NETWORK_DISCONNECT(20746),
        IMPOSSIBLE_USB_DEBUG_MODE_ON(20747),
        GET_DEVICE_ID_TIMEOUT(28929),
        GET_DEVICE_ID_FAILURE(28930),
        GET_DEVICE_ID_EXCEPTION(28931);

        private final int code;

        RES_DETAIL_CODE(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    /**
     * Failure codes step by 16 per group, and the low digit numbers the variants within a group.
     * For example 17 is 0x11, 18 is 0x12, 113 is 0x71 and 114 is 0x72. Every value fits in one
     * unsigned byte, with 255 (0xFF) the largest.
     */
    public enum NOT_RESULT_CODE {
        SUCCESS(1),
        INPROCESS(2),
        FAILURE_CANCELED(17),
        FAILURE_KEY_DEACTIVATE_CANCELED(18),
        FAILURE_INITIALIZATION(33),
        FAILURE_KEY_DOWNLOAD(49),
        FAILURE_KEY_ROTATION(65),
        FAILURE_KEY_DEACTIVATE(81),
        FAILURE_REGISTER_VEHICLE(97),
        FAILURE_REMOTE_CONTROL(113),
        FAILURE_SEND_GENERAL_SPHONE_DATA(114),
        FAILURE_CUSTOMIZE(129),
        FAILURE_VIBRATION_INFO(130),
        FAILURE_BATTERY_LOW_ALARM(131),
        FAILURE_BLEIC_VERSION_CHECK(145),
        FAILURE_UPD_SOFT_START_TRANSFER(161),
        FAILURE_UPD_SOFT_TRANSFER(177),
        FAILURE_SYNC_KEY(193),
        FAILURE_LOG_TRANSFER(209),
        FAILURE_GET_DEVICE_PARAMETER(225),
        FAILURE_NOT_SYNC(226),
        FAILURE_ADVERTISE_SEND(254),
        FAILURE_INTERNAL(255);

        private final int code;

        NOT_RESULT_CODE(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }


    /**
     * Detail codes returned by the library, one constant per failure cause, with NONE (0) meaning
     * there is no detail. The int value is what matters, not the constant's position. The values
     * have gaps (for example 8452, 12552, 16649 and 20745 are absent), so a constant's ordinal()
     * never equals its code. The layout is clearer in hex. All entries of one operation share the
     * upper byte, and their low byte counts up from 0x01. For example, CANCEL_COMPLETE is 4353 =
     * 0x1101 and SDK init starts at 8449 = 0x2101. Most groups end with an operation-level *_OTHER
     * at 0x..FF, such as CANCEL_FAILURE_OTHER 4607 = 0x11FF and KEY_DOWNLOAD_OTHER 12799 = 0x31FF.
     * A new cause therefore belongs at the next unused low byte below 0xFF in its own group. Java
     * does not reject two constants with the same int, so a duplicate value would compile
     * silently. Anything that maps an int back to a constant would then match more than one.
     */
    public enum NOT_DETAIL_CODE {
        /**
         * 詳細コードなし
         */
        NONE(0),
        //鍵登録解除
        /** 鍵登録解除正常終了 */
        CANCEL_COMPLETE(4353),
        /** 鍵登録解除不可 */
        CANCEL_IMPOSSIBLE(4354),
        /** 鍵登録解除失敗(キー状態不正) */
        CANCEL_FAILURE_KEY_STATE(4355),
        /** 鍵登録解除失敗(車両送信失敗) */
        CANCEL_FAILURE_VEHICLE_SEND(4356),
        /** 鍵登録解除失敗(車両処理結果なし) */
        CANCEL_FAILURE_VEHICLE_NO_RESPONSE(4357),
        /** 鍵登録解除失敗(リンク切断) */
        CANCEL_FAILURE_LINK_DISCONNECT(4358),
        /** 鍵登録解除失敗(その他) */
        CANCEL_FAILURE_OTHER(4607),
        /** 鍵廃止失敗(サービスキー登録なし) */
        KEY_DEACTIVATE_CANCEL_FAILURE_DEACTIVATE_SERVICEKEY_NOT_FOUND(4609),
        /** 鍵廃止失敗(サービスキー不正) */
        KEY_DEACTIVATE_CANCEL_FAILURE_DEACTIVATE_SERVICEKEY_UNAVAILABLE(4610),
        /** 鍵廃止失敗(Key Info IDフォーマット不正) */
        KEY_DEACTIVATE_CANCEL_FAILURE_DEACTIVATE_KEYINFOID_FORMAT(4611),
        /** 鍵廃止失敗(ネットワーク断) */
        KEY_DEACTIVATE_CANCEL_FAILURE_DEACTIVATE_NETWORK_LOST(4612),
        /** 鍵廃止失敗(サーバ応答エラー) */
        KEY_DEACTIVATE_CANCEL_FAILURE_DEACTIVATE_SERVER_UNAVAILABLE(4613),
        /** 鍵廃止失敗(認証トークンなし) */
        KEY_DEACTIVATE_CANCEL_FAILURE_DEACTIVATE_AUTHTOKEN_NOT_FOUND(4614),
        /** 鍵廃止失敗(その他)*/
        KEY_DEACTIVATE_CANCEL_FAILURE_DEACTIVATE_OTHER(4615),
        /** 登録解除不可(FCM/CTP Registration未完) */
        KEY_DEACTIVATE_CANCEL_FAILURE_FCM_CTP_REGISTRATION_NOT_COMPLETED(4617),
        /** pullMechanism実行済み */
        KEY_DEACTIVATE_CANCEL_FAILURE_PULL_MECHANISM_EXECUTION(4618),

        //SDK初期化
        /** SDK初期化失敗（証明書Digest事前取得失敗） */
        INITIALIZATION_DA_INIT_CERTDIGEST(8449),
        /** SDK初期化失敗（端末登録失敗） */
        INITIALIZATION_DA_INIT_DEVICE_REGISTRATION(8450),
        /** SDK初期化失敗（その他） */
        INITIALIZATION_DA_INIT_OTHER(8451),
        /** SDK初期化異常（インスタンス取得失敗） */
        INITIALIZATION_GET_INSTANCE(8453),
        /** SDK初期化異常（FCM Registration ID取得失敗） */
        INITIALIZATION_DA_INIT_PUSH_REGISTRATION(8454),
        /** SDK初期化異常（PushNotification登録失敗） */
        INITIALIZATION_DA_INIT_PUSH_NOTIFICATION(8455),
        /** SDK初期化異常（TimeGET APIエラー） */
        INITIALIZATION_DA_INIT_TIME_GET(8456),
        /** SDK初期化異常（ストレージ容量エラー） */
        INITIALIZATION_DA_INIT_ERROR(8457),
        /** SDK初期化異常（SafetyNet検証エラー） */
        INITIALIZATION_DA_INIT_APPLICATION_COMPROMISED(8458),
        /** SDK初期化異常（デバイス情報取得失敗） */
        INITIALIZATION_DA_INIT_UNKNOWN(8459),
        /** SDK初期化異常（keychain/keystoreエラー） */
        INITIALIZATION_DA_INIT_KEYCHAIN_KEYSTORE(8460),
        /** SDK未同期エラー（提供サーバ状態不正） */
        INITIALIZATION_DA_INIT_UNKNOWN_HTTP(8461),
        /** SDK初期化異常 (keyless登録失敗) */
        INITIALIZATION_DA_INIT_KEYLESS(8462),
        /** SDK未同期エラー＆サーバ有効応答エラー */
        INITIALIZATION_DA_INIT_SERVER_INEFFECTIVE_RESPONSE(8463),
        /** SDK未同期エラー＆サーバエラー応答エラー */
        INITIALIZATION_DA_INIT_SERVER_ERROR_RESPONSE(8464),
        /** 端末廃止失敗（端末登録なし） */
        INITIALIZATION_DA_INIT_DEVICE_DEACTIVATE(8465),

        //鍵ダウンロード
        /** 鍵ダウンロード失敗（鍵登録失敗（トークンなし）） */
        KEY_DOWNLOAD_KEYREGISTRATION_TOKEN_LOST(12545),
        /** 鍵ダウンロード失敗（鍵登録失敗（トークン廃止）） */
        KEY_DOWNLOAD_KEYREGISTRATION_ERROR_TOKEN_DEACTIVATE(12546),
        /** 鍵ダウンロード失敗（鍵登録失敗（異常終了）） */
        KEY_DOWNLOAD_KEYREGISTRATION_ERROR_8600(12547),
        /** 鍵ダウンロード失敗（鍵登録失敗（サービスキー不正）） */
        KEY_DOWNLOAD_KEYREGISTRATION_SERVICEKEY_UNAVALABLE(12548),
        /** 鍵ダウンロード失敗（鍵登録失敗（ネットワーク断）） */
        KEY_DOWNLOAD_KEYREGISTRATION_NETWORK_LOST(12549),
        /** 鍵ダウンロード失敗（鍵登録失敗（サーバ応答エラー）） */
        KEY_DOWNLOAD_KEYREGISTRATION_SERVER_UNAVAILABLE(12550),
        /** 鍵ダウンロード失敗（鍵登録失敗（その他）） */
        KEY_DOWNLOAD_KEYREGISTRATION_OTHER(12551),
        /** 鍵ダウンロード失敗（情報同期失敗） */
        KEY_DOWNLOAD_SERVER_FAILED(12553),
        /** 鍵ダウンロード失敗（ネットワーク切断） */
        KEY_DOWNLOAD_NETWORK_DISCONNECT(12554),
        /** 鍵ダウンロード失敗（タイムアウト、DKSDKインターネットによる鍵廃止成功） */
        KEY_DOWNLOAD_TIMEOUT_KEY_DEACTIVATE_SUCCESS(12555),
        /** 鍵ダウンロード失敗（FCM Registration IDまたはCTPトークン未登録） */
        KEY_DOWNLOAD_FCM_CTP_REGISTRATION_NOT_COMPLETED(12556),
        /** 鍵ダウンロード失敗（既にpullMechanism実行ずみ） */
        KEY_DOWNLOAD_PULL_MECHANISM_EXECUTION(12557),
        /** 鍵ダウンロード失敗（鍵登録失敗（トークン失効））*/
        KEY_DOWNLOAD_KEYREGISTRATION_TOKEN_OLD(12558),
        /** 鍵ダウンロード失敗（既存のサービスキーあり（受信中）） */
        KEY_DOWNLOAD_KEYREGISTRATION_SERVICEKEY_INACTIVE_RECEIVE(12559),
        /** 鍵ダウンロード失敗（鍵登録失敗（デバイス削除）） */
        KEY_DOWNLOAD_KEYREGISTRATION_DEVICE_DEACTIVATE(12560),
        /** 鍵ダウンロード失敗（鍵登録失敗（サービスキー検索失敗）） */
        KEY_DOWNLOAD_KEYREGISTRATION_SERVICEKEY_STATUS(12561),
        /** 鍵ダウンロード失敗（鍵登録失敗（既存のサービスキーあり（未受信）） */
        KEY_DOWNLOAD_KEYREGISTRATION_SERVICEKEY_INACTIVE_NOT_RECEIVE(12562),
        /** 鍵ダウンロード失敗（鍵登録失敗（削除済みのサービスキー）） */
        KEY_DOWNLOAD_KEYREGISTRATION_SERVICEKEY_DELETION(12563),
        /** 鍵ダウンロード失敗（鍵登録失敗（登録鍵数MAX） */
        KEY_DOWNLOAD_KEYREGISTRATION_KEY_MAX(12564),
        /** 鍵ダウンロード失敗（鍵登録失敗（他の鍵ダウンロードが実行中）） */
        KEY_DOWNLOAD_KEYREGISTRATION_OTHER_KEY_DOWNLOADING(12565),
        /** 鍵ダウンロード失敗（鍵登録失敗（no device registered））*/
        KEY_DOWNLOAD_KEYREGISTRATION_ERROR_TOKEN_DEVICE(12566),
        /** 鍵ダウンロード失敗（その他） */
        KEY_DOWNLOAD_OTHER(12799),

        //鍵ローテーション
        /** 鍵ローテーション失敗（鍵登録失敗（トークン廃止）） */
        KEY_ROTATION_KEYREGISTRATION_ERROR_TOKEN_DEACTIVATE(16641),
        /** 鍵ローテーション失敗（鍵登録失敗（異常終了）） */
        KEY_ROTATION_KEYREGISTRATION_ERROR_8600(16642),
        /** 鍵ローテーション失敗（鍵登録失敗（トークンなし）） */
        KEY_ROTATION_KEYREGISTRATION_TOKEN_LOST(16643),
        /** 鍵ローテーション失敗（鍵登録失敗（サービスキー不正）） */
        KEY_ROTATION_KEYREGISTRATION_SERVICEKEY_UNAVALABLE(16644),
        /** 鍵ローテーション失敗（鍵登録失敗（ネットワーク断）） */
        KEY_ROTATION_KEYREGISTRATION_NETWORK_LOST(16645),
        /** 鍵ローテーション失敗（鍵登録失敗（サーバ応答エラー）） */
        KEY_ROTATION_KEYREGISTRATION_SERVER_UNAVAILABLE(16646),
        /** 鍵ローテーション失敗（鍵登録失敗（その他）） */
        KEY_ROTATION_KEYREGISTRATION_OTHER(16647),
        /** 鍵ローテーション失敗（情報同期失敗） */
        KEY_ROTATION_SERVER_FAILED(16648),
        /** 鍵ローテーション失敗（ネットワーク切断） */
        KEY_ROTATION_NETWORK_DISCONNECT(16650),
        /** 鍵ローテーション失敗（タイムアウト、DKSDKインターネットによる鍵廃止成功） */
        KEY_ROTATION_TIMEOUT_KEY_DEACTIVATE_SUCCESS(16651),
        /** 鍵ローテーション失敗（FCM Registration IDまたはCTPトークン未登録） */
        KEY_ROTATION_FCM_CTP_REGISTRATION_NOT_COMPLETED(16652),
        /** 鍵ローテーション失敗（既にpullMechanism実行ずみ） */
        KEY_ROTATION_PULL_MECHANISM_EXECUTION(16653),
        /** 鍵ローテーション失敗（鍵登録失敗（デバイス削除）） */
        KEY_ROTATION_KEYREGISTRATION_DEVICE_DEACTIVATE(16654),
        /** 鍵ローテーション失敗（鍵登録失敗（同一デバイス）） */
        KEY_ROTATION_KEYREGISTRATION_SAME_DEVICE(16655),
        /** 鍵ローテーション失敗（鍵登録失敗（サービスキーなし）） */
        KEY_ROTATION_KEYREGISTRATION_DEVICE_NO_SERVICEKEY(16656),
        /** 鍵ローテーション失敗（鍵登録失敗（UUID Different)） */
        KEY_ROTATION_KEYREGISTRATION_UUID_DIFFERENT(16657),
        /** 鍵ローテーション失敗（鍵登録失敗（登録鍵数MAX） */
        KEY_ROTATION_KEYREGISTRATION_KEY_MAX(16658),
        /** 鍵ローテーション失敗（鍵登録失敗（他の鍵ダウンロードが実行中）） */
        KEY_ROTATION_KEYREGISTRATION_OTHER_KEY_DOWNLOADING(16659),
        /** 鍵ローテーション失敗（鍵登録失敗（no device registered））*/
        KEY_ROTATION_KEYREGISTRATION_ERROR_TOKEN_DEVICE(16660),
        /** 鍵ローテーション失敗（その他） */
        KEY_ROTATION_OTHER(16895),

        //鍵廃止
        /** 鍵廃止失敗（サービスキー登録なし） */
        KEY_DEACTIVATE_DEACTIVATE_SERVICEKEY_NOT_FOUND(20737),
        /** 鍵廃止失敗（サービスキー不正） */
        KEY_DEACTIVATE_DEACTIVATE_SERVICEKEY_UNAVAILABLE(20738),
        /** 鍵廃止失敗（Key Info IDフォーマット不正） */
        KEY_DEACTIVATE_DEACTIVATE_KEYINFOID_FORMAT(20739),
        /** 鍵廃止失敗（ネットワーク断） */
        KEY_DEACTIVATE_DEACTIVATE_NETWORK_LOST(20740),
        /** 鍵廃止失敗（サーバ応答エラー） */
        KEY_DEACTIVATE_DEACTIVATE_SERVER_UNAVAILABLE(20741),
        /** 鍵廃止失敗（認証トークンなし） */
        KEY_DEACTIVATE_DEACTIVATE_AUTHTOKEN_NOT_FOUND(20742),
        /** 鍵廃止失敗（その他） */
        KEY_DEACTIVATE_DEACTIVATE_OTHER(20743),
        /** 鍵廃止失敗（タイムアウト、インターネット・ネットワーク残存状態） */
        KEY_DEACTIVATE_TIMEOUT_KEY_DEACTIVATE(20744),
        /** 鍵廃止失敗（ネットワーク断） */
        KEY_DEACTIVATE_DEACTIVATE_NETWORK_DISCONNECT(20746),
        /** 鍵廃止失敗（FCM Registration IDまたはCTPトークン未登録） */
        KEY_DEACTIVATE_FCM_CTP_REGISTRATION_NOT_COMPLETED(20747),
        /** 鍵廃止失敗（既にpullMechanism実行ずみ） */
        KEY_DEACTIVATE_PULL_MECHANISM_EXECUTION(20748),

        /** 鍵廃止失敗（その他） */
        KEY_DEACTIVATE_OTHER(20991),

        //車両登録
        /** 車両登録失敗（キー状態不正） */
        REGISTER_VEHICLE_KEY_STATE(24833),
        /** 車両登録失敗（車両処理） */
        REGISTER_VEHICLE_VEHICLE_SEND(24834),
        /** 車両登録失敗（未知の車両のため）*/
        REGISTER_VEHICLE_UNKNOWN_VEHICLE(24835),
        /** 車両登録失敗（登録スマートフォン上限エラー） */
        REGISTER_VEHICLE_REGISTERED_DEVICE_MAX(24836),
        /** 車両登録失敗 (Timeout)*/
        REGISTER_VEHICLE_TIMEOUT_REGISTER(24837),

        // 車両側での登録中エラー
        /** 車両登録失敗（車両側でのサービスキー登録実行時エラー：MAC発行失敗）*/
        REGISTER_VEHICLE_VEHICLE_EXECUTION_MAC(24838),
        /** 車両登録失敗（車両側でのサービスキー登録実行時エラー：サービスキーATC不正）*/
        REGISTER_VEHICLE_VEHICLE_EXECUTION_ATC(24839),
        /** 車両登録失敗（車両側でのサービスキー登録実行時エラー：サービスキーVer不正）*/
        REGISTER_VEHICLE_VEHICLE_EXECUTION_VER(24840),
        /** 車両登録失敗（車両側でのサービスキー登録実行時エラー：サービスキー期限切れ）*/
        REGISTER_VEHICLE_VEHICLE_EXECUTION_EXP(24841),
        /** 車両登録失敗（車両側でのサービスキー登録実行時エラー：その他）*/
        REGISTER_VEHICLE_VEHICLE_EXECUTION_OTHER(24842),

        /** 車両登録失敗（リンク切断） */
        REGISTER_VEHICLE_LINK_DISCONNECT(24843),
        /** 車両登録失敗（車両側署名鍵エラー：車両側起因エラー）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_VEHICLE_FORMAT(24844),
        /** 車両登録失敗（車両側署名鍵エラー：スマートフォン側起因エラー）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_DEVICE_FORMAT(24845),
        /** 車両登録失敗（車両側署名鍵エラー：他サービスキー領域の鍵）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_OTHER_SERVICEKEY(24846),
        /** 車両登録失敗（車両側署名鍵エラー：スマートフォン側鍵なし）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_DA_NOT_NOT_INITIALIZED(24847),
        /** 車両登録失敗（車両側署名鍵エラー：CV未用意）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_CV_NOT_INITIALIZED(24848),
        /** 車両登録失敗（車両側署名鍵エラー：車両側不正）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_WBC_LIB(24849),
        /** 車両登録失敗（車両側署名鍵エラー：例外発生）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_EXCEPTION(24850),
        /** 車両登録失敗（車両側署名鍵エラー：未定義エラー）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_UNDEFINED(24851),
        /** 車両登録失敗（車両側署名鍵エラー：タイムアウト）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_TIMEOUT(24852),
        /** 車両登録失敗（車両側エラー：IntegrityError)*/
        REGISTER_VEHICLE_VEHICLE_EXECUTION_INT(24853),
        /** 車両登録失敗（車両側エラー：WriteStatusError)*/
        REGISTER_VEHICLE_VEHICLE_EXECUTION_STATUS_WRITE(24854),
        /** 車両登録・車両制御テストモード失敗（車両側エラー：FormatError)*/
        REGISTER_VEHICLE_VEHICLE_EXECUTION_FORMAT(24855),
        /** 車両登録・車両制御テストモード失敗（車両側エラー：InternalError)*/
        REGISTER_VEHICLE_VEHICLE_EXECUTION_INTERNAL(24856),
        /** 車両登録・車両制御テストモード失敗（車両側エラー：TimeoutError)*/
        REGISTER_VEHICLE_VEHICLE_EXECUTION_TIMEOUT(24857),

        /** 車両登録失敗（開発者モードON） */
        REGISTER_VEHICLE_DEVELOPER_MODE_ON(24858),
        /** 車両登録失敗（USBデバッグモードON） */
        REGISTER_VEHICLE_USB_DEBUG_MODE_ON(24859),
        /** 車両登録失敗（2要素認証OFF） */
        REGISTER_VEHICLE_DOUBLE_AUTHENTICATION_NG(24860),
        /** 車両登録失敗（radioApduError 不正条件あり：車両処理有効期限切れ（1）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_APDU_EXPIRED(24861),
        /** 車両登録失敗（radioApduError 不正条件あり：車両処理車両認証成功）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_VDP_RECOVERY_MAC(24862),
        /** 車両登録失敗（radioApduError 不正条件あり：鍵未登録）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_NO_SERVICE_KEY(24863),
        /** 車両登録失敗（radioApduError 不正条件あり：AdditionalKeyInfoエラー）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_ADDITIONALKEYINFO(24864),

        /** 車両登録失敗（その他） */
        REGISTER_VEHICLE_OTHER(25087),

        //遠隔操作
        /** リモート制御失敗（キー状態不正） */
        REMOTE_CONTROL_KEY_STATE(28929),
        /** リモート制御失敗（車両処理）*/
        REMOTE_CONTROL_VEHICLE_SEND(28930),
        /** リモート制御失敗（車両側でのリモート制御実行時エラー：リモート制御権限なし）*/
        REMOTE_CONTROL_VEHICLE_EXECUTION_NO_AUTHORITY(28931),
        /** リモート制御失敗（車両側でのリモート制御実行時エラー：カウンタ不足）*/
        REMOTE_CONTROL_VEHICLE_EXECUTION_NO_NUMBER(28932),
        /** リモート制御失敗（車両側でのリモート制御実行時エラー：有効期限切れ）*/
        REMOTE_CONTROL_VEHICLE_EXECUTION_EXPIRED(28933),
        /** リモート制御失敗（車両側でのリモート制御実行時エラー：実行可能条件不整合）*/
        REMOTE_CONTROL_VEHICLE_EXECUTION_VALID_IMPOSSIBLE(28934),
        /** リモート制御失敗（バレーパーキングモード有効状態) */
        REMOTE_CONTROL_VEHICLE_EXECUTION_VALET_PARKING_VALID(28935),
        /** リモート制御失敗（バレーパーキングモード無効状態) */
        REMOTE_CONTROL_VEHICLE_EXECUTION_VALET_PARKING_INVALID(28936),

        /** リモート制御失敗（車両側でのリモート制御実行時エラー：MAC発行失敗）*/
        REMOTE_CONTROL_VEHICLE_EXECUTION_MAC(28937),
        /** リモート制御失敗（車両側でのリモート制御実行時エラー：サービスキーATC不正）*/
        REMOTE_CONTROL_VEHICLE_EXECUTION_ATC(28938),
        /** リモート制御失敗（車両側でのリモート制御実行時エラー：サービスキーVer不正）*/
        REMOTE_CONTROL_VEHICLE_EXECUTION_VER(28939),
        /** リモート制御失敗（車両側でのリモート制御実行時エラー：サービスキー期限切れ）*/
        REMOTE_CONTROL_VEHICLE_EXECUTION_EXP(28940),
        /** リモート制御失敗（車両側でのリモート制御実行時エラー：その他）*/
        REMOTE_CONTROL_VEHICLE_EXECUTION_OTHER(28941),

        /** リモート制御失敗（車両処理結果なし）*/
        REMOTE_CONTROL_VEHICLE_NO_RESPONSE(28942),
        /** リモート制御失敗（署名鍵エラー：他サービスキー領域の鍵）*/
        REMOTE_CONTROL_VEHICLE_SIGNDATA_OTHER_SERVICEKEY(28943),
        /** リモート制御失敗（署名鍵エラー：スマートフォン側鍵なし）*/
        REMOTE_CONTROL_VEHICLE_SIGNDATA_DA_NOT_NOT_INITIALIZED(28944),
        /** リモート制御失敗（署名鍵エラー：車両側不正）*/
        REMOTE_CONTROL_VEHICLE_SIGNDATA_WBC_LIB(28945),
        /** リモート制御失敗（署名鍵エラー：車両側フォーマットエラー）*/
        REMOTE_CONTROL_VEHICLE_SIGNDATA_DEVICE_FORMAT(28946),
        /** リモート制御失敗（署名鍵エラー：j1979CryptoToken異常値エラー）*/
        REMOTE_CONTROL_VEHICLE_SIGNDATA_CRYPTO_TOKEN(28947),
        /** リモート制御失敗（署名鍵エラー：CV未用意）*/
        REMOTE_CONTROL_VEHICLE_SIGNDATA_CV_NOT_INITIALIZED(28948),
        /** リモート制御失敗（署名鍵エラー：例外発生）*/
        REMOTE_CONTROL_VEHICLE_SIGNDATA_EXCEPTION(28949),
        /** リモート制御失敗（署名鍵エラー：未定義エラーエラー）*/
        REMOTE_CONTROL_VEHICLE_SIGNDATA_OTHER(28950),
        /** リモート制御失敗（署名鍵エラー：タイムアウト）*/
        REMOTE_CONTROL_VEHICLE_SIGNDATA_TIMEOUT(28951),
        /** リモート制御失敗（リンク切断）*/
        REMOTE_CONTROL_LINK_DISCONNECT(28952),
        /** リモート制御失敗（その他）*/
        REMOTE_CONTROL_OTHER(29183),

        //汎用通知
        /** 汎用通知失敗（車両処理） **/
        SEND_GENERAL_SPHONE_DATA_VEHICLE_SEND(29185),
        //汎用通知は上の一種のみ生成

        //車載情報更新
        /** 車載情報更新失敗（キー状態不正） **/
        CUSTOMIZE_KEY_STATE(33025),
        /** 車載情報更新失敗（車両送信失敗） **/
        CUSTOMIZE_VEHICLE_SEND(33026),
        /** 車載情報更新失敗（車両実行時エラー：サービスキーMAC不正） **/
        CUSTOMIZE_VEHICLE_EXECUTION_MAC(33027),
        /** 車載情報更新失敗（車両実行時エラー：サービスキーATC不正） **/
        CUSTOMIZE_VEHICLE_EXECUTION_ATC(33028),
        /** 車載情報更新失敗（車両実行時エラー：サービスキーVer不正） **/
        CUSTOMIZE_VEHICLE_EXECUTION_VER(33029),
        /** 車載情報更新失敗（車両実行時エラー：サービスキーExp有効期限切れ） **/
        CUSTOMIZE_VEHICLE_EXECUTION_EXP(33030),
        /** 車載情報更新失敗（車両実行時エラー：車載情報更新不可） **/
        CUSTOMIZE_VEHICLE_EXECUTION_CUSTOMIZE_IMPOSSIBLE(33031),
        /** 車載情報更新失敗（車両実行時エラー：鍵有効期限切れ） **/
        CUSTOMIZE_VEHICLE_EXECUTION_EXPIRED(33032),
        /** 車載情報更新失敗（車両実行時エラー：その他） **/
        CUSTOMIZE_VEHICLE_EXECUTION_OTHER(33033),
        /** 車載情報更新失敗（車両処理結果なし） **/
        CUSTOMIZE_VEHICLE_NO_RESPONSE(33034),
        /** 車載情報更新失敗（署名鍵エラー：他サービスキー領域の鍵） **/
        CUSTOMIZE_VEHICLE_SIGNDATA_OTHER_SERVICEKEY(33035),
        /** 車載情報更新失敗（署名鍵エラー：移動通信端末側鍵なし） **/
        CUSTOMIZE_VEHICLE_SIGNDATA_DA_NOT_NOT_INITIALIZED(33036),
        /** 車載情報更新失敗（署名鍵エラー：車両側不正） **/
        CUSTOMIZE_VEHICLE_SIGNDATA_WBC_LIB(33037),
        /** 車載情報更新失敗（署名鍵エラー：車両側フォーマットエラー（移動通信端末の車載情報フォーマット（＝JSONタグ形式）不正））**/
        CUSTOMIZE_VEHICLE_SIGNDATA_DEVICE_FORMAT(33038),
        /** 車載情報更新失敗（署名鍵エラー：j1979CryptoToken異常値エラー）**/
        CUSTOMIZE_VEHICLE_SIGNDATA_CRYPTO_TOKEN(33039),
        /** 車載情報更新失敗（署名鍵エラー：CV未用意）**/
        CUSTOMIZE_VEHICLE_SIGNDATA_CV_NOT_INITIALIZED(33040),
        /** 車載情報更新失敗（署名鍵エラー：例外発生）**/
        CUSTOMIZE_VEHICLE_SIGNDATA_EXCEPTION(33041),
        /** 車載情報更新失敗（署名鍵エラー：未定義エラー） **/
        CUSTOMIZE_VEHICLE_SIGNDATA_OTHER(33042),
        /** 車載情報更新失敗（署名鍵エラー：タイムアウト） **/
        CUSTOMIZE_VEHICLE_SIGNDATA_TIMEOUT(33043),
        /** 車載情報更新失敗（リンク切断） **/
        CUSTOMIZE_LINK_DISCONNECT(33044),
        /** 車載情報更新失敗（その他） **/
        CUSTOMIZE_OTHER(33279),

        //振動情報一時保存
        /** 振動情報一時保存失敗（キー状態不正） **/
        VIBRATION_INFO_KEY_STATE(33281),
        /** 振動情報一時保存失敗（車両送信失敗） **/
        VIBRATION_INFO_VEHICLE_SEND(33282),
        /** 振動情報一時保存失敗（車両処理：一時保存不可：車両側解錠実行中）**/
        VIBRATION_INFO_VEHICLE_EXECUTION_SAVE_NG(33283),
        /** 振動情報一時保存失敗（車両処理：その他）**/
        VIBRATION_INFO_VEHICLE_EXECUTION_OTHER(33284),
        /** 振動情報一時保存失敗（車両処理結果なし）**/
        VIBRATION_INFO_VEHICLE_LINK_NO_RESPONSE(33285),
        /** 振動情報一時保存失敗（リンク切断）**/
        VIBRATION_INFO_LINK_DISCONNECT(33286),
        /** 振動情報一時保存失敗（その他）**/
        VIBRATION_INFO_OTHER(33535),

        //おクルマ電池残量低下アラーム不可
        /** おクルマ電池残量低下アラーム不可失敗（キー状態不正） **/
        BATTERY_LOW_ALARM_KEY_STATE(33537),
        /** おクルマ電池残量低下アラーム不可アラーム不可失敗（車両送信失敗） **/
        BATTERY_LOW_ALARM_VEHICLE_SEND(33538),
        /** おクルマ電池残量低下アラーム不可アラーム不可失敗（車両処理：おクルマ電池残量低下アラーム不可不可）**/
        BATTERY_LOW_ALARM_VEHICLE_EXECUTION_NOT_POSSIBLE(33539),
        /** おクルマ電池残量低下アラーム不可アラーム不可失敗（車両実行時エラー：その他） **/
        BATTERY_LOW_ALARM_VEHICLE_EXECUTION_OTHER(33540),
        /** おクルマ電池残量低下アラーム不可アラーム不可失敗（車両処理結果なし） **/
        BATTERY_LOW_ALARM_VEHICLE_LINK_NO_RESPONSE(33541),
        /** おクルマ電池残量低下アラーム不可アラーム不可失敗（リンク切断） **/
        BATTERY_LOW_ALARM_LINK_DISCONNECT(33542),
        /** おクルマ電池残量低下アラーム不可アラーム不可失敗（その他） **/
        BATTERY_LOW_ALARM_OTHER(33791),

        //キー情報/BLEICバージョンチェック
        /** キー情報/BLEICバージョンチェック失敗（キー状態不正） **/
        BLEIC_VERSION_CHECK_KEY_STATE(37121),
        /** キー情報/BLEICバージョンチェック失敗（車両送信失敗） **/
        BLEIC_VERSION_CHECK_VEHICLE_SEND(37122),
        /** キー情報/BLEICバージョンチェック失敗（車両実行時エラー） **/
        BLEIC_VERSION_CHECK_VEHICLE_EXECUTION(37123),
        /** キー情報/BLEICバージョンチェック失敗（車両処理結果なし） **/
        BLEIC_VERSION_CHECK_VEHICLE_NO_RESPONSE(37124),
        /** キー情報/BLEICバージョンチェック失敗（リンク切断） **/
        BLEIC_VERSION_CHECK_LINK_DISCONNECT(37125),
        /** キー情報/BLEICバージョンチェック失敗（他接続状態あり） **/
        BLEIC_VERSION_CHECK_CAN_BE_UPDATE_DUPLICATE(37126),
        /** キー情報/BLEICバージョンチェック失敗（その他） **/
        BLEIC_VERSION_CHECK_OTHER(37375),

        //O/T ソフト転送開始
        /** O/Tソフト転送開始通知失敗（キー状態不正） **/
        UPD_SOFT_START_TRANSFER_KEY_STATE(41217),
        /** O/Tソフト転送開始通知失敗（車両送信失敗） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_SEND(41218),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：サービスキーMAC不正） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_MAC(41219),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：サービスキーATC不正） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_ATC(41220),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：サービスキーVer不正） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_VER(41221),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：サービスキーExp有効期限切れ） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_EXP(41222),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：転送開始通知実行不可） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_START_TRANSFER_IMPOSSIBLE(41223),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：車両側で登録モード） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_REGISTRATION_MODE(41224),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：車両側の車両電池状態低電圧） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_VEHICLE_BATTERY_LOW(41225),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：車両側で自車以外キーID指定） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_NOT_OWNER_DEVICE(41226),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：データサイズ異常） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_DATA_SIZE(41227),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：FWバージョンNG） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_FW_VERSION_NG(41228),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：鍵の有効期間外） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_EXPIRED(41229),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：その他） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_OTHER(41230),
        /** O/Tソフト転送開始通知失敗（車両処理結果なし） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_NO_RESPONSE(41231),
        /** O/Tソフト転送開始通知失敗（署名鍵エラー：他サービスキー領域の鍵） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_OTHER_SERVICEKEY(41232),
        /** O/Tソフト転送開始通知失敗（署名鍵エラー：移動通信端末側鍵なし） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_DA_NOT_NOT_INITIALIZED(41233),
        /** O/Tソフト転送開始通知失敗（署名鍵エラー：車両側不正） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_WBC_LIB(41234),
        /** O/Tソフト転送開始通知失敗（署名鍵エラー：車両側フォーマットエラー） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_DEVICE_FORMAT(41235),
        /** O/Tソフト転送開始通知失敗（署名鍵エラー：j1979CryptoToken異常値エラー） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_CRYPTO_TOKEN(41236),
        /** O/Tソフト転送開始通知失敗（署名鍵エラー：CV未用意） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_CV_NOT_INITIALIZED(41237),
        /** O/Tソフト転送開始通知失敗（署名鍵エラー：例外発生） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_EXCEPTION(41238),
        /** O/Tソフト転送開始通知失敗（署名鍵エラー：未定義エラー） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_OTHER(41239),
        /** O/Tソフト転送開始通知失敗（署名鍵エラー：タイムアウト） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_TIMEOUT(41240),
        /** O/Tソフト転送開始通知失敗（リンク切断） **/
        UPD_SOFT_START_TRANSFER_LINK_DISCONNECT(41241),
        /** O/Tソフト転送開始通知失敗（その他） **/
        UPD_SOFT_START_TRANSFER_OTHER(41471),

        //O/Tソフト転送中通知
        /** O/Tソフト転送中通知失敗（キー状態不正） **/
        UPD_SOFT_TRANSFER_KEY_STATE(45313),
        /** O/Tソフト転送中通知失敗（車両送信失敗） **/
        UPD_SOFT_TRANSFER_VEHICLE_SEND(45314),
        /** O/Tソフト転送中通知失敗（車両実行時エラー：転送準備） **/
        UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_TRANSFER_PREPARATION(45315),
        /** O/Tソフト転送中通知失敗（車両実行時エラー：状態確認） **/
        UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_STATUS_CHECK(45316),
        /** O/Tソフト転送中通知失敗（車両実行時エラー：転送データ確認） **/
        UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_TRANSFER_DATA_CHECK(45317),
        /** O/Tソフト転送中通知失敗（車両実行時エラー：書き込み領域正当性チェック） **/
        UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_WRITE_AREA_VALID(45318),
        /** O/Tソフト転送中通知失敗（車両実行時エラー：タイムアウト） **/
        UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_TIMEOUT(45319),
        /** O/Tソフト転送中通知失敗（車両実行時エラー：その他） **/
        UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_OTHER(45320),
        /** O/Tソフト転送中通知失敗（車両処理結果なし） **/
        UPD_SOFT_TRANSFER_VEHICLE_NO_RESPONSE(45321),
        /** O/Tソフト転送中通知失敗（リンク切断） **/
        UPD_SOFT_TRANSFER_LINK_DISCONNECT(45322),
        /** O/Tソフト転送中通知失敗（その他） **/
        UPD_SOFT_TRANSFER_OTHER(45567),

        // 情報同期リクエスト
        /** 情報同期リクエスト失敗（Getサービスキー情報API：**がFailure） **/
        SYNC_KEY_GET_KEYINFO_SERVICEKEY_NOT_FOUND(49409),
        /**
         * These five codes follow the same suffix order and the same low bytes as the
         * key-deactivate failures. Here SERVICEKEY_UNAVAILABLE through AUTHTOKEN_NOT_FOUND are
         * 49410 to 49414 = 0xC102 to 0xC106. In the key-deactivate group the same suffixes are
         * 20738 to 20742 = 0x5102 to 0x5106, and 4610 to 4614 = 0x1202 to 0x1206 in the cancel
         * path. Keeping the offsets aligned lets one cause be read the same way across groups.
         * Adding a cause in one group without the matching offset in the others breaks that
         * alignment.
         */
        SYNC_KEY_GET_KEYINFO_SERVICEKEY_UNAVAILABLE(49410),
        /**
         * KEYINFOID_FORMAT is 49411 = 0xC103. The same offset 0x03 is used by
         * KEY_DEACTIVATE_DEACTIVATE_KEYINFOID_FORMAT (20739 = 0x5103).
         */
        SYNC_KEY_GET_KEYINFO_KEYINFOID_FORMAT(49411),
        /**
         * NETWORK_LOST is 49412 = 0xC104. It pairs with 20740 = 0x5104 in the key-deactivate
         * group.
         */
        SYNC_KEY_GET_KEYINFO_NETWORK_LOST(49412),
        /**
         * SERVER_UNAVAILABLE is 49413 = 0xC105. It pairs with 20741 = 0x5105.
         */
        SYNC_KEY_GET_KEYINFO_SERVER_UNAVAILABLE(49413),
        /**
         * AUTHTOKEN_NOT_FOUND is 49414 = 0xC106. The sub-step catch-all that follows takes the
         * next sequential value, 49415 = 0xC107, not 0xC1FF. So within this group the 0xFF slot is
         * still free.
         */
        SYNC_KEY_GET_KEYINFO_AUTHTOKEN_NOT_FOUND(49414),
        /** 情報同期リクエスト失敗（その他） **/
        SYNC_KEY_GET_KEYINFO_OTHER(49415),
        /** 情報同期リクエスト失敗 (Timeout)*/
        SYNC_KEY_TIMEOUT_SYNC_KEY(49416),

        // ログ送付
        LOG_TRANSFER_TRANSFER_FORMAT_ERROR(53505),
        /**
         * Log transfer codes run 53505 to 53510 = 0xD101 to 0xD106. Here the first entry is
         * FORMAT_ERROR at 0xD101, so NETWORK_LOST sits at 0xD102. In the key-info groups the 0x02
         * offset holds SERVICEKEY_UNAVAILABLE instead, so offsets here do not line up with them.
         */
        LOG_TRANSFER_TRANSFER_NETWORK_LOST(53506),
        /**
         * SERVER_UNAVAILABLE is 53507 = 0xD103.
         */
        LOG_TRANSFER_TRANSFER_SERVER_UNAVAILABLE(53507),
        /**
         * AUTHTOKEN_NOT_FOUND is 53508 = 0xD104.
         */
        LOG_TRANSFER_TRANSFER_AUTHTOKEN_NOT_FOUND(53508),
        /**
         * This catch-all is 53509 = 0xD105, a sequential slot rather than 0xD1FF. The timeout
         * entry after it is 0xD106, so new log transfer causes must start at 0xD107 or above.
         */
        LOG_TRANSFER_TRANSFER_OTHER(53509),
        /** ログ送付失敗 (Timeout)*/
        LOG_TRANSFER_TIMEOUT_LOG_TRANSFER(53510),

        // 車両接近表示パラメータリスト取得
        GET_DEVICE_PARAMETER_VEHICLE_EXECUTION_SERVER_UNAVAILABLE(57601),
        /**
         * The vehicle-approach parameter group starts at 57601 = 0xE101 (SERVER_UNAVAILABLE).
         * NETWORK_LOST is 57602 = 0xE102. The order differs from the key-info groups, where
         * NETWORK_LOST is offset 0x04.
         */
        GET_DEVICE_PARAMETER_VEHICLE_EXECUTION_NETWORK_LOST(57602),
        /**
         * SERVICEKEY_NOT_FOUND is 57603 = 0xE103.
         */
        GET_DEVICE_PARAMETER_VEHICLE_EXECUTION_SERVICEKEY_NOT_FOUND(57603),
        /**
         * This value is 57604 = 0xE104. The constant name is used as it stands by any caller that
         * refers to it, so renaming it changes the source contract even though the int stays the
         * same.
         */
        GET_DEVICE_PARAMETER_VEHICLE_EXECUTION_REQUESRT_FORMAT(57604),
        /**
         * EXCEPTION is 57605 = 0xE105.
         */
        GET_DEVICE_PARAMETER_VEHICLE_EXECUTION_EXCEPTION(57605),
        /**
         * This is a sub-step catch-all at 57606 = 0xE106. It is separate from the group-level
         * GET_DEVICE_PARAMETER_OTHER below, so callers see two different "other" values for this
         * operation.
         */
        GET_DEVICE_PARAMETER_VEHICLE_EXECUTION_OTHER(57606),
        /**
         * The timeout is 57607 = 0xE107. It is followed by UNRELIABLE_NETWORK_CONNECTED at 57608 =
         * 0xE108, the last sequential slot used in this group.
         */
        GET_DEVICE_PARAMETER_TIMEOUT(57607),
        /** 車両接近表示パラメータリスト取得失敗 (不安定通信による接続) */
        GET_DEVICE_PARAMETER_UNRELIABLE_NETWORK_CONNECTED(57608),
        /**
         * The group-level catch-all is 57855 = 0xE1FF. The sync-failure group starts right after
         * it at 57857 = 0xE201, sharing the upper nibble 0xE. New vehicle-approach causes must
         * stay between 0xE109 and 0xE1FE so they do not collide with either neighbour.
         */
        GET_DEVICE_PARAMETER_OTHER(57855),

        // 同期失敗通知
        /** 同期失敗通知失敗（未知のエラー） **/
        FAILURE_NOT_SYNC_UNKNOWN(57857),
        /** 同期失敗通知失敗（提供サーバの状態不正） **/
        FAILURE_NOT_SYNC_UNKNOWN_HTTP(57858),
        /** 同期失敗通知失敗（keyless登録失敗） **/
        FAILURE_NOT_SYNC_KEYLESS(57859),
        /** 同期失敗通知失敗（SafetyNet Error発生） **/
        FAILURE_NOT_SYNC_SAFETYNET_REPORT(57860),
        /** 同期失敗通知失敗（事前かつ証明書ダイジェスト取得失敗） **/
        FAILURE_NOT_SYNC_CERTDIGEST(57861),
        /** 同期失敗通知失敗（端末登録失敗） **/
        FAILURE_NOT_SYNC_DEVICE_REGISTRATION(57862),
        /** 同期失敗通知失敗（SDK初期化エラー（その他）） **/
        FAILURE_NOT_SYNC_DA_INIT(57863),
        /** 同期失敗通知失敗（インターネットに接続できない） **/
        FAILURE_NOT_SYNC_INTERNET_PERMISSION(57864),
        /** 同期失敗通知失敗（FCM Registration IDが取得できない） **/
        FAILURE_NOT_SYNC_PUSH_REGISTRATION(57865),
        /** 同期失敗通知失敗（FCM端末登録が失敗） **/
        FAILURE_NOT_SYNC_PUSH_NOTIFICATION(57866),
        /** 同期失敗通知失敗（時刻取得失敗） **/
        FAILURE_NOT_SYNC_TIME_GET(57867),
        /** 同期失敗通知失敗（ストレージ容量不足） **/
        FAILURE_NOT_SYNC_STORAGE_CAPACITY(57868),
        /** 同期失敗通知失敗（サーバの有効応答エラー） **/
        FAILURE_NOT_SYNC_SERVER_INEFFECTIVE_RESPONSE(57869),
        /** 同期失敗通知失敗（サーバのエラー応答エラー） **/
        FAILURE_NOT_SYNC_SERVER_ERROR_RESPONSE(57870),
        /** 同期失敗通知失敗（MasterKeyEncryptのError発生） **/
        FAILURE_NOT_SYNC_KEYCHAIN_KEYSTORE(57871),
        /** 同期失敗通知失敗（端末廃止） */
        FAILURE_NOT_SYNC_DEVICE_DEACTIVATE(57872),
        /** 同期失敗通知失敗 (アプリケーション改ざんリスク) */
        FAILURE_NOT_SYNC_APPLICATION_COMPROMISED(57873),

        // 異常報告
        /** 異常報告失敗（アドバタイズ送信OSエラー） **/
        ABNORMALITY_ADVERTISE_SEND_OS_ERROR(65025);

        /** 詳細コード値 */
        private final int code;

        /**
         * Stores the detail code fixed for each constant. The value is not range-checked. Every
         * value shown is non-negative and fits in 16 bits: the largest is
         * ABNORMALITY_ADVERTISE_SEND_OS_ERROR at 65025 = 0xFE01, and the smallest is NONE at 0. A
         * new constant above 0xFFFF would break that property for anything that relies on it.
         */
        NOT_DETAIL_CODE(int code) {
            this.code = code;
        }
    
        public int getCode() { return code; }
}


    /**
     * Codes run from 0x01 to 0xFF, so each fits in one unsigned byte, and no two constants share a
     * code.
     */
    public enum RES_RESULT_CODE {
        SUCCESS(0x01),

        ERROR_PARAMETER(0x11),
        ERROR_NOT_SET_INTERFACE(0x21),
        ERROR_NOT_INITIALIZED(0x22),
        ERROR_INPROCESS(0x31),
        ERROR_ALREADY_INITIALIZED(0x41),
        ERROR_STATE_MISMATCH(0x42),
        ERROR_IMPOSSIBLE(0x51),
        ERROR_BLE_FUNCTION_OFF(0x52),
        ERROR_BLE_FUNCTION_ON(0x53),
        ERROR_NOT_REGISTER_VEHICLE(0x61),
        ERROR_KEY_STATE(0x62),
        ERROR_NOT_CONNECT_VEHICLE(0x63),
        ERROR_VEHICLE_CONNECT_ACCEPT_MAX(0x64),
        ERROR_OTHER_VEHICLE_CONNECTED(0x65),
        ERROR_VEHICLE_CONNECTING(0x66),
        ERROR_GET_DEVICE_ID(0x71),

        ERROR_INTERNAL(0xFF);

        private final int code;

        private RES_RESULT_CODE(int code) {
            this.code = code;
        }

        public int getCode() { return code; }
    }

    enum TransferResult {
        SUCCESS("SUCCESS"),
        READ_REQ_WAIT_TIMEOUT("READ_REQ_WAIT_TIMEOUT"),
        INTERRUPTION("INTERRUPTION");

        private final String text;

        private TransferResult(final String text) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    public enum FwUpdStatus {
        CANNOT_BE_UPDATED("CANNOT_BE_UPDATED"),
        CAN_BE_UPDATED("CAN_BE_UPDATED"),
        UPDATED("UPDATED");

        private final String text;

        private FwUpdStatus(final String text) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    public enum PushProviderName {
        FCM("FCM"),
        CTP("CTP");

        private final String text;

        private PushProviderName(final String text) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    /**
     * This is a non-static inner class, so each instance needs an enclosing DKLib, as in lib.new
     * InitializationConfig(...). The constructor stores its arguments as given, with no checks.
     */
    public class InitializationConfig {
        public String backendUrl;
        public String analyticsUrl;
        public String notificationServerUrl;
        public String cmmsUrl;
        public PushProviderName pushProvider_name;
        public String pushProvider_accountName;
        public String acs_application_appId;
        public String acs_application_certHash;
        public String acs_application_packageName;
        /**
         * This is a boxed Long, so it may be null, and unboxing a null here throws
         * NullPointerException.
         */
        public Long acs_application_cloudProjectNumber;
        public String acs_server_wspUrl;

        public InitializationConfig(String backendUrl, String analyticsUrl, String notificationServerUrl,
                                    String cmmsUrl, PushProviderName pushProvider_name,
                                    String pushProvider_accountName, String acs_application_appId,
                                    String acs_application_certHash, String acs_application_packageName,
                                    Long acs_application_cloudProjectNumber, String acs_server_wspUrl) {
            this.backendUrl = backendUrl;
            this.analyticsUrl = analyticsUrl;
            this.notificationServerUrl = notificationServerUrl;
            this.cmmsUrl = cmmsUrl;
            this.pushProvider_name = pushProvider_name;
            this.pushProvider_accountName = pushProvider_accountName;
            this.acs_application_appId = acs_application_appId;
            this.acs_application_certHash = acs_application_certHash;
            this.acs_application_packageName = acs_application_packageName;
            this.acs_application_cloudProjectNumber = acs_application_cloudProjectNumber;
            this.acs_server_wspUrl = acs_server_wspUrl;
        }
    }

    public class MyKeyInfoChild {
        public String	keyInfoId;
        public KeyStatus keyStatus;
        public Date		enrolmentDate;
        public MyLukInfo myLukInfo;

        /**
         * Only the id and status come from the caller; enrolmentDate and myLukInfo get fresh
         * defaults.
         */
        MyKeyInfoChild(String keyInfoId, KeyStatus keyStatus) {
            this.keyInfoId = keyInfoId;
            this.keyStatus = keyStatus;
            enrolmentDate = new Date();
            myLukInfo = new MyLukInfo();
        }
    }

    public class MyLukInfo {
        public VehiclePermission vehiclePermission = new VehiclePermission();
        public int counter = 0;
        /**
         * Each field initializer reads the clock on its own, in declaration order. Both dates
         * start at construction time and may differ by a millisecond or so.
         */
        public Date startDate = new Date();
        public Date expirationDate = new Date();
    }

    public class VehiclePermission {
        public boolean lockUnlockFR;
        public boolean lockUnlockFL;
        public boolean lockUnlockRR;
        public boolean lockUnlockRL;
        public boolean lockUnlockTrunk;
        public boolean engineStartStop;
        public boolean issueLimitedKey;

        /**
         * All permissions start false, so a new MyLukInfo grants nothing until fields are set.
         */
        VehiclePermission() {
            lockUnlockFR = false;
            lockUnlockFL = false;
            lockUnlockRR = false;
            lockUnlockRL = false;
            lockUnlockTrunk = false;
            engineStartStop = false;
            issueLimitedKey = false;
        }
    }

    public class VehicleInfo {
        public Date timestamp;
        public byte[] vehicleInfoData;

        VehicleInfo() {
            timestamp = new Date();
            // This starts as an empty array rather than null, so reading its length gives 0
            // instead of throwing.
            vehicleInfoData = new byte[]{};
        }
    }

}
