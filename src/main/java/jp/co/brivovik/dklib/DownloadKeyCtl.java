/*
 * Runs one key download: start() sends a key token to the enrol layer, and the result then comes
 * from the enrol callbacks, from push-message entry points (the rcvFcm methods), from a 180-second
 * overall timer, from a 10-second key-status poll and from a 1-second network check. Every ending
 * is reported through downLoadEnd. The enrol and key-info callbacks and the three download timers
 * first check that the library control state is still DOWNLOAD_KEY. Since downLoadEnd sets IDLE,
 * anything that reaches those checks after the download has ended is dropped. The shared fields
 * reg_keyInfo, isFcmKeyInfoUpdateMessageWait and fcmReceiveTimeoutFlg tell each handler which
 * phase the download is in. A separate pair of main-looper timers smooths progress: one steps a
 * percentage toward a target every 100 ms, and the other reports that percentage and a text to the
 * app every 500 ms.
 */
package jp.co.brivovik.dklib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import com.dramevik.selrotia.api.KeyInfoState;
import com.dramevik.selrotia.api.ServiceKeyType;

import jp.co.brivovik.dklib.DALibControl.EnrolKeyInterface;
import jp.co.brivovik.dklib.DALibControl.GetKeyInfoInterface;
import jp.co.brivovik.dklib.DKLib.NOT_DETAIL_CODE;
import jp.co.brivovik.dklib.DKLib.NOT_RESULT_CODE;
import jp.co.brivovik.dklib.KeyManagement.MyKeyInfoInside;

import keyless.ErrorInfo;
import keyless.KeyInfo;

/**
 * Download Key Control Class
 */
class DownloadKeyCtl {

    /**
     * Owning library object; it supplies the context, the enrol layer, the control state, and the
     * app and internal listeners that receive results.
     */
    private DKLib dKLibControl;                    // DKLib Reference
    /**
     * Used only to reach the connectivity service for the network check.
     */
    private Context context;
    /**
     * Enrol layer used for the enrol request and for every key-info query.
     */
    private DALibControl daLibControl;

    /*
     * ******************************
     * Class Definitions(Private)
     * ******************************
     */

    /**
     * KeyInfo
     */
    private KeyInfo reg_keyInfo = null;
    /**
     * Fcm Receive Timer Handler
     */
    private Handler fcmReceiveHandler = new Handler(Looper.getMainLooper());
    /**
     * FCM KeyInfo Update Waiting Flag
     * -false:non-waiting
     * -true:waiting
     */
    private boolean isFcmKeyInfoUpdateMessageWait = false;
    /**
     * NetworkMonitor Lost Count
     */
    private int networkLostCount = 0;

/**
 * Progress control
 */
    private float setPercent = 0;
    /**
     * Percentage reported to the app; it moves from its old value toward setPercent in steps of
     * addPercent.
     */
    private float currentPercent = 0;
    /**
     * Amount added every 100 ms; zero when the target is applied at once.
     */
    private float addPercent = 0;
    /**
     * Text sent with each progress report; reset by start and replaced by operation-complete push
     * messages.
     */
    private String progressText = "";

    /**
     * Token count from a replenishment message for the key being downloaded; -1 until one arrives,
     * and passed to key registration on success.
     */
    private int saveAvailableTokenNumber = -1;
    /**
     * Expiry from the same replenishment message; empty until one arrives, and passed to key
     * registration alongside the token count.
     */
    private String saveMaxExpiry = "";

    /**
     * Key Status
     */
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * Set once the 180-second timer fires while waiting and sends the final key-info query; from
     * then on the status poll and its replies stop acting, so only the final query decides the
     * result.
     */
    private boolean fcmReceiveTimeoutFlg = false;
    /**
     * Fires 180 seconds after start. If the download never began waiting for a push message, it
     * ends as a timeout. Otherwise it stops the poll and the network check and sends one last
     * key-info query with an 11-second limit, answered through getKeyInfoInterface.
     */
    private final Runnable fcmReceiveTimeout = new Runnable() {

        @Override
        public void run() {
            DebugLog.out("DownloadKeyCtl", "fcmReceiveTimeout()");

            //Check Control State
            if (checkCtlState()) {
                DebugLog.out("DownloadKeyCtl", "fcmReceiveTimeout():ctlState=" + dKLibControl.ctlState);
                return;
            }

            //Not waiting for FCM
            if (!isFcmKeyInfoUpdateMessageWait) {
                // Add keyless log
                DKLogRegstration.addLogRegistration("", "", "",
                        "Key Download", "ERROR", "CUSTOM",
                        "6F06", "89");

                //onFailure:Timeout Deactivate of Old Key Success
                downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                        NOT_DETAIL_CODE.KEY_DOWNLOAD_TIMEOUT_KEY_DEACTIVATE_SUCCESS, null, null);
                return;
            }

            //Set Flag
            isFcmKeyInfoUpdateMessageWait = false;
            // Clearing the wait flag makes later push messages about this key be ignored; setting
            // the timeout flag silences any poll reply still in flight.
            fcmReceiveTimeoutFlg = true;

            //Stop Timer
            timerHandler.removeCallbacks(networkMonitorTimeout);
            // Cancelling the poll as well as the network check leaves the final query as the only
            // thing that can end the download.
            DebugLog.out("DownloadKeyCtl", "fcmReceiveTimeout():keyStatusCheckTimeout timer cancel");
            timerHandler.removeCallbacks(keyStatusCheckTimeout);

            //Get Key Info
            daLibControl.getKeyInfo(reg_keyInfo.getKeyInfoId(), getKeyInfoInterface, 11000);
        }
    };
    /**
     * Polls the key state every 10 seconds while waiting for the push message; each reply in
     * getKeyInfoCheckInterface either ends with success or posts this runnable again.
     */
    private final Runnable keyStatusCheckTimeout = new Runnable() {
        @Override
        public void run() {
            DebugLog.out("DownloadKeyCtl", "KeyStatusCheckTimeout()");

            //Check Control State
            if (checkCtlState()) {
                DebugLog.out("DownloadKeyCtl", "KeyStatusCheckTimeout():ctlState=" + dKLibControl.ctlState);
                return;
            }

            //Check Flag
            if (!fcmReceiveTimeoutFlg) {
                // Query with an 11-second limit; skipped once the 180-second timer has taken over.
                daLibControl.getKeyInfo(reg_keyInfo.getKeyInfoId(), getKeyInfoCheckInterface, 11000);
            } else {
                DebugLog.out("DownloadKeyCtl", "KeyStatusCheckTimeout():fcmReceiveTimeoutFlg=" + fcmReceiveTimeoutFlg);
            }
        }
    };

    // Progress
    private Runnable progressInfoUpdateTimeout = new Runnable() {
        // Moves currentPercent one step toward setPercent and reschedules itself every 100 ms.
        @Override
        public void run() {
            // Removing any pending copy first keeps a single update chain running.
            progressInfoUpdateTimerStop();
            // The last step is clamped so the value never passes the target. Example: from 0
            // toward 10 with a step of about 0.333, the value reaches 10 after about 30 ticks, or
            // 3 seconds.
            if (setPercent > (currentPercent + addPercent)) {
                currentPercent = currentPercent + addPercent;
            } else {
                currentPercent = setPercent;
            }
            // Keeps running at the target until onProgressChanged or progressInfoTimerStop removes
            // it; at the target each tick leaves the value unchanged.
            progressInfoUpdateTimerStart();
        }
    };

    /**
     * Every 500 ms reports the current percentage and text to the app, then reschedules itself.
     * Removing the pending copy first means an immediate post from onProgressChanged replaces the
     * waiting run instead of starting a second chain.
     */
    private Runnable progressInfoNotifyTimeout = new Runnable() {
        @Override
        public void run() {
            progressInfoNotifyTimerStop();
            dKLibControl.dKLibInterface.downloadKeyProgressInfo(currentPercent, progressText);
            progressInfoNotifyTimerStart();
        }
    };

    // Network Monitor
    private Runnable networkMonitorTimeout = new Runnable() {
        // Checks the active network once a second while waiting for the push message; it
        // reschedules itself only while the state is DOWNLOAD_KEY and a network is present.
        @Override
        public void run() {
            if (checkCtlState()) {
                DebugLog.out("DownloadKeyCtl", "networkMonitorTimeout():ctlState=" + dKLibControl.ctlState);
                return;
            }
            // Network Check
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities cap = cm.getNetworkCapabilities(cm.getActiveNetwork());
            // A null capabilities result counts as lost, the same as a network with neither Wi-Fi
            // nor cellular transport.
            if (cap != null && (cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {
                // Any connected tick resets the count, so only consecutive misses would add up.
                networkLostCount = 0;
            } else {
                networkLostCount++;
                DebugLog.out("DownloadKeyCtl", "networkMonitorTimeout():networkLostCount = " + networkLostCount);
                // With a threshold of 1, the first check without Wi-Fi or cellular ends the
                // download as a network disconnect.
                if (networkLostCount >= 1) {
                    DebugLog.out("DownloadKeyCtl", "networkMonitorTimeout():network lost");
                    //Set Flag
                    isFcmKeyInfoUpdateMessageWait = false;

                    // Stop Timer
                    fcmReceiveHandler.removeCallbacks(fcmReceiveTimeout);

                    // Add keyless log
                    DKLogRegstration.addLogRegistration("", "", "",
                            "Key Download", "ERROR", "CUSTOM",
                            "6F3F", "91");
                    //onFailure:Network Disconnect
                    downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                            NOT_DETAIL_CODE.KEY_DOWNLOAD_NETWORK_DISCONNECT, null, null);
                    return;
                }
            }
            // Only the connected path reaches here, so the check repeats every second.
            timerHandler.postDelayed(networkMonitorTimeout, 1000);
        }
    };

    /**
     * Enrol Key Interface
     */
    private EnrolKeyInterface enrolKeyInterface = new EnrolKeyInterface() {

        // Handles the enrol reply. An owner key counts as downloaded when it is REGISTERED or
        // INSTALLED, and fails otherwise. Any other key type must be INSTALLED; if it is not yet
        // installed, the download waits for a push message while the network check, the 10-second
        // poll and a slow progress ramp toward 90 run.
        @Override
        public void onSuccess(KeyInfo keyInfo) {
            DebugLog.out("DownloadKeyCtl", "enrolKey onSuccess():keyInfo=" + keyInfo.toString());

            //Check Control State
            if (checkCtlState()) {
                DebugLog.out("DownloadKeyCtl", "enrolKey onSuccess():ctlState=" + dKLibControl.ctlState);
                return;
            }

            // Stops the 3-second ramp started by start and shows 10 at once.
            onProgressChanged(10, 0);

            // Kept for the push-message handlers, the poll and the final query, which match
            // against this key or read it.
            reg_keyInfo = keyInfo;

            //Check keyInfor Status
            if (keyInfo.getServiceKeyType() == ServiceKeyType.MAAS_OWNER) {
                //Owner Key
                //Check Installed
                if (keyInfo.getKeyInfoState() == KeyInfoState.REGISTERED || keyInfo.getKeyInfoState() == KeyInfoState.INSTALLED) {
                    //onSuccess:download Success
                    downLoadEnd(NOT_RESULT_CODE.SUCCESS, NOT_DETAIL_CODE.NONE, keyInfo, keyInfo.getKeyInfoState());
                } else {
                    // Add keyless log
                    DKLogRegstration.addLogRegistration("", "", "",
                            "Key Download", "ERROR", "CUSTOM",
                            "6F46", "FE");
                    //onFailure:Other
                    downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD, NOT_DETAIL_CODE.KEY_DOWNLOAD_OTHER, null, null);
                }
            } else {
                //Other Service Key
                //Check Installed
                if (keyInfo.getKeyInfoState() == KeyInfoState.INSTALLED) {
                    //onSuccess:download Success
                    downLoadEnd(NOT_RESULT_CODE.SUCCESS, NOT_DETAIL_CODE.NONE, keyInfo, keyInfo.getKeyInfoState());
                } else {
                    //Set Flag
                    isFcmKeyInfoUpdateMessageWait = true;

                    /* NetworkMonitor Start */
                    networkLostCount = 0;
                    // First network check one second from now; the counter is reset so an earlier
                    // download's count does not carry over.
                    timerHandler.postDelayed(networkMonitorTimeout, 1000);
                    /* NetworkMonitor End */

                    // Start Key Status Check Timer
                    DebugLog.out("DownloadKeyCtl", "enrolKey onSuccess():keyStatusCheckTimeout timer Start");
                    // First status poll in 10 seconds; the poll then repeats from its own replies.
                    timerHandler.postDelayed(keyStatusCheckTimeout, 10000);

                    // Ramps from 10 to 90 over 180 seconds, matching the overall timer: the step
                    // is (100 / 180000) * 80, about 0.044 per 100 ms, over about 1800 ticks.
                    onProgressChanged(90, 180000);
                }
            }
        }

        // Maps each listed enrol error code to its own pair of log codes and a detail code, then
        // ends the download as failed. Some codes share a detail code but log distinct code pairs.
        @Override
        public void onFailure(int errorCode) {
            DebugLog.out("DownloadKeyCtl", "enrolKey onFailure(errorCode=" + errorCode + ")");

            //Check Control State
            if (checkCtlState()) {
                DebugLog.out("DownloadKeyCtl", "enrolKey onFailure():ctlState=" + dKLibControl.ctlState);
                return;
            }

            // Stops the start ramp and shows 10 before downLoadEnd reports 100.
            onProgressChanged(10, 0);

            //ErrorCode
            switch (errorCode) {
                case 7120: {
                    // Add keyless log
                    DKLogRegstration.addLogRegistration("", "", "",
                            "Key Download", "ERROR", "CUSTOM",
                            "6F51", "80");

                    downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                            NOT_DETAIL_CODE.KEY_DOWNLOAD_KEYREGISTRATION_SERVER_UNAVAILABLE, null, null);
                    break;
                }
                case 7300: {
                    // Add keyless log
                    DKLogRegstration.addLogRegistration("", "", "",
                            "Key Download", "ERROR", "CUSTOM",
                            "6FD1", "01");

                    downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                            NOT_DETAIL_CODE.KEY_DOWNLOAD_KEYREGISTRATION_KEY_MAX, null, null);
                    break;
                }
                case 8230: {
                    // Add keyless log
                    DKLogRegstration.addLogRegistration("", "", "",
                            "Key Download", "ERROR", "CUSTOM",
                            "6F54", "11");

                    downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                            NOT_DETAIL_CODE.KEY_DOWNLOAD_KEYREGISTRATION_NETWORK_LOST, null, null);
                    break;
                }
                case 8300: {
                    // Add keyless log
                    DKLogRegstration.addLogRegistration("", "", "",
                            "Key Download", "ERROR", "CUSTOM",
                            "6FC6", "01");

                    downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                            NOT_DETAIL_CODE.KEY_DOWNLOAD_KEYREGISTRATION_OTHER, null, null);
                    break;
                }
                case 8594: {
                    // Add keyless log
                    DKLogRegstration.addLogRegistration("", "", "",
                            "Key Download", "ERROR", "CUSTOM",
                            "6F61", "01");

                    downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                            NOT_DETAIL_CODE.KEY_DOWNLOAD_KEYREGISTRATION_SERVICEKEY_UNAVALABLE, null, null);
                    break;
                }
                case 8600: {
                    // Add keyless log
                    DKLogRegstration.addLogRegistration("", "", "",
                            "Key Download", "ERROR", "CUSTOM",
                            "6F64", "8D");

                    downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                            NOT_DETAIL_CODE.KEY_DOWNLOAD_KEYREGISTRATION_ERROR_8600, null, null);
                    break;
                }
                case 8630: {
                    // Add keyless log
                    DKLogRegstration.addLogRegistration("", "", "",
                            "Key Download", "ERROR", "CUSTOM",
                            "6FD2", "01");

                    downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                            NOT_DETAIL_CODE.KEY_DOWNLOAD_KEYREGISTRATION_OTHER_KEY_DOWNLOADING, null, null);
                    break;
                }
                case 8701: {
                    // Add keyless log
                    DKLogRegstration.addLogRegistration("", "", "",
                            "Key Download", "ERROR", "CUSTOM",
                            "6F65", "81");

                    downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                            NOT_DETAIL_CODE.KEY_DOWNLOAD_KEYREGISTRATION_TOKEN_LOST, null, null);
                    break;
                }
                case 8250: {
                    // Add keyless log
                    DKLogRegstration.addLogRegistration("", "", "",
                            "Key Download", "ERROR", "CUSTOM",
                            "6FC5", "11");

                    downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                            NOT_DETAIL_CODE.KEY_DOWNLOAD_KEYREGISTRATION_NETWORK_LOST, null, null);
                    break;
                }
                case 8251: {
                    // Add keyless log
                    DKLogRegstration.addLogRegistration("", "", "",
                            "Key Download", "ERROR", "CUSTOM",
                            "6FCC", "11");

                    downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                            NOT_DETAIL_CODE.KEY_DOWNLOAD_KEYREGISTRATION_NETWORK_LOST, null, null);
                    break;
                }
                case 8597: {
                    // Add keyless log
                    DKLogRegstration.addLogRegistration("", "", "",
                            "Key Download", "ERROR", "CUSTOM",
                            "6FE3", "81");

                    downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                            NOT_DETAIL_CODE.KEY_DOWNLOAD_KEYREGISTRATION_ERROR_TOKEN_DEACTIVATE, null, null);
                    break;
                }
                case 8598: {
                    // Add keyless log
                    DKLogRegstration.addLogRegistration("", "", "",
                            "Key Download", "ERROR", "CUSTOM",
                            "6FE4", "81");

                    downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                            NOT_DETAIL_CODE.KEY_DOWNLOAD_KEYREGISTRATION_ERROR_TOKEN_DEVICE, null, null);
                    break;
                }
                case 8710: {
                    // Add keyless log
                    DKLogRegstration.addLogRegistration("", "", "",
                            "Key Download", "ERROR", "CUSTOM",
                            "6FDA", "01");

                    downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                            NOT_DETAIL_CODE.KEY_DOWNLOAD_KEYREGISTRATION_TOKEN_OLD, null, null);
                    break;
                }
                case 8711: {
                    // Add keyless log
                    DKLogRegstration.addLogRegistration("", "", "",
                            "Key Download", "ERROR", "CUSTOM",
                            "6FDB", "01");

                    downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                            NOT_DETAIL_CODE.KEY_DOWNLOAD_KEYREGISTRATION_SERVICEKEY_INACTIVE_RECEIVE, null, null);
                    break;
                }
                case 8610: {
                    // Add keyless log
                    DKLogRegstration.addLogRegistration("", "", "",
                            "Key Download", "ERROR", "CUSTOM",
                            "6FD3", "01");

                    downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                            NOT_DETAIL_CODE.KEY_DOWNLOAD_KEYREGISTRATION_DEVICE_DEACTIVATE, null, null);
                    break;
                }
                case 8611: {
                    // Add keyless log
                    DKLogRegstration.addLogRegistration("", "", "",
                            "Key Download", "ERROR", "CUSTOM",
                            "6FD4", "01");

                    downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                            NOT_DETAIL_CODE.KEY_DOWNLOAD_KEYREGISTRATION_SERVICEKEY_STATUS, null, null);
                    break;
                }
                case 8612: {
                    // Add keyless log
                    DKLogRegstration.addLogRegistration("", "", "",
                            "Key Download", "ERROR", "CUSTOM",
                            "6FD5", "89");

                    downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                            NOT_DETAIL_CODE.KEY_DOWNLOAD_KEYREGISTRATION_SERVICEKEY_INACTIVE_NOT_RECEIVE, null, null);
                    break;
                }
                case 8613: {
                    // Add keyless log
                    DKLogRegstration.addLogRegistration("", "", "",
                            "Key Download", "ERROR", "CUSTOM",
                            "6FD6", "01");

                    downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                            NOT_DETAIL_CODE.KEY_DOWNLOAD_KEYREGISTRATION_SERVICEKEY_DELETION, null, null);
                    break;
                }
                // Unlisted codes get the same detail code as 8300 but log their own code pair.
                default: {
                    //Unknown Failure Reasons
                    // Add keyless log
                    DKLogRegstration.addLogRegistration("", "", "",
                            "Key Download", "ERROR", "CUSTOM",
                            "6F6A", "80");

                    downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                            NOT_DETAIL_CODE.KEY_DOWNLOAD_KEYREGISTRATION_OTHER, null, null);
                    break;
                }
            }
        }
    };

    /**
     * GetKeyInfo Interface
     */
    private GetKeyInfoInterface getKeyInfoInterface = new GetKeyInfoInterface() {

        // Answer to the final query sent when the 180-second timer fired. INSTALLED still counts
        // as success; REGISTERED, INACTIVE and DELETION end the download as a timeout failure;
        // other states are not acted on here.
        @Override
        public void onSuccess(KeyInfo keyInfo) {
            DebugLog.out("DownloadKeyCtl", "getKeyInfo onSuccess():keyInfo=" + keyInfo.toString());

            //Check Control State
            if (checkCtlState()) {
                DebugLog.out("DownloadKeyCtl", "getKeyInfo onSuccess():ctlState=" + dKLibControl.ctlState);
                return;
            }

            // Read before the switch because the failure branch logs them; they come from the key
            // stored at the enrol reply, not from the queried result.
            String strVid = reg_keyInfo.getVehicleId();
            String strKeyInfoId = reg_keyInfo.getKeyInfoId();
            String strKeyKind = Common.serviceKeyType2DiagKeyType(reg_keyInfo.getServiceKeyType());

            //KeyInfo Status
            switch (keyInfo.getKeyInfoState()) {
                // Reports the stored key together with the freshly queried state.
                case INSTALLED: {
                    //onSuccess:download Success
                    downLoadEnd(NOT_RESULT_CODE.SUCCESS, NOT_DETAIL_CODE.NONE, reg_keyInfo, keyInfo.getKeyInfoState());
                    break;
                }
                // All three states mean the key is still not installed after the 180-second wait.
                case REGISTERED:
                case INACTIVE:
                case DELETION: {

                    //Add keyless log
                    DKLogRegstration.addLogRegistration(strVid,
                            strKeyInfoId,
                            strKeyKind,
                            "Key Download",
                            "ERROR",
                            "CUSTOM",
                            "6F06",
                            "89");
                    //onFailure:Timeout Deactivate Old Key Success
                    downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                            NOT_DETAIL_CODE.KEY_DOWNLOAD_TIMEOUT_KEY_DEACTIVATE_SUCCESS, null, null);
                    break;
                }
                default: {
                    //None
                    break;
                }
            }
        }

        // A query error after the 180-second wait ends the download with the same timeout failure
        // as a not-installed state.
        @Override
        public void onFailure(int errorCode) {
            DebugLog.out("DownloadKeyCtl", "getKeyInfo onFailure(errorCode=" + errorCode + ")");

            //Check Control State
            if (checkCtlState()) {
                DebugLog.out("DownloadKeyCtl", "getKeyInfo onFailure():ctlState=" + dKLibControl.ctlState);
                return;
            }

            // Add keyless log
            DKLogRegstration.addLogRegistration(reg_keyInfo.getVehicleId(),
                    reg_keyInfo.getKeyInfoId(),
                    Common.serviceKeyType2DiagKeyType(reg_keyInfo.getServiceKeyType()),
                    "Key Download",
                    "ERROR",
                    "CUSTOM",
                    "6F06",
                    "89");

            //onFailure:Timeout Deactivate Old Key Success
            downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                    NOT_DETAIL_CODE.KEY_DOWNLOAD_TIMEOUT_KEY_DEACTIVATE_SUCCESS, null, null);
        }

        // The 11-second limit passing is treated the same as onFailure.
        @Override
        public void onTimeOut() {
            DebugLog.out("DownloadKeyCtl", "getKeyInfo onTimeOut()");

            //Check Control State
            if (checkCtlState()) {
                DebugLog.out("DownloadKeyCtl", "getKeyInfo onTimeOut():ctlState=" + dKLibControl.ctlState);
                return;
            }

            // Add keyless log
            DKLogRegstration.addLogRegistration(reg_keyInfo.getVehicleId(),
                    reg_keyInfo.getKeyInfoId(),
                    Common.serviceKeyType2DiagKeyType(reg_keyInfo.getServiceKeyType()),
                    "Key Download",
                    "ERROR",
                    "CUSTOM",
                    "6F06",
                    "89");

            //onFailure:Timeout Deactivate Old Key Success
            downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                    NOT_DETAIL_CODE.KEY_DOWNLOAD_TIMEOUT_KEY_DEACTIVATE_SUCCESS, null, null);
        }
    };

    /**
     * GetKeyInfo Interface
     */
    private GetKeyInfoInterface getKeyInfoCheckInterface = new GetKeyInfoInterface() {

        // Reply to a 10-second poll; it is ignored once the final query has taken over. INSTALLED
        // ends with success, and the listed not-yet states schedule the next poll. Unlisted states
        // stop the polling, which leaves the 180-second timer to decide.
        @Override
        public void onSuccess(KeyInfo keyInfo) {
            DebugLog.out("DownloadKeyCtl", "getKeyInfoCheck onSuccess():keyInfo=" + keyInfo.toString());

            //Check Control State
            if (checkCtlState()) {
                DebugLog.out("DownloadKeyCtl", "getKeyInfoCheck onSuccess():ctlState=" + dKLibControl.ctlState);
                return;
            }

            //Check Flag
            if (fcmReceiveTimeoutFlg) {
                DebugLog.out("DownloadKeyCtl", "getKeyInfoCheck onSuccess():fcmReceiveTimeoutFlg=" + fcmReceiveTimeoutFlg);
                return;
            }

            //KeyInfo Status
            switch (keyInfo.getKeyInfoState()) {
                case INSTALLED: {
                    //onSuccess:download Success
                    downLoadEnd(NOT_RESULT_CODE.SUCCESS, NOT_DETAIL_CODE.NONE, reg_keyInfo, keyInfo.getKeyInfoState());
                    break;
                }
                // The key is not installed yet, so polling goes on.
                case REGISTERED:
                case INACTIVE:
                case DELETION: {
                    DebugLog.out("DownloadKeyCtl", "getKeyInfoCheck onSuccess():keyStatusCheckTimeout timer Start");
                    timerHandler.postDelayed(keyStatusCheckTimeout, 10000);
                    break;
                }
                default: {
                    //None
                    break;
                }
            }
        }

        // A failed poll is logged but does not end the download; the next poll follows in 10
        // seconds.
        @Override
        public void onFailure(int errorCode) {
            DebugLog.out("DownloadKeyCtl", "getKeyInfoCheck onFailure(errorCode=" + errorCode + ")");

            //Check Control State
            if (checkCtlState()) {
                DebugLog.out("DownloadKeyCtl", "getKeyInfoCheck onFailure():ctlState=" + dKLibControl.ctlState);
                return;
            }

            //Check Flag
            if (fcmReceiveTimeoutFlg) {
                DebugLog.out("DownloadKeyCtl", "getKeyInfoCheck onFailure():fcmReceiveTimeoutFlg=" + fcmReceiveTimeoutFlg);
                return;
            }

            // Add keyless log
            DKLogRegstration.addLogRegistration(reg_keyInfo.getVehicleId(),
                    reg_keyInfo.getKeyInfoId(),
                    Common.serviceKeyType2DiagKeyType(reg_keyInfo.getServiceKeyType()),
                    "Key Download",
                    "ERROR",
                    "CUSTOM",
                    "6F06",
                    "89");

            //Timer Start
            DebugLog.out("DownloadKeyCtl", "getKeyInfoCheck onFailure():keyStatusCheckTimeout timer Start");
            // Polling continues until success, the 180-second timer, the network check or a push
            // message ends it.
            timerHandler.postDelayed(keyStatusCheckTimeout, 10000);
        }

        // Handled the same as onFailure: the time-out is logged and the next poll follows in 10
        // seconds.
        @Override
        public void onTimeOut() {
            DebugLog.out("DownloadKeyCtl", "getKeyInfoCheck onTimeOut()");

            //Check Control State
            if (checkCtlState()) {
                DebugLog.out("DownloadKeyCtl", "getKeyInfoCheck onTimeOut():ctlState=" + dKLibControl.ctlState);
                return;
            }

            //Check Flag
            if (fcmReceiveTimeoutFlg) {
                DebugLog.out("DownloadKeyCtl", "getKeyInfoCheck onTimeOut():fcmReceiveTimeoutFlg=" + fcmReceiveTimeoutFlg);
                return;
            }

            // Add keyless log
            DKLogRegstration.addLogRegistration(reg_keyInfo.getVehicleId(),
                    reg_keyInfo.getKeyInfoId(),
                    Common.serviceKeyType2DiagKeyType(reg_keyInfo.getServiceKeyType()),
                    "Key Download",
                    "ERROR",
                    "CUSTOM",
                    "6F06",
                    "89");

            //Timer Start
            DebugLog.out("DownloadKeyCtl", "getKeyInfoCheck onTimeOut():keyStatusCheckTimeout timer Start");
            timerHandler.postDelayed(keyStatusCheckTimeout, 10000);
        }
    };

    /*
     *******************************
     * Interface Definition
     *******************************
     */

    /**
     * Constructor
     *
     * @param dKLib DKLib
     */
    DownloadKeyCtl(DKLib dKLib) {
        // References are copied once here, so later changes to the library's fields are not seen
        // by this object.
        dKLibControl = dKLib;
        context = dKLibControl.context;
        daLibControl = dKLibControl.daLibControl;
    }

    /*
     *******************************
     * Process Function Definition
     *******************************
     */
    // Key Download Complete
    private void downLoadEnd(NOT_RESULT_CODE result, NOT_DETAIL_CODE detail, KeyInfo keyInfo, KeyInfoState serviceState) {

        // Exit for all endings. It cancels every timer, reports 100 percent even on failure, and
        // returns the library to IDLE before reporting the result. Setting IDLE first makes any
        // later callback fail checkCtlState and return.
        DebugLog.out("DownloadKeyCtl", "downLoadEnd():result=" + result
                + ", detail=" + detail
                + ", keyInfo=" + keyInfo
                + ", keyInfoState=" + serviceState);

        //Timer Stop
        DebugLog.out("DownloadKeyCtl", "downLoadEnd():fcmReceiveHandler timer cancel");
        // fcmReceiveTimeout is posted on its own handler, so it is removed there; the other timers
        // are removed from timerHandler.
        fcmReceiveHandler.removeCallbacks(fcmReceiveTimeout);

        //NetworkMonitor Stop
        timerHandler.removeCallbacks(networkMonitorTimeout);

        //Timer Stop
        DebugLog.out("DownloadKeyCtl", "downLoadEnd():keyStatusCheckTimeout timer cancel");
        timerHandler.removeCallbacks(keyStatusCheckTimeout);

        //Progress Stop
        progressInfoTimerStop();

        //Progress
        dKLibControl.dKLibInterface.downloadKeyProgressInfo(100.0, progressText);

        //Change Control State
        dKLibControl.setCtlState(DKLib.CtlState.IDLE);

        //Check Result
        if (result == NOT_RESULT_CODE.SUCCESS) {
            //Success
            if (keyInfo == null || serviceState == null) {
                // Add keyless log
                DKLogRegstration.addLogRegistration("", "", "",
                        "Key Download", "ERROR", "CUSTOM",
                        "6F46", "FE");
                //onFailure:Other
                dKLibControl.dKLibInterface.downloadKeyResult(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD, NOT_DETAIL_CODE.KEY_DOWNLOAD_OTHER, null, null);
                // Cleared on this early return too, so later push messages no longer match a key.
                reg_keyInfo = null;
                return;
            }

            //Registration of Download Key
            MyKeyInfoInside myKeyInfoInside = KeyManagement.registrationDownloadKey(keyInfo, serviceState, saveAvailableTokenNumber, saveMaxExpiry);
            // Registration uses the token count and expiry saved from a replenishment message, or
            // -1 and an empty string if none arrived.
            dKLibControl.addDoubleAuthenticationInfo(keyInfo.getKeyInfoId());

            //CTLDKLib Lib Notification
            DKLib.CtlDKLibInterface ctlDkLibInterface = dKLibControl.ctlDkLibInterface;
            // The internal listener may be absent; the app listener is called without a check.
            if (ctlDkLibInterface != null) {
                ctlDkLibInterface.ctl_DownloadKeyComp(myKeyInfoInside.keyInfoId, myKeyInfoInside.keyKind);
            }

            // The key is marked as completion-notified before the app receives the result.
            KeyManagement.setRegisterKeyCompNotified(keyInfo.getKeyInfoId(), true);

            //App Notification
            dKLibControl.dKLibInterface.downloadKeyResult(result, detail, myKeyInfoInside.keyInfoId, myKeyInfoInside.keyKind);
            // The full key list is sent after the result, so the app sees the newly registered
            // key.
            dKLibControl.dKLibInterface.keyInfoChangedAll(KeyManagement.getAllKeyInfos());
        } else {
            //Failure
            //App Notification
            dKLibControl.dKLibInterface.downloadKeyResult(result, detail, null, null);
        }

        // Cleared so that push and replenishment messages for this key are ignored afterwards.
        reg_keyInfo = null;
    }

    // Download Progress
    private void onProgressChanged(int percentage, int millis) {

        //Progress Timeout Stop
        progressInfoUpdateTimerStop();

        // Sets a new target. With millis 0 the target is shown at once. Otherwise currentPercent
        // moves there in 100 ms steps of (100 / millis) * (target - current), so millis / 100
        // steps cover the gap. Example: start calls (10, 3000) from 0, which gives a step of about
        // 0.333 and 30 steps over 3 seconds.
        setPercent = (float) percentage;

        // The non-zero branch divides by millis, so zero must take this branch.
        if (millis == 0) {
            //No Progress Time
            currentPercent = setPercent;
            // The report is posted at once instead of waiting up to 500 ms; the notify run removes
            // its pending copy, so only one report chain continues.
            addPercent = 0;

            //App Progress Notification
            timerHandler.post(progressInfoNotifyTimeout);
        } else {
            //Update Wait Time
            addPercent = (float) (100.0 / millis) * (setPercent - currentPercent);

            //Update Timer Start
            progressInfoUpdateTimerStart();
        }
    }

    // Progress Stop
    private void progressInfoTimerStop() {

        //Progress Timeout Stop
        progressInfoUpdateTimerStop();

        //Progress Notify Timeout Stop
        progressInfoNotifyTimerStop();
    }

    //Download Key Cancel
    void cancel() {
        // Ends the download as cancelled through the normal exit, which stops all timers and
        // reports the result to the app.
        DebugLog.out("DownloadKeyCtl", "cancel()");
        downLoadEnd(NOT_RESULT_CODE.FAILURE_CANCELED, NOT_DETAIL_CODE.CANCEL_COMPLETE, null, null);
    }

    // Download Key Cancel
    void cancelForced() {
        // Gives the same result and detail as cancel.
        DebugLog.out("DownloadKeyCtl", "cancelForced()");
        downLoadEnd(NOT_RESULT_CODE.FAILURE_CANCELED, NOT_DETAIL_CODE.CANCEL_COMPLETE, null, null);
    }

    //Receive Error
    void rcvFcmError(int errorCode) {
        DebugLog.out("DownloadKeyCtl", "rcvFcmError():errorCode=" + errorCode);
        // Only error 7001 ends the download; any other code is logged above and otherwise ignored.
        // Neither the control state nor the wait flag is checked here.
        switch (errorCode) {
            case 7001: {
                //Receive error(7001)
                // Add keyless log
                DKLogRegstration.addLogRegistration("", "", "",
                        "Key Download", "ERROR", "CUSTOM",
                        "6FCB", "01");

                downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                        NOT_DETAIL_CODE.KEY_DOWNLOAD_PULL_MECHANISM_EXECUTION, null, null);
                break;
            }
            default: {
                break;
            }
        }
    }

    // FCM Error
    void rcvFcmKeyInfoFailure(String keyInfoId, ErrorInfo errorInfo) {
        // Failure push message for a key. It acts only while waiting, only when a key is stored
        // from the enrol reply, and only when the ids match; it then ends the download as a server
        // failure.
        DebugLog.out("DownloadKeyCtl", "rcvFcmKeyInfoFailure():ctlState="
                + dKLibControl.ctlState
                + ", isFcmKeyInfoUpdateMessageWait=" + isFcmKeyInfoUpdateMessageWait
                + ", keyInfoId=" + keyInfoId
                + ", errorInfo=" + errorInfo);

        //Check Flag
        if (!isFcmKeyInfoUpdateMessageWait) {
            // Messages outside the wait phase are ignored, including those after the 180-second
            // timer has cleared the flag.
            return;
        }

        //Check keyInfo
        if (reg_keyInfo == null) {
            DebugLog.out("DownloadKeyCtl", "rcvFcmKeyInfoFailure():keyInfo is NULL");
            return;
        }

        //Check keyInfoId
        if (!reg_keyInfo.getKeyInfoId().equals(keyInfoId)) {
            DebugLog.out("DownloadKeyCtl", "rcvFcmKeyInfoFailure():keyInfoId=" +
                    reg_keyInfo.getKeyInfoId());
            return;
        }

        //Set Flag
        isFcmKeyInfoUpdateMessageWait = false;

        //Timer Stop
        DebugLog.out("DownloadKeyCtl", "rcvFcmKeyInfoFailure():fcmReceiveHandler timer cancel");
        // These timers are removed here and again in downLoadEnd; removing a callback that is not
        // pending has no effect.
        fcmReceiveHandler.removeCallbacks(fcmReceiveTimeout);

        //NetworkMonitor Stop
        timerHandler.removeCallbacks(networkMonitorTimeout);

        // Add keyless log
        DKLogRegstration.addLogRegistration(reg_keyInfo.getVehicleId(),
                reg_keyInfo.getKeyInfoId(),
                Common.serviceKeyType2DiagKeyType(reg_keyInfo.getServiceKeyType()),
                "Key Download",
                "ERROR",
                "CUSTOM",
                "6F45",
                "80");

        //onFailure:Server Process Failed
        downLoadEnd(NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD,
                NOT_DETAIL_CODE.KEY_DOWNLOAD_SERVER_FAILED, null, null);
    }

    //FCM Receive
    void rcvFcmTokenReplenishment(String keyInfoId, int replenishedTokenNumber, String maxExpiry) {
        // Saves the token count and expiry for the key being downloaded, for use at registration.
        // It does not check the wait flag, so it still applies after the 180-second timer fires,
        // until downLoadEnd clears reg_keyInfo. A later message overwrites earlier values.
        DebugLog.out("DownloadKeyCtl", "rcvFcmTokenReplenishment():ctlState="
                + dKLibControl.ctlState
                + ", keyInfoId=" + keyInfoId
                + ", replenishedTokenNumber=" + replenishedTokenNumber + ", maxExpiry=" + maxExpiry);

        //Check keyInfo
        if (reg_keyInfo == null) {
            return;
        }

        //Check keyInfoId
        if (reg_keyInfo.getKeyInfoId().equals(keyInfoId)) {
            // Saved only when the message names the key stored from the enrol reply.
            saveAvailableTokenNumber = replenishedTokenNumber;
            saveMaxExpiry = maxExpiry;
            DebugLog.out("DownloadKeyCtl", "rcvFcmTokenReplenishment():save AvailableTokenNumber=" + saveAvailableTokenNumber
                    + ", " + saveMaxExpiry);
        }
    }

    /**
     * Success push message. It acts only while waiting, only for the matching key and only for
     * INSTALLED; any other state leaves the wait, the poll and the network check running.
     */
    void rcvFcmUpdateKeyInfoState(String keyInfoId, KeyInfoState serviceState) {
        DebugLog.out("DownloadKeyCtl", "rcvFcmUpdateKeyInfoState():ctlState="
                + dKLibControl.ctlState
                + ", isFcmKeyInfoUpdateMessageWait=" + isFcmKeyInfoUpdateMessageWait
                + ", keyInfoId=" + keyInfoId
                + ", status=" + serviceState);

        //Check Flag
        if (!isFcmKeyInfoUpdateMessageWait) {
            return;
        }

        //Check keyInfo
        if (reg_keyInfo == null) {
            DebugLog.out("DownloadKeyCtl", "rcvFcmUpdateKeyInfoState():keyInfo is NULL");
            return;
        }

        //Check keyInfoId
        if (!reg_keyInfo.getKeyInfoId().equals(keyInfoId)) {
            DebugLog.out("DownloadKeyCtl", "rcvFcmUpdateKeyInfoState():keyInfoId=" + reg_keyInfo.getKeyInfoId());
            return;
        }

        //Check Service State
        if (serviceState != KeyInfoState.INSTALLED) {
            // Other states are logged and ignored; the poll or the 180-second timer still decides
            // the result.
            DebugLog.out("DownloadKeyCtl", "rcvFcmUpdateKeyInfoState():serviceState=" + serviceState);
            return;
        }

        //Set Flag
        isFcmKeyInfoUpdateMessageWait = false;

        //Timer Stop
        DebugLog.out("DownloadKeyCtl", "rcvFcmUpdateKeyInfoState():fcmReceiveHandler timer cancel");
        fcmReceiveHandler.removeCallbacks(fcmReceiveTimeout);

        //NetworkMonitor Stop
        timerHandler.removeCallbacks(networkMonitorTimeout);

        // Jumps from the 10-to-90 ramp straight to 90 before downLoadEnd reports 100.
        onProgressChanged(90, 0);

        //onSuccess:download Success
        downLoadEnd(NOT_RESULT_CODE.SUCCESS, NOT_DETAIL_CODE.NONE, reg_keyInfo, serviceState);
    }

    /**
     * Updates the progress text from an operation-complete push message while waiting. When the
     * converter returns null the current text is kept. The new text appears with the next 500 ms
     * report.
     */
    void rcvFcmWbcOperationCompleted(String strOperationName) {
        DebugLog.out("DownloadKeyCtl", "rcvFcmWbcOperationCompleted():ctlState=" + dKLibControl.ctlState
                + ", isFcmKeyInfoUpdateMessageWait=" + isFcmKeyInfoUpdateMessageWait
                + ",operation=" + strOperationName);

        //Check Flag
        if (!isFcmKeyInfoUpdateMessageWait) {
            // After the wait ends, operation messages no longer change the text.
            return;
        }

        //Check keyInfo
        if (reg_keyInfo == null) {
            DebugLog.out("DownloadKeyCtl", "rcvFcmWbcOperationCompleted():keyInfo is null");
            return;
        }

        //Set Complete Message
        String wbcCompMsg = Common.convertWbcOperationCompleteMsg(strOperationName);

        //Update Progress
        if (wbcCompMsg != null) {
            //Progress Text
            progressText = wbcCompMsg;
        }
    }

    /**
     * Begins a download by resetting every field the handlers test. Resetting the saved token
     * values to -1 and an empty string keeps an earlier download's replenishment from being
     * registered with this key. The 180-second timer, the 3-second ramp to 10 and the 500 ms
     * reports all start right after the enrol request is sent.
     */
    void start(String strKeyToken) {
        // Only whether a token was given is logged; the token itself is masked.
        DebugLog.out("DownloadKeyCtl", "Start():keyToken=" + (strKeyToken != null ? "***" : null));

        //Init Flag
        reg_keyInfo = null;
        isFcmKeyInfoUpdateMessageWait = false;

        // Progress
        setPercent = 0;
        currentPercent = 0;
        addPercent = 0;
        progressText = "";

        //Init Available Number and Expiry
        saveAvailableTokenNumber = -1;
        saveMaxExpiry = "";
        // Reset so that polling acts again for this download.
        fcmReceiveTimeoutFlg = false;

        //DALib Lib call(enrol key)
        daLibControl.enrolKey(strKeyToken, enrolKeyInterface);

        // Start FCM Receive timer(3min)
        DebugLog.out("DownloadKeyCtl", "start():fcmReceiveHandler timer Start");
        // One limit of 180 seconds covers both the enrol reply and the push message.
        fcmReceiveHandler.postDelayed(fcmReceiveTimeout, 180000);

        // Start Progress Timer(3sec)
        onProgressChanged(10, 3000);

        // Start Progress Notify Timer 0.5sec
        progressInfoNotifyTimerStart();
    }

    //Validation of Control State
    private boolean checkCtlState() {

        //Check Control State
        if (dKLibControl.ctlState != DKLib.CtlState.DOWNLOAD_KEY) {
            // True means the download is no longer the active operation, and the caller should
            // return without acting.
            return true;
        } else {
            return false;
        }
    }

    //Progress Notify Timer 0.5sec
    private void progressInfoNotifyTimerStart() {
        // The 500 ms report interval.
        timerHandler.postDelayed(progressInfoNotifyTimeout, 500);
    }

    //Stop Progress Notify Timer 0.5sec
    private void progressInfoNotifyTimerStop() {
        timerHandler.removeCallbacks(progressInfoNotifyTimeout);
    }

    //Progress Update Timer 100msec
    private void progressInfoUpdateTimerStart() {
        // The 100 ms step interval; the step size computed in onProgressChanged depends on it.
        timerHandler.postDelayed(progressInfoUpdateTimeout, 100);
    }

    // Stop Progress Update Timer 100msec
    private void progressInfoUpdateTimerStop() {
        timerHandler.removeCallbacks(progressInfoUpdateTimeout);
    }
}
