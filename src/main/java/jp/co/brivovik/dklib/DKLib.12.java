package jp.co.brivovik.dklib;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.List;

public class DKLib {

    /**
     * Inner non-static class, so every Result belongs to a DKLib instance. Its constructor is
     * package-private, so only this package creates results.
     */
    public class Result {
        RES_RESULT_CODE result;
        RES_DETAIL_CODE detail;
        Result(RES_RESULT_CODE result, RES_DETAIL_CODE detail) {
            this.result = result;
            this.detail = detail;
        }
        public RES_RESULT_CODE result() {
            return this.result;
        }
        public RES_DETAIL_CODE detail() {
            return this.detail;
        }
    }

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
                myKeyInfoId = myKeyInfoInside.keyInfo.getKeyId();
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
                myKeyInfoId = myKeyInfoInside.keyInfo.getKeyId();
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

                String myKeyInfoId = myKeyInfoInside.keyInfo.getKeyId();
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



    class DoubleAuthenticationInfo {
        String keyInfoId;
        boolean isDoubleAuthEnable;

        DoubleAuthenticationInfo(String keyInfoId){
            this.keyInfoId = keyInfoId;
            // New entries start with double authentication enabled.
            isDoubleAuthEnable = true;
        }
    }

    Context context;
    DKLibInterface dKLibInterface;
    CtlState ctlState;

    /**
     * Static, so it is shared by every DKLib instance, not owned by one. Methods that touch
     * ctlState, settings or the key lists take it first.
     */
    static Object lockObj = new Object();

    private Handler handler;
    DKVehicleCom dKVehicleCom;
    CtlDKLibInterface ctlDkLibInterface;
    LogSendState logSendState;
    ArrayList<DoubleAuthenticationInfo> doubleAuthenticationInfoList;

    /**
     * Each text value matches the constant's name.
     */
    public enum KeyKind {
        OWNER( "OWNER" ),
        MAAS_OWNER( "MAAS_OWNER" ),
        LIMITED( "LIMITED" );

        private final String text;

        KeyKind( String text ) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    public enum KeyStatus {
        SYNCING( "SYNCING" ),
        REGISTERED( "REGISTERED" ),
        INACTIVE( "INACTIVE" ),
        DELETION( "DELETION" ),
        INSTALLED( "INSTALLED" );

        private final String text;

        KeyStatus( String text ) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    public enum DayOfWeek {
        NONE( "NONE" ),
        EVERY_DAY( "EVERY_DAY" ),
        EVERY_MONDAY( "EVERY_MONDAY" ),
        EVERY_TUESDAY( "EVERY_TUESDAY" ),
        EVERY_WEDNESDAY( "EVERY_WEDNESDAY" ),
        EVERY_THURSDAY( "EVERY_THURSDAY" ),
        EVERY_FRIDAY( "EVERY_FRIDAY" ),
        EVERY_SATURDAY( "EVERY_SATURDAY" ),
        EVERY_SUNDAY( "EVERY_SUNDAY" );

        private final String text;

        DayOfWeek( String text ) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    enum LogSendState {

        IDLE( "IDLE" ),

        LOG_SENDING( "LOG_SENDING" );

        private final String text;

        LogSendState( String text ) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

}
