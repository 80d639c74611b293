/*
 * Deletes every key in KeyManagement's inside-key list one at a time by asking DALibControl to
 * deactivate it, then clears the local key state and reports the result to the DKLib listener.
 * start() snapshots the list and calls next(), which sends one deactivation and advances
 * deleteKeyIndex. The deactivation callback calls next() again, so keys are handled strictly in
 * sequence, each only after the previous reply. The chain continues only while DKLib's ctlState is
 * DELETE_FORCED_ALL_KEYS, and the now* fields name the key in progress for the diagnostic logs.
 */
package jp.co.brivovik.dklib;

import java.util.ArrayList;

import keyless.KeyInfo;

class DeleteForcedAllKeysCtl {
    private DKLib dKLibControl;
    private DALibControl daLibControl;
    private DKVehicleCom dKVehicleCom;
    /**
     * Snapshot taken by start(); null when KeyManagement returned none, which next() handles as an
     * immediate finish.
     */
    private ArrayList<KeyManagement.MyKeyInfoInside> myKeyInfoInsides;
    /**
     * Index of the next key that next() will deactivate, running from 0 up to deleteKeyMaxCount.
     */
    private int deleteKeyIndex = 0;
    private int deleteKeyMaxCount = 0;
    /**
     * Id, vehicle and diag key type of the key last sent for deactivation, used as context in
     * every diagnostic log written by this class; start() resets them to empty.
     */
    private String nowKeyInfoId = "";
    private String nowVehicleId = "";
    private String nowKeyType = "";

    DeleteForcedAllKeysCtl(DKLib dKLib) {
        dKLibControl = dKLib;
        daLibControl = dKLibControl.daLibControl;
        dKVehicleCom = dKLib.dKVehicleCom;
    }

    /* --------------------------------------------------------------------
        deactivateKeyInterface
    -------------------------------------------------------------------- */
    private DALibControl.DeactivateKeyInterface deactivateKeyInterface = new DALibControl.DeactivateKeyInterface() {
        // Success moves on to the next key only while the forced delete is still the active
        // control state; otherwise the chain stops here and this class reports no result.
        @Override
        public void onSuccess(KeyInfo keyInfo) {
            DebugLog.out("DeleteForcedAllKeysCtl", "deactivateKey onSuccess():keyInfo=" + keyInfo.toString());
            if (dKLibControl.ctlState != DKLib.CtlState.DELETE_FORCED_ALL_KEYS) {
                DebugLog.out("DeleteForcedAllKeysCtl", "deactivateKey onSuccess():ctlState=" + dKLibControl.ctlState);
                return;
            }
            next();
        }

        @Override
        public void onFailure(int errorCode) {
            DebugLog.out("DeleteForcedAllKeysCtl", "deactivateKey onFailure(errorCode=" + errorCode + ")");
            if (dKLibControl.ctlState != DKLib.CtlState.DELETE_FORCED_ALL_KEYS) {
                DebugLog.out("DeleteForcedAllKeysCtl", "deactivateKey onFailure():ctlState=" + dKLibControl.ctlState);
                return;
            }

            // Each listed DALib error code maps to its own diagnostic code pair, and any unlisted
            // code falls into the default pair; the failure is only recorded and does not abort
            // the loop.
            switch (errorCode) {
                case 7120:
                    DKLogRegstration.addLogRegistration(nowVehicleId, nowKeyInfoId, nowKeyType,
                            "Forced SDK Key Delete", "ERROR", "CUSTOM", "7851", "80");
                    break;
                case 8230:
                    DKLogRegstration.addLogRegistration(nowVehicleId, nowKeyInfoId, nowKeyType,
                            "Forced SDK Key Delete", "ERROR", "CUSTOM", "7854", "11");
                    break;
                case 8250:
                    DKLogRegstration.addLogRegistration(nowVehicleId, nowKeyInfoId, nowKeyType,
                            "Forced SDK Key Delete", "ERROR", "CUSTOM", "78C5", "11");
                    break;
                case 8251:
                    DKLogRegstration.addLogRegistration(nowVehicleId, nowKeyInfoId, nowKeyType,
                            "Forced SDK Key Delete", "ERROR", "CUSTOM", "78CC", "11");
                    break;
                case 8590:
                    DKLogRegstration.addLogRegistration(nowVehicleId, nowKeyInfoId, nowKeyType,
                            "Forced SDK Key Delete", "ERROR", "CUSTOM", "785D", "84");
                    break;
                case 8591:
                    DKLogRegstration.addLogRegistration(nowVehicleId, nowKeyInfoId, nowKeyType,
                            "Forced SDK Key Delete", "ERROR", "CUSTOM", "785E", "84");
                    break;
                case 8592:
                    DKLogRegstration.addLogRegistration(nowVehicleId, nowKeyInfoId, nowKeyType,
                            "Forced SDK Key Delete", "ERROR", "CUSTOM", "785F", "08");
                    break;
                case 8593:
                    DKLogRegstration.addLogRegistration(nowVehicleId, nowKeyInfoId, nowKeyType,
                            "Forced SDK Key Delete", "ERROR", "CUSTOM", "7860", "89");
                    break;
                default:
                    DKLogRegstration.addLogRegistration(nowVehicleId, nowKeyInfoId, nowKeyType,
                            "Forced SDK Key Delete", "ERROR", "CUSTOM", "786A", "89");
                    break;
            }
            // A failed key still moves on to the next one, so the run finishes with SUCCESS even
            // when some deactivations failed.
            next();
        }
    };

    /**
     * Shared finish for both exits of next(). Notification subscriptions are removed before
     * deleteAllInsideKeys because the ids come from that same list. The state is set to IDLE
     * before the result callback, so it is already idle when the listener runs, and advertising is
     * checked last.
     */
    private void DeleteForcedAllKeysEnd(DKLib.NOT_RESULT_CODE result, DKLib.NOT_DETAIL_CODE detail) {
        DebugLog.out("DeleteForcedAllKeysCtl", "DeleteForcedAllKeysEnd():result=" + result + ", detail=" + detail);
        for (KeyManagement.MyKeyInfoInside myKeyInfoInside : KeyManagement.getInsideKeys()) {
            // Unregister subscribe
            dKLibControl.unregisterKeyCompNotification(myKeyInfoInside.keyInfoId);
        }
        KeyManagement.deleteAllInsideKeys();
        dKLibControl.clearDoubleAuthenticationInfoList();
        dKLibControl.setCtlState(DKLib.CtlState.IDLE);

        // Notify DKLibControl result
        dKLibControl.dKLibInterface.deleteForcedAllKeysRequestResult(result, detail);

        // Start Advertising
        dKLibControl.advStartChk();
    }

    private void next() {
        DebugLog.out("DeleteForcedAllKeysCtl", "deactivateKey().next():start");
        // A null snapshot is logged as an error with empty key context, because start() cleared
        // the now* fields, and still ends with SUCCESS.
        if (myKeyInfoInsides == null) {
            DebugLog.out("DeleteForcedAllKeysCtl", "deactivateKey().next():next 1");
            DKLogRegstration.addLogRegistration(nowVehicleId, nowKeyInfoId, nowKeyType, "Forced SDK Key Delete",
                    "ERROR", "CUSTOM", "7846", "9E");
            DeleteForcedAllKeysEnd(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE);
        } else {
            // Example with two keys: start sets the max to 2, and the first call deactivates index
            // 0 and moves to 1. Its callback deactivates index 1 and moves to 2. The next callback
            // finds 2 < 2 false and finishes.
            if (deleteKeyIndex < deleteKeyMaxCount) {
                nowKeyInfoId = myKeyInfoInsides.get(deleteKeyIndex).keyInfoId;
                nowVehicleId = myKeyInfoInsides.get(deleteKeyIndex).keyInfo.getVehicleId();
                nowKeyType = Common.keyKind2DiagKeyType(myKeyInfoInsides.get(deleteKeyIndex).keyKind);
                DebugLog.out("DeleteForcedAllKeysCtl", "deactivateKey().next():next 2 deleteKeyIndex=" + deleteKeyIndex + ", deleteKeyMaxCount=" + deleteKeyMaxCount + ", nowKeyInfoId=" + nowKeyInfoId);
                daLibControl.deactivateKey(nowKeyInfoId, deactivateKeyInterface);
                // Advanced after the request is sent, so the callback's next() call picks the
                // following key.
                deleteKeyIndex++;
            } else {
                DebugLog.out("DeleteForcedAllKeysCtl", "deactivateKey().next():next 3");
                DeleteForcedAllKeysEnd(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE);
            }
        }
    }

    /**
     * Only changes the state. A deactivation already in flight still completes, but its callback
     * sees the changed state and returns without calling next() or DeleteForcedAllKeysEnd.
     */
    void cancelForced() {
        DebugLog.out("DeleteForcedAllKeysCtl", "cancelForced()");
        dKLibControl.setCtlState(DKLib.CtlState.IDLE);
    }

    /**
     * Only error code 7001 is logged, against the key currently in progress; the deletion loop
     * itself is left as it is.
     */
    void rcvFcmError(int errorCode) {
        DebugLog.out("DeleteForcedAllKeysCtl", "rcvFcmError():errorCode=" + errorCode);
        if (errorCode == 7001) {
            DKLogRegstration.addLogRegistration(nowVehicleId, nowKeyInfoId, nowKeyType, "Forced SDK Key Delete",
                    "ERROR", "CUSTOM", "78CB", "01");
        }
    }

    void start() {
        DebugLog.out("DeleteForcedAllKeysCtl", "start()");
        myKeyInfoInsides = KeyManagement.getInsideKeys();

        deleteKeyIndex = 0;
        nowKeyInfoId = "";
        nowVehicleId = "";
        nowKeyType = "";

        // When the list is null, deleteKeyMaxCount keeps its earlier value, which next() never
        // reads because it takes its null branch.
        if (myKeyInfoInsides != null) {
            deleteKeyMaxCount = myKeyInfoInsides.size();
            DebugLog.out("DeleteForcedAllKeysCtl", "start():deleteKeyMaxCount=" + deleteKeyMaxCount);
        }
        next();
    }
}
