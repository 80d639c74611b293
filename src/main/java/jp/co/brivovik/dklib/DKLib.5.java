package jp.co.brivovik.dklib;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;

/**
 * Vehicle KeyのSDKライブラリ
 */
public class DKLib {
    /**
     * Two of the four states are transitional, covering the time between a request and its
     * completion.
     */
    enum BleState {
        ON("ON"),
        INPROCESS_OFF("INPROCESS_OFF"),
        OFF("OFF"),
        INPROCESS_ON("INPROCESS_ON");
        private final String text;

        BleState(final String text) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    static Object lockObj = new Object();
    private final Handler startServiceHandler = new Handler(Looper.getMainLooper());
    private Handler handler;
    ArrayList<DoubleAuthenticationInfo> doubleAuthenticationInfoList;
    CtlDKLibInterface ctlDkLibInterface;
    DKLibInterface dKLibInterface;
    CtlState ctlState;
    BleState bleState;
    Context context;
    DKVehicleCom dKVehicleCom;
    private Intent beaconReceiverServiceIntent;
    private Intent blankReceiverServiceIntent;
    boolean isAppDestroy = false;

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

    /**
     * Pairs the result code with its detail code for public requests.
     */
    public class Result {
        RES_RESULT_CODE result;
        RES_DETAIL_CODE detail;

        Result(RES_RESULT_CODE result, RES_DETAIL_CODE detail) {
            this.result = result;
            this.detail = detail;
        }

        public RES_RESULT_CODE result() {
            return result;
        }

        public RES_DETAIL_CODE detail() {
            return detail;
        }
    }

    /**
     * オーナー種別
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

    class DoubleAuthenticationInfo {
        String keyInfoId;
        boolean isDoubleAuthEnable;

        DoubleAuthenticationInfo(String keyInfoId) {
            this.keyInfoId = keyInfoId;
            this.isDoubleAuthEnable = true;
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
            handler.post(() -> bleIcVersionCheckProcess(keyInfoId, version));
            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }

}
