/*
 * Wraps a device agent service object for the key library and reports to the DKLib that owns it.
 * initialSelroTia builds an initialisation config from DKLib.InitializationConfig, creates the
 * agent on a single-thread executor, stores it in selroTia and reports the outcome back to the
 * DKLib. The other operations call through that field. The asynchronous operations register a
 * request ID in reqIDList, run the agent call through an RxJava observable delivered on the main
 * thread, and often arm a main-thread timer; whichever handler removes the ID first reports, and a
 * later one finding it gone is dropped. The synchronous operations submit the agent call to a
 * thread pool, wait at most a timer in milliseconds, and fold the outcome into a Common result
 * object, while per-keyInfoId counting locks mark a key's agent state as in process during calls
 * that name it.
 */
package jp.co.brivovik.dklib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.dramevik.selrotia.config.PullConfig;
import com.dramevik.selrotia.init.AcsApplicationData;
import com.dramevik.selrotia.init.AcsData;
import com.dramevik.selrotia.init.AcsServerData;
import com.dramevik.selrotia.init.CtpPushProviderData;
import com.dramevik.selrotia.init.SelroTiaInitialisationData;
import com.dramevik.selrotia.init.FcmPushProviderData;
import com.dramevik.selrotia.transaction.model.TransactionLog;
import com.dramevik.selrotia.transaction.model.TransactionType;
import com.dramevik.selrotia.transaction.model.LogEventStatus;
import com.dramevik.selrotia.KeyType;

import selrotia.BackendService;
import selrotia.SelroTia;
import selrotia.SelroTiaError;
import selrotia.SelroTiaResponse;
import selrotia.InitListener;

import keyless.DeviceParameter;
import keyless.KeyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Package-private. It keeps a reference to the DKLib passed in at construction and calls back into
 * it only from initialSelroTia.
 */
class DALibControl {
    /**
     * Receives initialisation results: initialSelroTia calls initDALibControlResult on every
     * outcome it reports, and advStartChk only after a success.
     */
    private DKLib dKLibControl;
    /**
     * Stays null until the InitListener's onSuccess assigns it. While it is null, executeData,
     * getDeviceId, sendLogTransactions and signData return their default FAILURE result, and the
     * asynchronous methods fail inside their try blocks.
     */
    private BackendService selroTia = null;                // Device Agent instance
    /**
     * Used only by initialSelroTia. Being single-threaded keeps initialisation attempts in
     * order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();   // 初期化用スレッド
    /**
     * Passed to SelroTia.create when the agent is built.
     */
    private Context context;
    /**
     * Set just before the initialisation task is queued, and cleared by onError, onSuccess or the
     * task's exception handler. While it is true, further initialSelroTia calls return without
     * reporting anything. It is volatile so that a clear made on another thread is seen by later
     * callers.
     */
    private volatile boolean initInProgress = false;   // 初期化実行中フラグ

    /**
     * Bound to the main looper, so timeout Runnables run on the main thread, which is the same
     * thread the RxJava handlers observe on. Timeouts and responses therefore check and remove
     * reqIDList entries one after another, never at the same time.
     */
    private final Handler timerHandler = new Handler(Looper.getMainLooper()); // タイマーハンドラ

    // keyInfoIdごとの排他ロック情報
    private class LockCtl {
        /**
         * Number of lock() calls for this keyInfoId not yet matched by unlock(). It starts at 1
         * for the call that creates the entry, and the entry is removed when it drops to 0.
         */
        int counter = 1;
        /**
         * Monitor that executeData and signData hold while waiting on the agent. Calls sharing a
         * keyInfoId therefore run one at a time, while different IDs use different monitors.
         */
        final Object lockObj = new Object();        // LockObject
    }

    /**
     * IDs of asynchronous requests not yet settled. Whichever handler removes an ID delivers the
     * callback (response, error, timeout or start-up exception). Removal goes through indexOf
     * because remove(int) would treat the ID as a list position rather than a value.
     */
    private List<Integer> reqIDList = new ArrayList<Integer>();
    /**
     * Last request ID handed out. Each asynchronous method adds one and wraps from
     * Integer.MAX_VALUE to 0, so the first ID issued is 1.
     */
    private int totalReqID = 0;
    /**
     * Guards lockCtlTbl and the counter fields of the LockCtl objects inside it.
     */
    private final Object lockCtlObj = new Object();
    /**
     * Maps a keyInfoId to its live LockCtl. An entry exists only while at least one lock() call
     * for that ID is unmatched, so every caller between lock and unlock for an ID shares one
     * object.
     */
    private HashMap<String, LockCtl> lockCtlTbl = new HashMap();

    /*
     * Constructor
     */
    DALibControl(@NonNull Context context, @NonNull DKLib classDKLib){
        dKLibControl = classDKLib;
        this.context = context;
        // Only stores references. The agent itself is created later by initialSelroTia.
        DebugLog.out("DALibControl","DALibControl start");
    }

    /**
     * Wraps a blocking agent call. When subscribed, fromCallable runs the call on an IO scheduler
     * thread and delivers the response, or any exception it throws, on the Android main thread.
     * Nothing runs before subscribe, and every subscription invokes the Callable again.
     */
    private <T> Observable<SelroTiaResponse<T>> createObservable(Callable<SelroTiaResponse<T>> call) {
        return Observable.fromCallable(call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     *  Device Agent 初期化情報を設定します。
     *
     *  初期化情報をプッシュモジュール種別毎に設定し、Device Agent 初期化用インスタンスを返します。
     *  引数は初期化情報を設定したDKLib.InitializationConfig構造体を指定します。
     *
     * @param classInitConfig DA初期化設定
     *
     *  @return Device Agent 初期化情報<br>
     *          異常時：戻り値 = null
     *
     *  @see DKLib.InitializationConfig
     */
    private SelroTiaInitialisationData getConfig(DKLib.InitializationConfig classInitConfig) {
        // Stays null when pushProvider_name is neither FCM nor CTP. initialSelroTia treats null
        // as an initialisation failure.
        SelroTiaInitialisationData config = null;

        // The enum is compared with ==, which is an identity test. The FCM branch passes the FCM
        // account name to the push provider; the CTP branch builds the same URLs and ACS data with
        // a CtpPushProviderData that has no fields set.
        if (classInitConfig.pushProvider_name == DKLib.PushProviderName.FCM) {
            // FCMの場合
            config = SelroTiaInitialisationData.builder()
                    .backendUrl(classInitConfig.backendUrl)                         // Backend Server URL文字列
                    .analyticsUrl(classInitConfig.analyticsUrl)                     // Analytics Server URL文字列
                    .notificationServerUrl(classInitConfig.notificationServerUrl)   // Notification(FCM) Server URL文字列
                    .cmmsUrl(classInitConfig.cmmsUrl)                               // CMMS Server URL文字列
                    .pushProvider(FcmPushProviderData.builder()                     // Push Provider Type
                            .fcmAccountName(classInitConfig.pushProvider_accountName)    // PushProviderDataを設定
                            .build())
                    .acs(AcsData.builder()                                          // ACS Data Initialization

                            .application(AcsApplicationData.builder()               // ACS Applicationを設定
                                    .appId(classInitConfig.acs_application_appId)   // App ID文字列
                                    .certHash(classInitConfig.acs_application_certHash)   // Cert Hash文字列
                                    .packageName(classInitConfig.acs_application_packageName)   // Package名文字列
                                    .cloudProjectNumber(classInitConfig.acs_application_cloudProjectNumber)   // Cloud Project Number文字列
                                    .build())
                            .server(AcsServerData.builder()                         // ACS Serverを設定
                                    .wspUrl(classInitConfig.acs_server_wspUrl)      // WSS URL文字列
                                    .build()).build())
                    .build();
            // Logs the whole built config through its toString, including the URLs and ACS
            // application values.
            DebugLog.out("DALibControl","getConfig():FCM config = " + config.toString());
        } else if (classInitConfig.pushProvider_name ==  DKLib.PushProviderName.CTP) {
            // CTPの場合
            config = SelroTiaInitialisationData.builder()
                    .backendUrl(classInitConfig.backendUrl)                         // Backend Server URL文字列
                    .analyticsUrl(classInitConfig.analyticsUrl)                     // Analytics Server URL文字列
                    .notificationServerUrl(classInitConfig.notificationServerUrl)   // Notification Server URL文字列
                    .cmmsUrl(classInitConfig.cmmsUrl)                               // CMMS Server URL文字列
                    .pushProvider(CtpPushProviderData.builder().build())    // Push Provider Type
                    .acs(AcsData.builder()                                          // ACS Data Initialization
                            .application(AcsApplicationData.builder()               // ACS Applicationを設定
                                    .appId(classInitConfig.acs_application_appId)   // App ID文字列
                                    .certHash(classInitConfig.acs_application_certHash)   // Cert Hash文字列
                                    .packageName(classInitConfig.acs_application_packageName)   // Package名文字列
                                    .cloudProjectNumber(classInitConfig.acs_application_cloudProjectNumber)   // Cloud Project Number文字列
                                    .build())
                            .server(AcsServerData.builder().wspUrl(classInitConfig.acs_server_wspUrl).build()) // WSS URL文字列
                            .build())
                    .build();
            DebugLog.out("DALibControl","getConfig():CTP config = " + config.toString());
        }
        return config;
    }

    /**
     *  Device Agent IDアクセス,Keyアクセスの排他ロック
     *  @param keyInfoId Key InfoID
     *  @return LockCtl 排他ロック情報
     * */
    private LockCtl lock(String keyInfoId){
        LockCtl lc;

        // Gets or creates the entry under lockCtlObj. Example: a first call for "k1" creates
        // counter 1, and a second call before any unlock raises it to 2, so two unlock calls are
        // needed before the entry goes. The state is set to INPROCESS_DA on every call, not only
        // the first. Callers synchronize on the returned lockObj themselves.
        synchronized(lockCtlObj){
            lc = lockCtlTbl.get(keyInfoId);
            if(null==lc){
                lc = new LockCtl();
                lockCtlTbl.put(keyInfoId,lc);
            }
            else{
                lc.counter++;
            }
            KeyManagement.setDAState(keyInfoId, DKLib.DAState.INPROCESS_DA);
        }

        return lc;
    }

    /**
     *  Device Agent アクセスの排他ロック解除
     *  @param keyInfoId Key InfoID
     *  @return なし
     * */
    private void unlock(String keyInfoId){
        LockCtl lc;

        // Decrements under the same monitor as lock(). At 0 the entry is dropped and the key's
        // state returns to IDLE. A keyInfoId with no entry is ignored, so an extra unlock cannot
        // drive the count negative.
        synchronized(lockCtlObj){
            lc = lockCtlTbl.get(keyInfoId);
            if(null!=lc){
                lc.counter--;
                if(lc.counter==0){
                    lockCtlTbl.remove(keyInfoId);
                    KeyManagement.setDAState(keyInfoId, DKLib.DAState.IDLE);
                }
            }
        }
    }

    /**
     *  Device AgentのPullモード設定
     */
    interface ConfigurePullModeInterface {
        /**
         * Only failure is reported, always as -1, for both a timeout and an exception. A
         * successful configurePull produces no callback.
         */
        void onFailure(int errorCode);
    }

    /**
     *  Device AgentのPullモード設定
     *  @param installationIntervalSeconds ステータス取得処理の初回時間間隔
     *  @param deactivationIntervalSeconds ステータス取得処理の間隔
     *  @param periodicOn ステータス取得処理の有、無
     *  @param periodicIntervalMinutes  ステータス取得処理の間隔
     *  @param configurePullModeInterface 実行結果のコールバック
     *  @param timer タイマー値(ms)
     * */
    void configurePullMode(int installationIntervalSeconds, int deactivationIntervalSeconds, boolean periodicOn, int periodicIntervalMinutes, ConfigurePullModeInterface configurePullModeInterface, int timer) {
        DebugLog.out("DALibControl","configurePullMode():start installationIntervalSeconds=" + installationIntervalSeconds + ", deactivationIntervalSeconds=" + deactivationIntervalSeconds + ", periodicOn=" + periodicOn + ", periodicIntervalMinutes=" + periodicIntervalMinutes + ", timer=" + timer);

        // タイムアウト処理を登録して実行
        AtomicBoolean failureReported = new AtomicBoolean(false);
        // failureReported arbitrates between the timer and the worker's catch block: whichever
        // wins compareAndSet reports, and the other stays silent. Example: with timer 5000 and
        // configurePull throwing after 6 s, the timer has already reported -1 and the catch
        // block's compareAndSet fails.
        Runnable configurePullModeTimeout = new Runnable() {
            @Override
            public void run() {
                // タイムアウト時は 負の値を返す
                if (failureReported.compareAndSet(false, true)) {
                    // Runs on the main thread through timerHandler, unlike the catch-block report,
                    // which runs on the worker thread.
                    configurePullModeInterface.onFailure(-1);
                }
            }
        };
        // Armed before the worker starts. A configurePull that takes longer than timer ms is
        // reported as a failure even if it finishes later. removeCallbacks after success cancels
        // only a timer that has not fired yet.
        timerHandler.postDelayed(configurePullModeTimeout, timer);

        // A plain thread runs configurePull synchronously. Building PullConfig is inside the try
        // as well, so a builder exception also ends in onFailure(-1).
        new Thread(() -> {
            try {
                PullConfig config = PullConfig.builder()
                        .installationIntervalSeconds(installationIntervalSeconds)
                        .deactivationIntervalSeconds( deactivationIntervalSeconds)
                        .periodicIntervalMinutes( periodicIntervalMinutes)
                        .periodicOn(periodicOn).build();
                // With selroTia still null this throws a NullPointerException inside the try,
                // which reaches onFailure(-1) on the worker thread. The timeout instead calls
                // onFailure on the main thread.
                selroTia.configurePull(config);

                // タイムアウトタイマ削除
                timerHandler.removeCallbacks(configurePullModeTimeout);
            } catch (Exception e) {
                DebugLog.out("DALibControl", "configurePullMode():Exception(Exception=" + e.toString() + ")");
                // タイムアウトタイマ削除
                timerHandler.removeCallbacks(configurePullModeTimeout);
                // 例外発生時は-1を返す
                if (failureReported.compareAndSet(false, true)) {
                    configurePullModeInterface.onFailure(-1);
                }
            }
        }).start();
    }

    /**
     *  Keyを無効化します
     */
    interface DeactivateKeyInterface {
        /**
         * There is no timeout callback here. The result comes only from the agent response, its
         * error, or an exception while subscribing.
         */
        void onFailure(int errorCode);
        void onSuccess(KeyInfo keyInfo);
    }

    /**
     *  Keyを無効化します
     *  @param deactivateKeyInterface 実行結果のコールバック
     *  @param keyInfoId Key InfoID
     * */
    void deactivateKey(String keyInfoId, DeactivateKeyInterface deactivateKeyInterface){
        DebugLog.out("DALibControl","deactivateKey():start keyInfoId="+keyInfoId);
        // Request ID allocation, repeated in each asynchronous method: read totalReqID, add one,
        // wrap to 0 at Integer.MAX_VALUE, and store it back. Example: after 2147483647 the next ID
        // is 0, and after 41 it is 42.
        int nextReqId = totalReqID;

        // リクエストID更新
        if (nextReqId==Integer.MAX_VALUE){
            nextReqId=0;
        } else {
            nextReqId++;
        }
        totalReqID=nextReqId;
        int reqId = nextReqId;

        DebugLog.out("DALibControl","deactivateKey():reqID="+reqId);
        // Registered before the worker starts, so the response or error handler finds it when it
        // arrives.
        reqIDList.add(reqId);

        // keyInfoIdごとに排他ロック
        LockCtl lc = lock(keyInfoId);
        // lock() has already marked the key INPROCESS_DA. The monitor covers only creating and
        // starting the worker thread. The lock count is released by whichever handler later
        // removes reqId.
        synchronized(lc.lockObj){
            new Thread(() -> {
                try {
                    // subscribe returns at once, because the call runs on an IO thread and the
                    // handlers on the main thread. The worker thread only sets up the chain.
                    createObservable(() -> selroTia.getVehicleApi().deactivateKey(keyInfoId))
                            .subscribe(response -> {
                                DebugLog.out("DALibControl", "deactivateKey():response Receive reqID=" + reqId);
                                // A missing ID means the request was already settled, so the reply
                                // is dropped without a second unlock.
                                if (!reqIDList.contains(reqId)){
                                    DebugLog.out("DALibControl","deactivateKey():response Discard");
                                    return;
                                }
                                reqIDList.remove(reqIDList.indexOf(reqId));

                                //keyInfoIdごとに排他ロック解除
                                unlock(keyInfoId);

                                // unlock runs before the callback. When onSuccess or onFailure
                                // runs, the key is already back to IDLE unless another lock() for
                                // it is still unmatched.
                                if (response.hasError()) {
                                    int errorCode = response.getError().getCode();
                                    DebugLog.out("DALibControl", "deactivateKey():failure errorCode=" + errorCode);
                                    // Passes the agent's own error code, which differs from the -1
                                    // used for thrown errors.
                                    deactivateKeyInterface.onFailure(errorCode);
                                } else {
                                    KeyInfo keyInfo = response.getValue();
                                    DebugLog.out("DALibControl", "deactivateKey():success keyInfo=" + keyInfo.toString());
                                    deactivateKeyInterface.onSuccess(keyInfo);
                                }
                            }, throwable -> {
                                DebugLog.out("DALibControl", "deactivateKey():Exception(Exception=" + throwable.toString() + ")");
                                // Mirrors the response path but always reports -1, since a thrown
                                // error carries no agent error code.
                                if (!reqIDList.contains(reqId)){
                                    return;
                                }
                                reqIDList.remove(reqIDList.indexOf(reqId));
                                //keyInfoIdごとに排他ロック解除
                                unlock(keyInfoId);
                                deactivateKeyInterface.onFailure(-1);
                            });
                } catch (Exception e) {
                    DebugLog.out("DALibControl", "deactivateKey():Exception(Exception=" + e.toString() + ")");
                    // 失敗の場合は 負の値を返す
                    reqIDList.remove(reqIDList.indexOf(reqId));
                    //keyInfoIdごとに排他ロック解除
                    unlock(keyInfoId);
                    deactivateKeyInterface.onFailure(-1);
                }
            }).start();
        }
    }

    /**
     *  キーコードの登録を行います。
     */
    interface EnrolKeyInterface {
        void onSuccess(KeyInfo keyInfo);
        void onFailure(int errorCode);
    }

    /**
     * キーコードの登録を行います。
     *  @param keyTokenValue  キー登録用トークン値
     *  @param enrolKeyInterface 実行結果のコールバック
     */
    void enrolKey(String keyTokenValue, EnrolKeyInterface enrolKeyInterface) {
        // Same request-ID pattern as deactivateKey, but no key lock is taken and no timer is
        // armed. The request is settled only by the agent response, its error, or an exception
        // while subscribing.
        DebugLog.out("DALibControl","enrolKey():start");

        int nextReqId = totalReqID;
        // リクエストID更新
        if (nextReqId==Integer.MAX_VALUE){
            nextReqId=0;
        } else {
            nextReqId++;
        }
        totalReqID=nextReqId;
        int reqId = nextReqId;

        DebugLog.out("DALibControl","enrolKey():reqID="+reqId);
        reqIDList.add(reqId);

        new Thread(() -> {
            try {
                // The response handler drops replies whose reqId is gone, reports the agent's
                // error code on failure, or hands the enrolled KeyInfo to onSuccess.
                createObservable(() -> selroTia.getVehicleApi().enrolKey(keyTokenValue))
                        .subscribe(response -> {
                            DebugLog.out("DALibControl", "enrolKey():response Receive reqID=" + reqId);
                            if (!reqIDList.contains(reqId)){
                                DebugLog.out("DALibControl","enrolKey():response Discard");
                                return;
                            }
                            reqIDList.remove(reqIDList.indexOf(reqId));

                            if (response.hasError()) {
                                int errorCode = response.getError().getCode();
                                DebugLog.out("DALibControl", "enrolKey():failure errorCode=" + errorCode);
                                // エラー情報返却
                                enrolKeyInterface.onFailure(errorCode);
                            } else {
                                KeyInfo keyInfo = response.getValue();
                                DebugLog.out("DALibControl", "enrolKey():success keyInfo=" + keyInfo.toString());
                                enrolKeyInterface.onSuccess(keyInfo);
                            }
                        }, throwable -> {
                            DebugLog.out("DALibControl", "enrolKey():Exception(Exception=" + throwable.toString() + ")");
                            if (!reqIDList.contains(reqId)){
                                return;
                            }
                            reqIDList.remove(reqIDList.indexOf(reqId));
                            // A thrown error becomes -1 only if this request is still registered.
                            // Otherwise it is logged and ignored.
                            enrolKeyInterface.onFailure(-1);
                        });
            } catch (Exception e) {
                DebugLog.out("DALibControl", "enrolKey():Exception(Exception=" + e.toString() + ")");
                // 負の値をレスポンスする.
                reqIDList.remove(reqIDList.indexOf(reqId));
                // The start-up exception path removes the ID and reports -1. No lock or timer
                // needs releasing here.
                enrolKeyInterface.onFailure(-1);
            }
        }).start();
    }

    /**
     *  キーローテーションによるキーコード登録を行います。
     */
    interface EnrolKeyRotationInterface {
        /**
         * onSuccess receives the whole list the agent returns for the rotation token, not a single
         * KeyInfo.
         */
        void onSuccess(List<KeyInfo> keyInfos);
        void onFailure(int errorCode);
    }

    /**
     *  キーローテーションによるキーコード登録を行います。
     *  @param rotationTokenValue キーローテーション用トークン値
     *  @param enrolKeyRotationInterface 実行結果のコールバック
     */
    void  enrolKeyRotation(String rotationTokenValue, EnrolKeyRotationInterface enrolKeyRotationInterface) {
        DebugLog.out("DALibControl","enrolKeyRotation():start");

        // Follows enrolKey step for step, calling enrolKeyRotation instead and passing a list on
        // success.
        int nextReqId = totalReqID;
        // リクエストID更新
        if (nextReqId==Integer.MAX_VALUE){
            nextReqId=0;
        } else {
            nextReqId++;
        }
        totalReqID=nextReqId;
        int reqId = nextReqId;

        DebugLog.out("DALibControl","enrolKeyRotation():reqID="+reqId);
        reqIDList.add(reqId);

        new Thread(() -> {
            try {
                createObservable(() -> selroTia.getVehicleApi().enrolKeyRotation(rotationTokenValue))
                        .subscribe(response -> {
                            DebugLog.out("DALibControl", "enrolKeyRotation():response Receive reqID=" + reqId);
                            if (!reqIDList.contains(reqId)){
                                DebugLog.out("DALibControl","enrolKeyRotation():response Discard");
                                return;
                            }
                            reqIDList.remove(reqIDList.indexOf(reqId));

                            if (response.hasError()) {
                                int errorCode = response.getError().getCode();
                                DebugLog.out("DALibControl", "enrolKeyRotation():failure errorCode=" + errorCode);
                                // エラー情報返却
                                enrolKeyRotationInterface.onFailure(errorCode);
                            } else {
                                // The list is logged through toString and handed on as returned.
                                List<KeyInfo> keyInfos = response.getValue();
                                DebugLog.out("DALibControl", "enrolKeyRotation():success keyInfos=" + keyInfos.toString());
                                enrolKeyRotationInterface.onSuccess(keyInfos);
                            }
                        }, throwable -> {
                            DebugLog.out("DALibControl", "enrolKeyRotation():Exception(Exception=" + throwable.toString() + ")");
                            if (!reqIDList.contains(reqId)){
                                return;
                            }
                            reqIDList.remove(reqIDList.indexOf(reqId));
                            // As in enrolKey, errors are reported as -1 only while the ID is still
                            // registered.
                            enrolKeyRotationInterface.onFailure(-1);
                        });
            } catch (Exception e) {
                DebugLog.out("DALibControl", "enrolKeyRotation():Exception(Exception=" + e.toString() + ")");
                // 失敗の場合は 負の値を返す
                reqIDList.remove(reqIDList.indexOf(reqId));
                enrolKeyRotationInterface.onFailure(-1);
            }
        }).start();
    }

    /**
     *  データをDevice Agentで変換します（CNV変換）
     *  @param data 変換対象データ
     *  @param timer タイマー値(ms)
     *  @param keyInfoId Key InfoID
     *
     *  @return 変換結果
     *          異常発生
     *          Result_CnvData.result = FAILURE, EXCEPTION or TIMEOUT<br>
     *          正常終了：
     *          Result_CnvData.result = SUCCESS<br>
     *                             参照プロパティ「cnvData」
     */
    Common.Result_CnvData executeData(byte[] data, int timer, String keyInfoId){
        DebugLog.out("DALibControl","executeData():start data="+Common.hexDump(data)+", timer="+timer+", keyInfoId="+keyInfoId);
        // Starts as FAILURE with error code 0 and null data, which is what the caller gets while
        // the agent is not initialised. Each later path overwrites the result field.
        Common.Result_CnvData result = new Common.Result_CnvData(Common.DA_RESULT_CODE.FAILURE, 0, null);

        //Device Agent Instanceオブジェクトが存在するか？
        if(null==selroTia){
            DebugLog.out("DALibControl","executeData():selroTia is null !");
            return result;
        }

        // keyInfoIdごとに排他ロック
        LockCtl lc = lock(keyInfoId);
        // Holding lc.lockObj for the whole wait serialises encryptPayload calls for one keyInfoId.
        // A second caller for the same ID blocks here until the first returns, which can take up
        // to the first caller's timer.
        synchronized(lc.lockObj){
            // Callの実行
            ExecutorService executor = Executors.newCachedThreadPool();
            try {
                DebugLog.out("DALibControl","executeData():selroTia.executeData() Call");
                //1. Callableの作成
                Callable<SelroTiaResponse<byte[]>> call = () -> selroTia.encryptPayload(data);

                //2. Callableの実行
                Future<SelroTiaResponse<byte[]>> future = executor.submit(call);
                try {
                    // Example: with timer 3000 and encryptPayload taking 4 s, the result becomes
                    // TIMEOUT with cnvData still null. An exception inside the Callable arrives as
                    // ExecutionException and becomes EXCEPTION.
                    SelroTiaResponse<byte[]> response = future.get(timer, TimeUnit.MILLISECONDS);

                    //　成功した場合、応答データを返す
                    if (response.hasError()) {
                        int errorCode = response.getError().getCode();
                        DebugLog.out("DALibControl", "executeData():result errorCode=" + errorCode);
                        // errorCode is filled with the agent's code only on this path. Every other
                        // failure leaves it 0.
                        result.result = Common.DA_RESULT_CODE.FAILURE;
                        result.errorCode = errorCode;
                    } else {
                        result.result = Common.DA_RESULT_CODE.SUCCESS;
                        // cnvData is set only on success, so callers should check result before
                        // reading it.
                        result.cnvData = response.getValue();
                        DebugLog.out("DALibControl", "executeData():result cnvData=" + Common.hexDump(result.cnvData));
                    }
                } catch (ExecutionException e) {
                    DebugLog.out("DALibControl", "executeData():executeData ExecutionException Error Exception=" + e.toString());
                    result.result =Common.DA_RESULT_CODE.EXCEPTION;
                } catch (InterruptedException e) {
                    DebugLog.out("DALibControl", "executeData():executeData InterruptedException Error Exception=" + e.toString());
                    result.result = Common.DA_RESULT_CODE.EXCEPTION;
                    // Restores the interrupt flag that the interrupted wait cleared, so code
                    // further up the calling thread can still see it.
                    Thread.currentThread().interrupt();
                } catch (TimeoutException e) {
                    DebugLog.out("DALibControl","executeData():executeData Timeout Exception="+e.toString());
                    result.result = Common.DA_RESULT_CODE.TIMEOUT;
                }
            } catch (Exception e) {
                // Catches failures outside the wait, such as the pool rejecting the task.
                DebugLog.out("DALibControl","executeData():Exception="+e.toString());
                result.result = Common.DA_RESULT_CODE.EXCEPTION;
            }
        }

        //keyInfoIdごとに排他ロック解除
        unlock(keyInfoId);

        // unlock() runs after the synchronized block on every path past the null check. On the
        // selroTia == null path no lock was taken, so none is released.
        return result;
    }

    /**
     *  デバイスIDを取得します。
     *  @param timer タイマー値(ms)
     * 
     *  @return Device ID文字列
     *          異常発生
     *          Result_DeviceId.result = FAILURE, EXCEPTION or TIMEOUT<br>
     *          正常終了：
     *          Result_DeviceId.result = SUCCESS<br>
     *                             参照プロパティ「deviceId」
     */
    Common.Result_DeviceId getDeviceId(int timer) {
        DebugLog.out("DALibControl","getDeviceId():start timer="+timer);
        // Starts as FAILURE with an empty device ID string, which is returned unchanged when the
        // agent is not initialised.
        Common.Result_DeviceId result = new Common.Result_DeviceId(Common.DA_RESULT_CODE.FAILURE, "");

        //Device Agent Instanceオブジェクトが存在するか？
        if(null==selroTia){
            DebugLog.out("DALibControl","getDeviceId():selroTia is null !");
            return result;
        }

        // No key lock is taken here, so concurrent getDeviceId calls do not wait for each other as
        // executeData calls do.
        ExecutorService executor = Executors.newCachedThreadPool();
        try {
            DebugLog.out("DALibControl","getDeviceId():selroTia.getDeviceId() Call");
            //1. Callableの作成
            Callable<SelroTiaResponse<String>> call = () -> selroTia.fetchServerToken();

            //2. Callableの実行
            Future<SelroTiaResponse<String>> future = executor.submit(call);

            //3. Response
            try {
                // The device ID reported to the caller is the value returned by fetchServerToken.
                SelroTiaResponse<String> response = future.get(timer, TimeUnit.MILLISECONDS);

                if (response.hasError()) {
                    // The agent's error code is only logged, not stored in the result.
                    DebugLog.out("DALibControl", "getDeviceId():result errorCode=" + response.getError().getCode());
                    result.result = Common.DA_RESULT_CODE.FAILURE;
                } else {
                    result.result = Common.DA_RESULT_CODE.SUCCESS;
                    result.deviceId = response.getValue();
                    DebugLog.out("DALibControl", "getDeviceId():result deviceId=" + result.deviceId);
                }
            } catch (ExecutionException e) {
                DebugLog.out("DALibControl", "getDeviceId():getDeviceId ExecutionException Error Exception=" + e.toString());
                result.result =Common.DA_RESULT_CODE.EXCEPTION;
            } catch (InterruptedException e) {
                DebugLog.out("DALibControl", "getDeviceId():getDeviceId InterruptedException Error Exception=" + e.toString());
                result.result = Common.DA_RESULT_CODE.EXCEPTION;
                Thread.currentThread().interrupt();
            } catch (TimeoutException e) {
                DebugLog.out("DALibControl", "getDeviceId():getDeviceId Timeout Exception=" + e.toString());
                // On a timeout, deviceId stays the empty string set at the start.
                result.result = Common.DA_RESULT_CODE.TIMEOUT;
            }
        } catch (Exception e) {
            DebugLog.out("DALibControl","getDeviceId():Exception="+e.toString());
            result.result = Common.DA_RESULT_CODE.EXCEPTION;
        }

        return result;
    }

    /**
     *  車両パラメータの取得
     */
    interface GetDeviceParameterInterface {
        /**
         * onTimeOut fires when the timer settles the request first. onFailure receives the agent's
         * code, or -1 for a thrown error.
         */
        void onTimeOut();
        void onSuccess(DeviceParameter deviceParameter);
        void onFailure(int errorCode);
    }

    /**
     *  車両パラメータの取得
     *  @param model 車種名
     *  @param country 国コード
     *  @param getDeviceParameterInterface 実行結果のコールバック
     *  @param timer タイマー値
     * */
    void getDeviceParameter(String model, String country, GetDeviceParameterInterface getDeviceParameterInterface, int timer) {
        DebugLog.out("DALibControl","getDeviceParameter():start model="+model+", country="+country+", timer="+timer);

        // Same request-ID allocation as the other asynchronous methods. The main-thread timer
        // below adds a third way to settle the request.
        int nextReqId = totalReqID;
        // リクエストID更新
        if (nextReqId==Integer.MAX_VALUE){
            nextReqId=0;
        } else {
            nextReqId++;
        }
        totalReqID=nextReqId;
        int reqId = nextReqId;

        DebugLog.out("DALibControl","getDeviceParameter():reqID="+reqId);
        reqIDList.add(reqId);

        // タイムアウト処理を実行
        Runnable getDeviceParameterTimeout = new Runnable() {
            @Override
            public void run() {
                DebugLog.out("DALibControl","getDeviceParameter().daGetDeviceParameter():reqID="+reqId);
                if (!reqIDList.contains(reqId)){
                    DebugLog.out("DALibControl","getDeviceParameter().daGetDeviceParameter():Timeout event Discard");
                    return;
                }
                reqIDList.remove(reqIDList.indexOf(reqId));
                getDeviceParameterInterface.onTimeOut();
            }
        };
        timerHandler.postDelayed(getDeviceParameterTimeout, timer);

        // 車両パラメータ取得
        new Thread(() -> {
            try {
                createObservable(() -> selroTia.getVehicleApi().getDeviceParameter(model, country))
                        .subscribe(response -> {
                            DebugLog.out("DALibControl", "getDeviceParameter():response Receive reqID=" + reqId);
                            if (!reqIDList.contains(reqId)){
                                DebugLog.out("DALibControl","getDeviceParameter():response Discard");
                                return;
                            }
                            reqIDList.remove(reqIDList.indexOf(reqId));
                            // Cancels the pending timer once the response has claimed the ID. Even
                            // if the timer still ran, it would find no ID.
                            timerHandler.removeCallbacks(getDeviceParameterTimeout);

                            if (response.hasError()) {
                                int errorCode = response.getError().getCode();
                                DebugLog.out("DALibControl", "getDeviceParameter():failure errorCode=" + errorCode);
                                // エラー情報返却
                                getDeviceParameterInterface.onFailure(errorCode);
                            } else {
                                DeviceParameter deviceParameter = response.getValue();
                                DebugLog.out("DALibControl", "getDeviceParameter():success deviceParameter=" + deviceParameter.toString());
                                // The parameter object is logged through toString before being
                                // handed over.
                                getDeviceParameterInterface.onSuccess(deviceParameter);
                            }

                        }, throwable -> {
                            DebugLog.out("DALibControl", "getDeviceParameter():Exception(Exception=" + throwable.toString() + ")");
                            if (!reqIDList.contains(reqId)){
                                return;
                            }
                            reqIDList.remove(reqIDList.indexOf(reqId));
                            timerHandler.removeCallbacks(getDeviceParameterTimeout);
                            getDeviceParameterInterface.onFailure(-1);
                        });
            } catch (Exception e) {
                // Reached when building or subscribing throws on the worker thread. The timer is
                // cancelled before -1 is reported, so onTimeOut cannot follow.
                DebugLog.out("DALibControl", "getDeviceParameter():Exception(Exception=" + e.toString() + ")");
                // 負の値をレスポンスする.
                reqIDList.remove(reqIDList.indexOf(reqId));
                timerHandler.removeCallbacks(getDeviceParameterTimeout);
                getDeviceParameterInterface.onFailure(-1);
            }
        }).start();
    }

    /**
     *  キー情報の取得
     */
    interface GetKeyInfoInterface {
        void onTimeOut();
        void onSuccess(KeyInfo keyInfo);
        void onFailure(int errorCode);
    }

    /**
     *  keyInfoIdからキー情報の取得
     *  @param keyInfoId KeyInfoID
     *  @param getKeyInfoInterface 実行結果のコールバック
     *  @param timer タイマー値
     * */
    void getKeyInfo(String keyInfoId, GetKeyInfoInterface getKeyInfoInterface, int timer) {
        DebugLog.out("DALibControl","getKeyInfo():start keyInfoId="+keyInfoId+", timer="+timer);

        // Follows getDeviceParameter: a new request ID, a main-thread timeout and the agent call
        // through createObservable. Unlike deactivateKey, no key lock is taken for this keyInfoId.
        int nextReqId = totalReqID;
        // リクエストID更新
        if (nextReqId==Integer.MAX_VALUE){
            nextReqId=0;
        } else {
            nextReqId++;
        }
        totalReqID=nextReqId;
        int reqId = nextReqId;

        DebugLog.out("DALibControl","getKeyInfo():reqID="+reqId);
        reqIDList.add(reqId);

        // タイムアウト処理を実行
        Runnable getKeyInfoTimeout = new Runnable() {
            @Override
            public void run() {
                DebugLog.out("DALibControl","getKeyInfo().daGetKeyInfoTimeout():reqID="+reqId);
                if (!reqIDList.contains(reqId)){
                    DebugLog.out("DALibControl","getKeyInfo().daGetKeyInfoTimeout():Timeout event Discard");
                    return;
                }
                reqIDList.remove(reqIDList.indexOf(reqId));
                getKeyInfoInterface.onTimeOut();
            }
        };
        // A timer of 0 or less queues the timeout with no delay.
        timerHandler.postDelayed(getKeyInfoTimeout, timer);

        // リクエスト実行
        new Thread(() -> {
            try {
                createObservable(() -> selroTia.getVehicleApi().getKeyInfo(keyInfoId))
                        .subscribe(response -> {
                            DebugLog.out("DALibControl", "getKeyInfo():response Receive reqID=" + reqId);
                            if (!reqIDList.contains(reqId)){
                                DebugLog.out("DALibControl","getKeyInfo():response Discard");
                                return;
                            }
                            reqIDList.remove(reqIDList.indexOf(reqId));
                            // Removing the ID and cancelling the timer happen together on the main
                            // thread, so the timeout cannot slip in between them.
                            timerHandler.removeCallbacks(getKeyInfoTimeout);

                            if (response.hasError()) {
                                int errorCode = response.getError().getCode();
                                DebugLog.out("DALibControl", "getKeyInfo():failure errorCode=" + errorCode);
                                // エラー情報返却
                                getKeyInfoInterface.onFailure(errorCode);
                            } else {
                                KeyInfo keyInfo = response.getValue();
                                DebugLog.out("DALibControl", "getKeyInfo():success keyInfo=" + keyInfo.toString());
                                getKeyInfoInterface.onSuccess(keyInfo);
                            }
                        }, throwable -> {
                            DebugLog.out("DALibControl", "getKeyInfo():Exception(Exception=" + throwable.toString() + ")");
                            if (!reqIDList.contains(reqId)){
                                return;
                            }
                            reqIDList.remove(reqIDList.indexOf(reqId));
                            timerHandler.removeCallbacks(getKeyInfoTimeout);
                            // A thrown error, like an agent error, cancels the timer, but it
                            // reports -1 instead of an agent code.
                            getKeyInfoInterface.onFailure(-1);
                        });
            } catch (Exception e) {
                DebugLog.out("DALibControl", "getKeyInfo():Exception(Exception=" + e.toString() + ")");
                // 負の値をレスポンスする.
                reqIDList.remove(reqIDList.indexOf(reqId));
                timerHandler.removeCallbacks(getKeyInfoTimeout);
                getKeyInfoInterface.onFailure(-1);
            }
        }).start();
    }

    /**
     *  Device Agentを初期化します。
     *  @param  configuration 初期化設定
     *  @return なし
     */
    void initialSelroTia(DKLib.InitializationConfig configuration) {
        DebugLog.out("DALibControl","initialSelroTia():start");

        // DeviceAgent初期化済みか?
        if (selroTia!=null) {
            // An agent already exists, so success is reported again and advStartChk rerun without
            // creating anything. Repeated calls after a success are therefore harmless.
            DebugLog.out("DALibControl","DA initialization Performed. Skip");
            dKLibControl.initDALibControlResult(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE);
            dKLibControl.advStartChk();
            return;
        }

        // 初期化実行中か?
        if (initInProgress) {
            // No result is reported for this call. The caller learns the outcome from the report
            // made by the attempt already running.
            DebugLog.out("DALibControl","DA initialization in progress. Skip");
            return;
        }

        // 設定情報作成
        SelroTiaInitialisationData config = getConfig(configuration);

        // 設定情報作成失敗?
        if (config == null) {
            // A missing config is reported straight back on the caller's thread. No task is queued
            // and initInProgress stays false, so a later call can retry.
            DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "6E6A", "09");
            dKLibControl.initDALibControlResult(DKLib.NOT_RESULT_CODE.FAILURE_INITIALIZATION, DKLib.NOT_DETAIL_CODE.INITIALIZATION_DA_INIT_OTHER);
            return;
        }

        // Initialisation runs on the single-thread executor, off the caller's thread. Repeated
        // calls made while one is still in progress are skipped.
        initInProgress = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DebugLog.out("DALibControl", "DA initialization Start");
                try {
                    // create reports through the listener. onError and onSuccess clear
                    // initInProgress before reporting, so a new attempt can start as soon as a
                    // failure report arrives.
                    SelroTia.create(context, config, new InitListener<SelroTia>() {
                        @Override
                        public void onError(SelroTiaError error) {
                            DebugLog.out("DALibControl", "Error on DA initialization (SelroTiaError=" + error.getCode() + ")");
                            initInProgress = false;

                            // Four specific agent error codes each get their own log registration
                            // and detail code. Any other code is reported as
                            // INITIALIZATION_DA_INIT_OTHER, the same detail used for a missing
                            // config and for an exception from create.
                            switch(error.getCode()) {
                                case 6000:
                                    DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "6EC0", "89");
                                    dKLibControl.initDALibControlResult(DKLib.NOT_RESULT_CODE.FAILURE_INITIALIZATION, DKLib.NOT_DETAIL_CODE.INITIALIZATION_DA_INIT_UNKNOWN);
                                    break;
                                case 8020:
                                    DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "6EDD", "89");
                                    dKLibControl.initDALibControlResult(DKLib.NOT_RESULT_CODE.FAILURE_INITIALIZATION, DKLib.NOT_DETAIL_CODE.INITIALIZATION_DA_INIT_ERROR);
                                    break;
                                case 8810:
                                    DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "6EE1", "09");
                                    dKLibControl.initDALibControlResult(DKLib.NOT_RESULT_CODE.FAILURE_INITIALIZATION, DKLib.NOT_DETAIL_CODE.INITIALIZATION_DA_INIT_KEYCHAIN_KEYSTORE);
                                    break;
                                case 9020:
                                    DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "6EC8", "89");
                                    dKLibControl.initDALibControlResult(DKLib.NOT_RESULT_CODE.FAILURE_INITIALIZATION, DKLib.NOT_DETAIL_CODE.INITIALIZATION_DA_INIT_APPLICATION_COMPROMISED);
                                    break;
                                default:
                                    DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "6E6A", "09");
                                    dKLibControl.initDALibControlResult(DKLib.NOT_RESULT_CODE.FAILURE_INITIALIZATION, DKLib.NOT_DETAIL_CODE.INITIALIZATION_DA_INIT_OTHER);
                                    break;
                            }
                        }

                        @Override
                        public void onSuccess(SelroTia selroTia) {
                            DebugLog.out("DALibControl","Success on DA initialization");
                            // This assignment is what lets every other method reach the agent. The
                            // outer class is named explicitly because the parameter shadows the
                            // field.
                            DALibControl.this.selroTia = selroTia;
                            initInProgress = false;
                            // Reported after the field is set, so code reacting to this result
                            // already sees an initialised agent.
                            dKLibControl.initDALibControlResult(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE);
                            dKLibControl.advStartChk();
                        }

                        // Tells create the longest initialisation may take: 30000 ms.
                        @Override
                        public int maxMilisecondsToInit() {
                            // 初期化の最大時間
                            return 30000;
                        }
                    });
                } catch (Exception e) {
                    // An exception thrown by create itself, rather than reported through onError,
                    // is treated as the generic failure.
                    DebugLog.out("DALibControl", "DA initialization Exception(Exception=" + e.toString() + ")");
                    initInProgress = false;
                    // 異常の場合
                    DKLogRegstration.addLogRegistration("", "", "", "Application Start", "ERROR", "CUSTOM", "6E6A", "09");
                    dKLibControl.initDALibControlResult(DKLib.NOT_RESULT_CODE.FAILURE_INITIALIZATION, DKLib.NOT_DETAIL_CODE.INITIALIZATION_DA_INIT_OTHER);
                }
            }
        });
    }

    /**
     *  キー情報のリストを取得
     */
    interface ListKeyInfoInterface {
        void onTimeOut();
        void onSuccess(List<KeyInfo> keyInfos);
        void onFailure(int errorCode);
    }

    /**
     *  キー情報のリストを取得
     *  @param listKeyInfoInterface  実行結果のコールバック関数
     *  @param timer タイムアウト時間(ms)
     * */
    void listKeyInfo(ListKeyInfoInterface listKeyInfoInterface, int timer) {
        DebugLog.out("DALibControl","listKeyInfo():start timer="+timer);

        // Same flow as getKeyInfo but with no key argument. On success the agent's list is handed
        // to onSuccess.
        int nextReqId = totalReqID;
        // リクエストID更新
        if (nextReqId==Integer.MAX_VALUE){
            nextReqId=0;
        } else {
            nextReqId++;
        }
        totalReqID=nextReqId;
        int reqId = nextReqId;

        DebugLog.out("DALibControl","listKeyInfo():reqID="+reqId);
        reqIDList.add(reqId);

        // タイムアウト処理を実行
        Runnable listKeyInfoTimeout = new Runnable() {
            @Override
            public void run() {
                DebugLog.out("DALibControl","listKeyInfo().daListKeyInfoTimeout():reqID="+reqId);
                if (!reqIDList.contains(reqId)){
                    DebugLog.out("DALibControl","listKeyInfo().daListKeyInfoTimeout():Timeout event Discard");
                    return;
                }
                reqIDList.remove(reqIDList.indexOf(reqId));
                // The timer claimed the ID first, so a later response or error for this request is
                // discarded.
                listKeyInfoInterface.onTimeOut();
            }
        };
        timerHandler.postDelayed(listKeyInfoTimeout, timer);

        // リクエスト実行
        new Thread(() -> {
            try {
                createObservable(() -> selroTia.getVehicleApi().listKeyInfo())
                        .subscribe(response -> {
                            DebugLog.out("DALibControl", "listKeyInfo():response Receive reqID=" + reqId);
                            if (!reqIDList.contains(reqId)){
                                DebugLog.out("DALibControl","listKeyInfo():response Discard");
                                return;
                            }
                            reqIDList.remove(reqIDList.indexOf(reqId));
                            timerHandler.removeCallbacks(listKeyInfoTimeout);

                            if (response.hasError()) {
                                int errorCode = response.getError().getCode();
                                DebugLog.out("DALibControl", "listKeyInfo():failure errorCode=" + errorCode);
                                // エラー情報返却
                                listKeyInfoInterface.onFailure(errorCode);
                            } else {
                                List<KeyInfo> keyInfos = response.getValue();
                                DebugLog.out("DALibControl", "listKeyInfo():success keyInfos=" + keyInfos.toString());
                                // The list is passed on as the agent returned it, after logging.
                                listKeyInfoInterface.onSuccess(keyInfos);
                            }
                        }, throwable -> {
                            DebugLog.out("DALibControl", "listKeyInfo():Exception(Exception=" + throwable.toString() + ")");
                            if (!reqIDList.contains(reqId)){
                                return;
                            }
                            reqIDList.remove(reqIDList.indexOf(reqId));
                            timerHandler.removeCallbacks(listKeyInfoTimeout);
                            listKeyInfoInterface.onFailure(-1);
                        });
            } catch (Exception e) {
                DebugLog.out("DALibControl", "listKeyInfo():Exception(Exception=" + e.toString() + ")");
                // 負の値をレスポンスする.
                reqIDList.remove(reqIDList.indexOf(reqId));
                timerHandler.removeCallbacks(listKeyInfoTimeout);
                listKeyInfoInterface.onFailure(-1);
            }
        }).start();
    }

    /**
     *  Key動作ログをアップロードします。
     *  @param logRegistrations Log登録情報リスト
     *  @param timer タイマー値
     *
     *  @return Result_Da,
     *          異常：
     *          Result_Da = FAILURE, EXCEPTION or TIMEOUT
     *          正常：
     *          Result_Da = SUCCESS
     */
    Common.Result_Da sendLogTransactions(List<DKLogRegstration.LogRegistration> logRegistrations, int timer) {
        // size() is read for this log line, so a null list throws here before the agent check.
        DebugLog.out("DALibControl","sendLogTransactions():start logRegistration="+logRegistrations.size()+" :timer="+timer);
        // Starts as FAILURE with error code 0, which is returned unchanged when the agent is not
        // initialised.
        Common.Result_Da result = new Common.Result_Da(Common.DA_RESULT_CODE.FAILURE, 0);

        //Device Agent Instanceオブジェクトが存在するか？
        if(null==selroTia){
            DebugLog.out("DALibControl","sendLogTransactions():selroTia is null !");
            return result;
        }

        TransactionLog transactionLog;
        List<TransactionLog> transactionLogs=new ArrayList<>();
        Set<String> setData;
        // Each registration becomes one TransactionLog built from single-element sets holding its
        // vehicle, device, keyInfo and card IDs. An empty input list reaches uploadTransactions
        // with no entries.
        for(DKLogRegstration.LogRegistration logRegistration : logRegistrations) {
            setData = new HashSet<String>();
            setData.add(logRegistration.vehicleId);

            Set<String> transactions = new HashSet<String>();
            transactions.add("");

            Set<String> deviceIds = new HashSet<String>();
            deviceIds.add(logRegistration.deviceId);

            Set<String> keyInfoIds = new HashSet<String>();
            keyInfoIds.add(logRegistration.keyInfoId);

            Set<String> keyIds = new HashSet<String>();
            keyIds.add(logRegistration.cardId);

            Set<String> uuidData = new HashSet<String>();
            uuidData.add("");


            try {
                // valueOf throws for a keyType, xTransaction or status string that names no
                // constant, and the catch turns that into EXCEPTION for the whole batch. A null
                // string also throws, from isEmpty or valueOf. An empty keyType is sent as null
                // instead of being parsed.
                transactionLog = TransactionLog.builder()
                        .timestamp(logRegistration.timestamp)
                        .vehicleIds(setData)            // vehicleId
                        .subjectIds(transactions)        // transactions
                        .deviceIds(deviceIds)           // deviceIds
                        .keyInfoIds(keyInfoIds)         // keyInfoIds
                        .cardIds(keyIds)                // keyIds
                        .tokenIds(uuidData)             // uuidData
                        .keyType(logRegistration.keyType.isEmpty() ? null : KeyType.valueOf(logRegistration.keyType))   // keyType
                        .transactionType(TransactionType.valueOf(logRegistration.xTransaction))   // xTransaction
                        .action(logRegistration.action)                 // action
                        .status(LogEventStatus.valueOf(logRegistration.status))                 // status
                        .parameter1(logRegistration.mainCauseCode)         // mainCauseCode
                        .parameter2(logRegistration.partsCode)               // partsCode
                        .build();
                transactionLogs.add(transactionLog);
                DebugLog.out("DALibControl", "sendLogTransactions():transactionLog=" + transactionLog.toString());
            } catch (Exception e) {
                DebugLog.out("DALibControl", "sendLogTransactions():TransactionLog.builder() Exception=" + e.toString());
                // 例外発生
                result.result =Common.DA_RESULT_CODE.EXCEPTION;
                // Returning here means nothing from the batch is uploaded, including entries
                // already built.
                return result;
            }
        }
        DebugLog.out("DALibControl", "sendLogTransactions():transactionLogs.size=" + transactionLogs.size());

        // Callの実行
        ExecutorService executor = Executors.newCachedThreadPool();
        // The whole list goes up in one call, bounded by timer ms as in executeData. No key lock
        // is involved.
        DebugLog.out("DALibControl", "sendLogTransactions():selroTia.sendLogTransactions() Call");
        try {
            //1. Callableの作成
            Callable<SelroTiaResponse<?>> call = () -> selroTia.uploadTransactions(transactionLogs);

            //2. Callableの実行
            Future<SelroTiaResponse<?>> future = executor.submit(call);

            //3. Response
            try {

                // The response value is not used. Only hasError decides between SUCCESS and
                // FAILURE, and the agent's code is copied into errorCode on failure.
                SelroTiaResponse<?> response = future.get(timer, TimeUnit.MILLISECONDS);

                if (response.hasError()) {
                    int errorCode = response.getError().getCode();
                    DebugLog.out("DALibControl", "sendLogTransactions():result errorCode=" + errorCode);
                    result.result = Common.DA_RESULT_CODE.FAILURE;
                    result.errorCode = errorCode;
                } else {
                    result.result = Common.DA_RESULT_CODE.SUCCESS;
                    DebugLog.out("DALibControl", "sendLogTransactions():success");
                }
            } catch (ExecutionException e) {
                DebugLog.out("DALibControl", "sendLogTransactions():sendLogTransactions ExecutionException Error Exception=" + e.toString());
                // An exception thrown inside uploadTransactions arrives wrapped and is reported as
                // EXCEPTION with errorCode left 0.
                result.result =Common.DA_RESULT_CODE.EXCEPTION;
            } catch (InterruptedException e) {
                DebugLog.out("DALibControl", "sendLogTransactions():sendLogTransactions InterruptedException Error Exception=" + e.toString());
                result.result = Common.DA_RESULT_CODE.EXCEPTION;
                Thread.currentThread().interrupt();
            } catch (TimeoutException e) {
                DebugLog.out("DALibControl", "sendLogTransactions():sendLogTransactions Timeout Exception=" + e.toString());
                result.result = Common.DA_RESULT_CODE.TIMEOUT;
            }
        } catch (Exception e) {
            DebugLog.out("DALibControl","sendLogTransactions():Exception="+e.toString());
            result.result =Common.DA_RESULT_CODE.EXCEPTION;
        }

        return result;
    }

    /**
     * データに署名します。
     * @param rollingCode Vehicle ID
     * @param modeStr 鍵操作種別文字列
     * @param timer タイマー値
     * @param keyInfoId Key InfoID
     *
     * @return 署名結果
     *          異常発生時：
     *          Result_CnvData.cnvData = null
     *          Result_CnvData.result  = FAILURE, EXCEPTION or TIMEOUT
     *
     *          正常終了：
     *          Result_CnvData.result = SUCCESS
     */
    Common.Result_CnvData signData(String rollingCode, String modeStr, int timer, String keyInfoId){
        DebugLog.out("DALibControl","signData():Start vehicleId="+rollingCode+", remoteControlAction="+modeStr+", timer="+timer+", keyInfoId="+keyInfoId);

        // Same shape as executeData, but it calls signPayload with the rolling code and mode
        // string. Because it locks the same per-keyInfoId table, signing and conversion for one
        // key never run at once.
        Common.Result_CnvData result = new Common.Result_CnvData(Common.DA_RESULT_CODE.FAILURE, 0, null);

        //Device Agent Instanceオブジェクトが存在するか？
        if(null==selroTia){
            DebugLog.out("DALibControl","signData():selroTia is null !");
            return result;
        }

        // keyInfoIdごとに排他ロック
        LockCtl lc = lock(keyInfoId);
        // The monitor is held across future.get, so a slow signPayload delays other calls for this
        // key by up to timer ms.
        synchronized(lc.lockObj){
            // MultiThread Callの実行

            ExecutorService executor = Executors.newCachedThreadPool();
            try {
                DebugLog.out("DALibControl","signData():selroTia.signData() Call");
                //1. Callableの作成
                Callable<SelroTiaResponse<byte[]>> call = () -> selroTia.signPayload(rollingCode, modeStr);

                //2. Callableの実行
                Future<SelroTiaResponse<byte[]>> future = executor.submit(call);
                try {
                    // Example: with timer 2000 and signPayload returning without error in 500 ms,
                    // the result becomes SUCCESS and cnvData holds the returned bytes. After 2000
                    // ms with no reply it becomes TIMEOUT, with cnvData still null.
                    SelroTiaResponse<byte[]> response = future.get(timer, TimeUnit.MILLISECONDS);

                    //　成功した場合、応答データを返す
                    if (response.hasError()) {
                        int errorCode = response.getError().getCode();
                        DebugLog.out("DALibControl", "signData():result errorCode=" + errorCode);
                        result.result = Common.DA_RESULT_CODE.FAILURE;
                        // As in executeData, only an agent-reported failure carries a non-zero
                        // errorCode.
                        result.errorCode = errorCode;
                    } else {
                        result.result = Common.DA_RESULT_CODE.SUCCESS;
                        result.cnvData = response.getValue();
                        DebugLog.out("DALibControl", "signData():result cnvData=" + Common.hexDump(result.cnvData));
                    }
                } catch (ExecutionException e) {
                    DebugLog.out("DALibControl", "signData():signData ExecutionException Error Exception=" + e.toString());
                    result.result =Common.DA_RESULT_CODE.EXCEPTION;
                } catch (InterruptedException e) {
                    DebugLog.out("DALibControl", "signData():signData InterruptedException Error Exception=" + e.toString());
                    result.result = Common.DA_RESULT_CODE.EXCEPTION;
                    Thread.currentThread().interrupt();
                } catch (TimeoutException e) {
                    DebugLog.out("DALibControl", "signData():signData Timeout Exception=" + e.toString());
                    result.result = Common.DA_RESULT_CODE.TIMEOUT;
                }
            } catch (Exception e) {
                DebugLog.out("DALibControl","signData():Exception="+e.toString());
                result.result =Common.DA_RESULT_CODE.EXCEPTION;
            }
        }
        //keyInfoIdごとに排他ロック解除
        unlock(keyInfoId);

        // unlock has already run, so the key's state is IDLE unless another call for it still
        // holds a lock count.
        return result;
    }
}
