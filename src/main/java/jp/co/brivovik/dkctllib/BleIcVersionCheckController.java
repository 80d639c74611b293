/*
 * Runs a BLE-IC version check for each connected key. connect creates a BleIcVersionCheckProc in
 * procs, and recvVehicleInfo starts it. The proc then walks every update-data entry, sending one
 * DKLib version request at a time while it holds the shared controller state BLEIC_VERSION_CHECK.
 * Vehicle replies, disconnects and unregistrations reach the controller and are forwarded to the
 * proc with the same keyInfoId. Outcomes go to reportResult, which updates SettingsStore flags,
 * writes registration log entries for failures and passes the result to the library callback;
 * retries and timeouts run on main-looper handlers.
 */
package jp.co.brivovik.dkctllib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

import jp.co.brivovik.dklib.DKLib;

class BleIcVersionCheckController {
    private DKCtlLib ctl;
    private Context context;
    /**
     * Set by pause and cleared by resume or forceCancel; while it is set, recvVehicleInfo ignores
     * vehicle info, so no new pass starts.
     */
    private boolean paused = false;
    /**
     * Holds one proc per keyInfoId; connect replaces any existing entry, and a proc's finish
     * removes its own entry.
     */
    private HashMap<String, BleIcVersionCheckProc> procs = new HashMap<>();

    BleIcVersionCheckController(DKCtlLib dkCtlLib) {
        ctl = dkCtlLib;
        context = dkCtlLib.context;
    }

    void disconnect(String keyInfoId) {
        AppLogger.log("BleIcVersionCheckCtl", "disconnect():keyInfoId=" + keyInfoId);
        BleIcVersionCheckProc proc = procs.get(keyInfoId);
        if (proc != null) {
            proc.onDisconnect();
        }
    }

    /**
     * Clears the key's active flag if it is set. For FAILURE_BLEIC_VERSION_CHECK it also clears
     * the locked flag and writes one registration entry chosen by detail; other details write
     * none. If the callback answers SUCCESS, a paired key is unpaired and, when notified, added as
     * an entry, so a stored UPDATED outcome is handed over only once.
     */
    private void reportResult(DKLib.NOT_RESULT_CODE result, DKLib.NOT_DETAIL_CODE detail, String keyInfoId, DKLib.FwUpdStatus status, byte[] vehicleBleIcVersion, byte[] updBleIcVersion) {
        AppLogger.log("BleIcVersionCheckCtl", "IF | S, UI, bleIcVersionCheckResult():result=" + result + ", detail=" + detail + ", keyInfoId=" + keyInfoId + ", fwUpdStatus=" + status + ", vehicleBleIcVersion=" + BleIcDataUtil.bytesToHex(vehicleBleIcVersion) + ", updBleIcVersion=" + BleIcDataUtil.bytesToHex(updBleIcVersion));
        if (SettingsStore.isActive(keyInfoId)) {
            SettingsStore.setActive(keyInfoId, false);
        }
        DKLib.RES_RESULT_CODE result1 = DKLib.RES_RESULT_CODE.ERROR_INTERNAL;
        if (result == DKLib.NOT_RESULT_CODE.FAILURE_BLEIC_VERSION_CHECK) {
            SettingsStore.setLocked(keyInfoId, false);
            if (detail == DKLib.NOT_DETAIL_CODE.BLEIC_VERSION_CHECK_KEY_STATE) {
                ctl.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "81", "AC4B");
            } else if (detail == DKLib.NOT_DETAIL_CODE.BLEIC_VERSION_CHECK_VEHICLE_SEND) {
                ctl.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "74", "AC39");
            } else if (detail == DKLib.NOT_DETAIL_CODE.BLEIC_VERSION_CHECK_VEHICLE_EXECUTION) {
                ctl.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "74", "AC12");
            } else if (detail == DKLib.NOT_DETAIL_CODE.BLEIC_VERSION_CHECK_VEHICLE_NO_RESPONSE) {
                ctl.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "74", "AC06");
            } else if (detail == DKLib.NOT_DETAIL_CODE.BLEIC_VERSION_CHECK_LINK_DISCONNECT) {
                ctl.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "51", "AC35");
            } else if (detail == DKLib.NOT_DETAIL_CODE.BLEIC_VERSION_CHECK_CAN_BE_UPDATE_DUPLICATE) {
                ctl.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "20", "ACA6");
            } else if (detail == DKLib.NOT_DETAIL_CODE.BLEIC_VERSION_CHECK_OTHER) {
                ctl.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "76", "AC46");
            }
        }
        result1 = ctl.callback.onBleUpdSoftStartCheck(result,detail,keyInfoId,status,vehicleBleIcVersion,updBleIcVersion);
        if (result1 == DKLib.RES_RESULT_CODE.SUCCESS) {
            if (SettingsStore.isPaired(keyInfoId)) {
                SettingsStore.setPaired(keyInfoId, false);
                if (SettingsStore.isNotified(keyInfoId)) {
                    SettingsStore.addEntry(keyInfoId);
                }
            }
        }
    }

    void unregister(String keyInfoId) {
        AppLogger.log("BleIcVersionCheckCtl", "unregister():keyInfoId=" + keyInfoId);
        BleIcVersionCheckProc proc = procs.get(keyInfoId);
        if (proc != null) {
            proc.onUnregister();
        }
    }

    /**
     * True while any live proc has started its pass; checking is never cleared, but finish drops
     * the proc from procs, which ends its part in this test.
     */
    boolean isChecking() {
        for (String keyInfoId : procs.keySet()) {
            if (procs.get(keyInfoId).checking) {
                return true;
            }
        }
        return false;
    }

    /**
     * A second call returns early. Each proc drops only its queued send; a request already sent
     * keeps its reply timeout armed.
     */
    void pause() {
        AppLogger.log("BleIcVersionCheckCtl", "pause()");
        if (paused) {
            return;
        }
        for (String keyInfoId : procs.keySet()) {
            BleIcVersionCheckProc proc = procs.get(keyInfoId);
            if (proc != null) {
                proc.pause();
            }
        }
        paused = true;
    }

    /**
     * Replies for keys with no proc are dropped, and the proc itself ignores replies it is not
     * waiting for.
     */
    void recvBleIcVersionCheckResult(DKLib.NOT_RESULT_CODE result, DKLib.NOT_DETAIL_CODE detail, String keyInfoId, boolean locked, byte[] vehicleBleIcVersion) {
        AppLogger.log("BleIcVersionCheckCtl", "recv_ctl_BleIcVersionCheckResult():keyInfoId=" + keyInfoId);
        BleIcVersionCheckProc proc = procs.get(keyInfoId);
        if (proc != null) {
            proc.onBleIcVersionCheckResult(result, detail, locked, vehicleBleIcVersion);
        }
    }

    /**
     * Finishes every proc and clears paused, so later vehicle info is accepted again.
     */
    void forceCancel() {
        AppLogger.log("BleIcVersionCheckCtl", "forceCancel()");
        // Iterates over a copy of the keys because each finish removes its proc from procs, which
        // would break iteration over the live key set.
        ArrayList<String> list = new ArrayList<>(procs.keySet());
        HashMap<String, BleIcVersionCheckProc> hm = procs;
        for (String keyInfoId : list) {
            BleIcVersionCheckProc proc = hm.get(keyInfoId);
            if (proc != null) {
                proc.finish();
            }
        }
        paused = false;
    }

    /**
     * Starts a pass at most once per proc, because vehicleInfoReceived makes later vehicle info on
     * the same connection a no-op; nothing starts while paused.
     */
    void recvVehicleInfo(String keyInfoId) {
        AppLogger.log("BleIcVersionCheckCtl", "recv_ctl_VehicleInfo():keyInfoId=" + keyInfoId);
        if (paused) {
            return;
        }
        BleIcVersionCheckProc proc = procs.get(keyInfoId);
        if (proc != null) {
            if (!proc.vehicleInfoReceived) {
                proc.onVehicleInfo();
            }
        }
    }

    /**
     * Reads the app's versionName, logs it beside the stored value and stores the new one; if the
     * package lookup throws, nothing is stored.
     */
    void setIsUpdCheck() {
        AppLogger.log("BleIcVersionCheckCtl", "setIsUpdCheck()");
        String newAppVersion;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo pinfo;
            // API 33 and later use the PackageInfoFlags overload; older releases use the int-flags
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pinfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0));
            } else {
                pinfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            }
            newAppVersion = pinfo.versionName;
        } catch (Exception e) {
            AppLogger.log("BleIcVersionCheckCtl", "setIsUpdCheck():Exception=" + e.toString());
            return;
        }
        String oldAppVersion = SettingsStore.getStoredString();
        AppLogger.log("BleIcVersionCheckCtl", "setIsUpdCheck():newAppVersion=" + newAppVersion + ", oldAppVersion=" + oldAppVersion);
        SettingsStore.setStoredString(newAppVersion);
    }

    /**
     * Acts only when paused, and clears the flag before calling each proc's resume.
     */
    void resume() {
        AppLogger.log("BleIcVersionCheckCtl", "resume()");
        if (!paused) {
            return;
        }
        paused = false;
        for (String keyInfoId : procs.keySet()) {
            BleIcVersionCheckProc proc = procs.get(keyInfoId);
            if (proc != null) {
                proc.resume();
            }
        }
    }

    /**
     * For a reconnect, the old proc is finished first. This cancels its queued send and timeout
     * and releases the controller state if it held it. A fresh proc with reset counters is then
     * installed under the same key.
     */
    void connect(String keyInfoId) {
        AppLogger.log("BleIcVersionCheckCtl", "connect():keyInfoId=" + keyInfoId);
        BleIcVersionCheckProc proc = procs.get(keyInfoId);
        if (proc != null) {
            proc.finish();
        }
        procs.put(keyInfoId, new BleIcVersionCheckProc(keyInfoId));
    }

    /**
     * Replays stored outcomes for every stored key without contacting the vehicle. A locked key
     * reports CAN_BE_UPDATED, and an unlocked paired key reports UPDATED, but only when both the
     * update version and the vehicle version are stored; keys that are neither are skipped.
     */
    void checkBleIcVersion(int pushEntryTypeOrDownloadID) {
        AppLogger.log("BleIcVersionCheckCtl", "checkBleIcVersion()");
        for (String keyInfoId : SettingsStore.getKeyNames()) {
            if (SettingsStore.isLocked(keyInfoId)) {
                byte[] updBleIcVersion = SettingsStore.getData(keyInfoId);
                byte[] vehicleBleIcVersion = SettingsStore.getKey(keyInfoId);
                if (updBleIcVersion != null && vehicleBleIcVersion != null) {
                    reportResult(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE, keyInfoId, DKLib.FwUpdStatus.CAN_BE_UPDATED, vehicleBleIcVersion, updBleIcVersion);
                }
            } else if (SettingsStore.isPaired(keyInfoId)) {
                byte[] updBleIcVersion = SettingsStore.getData(keyInfoId);
                byte[] vehicleBleIcVersion = SettingsStore.getKey(keyInfoId);
                if (updBleIcVersion != null && vehicleBleIcVersion != null) {
                    reportResult(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE, keyInfoId, DKLib.FwUpdStatus.UPDATED, vehicleBleIcVersion, updBleIcVersion);
                }
            }
        }
    }

    /**
     * Runs the check for one key. keys is the list of update-data entries, keyIndex selects the
     * current one, and each successful reply advances it. The proc finishes after the last entry
     * or on a final failure. retryCount is shared by timeouts and failure replies for the proc's
     * whole life and is not reset when keyIndex advances.
     */
    private class BleIcVersionCheckProc {
        /**
         * Sends one request, but only while the controller state is IDLE, so it waits until no
         * other operation holds the state; until then it polls again every 500 ms.
         */
        private final Runnable sendRunnable = new Runnable() {
            @Override
            public void run() {
                AppLogger.log("BleIcVersionCheckCtl", "BleIcVersionCheckProcCtl.sendBleICVersionCheck():keyInfoId=" + keyInfoId + ", updBleIcVersion=" + BleIcDataUtil.bytesToHex(updBleIcVersion));
                if (ctl.state == DKCtlLib.CtlState.IDLE) {
                    // Ignores a stale post that arrives after the last entry has been used.
                    if (keyIndex >= keys.length) {
                        return;
                    }
                    // If the current entry has no update version, the key is unlocked and the proc
                    // ends without reporting.
                    updBleIcVersion = SettingsStore.getUpdateData(keys[keyIndex]);
                    if (updBleIcVersion == null) {
                        AppLogger.log("BleIcVersionCheckCtl", "BleIcVersionCheckProcCtl.sendBleICVersionCheck():keyInfoId=" + keyInfoId + ", updBleIcVersion=null");
                        SettingsStore.setLocked(keyInfoId, false);
                        finish();
                        return;
                    }
                    AppLogger.log("BleIcVersionCheckCtl", "IF | S, CR, ctl_BleIcVersionCheck():keyInfoId=" + keyInfoId + ", updBleIcVersion=" + BleIcDataUtil.bytesToHex(updBleIcVersion));
                    DKLib.Result result = ctl.dkLib.ctl_BleIcVersionCheck(keyInfoId, updBleIcVersion);
                    // On acceptance the proc takes the BLEIC_VERSION_CHECK state and arms a 5000
                    // ms reply timeout; waitingResult records that a reply is owed.
                    if (result.result() == DKLib.RES_RESULT_CODE.SUCCESS) {
                        ctl.setCtlState2(DKCtlLib.CtlState.BLEIC_VERSION_CHECK);
                        handler.postDelayed(timeoutRunnable, 5000L);
                        waitingResult = true;
                    } else if (result.result() == DKLib.RES_RESULT_CODE.ERROR_INPROCESS) {
                        handler.postDelayed(sendRunnable, 500);
                    } else {
                        SettingsStore.setLocked(keyInfoId, false);
                        finish();
                    }
                } else {
                    handler.postDelayed(sendRunnable, 500);
                }
            }
        };
        /**
         * Fires 5000 ms after a send that got no reply. It returns the state to IDLE, logs a
         * registration error and resends after another 5000 ms, up to 10 times. If every attempt
         * times out, retryCount climbs from 0 to 10 over the first ten timeouts, so the eleventh
         * timeout (11 sends, about 105 s) reports VEHICLE_NO_RESPONSE and finishes.
         */
        private final Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                AppLogger.log("BleIcVersionCheckCtl", "BleIcVersionCheckProcCtl.bleICVersionCheckResultWaitTimeout():keyInfoId=" + keyInfoId);
                // Both checks keep a timeout that raced a reply or a finish from acting a second
                // time.
                if (ctl.state != DKCtlLib.CtlState.BLEIC_VERSION_CHECK) {
                    return;
                }
                if (!waitingResult) {
                    return;
                }
                waitingResult = false;
                ctl.setCtlState2(DKCtlLib.CtlState.IDLE);
                ctl.logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "64", "E206");
                if (retryCount < 10) {
                    retryCount++;
                    handler.postDelayed(sendRunnable, 5000L);
                } else {
                    outer().reportResult(DKLib.NOT_RESULT_CODE.FAILURE_BLEIC_VERSION_CHECK, DKLib.NOT_DETAIL_CODE.BLEIC_VERSION_CHECK_VEHICLE_NO_RESPONSE, keyInfoId, DKLib.FwUpdStatus.CANNOT_BE_UPDATED, null, null);
                    finish();
                }
            }
        };
        private String keyInfoId;
        private byte[] updBleIcVersion;
        /**
         * Set by the first vehicle info, so one connection starts at most one pass.
         */
        private boolean vehicleInfoReceived = false;
        /**
         * True from an accepted send until its reply, timeout, disconnect or unregister; finish
         * releases the controller state only while this is set.
         */
        private boolean waitingResult = false;
        private Handler handler = new Handler(Looper.getMainLooper());
        private int retryCount = 0;
        /**
         * Set when the pass starts; onDisconnect and onUnregister report only when it is set.
         */
        boolean checking = false;
        int keyIndex = 0;
        /**
         * Set when a reply, while the key is active, matches the stored update version; at the end
         * it selects the UPDATED outcome.
         */
        boolean sameVersion = false;
        Byte[] keys;

        final BleIcVersionCheckController outer() {
            return BleIcVersionCheckController.this;
        }

        BleIcVersionCheckProc(String string) {
            AppLogger.log("BleIcVersionCheckCtl", "BleIcVersionCheckProcCtl():keyInfoId=" + string);
            keyInfoId = string;
        }

        /**
         * Starts the pass only when there is at least one update-data entry and the key is enabled
         * in SettingsStore; otherwise the proc stays idle until it is replaced or finished.
         */
        private void onVehicleInfo() {
            AppLogger.log("BleIcVersionCheckCtl", "BleIcVersionCheckProcCtl.recv_ctl_VehicleInfo():keyInfoId=" + keyInfoId);
            vehicleInfoReceived = true;
            Set<Byte> set = SettingsStore.getUpdateDataMap().keySet();
            boolean needCheck = (set.size() != 0);
            if (!SettingsStore.isEnabled(keyInfoId)) {
                needCheck = false;
            }
            if (needCheck) {
                checking = true;
                sameVersion = false;
                // Takes a copy of the entry keys, so later map changes cannot shift keyIndex
                // mid-pass.
                keys = set.toArray(new Byte[0]);
                keyIndex = 0;
                handler.post(sendRunnable);
            }
        }

        /**
         * Once a pass has started, a link loss releases the state if a reply was pending, reports
         * LINK_DISCONNECT as CANNOT_BE_UPDATED and ends the proc. Before the pass starts it does
         * nothing.
         */
        private void onDisconnect() {
            AppLogger.log("BleIcVersionCheckCtl", "BleIcVersionCheckProcCtl.disconnect():keyInfoId=" + keyInfoId);
            if (!checking) {
                return;
            }
            if (waitingResult) {
                waitingResult = false;
                handler.removeCallbacks(timeoutRunnable);
                ctl.setCtlState2(DKCtlLib.CtlState.IDLE);
            }
            reportResult(DKLib.NOT_RESULT_CODE.FAILURE_BLEIC_VERSION_CHECK, DKLib.NOT_DETAIL_CODE.BLEIC_VERSION_CHECK_LINK_DISCONNECT, keyInfoId, DKLib.FwUpdStatus.CANNOT_BE_UPDATED, null, null);
            finish();
        }

        /**
         * Cancels the queued send, and gives back BLEIC_VERSION_CHECK only when this proc still
         * owes a reply. It then removes itself from procs, so later events for the key are dropped
         * until the next connect.
         */
        private void finish() {
            AppLogger.log("BleIcVersionCheckCtl", "BleIcVersionCheckProcCtl.finish():keyInfoId=" + keyInfoId);
            handler.removeCallbacks(sendRunnable);
            if (ctl.state == DKCtlLib.CtlState.BLEIC_VERSION_CHECK) {
                if (waitingResult) {
                    handler.removeCallbacks(timeoutRunnable);
                    ctl.setCtlState2(DKCtlLib.CtlState.IDLE);
                }
            }
            procs.remove(keyInfoId);
        }

        /**
         * Follows the same flow as onDisconnect but reports KEY_STATE, which reportResult logs
         * under its own registration code.
         */
        private void onUnregister() {
            AppLogger.log("BleIcVersionCheckCtl", "BleIcVersionCheckProcCtl.unregister():keyInfoId=" + keyInfoId);
            if (!checking) {
                return;
            }
            if (waitingResult) {
                waitingResult = false;
                handler.removeCallbacks(timeoutRunnable);
                ctl.setCtlState2(DKCtlLib.CtlState.IDLE);
            }
            reportResult(DKLib.NOT_RESULT_CODE.FAILURE_BLEIC_VERSION_CHECK, DKLib.NOT_DETAIL_CODE.BLEIC_VERSION_CHECK_KEY_STATE, keyInfoId, DKLib.FwUpdStatus.CANNOT_BE_UPDATED, null, null);
            finish();
        }

        /**
         * Ignores late or unexpected replies through the state and waitingResult checks. An
         * accepted reply cancels the timeout and returns the state to IDLE before any branch runs,
         * so every path leaves the controller free for the next send.
         */
        private void onBleIcVersionCheckResult(DKLib.NOT_RESULT_CODE result, DKLib.NOT_DETAIL_CODE detail, boolean locked, byte[] vehicleBleIcVersion) {
            AppLogger.log("BleIcVersionCheckCtl", "BleIcVersionCheckProcCtl.recv_ctl_BleIcVersionCheckResult():keyInfoId=" + keyInfoId);
            if (ctl.state != DKCtlLib.CtlState.BLEIC_VERSION_CHECK) {
                return;
            }
            if (!waitingResult) {
                return;
            }
            waitingResult = false;
            handler.removeCallbacks(timeoutRunnable);
            ctl.setCtlState2(DKCtlLib.CtlState.IDLE);
            if (result == DKLib.NOT_RESULT_CODE.SUCCESS) {
                // A key already locked in the store that the vehicle again reports as locked is
                // reported as CAN_BE_UPDATE_DUPLICATE, and reportResult then clears the locked
                // flag.
                if (SettingsStore.isLocked(keyInfoId)) {
                    if (locked) {
                        SettingsStore.setKeyData(keyInfoId, vehicleBleIcVersion);
                        reportResult(DKLib.NOT_RESULT_CODE.FAILURE_BLEIC_VERSION_CHECK, DKLib.NOT_DETAIL_CODE.BLEIC_VERSION_CHECK_CAN_BE_UPDATE_DUPLICATE, keyInfoId, DKLib.FwUpdStatus.CANNOT_BE_UPDATED, vehicleBleIcVersion, null);
                        finish();
                        return;
                    }
                }
                // A locked reply stores the lock and both versions, which the end-of-pass report
                // and checkBleIcVersion read back as CAN_BE_UPDATED.
                if (locked) {
                    SettingsStore.setLocked(keyInfoId, locked);
                    SettingsStore.setData(keyInfoId, updBleIcVersion);
                    SettingsStore.setKeyData(keyInfoId, vehicleBleIcVersion);
                }
                // When unlocked and active, a vehicle version equal to the stored update version
                // means the update is already in place.
                if (!locked) {
                    if (SettingsStore.isActive(keyInfoId)) {
                        byte[] prev = SettingsStore.getData(keyInfoId);
                        if (Arrays.equals(vehicleBleIcVersion, prev)) {
                            sameVersion = true;
                            SettingsStore.setKeyData(keyInfoId, vehicleBleIcVersion);
                        }
                    }
                }
                // Advances to the next entry. After the last one the key is disabled, so later
                // vehicle info will not start another pass. The outcome is then chosen: locked
                // gives CAN_BE_UPDATED with the stored versions; otherwise sameVersion marks the
                // key paired and gives UPDATED; otherwise CANNOT_BE_UPDATED with the vehicle's
                // version.
                ++keyIndex;
                if (keys.length <= keyIndex) {
                    SettingsStore.setEnabled(keyInfoId, false);
                    if (SettingsStore.isLocked(keyInfoId)) {
                        outer().reportResult(result, detail, keyInfoId, DKLib.FwUpdStatus.CAN_BE_UPDATED, SettingsStore.getKey(keyInfoId), SettingsStore.getData(keyInfoId));
                    } else if (sameVersion) {
                        SettingsStore.setPaired(keyInfoId, true);
                        outer().reportResult(result, detail, keyInfoId, DKLib.FwUpdStatus.UPDATED, SettingsStore.getKey(keyInfoId), SettingsStore.getData(keyInfoId));
                    } else {
                        outer().reportResult(result, detail, keyInfoId, DKLib.FwUpdStatus.CANNOT_BE_UPDATED, vehicleBleIcVersion, null);
                    }
                    finish();
                } else {
                    handler.post(sendRunnable);
                }
            } else {
                // Sets the retry delay by detail: 5000 ms for no response, and 500 ms for
                // key-state, send, execution and other errors. Any other detail, such as
                // LINK_DISCONNECT or CAN_BE_UPDATE_DUPLICATE, keeps 0 and is reported at once.
                int interval = 0;
                switch (detail) {
                    case BLEIC_VERSION_CHECK_VEHICLE_NO_RESPONSE:
                        interval = 5000;
                        break;
                    case BLEIC_VERSION_CHECK_KEY_STATE:
                    case BLEIC_VERSION_CHECK_VEHICLE_SEND:
                    case BLEIC_VERSION_CHECK_VEHICLE_EXECUTION:
                    case BLEIC_VERSION_CHECK_OTHER:
                        interval = 500;
                        break;
                    default:
                        break;
                }
                // Shares retryCount with timeouts; for example, 4 timeouts leave 6 retries for
                // failure replies. Once the count reaches 10, the failure is reported as
                // CANNOT_BE_UPDATED.
                if ((interval != 0) && (retryCount < 10)) {
                    ++retryCount;
                    handler.postDelayed(sendRunnable, interval);
                } else {
                    outer().reportResult(result, detail, keyInfoId, DKLib.FwUpdStatus.CANNOT_BE_UPDATED, null, null);
                    finish();
                }
            }
        }

        /**
         * Cancels only a queued send; a pending reply timeout stays armed.
         */
        void pause() {
            AppLogger.log("BleIcVersionCheckCtl", "BleIcVersionCheckProcCtl.pause():keyInfoId=" + keyInfoId);
            handler.removeCallbacks(sendRunnable);
        }

        /**
         * Only logs and queues no send of its own.
         */
        void resume() {
            AppLogger.log("BleIcVersionCheckCtl", "BleIcVersionCheckProcCtl.resume():keyInfoId=" + keyInfoId);
        }
    }
}
