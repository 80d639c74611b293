package jp.co.brivovik.dklib;
import android.os.Handler;

/**
 * Entry point for vehicle control requests. Each public ctl_ method runs its checks while holding
 * lockObj, records a new CtlState and queues the work on handler. A SUCCESS result therefore means
 * only that the request was accepted and queued.
 */
public class DKLib {

    private static final String TAG = "DKLib";

    /**
     * This lock is static, so every DKLib instance shares it. The gate checks, setCtlState and
     * handler.post run as one step with respect to any other ctl_ call.
     */
    static Object lockObj = new Object();

    private Handler handler;
    /**
     * In the methods shown, this is written only through setCtlState while lockObj is held.
     * ctl_BleUpdSoftTransferCancel reads it under the same lock.
     */
    CtlState ctlState;

    // Function call result
    public class Result {
        /**
         * Pairs a result code with a detail code. The detail is NONE on success and for most
         * failures. The constructor is package-private, so code outside the package can only read
         * these values.
         */
        RES_RESULT_CODE result;
        RES_DETAIL_CODE detail;

        Result(RES_RESULT_CODE result, RES_DETAIL_CODE detail) {
            this.result = result;
            this.detail = detail;
        }

        public RES_DETAIL_CODE detail() {
            return detail;
        }

        public RES_RESULT_CODE result() {
            return result;
        }
    }

    // Key kind
    public enum KeyKind {
        /**
         * Each text is the same as the constant's name.
         */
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

    // Key status
    public enum KeyStatus {
        /**
         * Each text is the same as the constant's name. The control methods below go ahead only
         * when checkResErrorKeyState passes for INSTALLED.
         */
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

            String keyID = key.keyInfo.Ki83Q();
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
                DKLogRegstration.addLogRegistration(keyID,keyId,kType,"Vehicle Customize","ERROR","CUSTOM","D7BF","01");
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
            handler.post(() -> _lambda$ctl_BleUpdSoftStartTransfer$29(keyId, data, size));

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

            String keyID = key.keyInfo.Ki83Q();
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
            handler.post(() -> _lambda$ctl_BleUpdSoftTransfer$30(keyId, data, endOfSendData));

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
            handler.post(() -> _lambda$ctl_BleUpdSoftTransferCancel$31());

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

            String keyID = key.keyInfo.Ki83Q();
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
            handler.post(() -> _lambda$ctl_Customize$27(keyId, customizeType, value));

            // return result
            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }
}
