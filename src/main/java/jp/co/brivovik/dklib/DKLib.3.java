package jp.co.brivovik.dklib;

import android.content.Context;

import androidx.annotation.NonNull;

public class DKLib {

    /**
     * Shared monitor for creating the instance and for resetting err7000LogAddCounter.
     */
    static Object lockObj = new Object();

    private static DKLib DKLibINSTANCE = null;

    DKLibInterface dKLibInterface = null;

    CtlDKLibInterface ctlDkLibInterface = null;

    /**
     * A switch on a null enum throws NullPointerException, so bleState and ctlState must be set
     * before any of the busy checks below run.
     */
    CtlState ctlState;

    BleState bleState;

    /**
     * When true, checkResErrorNotInitialized reports not initialized whatever ctlState holds.
     */
    boolean isAppDestroy = false;

    /**
     * Reset to 0 under lockObj in clearErr7000LogAddCounter.
     */
    int err7000LogAddCounter = 0;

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
}
