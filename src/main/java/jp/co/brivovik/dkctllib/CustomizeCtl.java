/*
 * Runs one settings-customization session per key id and sends each key's stored calibration and
 * rear-entry values to the vehicle through the library's customize call. Callers open a session
 * with connect3 and feed it vehicle-info, result, pause/resume and teardown events, each looked up
 * in the processes map by key id. Work is posted on a main-looper Handler, so sends, retries and
 * the 7-second result timeout all run on the main thread. Sessions share the owning library's
 * state field: a send waits for IDLE, moves it to CUSTOMIZE, and every outcome puts it back to
 * IDLE.
 */
package jp.co.brivovik.dkctllib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jp.co.brivovik.dklib.DKLib;

/**
 * カスタマイズ処理制御クラス。
 */
class CustomizeCtl {
    private DKCtlLib lib;
    /**
     * While true, vehicle info is ignored and sends are cancelled, but connect, result and
     * teardown calls still go through.
     */
    private boolean paused = false;
    /**
     * Holds at most one session per key id; each session removes its own entry in finish().
     */
    private HashMap<String, CustomizeProcCtl> processes = new HashMap<String, CustomizeProcCtl>();

    CustomizeCtl(DKCtlLib lib) {
        this.lib = lib;
    }

    /**
     * Repeated calls do nothing until resume4; pause5 only removes posted sends, so iterating the
     * live key set here does not change the map.
     */
    void pause4() {
        AppLogger.log("CustomizeCtl", "pause()");

        if (paused) {
            return;
        }

        for (String keyInfo : processes.keySet()) {
            CustomizeProcCtl proc = processes.get(keyInfo);
            if (proc == null) {
                continue;
            }
            proc.pause5();
        }
        paused = true;
    }

    /**
     * A second connect for the same key ends the earlier session first, which cancels its work
     * and, if a customize was in flight, returns the library to IDLE.
     */
    void connect3(String keyInfoId) {
        AppLogger.log("CustomizeCtl", "connect():keyInfoId=" + keyInfoId);

        CustomizeProcCtl proc = processes.get(keyInfoId);
        if (proc != null) {
            proc.finish();
        }
        processes.put(keyInfoId, new CustomizeProcCtl(keyInfoId));
    }

    /**
     * Only the first vehicle info of a session counts; info that arrives while paused is dropped
     * without setting the flag, so resume4 will not send for that session.
     */
    void recvVehicleInfo(String keyInfoId) {
        AppLogger.log("CustomizeCtl", "recv_ctl_VehicleInfo():keyInfoId=" + keyInfoId);
        if (paused) {
            return;
        }
        CustomizeProcCtl proc = processes.get(keyInfoId);
        if (proc == null) {
            return;
        }
        if (proc.vehicleInfoReceived) {
            return;
        }
        proc.onVehicleInfo();
    }

    /**
     * The flag is cleared before sessions are resumed, and resume5 only posts work, so the map is
     * not changed during this loop.
     */
    void resume4() {
        AppLogger.log("CustomizeCtl", "resume()");
        if (!paused) {
            return;
        }
        paused = false;

        for (String keyId : processes.keySet()) {
            CustomizeProcCtl proc = processes.get(keyId);
            if (proc == null) {
                continue;
            }
            proc.resume5();
        }
    }

    /**
     * Stores the value and marks the key as needing a send; an open session picks this up on its
     * next send attempt, not immediately.
     */
    void setCalibration3(String keyInfoId, byte calibrationValue) {
        AppLogger.log("CustomizeCtl", "setCalibration()keyInfoId=" + keyInfoId +
                ", value=" + calibrationValue);
        SettingsStore.setFirstKeyByte(keyInfoId, calibrationValue);
        SettingsStore.setKeyEnabled(keyInfoId, true);
    }

    /**
     * Results for key ids with no open session are dropped.
     */
    void recvCustomizeResult(DKLib.NOT_RESULT_CODE resultCode, DKLib.NOT_DETAIL_CODE detailCode, String keyInfoId) {
        AppLogger.log("CustomizeCtl", "recv_ctl_CustomizeResult():keyInfoId=" + keyInfoId);

        CustomizeProcCtl proc = processes.get(keyInfoId);
        if (proc == null) {
            return;
        }

        proc.onCustomizeResult(resultCode, detailCode);
    }

    void unregister5(String keyInfoId) {
        AppLogger.log("CustomizeCtl", "unregister():keyInfoId=" + keyInfoId);
        CustomizeProcCtl proc = processes.get(keyInfoId);
        if (proc == null) {
            return;
        }
        proc.unregister6();
    }

    void disconnect5(String keyInfoId) {
        AppLogger.log("CustomizeCtl", "disconnect():keyInfoId=" + keyInfoId);
        CustomizeProcCtl proc = processes.get(keyInfoId);
        if (proc == null) {
            return;
        }
        proc.disconnect6();
    }

    /**
     * Ends every session, so the map is empty afterwards and the library is back to IDLE if a
     * customize was in flight.
     */
    void forceCancel4() {
        AppLogger.log("CustomizeCtl", "forceCancel()");
        // Iterate over a copy, since finish() removes entries from the map
        Iterator<String> i = (new ArrayList<String>(processes.keySet())).iterator();
        while (i.hasNext()) {
            CustomizeProcCtl proc = processes.get(i.next());
            if (proc == null) {
                continue;
            }
            proc.finish();
        }
        // Clearing the flag lets later vehicle info be handled without a resume4 call.
        paused = false;
    }

    /**
     * Per-key session: waits for vehicle info, sends once the library is IDLE, then waits for a
     * result or the timeout and retries or finishes.
     */
    private class CustomizeProcCtl {
        private String keyInfoId;
        /**
         * Snapshot of the values sent in the last customize call; on success these, not the
         * current settings, are stored.
         */
        byte calibration;
        boolean rearEntryOn;
        private boolean vehicleInfoReceived = false;
        /**
         * True only between a successful customize call and its result or timeout; it guards
         * against double sends and stale results.
         */
        private boolean customizing = false;
        private Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Shared by result retries and timeout retries, so a session makes at most 10 retries in
         * total.
         */
        private int retryCount = 0;

        CustomizeProcCtl(String keyInfoId) {
            AppLogger.log("CustomizeCtl", "CustomizeProcCtl():keyInfoId=" + keyInfoId);
            this.keyInfoId = keyInfoId;
        }

        private void onVehicleInfo() {
            AppLogger.log("CustomizeCtl", "CustomizeProcCtl.recv_ctl_VehicleInfo():keyInfoId=" + keyInfoId);
            vehicleInfoReceived = true;
            if (SettingsStore.isKeyEnabled(keyInfoId)) {
                handler.post(sendSettingTask);
            }
        }

        /**
         * Results are accepted only while this session is waiting; a result that arrives after the
         * timeout has fired finds customizing false and is ignored.
         */
        private void onCustomizeResult(DKLib.NOT_RESULT_CODE resultCode, DKLib.NOT_DETAIL_CODE detailCode) {
            AppLogger.log("CustomizeCtl", "CustomizeProcCtl.recv_ctl_CustomizeResult():keyInfoId=" + keyInfoId);
            if (lib.state != DKCtlLib.CtlState.CUSTOMIZE) {
                return;
            }
            if (!customizing) {
                return;
            }
            // Clearing the flag first means the finish() below skips its in-flight cleanup and
            // leaves the enabled flag as it is on success.
            customizing = false;
            handler.removeCallbacks(timeoutTask);
            lib.setCtlState2(DKCtlLib.CtlState.IDLE);
            if (resultCode == DKLib.NOT_RESULT_CODE.SUCCESS) {
                SettingsStore.setKeyLocked(this.keyInfoId, true);
                SettingsStore.setSecondKeyByte(this.keyInfoId, calibration);
                SettingsStore.setAllowedDefault(this.keyInfoId, rearEntryOn);
                finish();
            } else {
                // Retry delay in ms per detail code; 0 means no retry
                int retryDelay = 0;
                // Detail codes not listed here leave the delay at 0, so the session ends without a
                // retry.
                switch (detailCode) {
                    case CUSTOMIZE_VEHICLE_NO_RESPONSE:
                        retryDelay = 5000;
                        break;
                    case CUSTOMIZE_KEY_STATE:
                    case CUSTOMIZE_VEHICLE_EXECUTION_MAC:
                    case CUSTOMIZE_VEHICLE_EXECUTION_ATC:
                    case CUSTOMIZE_VEHICLE_EXECUTION_EXPIRED:
                    case CUSTOMIZE_VEHICLE_EXECUTION_VER:
                    case CUSTOMIZE_VEHICLE_EXECUTION_EXP:
                    case CUSTOMIZE_VEHICLE_EXECUTION_CUSTOMIZE_IMPOSSIBLE:
                    case CUSTOMIZE_VEHICLE_EXECUTION_OTHER:
                        retryDelay = 500;
                        break;
                }
                // Example: after nine earlier retries, a no-response failure sets retryCount to 10
                // and resends in 5000 ms; the next failure skips this branch and finishes.
                if (retryDelay != 0 && retryCount < 10) {
                    retryCount++;
                    handler.postDelayed(sendSettingTask, retryDelay);
                    return;
                }
                // Marks the key as still needing a send so a later session tries again.
                SettingsStore.setKeyEnabled(keyInfoId, true);
                finish();
            }
        }

        private void resume5() {
            AppLogger.log("CustomizeCtl", "CustomizeProcCtl.resume():keyInfoId=" + keyInfoId);
            if (vehicleInfoReceived && SettingsStore.isKeyEnabled(keyInfoId)) {
                handler.post(sendSettingTask);
            }
        }

        private void pause5() {
            AppLogger.log("CustomizeCtl", "CustomizeProcCtl.pause():keyInfoId=" + keyInfoId);
            handler.removeCallbacks(sendSettingTask);
        }

        private void disconnect6() {
            AppLogger.log("CustomizeCtl", "CustomizeProcCtl.disconnect():keyInfoId=" + keyInfoId);
            finish();
        }

        /**
         * Safe to call more than once; a session that is already removed only has its tasks
         * cancelled again.
         */
        private void finish() {
            AppLogger.log("CustomizeCtl", "CustomizeProcCtl.finish():keyInfoId=" + keyInfoId);
            handler.removeCallbacks(sendSettingTask);
            if (lib.state == DKCtlLib.CtlState.CUSTOMIZE && customizing) {
                handler.removeCallbacks(timeoutTask);
                SettingsStore.setKeyEnabled(keyInfoId, true);
                lib.setCtlState2(DKCtlLib.CtlState.IDLE);
            }
            // After removal, events for this key id are ignored until connect3 creates a new
            // session.
            processes.remove(keyInfoId);
        }

        private void unregister6() {
            AppLogger.log("CustomizeCtl", "CustomizeProcCtl.unregister():keyInfoId=" + keyInfoId);
            finish();
        }

        /**
         * Retries every 500 ms while another operation holds the library or the library reports
         * one in process.
         */
        private final Runnable sendSettingTask = new Runnable() {
            public void run() {
                AppLogger.log("CustomizeCtl", "CustomizeProcCtl.sendCustomizeSetting():keyInfoId=" + keyInfoId);
                if (customizing) {
                    return;
                }
                if (lib.state == DKCtlLib.CtlState.IDLE) {
                    // Nothing to send when the stored values already match what the vehicle last
                    // accepted; the key is marked done and the session ends.
                    if (SettingsStore.isKeyLocked(keyInfoId) && SettingsStore.getKeyOffset(keyInfoId) == SettingsStore.getSecondKeyByte(keyInfoId) &&
                            SettingsStore.isKeyPermitted(keyInfoId) == SettingsStore.isKeyOverride(keyInfoId)) {
                        SettingsStore.setKeyEnabled(keyInfoId, false);
                        finish();
                        return;
                    }
                    calibration = SettingsStore.getKeyOffset(keyInfoId);
                    rearEntryOn = SettingsStore.isKeyPermitted(keyInfoId);
                    AppLogger.log("CustomizeCtl", "IF | S, CR, ctl_Customize():" +
                            "keyInfoId=" + keyInfoId + ", calibration=" + calibration + ", isRearEntryOn=" + rearEntryOn);
                    DKLib.Result res = lib.dkLib.ctl_Customize(keyInfoId, calibration, rearEntryOn);
                    // The state change and the timeout are set up only after the call is accepted,
                    // so a rejected call leaves the library IDLE.
                    if (res.result() == DKLib.RES_RESULT_CODE.SUCCESS) {
                        lib.setCtlState2(DKCtlLib.CtlState.CUSTOMIZE);
                        handler.postDelayed(timeoutTask, 7000L);
                        customizing = true;
                    } else if (res.result() == DKLib.RES_RESULT_CODE.ERROR_INPROCESS){
                        handler.postDelayed(this, 500L);
                    } else {
                        // Any other error ends the session without changing the enabled flag.
                        finish();
                    }
                } else {
                    handler.postDelayed(this, 500L);
                }
            }
        };

        /**
         * Fires 7 seconds after an accepted send if no result has come, returns the library to
         * IDLE, logs the failure and retries in 5 seconds until the shared retry limit is reached.
         */
        private final Runnable timeoutTask = new Runnable() {
            public void run() {
                AppLogger.log("CustomizeCtl", "CustomizeProcCtl.customizeResultWaitTimeout():keyInfoId=" + keyInfoId);
                if (lib.state != DKCtlLib.CtlState.CUSTOMIZE) {
                    return;
                }
                if (!customizing) {
                    return;
                }
                customizing = false;
                lib.setCtlState2(DKCtlLib.CtlState.IDLE);
                lib.logRegistration(keyInfoId, "Vehicle Customize", "ERROR", "64", "E506");
                if (retryCount < 10) {
                    retryCount++;
                    handler.postDelayed(sendSettingTask, 5000L);
                } else {
                    SettingsStore.setKeyEnabled(keyInfoId, true);
                    finish();
                }
            }
        };
    }
}
