package jp.co.brivovik.dklib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.dramevik.selrotia.data.broadcast.SelroTiaIntentType;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class DKLib {

    private final Handler timerHandler = new Handler(Looper.getMainLooper());

    private static DKLib DKLibINSTANCE;
    static Object lockObj = new Object();

    boolean isAppDestroy = false;

    Context context;

    private HomeButtonReceive m_HomeButtonReceive;

    CtlDKLibInterface ctlDkLibInterface;
    CtlState ctlState;

    DKLibInterface dKLibInterface;
    Intent notifyIntent;

    DALibControl daLibControl;
    DKVehicleCom dKVehicleCom;
    private RegisterVehicleCtl registerVehicleCtl;
    private DownloadKeyCtl downloadKeyCtl;
    private KeyRotationCtl keyRotationCtl;
    private DeactivateKeyCtl deactivateKeyCtl;
    private RemoteControlCtl remoteControlCtl;
    private SyncKeyCtl syncKeyCtl;
    private DeleteForcedAllKeysCtl deleteForcedAllKeysCtl;
    private SyncListKeyInfoCtl syncListKeyInfoCtl;
    private CustomizeCtl customizeCtl;
    private BleIcVersionCheckCtl bleIcVersionCheckCtl;
    private BleUpdSoftTransferCtl bleUpdSoftTransferCtl;
    private GetDeviceParameterCtl getDeviceParameterCtl;
    private VibrationInfoCtl vibrationInfoCtl;
    private BatteryLowAlarmCtl batteryLowAlarmCtl;

    int err7000LogAddCounter;
    LogSendState logSendState;
    ArrayList<HoldProcess> holdProcessList;
    private DALibControl.ConfigurePullModeInterface configurePullModeInterface;
    private final BroadcastReceiver keyInfoNotification;
    private final Runnable stopServiceTimer;
    private final Runnable getBleDisconnectReqSend;
    private final Runnable bleDisconnectReqSend;

    public enum OperationMode {
        NORMAL("NORMAL"),
        NEW_REGISTER("NEW_REGISTER");

        private final String text;

        OperationMode(String text) {
            this.text = text;
        }
        public String getString(){
            return this.text;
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
        public String getString(){
            return this.text;
        }
    }
    public enum DayOfWeek {
        NONE("NONE"),
        EVERY_DAY("EVERY_DAY"),
        EVERY_MONDAY("EVERY_MONDAY"),
        EVERY_TUESDAY("EVERY_TUESDAY"),
        EVERY_WEDNESDAY("EVERY_WEDNESDAY"),
        EVERY_THURSDAY("EVERY_THURSDAY"),
        EVERY_FRIDAY("EVERY_FRIDAY"),
        EVERY_SATURDAY("EVERY_SATURDAY"),
        EVERY_SUNDAY("EVERY_SUNDAY");

        private final String text;

        DayOfWeek(String text) {
            this.text = text;
        }
        public String getString(){
            return this.text;
        }
    }

    class DisconnectReqData {
        String fobid;
        byte deviceIndex;
        DisconnectReqData(String fobid, byte deviceIndex) {
            this.fobid = fobid;
            this.deviceIndex = deviceIndex;
        }
    };
    private int disconnectReqDataSendIndex;
    private Handler disconnectReqDataSendHandler;
    private ArrayList<DisconnectReqData> disconnectReqDataTbl;

    private int reconnectReqDataSendIndex;

    private ArrayList<DisconnectReqData> reconnectReqDataTbl;

    private final Handler stopServiceHandler = new Handler(Looper.getMainLooper());

    public class Result {
        RES_RESULT_CODE result;
        RES_DETAIL_CODE detail;

        Result(RES_RESULT_CODE result, RES_DETAIL_CODE detail) {
            this.result = result;
            this.detail = detail;
        }

        public RES_DETAIL_CODE detail() {
            return this.detail;
        }

        public RES_RESULT_CODE result() {
            return this.result;
        }
    }

    private Handler handler;

    String deactivateKeyDiagKeyInfoId;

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
            vin = insideKey.keyInfo.Ki83Q();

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
                    handler.post(() -> executeHoldSyncListKeyInfo());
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

    enum DAState {
        IDLE("IDLE"),
        INPROCESS_DA("INPROCESS_DA");

        private final String text;

        DAState(String text) {
            this.text = text;
        }
        public String getString(){
            return this.text;
        }
    }

    enum LogSendState {
        IDLE("IDLE"),
        LOG_SENDING("LOG_SENDING");

        private final String text;

        LogSendState(String text) {
            this.text = text;
        }
        public String getString(){
            return this.text;
        }
    }

    /**
     * Only a registration in progress reacts to the app going to the background. Every other state
     * ignores this broadcast.
     */
    private class HomeButtonReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.out("DKLib", "HomeButtonReceive().onReceive():start");

            switch (ctlState) {
                case REGISTER_VEHICLE:
                    registerVehicleCtl.rcvUIApplicationWillResignActive();
                    break;
                default:
                    break;
            }
        }
    }

}
