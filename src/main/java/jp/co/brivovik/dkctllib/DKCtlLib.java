/*
 * Keeps one shared controller that sits between an app callback and DKLib, tracking a single
 * CtlState under a static lock. Public methods check the key, the ranges and the state in a fixed
 * order, log each refusal through logRegistration with its own code pair, and hand accepted
 * requests to per-feature controllers. setInterface2 must come first, moving NO_INTERFACE to
 * UNINITIALIZED; initialize2 then moves to INITIALIZING and posts doInitialize to the main looper,
 * which gets DKLib, registers the listener, moves to IDLE and reports through the callback. DKLib
 * notifications enter through the listener, which either passes them to every controller or drops
 * operation results whose state does not match.
 */
package jp.co.brivovik.dkctllib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import jp.co.brivovik.dklib.DKLib;

public class DKCtlLib {
    /**
     * Assigned only inside getInstance, and only while it is null, so every later call returns the
     * object built by the first call.
     */
    private static DKCtlLib instance;
    /**
     * Static monitor taken by getInstance, every listener method, every public API method and both
     * main-thread tasks. This serialises all reads and writes of state, callback and the
     * controllers across the caller's thread, DKLib's notification threads and the main looper.
     */
    private static final Object lock = new Object();

    /**
     * Set by setInterface2. doInitialize calls it with no null check. This holds because
     * initialize2 refuses to run in NO_INTERFACE, and only setInterface2 leaves that state.
     */
    CtlCallback callback;
    /**
     * Stays null until doInitialize obtains an instance from DKLib.ctl_GetInstance. If that call
     * returns null, it stays null.
     */
    DKLib dkLib = null;
    /**
     * Starts at NO_INTERFACE. setCtlState2 is package-private, so the controllers built with this
     * instance can also change it, besides the transitions made in this class.
     */
    CtlState state = CtlState.NO_INTERFACE;
    /**
     * Copied from the initialize2 argument in doInitialize once DKLib is available. The same value
     * is passed straight to checkBleIcVersion.
     */
    int updSoftMode;

    /**
     * Lifecycle and busy states. NO_INTERFACE, UNINITIALIZED, INITIALIZING and IDLE form the
     * start-up path. The rest each mark one operation in flight, and the listener uses them to
     * accept or drop the matching DKLib result.
     */
    enum CtlState {
        NO_INTERFACE("NO_INTERFACE"),
        UNINITIALIZED("UNINITIALIZED"),
        INITIALIZING("INITIALIZING"),
        IDLE("IDLE"),
        CUSTOMIZE("CUSTOMIZE"),
        BLEIC_VERSION_CHECK("BLEIC_VERSION_CHECK"),
        UPD_SOFT_START_TRANSFER("UPD_SOFT_START_TRANSFER"),
        UPD_SOFT_TRANSFER("UPD_SOFT_TRANSFER"),
        UPD_SOFT_START_TRANSFER_CANCEL("UPD_SOFT_START_TRANSFER_CANCEL"),
        UPD_SOFT_TRANSFER_CANCEL("UPD_SOFT_TRANSFER_CANCEL"),
        GET_DEVICE_PARAMETER("GET_DEVICE_PARAMETER"),
        VIBRATION_INFO("VIBRATION_INFO"),
        BATTERY_LOW_ALARM("BATTERY_LOW_ALARM");

        /**
         * Always equal to the constant's own name. It is read only through getString, for the
         * state-change log line in setCtlState2.
         */
        private final String text;

        CtlState(String text) {
            this.text = text;
        }
        public String getString() {
            return text;
        }
    }

    /**
     * The context from the first getInstance call. Contexts passed to later getInstance calls are
     * ignored, since the constructor runs only once. It is used again in doInitialize to obtain
     * DKLib.
     */
    Context context;

    /**
     * Per-feature controllers, each built with this instance, so they can reach its
     * package-private fields and setCtlState2. Listener events and public API calls are routed to
     * them while lock is held.
     */
    VibrationInfoController oprProhibit;
    VehicleInfoCtl vehicleInfo;
    CustomizeCtl customize;
    BatteryLowAlarmController battery;
    BleIcVersionCheckController bleIcVersion;
    BleUpdSoftTransferCtl bleIcUpdate;
    DeviceParameterControl deviceParameter;

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    private DKCtlLib(@NonNull Context context) {
        this.context = context;

        // The SettingsStore and AppLogger objects are not kept; later code uses only their
        // static methods. AppLogger.reset() runs after AppLogger has been constructed.
        new SettingsStore(this);
        new AppLogger(this.context);
        AppLogger.reset();
        // The seven controllers are created only after SettingsStore and AppLogger, in a fixed
        // order, and none is ever replaced afterwards.
        oprProhibit = new VibrationInfoController(this);
        vehicleInfo = new VehicleInfoCtl(this);
        customize = new CustomizeCtl(this);
        battery = new BatteryLowAlarmController(this);
        bleIcVersion = new BleIcVersionCheckController(this);
        bleIcUpdate = new BleUpdSoftTransferCtl(this);
        deviceParameter = new DeviceParameterControl(this);
    }

    /**
     * Logs a finalize entry before calling the superclass. logDestruction sits in the finally
     * block, so its line is written even if super.finalize throws.
     */
    @Override
    protected void finalize() throws Throwable {
        AppLogger.log("DKCtlLib","finalize()");
        try {
            super.finalize();
        } finally {
            logDestruction();
        }
    }

    /**
     * インスタンス取得
     * @param context Context
     * @return インスタンス
     */
    public synchronized static DKCtlLib getInstance(@NonNull Context context) {
        // The method is synchronized on the class and also on lock. It is the lock that orders
        // creation against the listener and the API methods. The Context argument matters only on
        // the very first call.
        synchronized (lock) {
            if (instance == null) {
                instance = new DKCtlLib(context);
            }

            return instance;
        }
    }

    /**
     * Bound to the main looper. It runs the deferred initialization and the battery-remain
     * dispatch on the main thread, whatever thread called initialize2 or ctl_GetBatteryRemain.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * DKLibからの通知を受けるリスナ
     */
    private DKLib.CtlDKLibInterface listener = new DKLib.CtlDKLibInterface() {
        /**
         * ＜概要＞アプリ破棄通知時の処理
         * ＜説明＞初期化済みの場合、各機能を終了させて未初期化状態に戻します。
         */
        @Override
        public void ctl_AppDestroy() {
            // Every listener method writes its log line before taking lock, so the log order can
            // differ from the order in which the handlers actually run.
            AppLogger.log("DKCtlLib","IF | R, CR, ctl_AppDestroy():");
            synchronized (lock) {
                // Nothing happens in NO_INTERFACE or UNINITIALIZED. In INITIALIZING the
                // controllers are not cancelled, but the state still drops to UNINITIALIZED. An
                // initialization task that is still queued then returns at its first check,
                // without calling the callback.
                if (state != CtlState.NO_INTERFACE && state != CtlState.UNINITIALIZED) {
                    if (state != CtlState.INITIALIZING) {
                        oprProhibit.forceCancel5();
                        vehicleInfo.forceCancel7();
                        customize.forceCancel4();
                        battery.forceCancel2();
                        bleIcVersion.forceCancel();
                        bleIcUpdate.forceCancel3();
                        deviceParameter.onAppDestroy();
                    }
                    // Whatever operation state was active, the controller ends in UNINITIALIZED.
                    // This means the app must call initialize2 again, and setInterface2 is not
                    // needed a second time.
                    setCtlState2(CtlState.UNINITIALIZED);
                }
            }
        }

        /**
         * ＜概要＞暗号鍵登録完了通知時の処理
         *
         * @param keyInfoId     暗号鍵を一意に特定するID
         * @param keyKind       暗号鍵種別
         */
        @Override
        public void ctl_RegisterKeyComp(String keyInfoId, DKLib.KeyKind keyKind) {
            AppLogger.log("DKCtlLib","IF | R, CR, ctl_RegisterKeyComp():keyInfoId=" + keyInfoId + ", keyKind=" + keyKind);
            synchronized (lock) {
                // The key is stored as a SettingsStore entry only for OWNER keys. MAAS_OWNER and
                // every other kind leave the store untouched.
                if (keyKind == DKLib.KeyKind.MAAS_OWNER) {
                    return ;
                } else if (keyKind == DKLib.KeyKind.OWNER) {
                    SettingsStore.addEntry(keyInfoId);
                    return ;
                }
            }
        }

        /**
         * ＜概要＞暗号鍵ダウンロード完了通知時の処理
         *
         * @param keyInfoId     暗号鍵を一意に特定するID
         * @param keyKind       暗号鍵種別
         */
        @Override
        public void ctl_DownloadKeyComp(String keyInfoId, DKLib.KeyKind keyKind) {
            AppLogger.log("DKCtlLib","IF | R, CR, ctl_DownloadKeyComp():keyInfoId=" + keyInfoId + ", keyKind=" + keyKind);
            synchronized (lock) {
                // Unlike registration, every kind except MAAS_OWNER is recorded, together with its
                // kind, through SettingsStore.addKey.
                if (keyKind == DKLib.KeyKind.MAAS_OWNER) {
                    return ;
                }

                SettingsStore.addKey(keyInfoId, keyKind);
            }
        }

        /**
         * ＜概要＞暗号鍵削除完了通知時の処理
         *
         * @param keyInfoId     暗号鍵を一意に特定するID
         */
        @Override
        public void ctl_UnregisterKeyComp(String keyInfoId) {
            AppLogger.log("DKCtlLib","IF | R, CR, ctl_UnregisterKeyComp():keyInfoId=" + keyInfoId);
            synchronized (lock) {
                // No state check is made. Each of the six controllers is told about the removal
                // first, and the key leaves SettingsStore last, all under one hold of lock. No API
                // call can therefore see the key half removed.
                bleIcUpdate.unregister4(keyInfoId);
                oprProhibit.unregister7(keyInfoId);
                vehicleInfo.unregister10(keyInfoId);
                customize.unregister5(keyInfoId);
                battery.unregister2(keyInfoId);
                bleIcVersion.unregister(keyInfoId);
                SettingsStore.removeKey(keyInfoId);
            }
        }

        /**
         * ＜概要＞BLEリンクステータス変化通知時の処理
         *
         * @param keyInfoId     暗号鍵を一意に特定するID
         * @param bleLinkStatus 接続中：true
         * @param operationMode オペレーションモード
         */
        @Override
        public void ctl_BleLinkStatus(String keyInfoId, boolean bleLinkStatus, DKLib.OperationMode operationMode) {
            AppLogger.log("DKCtlLib","IF | R, CR, ctl_BleLinkStatus():keyInfoId=" + keyInfoId + ", isConnect=" + bleLinkStatus + ", operationMode=" + operationMode);
            synchronized (lock) {
                // Link changes seen during a NEW_REGISTER operation are ignored completely, so no
                // controller hears of that connect or disconnect.
                if (operationMode == DKLib.OperationMode.NEW_REGISTER) {
                    return ;
                }

                // On connect, five controllers are told and bleIcUpdate is not. On disconnect, all
                // six are told, bleIcUpdate first.
                if (bleLinkStatus) {
                    oprProhibit.connect4(keyInfoId);
                    vehicleInfo.connect6(keyInfoId);
                    customize.connect3(keyInfoId);
                    battery.connect2(keyInfoId);
                    bleIcVersion.connect(keyInfoId);
                } else {
                    bleIcUpdate.disconnect4(keyInfoId);
                    oprProhibit.disconnect7(keyInfoId);
                    vehicleInfo.disconnect10(keyInfoId);
                    customize.disconnect5(keyInfoId);
                    battery.disconnect2(keyInfoId);
                    bleIcVersion.disconnect(keyInfoId);
                }
            }
        }

        /**
         * ＜概要＞BLE-IC更新ソフトデータ転送開始結果通知時の処理
         *
         * @param result  結果
         * @param detail  結果の詳細
         * @param keyInfoId        暗号鍵を一意に特定するID
         */
        @Override
        public void ctl_BleUpdSoftStartTransferResult(DKLib.NOT_RESULT_CODE result, DKLib.NOT_DETAIL_CODE detail, String keyInfoId) {
            AppLogger.log("DKCtlLib","IF | R, CR, ctl_BleUpdSoftStartTransferResult():keyInfoId=" + keyInfoId + ", result=" + result + ", detail=" + detail);
            synchronized (lock) {
                // The start result is accepted both while starting and while that start is being
                // cancelled. In any other state, for example after ctl_AppDestroy reset things, it
                // is dropped without a callback.
                if (state != CtlState.UPD_SOFT_START_TRANSFER && state != CtlState.UPD_SOFT_START_TRANSFER_CANCEL) {
                    return ;
                }

                bleIcUpdate.onStartTransferResult(result, detail, keyInfoId);
            }
        }

        /**
         * ＜概要＞BLE-IC更新ソフトデータ転送結果通知時の処理
         *
         * @param result  結果
         * @param detail  結果の詳細
         * @param keyInfoId        暗号鍵を一意に特定するID
         */
        @Override
        public void ctl_BleUpdSoftTransferResult(DKLib.NOT_RESULT_CODE result, DKLib.NOT_DETAIL_CODE detail, String keyInfoId) {
            AppLogger.log("DKCtlLib","IF | R, CR, ctl_BleUpdSoftTransferResult():keyInfoId=" + keyInfoId + ", result=" + result + ", detail=" + detail);
            synchronized (lock) {
                // As with the start result, this result is passed on only in the transfer state or
                // its cancel state. Anything else is silently discarded.
                if (state != CtlState.UPD_SOFT_TRANSFER && state != CtlState.UPD_SOFT_TRANSFER_CANCEL) {
                    return ;
                }

                bleIcUpdate.onTransferResult(result, detail, keyInfoId);
            }
        }

        /**
         * ＜概要＞車両情報受信通知時の処理
         *
         * @param keyInfoId        暗号鍵を一意に特定するID
         * @param vehicleInfo1     車両情報
         */
        @Override
        public void ctl_VehicleInfo(String keyInfoId, byte[] vehicleInfo1) {
            AppLogger.log("DKCtlLib","IF | R, CR, ctl_VehicleInfo():keyInfoId=" + keyInfoId + ", vehicleInfo=" + BleIcDataUtil.bytesToHex(vehicleInfo1));
            synchronized (lock) {
                // All five controllers are told that vehicle info arrived for this key, but only
                // vehicleInfo receives the raw bytes.
                oprProhibit.onVehicleInfo(keyInfoId);
                vehicleInfo.recvVehicleInfo(keyInfoId, vehicleInfo1);
                customize.recvVehicleInfo(keyInfoId);
                battery.recvVehicleInfo(keyInfoId);
                bleIcVersion.recvVehicleInfo(keyInfoId);
            }
        }

        /**
         * ＜概要＞バイブレーション情報通知結果通知時の処理
         *
         * @param result    結果
         * @param detail    結果の詳細
         * @param keyInfoId 暗号鍵を一意に特定するID
         */
        @Override
        public void ctl_VibrationInfoResult(DKLib.NOT_RESULT_CODE result, DKLib.NOT_DETAIL_CODE detail, String keyInfoId) {
            AppLogger.log("DKCtlLib","IF | R, CR, ctl_VibrationInfoResult():keyInfoId=" + keyInfoId + ", result=" + result + ", detail=" + detail);
            synchronized (lock) {
                // Accepted only while VIBRATION_INFO is the current state. Late or unexpected
                // results are discarded without reaching oprProhibit.
                if (state != CtlState.VIBRATION_INFO) {
                    return ;
                }

                oprProhibit.onVibrationInfoResult(result, detail, keyInfoId);
            }
        }

        /**
         * ＜概要＞車両カスタマイズ結果通知時の処理
         *
         * @param result    結果
         * @param detail    結果の詳細
         * @param keyInfoId 暗号鍵を一意に特定するID
         */
        @Override
        public void ctl_CustomizeResult(DKLib.NOT_RESULT_CODE result, DKLib.NOT_DETAIL_CODE detail, String keyInfoId) {
            AppLogger.log("DKCtlLib","IF | R, CR, ctl_CustomizeResult():keyInfoId=" + keyInfoId + ", result=" + result + ", detail=" + detail);
            synchronized (lock) {
                // The customize result is forwarded only in the CUSTOMIZE state. Results arriving
                // in any other state are dropped.
                if (state != CtlState.CUSTOMIZE) {
                    return ;
                }

                customize.recvCustomizeResult(result, detail, keyInfoId);
            }
        }

        /**
         * ＜概要＞バッテリー低下警告結果通知時の処理
         *
         * @param result    結果
         * @param detail    結果の詳細
         * @param keyInfoId 暗号鍵を一意に特定するID
         */
        @Override
        public void ctl_BatteryLowAlarmResult(DKLib.NOT_RESULT_CODE result, DKLib.NOT_DETAIL_CODE detail, String keyInfoId) {
            AppLogger.log("DKCtlLib","IF | R, CR, ctl_BatteryLowAlarmResult():keyInfoId=" + keyInfoId + ", result=" + result + ", detail=" + detail);
            synchronized (lock) {
                // The battery alarm result is forwarded only in the BATTERY_LOW_ALARM state.
                // Results arriving in any other state are dropped.
                if (state != CtlState.BATTERY_LOW_ALARM) {
                    return ;
                }

                battery.onBatteryLowAlarmResult(result, detail, keyInfoId);
            }
        }

        /**
         * ＜概要＞BLE-ICバージョンチェック結果通知時の処理
         *
         * @param result        結果
         * @param detail        結果の詳細
         * @param keyInfoId     暗号鍵を一意に特定するID
         * @param isUpdate      更新の必要あり：true
         * @param bleIcVersion  BLE-ICバージョン
         */
        @Override
        public void ctl_BleIcVersionCheckResult(DKLib.NOT_RESULT_CODE result, DKLib.NOT_DETAIL_CODE detail, String keyInfoId, boolean isUpdate, byte[] bleIcVersion) {
            AppLogger.log("DKCtlLib","IF | R, CR, ctl_BleIcVersionCheckResult():keyInfoId=" + keyInfoId + ", result=" + result + ", detail=" + detail + ", isUpdate=" + isUpdate + ", bleIcVersion=" + BleIcDataUtil.bytesToHex(bleIcVersion));
            synchronized (lock) {
                // The version check result is dropped unless BLEIC_VERSION_CHECK is the current
                // state.
                if (state != CtlState.BLEIC_VERSION_CHECK) {
                    return ;
                }

                // The qualified name is needed here because the byte[] parameter bleIcVersion
                // shadows the controller field of the same name.
                DKCtlLib.this.bleIcVersion.recvBleIcVersionCheckResult(result, detail, keyInfoId, isUpdate, bleIcVersion);
            }
        }

        /**
         * ＜概要＞バッテリー残量取得要求時の処理
         * ＜説明＞メインスレッドで処理します。
         *
         * @param keyInfoId     暗号鍵を一意に特定するID
         */
        @Override
        public void ctl_GetBatteryRemain(String keyInfoId) {
            AppLogger.log("DKCtlLib","IF | R, CR, ctl_GetBatteryRemain():keyInfoId=" + keyInfoId);
            synchronized (lock) {
                // recvGetBatteryRemain runs later on the main thread, and takes lock there.
                handler.post(() -> dispatchBatteryRemain(keyInfoId));
            }
        }

        // The posted task runs after ctl_GetBatteryRemain has released lock, so it must take lock
        // again itself before touching the battery controller.
        private void dispatchBatteryRemain(String keyInfoId) {
            synchronized (lock) {
                battery.recvGetBatteryRemain(keyInfoId);
            }
        }

        /**
         * ＜概要＞DKデバイス制御パラメータ取得結果通知時の処理
         *
         * @param result                結果
         * @param detail                結果の詳細
         * @param calibrationCorrect    加速度センサ設定補正値
         * @param bleConnectivity       BLEコネクティビティ値
         * @param sensorUse             センサ使用値
         * @param batteryInfo           デバイスバッテリー通知値
         */
        @Override
        public void ctl_GetDeviceParameterResult(DKLib.NOT_RESULT_CODE result, DKLib.NOT_DETAIL_CODE detail, byte calibrationCorrect, byte bleConnectivity, byte sensorUse, byte batteryInfo) {
            AppLogger.log("DKCtlLib","IF | R, CR, ctl_GetDeviceParameterResult():result=" + result + ", detail=" + detail + ", calibrationCorrect=" + calibrationCorrect + ", bleConnectivity=" + bleConnectivity + ", sensorUse=" + sensorUse + ", batteryInfo=" + batteryInfo);
            synchronized (lock) {
                // Device-parameter results are dropped unless GET_DEVICE_PARAMETER is the current
                // state.
                if (state != CtlState.GET_DEVICE_PARAMETER) {
                    return ;
                }

                deviceParameter.onGetDeviceParameterResult(result, detail, calibrationCorrect, bleConnectivity, sensorUse, batteryInfo);
            }
        }
    };

    /**
     * インターフェースをセットします。
     *
     * @param callback        コールバック
     */
    public void setInterface2(@NonNull CtlCallback callback) {
        // Each call replaces the callback, even after initialization. The state changes only on
        // the first move away from NO_INTERFACE, so a later call never resets an initialized
        // controller.
        AppLogger.log("DKCtlLib","IF | R, UI, setInterface()");
        synchronized (lock) {
            this.callback = callback;
            if (state == CtlState.NO_INTERFACE) {
                setCtlState2(CtlState.UNINITIALIZED);
            }
        }
    }

    /**
     * Turns an operation state into the detail code returned with ERROR_INPROCESS. NO_INTERFACE,
     * UNINITIALIZED and IDLE fall through to NONE, which callers read as not busy. VIBRATION_INFO
     * and BATTERY_LOW_ALARM share INPROCESS_DA.
     */
    private DKLib.RES_DETAIL_CODE getCurrentDetail() {
        switch (state) {
            case INITIALIZING        :
                return DKLib.RES_DETAIL_CODE.INPROCESS_INITIALIZING;
            case CUSTOMIZE           :
                return DKLib.RES_DETAIL_CODE.INPROCESS_CUSTOMIZE;
            case BLEIC_VERSION_CHECK :
                return DKLib.RES_DETAIL_CODE.INPROCESS_BLEIC_VERSION_CHECK;
            case UPD_SOFT_START_TRANSFER         :
                return DKLib.RES_DETAIL_CODE.INPROCESS_UPD_SOFT_START_TRANSFER;
            case UPD_SOFT_TRANSFER   :
                return DKLib.RES_DETAIL_CODE.INPROCESS_UPD_SOFT_TRANSFER;
            case UPD_SOFT_START_TRANSFER_CANCEL      :
                return DKLib.RES_DETAIL_CODE.INPROCESS_UPD_SOFT_START_TRANSFER_CANCEL;
            case UPD_SOFT_TRANSFER_CANCEL    :
                return DKLib.RES_DETAIL_CODE.INPROCESS_UPD_SOFT_TRANSFER_CANCEL;
            case GET_DEVICE_PARAMETER:
                return DKLib.RES_DETAIL_CODE.INPROCESS_GET_DEVICE_PARAMETER;
            case VIBRATION_INFO      :
            case BATTERY_LOW_ALARM   :
                return DKLib.RES_DETAIL_CODE.INPROCESS_DA;
        }
        return DKLib.RES_DETAIL_CODE.NONE;
    }

    /**
     * Reports busy only during INITIALIZING. Methods that use it, such as setOpeProhibitTime2,
     * therefore go ahead while another operation like CUSTOMIZE is in flight.
     */
    private DKLib.RES_DETAIL_CODE getInitializingDetail() {
        switch (state) {
            case INITIALIZING        :
                return DKLib.RES_DETAIL_CODE.INPROCESS_INITIALIZING;
        }
        return DKLib.RES_DETAIL_CODE.NONE;
    }

    /**
     * A running version check always takes priority. Otherwise the two active transfer states
     * count as not busy, so cancel can act on them. For example, UPD_SOFT_TRANSFER gives NONE,
     * while CUSTOMIZE gives INPROCESS_CUSTOMIZE and the cancel is refused. The cancel states keep
     * their own detail, so a repeated cancel is refused too.
     */
    private DKLib.RES_DETAIL_CODE getUpdateTransferDetail() {
        DKLib.RES_DETAIL_CODE detail = getCurrentDetail();
        if (bleIcVersion.isChecking()) {
            return DKLib.RES_DETAIL_CODE.INPROCESS_BLEIC_VERSION_CHECK;
        } else {
            switch (detail) {
                case INPROCESS_UPD_SOFT_START_TRANSFER   :
                case INPROCESS_UPD_SOFT_TRANSFER         :
                    return DKLib.RES_DETAIL_CODE.NONE;
            }
        }
        return detail;
    }

    /**
     * Same as getCurrentDetail, except that bleIcVersion.isChecking() forces
     * INPROCESS_BLEIC_VERSION_CHECK even when the state shows no version check.
     */
    private DKLib.RES_DETAIL_CODE getBleIcCheckDetail() {
        DKLib.RES_DETAIL_CODE detail = getCurrentDetail();
        if (bleIcVersion.isChecking()) {
            return DKLib.RES_DETAIL_CODE.INPROCESS_BLEIC_VERSION_CHECK;
        }

        return detail;
    }

    private boolean isNoInterface() {
        return state == CtlState.NO_INTERFACE;
    }

    private boolean isUninitialized() {
        return state == CtlState.UNINITIALIZED;
    }

    /**
     * Same test as isIdle. In initialize2 it runs after getCurrentDetail has already refused the
     * busy states, so only UNINITIALIZED passes on to initialization.
     */
    private boolean isAlreadyInitialized() {
        return state == CtlState.IDLE;
    }

    private boolean isIdle() {
        return state == CtlState.IDLE;
    }

    /**
     * Not synchronized itself. Every caller in this class holds lock when it calls this. The old
     * and new names are logged before the assignment.
     */
    void setCtlState2(CtlState newState) {
        AppLogger.log("DKCtlLib","setCtlState():" + state.getString() + " -> " + newState.getString());
        state = newState;
    }

    /**
     * Runs on the main thread from the task posted by initialize2, which holds lock while it runs.
     */
    private void doInitialize(int updSoftMode, DKLib.Country country) {
        // Protects against a reset between post and run. If ctl_AppDestroy moved the state to
        // UNINITIALIZED in the meantime, nothing is done and no result is reported.
        if(state != CtlState.INITIALIZING) {
            return;
        }

        AppLogger.log("DKCtlLib","IF | S, CR, ctl_GetInstance()");
        dkLib = DKLib.ctl_GetInstance(context);
        // If DKLib cannot be obtained, the state falls back to UNINITIALIZED so initialize2 can be
        // retried. The failure goes out through the callback and the registration log.
        if (dkLib == null) {
            setCtlState2(CtlState.UNINITIALIZED);
            DKLib.NOT_RESULT_CODE result = DKLib.NOT_RESULT_CODE.FAILURE_INITIALIZATION;
            DKLib.NOT_DETAIL_CODE detail = DKLib.NOT_DETAIL_CODE.INITIALIZATION_GET_INSTANCE;
            AppLogger.log("DKCtlLib","IF | S, UI, initializationResult():result=" + result + ", detail=" + detail);
            logRegistration("", "Application Start", "ERROR", "0C", "AA2B");
            callback.initializationResult(result, detail);
            return;
        }

        AppLogger.log("DKCtlLib","IF | S, CR, ctl_SetInterface()");
        // The listener is registered only once a DKLib instance exists. Before this point, DKLib
        // notifications cannot reach this controller.
        dkLib.ctl_SetInterface(listener);

        // The mode and country are stored before the state becomes IDLE, so any request accepted
        // once IDLE already sees the configured country.
        this.updSoftMode = updSoftMode;
        SettingsStore.setCountry(country);
        setCtlState2(CtlState.IDLE);

        DKLib.NOT_RESULT_CODE result = DKLib.NOT_RESULT_CODE.SUCCESS;
        DKLib.NOT_DETAIL_CODE detail = DKLib.NOT_DETAIL_CODE.NONE;
        AppLogger.log("DKCtlLib","IF | S, UI, initializationResult():result=" + result + ", detail=" + detail);
        // Success is reported to the app before the post-initialization work starts. The version
        // check and the device-parameter hook run only after the callback returns, still on the
        // main thread under lock.
        callback.initializationResult(result, detail);

        // The update-check flag on bleIcVersion is set before checkBleIcVersion is called with the
        // stored mode.
        bleIcVersion.setIsUpdCheck();
        bleIcVersion.checkBleIcVersion(updSoftMode);
        deviceParameter.onInitialized();
    }

    private void logDestruction() {
        AppLogger.log("DKCtlLib","destruction()");
    }

    /**
     * Writes the local log line, with the parameters labelled action, partsCode and mainCauseCode,
     * and then calls the static DKLib.ctl_LogRegistration. Because the call is static, it works
     * even while dkLib is null, as on the doInitialize failure path.
     */
    private void writeRegistrationLog(String keyInfoId, String function, String status, String cause, String detail) {
        AppLogger.log("DKCtlLib","IF | S, CR, ctl_LogRegistration():keyInfoId=" + keyInfoId + ", action=" + function + ", status=" + status + ", partsCode=" + cause + ", mainCauseCode=" + detail);
        DKLib.ctl_LogRegistration(keyInfoId, function, status, cause, detail);
    }

    void logRegistration(String keyInfoId, String function, String status, String cause, String detail) {
        writeRegistrationLog(keyInfoId, function, status, cause, detail);
    }

    /**
     * App-side callback held in the callback field. This class calls only initializationResult,
     * from the main thread while lock is held.
     */
    public interface CtlCallback {
        /**
         * 初期化の結果を通知します。
         *
         * @param result 結果コード
         * @param detail 詳細コード
         */
        void initializationResult(DKLib.NOT_RESULT_CODE result, DKLib.NOT_DETAIL_CODE detail);

        /**
         * デバイスパラメータ取得の結果を通知します。
         *
         * @param result             結果
         * @param detail             結果の詳細
         * @param calibrationCorr    加速度センサ設定補正値
         * @param bleConnectivity    BLEコネクティビティ
         * @param sensorUse          センサ使用値
         * @param deviceBatteryInfo  デバイスバッテリー通知値
         */
        void onDeviceParameterResult(DKLib.NOT_RESULT_CODE result,
                                              DKLib.NOT_DETAIL_CODE detail,
                                              byte calibrationCorr,
                                              byte bleConnectivity,
                                              byte sensorUse,
                                              byte deviceBatteryInfo);

        /**
         * BLE-IC更新ソフトデータ転送結果を通知します。
         *
         * @param result     結果
         * @param detail     結果の詳細
         * @param keyInfoId  暗号鍵を一意に特定するID
         */
        void onBleUpdSoftTransferResult(DKLib.NOT_RESULT_CODE result,
                                        DKLib.NOT_DETAIL_CODE detail,
                                        String keyInfoId);

        /**
         * BLE-IC更新ソフト開始可否の確認を通知します。
         *
         * @param result         結果
         * @param detail         結果の詳細
         * @param keyInfoId      暗号鍵を一意に特定するID
         * @param fwUpdStatus    ファームウェア更新状態
         * @return  RES_RESULT_CODE 結果
         */
        DKLib.RES_RESULT_CODE onBleUpdSoftStartCheck(DKLib.NOT_RESULT_CODE result,
                                                     DKLib.NOT_DETAIL_CODE detail,
                                                     String keyInfoId,
                                                     DKLib.FwUpdStatus fwUpdStatus,
                                                     byte[] batteryStatus,
                                                     byte[] networkStatus);

        /**
         * キー時間を通知します。
         *
         * @param keyInfoId  暗号鍵を一意に特定するID
         * @param startTime  開始時刻
         * @param endTime    終了時刻
         */
        void onKeyTimeResult(String keyInfoId, int startTime, int endTime);

        /**
         * バッテリー残量閾値を通知します。
         *
         * @param keyInfoId      暗号鍵を一意に特定するID
         * @param batterryLevel  バッテリー残量閾値
         */
        void onBatteryThresholdResult(String keyInfoId, DKLib.BatteryTh batterryLevel);
    }

    /**
     * 各APIの処理結果
     */
    public class CtlResult{
        /**
         * Package-private, so bleUpdSoftTransferStart2 can rewrite detailCode on a result that
         * came back from a controller before handing it to the app.
         */
        DKLib.RES_RESULT_CODE resultCode; // 結果
        DKLib.RES_DETAIL_CODE detailCode; // 詳細

        CtlResult(DKLib.RES_RESULT_CODE resultCode, DKLib.RES_DETAIL_CODE detailCode){
            this.resultCode = resultCode;
            this.detailCode = detailCode;
        }

        /**
         * 詳細コードの取得
         * @return　詳細コード
         */
        public DKLib.RES_DETAIL_CODE getDetailCode() {
            return detailCode;
        }

        /**
         * 結果コードの取得
         * @return　結果コード
         */
        public DKLib.RES_RESULT_CODE getResultCode() {
            return resultCode;
        }
    }

    /**
     * ＜概要＞操作禁止時間を設定します。
     *
     * @param keyInfoId     暗号鍵を一意に特定するID
     * @param isEnable      有効にする場合true。falseの場合、時刻の範囲チェックは行いません。
     * @param startTimeHour 開始時刻（時）
     * @param startTimeMin  開始時刻（分）
     * @param endTimeHour   終了時刻（時）
     * @param endTimeMin    終了時刻（分）
     * @return CtlResult 結果を返却します。
     */
    public CtlResult setOpeProhibitTime2(String keyInfoId,
                                         boolean isEnable,
                                         int startTimeHour,
                                         int startTimeMin,
                                         int endTimeHour,
                                         int endTimeMin) {
        // Checks run in this order: key installed, time range (only when enabling), interface set,
        // initialized, not initializing. The first failure decides the result and its log code.
        AppLogger.log("DKCtlLib","IF | R, UI, setOpeProhibitTime():keyInfoId=" + keyInfoId + ", enable=" + isEnable + ", startHour=" + startTimeHour + ", startMinute=" + startTimeMin + ", endHour=" + endTimeHour + ", endMinute=" + endTimeMin);
        synchronized (lock) {
            if (!SettingsStore.getKeyNames().contains(keyInfoId)) {
                logRegistration(keyInfoId, "Operation Prohibit Time", "ERROR", "07", "A404");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_PARAMETER, DKLib.RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED);
            }

            // Hours must be 0–23 and minutes 0–59, and start must differ from end. An overnight
            // window such as 22:00–06:00 passes, because only equal times are refused; 08:30–08:30
            // fails. When disabling, any values are passed through unchecked.
            if (isEnable) {
                // 有効化する場合
                if (startTimeHour < 0 || 23 < startTimeHour ||
                    startTimeMin < 0 || 59 < startTimeMin ||
                    endTimeHour < 0 || 23 < endTimeHour ||
                    endTimeMin < 0 || 59 < endTimeMin ||
                    startTimeHour == endTimeHour && startTimeMin == endTimeMin) {
                    logRegistration(keyInfoId, "Operation Prohibit Time", "ERROR", "01", "A407");
                    return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_PARAMETER, DKLib.RES_DETAIL_CODE.PARAMETER_OUT_OF_RANGE);
                }
            }
            if (isNoInterface()) {
                logRegistration(keyInfoId, "Operation Prohibit Time", "ERROR", "01", "A419");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, DKLib.RES_DETAIL_CODE.NONE);
            }

            if (isUninitialized()) {
                logRegistration(keyInfoId, "Operation Prohibit Time", "ERROR", "01", "A41C");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_NOT_INITIALIZED, DKLib.RES_DETAIL_CODE.NONE);
            }

            DKLib.RES_DETAIL_CODE inprocessDetail = getInitializingDetail();
            if (inprocessDetail != DKLib.RES_DETAIL_CODE.NONE) {
                logRegistration(keyInfoId, "Operation Prohibit Time", "ERROR", "01", "A470");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_INPROCESS, inprocessDetail);
            }

            // Success is returned without looking at anything coming back from
            // setOpeProhibitTime3.
            oprProhibit.setOpeProhibitTime3(keyInfoId, isEnable, startTimeHour, startTimeMin, endTimeHour, endTimeMin);
            return new CtlResult(DKLib.RES_RESULT_CODE.SUCCESS, DKLib.RES_DETAIL_CODE.NONE);
        }
    }

    /**
     * ＜概要＞デバイスバッテリー警告を設定します。
     * ＜説明＞デバイスバッテリー通知値が0または3の場合は設定できません。
     *
     * @param keyInfoId        暗号鍵を一意に特定するID
     * @param batteryTh        バッテリー残量閾値
     * @param batteryLowAlarm  バッテリー低下警告
     * @return CtlResult 結果を返却します。
     */
    public CtlResult setSMPBatteryDetect2(String keyInfoId, DKLib.BatteryTh batteryTh, DKLib.BatteryLowAlarm batteryLowAlarm) {
        AppLogger.log("DKCtlLib","IF | R, UI, setSMPBatteryDetect():keyInfoId=" + keyInfoId + ", batteryTh=" + batteryTh + ", batteryLowAlarm=" + batteryLowAlarm);
        synchronized (lock) {
            // The notification setting is read before the key and state checks, but it is tested
            // only after all of them have passed.
            byte batteryInfo = SettingsStore.getDeviceSettings().code4;
            if (!SettingsStore.getKeyNames().contains(keyInfoId)) {
                logRegistration(keyInfoId, "Device Battery Alarm", "ERROR", "07", "A704");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_PARAMETER, DKLib.RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED);
            }

            if (isNoInterface()) {
                logRegistration(keyInfoId, "Device Battery Alarm", "ERROR", "01", "A719");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, DKLib.RES_DETAIL_CODE.NONE);
            }

            if (isUninitialized()) {
                logRegistration(keyInfoId, "Device Battery Alarm", "ERROR", "01", "A71C");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_NOT_INITIALIZED, DKLib.RES_DETAIL_CODE.NONE);
            }

            DKLib.RES_DETAIL_CODE inprocessDetail = getInitializingDetail();
            if (inprocessDetail != DKLib.RES_DETAIL_CODE.NONE) {
                logRegistration(keyInfoId, "Device Battery Alarm", "ERROR", "01", "A770");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_INPROCESS, inprocessDetail);
            }

            // Only the values 0 and 3 block the alarm. For example, a setting of 1, 2 or 4 reaches
            // the battery controller, while 0 returns ERROR_IMPOSSIBLE with
            // IMPOSSIBLE_INFO_NOT_USE.
            if (batteryInfo != 0 && batteryInfo != 3) {
                battery.setSMPBatteryDetect2(keyInfoId, batteryTh, batteryLowAlarm);
                return new CtlResult(DKLib.RES_RESULT_CODE.SUCCESS, DKLib.RES_DETAIL_CODE.NONE);
            }

            logRegistration(keyInfoId, "Device Battery Alarm", "ERROR", "10", "A774");
            return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_IMPOSSIBLE, DKLib.RES_DETAIL_CODE.IMPOSSIBLE_INFO_NOT_USE);
        }
    }

    /**
     * ＜概要＞車両カスタマイズ(加速度センサの補正値)を設定します。
     *
     * @param keyInfoId     暗号鍵を一意に特定するID
     * @param calibration       補正値
     *                          現在の補正値との和が−128～127の範囲外の場合はエラーになります。
     * @return CtlResult  結果コード
     */
    public CtlResult setCalibration2(String keyInfoId, byte calibration) {
        AppLogger.log("DKCtlLib","IF | R, UI, setCalibration():keyInfoId=" + keyInfoId + ", value=" + calibration);
        synchronized (lock) {
            // The stored device calibration serves only the range check below. setCalibration3 is
            // given the requested increment, not the sum.
            byte deviceCalibration = SettingsStore.getDeviceSettings().code1;
            if (!SettingsStore.getKeyNames().contains(keyInfoId)) {
                logRegistration(keyInfoId, "Vehicle Customize", "ERROR", "07", "A504");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_PARAMETER, DKLib.RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED);
            }

            // The two bytes are added as ints, so the sum cannot wrap. A stored 120 plus 10 gives
            // 130 and is refused, while -100 plus -20 gives -120 and is accepted.
            int sum = deviceCalibration + calibration;
            if (sum < -128 || 127 < sum) {
                logRegistration(keyInfoId, "Vehicle Customize", "ERROR", "01", "A507");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_PARAMETER, DKLib.RES_DETAIL_CODE.PARAMETER_OUT_OF_RANGE);
            }
            if (isNoInterface()) {
                logRegistration(keyInfoId, "Vehicle Customize", "ERROR", "01", "A519");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, DKLib.RES_DETAIL_CODE.NONE);
            }

            if (isUninitialized()) {
                logRegistration(keyInfoId, "Vehicle Customize", "ERROR", "01", "A51C");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_NOT_INITIALIZED, DKLib.RES_DETAIL_CODE.NONE);
            }

            DKLib.RES_DETAIL_CODE inprocessDetail = getInitializingDetail();
            if (inprocessDetail != DKLib.RES_DETAIL_CODE.NONE) {
                logRegistration(keyInfoId, "Vehicle Customize", "ERROR", "01", "A570");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_INPROCESS, inprocessDetail);
            }

            customize.setCalibration3(keyInfoId, calibration);
            return new CtlResult(DKLib.RES_RESULT_CODE.SUCCESS, DKLib.RES_DETAIL_CODE.NONE);
        }
    }

    /**
     * ＜概要＞BLE-IC更新ソフトデータを設定します。
     * ＜説明＞バージョンが8バイト、データが1～360448バイトの場合のみ受け付けます。
     *         保存済みのバージョンより古い場合はエラーになります。
     *
     * @param softData  更新ソフトデータ
     * @return CtlResult 結果コード
     */
    public CtlResult setBleUpdSoftData2(@NonNull String softData) {
        AppLogger.log("DKCtlLib","IF | R, UI, setBleUpdSoftData()");
        synchronized (lock) {
            // Version and data are both parsed from the same string. A null from either parser is
            // treated as out of range, under the same log code as a bad length.
            byte[] bleICVer = BleIcDataUtil.parseUpdBleIcVersion(softData);
            byte[] keyData = BleIcDataUtil.parseUpdSoftData(softData);
            if (bleICVer == null || keyData == null) {
                logRegistration("", "BLE-IC Update", "ERROR", "01", "B307");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_PARAMETER, DKLib.RES_DETAIL_CODE.PARAMETER_OUT_OF_RANGE);
            }

            int bleICVerLen = bleICVer.length;
            // Accepted only when the version is exactly 8 bytes and the data is 1 to 360448 bytes
            // long. A 0-byte or a 360449-byte payload is refused.
            if (bleICVerLen != 8 || keyData.length < 1 || keyData.length > 360448) {
                logRegistration("", "BLE-IC Update", "ERROR", "01", "B307");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_PARAMETER, DKLib.RES_DETAIL_CODE.PARAMETER_OUT_OF_RANGE);
            }

            // Used only as an offset, so the comparison below reads index 1 + 5 = 6 of each
            // version array.
            byte downgrade = 0x01;

            // The stored version is looked up by the new version's first byte. If nothing is
            // stored, or the stored array is not 8 bytes, the downgrade check is skipped.
            byte[] oldVer = SettingsStore.getUpdateData(bleICVer[0]);
            // Byte 6 is compared as unsigned. A stored 0x03 against a new 0x02 is refused as
            // older, while equal or higher values pass, so the same version can be stored again.
            if (oldVer != null && oldVer.length == 8 && Byte.toUnsignedInt(oldVer[downgrade + 5]) > Byte.toUnsignedInt(bleICVer[downgrade + 5])) {
                logRegistration("", "BLE-IC Update", "ERROR", "01", "B33C");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_PARAMETER, DKLib.RES_DETAIL_CODE.PARAMETER_SOFT_VERSION_OLD);
            }

            // Parameter problems are reported before state problems. A malformed payload sent
            // before setInterface2 gets ERROR_PARAMETER, not ERROR_NOT_SET_INTERFACE.
            if (isNoInterface()) {
                logRegistration("", "BLE-IC Update", "ERROR", "01", "B319");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, DKLib.RES_DETAIL_CODE.NONE);
            }

            if (isUninitialized()) {
                logRegistration("", "BLE-IC Update", "ERROR", "01", "B31C");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_NOT_INITIALIZED, DKLib.RES_DETAIL_CODE.NONE);
            }

            DKLib.RES_DETAIL_CODE inprocessDetail = getBleIcCheckDetail();
            if (inprocessDetail != DKLib.RES_DETAIL_CODE.NONE) {
                logRegistration("", "BLE-IC Update", "ERROR", "01", "B370");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_INPROCESS, inprocessDetail);
            }

            // ここまで来たら保存する
            SettingsStore.saveSoftData(bleICVer[0], softData);
            // The raw string is saved under the version's first byte, and then the version array
            // is saved. Both happen only after every check has passed, so a refused call leaves
            // the store untouched.
            SettingsStore.saveUpdateData(bleICVer);

            // Each known key is then updated. Keys that are neither paired nor active get an entry
            // added, and every other key is marked as notified.
            for (String knownId : SettingsStore.getKeyNames()) {
                if (!SettingsStore.isPaired(knownId) && !SettingsStore.isActive(knownId)) {
                    SettingsStore.addEntry(knownId);
                } else {
                    SettingsStore.setNotified(knownId, true);
                }
            }

            return new CtlResult(DKLib.RES_RESULT_CODE.SUCCESS, DKLib.RES_DETAIL_CODE.NONE);
        }
    }

    /**
     * ＜概要＞デバイスパラメータを取得します。
     * ＜説明＞結果はコールバックを通して通知されます。国が設定されていない場合はエラーになります。
     *
     * @return CtlResult 結果コード
     */
    public CtlResult getDeviceParameter2() {
        AppLogger.log("DKCtlLib","IF | R, UI, getDeviceParameter()");
        synchronized (lock) {
            // The country is read before the state checks, but a missing country is reported only
            // after the interface, initialization and busy checks have all passed.
            DKLib.Country country = SettingsStore.getDeviceSettings().country;

            if (isNoInterface()) {
                logRegistration("", "Device Parameter", "ERROR", "01", "B119");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, DKLib.RES_DETAIL_CODE.NONE);
            }

            if (isUninitialized()) {
                logRegistration("", "Device Parameter", "ERROR", "01", "B11C");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_NOT_INITIALIZED, DKLib.RES_DETAIL_CODE.NONE);
            }

            // Unlike the setters, this method refuses to run while any operation is in flight,
            // using the full getCurrentDetail mapping rather than only the initializing check.
            DKLib.RES_DETAIL_CODE inprocessDetail = getCurrentDetail();
            if (inprocessDetail != DKLib.RES_DETAIL_CODE.NONE) {
                logRegistration("", "Device Parameter", "ERROR", "01", "B170");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_INPROCESS, inprocessDetail);
            }

            if (country == null) {
                logRegistration("", "Device Parameter", "ERROR", "01", "B11B");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_IMPOSSIBLE, DKLib.RES_DETAIL_CODE.IMPOSSIBLE_SET_COUNTRY);
            }

            // The controller can still refuse. Its result is logged under the same codes used
            // above, then returned unchanged. ERROR_IMPOSSIBLE with a detail other than the three
            // listed is returned without a log.
            CtlResult result = deviceParameter.getDeviceParameter(country);
            if (result.getResultCode() == DKLib.RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE) {
                logRegistration("", "Device Parameter", "ERROR", "01", "B119");
            } else if (result.getResultCode() == DKLib.RES_RESULT_CODE.ERROR_NOT_INITIALIZED) {
                logRegistration("", "Device Parameter", "ERROR", "01", "B11C");
            } else if (result.getResultCode() == DKLib.RES_RESULT_CODE.ERROR_INPROCESS) {
                logRegistration("", "Device Parameter", "ERROR", "01", "B170");
            } else if (result.getResultCode() == DKLib.RES_RESULT_CODE.ERROR_IMPOSSIBLE) {
                if (result.getDetailCode() == DKLib.RES_DETAIL_CODE.IMPOSSIBLE_NETWORK_DISCONNECT) {
                    logRegistration("", "Device Parameter", "ERROR", "01", "B142");
                } else if (result.getDetailCode() == DKLib.RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON) {
                    logRegistration("", "Device Parameter", "ERROR", "01", "B136");
                } else if (result.getDetailCode() == DKLib.RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON) {
                    logRegistration("", "Device Parameter", "ERROR", "01", "B1BF");
                }
            }
            return result;
        }
    }

    /**
     * ＜概要＞BLE-IC更新ソフトデータ転送をキャンセルします。
     * ＜説明＞アイドル状態で呼ばれた場合は状態不一致エラーになります。
     *
     * @return CtlResult 結果コード
     */
    public CtlResult bleUpdSoftTransferCancel2() {
        AppLogger.log("DKCtlLib","IF | R, UI, bleUpdSoftTransferCancel()");
        synchronized (lock) {
            // Order: interface set, initialized, then the transfer-aware busy check, then the idle
            // check.
            if (isNoInterface()) {
                logRegistration("", "BLE-IC Update", "ERROR", "01", "B019");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, DKLib.RES_DETAIL_CODE.NONE);
            }

            if (isUninitialized()) {
                logRegistration("", "BLE-IC Update", "ERROR", "01", "B01C");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_NOT_INITIALIZED, DKLib.RES_DETAIL_CODE.NONE);
            }

            DKLib.RES_DETAIL_CODE inprocessDetail = getUpdateTransferDetail();
            if (inprocessDetail != DKLib.RES_DETAIL_CODE.NONE) {
                logRegistration("", "BLE-IC Update", "ERROR", "01", "B070");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_INPROCESS, inprocessDetail);
            }

            // At this point the state can only be IDLE, UPD_SOFT_START_TRANSFER or
            // UPD_SOFT_TRANSFER, since every other state was refused above. So cancelTransfer is
            // reached only during one of the two transfer states.
            if (isIdle()) {
                logRegistration("", "BLE-IC Update", "ERROR", "01", "B04C");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_STATE_MISMATCH, DKLib.RES_DETAIL_CODE.NONE);
            }

            // The controller's own result is logged under the same code pairs this method uses for
            // its own checks, then returned as is.
            CtlResult result = bleIcUpdate.cancelTransfer();
            if (result.getResultCode() == DKLib.RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE) {
                logRegistration("", "BLE-IC Update", "ERROR", "01", "B019");
            } else if (result.getResultCode() == DKLib.RES_RESULT_CODE.ERROR_NOT_INITIALIZED) {
                logRegistration("", "BLE-IC Update", "ERROR", "01", "B01C");
            } else if (result.getResultCode() == DKLib.RES_RESULT_CODE.ERROR_INPROCESS) {
                logRegistration("", "BLE-IC Update", "ERROR", "01", "B070");
            } else if (result.getResultCode() == DKLib.RES_RESULT_CODE.ERROR_STATE_MISMATCH) {
                logRegistration("", "BLE-IC Update", "ERROR", "01", "B04C");
            }
            return result;
        }
    }

    /**
     * ＜概要＞BLE-IC更新ソフトデータ転送を開始します。
     * ＜説明＞デバイスバッテリー通知値が1または2の場合、バッテリー残量が取得できないか20以下のときは開始できません。
     *
     * @param keyInfoId  暗号鍵を一意に特定するID
     * @return CtlResult 結果コード
     */
    public CtlResult bleUpdSoftTransferStart2(String keyInfoId) {
        AppLogger.log("DKCtlLib","IF | R, UI, bleUpdSoftTransferStart():keyInfoId=" + keyInfoId);
        synchronized (lock) {
            // This is the same device setting that setSMPBatteryDetect2 checks, read before the
            // key check. Here it decides whether a battery-level check is needed.
            byte smpMode = SettingsStore.getDeviceSettings().code4;
            if (!SettingsStore.getKeyNames().contains(keyInfoId)) {
                logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "07", "A804");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_PARAMETER, DKLib.RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED);
            }

            if (isNoInterface()) {
                logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "01", "A819");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, DKLib.RES_DETAIL_CODE.NONE);
            }

            if (isUninitialized()) {
                logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "01", "A81C");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_NOT_INITIALIZED, DKLib.RES_DETAIL_CODE.NONE);
            }

            // Unlike cancel, a start is refused while any operation is in flight, including a
            // transfer already running, or while a version check is running.
            DKLib.RES_DETAIL_CODE inprocessDetail = getBleIcCheckDetail();
            if (inprocessDetail != DKLib.RES_DETAIL_CODE.NONE) {
                logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "01", "A870");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_INPROCESS, inprocessDetail);
            }

            // The key must be in the locked state in SettingsStore, or the update is refused as
            // impossible.
            if (!SettingsStore.isLocked(keyInfoId)) {
                logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "01", "A875");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_IMPOSSIBLE, DKLib.RES_DETAIL_CODE.IMPOSSIBLE_UPD_SOFT_UPD_IMPOSSIBLE);
            }

            // The battery level is checked only when the setting is 1 or 2. A reading of -1 means
            // it could not be obtained. Otherwise 20 (0x14) or less is refused, so a level of 20
            // fails and 21 proceeds.
            if (smpMode == 1 || smpMode == 2) {
                int remain = battery.readBatteryLevel();
                if (remain == -1) {
                    logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "10", "A818");
                    return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_IMPOSSIBLE, DKLib.RES_DETAIL_CODE.IMPOSSIBLE_GET_BATTERY_REMAIN);
                } else if (remain <= 0x14) {
                    logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "01", "A815");
                    return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_IMPOSSIBLE, DKLib.RES_DETAIL_CODE.IMPOSSIBLE_LOW_BATTERY_REMAIN);
                }
            }

            // Each refusal from startTransfer is logged with the code pair for its result and
            // detail, then returned. Result codes not listed here are returned without a log.
            CtlResult res = bleIcUpdate.startTransfer(keyInfoId);
            if (res.getResultCode() == DKLib.RES_RESULT_CODE.ERROR_PARAMETER) {
                if (res.getDetailCode() == DKLib.RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED) {
                    logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "07", "A804");
                } else if (res.getDetailCode() == DKLib.RES_DETAIL_CODE.PARAMETER_OUT_OF_RANGE) {
                    logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "01", "A807");
                }
            } else if (res.getResultCode() == DKLib.RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE) {
                logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "01", "A819");
            } else if (res.getResultCode() == DKLib.RES_RESULT_CODE.ERROR_NOT_INITIALIZED) {
                logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "01", "A81C");
            } else if (res.getResultCode() == DKLib.RES_RESULT_CODE.ERROR_INPROCESS) {
                logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "01", "A870");
                // After logging, INPROCESS_VEHICLE_TRANSFER is rewritten in place, so the app sees
                // INPROCESS_DA for that case.
                if (res.getDetailCode() == DKLib.RES_DETAIL_CODE.INPROCESS_VEHICLE_TRANSFER) {
                    res.detailCode = DKLib.RES_DETAIL_CODE.INPROCESS_DA; // 車両更新ソフト転送中は INPROCESS_DA に変更する。
                }
            } else if (res.getResultCode() == DKLib.RES_RESULT_CODE.ERROR_IMPOSSIBLE) {
                if (res.getDetailCode() == DKLib.RES_DETAIL_CODE.IMPOSSIBLE_MAAS_OWNER) {
                    logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "01", "A822");
                } else if (res.getDetailCode() == DKLib.RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON) {
                    logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "01", "A836");
                } else if (res.getDetailCode() == DKLib.RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON) {
                    logRegistration("", "BLE-IC Update", "ERROR", "01", "A8BF");
                }
            } else if (res.getResultCode() == DKLib.RES_RESULT_CODE.ERROR_BLE_FUNCTION_OFF) {
                logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "01", "A81E");
            } else if (res.getResultCode() == DKLib.RES_RESULT_CODE.ERROR_NOT_REGISTER_VEHICLE) {
                logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "07", "A814");
            } else if (res.getResultCode() == DKLib.RES_RESULT_CODE.ERROR_KEY_STATE) {
                logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "05", "A805");
            } else if (res.getResultCode() == DKLib.RES_RESULT_CODE.ERROR_NOT_CONNECT_VEHICLE) {
                logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "01", "A823");
            } else if (res.getResultCode() == DKLib.RES_RESULT_CODE.ERROR_VEHICLE_CONNECTING) {
                logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "01", "A82A");
            } else if (res.getResultCode() == DKLib.RES_RESULT_CODE.ERROR_OTHER_VEHICLE_CONNECTED) {
                logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "01", "A828");
            } else if (res.getResultCode() == DKLib.RES_RESULT_CODE.ERROR_INTERNAL) {
                logRegistration(keyInfoId, "BLE-IC Update", "ERROR", "03", "A829");
            }

            return res;
        }
    }

    /**
     * ＜概要＞車両制御ライブラリを初期化します。
     * ＜説明＞初期化はメインスレッドで非同期に行われ、結果はinitializationResultで通知されます。
     *
     * @param updSoftMode     更新ソフト種別
     * @param country         設定国
     * @return  initialize 処理の結果
     */
    public CtlResult initialize2(int updSoftMode, @NonNull DKLib.Country country) {
        AppLogger.log("DKCtlLib","IF | R, UI, initialize():updSoft=" + updSoftMode + ", country=" + country);
        synchronized (lock) {
            // Order: interface set, nothing in flight (including INITIALIZING), not already IDLE.
            // Only UNINITIALIZED reaches the state change below.
            if (isNoInterface()) {
                logRegistration("", "Application Start", "ERROR", "01", "A319");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, DKLib.RES_DETAIL_CODE.NONE);
            }

            DKLib.RES_DETAIL_CODE inprocessDetail = getCurrentDetail();
            if (inprocessDetail != DKLib.RES_DETAIL_CODE.NONE) {
                logRegistration("", "Application Start", "ERROR", "01", "A370");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_INPROCESS, inprocessDetail);
            }

            if (isAlreadyInitialized()) {
                logRegistration("", "Application Start", "ERROR", "01", "A31A");
                return new CtlResult(DKLib.RES_RESULT_CODE.ERROR_ALREADY_INITIALIZED, DKLib.RES_DETAIL_CODE.NONE);
            }

            // The state changes before the task is posted. A second initialize2 call arriving
            // before the task runs is therefore refused with INPROCESS_INITIALIZING.
            setCtlState2(CtlState.INITIALIZING);
            // The task takes lock itself because it runs later on the main looper, after this
            // method has released lock. If initialize2 is called on the main thread, the task
            // cannot start until this call returns.
            handler.post(() -> {
                synchronized (lock) {
                    doInitialize(updSoftMode, country);
                }
            });

            // Success here only means initialization was queued. The real outcome, success or
            // FAILURE_INITIALIZATION, arrives later through callback.initializationResult.
            return new CtlResult(DKLib.RES_RESULT_CODE.SUCCESS, DKLib.RES_DETAIL_CODE.NONE);
        }
    }

}
