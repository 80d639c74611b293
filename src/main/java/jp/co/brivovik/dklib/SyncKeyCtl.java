/*
 * Synchronizes locally held key records with key information fetched through
 * DALibControl.getKeyInfo, one key per request. start builds a queue of key ids whose local status
 * is not INACTIVE, either every stored key or the single requested one, and endJudge either
 * requests the next id or finishes through SyncKeyEnd once the queue is used up. Each
 * getKeyInfoInterface callback finds the key being fetched by its isSyncing flag, updates its
 * status and child keys or records the first error, and calls endJudge again, so each next request
 * is issued only after the previous one answers. A timeout ends the whole run at once, while
 * failures are collected and reported only after every queued key has been tried. Callbacks act
 * only while DKLib's control state is SYNC_KEY, and both SyncKeyEnd and cancelForced set it to
 * IDLE.
 */
package jp.co.brivovik.dklib;

import com.dramevik.selrotia.api.KeyInfoState;

import java.util.ArrayList;
import java.util.List;

import keyless.KeyInfo;

/**
 * The type Sync key ctl.
 */
class SyncKeyCtl {
    /**
     * Owning library object; supplies the control state, the result interface that receives sync
     * results, and advStartChk.
     */
    private DKLib dKLibControl;
    /**
     * Taken from the DKLib in the constructor; every key fetch goes through its getKeyInfo.
     */
    private DALibControl daLibControl;
    private DKVehicleCom dKVehicleCom;

    /**
     * Ids exactly as passed to start; only its first element is used, to look up the single key
     * reported back for a SYNC run.
     */
    private List<String> keyInfoIdList = new ArrayList<>();
    /**
     * Queue of ids actually fetched in the current run, built by start and consumed in order by
     * endJudge.
     */
    private List<String> getKeyInfoIdList = new ArrayList<>();
    /**
     * Size of getKeyInfoIdList for the current run; endJudge finishes when nowIndex reaches it.
     */
    private int maxCount = 0;
    /**
     * Position in getKeyInfoIdList of the next id to request; advanced by endJudge after each
     * request is issued.
     */
    private int nowIndex = 0;
    /**
     * Id of the first key whose fetch failed or timed out in this run; an empty value means no
     * error so far, and SyncKeyEnd uses that test to choose between the success and failure
     * reports.
     */
    private String errorKeyInfoId = "";
    private String errorVehicleId = "";
    private String errorKeyType = "";
    /**
     * Code from the first onFailure of the run, mapped to a detail code in SyncKeyEnd; onTimeOut
     * stores 0 here.
     */
    private int getKeyInfoErrorCode = 0;
    /**
     * Kind of the run in progress, set by start; it decides which result method SyncKeyEnd calls
     * and which log codes the callbacks register.
     */
    private SyncKind kind = SyncKind.SYNCALL;

    /**
     * The enum Sync kind.
     */
    enum SyncKind {
        /**
         * Syncall sync kind.
         */
        SYNCALL("SYNCALL"),
        /**
         * Sync sync kind.
         */
        SYNC("SYNC");

        /**
         * Text form of the kind, returned by getString.
         */
        private final String text;

        /**
         * Instantiates a new Sync kind.
         *
         * @param text the text
         */
        SyncKind(final String text) {
            this.text = text;
        }

        /**
         * Gets string.
         *
         * @return the string
         */
        public String getString() {
            return text;
        }
    }

    /**
     * Instantiates a new Sync key ctl.
     *
     * @param dKLib the d k lib
     */
    SyncKeyCtl(final DKLib dKLib){
        // The other collaborators are read from fields of the given DKLib, so it must already hold
        // them when this object is built.
        this.dKLibControl = dKLib;
        this.daLibControl = dKLib.daLibControl;
        this.dKVehicleCom = dKLib.dKVehicleCom;
    }

    /**
     * Sync key end.
     *
     * @param result the result
     * @param detail the detail
     * @param kind   the kind
     */
    private void SyncKeyEnd(final DKLib.NOT_RESULT_CODE result,
                            final DKLib.NOT_DETAIL_CODE detail,
                            final SyncKind kind) {
        // Resets the control state to IDLE before any result is sent, so any GetKeyInfo callback
        // that arrives afterwards returns early on its state check.
        DebugLog.out("SyncKeyCtl", "SyncKeyEnd():result=" + result + ", detail=" + detail + ", kind=" + kind);

        //Return to waiting for request processing
        dKLibControl.setCtlState(DKLib.CtlState.IDLE);

        //Result notification
        if (result == DKLib.NOT_RESULT_CODE.FAILURE_SYNC_KEY
                && detail == DKLib.NOT_DETAIL_CODE.SYNC_KEY_TIMEOUT_SYNC_KEY) {
            // The timeout branch is tested before the recorded-error branch, so a timeout wins
            // even if an earlier key already failed; for example, key 1 failing with 7120 and key
            // 2 timing out is reported as SYNC_KEY_TIMEOUT_SYNC_KEY, not SERVER_UNAVAILABLE.
            if (kind == SyncKind.SYNCALL) {
                dKLibControl.dKLibInterface.syncAllKeysResult(
                        DKLib.NOT_RESULT_CODE.FAILURE_SYNC_KEY,
                        DKLib.NOT_DETAIL_CODE.SYNC_KEY_TIMEOUT_SYNC_KEY, null);
                // Counters are cleared here because this branch returns before the shared reset at
                // the end of the method.
                nowIndex = 0;
                maxCount = 0;
                return;
            } else {
                dKLibControl.dKLibInterface.syncKeyResult(
                        DKLib.NOT_RESULT_CODE.FAILURE_SYNC_KEY,
                        DKLib.NOT_DETAIL_CODE.SYNC_KEY_TIMEOUT_SYNC_KEY, null);
                nowIndex = 0;
                maxCount = 0;
                return;
            }
        } else if (!errorKeyInfoId.isEmpty()){
            // Example: a SYNCALL run over three keys where the second gets 8591 and the third
            // succeeds ends with endJudge passing SUCCESS, yet syncAllKeysResult receives
            // FAILURE_SYNC_KEY with SYNC_KEY_GET_KEYINFO_SERVICEKEY_NOT_FOUND and a null key list.
            switch (getKeyInfoErrorCode) {
                case 8590:
                    if (kind == SyncKind.SYNCALL) {
                        dKLibControl.dKLibInterface.syncAllKeysResult(
                                DKLib.NOT_RESULT_CODE.FAILURE_SYNC_KEY,
                                DKLib.NOT_DETAIL_CODE.SYNC_KEY_GET_KEYINFO_SERVICEKEY_UNAVAILABLE, null);
                    } else {
                        dKLibControl.dKLibInterface.syncKeyResult(
                                DKLib.NOT_RESULT_CODE.FAILURE_SYNC_KEY,
                                DKLib.NOT_DETAIL_CODE.SYNC_KEY_GET_KEYINFO_SERVICEKEY_UNAVAILABLE, null);
                    }
                    break;
                case 8591:
                    if (kind == SyncKind.SYNCALL) {
                        dKLibControl.dKLibInterface.syncAllKeysResult(
                                DKLib.NOT_RESULT_CODE.FAILURE_SYNC_KEY,
                                DKLib.NOT_DETAIL_CODE.SYNC_KEY_GET_KEYINFO_SERVICEKEY_NOT_FOUND, null);
                    } else {
                        dKLibControl.dKLibInterface.syncKeyResult(
                                DKLib.NOT_RESULT_CODE.FAILURE_SYNC_KEY,
                                DKLib.NOT_DETAIL_CODE.SYNC_KEY_GET_KEYINFO_SERVICEKEY_NOT_FOUND, null);
                    }
                    break;
                case 8592:
                    if (kind == SyncKind.SYNCALL) {
                        dKLibControl.dKLibInterface.syncAllKeysResult(
                                DKLib.NOT_RESULT_CODE.FAILURE_SYNC_KEY,
                                DKLib.NOT_DETAIL_CODE.SYNC_KEY_GET_KEYINFO_AUTHTOKEN_NOT_FOUND, null);
                    } else {
                        dKLibControl.dKLibInterface.syncKeyResult(
                                DKLib.NOT_RESULT_CODE.FAILURE_SYNC_KEY,
                                DKLib.NOT_DETAIL_CODE.SYNC_KEY_GET_KEYINFO_AUTHTOKEN_NOT_FOUND, null);
                    }
                    break;
                case 8593:
                    if (kind == SyncKind.SYNCALL) {
                        dKLibControl.dKLibInterface.syncAllKeysResult(
                                DKLib.NOT_RESULT_CODE.FAILURE_SYNC_KEY,
                                DKLib.NOT_DETAIL_CODE.SYNC_KEY_GET_KEYINFO_KEYINFOID_FORMAT, null);
                    } else {
                        dKLibControl.dKLibInterface.syncKeyResult(
                                DKLib.NOT_RESULT_CODE.FAILURE_SYNC_KEY,
                                DKLib.NOT_DETAIL_CODE.SYNC_KEY_GET_KEYINFO_KEYINFOID_FORMAT, null);
                    }
                    break;
                case 7120:
                    if (kind == SyncKind.SYNCALL) {
                        dKLibControl.dKLibInterface.syncAllKeysResult(
                                DKLib.NOT_RESULT_CODE.FAILURE_SYNC_KEY,
                                DKLib.NOT_DETAIL_CODE.SYNC_KEY_GET_KEYINFO_SERVER_UNAVAILABLE, null);
                    } else {
                        dKLibControl.dKLibInterface.syncKeyResult(
                                DKLib.NOT_RESULT_CODE.FAILURE_SYNC_KEY,
                                DKLib.NOT_DETAIL_CODE.SYNC_KEY_GET_KEYINFO_SERVER_UNAVAILABLE, null);
                    }
                    break;
                // Both codes map to the same detail, while onFailure still logs them with
                // different codes.
                case 8230:
                case 8250:
                    if (kind == SyncKind.SYNCALL) {
                        dKLibControl.dKLibInterface.syncAllKeysResult(
                                DKLib.NOT_RESULT_CODE.FAILURE_SYNC_KEY,
                                DKLib.NOT_DETAIL_CODE.SYNC_KEY_GET_KEYINFO_NETWORK_LOST, null);
                    } else {
                        dKLibControl.dKLibInterface.syncKeyResult(
                                DKLib.NOT_RESULT_CODE.FAILURE_SYNC_KEY,
                                DKLib.NOT_DETAIL_CODE.SYNC_KEY_GET_KEYINFO_NETWORK_LOST, null);
                    }
                    break;
                // Any other code, including the 0 stored by onTimeOut, gives
                // SYNC_KEY_GET_KEYINFO_OTHER.
                default:
                    if (kind == SyncKind.SYNCALL) {
                        dKLibControl.dKLibInterface.syncAllKeysResult(
                                DKLib.NOT_RESULT_CODE.FAILURE_SYNC_KEY,
                                DKLib.NOT_DETAIL_CODE.SYNC_KEY_GET_KEYINFO_OTHER, null);
                    } else {
                        dKLibControl.dKLibInterface.syncKeyResult(
                                DKLib.NOT_RESULT_CODE.FAILURE_SYNC_KEY,
                                DKLib.NOT_DETAIL_CODE.SYNC_KEY_GET_KEYINFO_OTHER, null);
                    }
                    break;
            }
        } else {
            // No error was recorded, so the passed result and detail are forwarded together with
            // the current key data read back from KeyManagement after the updates made in
            // onSuccess.
            if (kind == SyncKind.SYNCALL) {
                dKLibControl.dKLibInterface.syncAllKeysResult(
                        result, detail, KeyManagement.getAllKeyInfos());
                // advStartChk is called only on this path; the failure and timeout paths do not
                // call it.
                dKLibControl.advStartChk();
            } else {
                dKLibControl.dKLibInterface.syncKeyResult(
                        result, detail, KeyManagement.getKeyInfo(keyInfoIdList.get(0)));
                dKLibControl.advStartChk();
            }
        }
        // nowIndex is cleared here, but endJudge increments it after this method returns, so it
        // ends at 1 until start sets it back to 0.
        nowIndex = 0;
        maxCount = 0;
    }

    /**
     * Starts GetKeyInfo for the next key in getKeyInfoIdList,
     * or finishes the synchronization once all keys have been processed.
     */
    private void endJudge(){
        // Called once from start and then once from each onSuccess or onFailure callback;
        // onTimeOut ends the run through SyncKeyEnd instead.
        DebugLog.out("SyncKeyCtl", "endJudge():Start nowIndex=" + nowIndex + ", maxCount=" + maxCount);

        // With an empty queue (maxCount 0) the first call goes straight to the completion branch,
        // so a run with no eligible key reports success at once.
        if(nowIndex<maxCount){
            //Continue with the next key
            startGetKeyInfo(getKeyInfoIdList.get(nowIndex));
        } else {
            //Key synchronization completion processing
            SyncKeyEnd(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE, kind);
        }
        // The increment comes after the request is issued, so the endJudge call made from that
        // request's callback sees the index of the following id; for a queue of two, requests go
        // out at 0 and 1 and the third call finds 2 == maxCount and finishes.
        nowIndex++;
    }

    /**
     * Start get key info.
     *
     * @param keyInfoId the key info id
     */
    private void startGetKeyInfo(final String keyInfoId) {
        //mark the key as syncing
        KeyManagement.MyKeyInfoInside insideKey = KeyManagement.getInsideKey(keyInfoId);
        // A key missing from KeyManagement is still requested but gets no syncing flag, so the
        // callbacks find no key to update for it and only advance the queue.
        if(insideKey != null){
            KeyManagement.setSyncing(
                    insideKey.keyInfoId,
                    true
            );
        }

        // The request result comes back only through getKeyInfoInterface; the third argument is
        // passed to getKeyInfo as given.
        daLibControl.getKeyInfo(
                keyInfoId,
                getKeyInfoInterface,
                11000
        );
    }

    /**
     * Cancel forced.
     */
    void cancelForced(){
        // Unlike SyncKeyEnd, this sends no result and does not reset nowIndex, maxCount or the
        // recorded error.
        DebugLog.out("SyncKeyCtl", "cancelForced()");
        // The state is changed and any syncing flag is cleared. Pending callbacks then return early
        // on the state check, while the counters and lists remain until the next start resets them.
        dKLibControl.setCtlState(DKLib.CtlState.IDLE);
        // Clearing every syncing flag keeps a later run from matching a stale entry, since the
        // callbacks act on the first flagged key in list order rather than on the id they were
        // asked about.
        for (KeyManagement.MyKeyInfoInside obj : KeyManagement.getInsideKeys()) {
            if (obj.isSyncing) {
                KeyManagement.setSyncing(obj.keyInfoId, false);
            }
        }
    }

    /**
     * GetKeyInfo start processing
     *
     * @param keyInfoIds key info ids
     * @param kind       kind
     */
    void start(final List<String> keyInfoIds, final SyncKind kind) {
        DebugLog.out("SyncKeyCtl", "start():keyInfoIdList=" + keyInfoIds + ", kind=" + kind);

        // The caller's list itself is kept, not a copy; for a SYNC run it must hold at least one
        // id, as get(0) is read here and again in SyncKeyEnd.
        this.keyInfoIdList = keyInfoIds;
        // A fresh queue each run, so ids from an earlier or cancelled run are never requested
        // again.
        this.getKeyInfoIdList = new ArrayList<>();

        // SYNCALL queues every stored key in KeyManagement order; the ids passed in are not used
        // to choose the keys.
        if (kind == SyncKind.SYNCALL) {
            List<KeyManagement.MyKeyInfoInside> insideKeys = KeyManagement.getInsideKeys();
            for (KeyManagement.MyKeyInfoInside obj : insideKeys) {
                // INACTIVE keys are skipped entirely: they are neither fetched nor marked as
                // syncing.
                if (obj.keyStatus != DKLib.KeyStatus.INACTIVE){
                    this.getKeyInfoIdList.add(obj.keyInfoId);
                }
            }
        } else {
            KeyManagement.MyKeyInfoInside insideKeyInfo
                    = KeyManagement.getInsideKey(keyInfoIds.get(0));
            // An unknown or INACTIVE key leaves the queue empty, so endJudge finishes at once with
            // SUCCESS.
            if (insideKeyInfo != null && insideKeyInfo.keyStatus != DKLib.KeyStatus.INACTIVE) {
                this.getKeyInfoIdList.add(insideKeyInfo.keyInfoId);
            }
        }

        // GetKeyInfo is called repeatedly for each collected key.
        this.maxCount = this.getKeyInfoIdList.size();
        // All per-run state is reset before the first request so that values from an earlier run
        // cannot leak into this one's result.
        this.nowIndex = 0;
        this.kind = kind;
        this.errorKeyInfoId = "";
        this.errorVehicleId = "";
        this.errorKeyType = "";
        this.getKeyInfoErrorCode = 0;

        // Starts the first request, or finishes immediately if nothing was queued.
        endJudge();
    }

    /**
     * GetKeyInfo callback
     */
    private DALibControl.GetKeyInfoInterface getKeyInfoInterface
            = new DALibControl.GetKeyInfoInterface() {
        // Updates the key marked as syncing from the returned data, including its children, then
        // moves on to the next queued key.
        @Override
        public void onSuccess(KeyInfo keyInfo) {
            DebugLog.out("SyncKeyCtl", "getKeyInfo onSuccess():keyInfo=" + keyInfo.toString());

            // After SyncKeyEnd or cancelForced the state is no longer SYNC_KEY; the response is
            // then ignored and endJudge is not called, so no further key is requested.
            if (dKLibControl.ctlState != DKLib.CtlState.SYNC_KEY){
                DebugLog.out("SyncKeyCtl", "getKeyInfo onSuccess():ctlState=" + dKLibControl.ctlState);
                return;
            }

            // Only the first key with isSyncing set is examined, because the break at the end of
            // the if leaves the loop after it.
            List<KeyManagement.MyKeyInfoInside> insideKeyInfoList = KeyManagement.getInsideKeys();
            for (KeyManagement.MyKeyInfoInside obj : insideKeyInfoList) {
                boolean flgChildAdd = false;
                if(obj.isSyncing){
                    // If the first syncing key's id differs from the returned id, nothing is
                    // updated and its syncing flag stays set, but endJudge still runs.
                    if(obj.keyInfoId.equals(keyInfo.getKeyInfoId())) {
                        // A key already INACTIVE locally keeps that status whatever state is
                        // returned; its children are still synced below.
                        if(obj.keyStatus != DKLib.KeyStatus.INACTIVE){
                            switch (keyInfo.getKeyInfoState()) {
                                case REGISTERED:
                                    KeyManagement.setKeyStatusKeyInside(
                                            obj.keyInfoId, DKLib.KeyStatus.REGISTERED);
                                    break;
                                case INSTALLED:
                                    KeyManagement.setKeyStatusKeyInside(
                                            obj.keyInfoId, DKLib.KeyStatus.INSTALLED);
                                    break;
                                case INACTIVE:
                                    // flg is taken before the status is overwritten, so the
                                    // unregister notification is sent only when the key actually
                                    // moves into INACTIVE.
                                    boolean flg = (obj.keyStatus != DKLib.KeyStatus.INACTIVE);
                                    KeyManagement.setKeyStatusKeyInside(
                                            obj.keyInfoId, DKLib.KeyStatus.INACTIVE);
                                    // Connection info is cleared only when the key's BLE
                                    // connection flag is not set.
                                    if(!obj.bleConnectFlg) {
                                        KeyManagement.setConnectInfo(obj.keyInfoId, "");
                                    }
                                    if(flg){
                                        dKLibControl.unregisterKeyCompNotification(obj.keyInfoId);
                                    }
                                    break;
                                case DELETION:
                                    KeyManagement.setKeyStatusKeyInside(
                                            obj.keyInfoId, DKLib.KeyStatus.DELETION);
                                    if(!obj.bleConnectFlg) {
                                        KeyManagement.setConnectInfo(obj.keyInfoId, "");
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        //Set Child Key
                        List<String> keyInfoIds = new ArrayList<>();
                        // keyInfoIds collects every returned child id, and for owner keys every
                        // grandchild id, whatever their state; a null child list leaves it empty.
                        if (keyInfo.getKeyInfos() != null) {
                            for (KeyInfo obj2 : keyInfo.getKeyInfos()) {
                                keyInfoIds.add(obj2.getKeyInfoId());
                                // Reset for each returned child so a match found for an earlier
                                // child does not count for this one.
                                flgChildAdd = false;
                                // A returned child already known under this key only has its
                                // status updated; the inner break stops at the first matching id.
                                for (KeyManagement.MyKeyInfoInsideChild obj3 : obj.myKeyInfoInsideChilds) {
                                    if(obj3.keyInfoId.equals(obj2.getKeyInfoId())){
                                        switch (obj2.getKeyInfoState()) {
                                            case REGISTERED:
                                                KeyManagement.setKeyStatusKeyInside(
                                                        obj3.keyInfoId, DKLib.KeyStatus.REGISTERED);
                                                break;
                                            case INSTALLED:
                                                KeyManagement.setKeyStatusKeyInside(
                                                        obj3.keyInfoId, DKLib.KeyStatus.INSTALLED);
                                                break;
                                            case INACTIVE:
                                                KeyManagement.setKeyStatusKeyInside(
                                                        obj3.keyInfoId, DKLib.KeyStatus.INACTIVE);
                                                break;
                                            case DELETION:
                                                KeyManagement.setKeyStatusKeyInside(
                                                        obj3.keyInfoId, DKLib.KeyStatus.DELETION);
                                            default:
                                                break;
                                        }
                                        //Child key already known
                                        flgChildAdd = true;
                                        break;
                                    }
                                }
                                // Unknown children are added only when they come back INSTALLED;
                                // unknown ones in any other state are listed in keyInfoIds but not
                                // stored.
                                if(!flgChildAdd){
                                    if(obj2.getKeyInfoState() == KeyInfoState.INSTALLED) {
                                        KeyManagement.addChildKey(obj.keyInfoId, obj2);
                                    }
                                }

                                //Executes for owner key and maas key with grandchildren
                                if ((obj.keyKind == DKLib.KeyKind.OWNER
                                        || obj.keyKind == DKLib.KeyKind.MAAS_OWNER)
                                        && obj2.getKeyInfos() != null) {
                                    // Grandchildren are matched against and added to the same
                                    // child list of the top-level key, so an owner key's children
                                    // and grandchildren end up in one flat list.
                                    for (KeyInfo obj4 : obj2.getKeyInfos()) {
                                        keyInfoIds.add(obj4.getKeyInfoId());
                                        flgChildAdd = false;
                                        for (KeyManagement.MyKeyInfoInsideChild obj5 : obj.myKeyInfoInsideChilds) {
                                            if(obj5.keyInfoId.equals(obj4.getKeyInfoId())){
                                                switch (obj4.getKeyInfoState()) {
                                                    case REGISTERED:
                                                        KeyManagement.setKeyStatusKeyInside(
                                                                obj5.keyInfoId, DKLib.KeyStatus.REGISTERED);
                                                        break;
                                                    case INSTALLED:
                                                        KeyManagement.setKeyStatusKeyInside(
                                                                obj5.keyInfoId, DKLib.KeyStatus.INSTALLED);
                                                        break;
                                                    case INACTIVE:
                                                        KeyManagement.setKeyStatusKeyInside(
                                                                obj5.keyInfoId, DKLib.KeyStatus.INACTIVE);
                                                        break;
                                                    case DELETION:
                                                        KeyManagement.setKeyStatusKeyInside(
                                                                obj5.keyInfoId, DKLib.KeyStatus.DELETION);
                                                    default:
                                                        break;
                                                }
                                                //Child key already known
                                                flgChildAdd = true;
                                                break;
                                            }
                                        }
                                        // Same rule as for children: an unknown grandchild is
                                        // stored only when INSTALLED.
                                        if(!flgChildAdd){
                                          if(obj4.getKeyInfoState() == KeyInfoState.INSTALLED) {
                                              KeyManagement.addChildKey(obj.keyInfoId, obj4);
                                          }
                                        }
                                    }
                                }
                            }
                        }
                        // The full id list built above goes to KeyManagement as this key's child
                        // ids.
                        KeyManagement.setChildKeyInfIds(obj.keyInfoId, keyInfoIds);

                        // Clearing the flag after all updates lets the next callback find the next
                        // key as the first syncing one.
                        KeyManagement.setSyncing(obj.keyInfoId, false);
                    }
                    //Only the first syncing key is handled
                    break;
                }
            }

            // Runs whether or not a key was matched, so every response moves the queue forward.
            endJudge();
        }

        // Records the error for the key being fetched and logs it, then continues with the
        // remaining keys instead of stopping the run.
        @Override
        public void onFailure(int code) {
            DebugLog.out("SyncKeyCtl", "getKeyInfo onFailure(errorCode=" + code + ")");

            // Same guard as onSuccess: late failures after the run ended are dropped without
            // logging or advancing.
            if (dKLibControl.ctlState != DKLib.CtlState.SYNC_KEY){
                DebugLog.out("SyncKeyCtl", "getKeyInfo onFailure():ctlState=" + dKLibControl.ctlState);
                return;
            }

            // As in onSuccess, only the first key with isSyncing set is treated as the failed one.
            List<KeyManagement.MyKeyInfoInside> insideKeyInfoList = KeyManagement.getInsideKeys();
            for (KeyManagement.MyKeyInfoInside obj : insideKeyInfoList) {
                if(obj.isSyncing){
                    String vin = obj.keyInfo.getVehicleId();
                    String keyType = Common.keyKind2DiagKeyType(obj.keyKind);

                    // When a GetKeyInfo error, keep the first key that had the error
                    if (errorKeyInfoId.equals("")) {
                        // Only the first failure of a run is kept, so SyncKeyEnd reports the
                        // detail for that code even if later keys fail differently.
                        errorKeyInfoId = obj.keyInfoId;
                        errorVehicleId = vin;
                        errorKeyType = keyType;
                        getKeyInfoErrorCode = code;
                    }
                    // Each code registers a log entry whose code and fourth value depend on the
                    // error code, with a SYNCALL variant starting with 74 and a SYNC variant
                    // starting with 75; unlike SyncKeyEnd, 8230 and 8250 are logged separately
                    // here.
                    switch (code) {
                        case 8590:
                            if (kind == SyncKind.SYNCALL) {
                                DKLogRegstration.addLogRegistration(vin, obj.keyInfoId, keyType,
                                        "Key Sync", "ERROR",
                                        "CUSTOM", "745D", "0C");
                            } else {
                                DKLogRegstration.addLogRegistration(vin, obj.keyInfoId, keyType,
                                        "Key Sync", "ERROR",
                                        "CUSTOM", "755D", "0C");
                            }
                            break;
                        case 8591:
                            if (kind == SyncKind.SYNCALL) {
                                DKLogRegstration.addLogRegistration(vin, obj.keyInfoId, keyType,
                                        "Key Sync", "ERROR",
                                        "CUSTOM", "745E", "0C");
                            } else {
                                DKLogRegstration.addLogRegistration(vin, obj.keyInfoId, keyType,
                                        "Key Sync", "ERROR",
                                        "CUSTOM", "755E", "0C");
                            }
                            break;
                        case 8592:
                            if (kind == SyncKind.SYNCALL) {
                                DKLogRegstration.addLogRegistration(vin, obj.keyInfoId, keyType,
                                        "Key Sync", "ERROR",
                                        "CUSTOM", "745F", "08");
                            } else {
                                DKLogRegstration.addLogRegistration(vin, obj.keyInfoId, keyType,
                                        "Key Sync", "ERROR",
                                        "CUSTOM", "755F", "08");
                            }
                            break;
                        case 8593:
                            if (kind == SyncKind.SYNCALL) {
                                DKLogRegstration.addLogRegistration(vin, obj.keyInfoId, keyType,
                                        "Key Sync", "ERROR",
                                        "CUSTOM", "7460", "04");
                            } else {
                                DKLogRegstration.addLogRegistration(vin, obj.keyInfoId, keyType,
                                        "Key Sync", "ERROR",
                                        "CUSTOM", "7560", "04");
                            }
                            break;
                        case 8230:
                            if (kind == SyncKind.SYNCALL) {
                                DKLogRegstration.addLogRegistration(vin, obj.keyInfoId, keyType,
                                        "Key Sync", "ERROR",
                                        "CUSTOM", "7454", "11");
                            } else {
                                DKLogRegstration.addLogRegistration(vin, obj.keyInfoId, keyType,
                                        "Key Sync", "ERROR",
                                        "CUSTOM", "7554", "11");
                            }
                            break;
                        case 8250:
                            if (kind == SyncKind.SYNCALL) {
                                DKLogRegstration.addLogRegistration(vin, obj.keyInfoId, keyType,
                                        "Key Sync", "ERROR",
                                        "CUSTOM", "74C5", "11");
                            } else {
                                DKLogRegstration.addLogRegistration(vin, obj.keyInfoId, keyType,
                                        "Key Sync", "ERROR",
                                        "CUSTOM", "75C5", "11");
                            }
                            break;
                        case 7120:
                            if (kind == SyncKind.SYNCALL) {
                                DKLogRegstration.addLogRegistration(vin, obj.keyInfoId, keyType,
                                        "Key Sync", "ERROR",
                                        "CUSTOM", "7451", "80");
                            } else {
                                DKLogRegstration.addLogRegistration(vin, obj.keyInfoId, keyType,
                                        "Key Sync", "ERROR",
                                        "CUSTOM", "7551", "80");
                            }
                            break;
                        default:
                            if (kind == SyncKind.SYNCALL) {
                                DKLogRegstration.addLogRegistration(vin, obj.keyInfoId, keyType,
                                        "Key Sync", "ERROR",
                                        "CUSTOM", "746A", "89");
                            } else {
                                DKLogRegstration.addLogRegistration(vin, obj.keyInfoId, keyType,
                                        "Key Sync", "ERROR",
                                        "CUSTOM", "756A", "89");
                            }
                            break;
                    }

                    // The flag is cleared after logging so the next callback does not pick this
                    // key again.
                    KeyManagement.setSyncing(obj.keyInfoId, false);
                    break;
                }
            }

            // Continues with the next queued key; the collected error is reported only when the
            // queue is finished.
            endJudge();
        }

        // A timeout stops the run at once: remaining queued keys are not requested and SyncKeyEnd
        // reports the timeout detail.
        @Override
        public void onTimeOut() {
            DebugLog.out("SyncKeyCtl", "getKeyInfo onTimeOut()");

            // Same guard as the other callbacks, so a timeout after the run has already ended does
            // nothing.
            if (dKLibControl.ctlState != DKLib.CtlState.SYNC_KEY){
                DebugLog.out("SyncKeyCtl", "getKeyInfo onTimeOut():ctlState=" + dKLibControl.ctlState);
                return;
            }

            //timeout processing of the first key currently processed
            List<KeyManagement.MyKeyInfoInside> insideKeyInfoList = KeyManagement.getInsideKeys();
            for (KeyManagement.MyKeyInfoInside obj : insideKeyInfoList) {
                if(obj.isSyncing){
                    // Here the flag is cleared before logging, unlike in onFailure; the break
                    // below still limits the handling to the first syncing key.
                    KeyManagement.setSyncing(obj.keyInfoId, false);

                    String vin = obj.keyInfo.getVehicleId();
                    String keyType = Common.keyKind2DiagKeyType(obj.keyKind);

                    // When a GetKeyInfo error, keep the first key that had the error
                    if (errorKeyInfoId.equals("")) {
                        errorKeyInfoId = obj.keyInfoId;
                        errorVehicleId = vin;
                        errorKeyType = keyType;
                        // A timeout stores code 0, but this value is not used for the report,
                        // because SyncKeyEnd checks the timeout detail first.
                        getKeyInfoErrorCode = 0;
                    }

                    // The log code for a timeout does not depend on any error code, only on
                    // whether the run is SYNCALL or SYNC.
                    if (kind == SyncKind.SYNCALL) {
                        DKLogRegstration.addLogRegistration(vin, obj.keyInfoId, keyType,
                                "Key Sync", "ERROR",
                                "CUSTOM", "7406", "89");
                    } else {
                        DKLogRegstration.addLogRegistration(vin, obj.keyInfoId, keyType,
                                "Key Sync", "ERROR",
                                "CUSTOM", "7506", "89");
                    }
                    break;
                }
            }

            // Called directly rather than through endJudge, so nowIndex is not advanced afterwards
            // and stays 0 after SyncKeyEnd resets it.
            SyncKeyEnd(
                    DKLib.NOT_RESULT_CODE.FAILURE_SYNC_KEY,
                    DKLib.NOT_DETAIL_CODE.SYNC_KEY_TIMEOUT_SYNC_KEY,
                    kind
            );
        }
    };
}
