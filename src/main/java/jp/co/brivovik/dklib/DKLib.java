package jp.co.brivovik.dklib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashMap;

public class DKLib {
    // BLE動作ステート
    enum BleState {
        /**
         * Each text equals its constant name, so getString() returns the same value as name().
         */
        ON("ON"),                         // スキャン開始可能状態
        INPROCESS_OFF("INPROCESS_OFF"),   // BLEオフ処理中状態
        OFF("OFF"),                       // スキャン開始不可状態(オフの時)
        INPROCESS_ON("INPROCESS_ON")      // BLEオン処理中状態
        ;
        private final String text;
        BleState(String text) {
            this.text = text;
        }
        public String getString() {
            return text;
        }
    }

    // 待避後処理
    enum HoldProcess {
        SYNC_LIST_KEY_INFO,  // 鍵一覧取得
    }

    // ログ送信ステータス
    enum LogSendState {
        /**
         * Each text equals its constant name, so getString() returns the same value as name().
         */
        IDLE("IDLE"), // アイドル状態
        LOG_SENDING("LOG_SENDING"); // ログ送信中
        private final String text;

        LogSendState(String text) {
            this.text = text;
        }
        public String getString() {
            return text;
        }
    }

    /**
     * This is an inner class, so each instance holds a reference to its enclosing DKLib.
     */
    class DisconnectReqData {
        String fobid;
        byte deviceIndex;
        DisconnectReqData(String fobid, byte deviceIndex) {
            this.fobid = fobid;
            this.deviceIndex = deviceIndex;
        }
    }

    /**
     * This is an inner class, so each instance holds a reference to its enclosing DKLib.
     */
    class DoubleAuthenticationInfo {
        String keyInfoId;
        boolean isDoubleAuthEnable;
        DoubleAuthenticationInfo(String keyInfoId) {
            this.keyInfoId = keyInfoId;
            // A new entry starts with double authentication enabled; the caller must clear the
            // flag to disable it.
            this.isDoubleAuthEnable = true;
        }
    }

    // DKVehicleCom.DKVehicleComInterface
    private DKVehicleCom.DKVehicleComInterface dKVehicleComInterface;
    // DKLibInterface
    DKLibInterface dKLibInterface;
    CtlDKLibInterface ctlDkLibInterface;

    // シングルトンのインスタンス
    private static DKLib DKLibINSTANCE;
    // シングルトンにするため、排他処理用にロック用オブジェクトを定義する。
    static Object lockObj = new Object();
    // Context
    Context context;
    // 他スレッドのコントローラと共有する鍵データ保持クラス
    KeyManagement keyManagement;

    // 個々の車両データ（IDごとに保持しておく）
    private HashMap<String, VehicleInfoCtl> vehicleInfoCtlTbl = new HashMap<String, VehicleInfoCtl>();
    // ステートマシン
    CtlState ctlState;
    BleState bleState;
    LogSendState logSendState;
    ArrayList<HoldProcess> holdProcessList;
    ArrayList<DoubleAuthenticationInfo> doubleAuthenticationInfoList;
    // このアプリケーションの「すべての」動作を完全に終了させる場合だけtrueとする
    boolean isAppDestroy = false;
    // Interface制御
    private DALibControl.ConfigurePullModeInterface configurePullModeInterface;
    DKVehicleCom dKVehicleCom;
    DALibControl daLibControl;
    // 各種コントローラ
    private DownloadKeyCtl downloadKeyCtl;
    private RegisterVehicleCtl registerVehicleCtl;
    private KeyRotationCtl keyRotationCtl;
    private DeactivateKeyCtl deactivateKeyCtl;
    private RemoteControlCtl remoteControlCtl;
    private SyncKeyCtl syncKeyCtl;
    private DeleteForcedAllKeysCtl deleteForcedAllKeysCtl;
    private SyncListKeyInfoCtl syncListKeyInfoCtl;
    private DateTimeCtl dateTimeCtl;
    private CollateCtl collateCtl;
    private CustomizeCtl customizeCtl;
    private BleIcVersionCheckCtl bleIcVersionCheckCtl;
    private BleUpdSoftTransferCtl bleUpdSoftTransferCtl;
    private GetBatteryRemainCtl getBatteryRemainCtl;
    private GetDeviceParameterCtl getDeviceParameterCtl;
    private VibrationInfoCtl vibrationInfoCtl;
    private BatteryLowAlarmCtl batteryLowAlarmCtl;

    private Handler handler;

    // ノーティフィケーション受信Intent
    Intent notifyIntent;
    // 最上位画面のホームボタン押下時Receiver
    private HomeButtonReceive m_HomeButtonReceive;
    // 鍵情報通知を受信するReceiver
    private final BroadcastReceiver keyInfoNotification;
    private Intent beaconReceiverServiceIntent;
    private Intent blankReceiverServiceIntent;
    // 最上位画面のホームボタン押下時Receiver
    private class HomeButtonReceive extends BroadcastReceiver {
        @Override public void onReceive(Context context, Intent intent) {
            DebugLog.out("DKLib", "HomeButtonReceive().onReceive():start");
            // 動作中の処理に応じて通知する
            switch (ctlState) {
                // Only vehicle registration reacts to the home button; every other state ignores
                // it.
                case REGISTER_VEHICLE:
                    registerVehicleCtl.rcvUIApplicationWillResignActive();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runnables posted to these handlers run on the main thread, whichever thread posts them.
     */
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    // BLE接続停止
    private final Handler stopServiceHandler = new Handler(Looper.getMainLooper());
    // BLE接続再開
    private final Handler startServiceHandler = new Handler(Looper.getMainLooper());
    /**
     * These final fields have no initializer, so every constructor must assign them exactly once.
     */
    private final int WAITING_START_BLESRV;
    private final int WAITING_STOP_BLESERVICE;
    private final Runnable stopServiceTimer;
    String saveDeviceId;    // 自鍵
    String deactivateKeyDiagKeyInfoId;  // 車両管理ダイアログ

    // ログ送信にタイムアウトを設けて処理を終わらせる
    private final Runnable logSendCheckTimeout;

    // 7000失敗のログを集計する
    int err7000LogAddCounter;
    // 自動接続か手動接続のフラグ
    String activatingKeyInfoId; // 自動接続時に接続対象の鍵情報IDを記録しておく
    String activatingConnectInfo; // 自動接続か手動接続かを保持しておく

    // 切断要求の送信データ
    private ArrayList<DisconnectReqData> disconnectReqDataTbl;
    /**
     * This is the position in disconnectReqDataTbl of the next request to send.
     */
    private int disconnectReqDataSendIndex;
    /**
     * This final field has no initializer, so every constructor must assign it exactly once.
     */
    private final int WAITING_SEND_BLEDATA;
    private Handler disconnectReqDataSendHandler;
    private final Runnable getBleDisconnectReqSend;
    private final Runnable bleDisconnectReqSend;

    // 再接続要求の送信データ
    private ArrayList<DisconnectReqData> reconnectReqDataTbl;
    /**
     * This is the position in reconnectReqDataTbl of the next request to send.
     */
    private int reconnectReqDataSendIndex;
    private Handler reconnectReqDataSendHandler;
    private final Runnable getBleReconnectReqSend;

}
