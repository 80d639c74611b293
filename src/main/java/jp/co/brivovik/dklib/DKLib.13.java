package jp.co.brivovik.dklib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DKLib {

    /**
     * Supplies the content resolver for the developer-mode and USB-debug checks.
     */
    Context context;

    /**
     * The run* tasks and the send retry are posted here rather than called on the caller's thread.
     */
    private Handler handler;

    CtlState ctlState;

    BleState bleState;

    LogSendState logSendState;

    private DownloadKeyCtl downloadKeyCtl;

    private RegisterVehicleCtl registerVehicleCtl;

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

    ArrayList<DoubleAuthenticationInfo> doubleAuthenticationInfoList;

    class DoubleAuthenticationInfo {
        String keyInfoId;
        boolean isDoubleAuthEnable;
        DoubleAuthenticationInfo(String keyInfoId) {
            this.keyInfoId = keyInfoId;
            // Every new entry starts with double authentication enabled.
            this.isDoubleAuthEnable = true;
        }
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

        BatteryTh(String s) {
            text = s;
        }

        public String getString() {
            return this.text;
        }
    }

    public enum BatteryLowAlarm {
        NO_ALARM("NO_ALARM"),
        ALWAYS("ALWAYS"),
        ONLY_PARKED("ONLY_PARKED");

        private final String text;

        BatteryLowAlarm(String s) {
            text = s;
        }

        public String getString() {
            return this.text;
        }
    }

    public enum Country {
        US("US"),
        JP("JP"),
        CH("CH"),
        Global("Global");

        private final String text;

        Country(String s) {
            text = s;
        }

        public String getString() {
            return this.text;
        }
    }

    enum HoldProcess{
        SYNC_LIST_KEY_INFO;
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
     * The INPROCESS_ values are transitions. The BLE-off and BLE-on checks match only the settled
     * OFF and ON values.
     */
    enum BleState {
        ON("ON"),
        INPROCESS_OFF("INPROCESS_OFF"),
        OFF("OFF"),
        INPROCESS_ON("INPROCESS_ON");

        private final String text;

        BleState(String s) {
            text = s;
        }

        public String getString() {
            return this.text;
        }
    }

    enum LogSendState {
        IDLE("IDLE"),
        LOG_SENDING("LOG_SENDING");

        private final String text;

        LogSendState(String s) {
            text = s;
        }

        public String getString() {
            return this.text;
        }
    }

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

    public enum KeyStatus {
        SYNCING("SYNCING"),
        REGISTERED("REGISTERED"),
        INACTIVE("INACTIVE"),
        DELETION("DELETION"),
        INSTALLED("INSTALLED");

        private final String text;

        KeyStatus(String s) {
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
        public String keyInfoId = "";
        public KeyKind keyKind = KeyKind.OWNER;
        public boolean isRotation = false;
        public boolean isVehicleConnectAccept = false;
        public boolean bleConnectFlg = false;
        public boolean bleRegister = false;
        public int availableTokenNumber = 0;
        public KeyStatus keyStatus = KeyStatus.INACTIVE;
        /**
         * Holds the time this object was constructed until something overwrites it.
         */
        public Date enrolmentDate = new Date();
        public MyLukInfo myLukInfo = new MyLukInfo();
        public VehicleInfo vehicleInfo = null;
        public int deviceIndex = 0;
        /**
         * Starts at -1 while the other counters start at 0. vehicleInfo is the only field here
         * that starts null, so readers must check it.
         */
        public int remainCount = -1;
        public String maxExpiry = "";
        public String additionalKeyInfo = "";
        public List<MyKeyInfoChild> myKeyInfoChilds = new ArrayList<>();

        MyKeyInfo() {}
    }

    public enum KeyKind {
        OWNER("OWNER"),
        MAAS_OWNER("MAAS_OWNER"),
        LIMITED("LIMITED");

        private final String text;

        KeyKind(String s) {
            text = s;
        }

        public String getString() {
            return this.text;
        }
    }

    public enum OperationMode {
        NORMAL("NORMAL"),
        NEW_REGISTER("NEW_REGISTER");

        private final String text;

        OperationMode(String s) {
            text = s;
        }

        public String getString() {
            return this.text;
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

}
