package jp.co.brivovik.dklib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import startRegisterVehicle.BytesCodec;

import keyless.ErrorInfo;

public class DKLib {
    private final int WAITING_START_BLESRV	= 500;

    private final int WAITING_SEND_BLEDATA = 500;           // ms

    private final int WAITING_STOP_BLESERVICE = 2000;                // ms

    private Intent beaconReceiverServiceIntent = null;
    private Intent blankReceiverServiceIntent = null;

    String activatingConnectInfo = "";
    String activatingKeyInfoId = "";
    String deactivateKeyDiagKeyInfoId = "";
    String saveDeviceId = "";

    Context context;
    int err7000LogAddCounter;
    private HomeButtonReceive m_HomeButtonReceive;

    CtlState ctlState = CtlState.NO_INTERFACE;

    enum BleState {
        ON("ON"),
        INPROCESS_OFF("INPROCESS_OFF"),
        OFF("OFF"),
        INPROCESS_ON("INPROCESS_ON");

        private final String text;

        BleState(String text) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    BleState bleState = BleState.ON;

    enum LogSendState {
        IDLE("IDLE"),
        LOG_SENDING("LOG_SENDING");

        private final String text;

        LogSendState(String text) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    LogSendState logSendState = LogSendState.IDLE;

    enum HoldProcess {
        SYNC_LIST_KEY_INFO
    }

    private final Handler stopServiceHandler = new Handler(Looper.getMainLooper());
    DALibControl daLibControl;
    DKVehicleCom  dKVehicleCom;

    KeyManagement keyManagement;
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

    CtlDKLibInterface ctlDkLibInterface;
    DKLibInterface dKLibInterface;

    ArrayList<HoldProcess> holdProcessList = new ArrayList<>();

    ArrayList<DoubleAuthenticationInfo> doubleAuthenticationInfoList = new ArrayList<>();

    boolean isAppDestroy = false;

    private HashMap<String, VehicleInfoCtl> vehicleInfoCtlTbl = new HashMap<>();

    private Handler handler = new Handler(Looper.getMainLooper());

    private class HomeButtonReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.out("DKLib","HomeButtonReceive().onReceive():start");
            switch (ctlState){
                case REGISTER_VEHICLE:
                    registerVehicleCtl.rcvUIApplicationWillResignActive();
                    break;
                default:
                    break;
            }
        }
    }

    public enum KeyKind {
        OWNER("OWNER"),
        MAAS_OWNER("MAAS_OWNER"),
        LIMITED("LIMITED");

        private final String text;

        KeyKind(String text) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    public enum OperationMode {
        NORMAL("NORMAL"),
        NEW_REGISTER("NEW_REGISTER");

        private final String text;

        OperationMode(String text) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    public enum KeyStatus {
        SYNCING("SYNCING"),
        REGISTERED("REGISTERED"),
        INACTIVE("INACTIVE"),
        DELETION("DELETION"),
        INSTALLED("INSTALLED");

        private final String text;

        KeyStatus(String text) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    private DALibControl.ConfigurePullModeInterface configurePullModeInterface = new DALibControl.ConfigurePullModeInterface() {
        @Override
        public void onFailure(int exCd) {
            DebugLog.out("DKLib","configurePullMode set error =" + exCd);
            DKLogRegstration.addLogRegistration("", "", "",
                    "Pull Mechanism", "ERROR", "CUSTOM",
                    "8B06", "08");
        }
    };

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
                    vehicleName = myKeyInfoInside.keyInfo.getKeyInfoName();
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
                        VehicleInfoCtl vehicleInfoCtl = vehicleInfoCtlTbl.get(connectInfo);
                        if(vehicleInfoCtl == null){
                            vehicleInfoCtl = new VehicleInfoCtl(connectInfo, DKLib.this);
                            vehicleInfoCtlTbl.put(connectInfo, vehicleInfoCtl);
                        }
                        vehicleInfoCtl.msgRcvEncVehicleSendDataCheck(rcvData);
                        KeyManagement.decrementVehicleTransferProcessingCnt(keyInfoId);
                        break;
                    case (byte)0x58:        //車載器情報取得
                        DebugLog.out("DKLib","ENC_VEHICLE_SDATA rcv");
                        KeyManagement.incrementVehicleTransferProcessingCnt(keyInfoId);
                        //車載器情報取得Ctl
                        vehicleInfoCtl = vehicleInfoCtlTbl.get(connectInfo);
                        if(vehicleInfoCtl == null){
                            vehicleInfoCtl = new VehicleInfoCtl(connectInfo, DKLib.this);
                            vehicleInfoCtlTbl.put(connectInfo, vehicleInfoCtl);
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
                        vehicleInfoCtl = vehicleInfoCtlTbl.get(connectInfo);
                        if (vehicleInfoCtl == null) {
                            vehicleInfoCtl = new VehicleInfoCtl(connectInfo, DKLib.this);
                            vehicleInfoCtlTbl.put(connectInfo, vehicleInfoCtl);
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

    private ArrayList<DisconnectReqData> disconnectReqDataTbl = new ArrayList<>();

    private int  disconnectReqDataSendIndex = -1;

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

    private ArrayList<DisconnectReqData> reconnectReqDataTbl = new ArrayList<>();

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

    /* ログ送信チェックタイムアウト通知 */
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

}
