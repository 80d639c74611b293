package jp.co.brivovik.dklib;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DKLib {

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

    public enum NOT_DETAIL_CODE {
        /**
         * This enum declares no constants. The lone semicolon is what allows the field and
         * constructor to follow. values() returns an empty array, so no instance of this type can
         * exist.
         */
        ;
        private final int code;

        private NOT_DETAIL_CODE(int code) {
            this.code = code;
        }

        public int getCode() { return code; }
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

    public enum KeyKind {
        OWNER("OWNER"),
        MAAS_OWNER("MAAS_OWNER"),
        LIMITED("LIMITED");

        private final String text;

        private KeyKind(final String text) {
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

    public enum KeyStatus {
        SYNCING("SYNCING"),
        REGISTERED("REGISTERED"),
        INACTIVE("INACTIVE"),
        DELETION("DELETION"),
        INSTALLED("INSTALLED");

        private final String text;

        private KeyStatus(final String text) {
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

    /**
     * The constructors of this and the other Result classes are package-private. Code outside
     * jp.co.brivovik.dklib can read results but not build them, and each instance still needs an
     * enclosing DKLib.
     */
    public class Result {
        RES_RESULT_CODE result;
        RES_DETAIL_CODE detail;

        Result(RES_RESULT_CODE result, RES_DETAIL_CODE detail) {
            this.result = result;
            this.detail = detail;
        }

        public RES_DETAIL_CODE detail() { return detail; }
        public RES_RESULT_CODE result() { return result; }
    }

    public class Result_MyKeyInfos {
        RES_RESULT_CODE result;
        RES_DETAIL_CODE detail;
        ArrayList<MyKeyInfo> myKeyInfos;

        Result_MyKeyInfos(RES_RESULT_CODE result, RES_DETAIL_CODE detail, ArrayList<MyKeyInfo> myKeyInfos) {
            this.result = result;
            this.detail = detail;
            this.myKeyInfos = myKeyInfos;
        }

        public RES_DETAIL_CODE detail() { return detail; }
        /**
         * This returns the held list itself rather than a copy, so changes made by the caller show
         * up in this result.
         */
        public ArrayList<MyKeyInfo> keyInfos() { return myKeyInfos; }
        public RES_RESULT_CODE result() { return result; }
    }

    public class Result_MyKeyInfo {
        RES_RESULT_CODE result;
        RES_DETAIL_CODE detail;
        MyKeyInfo myKeyInfo;

        Result_MyKeyInfo(RES_RESULT_CODE result, RES_DETAIL_CODE detail, MyKeyInfo myKeyInfo) {
            this.result = result;
            this.detail = detail;
            this.myKeyInfo = myKeyInfo;
        }

        public RES_DETAIL_CODE detail() { return detail; }
        public MyKeyInfo myKeyInfo() { return myKeyInfo; }
        public RES_RESULT_CODE result() { return result; }
    }

    public class Result_MyKeyInfoChild {
        RES_RESULT_CODE result;
        RES_DETAIL_CODE detail;
        MyKeyInfoChild myKeyInfoChild;

        Result_MyKeyInfoChild(RES_RESULT_CODE result, RES_DETAIL_CODE detail, MyKeyInfoChild myKeyInfoChild) {
            this.result = result;
            this.detail = detail;
            this.myKeyInfoChild = myKeyInfoChild;
        }

        public RES_DETAIL_CODE detail() { return detail; }
        public MyKeyInfoChild myKeyInfoChild() { return myKeyInfoChild; }
        public RES_RESULT_CODE result() { return result; }
    }

    public class Result_DeviceId {
        RES_RESULT_CODE result;
        RES_DETAIL_CODE detail;
        String deviceId;

        Result_DeviceId(RES_RESULT_CODE result, RES_DETAIL_CODE detail, String deviceId) {
            this.result = result;
            this.detail = detail;
            this.deviceId = deviceId;
        }

        public RES_DETAIL_CODE detail() { return detail; }
        public String deviceId() { return deviceId; }
        public RES_RESULT_CODE result() { return result; }
    }

    public class Result_VersionInfo {
        RES_RESULT_CODE result;
        RES_DETAIL_CODE detail;
        String versionInfo;

        Result_VersionInfo(RES_RESULT_CODE result, RES_DETAIL_CODE detail, String versionInfo) {
            this.result = result;
            this.detail = detail;
            this.versionInfo = versionInfo;
        }

        public RES_DETAIL_CODE detail() { return detail; }
        public RES_RESULT_CODE result() { return result; }
        public String versionInfo() { return versionInfo; }
    }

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

        private DayOfWeek(final String text) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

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

    public enum VibrationState {
        NO_VIBRATION_COLLATION("NO_VIBRATION_COLLATION"),
        NO_VIBRATION("NO_VIBRATION"),
        WITH_VIBRATION("WITH_VIBRATION"),
        PROHIBITED("PROHIBITED"),
        INDEFINITE("INDEFINITE");

        private final String text;

        private VibrationState(final String text) {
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
}
