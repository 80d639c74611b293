/*
 * Watches the device battery level and, for each connection id, sends a low-battery alarm request
 * through dkLib the first time the level drops to 20% or to 10%. recvVehicleInfo registers
 * batteryReceiver for the sticky ACTION_BATTERY_CHANGED broadcast when setting code4 is 1 or 2.
 * The receiver caches the level in batteryLevel and passes each change to every
 * BatteryLowAlarmProc in alarmProcs. Each proc queues its requests and sends them one at a time,
 * only while ctlLib.state is IDLE. While it waits for a result it holds the shared state at
 * BATTERY_LOW_ALARM, with a 7-second timeout and up to 10 retries. All timers run on the main
 * looper; the receiver is unregistered once alarmProcs becomes empty, or on forceCancel2.
 */
package jp.co.brivovik.dkctllib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;

import jp.co.brivovik.dkctllib.DKCtlLib.CtlState;
import jp.co.brivovik.dklib.DKLib.BatteryLowAlarm;
import jp.co.brivovik.dklib.DKLib.BatteryTh;
import jp.co.brivovik.dklib.DKLib.NOT_DETAIL_CODE;
import jp.co.brivovik.dklib.DKLib.NOT_RESULT_CODE;
import jp.co.brivovik.dklib.DKLib.RES_RESULT_CODE;

//端末バッテリ残量通知処理
class BatteryLowAlarmController {

    private Context context;
    /**
     * Supplies dkLib for outgoing requests, callback for UI notices, and the shared state that all
     * procs read and set.
     */
    private DKCtlLib ctlLib;

    //keyInfoId毎の処理オブジェクト
    private HashMap<String, BatteryLowAlarmProc> alarmProcs = new HashMap<>();

    /**
     * Holds the sticky intent returned when batteryReceiver was registered; a non-null value is
     * what the unregister paths check before calling unregisterReceiver.
     */
    private Intent batteryIntent = null;
    /**
     * While true, onBatteryInfo still re-arms the thresholds but queues no alarms.
     */
    private boolean paused = false;
    /**
     * Last level seen by the receiver, or -1 before any reading; recvVehicleInfo resets it to -1
     * each time it registers the receiver.
     */
    private int batteryLevel = -1;

    BatteryLowAlarmController(DKCtlLib ctlLib) {
        this.ctlLib = ctlLib;
        context = ctlLib.context;
    }

    /**
     * Answers a remaining-battery query from the cached level, not a fresh read. With mode 1:
     * level 25 gives ALARM_EXCLUDE, 15 gives PERCENT_20 with the stored alarm, and 8 gives
     * PERCENT_10 with the default alarm.
     */
    void recvGetBatteryRemain(String keyInfoId) {
        AppLogger.log(TAG, "recv_ctl_GetBatteryRemain():keyInfoId=" + keyInfoId);
        BatteryLowAlarmProc proc = alarmProcs.get(keyInfoId);
        // An id with no proc (never connected, or already finished) is answered as INDEFINITE with
        // no alarm.
        if (proc == null) {
            notifyBatteryRemain(keyInfoId, BatteryTh.INDEFINITE, BatteryLowAlarm.NO_ALARM);
            return;
        }

        // Only modes 1 and 2 enable battery alarms; any other code4 value falls through to
        // ALARM_EXCLUDE at the end.
        byte alarmMode = SettingsStore.getDeviceSettings().code4;
        if (alarmMode == 1 || alarmMode == 2) {

            int level = batteryLevel;

            // The level is still -1 when no battery broadcast has arrived since registration.
            if (level < 0) {
                //端末バッテリ残量通知処理 バッテリ残量指定なし

                notifyBatteryRemain(keyInfoId, BatteryTh.INDEFINITE, BatteryLowAlarm.NO_ALARM);
                return;
            }

            boolean following = false;

            // The bands are 21 and above, 11 to 20, and 10 and below; the boundaries match the <=
            // 20 and <= 10 checks in onBatteryInfo.
            if (20 < level) {
                //バッテリ残量レベル20%を超える
                notifyBatteryRemain(keyInfoId, BatteryTh.ALARM_EXCLUDE, BatteryLowAlarm.NO_ALARM);
                return;
            } else if (10 < level) {
                //端末バッテリ残量通知処理 バッテリ残量レベル20%以下10%を超える
                following = true;
            }

            if (following) {
                BatteryLowAlarm alarm = SettingsStore.getAlarm(keyInfoId);

                notifyBatteryRemain(keyInfoId, BatteryTh.PERCENT_20, alarm);
                return;
            }

            //バッテリ残量レベル10%以下

            notifyBatteryRemain(
                    keyInfoId, BatteryTh.PERCENT_10, SettingsStore.getDefaultAlarm(keyInfoId));
            return;
        }

        //設定値が1,2以外の場合は通知対象外
        notifyBatteryRemain(keyInfoId, BatteryTh.ALARM_EXCLUDE, BatteryLowAlarm.NO_ALARM);
    }

    //端末バッテリ残量通知処理
    private void notifyBatteryRemain(String keyInfoId, BatteryTh batteryTh, BatteryLowAlarm batteryLowAlarm) {

        AppLogger.log(TAG, "IF | S, CR, ctl_GetBatteryRemainResult():keyInfoId=" + keyInfoId + ", batteryTh=" + batteryTh + ", batteryLowAlarm=" + batteryLowAlarm);
        // Every branch of recvGetBatteryRemain ends with exactly one call here, so each query gets
        // exactly one reply.
        ctlLib.dkLib.ctl_GetBatteryRemainResult(keyInfoId, batteryTh, batteryLowAlarm);

    }

    //バッテリ残量取得時の処理（処理なし）
    private void onBatteryLevel(int level) {
    }

    /**
     * The raw "level" extra is compared directly with the 20 and 10 thresholds. A broadcast is
     * forwarded only when the level is valid and differs from the cached value, so repeated
     * broadcasts at the same level trigger nothing.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra("level", -1);
                BatteryLowAlarmController.this.onBatteryLevel(level);
                if (level >= 0 && BatteryLowAlarmController.this.batteryLevel != level) {
                    BatteryLowAlarmController.this.batteryLevel = level;
                    // onBatteryInfo only queues work and posts to the handler, so no entry is
                    // removed from the map while it is being iterated.
                    for (String keyInfoId : alarmProcs.keySet()) {
                        BatteryLowAlarmProc proc = alarmProcs.get(keyInfoId);
                        if (proc != null) {
                            proc.onBatteryInfo(level);
                        }
                    }
                }
            }
        }
    };

    /**
     * Passing a null receiver only fetches the current sticky intent without registering anything.
     * The result is returned as is, -1 when no intent is available, and batteryLevel is left
     * untouched.
     */
    int readBatteryLevel() {
        int level = -1;
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
            String action = intent.getAction();
            if (action != null && action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                level = intent.getIntExtra("level", -1);
                onBatteryLevel(level);
            }
        }
        return level;
    }

    //接続先毎の端末バッテリ低下通知処理
    private class BatteryLowAlarmProc {

        /**
         * No alarm is raised for a connection until its first vehicle info arrives.
         */
        private boolean vehicleInfoReceived = false;
        /**
         * The thresholds re-arm with hysteresis. A drop to 19 sends PERCENT_20 and disarms it; 25
         * re-arms only the 10% threshold; 31 re-arms the 20% one.
         */
        private boolean armed20 = true;
        private boolean armed10 = true;
        /**
         * True from the first enqueue until the queue drains, so sendRunnable is never started
         * twice for one proc.
         */
        private boolean busy = false;
        /**
         * Set once dkLib has accepted a request; cleared by the result, the timeout or pause. It
         * also blocks a duplicate sendRunnable from sending again.
         */
        private boolean waitingResult = false;
        private String keyInfoId;
        /**
         * Counts timeout and failure retries for the head request only; it resets when a new head
         * starts.
         */
        private int retryCount = 0;

        /**
         * The head is the request being sent or awaited; only finishCurrentAlarm and pause3 remove
         * entries.
         */
        private Queue<AlarmRequest> requests;

        private android.os.Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Polls every 500 ms until the controller is IDLE, then sends the head request. On success
         * it takes the shared state and starts a 7-second result timer. ERROR_INPROCESS retries
         * after 500 ms without counting; any other result drops the head.
         */
        private final Runnable sendRunnable = new Runnable() {
            public void run() {
                AppLogger.log(TAG, "BatteryLowAlarmProcCtl.sendBatteryLowAlar():keyInfoId=" + keyInfoId);
                if (waitingResult) {
                    return;
                }
                if (ctlLib.state == CtlState.IDLE) {
                    //IDLE状態処理
                    AlarmRequest request = requests.peek();

                    AppLogger.log(TAG, "IF | S, CR, ctl_SPhoneBatteryLowAlarm():keyInfoId=" + keyInfoId + ", batteryTh=" + request.threshold + ", batteryLowAlarm=" + request.alarm);
                    RES_RESULT_CODE resultCode = ctlLib.dkLib.ctl_SPhoneBatteryLowAlarm(keyInfoId, request.threshold, request.alarm).result();

                    if (resultCode == RES_RESULT_CODE.SUCCESS) {
                        //端末バッテリ低下検出イベント通知要求ACL処理動作状態へ遷移
                        ctlLib.setCtlState2(CtlState.BATTERY_LOW_ALARM);
                        //結果待ちタイマ開始
                        handler.postDelayed(timeoutRunnable, 7 * 1000);
                        waitingResult = true;
                    } else if (resultCode == RES_RESULT_CODE.ERROR_INPROCESS) {
                        // This retry does not increase retryCount, so an in-process reply can
                        // repeat without limit.
                        handler.postDelayed(this, 500L);
                    } else {
                        finishCurrentAlarm();
                    }
                } else {
                    handler.postDelayed(this, 500L);
                }
            }
        };
        /**
         * Acts only when this proc still holds BATTERY_LOW_ALARM and is waiting; otherwise the
         * result was already handled. It releases the state to IDLE, logs E106, and resends after
         * 5 s. Since retryCount starts at 0, the head gets up to 10 resends before it is dropped.
         */
        private final Runnable timeoutRunnable = new Runnable() {
            public void run() {
                AppLogger.log(TAG, "BatteryLowAlarmProcCtl.batteryLoaAlarmResultWaitTimeout():keyInfoId=" + keyInfoId);
                if (ctlLib.state != CtlState.BATTERY_LOW_ALARM) {
                    return;
                }
                if (!waitingResult) {
                    return;
                }
                waitingResult = false;
                ctlLib.setCtlState2(CtlState.IDLE);

                //端末バッテリ低下検出イベント通知要求 結果待ちタイムアウト
                ctlLib.logRegistration(
                        keyInfoId,
                        "Device Battery Alarm",
                        "ERROR",
                        "45",
                        "E106");

                if (retryCount < 10) {
                    retryCount++;
                    handler.postDelayed(sendRunnable, 5000L);
                } else {
                    finishCurrentAlarm();
                }
            }
        };

        BatteryLowAlarmProc(String keyInfoId) {
            AppLogger.log(TAG, "BatteryLowAlarmProcCtl():keyInfoId=" + keyInfoId);
            this.keyInfoId = keyInfoId;
            this.requests = new ArrayDeque<>();
        }

        /**
         * If the proc is idle, the new request becomes the head and is posted at once; otherwise
         * it waits until finishCurrentAlarm reaches it.
         */
        private void enqueueAlarm(BatteryTh batteryTh, BatteryLowAlarm batteryLowAlarm) {
            AppLogger.log(TAG, "BatteryLowAlarmProcCtl.send_ctl_SPhoneBatteryLowAlarm():keyInfoId=" + this.keyInfoId + ", batteryTh=" + batteryTh + ", batteryLowAlarm=" + batteryLowAlarm);
            AlarmRequest request = new AlarmRequest();
            request.threshold = batteryTh;
            request.alarm = batteryLowAlarm;
            this.requests.add(request);
            if (!this.busy) {
                this.busy = true;
                this.retryCount = 0;
                handler.post(sendRunnable);
            }
        }

        private void onVehicleInfo() {
            AppLogger.log(TAG, "BatteryLowAlarmProcCtl.recv_ctl_VehicleInfo():keyInfoId=" + keyInfoId);
            vehicleInfoReceived = true;
        }

        private void disconnect3() {
            AppLogger.log(TAG, "BatteryLowAlarmProcCtl.disconnect():keyInfoId=" + keyInfoId);
            finish();
        }

        /**
         * The thresholds re-arm before they are checked, so one reading can queue both alarms. For
         * example, 8% with both armed queues PERCENT_20 and then PERCENT_10, and sends two UI
         * callbacks. While paused the flags stay armed, so resume3 can still fire them.
         */
        private void onBatteryInfo(int level) {
            AppLogger.log(TAG, "BatteryLowAlarmProcCtl.batteryInfo():keyInfoId=" + keyInfoId + ", level=" + level);
            if (!vehicleInfoReceived) {
            } else {
                if (30 < level) {
                    armed20 = true;
                }
                if (20 < level) {
                    armed10 = true;
                }

                if (!paused) {
                    if (level <= 20 && armed20) {
                        //20%以下にして最初に下回った
                        armed20 = false;
                        //20%以下
                        enqueueAlarm(BatteryTh.PERCENT_20, SettingsStore.getAlarm(keyInfoId));
                        // The UI is told at once, whatever later happens to the queued vehicle
                        // request.
                        notifyBatteryLowAlarm(BatteryTh.PERCENT_20);
                    }
                    if (level <= 10 && armed10) {
                        //10%以下にして最初に下回った
                        armed10 = false;
                        //10%以下
                        enqueueAlarm(BatteryTh.PERCENT_10, SettingsStore.getDefaultAlarm(keyInfoId));
                        notifyBatteryLowAlarm(BatteryTh.PERCENT_10);
                    }
                }
            }

        }

        private void notifyBatteryLowAlarm(BatteryTh batteryTh) {
            AppLogger.log(TAG, "IF | S, UI, batteryLowAlarm():keyInfoId=" + keyInfoId + ", batteryTh=" + batteryTh);
            ctlLib.callback.onBatteryThresholdResult(keyInfoId, batteryTh);
        }

        /**
         * Results arriving when this proc is not waiting, or when the state is no longer
         * BATTERY_LOW_ALARM, are ignored. A success drops the head. Five detail codes retry after
         * 500 ms, and no vehicle link response retries after 5000 ms. Any other code, or the tenth
         * retry, drops the head.
         */
        private void onAlarmResult(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode) {
            AppLogger.log(TAG, "BatteryLowAlarmProcCtl.recv_ctl_BatteryLowAlarmResult():keyInfoId=" + keyInfoId);
            if (ctlLib.state != CtlState.BATTERY_LOW_ALARM) {
                return;
            }
            if (!waitingResult) {
                return;
            }
            waitingResult = false;
            handler.removeCallbacks(timeoutRunnable);
            ctlLib.setCtlState2(CtlState.IDLE);

            if (resultCode == NOT_RESULT_CODE.SUCCESS) {
                //端末バッテリ低下検出イベント通知要求ACL処理 正常系（実行完了）
                finishCurrentAlarm();
            } else {
                // A delay of 0 marks the failure as not resendable.
                int retryDelay = 0;
                switch (detailCode) {
                    case BATTERY_LOW_ALARM_KEY_STATE:
                    case BATTERY_LOW_ALARM_VEHICLE_SEND:
                    case BATTERY_LOW_ALARM_VEHICLE_EXECUTION_NOT_POSSIBLE:
                    case BATTERY_LOW_ALARM_VEHICLE_EXECUTION_OTHER:
                    case BATTERY_LOW_ALARM_OTHER:
                        //端末バッテリ低下検出イベント通知要求ACL処理 異常系1（再送可能な場合）
                        retryDelay = 500;
                        break;
                    case BATTERY_LOW_ALARM_VEHICLE_LINK_NO_RESPONSE:
                        //端末バッテリ低下検出イベント通知要求ACL処理 車両からの応答失敗
                        retryDelay = 5000;
                        break;
                    default:
                        break;
                }
                if (retryDelay != 0 && this.retryCount < 10) {
                    retryCount++;
                    handler.postDelayed(sendRunnable, retryDelay);
                } else {
                    //端末バッテリ低下検出イベント通知要求ACL処理 異常系2（再送できない場合)
                    finishCurrentAlarm();
                }
            }
        }

        //休止処理
        private void pause3() {
            // Cancels pending sends. If a request is awaiting its result, only that head is kept
            // and busy stays true, so the result or the timeout can still finish it. Otherwise the
            // whole queue is dropped and busy cleared.
            AppLogger.log(TAG, "BatteryLowAlarmProcCtl.pause():keyInfoId=" + keyInfoId);
            handler.removeCallbacks(sendRunnable);

            if (waitingResult) {
                // Taking the head and adding it back to the cleared queue discards every later
                // request.
                AlarmRequest current = this.requests.poll();
                this.requests.clear();
                this.requests.add(current);
            } else {
                this.requests.clear();
                this.busy = false;
            }
        }

        /**
         * Re-checks the current level so that thresholds crossed while paused, which stayed armed,
         * now fire.
         */
        private void resume3(int level) {
            AppLogger.log(TAG, "BatteryLowAlarmProcCtl.resume():keyInfoId=" + keyInfoId);
            onBatteryInfo(level);
        }

        private void unregister3() {
            AppLogger.log(TAG, "BatteryLowAlarmProcCtl.unregister():keyInfoId=" + keyInfoId);
            finish();
        }

        /**
         * Drops the head, then starts the next request with a fresh retry budget, or clears busy
         * when the queue is empty.
         */
        private void finishCurrentAlarm() {
            AppLogger.log(TAG, "BatteryLowAlarmProcCtl.sendBatteryLowAlarmFinish():keyInfoId=" + this.keyInfoId);
            this.requests.poll();
            if (requests.size() > 0) {
                this.retryCount = 0;
                handler.post(sendRunnable);
            } else {
                this.busy = false;
            }
        }

        /**
         * Stops sending. If this proc holds BATTERY_LOW_ALARM while waiting, it cancels the timer
         * and hands the state back to IDLE. It then removes itself from alarmProcs, which the
         * controller's isEmpty checks rely on.
         */
        private void finish() {
            AppLogger.log(TAG, "BatteryLowAlarmProcCtl.finish():keyInfoId=" + keyInfoId);
            //タイマ停止
            handler.removeCallbacks(sendRunnable);
            if (ctlLib.state == CtlState.BATTERY_LOW_ALARM) {
                if (waitingResult) {
                    handler.removeCallbacks(timeoutRunnable);
                    ctlLib.setCtlState2(CtlState.IDLE);
                }
            }
            alarmProcs.remove(keyInfoId);
        }

        /**
         * One queued alarm: the threshold that was crossed and the alarm setting to send with it.
         */
        private class AlarmRequest {

            BatteryTh threshold;
            BatteryLowAlarm alarm;

            private AlarmRequest() {
            }
        }
    }

    //各接続先に対応するオブジェクトが生成される
    void connect2(String keyInfoId) {

        // Reconnecting finishes the old proc first, releasing any shared state it holds. The new
        // proc starts with no vehicle info and both thresholds armed.
        AppLogger.log(TAG, "connect():keyInfoId=" + keyInfoId);
        //既存接続先への再接続時処理
        BatteryLowAlarmProc existing = alarmProcs.get(keyInfoId);
        if (existing != null) {
            existing.finish();
        }

        BatteryLowAlarmProc proc = new BatteryLowAlarmProc(keyInfoId);
        alarmProcs.put(keyInfoId, proc);
    }

    //各接続先に対応する上記オブジェクトが破棄される
    void unregister2(String keyInfoId) {
        // The receiver is unregistered only when this removal leaves no connection at all.
        AppLogger.log(TAG, "unregister():keyInfoId=" + keyInfoId);
        BatteryLowAlarmProc proc = alarmProcs.get(keyInfoId);
        if (proc != null) {
            proc.unregister3();
        }
        if (alarmProcs.isEmpty()) {
            if (batteryIntent != null) {
                context.unregisterReceiver(batteryReceiver);
                batteryIntent = null;
            }
        }
    }

    //接続先切断時処理。
    void disconnect2(String keyInfoId) {
        // Tears down the same way as unregister2: the proc finishes, and the receiver goes once no
        // procs remain.
        AppLogger.log(TAG, "disconnect():keyInfoId=" + keyInfoId);
        BatteryLowAlarmProc proc = alarmProcs.get(keyInfoId);
        if (proc != null) {
            proc.disconnect3();
        }

        if (alarmProcs.isEmpty()) {
            if (batteryIntent != null) {
                context.unregisterReceiver(batteryReceiver);
                batteryIntent = null;
            }
        }
    }

    //休止実行処理。
    void pause2() {
        AppLogger.log(TAG, "pause()");
        // Repeated calls do nothing until resume2 runs.
        if (paused) {
            return;
        }
        for (String keyInfoId : alarmProcs.keySet()) {
            BatteryLowAlarmProc proc = alarmProcs.get(keyInfoId);
            if (proc != null) {
                proc.pause3();
            }
        }

        paused = true;
    }

    //復帰実行処理。
    void resume2() {
        AppLogger.log(TAG, "resume()");
        if (!paused) {
            return;
        }
        // With no reading yet, the procs are not re-evaluated, and the next broadcast drives them
        // instead.
        if (batteryLevel != -1) {
            for (String keyInfoId : alarmProcs.keySet()) {
                BatteryLowAlarmProc proc = alarmProcs.get(keyInfoId);
                if (proc != null) {
                    proc.resume3(batteryLevel);
                }
            }
        }
        paused = false;
    }

    //強制終了処理
    void forceCancel2() {

        AppLogger.log(TAG, "forceCancel()");

        // The keys are copied because finish removes entries from alarmProcs; iterating keySet
        // directly would throw ConcurrentModificationException.
        ArrayList<String> idList = new ArrayList(alarmProcs.keySet());
        for (String keyInfoId : idList) {

            BatteryLowAlarmProc proc = alarmProcs.get(keyInfoId);
            if (proc != null) {
                proc.finish();
            }

        }
        paused = false;

        if (batteryIntent != null) {
            context.unregisterReceiver(batteryReceiver);
            batteryIntent = null;
        }
    }

    /**
     * Runs only on the first vehicle info for a connection. The receiver is registered once and
     * shared by all connections. The sticky intent returned by registration supplies the starting
     * level at once, and this proc is then checked against the cached level.
     */
    void recvVehicleInfo(String keyInfoId) {
        AppLogger.log(TAG, "recv_ctl_VehicleInfo():keyInfoId=" + keyInfoId);
        BatteryLowAlarmProc proc = alarmProcs.get(keyInfoId);

        if (proc != null && !proc.vehicleInfoReceived) {
            proc.onVehicleInfo();

            byte alarmMode = SettingsStore.getDeviceSettings().code4;

            if (alarmMode == 1 || alarmMode == 2) {
                if (batteryIntent == null) {
                    // Cleared so that a level cached under an earlier registration is not used.
                    batteryLevel = -1;
                    batteryIntent = context.registerReceiver(
                            batteryReceiver,
                            new IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                    );
                    if (batteryIntent != null) {
                        String action = batteryIntent.getAction();
                        if (action != null && action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                            int level = batteryIntent.getIntExtra("level", -1);
                            onBatteryLevel(level);
                            if (level >= 0) {
                                batteryLevel = level;
                            }
                        }
                    }
                }

                int level = batteryLevel;
                if (level >= 0) {
                    proc.onBatteryInfo(level);

                }
            }
        }
    }

    /**
     * PERCENT_20 stores the alarm for the 20% threshold; any other threshold stores the one used
     * at 10%. Both are read when alarms are queued and when queries are answered.
     */
    void setSMPBatteryDetect2(String keyInfoId, BatteryTh threshold, BatteryLowAlarm alarm) {
        AppLogger.log(TAG, "setSMPBatteryDetect():keyInfoId=" + keyInfoId + ", batteryTh=" + threshold + ", batteryLowAlarm=" + alarm);

        if (threshold == BatteryTh.PERCENT_20) {
            //バッテリ残量レベル20%時の設定
            SettingsStore.setAlarm(keyInfoId, alarm);
        } else {
            //バッテリ残量レベル10%時の設定
            SettingsStore.setDefaultAlarm(keyInfoId, alarm);
        }
    }

    /**
     * Results for ids without a proc are dropped.
     */
    void onBatteryLowAlarmResult(NOT_RESULT_CODE resultCode, NOT_DETAIL_CODE detailCode, String keyInfoId) {
        AppLogger.log(TAG, "recv_ctl_BatteryLowAlarmResult():keyInfoId=" + keyInfoId);

        BatteryLowAlarmProc proc = alarmProcs.get(keyInfoId);
        if (proc != null) {
            proc.onAlarmResult(resultCode, detailCode);
        }
    }

    private static final String TAG = "BatteryLowAlarmCtl";

}
