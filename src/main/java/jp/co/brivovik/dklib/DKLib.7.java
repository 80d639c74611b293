package jp.co.brivovik.dklib;
import android.os.Handler;

import androidx.annotation.NonNull;

/**
 * Public entry points of the library. Every request method below runs its checks inside the shared
 * lock. Work that can be deferred is posted to the handler, so a SUCCESS result means the request
 * was accepted, not that it has finished.
 */
public class DKLib {

    /**
     * The text of each constant in these enums equals its constant name, so getString() and name()
     * give the same string.
     */
    public enum KeyKind {
        OWNER("OWNER"),
        MAAS_OWNER("MAAS_OWNER"),
        LIMITED("LIMITED");

        private final String text;

        KeyKind(final String text) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    public enum VibrationState {
        NO_VIBRATION_COLLATION("NO_VIBRATION_COLLATION"),
        NO_VIBRATION("NO_VIBRATION"),
        WITH_VIBRATION("WITH_VIBRATION"),
        PROHIBITED("PROHIBITED"),
        INDEFINITE("INDEFINITE");

        private final String text;

        VibrationState(final String text) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    public enum BatteryTh {
        PERCENT_10("PERCENT_10"),
        PERCENT_20("PERCENT_20"),
        ALARM_EXCLUDE("ALARM_EXCLUDE"),
        INDEFINITE("INDEFINITE");

        private final String text;

        BatteryTh(final String text) {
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

        BatteryLowAlarm(final String text) {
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

        Country(final String text) {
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

        OperationMode(final String text) {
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

        KeyStatus(final String text) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    /**
     * Inner, non-static class, so each Result is tied to a DKLib instance. The constructor is
     * package-private, so only library code creates results.
     */
    public class Result {
        RES_RESULT_CODE result;
        RES_DETAIL_CODE detail;

        Result(RES_RESULT_CODE result_, RES_DETAIL_CODE detail_) {
            result = result_;
            detail = detail_;
        }

        public RES_RESULT_CODE result() {
            return result;
        }

        public RES_DETAIL_CODE detail() {
            return detail;
        }
    }


    /**
     * Static, so all DKLib instances share one lock and their requests never interleave.
     */
    static Object lockObj = new Object();
    /**
     * Key ID used only for diagnostic logging in deactivateKeyCancel. It may be null or name a key
     * that is no longer installed.
     */
    String deactivateKeyDiagKeyInfoId;
    private Handler handler;
    private GetBatteryRemainCtl getBatteryRemainCtl;
    CtlDKLibInterface ctlDkLibInterface;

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
            handler.post(() -> processGetDeviceParameter(customerId, country));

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

            handler.post(() -> processSPhoneBatteryLowAlarm(keyInfoId, batteryTh, batteryLowAlarm));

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

            handler.post(() -> processVibrationInfo(keyInfoId, vibrationState));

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

            handler.post(() -> processDeactivateKeyCancel());

            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }

}
