package jp.co.brivovik.dklib;
import android.content.Intent;
import android.os.Handler;

import androidx.annotation.NonNull;
import com.dramevik.selrotia.api.ServiceKeyType;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * クラス名：DKLib
 *
 * <p>機能概要：DKライブラリ初期化、終了処理、車両アクセス、車両情報取得、鍵情報取得, ロギング設定, ローテーション, 各種鍵情報設定, 各種車両情報設定</p>
 * <p>遷移方法：なし</p>
 */

public class DKLib {

    /**
     * ロック用バックグランド通信、フォアグランド処理が重ならないようにロック用オブジェクト
     */
    static Object lockObj = new Object();

    /**
     * ハンドラ
     */
    private Handler handler;
    /**
     * アプリインターフェース
     */
    DKLibInterface dKLibInterface;
    /**
     * DAライブラリ制御
     */
    DALibControl daLibControl;
    /**
     * ライブラリの状態保持
     */
    CtlState ctlState;
    /**
     * デバイスID
     */
    String saveDeviceId;
    /**
     * アプリが終了したか
     */
    boolean isAppDestroy = false;
    /**
     * 車両処理クラス
     */
    DKVehicleCom dKVehicleCom;
    /**
     * ホールド処理リスト
     */
    ArrayList<HoldProcess> holdProcessList;
    /**
     * ダブル認証の権限リスト
     */
    ArrayList<DoubleAuthenticationInfo> doubleAuthenticationInfoList;
    /**
     * ダブル認証権限の管理クラス
     */
    class DoubleAuthenticationInfo {
        /** 鍵識別子 */
        String keyInfoId;
        /** ダブル認証可否 */
        boolean isDoubleAuthEnable;

        /**
         * コンストラクタ
         *
         * @aco.traceable
         * @param keyInfoId 鍵識別子
         */
        DoubleAuthenticationInfo(String keyInfoId) {
            // A new entry starts with double authentication enabled, so only an explicit change
            // turns it off.
            this.keyInfoId = keyInfoId;
            this.isDoubleAuthEnable = true;
        }
    }

    /**
     * 保留している処理
     */
    enum HoldProcess {
        /**
         * 鍵リスト同期中
         */
        SYNC_LIST_KEY_INFO
    }

    /**
     * ログ送信間隔設定時の日単位の曜日設定、NONEはログ送信しない
     */
    public enum DayOfWeek {
        /** 送信無効 */
        NONE("NONE"),
        /** 毎日 */
        EVERY_DAY("EVERY_DAY"),
        /** 毎週月曜日 */
        EVERY_MONDAY("EVERY_MONDAY"),
        /** 毎週火曜日 */
        EVERY_TUESDAY("EVERY_TUESDAY"),
        /** 毎週水曜日 */
        EVERY_WEDNESDAY("EVERY_WEDNESDAY"),
        /** 毎週木曜日 */
        EVERY_THURSDAY("EVERY_THURSDAY"),
        /** 毎週金曜日 */
        EVERY_FRIDAY("EVERY_FRIDAY"),
        /** 毎週土曜日 */
        EVERY_SATURDAY("EVERY_SATURDAY"),
        /** 毎週日曜日 */
        EVERY_SUNDAY("EVERY_SUNDAY");

        /** enum表記に対応する文字列 */
        private final String text;

        /**
         * コンストラクタ
         *
         * @aco.traceable
         * @param text enum表記に対応する文字列
         */
        DayOfWeek(String text) {
            // Each text equals the constant's name. NONE turns log sending off.
            this.text = text;
        }

        /**
         * enumの値を文字列として取得する
         *
         * @aco.traceable
         * @return enumに対応する文字列
         */
        public String getString(){
            return text;
        }
    }

    /**
     * 実行結果クラス
     *
     * <p>実行結果を保持する。</p>
     */
    public class Result {
        /** 実行結果コード */
        RES_RESULT_CODE result;
        /** 実行結果詳細 */
        RES_DETAIL_CODE detail;

        /**
         * コンストラクタ
         *
         * @aco.traceable
         * @param result 実行結果コード
         * @param detail 実行結果詳細
         */
        Result(RES_RESULT_CODE result, RES_DETAIL_CODE detail) {
            this.result = result;
            this.detail = detail;
        }

        /**
         * 詳細コードを取得する
         *
         * @aco.traceable
         * @return 詳細コード
         */
        public RES_DETAIL_CODE detail() {
            return detail;
        }

        /**
         * 実行結果コードを取得する
         *
         * @aco.traceable
         * @return 実行結果コード
         */
        public RES_RESULT_CODE result() {
            return result;
        }
    }

    /**
     * デバイスID情報取得実行結果クラス
     *
     * <p>デバイスID情報取得実行結果を保持する。</p>
     */
    public class Result_DeviceId {
        /** 実行結果コード */
        RES_RESULT_CODE result;
        /** 詳細コード */
        RES_DETAIL_CODE detail;
        /** デバイスID */
        String deviceId;

        /**
         * コンストラクタ
         *
         * @aco.traceable
         * @param result 実行結果コード
         * @param detail 詳細コード
         * @param deviceId デバイスID
         */
        Result_DeviceId(RES_RESULT_CODE result, RES_DETAIL_CODE detail, String deviceId) {
            this.result = result;
            this.detail = detail;
            this.deviceId = deviceId;
        }

        /**
         * 詳細コードを取得する
         *
         * @aco.traceable
         * @return 詳細コード
         */
        public RES_DETAIL_CODE detail() {
            return detail;
        }

        /**
         * デバイスIDを取得する
         *
         * @aco.traceable
         * @return デバイスID
         */
        public String deviceId() {
            return deviceId;
        }

        /**
         * 実行結果コードを取得する
         *
         * @aco.traceable
         * @return 実行結果コード
         */
        public RES_RESULT_CODE result() {
            return result;
        }
    }

    /**
     * マイ鍵親情報取得実行結果クラス
     *
     * <p>マイ鍵親情報取得実行結果を保持する。</p>
     */
    public class Result_MyKeyInfo {
        /** 実行結果コード */
        RES_RESULT_CODE result;
        /** 詳細コード */
        RES_DETAIL_CODE detail;
        /** マイ鍵親情報 */
        MyKeyInfo myKeyInfo;

        /**
         * コンストラクタ
         *
         * @aco.traceable
         * @param result 実行結果コード
         * @param detail 詳細コード
         * @param myKeyInfo マイ鍵親情報
         */
        Result_MyKeyInfo(RES_RESULT_CODE result, RES_DETAIL_CODE detail, MyKeyInfo myKeyInfo) {
            this.result = result;
            this.detail = detail;
            this.myKeyInfo = myKeyInfo;
        }

        /**
         * 詳細コードを取得する
         *
         * @aco.traceable
         * @return 詳細コード
         */
        public RES_DETAIL_CODE detail() {
            return detail;
        }

        /**
         * マイ鍵親情報を取得する
         *
         * @aco.traceable
         * @return マイ鍵親情報
         */
        public MyKeyInfo myKeyInfo() {
            return myKeyInfo;
        }

        /**
         * 実行結果コードを取得する
         *
         * @aco.traceable
         * @return 実行結果コード
         */
        public RES_RESULT_CODE result() {
            return result;
        }
    }

    /**
     * マイ鍵子情報取得実行結果クラス
     *
     * <p>マイ鍵子情報取得実行結果を保持する。</p>
     */
    public class Result_MyKeyInfoChild {
        /** 実行結果コード */
        RES_RESULT_CODE result;
        /** 詳細コード */
        RES_DETAIL_CODE detail;
        /** マイ鍵子情報 */
        MyKeyInfoChild myKeyInfoChild;

        /**
         * コンストラクタ
         *
         * @aco.traceable
         * @param result 実行結果コード
         * @param detail 詳細コード
         * @param myKeyInfoChild マイ鍵子情報
         */
        Result_MyKeyInfoChild(RES_RESULT_CODE result, RES_DETAIL_CODE detail, MyKeyInfoChild myKeyInfoChild) {
            this.result = result;
            this.detail = detail;
            this.myKeyInfoChild = myKeyInfoChild;
        }

        /**
         * 詳細コードを取得する
         *
         * @aco.traceable
         * @return 詳細コード
         */
        public RES_DETAIL_CODE detail() {
            return detail;
        }

        /**
         * マイ鍵子情報を取得する
         *
         * @aco.traceable
         * @return マイ鍵子情報
         */
        public MyKeyInfoChild myKeyInfoChild() {
            return myKeyInfoChild;
        }

        /**
         * 実行結果コードを取得する
         *
         * @aco.traceable
         * @return 実行結果コード
         */
        public RES_RESULT_CODE result() {
            return result;
        }
    }

    /**
     * バージョン情報取得実行結果クラス
     *
     * <p>バージョン情報取得実行結果を保持する。</p>
     */
    public class Result_VersionInfo {
        /** 実行結果コード */
        RES_RESULT_CODE result;
        /** 詳細コード */
        RES_DETAIL_CODE detail;
        /** バージョン情報 */
        String versionInfo;

        /**
         * コンストラクタ
         *
         * @aco.traceable
         * @param result 実行結果コード
         * @param detail 詳細コード
         * @param versionInfo バージョン情報
         */
        Result_VersionInfo(RES_RESULT_CODE result, RES_DETAIL_CODE detail, String versionInfo) {
            this.result = result;
            this.detail = detail;
            this.versionInfo = versionInfo;
        }

        /**
         * 詳細コードを取得する
         *
         * @aco.traceable
         * @return 詳細コード
         */
        public RES_DETAIL_CODE detail() {
            return detail;
        }

        /**
         * バージョン情報を取得する
         *
         * @aco.traceable
         * @return バージョン情報
         */
        public String versionInfo() {
            return versionInfo;
        }

        /**
         * 実行結果コードを取得する
         *
         * @aco.traceable
         * @return 実行結果コード
         */
        public RES_RESULT_CODE result() {
            return result;
        }
    }

    /**
     * デバイスID情報取得
     *
     * <p>デバイスIDの情報を取得する。</p>
     * <p>制限：処理中の実行不可</p>
     * <p>制限：初期化前の実行不可</p>
     *
     * @aco.traceable
     * @return デバイスID情報を返す。{@link DKLib.Result_DeviceId}を参照。
     */
    public Result_DeviceId getDeviceId() {
        DebugLog.out("DKLib", "getDeviceId():Called");
        // Every public entry point takes this same lock, so checking the state and changing it
        // happen as one step, and foreground calls cannot interleave with each other.
        synchronized (lockObj) {
            DebugLog.out("DKLib", "getDeviceId():Start processing");

            // インターフェースが設定されていない場合
            if (checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "5519", "01");
                return new Result_DeviceId(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE, "");
            }

            // 未初期化の場合
            if (checkResErrorNotInitialized()) {
                DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "551C", "01");
                return new Result_DeviceId(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE, "");
            }

            // 処理中の場合
            RES_DETAIL_CODE resDetailCode = checkResErrorInprocessNormal();
            if (resDetailCode != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "5570", "01");
                return new Result_DeviceId(RES_RESULT_CODE.ERROR_INPROCESS, resDetailCode, "");
            }

            // 開発者モードON時の場合
            if (checkErrorDeveloperModeOn()) {
                DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "5536", "01");
                return new Result_DeviceId(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON, "");
            }

            // USBデバッグモード有効時の場合
            if (checkErrorDebugModeOn()) {
                DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "55BF", "01");
                return new Result_DeviceId(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON, "");
            }

            // The value 2000 is the wait limit handed to the DA library. When it runs out, the
            // call comes back as TIMEOUT rather than blocking while the lock is held.
            Common.Result_DeviceId result_deviceId = daLibControl.getDeviceId(2000);
            if (result_deviceId.result == Common.DA_RESULT_CODE.SUCCESS) {
                return new Result_DeviceId(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE, result_deviceId.deviceId);
            } else if (result_deviceId.result == Common.DA_RESULT_CODE.TIMEOUT) {
                DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "5506", "89");
                return new Result_DeviceId(RES_RESULT_CODE.ERROR_GET_DEVICE_ID, RES_DETAIL_CODE.GET_DEVICE_ID_TIMEOUT, "");
            } else if(result_deviceId.result == Common.DA_RESULT_CODE.FAILURE) {
                DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "556E", "08");
                return new Result_DeviceId(RES_RESULT_CODE.ERROR_GET_DEVICE_ID, RES_DETAIL_CODE.GET_DEVICE_ID_FAILURE, "");
            }
            // This is reached only when the DA result is neither SUCCESS, TIMEOUT nor FAILURE.
            // Such a result is reported as the exception detail.
            DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "5569", "08");
            return new Result_DeviceId(RES_RESULT_CODE.ERROR_GET_DEVICE_ID, RES_DETAIL_CODE.GET_DEVICE_ID_EXCEPTION, "");
        }
    }

    /**
     * 指定鍵のダブル認証可否を取得する。
     *
     * <p>指定鍵のダブル認証可否を取得する。</p>
     *
     * @aco.traceable
     * @param keyInfoId 鍵識別子
     * @return true: ダブル認証可能, false: ダブル認証不可
     */
    boolean getDoubleAuthenticationInfo(String keyInfoId) {
        // The search is linear and the first entry with an equal keyInfoId wins, so a later
        // duplicate is never consulted. The keyInfoId argument must not be null, because equals is
        // called on it.
        for (DoubleAuthenticationInfo doubleAuthenticationInfo: doubleAuthenticationInfoList) {
            if (keyInfoId.equals(doubleAuthenticationInfo.keyInfoId)) {
                return doubleAuthenticationInfo.isDoubleAuthEnable;
            }
        }
        // An unregistered key counts as "double authentication not allowed". Callers cannot tell
        // it apart from an entry set to false.
        return false;
    }
    /**
     * 鍵親情報取得
     *
     * <p>指定したKeyIdを持つ鍵の鍵親情報を取得する。</p>
     * <p>制限：処理中の実行不可</p>
     * <p>制限：初期化前の実行不可</p>
     *
     * @aco.traceable
     * @param globalId 鍵識別子
     * @return KeyIdを持つ鍵の鍵親情報を返す。
     */
    public Result_MyKeyInfo getKeyInfo(String globalId) {
        DebugLog.out("DKLib", "getKeyInfo():Called keyInfoId=" + globalId);
        synchronized (lockObj) {
            DebugLog.out("DKLib", "getKeyInfo():Start processing");

            // マイ鍵親情報を取得
            KeyManagement.MyKeyInfoInside myKeyInfoInside = KeyManagement.getInsideKey(globalId);
            if (myKeyInfoInside != null) {
                String diagKeyInfoNo = myKeyInfoInside.keyInfo.Ki83Q();
                String diagKeyType = Common.keyKind2DiagKeyType(myKeyInfoInside.keyKind);

                // インターフェースが設定されていない場合
                if (checkResErrorNotSetInterface()) {
                    DKLogRegstration.addLogRegistration(diagKeyInfoNo, globalId, diagKeyType, "Key Information", "ERROR", "CUSTOM", "6319", "01");
                    return new Result_MyKeyInfo(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE, null);
                }

                // 未初期化の場合
                if (checkResErrorNotInitialized()) {
                    DKLogRegstration.addLogRegistration(diagKeyInfoNo, globalId, diagKeyType, "Key Information", "ERROR", "CUSTOM", "631C", "01");
                    return new Result_MyKeyInfo(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE, null);
                }

                // 処理中の場合
                RES_DETAIL_CODE resDetailCode = checkResErrorInprocessNoNotify();
                if (resDetailCode != RES_DETAIL_CODE.NONE) {
                    DKLogRegstration.addLogRegistration(diagKeyInfoNo, globalId, diagKeyType, "Key Information", "ERROR", "CUSTOM", "6370", "01");
                    return new Result_MyKeyInfo(RES_RESULT_CODE.ERROR_INPROCESS, resDetailCode, null);
                }

                // The caller receives the converted form produced by cnvKey, not the internal
                // record.
                return new Result_MyKeyInfo(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE, myKeyInfoInside.cnvKey());
            } else {
                // The key number and key type are empty here because they can only be read from a
                // found key. Only globalId goes into the log.
                DKLogRegstration.addLogRegistration("", globalId, "", "Key Information", "ERROR", "CUSTOM", "6304", "01");
                return new Result_MyKeyInfo(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED, null);
            }
        }
    }

    /**
     * 鍵子情報取得
     *
     * <p>指定したKeyIdを持つ鍵の鍵子情報を取得する。</p>
     * <p>制限：処理中の実行不可</p>
     * <p>制限：初期化前の実行不可</p>
     *
     * @aco.traceable
     * @param globalId 鍵識別子
     * @return KeyIdを持つ鍵の鍵子情報を返す。
     */
    public Result_MyKeyInfoChild getKeyInfoChild(String globalId) {
        DebugLog.out("DKLib", "getKeyInfoChild():Called keyInfoId=" + globalId);
        synchronized (lockObj) {
            DebugLog.out("DKLib", "getKeyInfoChild():Start processing");

            // マイ鍵子情報を取得
            KeyManagement.MyKeyInfoInsideChild myKeyInfoInside = KeyManagement.getInsideKeyChild(globalId);
            if (myKeyInfoInside != null) {
                String diagKeyInfoNo = myKeyInfoInside.keyInfo.Ki83Q();
                ServiceKeyType keyCode = myKeyInfoInside.keyInfo.JVmFz();
                String diagKeyType;
                // Only OWNER and MAAS_OWNER keep their own label. Every other ServiceKeyType,
                // including any added later, is logged as "LUK".
                if (keyCode == ServiceKeyType.OWNER) {
                    diagKeyType = "OWNER";
                } else if (keyCode == ServiceKeyType.MAAS_OWNER) {
                    diagKeyType = "MAAS_OWNER";
                } else {
                    diagKeyType = "LUK";
                }

                // インターフェースが設定されていない場合
                if (checkResErrorNotSetInterface()) {
                    DKLogRegstration.addLogRegistration(diagKeyInfoNo, globalId, diagKeyType, "Key Information", "ERROR", "CUSTOM", "6419", "01");
                    return new Result_MyKeyInfoChild(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE, null);
                }

                // 未初期化の場合
                if (checkResErrorNotInitialized()) {
                    DKLogRegstration.addLogRegistration(diagKeyInfoNo, globalId, diagKeyType, "Key Information", "ERROR", "CUSTOM", "641C", "01");
                    return new Result_MyKeyInfoChild(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE, null);
                }

                // 処理中の場合
                RES_DETAIL_CODE resDetailCode = checkResErrorInprocessNoNotify();
                if (resDetailCode != RES_DETAIL_CODE.NONE) {
                    DKLogRegstration.addLogRegistration(diagKeyInfoNo, globalId, diagKeyType, "Key Information", "ERROR", "CUSTOM", "6470", "01");
                    return new Result_MyKeyInfoChild(RES_RESULT_CODE.ERROR_INPROCESS, resDetailCode, null);
                }

                return new Result_MyKeyInfoChild(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE, myKeyInfoInside.cnvKey());
            } else {
                DKLogRegstration.addLogRegistration("", globalId, "", "Key Information", "ERROR", "CUSTOM", "6404", "01");
                return new Result_MyKeyInfoChild(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED, null);
            }
        }
    }

    /**
     * バージョン情報取得
     *
     * <p>バージョン情報を取得する。</p>
     * <p>制限：初期化前の実行可能</p>
     * <p>制限：処理中の実行可能</p>
     *
     * @aco.traceable
     * @return バージョン情報を返す。{@link DKLib.Result_VersionInfo}を参照。
     */
    public Result_VersionInfo getVersionInfo() {
        DebugLog.out("DKLib", "getVersionInfo():Called");
        synchronized (lockObj) {
            DebugLog.out("DKLib", "getVersionInfo():Start processing");

            // There is no interface, initialization or busy check here, so this succeeds in any
            // state. It takes the lock only so it runs in turn with other calls.
            return new Result_VersionInfo(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE, "8.22");

        }
    }

    /**
     * 処理保留
     *
     * <p>処理保留リストに処理を追加する。</p>
     *
     * @aco.traceable
     * @param holdProcess 保留処理
     */
    void holdProcess(HoldProcess holdProcess) {
        DebugLog.out("DKLib", "holdProcess():process="+holdProcess);
        // Each kind of held process is kept at most once. Holding it again while it is still
        // pending does nothing.
        if (!holdProcessList.contains(holdProcess)) {
            holdProcessList.add(holdProcess);
        }
    }

    /**
     * DALibControlの初期化結果を処理する
     *
     * <p>DALibControlのInitializeの処理結果をもとに、ライブラリの状態を設定する</p>
     *
     * @aco.traceable
     * @param result 初期化結果
     * @param detail 初期化詳細
     */
    void initDALibControlResult(final NOT_RESULT_CODE result, final NOT_DETAIL_CODE detail ){
        DebugLog.out("DKLib", "initDALibControlResult():call result="+result+", detail="+detail);
        boolean notifyResult;

        // On success the state moves to IDLE before anything else. The device-ID read, the
        // services and the app callback below all run against an initialized library.
        if (result == NOT_RESULT_CODE.SUCCESS) {
            // ライブラリ状態遷移
            setCtlState(CtlState.IDLE);

            // デバイスIDの取得
            Common.Result_DeviceId result_deviceId = daLibControl.getDeviceId(2000);
            // saveDeviceId changes only on a successful read. A timeout or failure leaves the
            // previous value, which may be null on a first start.
            if (result_deviceId.result == Common.DA_RESULT_CODE.SUCCESS) {
                saveDeviceId = result_deviceId.deviceId;
                DebugLog.out("DKLib", "initDALibControlResult():saveDeviceId=" + saveDeviceId);
            }

            // ログ送信設定
            DKSettings.getLogTransferTime();

            notifyResult = DKSettings.getUserNotification();
            // Exactly one of the two receiver services is started, depending on the stored
            // user-notification setting.
            if (notifyResult) {
                // 通知ログを有効にする
                startBeaconReceiverService();
            } else {
                // 通知ログを無効にする
                startBlankReceiverService();
            }
            // ログ送信判定タイマ開始
            logSendCheckTimerStart(60 * 1000);
        } else {
            // A failed initialization drops back to UNINITIALIZED. The next initialize() call then
            // runs the mode checks again.
            setCtlState(CtlState.UNINITIALIZED);
        }
        // アプリにDKライブラリの初期化結果を返却
        dKLibInterface.initializationResult(result, detail);

        // afterInitializeSuccess is posted rather than called. It runs only after
        // initializationResult has returned to the app, and on the handler's thread.
        if (result == NOT_RESULT_CODE.SUCCESS) {
            // 初期化完了後の処理を実行
            handler.post(() -> afterInitializeSuccess());
        }
    }

    /**
     * 初期化処理
     *
     * <p>DKライブラリを初期化する。</p>
     * <p>制限：初期化前の実行可能</p>
     * <p>制限：処理中の実行不可</p>
     *
     * @aco.traceable
     * @param intent アプリの環境定義
     * @param config 初期化設定値（DKライブラリ、車両接続ライブラリ）
     * @return 関数の呼び出し結果。{@link DKLib.Result}を参照。
     */
    public Result initialize(@NonNull Intent intent, @NonNull InitializationConfig config) {

        DebugLog.out("DKLib", "initialize() start: isAppDestroy=" + isAppDestroy);
        synchronized (lockObj) {
            // 初期化開始を設定
            dKVehicleCom.setStartInitialize();

            DebugLog.out("DKLib", "initialize() Start processing");

            // インターフェースが設定されていない場合
            if (checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "5419", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }

            // 処理中の場合
            RES_DETAIL_CODE resDetailCode = checkResErrorInprocessNormal();
            if (resDetailCode != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "5470", "01");
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, resDetailCode);
            }

            // BLEの再接続が必要な場合は再接続する
            DebugLog.out("DKLib", "initialize(): DKLib.isReconnectBle= " + dKVehicleCom.isReconnectBle());
            // A pending BLE reconnect runs before the already-initialized and mode checks. It
            // happens even if one of those checks then rejects the call.
            if (dKVehicleCom.isReconnectBle()) {
                DebugLog.out("DKLib", "initialize(): reConnectBle called");
                reConnectBle();
            }

            // 初期化
            if (!isAppDestroy) {
                if (checkResErrorAlreadyInitialized()) {
                    DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "541A", "01");
                    return new Result(RES_RESULT_CODE.ERROR_ALREADY_INITIALIZED, RES_DETAIL_CODE.NONE);
                }

                // 開発者モードON時の場合
                if (checkErrorDeveloperModeOn()) {
                    DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "5436", "01");
                    return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
                }

                // USBデバッグモード有効時の場合
                if (checkErrorDebugModeOn()) {
                    DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "54BF", "01");
                    return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
                }

                // ログ送信スケジュールが未設定で、ログ送信が有効な設定内容の場合
                Calendar logTime = DKSettings.getLogTransferSchedule();
                DKSettings.LogTransferSetting settings = DKSettings.getLogTransferTime();
                // A log-send date is scheduled only when none is stored yet and sending is not
                // turned off with DayOfWeek.NONE. An existing schedule is left untouched.
                if(logTime == null && settings.dayOfWeek != DayOfWeek.NONE) {
                    logTransferSetDate();
                }

                // 状態を初期化中に変更
                setCtlState(CtlState.INITIALIZING);

                // ライブラリを起動
                handler.post(() -> startDALibInitialize(config, intent));

            } else {
                DebugLog.out("DKLib", "initialize():ctlState=" + ctlState);
                boolean isNeedLog = false;
                // 未初期化状態からの再初期化の場合はモードチェックを行う
                if (ctlState == CtlState.UNINITIALIZED) {
                    isNeedLog = true;
                    // 開発者モードON時の場合
                    if (checkErrorDeveloperModeOn()) {
                        DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "5436", "01");
                        return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
                    }

                    // USBデバッグモード有効時の場合
                    if (checkErrorDebugModeOn()) {
                        DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "54BF", "01");
                        return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
                    }
                }

                // 状態を初期化中に変更
                setCtlState(CtlState.INITIALIZING);
                // ライブラリを再起動
                final boolean isNeedLogEx = isNeedLog;
                handler.post(() -> restartDALibInitialize(intent, isNeedLogEx, config));
            }
        }
        // SUCCESS here means only that the request was accepted and posted. The real outcome
        // reaches the app later through initializationResult.
        return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
    }

    /**
     * 鍵交換キャンセル
     *
     * <p>鍵交換を中断する。</p>
     * <p>制限：初期化前の実行不可</p>
     * <p>制限：処理中の実行不可</p>
     * <p>制限：鍵交換処理中以外の実行不可</p>
     * <p>制限：DAライブラリの開発者モードがONの場合、実行不可</p>
     * <p>制限：DAライブラリのUSB Debugモードがtrueの場合、実行不可</p>
     *
     * @aco.traceable
     * @return 関数の呼び出し結果。{@link DKLib.Result}を参照。
     */
    public DKLib.Result keyRotationCancel() {
        DebugLog.out("DKLib", "keyRotationCancel():Called");
        synchronized (lockObj) {
            DebugLog.out("DKLib", "keyRotationCancel():Start processing");

            // インターフェースが設定されていない場合
            if (checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration("", "", "", "Key Exchange Cancel", "ERROR", "CUSTOM", "5B19", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
            }

            // 未初期化の場合
            if (checkResErrorNotInitialized()) {
                DKLogRegstration.addLogRegistration("", "", "", "Key Exchange Cancel", "ERROR", "CUSTOM", "5B1C", "01");
                return new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
            }

            // 処理中の場合
            RES_DETAIL_CODE resDetailCode = checkResErrorInprocessCancel(CtlState.KEY_ROTATION);
            if (resDetailCode != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration("", "", "", "Key Exchange Cancel", "ERROR", "CUSTOM", "5B70", "01");
                return new Result(RES_RESULT_CODE.ERROR_INPROCESS, resDetailCode);
            }

            // 状態不一致の場合
            if (checkResErrorStateMismatch()) {
                DKLogRegstration.addLogRegistration("", "", "", "Key Exchange Cancel", "ERROR", "CUSTOM", "5B26", "01");
                return new Result(RES_RESULT_CODE.ERROR_STATE_MISMATCH, RES_DETAIL_CODE.NONE);
            }

            // 開発者モードON時の場合
            if (checkErrorDeveloperModeOn()) {
                DKLogRegstration.addLogRegistration("", "", "", "Key Exchange Cancel", "ERROR", "CUSTOM", "5B36", "01");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
            }

            // USBデバッグモード有効時の場合
            if (checkErrorDebugModeOn()) {
                DKLogRegstration.addLogRegistration("", "", "", "Key Exchange Cancel", "ERROR", "CUSTOM", "5BBF", "01");
                return new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
            }

            // ライブラリ状態管理
            setCtlState(CtlState.KEY_ROTATION_CANCEL);

            // 鍵交換キャンセルを実行
            handler.post(() -> executeKeyRotationCancel());

            // SUCCESS means the cancel was queued on the handler, not that the rotation has
            // already stopped.
            return new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
        }
    }
}
