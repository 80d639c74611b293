/*
 * Runs one key rotation from start to a single reported result. start() enrols the rotation, and
 * enrolKeyRotationInterface builds exchangeList from the returned keys. The rotation then waits
 * for per-key INSTALLED notices through rcvFcmUpdateKeyInfoState, while keyStatusCheckTimeout
 * polls each unfinished key every KEY_STATUS_CHECK_INTERVAL. If fcmReceiveTimeout fires while
 * still waiting, polling stops and startGetKeyInfo queries the remaining keys one at a time
 * through getKeyInfoInterface. The ending paths go through rotationEnd, which cancels the timers,
 * sets the control state to IDLE, registers installed keys on success, reports and clears
 * exchangeList. A 100 ms loop animates progress and a 500 ms loop pushes it to the caller.
 */
package jp.co.brivovik.dklib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import com.dramevik.selrotia.api.KeyInfoState;
import com.dramevik.selrotia.api.ServiceKeyType;

import java.util.ArrayList;
import java.util.List;

import keyless.ErrorInfo;
import keyless.KeyInfo;

/**
 * Holds all rotation state in instance fields that start() resets. It therefore tracks one
 * rotation at a time, and a new start() discards whatever the previous one left in exchangeList.
 */
class KeyRotationCtl {
    /**
     * Per-key progress of the sequential query phase. GETKEYINFO marks the single entry whose
     * getKeyInfo call is in flight, and FINISHED means the key's outcome is settled and it is
     * never queried again.
     */
    private enum EXCHANGE_STATE {
        IDLE,
        GETKEYINFO,
        DEACTIVATE,
        FINISHED
    }

    /**
     * Per-key progress within one polling round. IDLE means the key is due this round, CHECKING
     * means its query is in flight, CHECKED means it was answered this round without being
     * installed, and FINISHED excludes it from polling.
     */
    private enum CHECK_STATE {
        IDLE,
        CHECKING,
        CHECKED,
        FINISHED
    }

    /**
     * Tracks one key taken from the enrol result: its latest KeyInfo, the state it is counted
     * under, its place in both state machines, and token data saved for registration on success.
     */
    private class ExchangeKeyInfo {
        EXCHANGE_STATE exchange_finish;
        KeyInfoState exchange_serviceState;
        KeyInfo exchange_keyInfo;
        int saveAvailableTokenNumber;
        String saveMaxExpiry;
        CHECK_STATE check_state;

        ExchangeKeyInfo() {
            exchange_finish = EXCHANGE_STATE.IDLE;
            // INACTIVE is the default outcome, so a key that is never upgraded to INSTALLED, or to
            // REGISTERED for MAAS_OWNER, is not counted as a success.
            exchange_serviceState = KeyInfoState.INACTIVE;
            exchange_keyInfo = null;
            // These token values are passed to KeyManagement.registrationRotationKey unchanged
            // unless rcvFcmTokenReplenishment overwrote them for this key.
            saveAvailableTokenNumber = -1;
            saveMaxExpiry = "";
            check_state = CHECK_STATE.IDLE;
        }
    }

    private Context context;
    private DKLib dKLibControl;
    private DALibControl daLibControl;
    /**
     * Only fcmReceiveTimeout is posted here, so removeCallbacks on this handler never touches the
     * progress, network or status-check runnables on timerHandler.
     */
    private Handler fcmReceiveHandler = new Handler(Looper.getMainLooper());
    /**
     * True from a successful enrol until the receive deadline fires or the rotation ends. While it
     * is false, the rcvFcmKeyInfoFailure and rcvFcmUpdateKeyInfoState notices are ignored, and
     * fcmReceiveTimeout fails the rotation instead of switching to sequential queries.
     */
    private boolean isFcmKeyInfoUpdateMessageWait = false;
    private int networkLostCount = 0;
    /**
     * setPercent is the target, currentPercent the value shown, and addPercent the step added
     * every 100 ms by progressInfoUpdateTimeout.
     */
    private float setPercent = 0;
    private float currentPercent = 0;
    private float addPercent = 0;
    /**
     * Text sent with every progress report, set by rcvFcmWbcOperationCompleted and reset by
     * start().
     */
    private String progressText = "";
    private ArrayList<ExchangeKeyInfo> exchangeList = new ArrayList();
    /**
     * Runs the progress loops, the network monitor and the key status check on the main looper, so
     * these runnables never overlap one another.
     */
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * Set once the receive deadline has passed while waiting, so that late replies to the polling
     * queries and a pending status-check tick are ignored once the sequential phase owns the keys.
     */
    private boolean fcmReceiveTimeoutFlg = false;
    /**
     * Posted 180000 ms after start(), and re-posted after each INSTALLED notice, so the deadline
     * counts from the most recent install.
     */
    private final Runnable fcmReceiveTimeout = new Runnable() {
        public void run() {
            DebugLog.out("KeyRotationCtl", "fcmReceiveTimeout()");
            if (checkCtlState()) {
                DebugLog.out("KeyRotationCtl", "fcmReceiveTimeout():ctlState=" + dKLibControl.ctlState);
                return;
            }
            // Not waiting means the enrol result never set up the wait, or a notice already
            // cleared it, so the only remaining outcome is a timeout failure.
            if (!isFcmKeyInfoUpdateMessageWait) {
                rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_TIMEOUT_KEY_DEACTIVATE_SUCCESS, 0, 0, null);
            } else {
                // Switches from polling to sequential queries. The network monitor and the
                // status-check timer are cancelled first, so neither can run alongside the
                // getKeyInfo chain that startGetKeyInfo begins.
                isFcmKeyInfoUpdateMessageWait = false;
                fcmReceiveTimeoutFlg = true;
                timerHandler.removeCallbacks(networkMonitorTimeout);
                DebugLog.out("KeyRotationCtl", "fcmReceiveTimeout():keyStatusCheckTimeout timer cancel");
                timerHandler.removeCallbacks(keyStatusCheckTimeout);
                startGetKeyInfo();
            }
        }
    };

    /**
     * Starts one polling round by querying the first unfinished key. The getKeyInfoCheckInterface
     * callbacks then walk the remaining IDLE keys one at a time.
     */
    private final Runnable keyStatusCheckTimeout = new Runnable() {
        @Override
        public void run() {
            DebugLog.out("KeyRotationCtl", "KeyStatusCheckTimeout()");
            if (checkCtlState()) {
                DebugLog.out("KeyRotationCtl", "KeyStatusCheckTimeout():ctlState=" + dKLibControl.ctlState);
                return;
            } else {
                if (fcmReceiveTimeoutFlg) {
                    DebugLog.out("KeyRotationCtl", "KeyStatusCheckTimeout():fcmReceiveTimeoutFlg=" + fcmReceiveTimeoutFlg);
                    return;
                }
                // startKeyStatusCheckTimer reset every CHECKED entry to IDLE before posting this
                // runnable, so the first unfinished entry is due this round, and break keeps only
                // one query in flight.
                for (ExchangeKeyInfo info : exchangeList) {
                    if (info.exchange_finish != EXCHANGE_STATE.FINISHED) {
                        info.check_state = CHECK_STATE.CHECKING;
                        daLibControl.getKeyInfo(info.exchange_keyInfo.getKeyInfoId(), getKeyInfoCheckInterface, 11000);
                        break;
                    }
                }
            }
        }
    };

    /**
     * Moves currentPercent toward setPercent by addPercent every 100 ms and clamps it at the
     * target. It keeps rescheduling itself until progressInfoUpdateTimerStop is called.
     */
    private Runnable progressInfoUpdateTimeout = new Runnable() {
        @Override
        public void run() {
            progressInfoUpdateTimerStop();
            // The clamp also covers a target below the current value, since the comparison then
            // fails and currentPercent drops straight to setPercent.
            if (setPercent > currentPercent + addPercent) {
                currentPercent += addPercent;
            } else {
                currentPercent = setPercent;
            }

            progressInfoUpdateTimerStart();
        }
    };

    /**
     * Pushes the current progress and text to dKLibInterface every 500 ms.
     */
    private Runnable progressInfoNotifyTimeout = new Runnable() {
        @Override
        public void run() {
            // Removing pending copies before re-posting keeps a single instance in the queue, even
            // when onProgressChanged posts this runnable for an immediate report while a delayed
            // one is still pending.
            progressInfoNotifyTimerStop();

            dKLibControl.dKLibInterface.keyRotationProgressInfo(currentPercent,
                    progressText);

            progressInfoNotifyTimerStart();
        }
    };

    /**
     * Checks every 1000 ms that the active network has a Wi-Fi or cellular transport. It is
     * started only after a successful enrol and is cancelled when the receive deadline switches to
     * sequential queries.
     */
    private Runnable networkMonitorTimeout = new Runnable() {
        @Override
        public void run() {
            if (checkCtlState()) {
                DebugLog.out("KeyRotationCtl", "networkMonitorTimeout():ctlState=" + dKLibControl.ctlState);
                return;
            }

            ConnectivityManager connectivityManager =
                    (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(activeNetwork);
            // A null capabilities object, for example when there is no active network, counts the
            // same as having neither transport.
            if ((nc != null) && (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {
                networkLostCount = 0;
            } else {
                networkLostCount++;
                DebugLog.out("KeyRotationCtl", "networkMonitorTimeout():networkLostCount = " + networkLostCount);
                // With a threshold of 1, the first check without a usable transport ends the
                // rotation with KEY_ROTATION_NETWORK_DISCONNECT.
                if (networkLostCount >= 1) {
                    DebugLog.out("KeyRotationCtl", "networkMonitorTimeout():network lost");
                    isFcmKeyInfoUpdateMessageWait = false;
                    fcmReceiveHandler.removeCallbacks(fcmReceiveTimeout);

                    DKLogRegstration.addLogRegistration("", "", "", "Key Exchange",
                            "ERROR", "CUSTOM", "713F", "10");

                    rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION,
                            DKLib.NOT_DETAIL_CODE.KEY_ROTATION_NETWORK_DISCONNECT, 0, 0, null);
                    return;
                }
            }

            // The monitor re-posts itself only while the network is usable, so ending the rotation
            // or cancelling it in fcmReceiveTimeout stops the loop.
            timerHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Receives the enrol result, builds exchangeList, and either ends the rotation at once or
     * starts the wait for per-key notices.
     */
    private DALibControl.EnrolKeyRotationInterface enrolKeyRotationInterface = new DALibControl.EnrolKeyRotationInterface() {
        @Override
        public void onSuccess(List<KeyInfo> keyinfos) {
            DebugLog.out("KeyRotationCtl", "enrolKeyRotation onSuccess():keyinfos=" + keyinfos.toString());

            if (checkCtlState()) {
                DebugLog.out("KeyRotationCtl", "enrolKeyRotation onSuccess():ctlState=" + dKLibControl.ctlState);
                return;
            } else {
                // This call jumps progress straight to 10, stopping the 3000 ms ramp that start()
                // began.
                onProgressChanged(10, 0);
            }

            if (keyinfos.size() == 0) {
                DKLogRegstration.addLogRegistration("", "", "", "Key Exchange",
                        "ERROR", "CUSTOM", "7146", "FE");
                rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_OTHER, 0, 0, null);
                return;
            }
            int deleteStatusCount = 0;
            for (KeyInfo keyinfo : keyinfos) {
                DebugLog.out("KeyRotationCtl", "enrolKeyRotation onSuccess():keyInfo=" + keyinfo);
                ExchangeKeyInfo exchangeKeyInfo = new ExchangeKeyInfo();

                exchangeKeyInfo.exchange_keyInfo = keyinfo;
                // A MAAS_OWNER key counts as finished when it is REGISTERED or INSTALLED. In any
                // other state it keeps the default INACTIVE outcome and stays unfinished, so it is
                // waited for.
                if (keyinfo.getServiceKeyType() == ServiceKeyType.MAAS_OWNER) {
                    if ((keyinfo.getKeyInfoState() == KeyInfoState.REGISTERED)
                            || (keyinfo.getKeyInfoState() == KeyInfoState.INSTALLED)) {
                        exchangeKeyInfo.exchange_serviceState = keyinfo.getKeyInfoState();
                        exchangeKeyInfo.exchange_finish = EXCHANGE_STATE.FINISHED;
                        exchangeKeyInfo.check_state = CHECK_STATE.FINISHED;
                    }
                } else {
                    // Other keys keep their reported state, and only INSTALLED finishes them.
                    exchangeKeyInfo.exchange_serviceState = keyinfo.getKeyInfoState();
                    if(exchangeKeyInfo.exchange_serviceState == KeyInfoState.INSTALLED){
                        exchangeKeyInfo.exchange_finish = EXCHANGE_STATE.FINISHED;
                        exchangeKeyInfo.check_state = CHECK_STATE.FINISHED;
                    }
                }
                // DELETION keys are left out of exchangeList entirely, so they are never polled,
                // queried or counted in allCount.
                if (keyinfo.getKeyInfoState() == KeyInfoState.DELETION) {
                    deleteStatusCount++;
                } else {
                    exchangeList.add(exchangeKeyInfo);
                }
            }

            // This runs before any division by exchangeList.size(). Getting past it means at least
            // one key was added, so the later divisions never see zero.
            if (deleteStatusCount == keyinfos.size()) {
                DKLogRegstration.addLogRegistration("", "", "", "Key Exchange",
                        "ERROR", "CUSTOM", "7146", "FE");
                rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_OTHER, 0, 0, null);
                return;
            }
            int finCount = 0;

            for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
                if (exchangeKeyInfo.exchange_finish == EXCHANGE_STATE.FINISHED) {
                    finCount++;
                }
            }
            // When every key is already settled, for example two keys that are both INSTALLED, the
            // rotation succeeds immediately with allCount 2 and finCount 2, without waiting for
            // any notice.
            if (exchangeList.size() == finCount) {
                rotationEnd(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE, exchangeList.size(), finCount, getKeyInfoIdList());
            } else {
                // Progress steps are 80 / size in integer division. With 3 keys and 1 finished,
                // this jumps to 10 + 26 * 1 = 36, and the next line animates toward 62.
                if (finCount > 0) {
                    onProgressChanged(10 + (80 / exchangeList.size()) * finCount, 0);
                }
                // The step toward the next finished key is animated over the same 180000 ms as the
                // receive deadline.
                onProgressChanged(10 + (80 / exchangeList.size()) * (finCount + 1), FCM_RECEIVE_TIMEOUT);

                // Opens the waiting phase. Notices are accepted from here on, the network counter
                // restarts, and the first polling round is scheduled KEY_STATUS_CHECK_INTERVAL
                // from now.
                isFcmKeyInfoUpdateMessageWait = true;
                networkLostCount = 0;
                timerHandler.postDelayed(networkMonitorTimeout, 1000);
                startKeyStatusCheckTimer();
            }
        }

        @Override
        public void onFailure(int errorcode){
            DebugLog.out("KeyRotationCtl", "enrolKeyRotation onFailure(errorCode=" + errorcode + ")");

            if(checkCtlState()){
                DebugLog.out("KeyRotationCtl", "enrolKeyRotation onFailure():ctlState=" + dKLibControl.ctlState);
                return;
            }else{
                onProgressChanged(10,0);
            }

            // Each recognised enrol error code is logged and mapped to its own detail code, except
            // 8230, 8251 and 8250, which all end with KEY_ROTATION_KEYREGISTRATION_NETWORK_LOST.
            // Any other code ends with KEY_ROTATION_KEYREGISTRATION_OTHER.
            switch (errorcode){
                case 7300:{
                    DKLogRegstration.addLogRegistration("", "", "", "Key Exchange",
                            "ERROR", "CUSTOM", "71D1", "01");
                    rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_KEYREGISTRATION_KEY_MAX, 0,0,null); //KEY_ROTATION_KEYREGISTRATION_KEY_MAX
                    break;
                }
                case 8620:{
                    DKLogRegstration.addLogRegistration("", "", "", "Key Exchange",
                            "ERROR", "CUSTOM", "71D7", "01");
                    rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_KEYREGISTRATION_DEVICE_DEACTIVATE, 0, 0, null); //KEY_ROTATION_KEYREGISTRATION_DEVICE_DEACTIVATE
                    break;
                }
                case 8630:{
                    DKLogRegstration.addLogRegistration("", "", "", "Key Exchange",
                            "ERROR", "CUSTOM", "71D2", "01");
                    rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_KEYREGISTRATION_OTHER_KEY_DOWNLOADING, 0, 0, null); //KEY_ROTATION_KEYREGISTRATION_OTHER_KEY_DOWNLOADING
                    break;
                }
                case 8621:{
                    DKLogRegstration.addLogRegistration("", "", "", "Key Exchange",
                            "ERROR", "CUSTOM", "71D8", "01");
                    rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_KEYREGISTRATION_SAME_DEVICE, 0, 0, null);   //KEY_ROTATION_KEYREGISTRATION_SAME_DEVICE
                    break;
                }
                case 8594:{
                    DKLogRegstration.addLogRegistration("", "", "", "Key Exchange",
                            "ERROR", "CUSTOM", "7161", "01");
                    rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_KEYREGISTRATION_SERVICEKEY_UNAVALABLE, 0, 0, null);     //KEY_ROTATION_KEYREGISTRATION_SERVICEKEY_UNAVALABLE
                    break;
                }
                case 8720:{
                    DKLogRegstration.addLogRegistration("", "", "", "Key Exchange",
                            "ERROR", "CUSTOM", "71DC", "01");
                    rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_KEYREGISTRATION_DEVICE_NO_SERVICEKEY, 0, 0, null); //KEY_ROTATION_KEYREGISTRATION_DEVICE_NO_SERVICEKEY
                    break;
                }
                case 8598:{
                    DKLogRegstration.addLogRegistration("", "", "", "Key Exchange",
                            "ERROR", "CUSTOM", "71E4", "81");
                    rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_KEYREGISTRATION_ERROR_TOKEN_DEVICE, 0,0,null); //KEY_ROTATION_KEYREGISTRATION_ERROR_TOKEN_DEVICE
                    break;
                }
                case 8701:{
                    DKLogRegstration.addLogRegistration("", "", "", "Key Exchange",
                            "ERROR", "CUSTOM", "7165", "81");
                    rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_KEYREGISTRATION_TOKEN_LOST, 0,0,null); //KEY_ROTATION_KEYREGISTRATION_TOKEN_LOST
                    break;
                }
                case 8597:{
                    DKLogRegstration.addLogRegistration("", "", "", "Key Exchange",
                            "ERROR", "CUSTOM", "71E3", "81");
                    rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_KEYREGISTRATION_ERROR_TOKEN_DEACTIVATE, 0,0,null); //KEY_ROTATION_KEYREGISTRATION_ERROR_TOKEN_DEACTIVATE
                    break;
                }
                case 8702:{
                    DKLogRegstration.addLogRegistration("", "", "", "Key Exchange",
                            "ERROR", "CUSTOM", "71D9", "89");
                    rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_KEYREGISTRATION_UUID_DIFFERENT, 0, 0, null); //KEY_ROTATION_KEYREGISTRATION_UUID_DIFFERENT
                    break;
                }
                case 8230:{
                    DKLogRegstration.addLogRegistration("", "", "", "Key Exchange",
                            "ERROR", "CUSTOM", "7154", "11");
                    rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_KEYREGISTRATION_NETWORK_LOST, 0, 0, null); //KEY_ROTATION_KEYREGISTRATION_NETWORK_LOST
                    break;
                }
                case 8251:{
                    DKLogRegstration.addLogRegistration("", "", "", "Key Exchange",
                            "ERROR", "CUSTOM", "71CC", "11");
                    rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_KEYREGISTRATION_NETWORK_LOST, 0, 0, null); //KEY_ROTATION_KEYREGISTRATION_NETWORK_LOST
                    break;
                }
                case 8250:{
                    DKLogRegstration.addLogRegistration("", "", "", "Key Exchange",
                            "ERROR", "CUSTOM", "71C5", "11");
                    rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_KEYREGISTRATION_NETWORK_LOST, 0, 0, null); //KEY_ROTATION_KEYREGISTRATION_NETWORK_LOST
                    break;
                }
                case 8600:{
                    DKLogRegstration.addLogRegistration("", "", "", "Key Exchange",
                            "ERROR", "CUSTOM", "7164", "8D");
                    rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_KEYREGISTRATION_ERROR_8600, 0, 0, null); //KEY_ROTATION_KEYREGISTRATION_ERROR_8600
                    break;
                }
                case 7120:{
                    DKLogRegstration.addLogRegistration("", "", "", "Key Exchange",
                            "ERROR", "CUSTOM", "7151", "80");
                    rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_KEYREGISTRATION_SERVER_UNAVAILABLE, 0, 0, null); //KEY_ROTATION_KEYREGISTRATION_SERVER_UNAVAILABLE
                    break;
                }
                default:{
                    DKLogRegstration.addLogRegistration("", "", "", "Key Exchange",
                            "ERROR", "CUSTOM", "716A", "80");
                    rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_KEYREGISTRATION_OTHER, 0, 0, null); //KEY_ROTATION_KEYREGISTRATION_OTHER
                    break;
                }
            }
        }
    };

    /**
     * Handles the sequential phase after the receive deadline. Only one entry is ever in
     * GETKEYINFO, so each callback settles that entry and either queries the next unfinished key
     * or ends the rotation.
     */
    private DALibControl.GetKeyInfoInterface getKeyInfoInterface = new DALibControl.GetKeyInfoInterface() {
        @Override
        public void onSuccess(KeyInfo keyInfo) {
            DebugLog.out("KeyRotationCtl", "getKeyInfo onSuccess():keyInfo=" + keyInfo.toString());

            if (checkCtlState()) {
                DebugLog.out("KeyRotationCtl", "getKeyInfo onSuccess():ctlState=" + dKLibControl.ctlState);
                return;
            }

            int allCount;
            int finCount;
            // A state that matches none of these cases changes no entry and starts no further
            // query from this callback.
            switch (keyInfo.getKeyInfoState()) {
                case DELETION:
                case INACTIVE:
                case REGISTERED:
                    allCount = exchangeList.size();
                    for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
                        // REGISTERED is recorded as INACTIVE here even for MAAS_OWNER keys, so
                        // only keys settled earlier can count as MAAS_OWNER REGISTERED successes.
                        if (exchangeKeyInfo.exchange_finish == EXCHANGE_STATE.GETKEYINFO) {
                            exchangeKeyInfo.exchange_serviceState = KeyInfoState.INACTIVE;
                            exchangeKeyInfo.exchange_finish = EXCHANGE_STATE.FINISHED;
                            exchangeKeyInfo.check_state = CHECK_STATE.FINISHED;
                            break;
                        }
                    }
                    // startGetKeyInfo marks the next unfinished entry GETKEYINFO and queries it.
                    // The rotation ends only after this loop finds nothing left.
                    for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
                        if (exchangeKeyInfo.exchange_finish != EXCHANGE_STATE.FINISHED) {
                            startGetKeyInfo();
                            return;
                        }
                    }
                    // Successes are INSTALLED keys plus MAAS_OWNER keys settled as REGISTERED at
                    // enrol time. For example, with 3 entries, one MAAS_OWNER REGISTERED, one
                    // INSTALLED by a query and one INACTIVE, the rotation succeeds with 3 and 2.
                    finCount = 0;
                    for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
                        if (exchangeKeyInfo.exchange_serviceState == KeyInfoState.INSTALLED) {
                            finCount++;
                        }
                        if (exchangeKeyInfo.exchange_serviceState == KeyInfoState.REGISTERED) {
                            if (exchangeKeyInfo.exchange_keyInfo != null) {
                                if (exchangeKeyInfo.exchange_keyInfo.getServiceKeyType() == ServiceKeyType.MAAS_OWNER) {
                                    finCount++;
                                }
                            }
                        }
                    }
                    // The failure passes zero counts and no id list, while success passes the
                    // entry total and the success count.
                    if (finCount > 0) {
                        rotationEnd(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE, allCount, finCount, getKeyInfoIdList());
                    } else {
                        rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_TIMEOUT_KEY_DEACTIVATE_SUCCESS, 0, 0, null);
                    }
                    break;
                case INSTALLED:
                    allCount = exchangeList.size();
                    for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
                        if (exchangeKeyInfo.exchange_finish == EXCHANGE_STATE.GETKEYINFO) {
                            exchangeKeyInfo.exchange_serviceState = KeyInfoState.INSTALLED;
                            // The returned KeyInfo replaces the one from the enrol result, so
                            // registration on success uses the latest data for this key.
                            exchangeKeyInfo.exchange_keyInfo = keyInfo;
                            DebugLog.out("KeyRotationCtl", "getKeyInfo onSuccess():keyInfo=" + exchangeKeyInfo.exchange_keyInfo.toString());
                            exchangeKeyInfo.exchange_finish = EXCHANGE_STATE.FINISHED;
                            exchangeKeyInfo.check_state = CHECK_STATE.FINISHED;
                            break;
                        }
                    }
                    for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
                        if (exchangeKeyInfo.exchange_finish != EXCHANGE_STATE.FINISHED) {
                            startGetKeyInfo();
                            return;
                        }
                    }
                    finCount = 0;
                    for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
                        if (exchangeKeyInfo.exchange_serviceState == KeyInfoState.INSTALLED) {
                            finCount++;
                        }
                        if (exchangeKeyInfo.exchange_serviceState == KeyInfoState.REGISTERED) {
                            if (exchangeKeyInfo.exchange_keyInfo != null) {
                                if (exchangeKeyInfo.exchange_keyInfo.getServiceKeyType() == ServiceKeyType.MAAS_OWNER) {
                                    finCount++;
                                }
                            }
                        }
                    }
                    if (finCount > 0) {
                        rotationEnd(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE, allCount, finCount, getKeyInfoIdList());
                    } else {
                        rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_TIMEOUT_KEY_DEACTIVATE_SUCCESS, 0, 0, null);
                    }
                    break;
            }
        }

        // A failed query settles the in-flight key as INACTIVE and moves on, so one failure does
        // not end the rotation while other keys are still unqueried.
        @Override
        public void onFailure(int errorcode) {
            DebugLog.out("KeyRotationCtl", "getKeyInfo onFailure(errorCode=" + errorcode + ")");
            if (checkCtlState()) {
                DebugLog.out("KeyRotationCtl", "getKeyInfo onFailure():ctlState=" + dKLibControl.ctlState);
                return;
            }
            int allCount = exchangeList.size();
            for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
                if (exchangeKeyInfo.exchange_finish == EXCHANGE_STATE.GETKEYINFO) {
                    exchangeKeyInfo.exchange_serviceState = KeyInfoState.INACTIVE;
                    exchangeKeyInfo.exchange_finish = EXCHANGE_STATE.FINISHED;
                    exchangeKeyInfo.check_state = CHECK_STATE.FINISHED;
                    break;
                }
            }
            for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
                if (exchangeKeyInfo.exchange_finish != EXCHANGE_STATE.FINISHED) {
                    startGetKeyInfo();
                    return;
                }
            }
            int finCount = 0;
            for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
                if (exchangeKeyInfo.exchange_serviceState == KeyInfoState.INSTALLED) {
                    finCount++;
                }
                if (exchangeKeyInfo.exchange_serviceState == KeyInfoState.REGISTERED) {
                    if (exchangeKeyInfo.exchange_keyInfo != null) {
                        if (exchangeKeyInfo.exchange_keyInfo.getServiceKeyType() == ServiceKeyType.MAAS_OWNER) {
                            finCount++;
                        }
                    }
                }
            }
            if (finCount > 0) {
                rotationEnd(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE, allCount, finCount, getKeyInfoIdList());
            } else {
                rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_TIMEOUT_KEY_DEACTIVATE_SUCCESS, 0, 0, null);
            }
        }

        // A timed-out query is handled exactly like a failed one: the key becomes INACTIVE and the
        // next unfinished key is queried.
        @Override
        public void onTimeOut() {
            DebugLog.out("KeyRotationCtl", "getKeyInfo onTimeOut()");
            if (checkCtlState()) {
                DebugLog.out("KeyRotationCtl", "getKeyInfo onTimeOut():ctlState=" + dKLibControl.ctlState);
                return;
            }
            int allCount = exchangeList.size();
            for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
                if (exchangeKeyInfo.exchange_finish == EXCHANGE_STATE.GETKEYINFO) {
                    exchangeKeyInfo.exchange_serviceState = KeyInfoState.INACTIVE;
                    exchangeKeyInfo.exchange_finish = EXCHANGE_STATE.FINISHED;
                    exchangeKeyInfo.check_state = CHECK_STATE.FINISHED;
                    break;
                }
            }
            for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
                if (exchangeKeyInfo.exchange_finish != EXCHANGE_STATE.FINISHED) {
                    startGetKeyInfo();
                    return;
                }
            }
            int finCount = 0;
            for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
                if (exchangeKeyInfo.exchange_serviceState == KeyInfoState.INSTALLED) {
                    finCount++;
                }
                if (exchangeKeyInfo.exchange_serviceState == KeyInfoState.REGISTERED) {
                    if (exchangeKeyInfo.exchange_keyInfo != null) {
                        if (exchangeKeyInfo.exchange_keyInfo.getServiceKeyType() == ServiceKeyType.MAAS_OWNER) {
                            finCount++;
                        }
                    }
                }
            }
            if (finCount > 0) {
                rotationEnd(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE, allCount, finCount, getKeyInfoIdList());
            } else {
                rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_TIMEOUT_KEY_DEACTIVATE_SUCCESS, 0, 0, null);
            }
        }
    };

    /**
     * Handles the polling rounds during the wait. The entry in CHECKING is the one being answered,
     * and the next IDLE entry is queried next. When none is left, startKeyStatusCheckTimer begins
     * a new round 10000 ms later.
     */
    private DALibControl.GetKeyInfoInterface getKeyInfoCheckInterface = new DALibControl.GetKeyInfoInterface() {
        @Override
        public void onSuccess(KeyInfo keyInfo) {
            DebugLog.out("KeyRotationCtl", "getKeyInfoCheck onSuccess():keyInfo=" + keyInfo.toString());

            if (checkCtlState()) {
                DebugLog.out("KeyRotationCtl", "getKeyInfoCheck onSuccess():ctlState=" + dKLibControl.ctlState);
                return;
            }
            // Replies that arrive after the receive deadline are dropped, because the sequential
            // phase now owns exchange_finish and a status change here would race with it.
            if (fcmReceiveTimeoutFlg) {
                DebugLog.out("KeyRotationCtl", "getKeyInfoCheck onSuccess():fcmReceiveTimeoutFlg=" + fcmReceiveTimeoutFlg);
                return;
            }
            int allCount;
            boolean checkAllFinish;
            int finCount;
            switch (keyInfo.getKeyInfoState()) {
                case DELETION:
                case INACTIVE:
                case REGISTERED:
                    // A key that is not yet installed stays unfinished. It is only marked CHECKED
                    // so this round skips it.
                    for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
                        if (exchangeKeyInfo.check_state == CHECK_STATE.CHECKING) {
                            exchangeKeyInfo.check_state = CHECK_STATE.CHECKED;
                            break;
                        }
                    }
                    for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
                        if (exchangeKeyInfo.check_state == CHECK_STATE.IDLE) {
                            exchangeKeyInfo.check_state = CHECK_STATE.CHECKING;
                            daLibControl.getKeyInfo(exchangeKeyInfo.exchange_keyInfo.getKeyInfoId(), getKeyInfoCheckInterface, 11000);
                            return;
                        }
                    }
                    // All keys have been checked this round, so CHECKED entries go back to IDLE
                    // and a new round is scheduled.
                    startKeyStatusCheckTimer();
                    break;
                // An installed key is settled exactly as a notice from rcvFcmUpdateKeyInfoState
                // would settle it, and it leaves polling for good.
                case INSTALLED:
                    allCount = exchangeList.size();
                    for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
                        if (exchangeKeyInfo.check_state == CHECK_STATE.CHECKING) {
                            exchangeKeyInfo.exchange_serviceState = KeyInfoState.INSTALLED;
                            exchangeKeyInfo.exchange_keyInfo = keyInfo;
                            DebugLog.out("KeyRotationCtl", "getKeyInfoCheck onSuccess():keyInfo=" + exchangeKeyInfo.exchange_keyInfo.toString());
                            exchangeKeyInfo.exchange_finish = EXCHANGE_STATE.FINISHED;
                            exchangeKeyInfo.check_state = CHECK_STATE.FINISHED;
                            break;
                        }
                    }
                    // checkAllFinish ends true when some key is still unfinished and was already
                    // checked this round. In that case the round is over and the rotation keeps
                    // waiting instead of ending.
                    checkAllFinish = false;
                    for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
                        if (exchangeKeyInfo.exchange_finish != EXCHANGE_STATE.FINISHED) {
                            if (exchangeKeyInfo.check_state == CHECK_STATE.IDLE) {
                                exchangeKeyInfo.check_state = CHECK_STATE.CHECKING;
                                daLibControl.getKeyInfo(exchangeKeyInfo.exchange_keyInfo.getKeyInfoId(), getKeyInfoCheckInterface, 11000);
                                return;
                            }
                            checkAllFinish = true;
                        }
                    }

                    // Reached only when every entry is finished. The success count uses the same
                    // rule as the other end paths.
                    if (!checkAllFinish) {
                        finCount = 0;
                        for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
                            if (exchangeKeyInfo.exchange_serviceState == KeyInfoState.INSTALLED) {
                                finCount++;
                            }
                            if (exchangeKeyInfo.exchange_serviceState == KeyInfoState.REGISTERED) {
                                if (exchangeKeyInfo.exchange_keyInfo != null) {
                                    if (exchangeKeyInfo.exchange_keyInfo.getServiceKeyType() == ServiceKeyType.MAAS_OWNER) {
                                        finCount++;
                                    }
                                }
                            }
                        }
                        if (finCount > 0) {
                            rotationEnd(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE, allCount, finCount, getKeyInfoIdList());
                        }
                    } else {
                        startKeyStatusCheckTimer();
                    }
                    break;
            }
        }

        // A failed status query counts as not yet installed, so polling continues and the rotation
        // is not ended.
        @Override
        public void onFailure(int errorcode) {
            DebugLog.out("KeyRotationCtl", "getKeyInfoCheck onFailure(errorCode=" + errorcode + ")");
            if (checkCtlState()) {
                DebugLog.out("KeyRotationCtl", "getKeyInfoCheck onFailure():ctlState=" + dKLibControl.ctlState);
                return;
            }
            if (fcmReceiveTimeoutFlg) {
                DebugLog.out("KeyRotationCtl", "getKeyInfoCheck onFailure():fcmReceiveTimeoutFlg=" + fcmReceiveTimeoutFlg);
                return;
            }
            for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
                if (exchangeKeyInfo.check_state == CHECK_STATE.CHECKING) {
                    exchangeKeyInfo.check_state = CHECK_STATE.CHECKED;
                    break;
                }
            }
            for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
                if (exchangeKeyInfo.check_state == CHECK_STATE.IDLE) {
                    exchangeKeyInfo.check_state = CHECK_STATE.CHECKING;
                    daLibControl.getKeyInfo(exchangeKeyInfo.exchange_keyInfo.getKeyInfoId(), getKeyInfoCheckInterface, 11000);
                    return;
                }
            }
            startKeyStatusCheckTimer();
        }

        // A timed-out status query is treated as not yet installed, the same as a failure.
        @Override
        public void onTimeOut() {
            DebugLog.out("KeyRotationCtl", "getKeyInfoCheck onTimeOut()");
            if (checkCtlState()) {
                DebugLog.out("KeyRotationCtl", "getKeyInfoCheck onTimeOut():ctlState=" + dKLibControl.ctlState);
                return;
            }
            if (fcmReceiveTimeoutFlg) {
                DebugLog.out("KeyRotationCtl", "getKeyInfoCheck onTimeOut():fcmReceiveTimeoutFlg=" + fcmReceiveTimeoutFlg);
                return;
            }
            for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
                if (exchangeKeyInfo.check_state == CHECK_STATE.CHECKING) {
                    exchangeKeyInfo.check_state = CHECK_STATE.CHECKED;
                    break;
                }
            }
            for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
                if (exchangeKeyInfo.check_state == CHECK_STATE.IDLE) {
                    exchangeKeyInfo.check_state = CHECK_STATE.CHECKING;
                    daLibControl.getKeyInfo(exchangeKeyInfo.exchange_keyInfo.getKeyInfoId(), getKeyInfoCheckInterface, 11000);
                    return;
                }
            }
            startKeyStatusCheckTimer();
        }
    };

    /**
     * Takes the context and the DA library controller from dKLibControl, so the owning DKLib must
     * have both set before this object is built.
     */
    KeyRotationCtl(DKLib dKLibControl) {
        this.dKLibControl = dKLibControl;
        context = dKLibControl.context;
        daLibControl = dKLibControl.daLibControl;
    }

    /**
     * Collects the id of every entry that has a KeyInfo, including those that were not counted as
     * successes.
     */
    private List<String> getKeyInfoIdList() {
        List<String> list = new ArrayList<>();

        for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
            if (exchangeKeyInfo.exchange_keyInfo != null) {
                list.add(exchangeKeyInfo.exchange_keyInfo.getKeyInfoId());
            }
        }
        return list;
    }

    /**
     * With msec 0, progress jumps to targetPercent and is reported at once. Otherwise addPercent
     * is set so that 100 ms ticks reach the target after msec milliseconds.
     */
    private void onProgressChanged(
            int targetPercent,
            int msec) {
        progressInfoUpdateTimerStop();

        setPercent = targetPercent;
        if (msec == 0) {
            currentPercent = setPercent;
            addPercent = 0;

            timerHandler.post(progressInfoNotifyTimeout);
        } else {
            // There are msec / 100 ticks, so each tick adds the remaining distance times 100 /
            // msec. For start(), (100 / 3000) * (10 - 0) is about 0.333, which reaches 10 after 30
            // ticks, or 3000 ms.
            addPercent = (float)(100 / (double)msec) * (setPercent - currentPercent);

            progressInfoUpdateTimerStart();
        }
    }

    private void progressInfoTimerStop() {
        progressInfoUpdateTimerStop();
        progressInfoNotifyTimerStop();
    }

    /**
     * Ends the rotation once. It cancels all timers and sets the control state to IDLE before
     * reporting, so any callback still pending afterwards is discarded by checkCtlState. The third
     * argument carries the entry total on success.
     */
    private void rotationEnd(DKLib.NOT_RESULT_CODE result, DKLib.NOT_DETAIL_CODE detail,
                             int allFailCount, int finCount, List<String> keyinfoIds) {
        DebugLog.out("KeyRotationCtl", "rotationEnd():result=" + result + ", detail=" + detail);
        DebugLog.out("KeyRotationCtl", "rotationEnd():fcmReceiveHandler timer cancel");
        fcmReceiveHandler.removeCallbacks(fcmReceiveTimeout);
        timerHandler.removeCallbacks(networkMonitorTimeout);
        DebugLog.out("KeyRotationCtl", "rotationEnd():keyStatusCheckTimeout timer cancel");
        timerHandler.removeCallbacks(keyStatusCheckTimeout);
        progressInfoTimerStop();
        // A final 100 is reported for every result, including failures and cancels.
        dKLibControl.dKLibInterface.keyRotationProgressInfo(100.0, progressText);
        dKLibControl.setCtlState(DKLib.CtlState.IDLE);

        // Only finished keys that are INSTALLED, or MAAS_OWNER keys that are REGISTERED, are
        // registered. Other finished keys leave no local record.
        if (result == DKLib.NOT_RESULT_CODE.SUCCESS) {
            for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
                if (exchangeKeyInfo.exchange_finish == EXCHANGE_STATE.FINISHED) {
                    if ((exchangeKeyInfo.exchange_serviceState == KeyInfoState.INSTALLED) ||
                            ((exchangeKeyInfo.exchange_keyInfo != null)
                                    && (exchangeKeyInfo.exchange_keyInfo.getServiceKeyType() == ServiceKeyType.MAAS_OWNER)
                                    && (exchangeKeyInfo.exchange_serviceState == KeyInfoState.REGISTERED))) {
                        setNewExchangeKey(exchangeKeyInfo.exchange_keyInfo,
                                exchangeKeyInfo.exchange_serviceState,
                                exchangeKeyInfo.saveAvailableTokenNumber,
                                exchangeKeyInfo.saveMaxExpiry);
                    }
                }
            }
        }

        // The key registrations above happen before this call, so keyInfoChangedAll on the next
        // line sees the new keys from KeyManagement.getAllKeyInfos.
        dKLibControl.dKLibInterface.keyRotationResult(result, detail, allFailCount, finCount, keyinfoIds);
        if (result == DKLib.NOT_RESULT_CODE.SUCCESS) {
            dKLibControl.dKLibInterface.keyInfoChangedAll(KeyManagement.getAllKeyInfos());
        }
        // Callers build keyinfoIds before calling rotationEnd, so clearing the list here does not
        // affect the ids that were reported.
        exchangeList.clear();
    }

    /**
     * Records one rotated key locally and notifies ctlDkLibInterface, when it is set, that the
     * download is complete. It then marks the key's register-complete notice as sent.
     */
    private void setNewExchangeKey(KeyInfo newKeyInfo, KeyInfoState keyInfoState,
                                   int availableTokenNumber, String maxExpiry) {
        DebugLog.out("KeyRotationCtl", "setNewExchangeKey():keyInfo=" + newKeyInfo.toString()
                + ", keyInfoState=" + keyInfoState
                + ", availableTokenNumber=" + availableTokenNumber
                + ", maxExpiry=" + maxExpiry);

        KeyManagement.MyKeyInfoInside newKeyInfoInside = KeyManagement.registrationRotationKey(
                newKeyInfo, keyInfoState, availableTokenNumber, maxExpiry);

        dKLibControl.addDoubleAuthenticationInfo(newKeyInfo.getKeyInfoId());
        if (dKLibControl.ctlDkLibInterface != null) {
            dKLibControl.ctlDkLibInterface.ctl_DownloadKeyComp(newKeyInfoInside.keyInfoId, newKeyInfoInside.keyKind);
        }

        KeyManagement.setRegisterKeyCompNotified(newKeyInfo.getKeyInfoId(), true);
    }

    /**
     * Queries only the first unfinished key and does nothing when every key is finished. Its
     * callbacks call it again until the list is exhausted.
     */
    private void startGetKeyInfo() {
        DebugLog.out("KeyRotationCtl", "startGetKeyInfo(): start");

        for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
            if (exchangeKeyInfo.exchange_finish != EXCHANGE_STATE.FINISHED) {
                exchangeKeyInfo.exchange_finish = EXCHANGE_STATE.GETKEYINFO;
                daLibControl.getKeyInfo(exchangeKeyInfo.exchange_keyInfo.getKeyInfoId(),
                        getKeyInfoInterface, 11000);
                break;
            }
        }
    }

    /**
     * Resetting CHECKED to IDLE makes the next round recheck every key that is not yet installed.
     * FINISHED entries are never reset.
     */
    private void startKeyStatusCheckTimer() {
        for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
            if (exchangeKeyInfo.check_state == CHECK_STATE.CHECKED) {
                exchangeKeyInfo.check_state = CHECK_STATE.IDLE;
            }
        }
        DebugLog.out("KeyRotationCtl", "startKeyStatusCheckTimer():keyStatusCheckTimeout timer Start");
        timerHandler.postDelayed(keyStatusCheckTimeout, KEY_STATUS_CHECK_INTERVAL);
    }

    /**
     * Ends the rotation with FAILURE_CANCELED, as cancelForced also does.
     */
    void cancel() {
        DebugLog.out("KeyRotationCtl", "cancel()");
        rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_CANCELED, DKLib.NOT_DETAIL_CODE.CANCEL_COMPLETE, 0,0,null);
    }

    void cancelForced() {
        DebugLog.out("KeyRotationCtl", "cancelForced()");
        rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_CANCELED, DKLib.NOT_DETAIL_CODE.CANCEL_COMPLETE, 0,0,null);
    }

    /**
     * Only error 7001 ends the rotation. Any other code is only logged.
     */
    void rcvFcmError(int error) {
        DebugLog.out("KeyRotationCtl", "rcvFcmError():errorCode=" + error);

        if (error == 7001) {
            DKLogRegstration.addLogRegistration("", "", "", "Key Exchange",
                    "ERROR", "CUSTOM", "71CB", "01");
            rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_PULL_MECHANISM_EXECUTION, 0, 0,null);
        }
    }

    /**
     * A failure notice for one of this rotation's keys ends the whole rotation with
     * KEY_ROTATION_SERVER_FAILED. Notices for other ids, or any that arrive outside the waiting
     * phase, are ignored.
     */
    void rcvFcmKeyInfoFailure(String keyInfoId, ErrorInfo errorInfo) {
        DebugLog.out("KeyRotationCtl", "rcvFcmKeyInfoFailure():ctlState=" + dKLibControl.ctlState
                + ", isFcmKeyInfoUpdateMessageWait=" + isFcmKeyInfoUpdateMessageWait
                + ", keyInfoId=" + keyInfoId
                + ", errorInfo=" + errorInfo);

        if (!isFcmKeyInfoUpdateMessageWait) {
            DebugLog.out("KeyRotationCtl", "rcvFcmKeyInfoFailure():isFcmKeyInfoUpdateMessageWait");
            return;
        }

        for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
            DebugLog.out("KeyRotationCtl", "rcvFcmKeyInfoFailure():info.exchange_keyInfo=" + exchangeKeyInfo.exchange_keyInfo);
            if (exchangeKeyInfo.exchange_keyInfo.getKeyInfoId().equals(keyInfoId)) {
                isFcmKeyInfoUpdateMessageWait = false;
                DebugLog.out("KeyRotationCtl", "rcvFcmKeyInfoFailure():fcmReceiveHandler timer cancel");
                fcmReceiveHandler.removeCallbacks(fcmReceiveTimeout);
                timerHandler.removeCallbacks(networkMonitorTimeout);

                DKLogRegstration.addLogRegistration("", "", "", "Key Exchange",
                        "ERROR", "CUSTOM", "7145", "80");

                rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION,
                        DKLib.NOT_DETAIL_CODE.KEY_ROTATION_SERVER_FAILED, 0, 0,null);
                return;
            }
        }
    }

    /**
     * Stores the replenished token number and expiry on every matching entry for use in
     * setNewExchangeKey. It checks no state, and after rotationEnd the list is empty, so late
     * notices find no entry.
     */
    void rcvFcmTokenReplenishment(String keyInfoId, int replenishedTokenNumber, String maxExpiry) {
        DebugLog.out("KeyRotationCtl", "rcvFcmTokenReplenishment():ctlState=" + dKLibControl.ctlState
                + ", keyInfoId=" + keyInfoId
                + ", replenishedTokenNumber=" + replenishedTokenNumber
                + ", maxExpiry=" + maxExpiry);

        for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
            if (exchangeKeyInfo.exchange_keyInfo.getKeyInfoId().equals(keyInfoId)) {
                exchangeKeyInfo.saveAvailableTokenNumber = replenishedTokenNumber;
                exchangeKeyInfo.saveMaxExpiry = maxExpiry;
                DebugLog.out("KeyRotationCtl", "rcvFcmTokenReplenishment():save AvailableTokenNumber="
                        + keyInfoId + ", "
                        + replenishedTokenNumber + ", "
                        + maxExpiry);
            }
        }
    }

    /**
     * Applies an INSTALLED notice for one key during the waiting phase, advances progress, and
     * ends the rotation once every key is finished.
     */
    void rcvFcmUpdateKeyInfoState(String keyInfoId, KeyInfoState serviceState) {
        DebugLog.out("KeyRotationCtl", "rcvFcmUpdateKeyInfoState():ctlState=" + dKLibControl.ctlState
                + ", keyInfoId=" + keyInfoId
                + ", status=" + serviceState);

        int allCount = exchangeList.size();

        if (!isFcmKeyInfoUpdateMessageWait) {
            DebugLog.out("KeyRotationCtl", "rcvFcmUpdateKeyInfoState():isFcmKeyInfoUpdateMessageWait");
            return;
        }

        // Only INSTALLED notices change anything, so a notice of any other state leaves the key to
        // polling or to the receive deadline.
        if (serviceState != KeyInfoState.INSTALLED) {
            DebugLog.out("KeyRotationCtl", "rcvFcmUpdateKeyInfoState():serviceState=" + serviceState);
            return;
        }

        if (allCount == 0) {
            DebugLog.out("KeyRotationCtl", "rcvFcmUpdateKeyInfoState():exchangeList is Zero");
            return;
        }

        // Only an unfinished, not yet installed entry is updated, so duplicate notices for the
        // same key change nothing.
        for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
            if (exchangeKeyInfo.exchange_keyInfo.getKeyInfoId().equals(keyInfoId)) {
                if ((exchangeKeyInfo.exchange_finish != EXCHANGE_STATE.FINISHED) &&
                        (exchangeKeyInfo.exchange_serviceState != KeyInfoState.INSTALLED)) {
                    exchangeKeyInfo.exchange_serviceState = serviceState;

                    DebugLog.out("KeyRotationCtl", "rcvFcmUpdateKeyInfoState():Update exchange_serviceState=" + exchangeKeyInfo.exchange_serviceState.toString());

                    if (exchangeKeyInfo.exchange_keyInfo != null) {
                        exchangeKeyInfo.exchange_finish = EXCHANGE_STATE.FINISHED;
                        exchangeKeyInfo.check_state = CHECK_STATE.FINISHED;
                        DebugLog.out("KeyRotationCtl", "rcvFcmUpdateKeyInfoState():fcmReceiveTimer cancel(exchange)");
                        fcmReceiveHandler.removeCallbacks(fcmReceiveTimeout);

                        // Re-arming the deadline gives the remaining keys a fresh 180000 ms after
                        // each install.
                        fcmReceiveHandler.postDelayed(fcmReceiveTimeout, FCM_RECEIVE_TIMEOUT);
                        DebugLog.out("KeyRotationCtl", "rcvFcmUpdateKeyInfoState():fcmReceiveTimer set(exchange)");
                    }
                }
                break;
            }
        }

        int finCount = 0;
        for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
            if (exchangeKeyInfo.exchange_finish == EXCHANGE_STATE.FINISHED) {
                finCount++;
            }
        }
        DebugLog.out("KeyRotationCtl", "rcvFcmUpdateKeyInfoState():exchangeList.count = " + exchangeList.size() +",fin = " + finCount);
        // Progress jumps to the finished step. For example, with 4 keys and 2 finished, 80 / 4 =
        // 20 gives 50, and if any key remains the next line animates toward 70.
        onProgressChanged(10 + (80 / exchangeList.size()) * finCount, 0);
        for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
            if (exchangeKeyInfo.exchange_finish != EXCHANGE_STATE.FINISHED) {
                DebugLog.out("KeyRotationCtl", "rcvFcmUpdateKeyInfoState():call4 exchangeList.count = " + exchangeList.size() +",fin = " + finCount);
                onProgressChanged(10 + (80 / exchangeList.size()) * (finCount + 1), FCM_RECEIVE_TIMEOUT);
                return;
            }
        }

        // The success count is recomputed with the end rule, so finished keys that are neither
        // INSTALLED nor MAAS_OWNER REGISTERED are not counted.
        finCount = 0;
        for (ExchangeKeyInfo exchangeKeyInfo : exchangeList) {
            if ((exchangeKeyInfo.exchange_serviceState == KeyInfoState.INSTALLED) && (exchangeKeyInfo.exchange_keyInfo != null)) {
                finCount++;
            }
            if (exchangeKeyInfo.exchange_serviceState == KeyInfoState.REGISTERED) {
                if (exchangeKeyInfo.exchange_keyInfo != null) {
                    if (exchangeKeyInfo.exchange_keyInfo.getServiceKeyType() == ServiceKeyType.MAAS_OWNER) {
                        finCount++;
                    }
                }
            }
        }

        // The wait ends here and its deadline and network monitor are cancelled before the result
        // is decided.
        isFcmKeyInfoUpdateMessageWait = false;
        DebugLog.out("KeyRotationCtl", "rcvFcmUpdateKeyInfoState():fcmReceiveTimer cancel");
        fcmReceiveHandler.removeCallbacks(fcmReceiveTimeout);
        timerHandler.removeCallbacks(networkMonitorTimeout);

        // Unlike the other end paths, this failure still passes allCount and a finCount of 0.
        if (finCount > 0) {
            rotationEnd(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE, allCount, finCount, getKeyInfoIdList());
        } else {
            DKLogRegstration.addLogRegistration("", "", "", "Key Exchange",
                    "ERROR", "CUSTOM", "7146", "FE");
            rotationEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION, DKLib.NOT_DETAIL_CODE.KEY_ROTATION_OTHER, allCount, finCount, null);
        }
    }

    /**
     * Replaces the progress text only when the operation name converts to a message, so an unknown
     * operation keeps the previous text.
     */
    void rcvFcmWbcOperationCompleted(String operation) {
        DebugLog.out("KeyRotationCtl", "rcvFcmWbcOperationCompleted():ctlState=" + dKLibControl.ctlState
                + ",operation=" + operation);

        String progressCompleteMsg = Common.convertWbcOperationCompleteMsg(operation);
        if (progressCompleteMsg != null) {
            progressText = progressCompleteMsg;
        }
    }

    /**
     * Resets all per-rotation state before enrolling, so nothing from a previous rotation leaks
     * into this one.
     */
    void start(String rotationKeyToken) {
        DebugLog.out("KeyRotationCtl", "start():rotationKeyToken=" + rotationKeyToken);

        isFcmKeyInfoUpdateMessageWait = false;
        setPercent = 0;
        currentPercent = 0;
        addPercent = 0;
        progressText = "";
        exchangeList.clear();
        fcmReceiveTimeoutFlg = false;

        // The enrol result arrives later through enrolKeyRotationInterface, so the deadline and
        // progress below start without waiting for it.
        daLibControl.enrolKeyRotation(rotationKeyToken, enrolKeyRotationInterface);

        DebugLog.out("KeyRotationCtl", "enrolKeyRotation start():fcmReceiveTimer set(exchange)");
        // Armed before the enrol result arrives. If it fires before the wait has begun,
        // fcmReceiveTimeout ends the rotation as a timeout.
        fcmReceiveHandler.postDelayed(fcmReceiveTimeout, FCM_RECEIVE_TIMEOUT);
        // Ramps progress to 10 over 3000 ms and starts the 500 ms reporting loop, which runs until
        // rotationEnd stops it.
        onProgressChanged(10, 3000);
        progressInfoNotifyTimerStart();
    }

    //***************************************************************
    // private
    //***************************************************************
    private boolean checkCtlState() {
        // Returns true when the control state is anything other than KEY_ROTATION, which happens
        // after rotationEnd has set it to IDLE, telling callers to drop the event.
        if (dKLibControl.ctlState != DKLib.CtlState.KEY_ROTATION) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Posts the reporting runnable every 500 ms; the runnable re-posts itself through this method
     * on each run.
     */
    private void progressInfoNotifyTimerStart() {
        timerHandler.postDelayed(progressInfoNotifyTimeout, 500);
    }

    private void progressInfoNotifyTimerStop() {
        timerHandler.removeCallbacks(progressInfoNotifyTimeout);
    }

    /**
     * Posts the animation tick every 100 ms. The 100 in onProgressChanged's step formula depends
     * on this interval.
     */
    private void progressInfoUpdateTimerStart() {
        timerHandler.postDelayed(progressInfoUpdateTimeout, 100);
    }

    private void progressInfoUpdateTimerStop() {
        timerHandler.removeCallbacks(progressInfoUpdateTimeout);
    }


    //***************************************************************
    // const
    //***************************************************************
    private static final int FCM_RECEIVE_TIMEOUT = 180000;
    /**
     * Time in milliseconds between polling rounds during the wait.
     */
    private static final int KEY_STATUS_CHECK_INTERVAL = 10000;
}
