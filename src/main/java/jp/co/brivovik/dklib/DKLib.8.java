package jp.co.brivovik.dklib;

import android.os.Handler;
import com.dramevik.selrotia.api.ServiceKeyType;
import java.util.ArrayList;

/**
 * Entry point whose public calls take lockObj, check preconditions in a fixed order and queue
 * long-running work on the handler. The first failing check fixes both the returned code and the
 * logged code.
 */
public class DKLib {
	/**
	 * An inner (non-static) class, so every instance holds a reference to its enclosing DKLib. The
	 * constructor is package-private, so only this package creates results.
	 */
	public class Result {
        RES_RESULT_CODE result;
        RES_DETAIL_CODE detail;

        Result (RES_RESULT_CODE result, RES_DETAIL_CODE detail) {
            this.result = result;
            this.detail = detail;
        }

        public RES_RESULT_CODE result() {
            return result;
        }

        public RES_DETAIL_CODE detail() {
            return detail;
        }
    }

    /**
     * Static, so calls on different DKLib instances are serialized against each other as well.
     */
    static Object lockObj = new Object();
    /** アプリ終了フラグ */
    boolean isAppDestroy = false;
    ArrayList<DoubleAuthenticationInfo> doubleAuthenticationInfoList;
    private Handler handler;

    /**
     * keyInfos() is null on every error result. On success it is a new list, which may be empty.
     */
    public class Result_MyKeyInfos {
        RES_RESULT_CODE result;
        RES_DETAIL_CODE detail;
        ArrayList<MyKeyInfo> myKeyInfos;

        Result_MyKeyInfos (RES_RESULT_CODE result, RES_DETAIL_CODE detail, ArrayList<MyKeyInfo> myKeyInfos) {
            this.result = result;
            this.detail = detail;
            this.myKeyInfos = myKeyInfos;
        }

        public RES_RESULT_CODE result() {
            return result;
        }

        public RES_DETAIL_CODE detail() {
            return detail;
        }

        public ArrayList<MyKeyInfo> keyInfos() {
            return myKeyInfos;
        }
    }

    /**
     * Each text equals the constant's name, so getString() returns the same string as name().
     */
    public enum KeyStatus {
        SYNCING("SYNCING"),
        REGISTERED("REGISTERED"),
        INACTIVE("INACTIVE"),
        DELETION("DELETION"),
        INSTALLED("INSTALLED");

        private final String text;

        private KeyStatus(final String text) {
            this.text = text;
        }

        public String getString() {
            return text;
        }
    }

    /**
     * A SUCCESS result only means the deactivation was accepted and queued. deactivateKeyTask runs
     * later on the handler's thread.
     */
    public Result deactivateKeyStart(String keyInfoId) {
        DebugLog.out("DKLib","deactivateKeyStart():" + "Called keyInfoId=" + keyInfoId);
        synchronized (lockObj) {
            DebugLog.out("DKLib","deactivateKeyStart():" + "Start processing");
            String keyName = "";
            String keyType = "";
            String descripton = "Key Delete";
            // An unknown keyInfoId is not rejected here. It only leaves the key name and type
            // empty in the log entries.
            KeyManagement.MyKeyInfoInside inside = KeyManagement.getInsideKey(keyInfoId);
            if (inside != null) {
                keyName = inside.keyInfo.Ki83Q();
                keyType = Common.keyKind2DiagKeyType(inside.keyKind);
            }
            Result result = null;
            if (checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoId, keyType, descripton,"ERROR","CUSTOM", "5C19", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
                return result;
            }
            if (checkResErrorNotInitialized() == true) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoId, keyType, descripton,"ERROR","CUSTOM", "5C1C", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
                return result;
            }
            // The in-process check is given keyInfoId, so the result can depend on the key being
            // deactivated.
            RES_DETAIL_CODE detailCode = checkResErrorInprocessNormalDA(keyInfoId);
            if (detailCode != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoId, keyType, descripton,"ERROR","CUSTOM", "5C70", "01");
                result = new Result(RES_RESULT_CODE.ERROR_INPROCESS, detailCode);
                return result;
            }
            if (checkErrorDeveloperModeOn()) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoId, keyType, descripton,"ERROR","CUSTOM", "5C36", "01");
                result = new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
                return result;
            }
            if (checkErrorDebugModeOn()) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoId, keyType, descripton,"ERROR","CUSTOM", "5CBF", "01");
                result = new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
                return result;
            }
            // The state is set while lockObj is held and before the task is posted, so it is in
            // place before deactivateKeyTask can run.
            setCtlState(CtlState.DEACTIVATE_KEY);
            handler.post(() -> deactivateKeyTask(keyInfoId));

            result = new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
            return result;
        }
    }

    /**
     * Passes empty key fields to every log entry because no single key is involved.
     */
    public Result deleteForcedAllKeysRequest() {
        DebugLog.out("DKLib","deleteForcedAllKeysRequest():" + "Called");
        synchronized (lockObj) {
            DebugLog.out("DKLib","deleteForcedAllKeysRequest():" + "Start processing");
            String descripton = "Forced SDK Key Delete";
            Result result = null;
            if (checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "6A19", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
                return result;
            }
            if (checkResErrorNotInitialized() == true) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "6A1C", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
                return result;
            }
            RES_DETAIL_CODE detailCode = checkResErrorInprocessNormal();
            if (detailCode != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "6A70", "01");
                result = new Result(RES_RESULT_CODE.ERROR_INPROCESS, detailCode);
                return result;
            }
            // This is a second in-process check on top of the general one. It logs the same code
            // as the previous check, so only the INPROCESS_DA detail in the result tells the two
            // apart.
            if (KeyManagement.checkDAStateInprocessAll()) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "6A70", "01");
                result = new Result(RES_RESULT_CODE.ERROR_INPROCESS, RES_DETAIL_CODE.INPROCESS_DA);
                return result;
            }
            if (checkErrorDeveloperModeOn()) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "6A36", "01");
                result = new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
                return result;
            }
            if (checkErrorDebugModeOn()) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "6ABF", "01");
                result = new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
                return result;
            }
            // Set before posting, for the same ordering reason as in deactivateKeyStart.
            setCtlState(CtlState.DELETE_FORCED_ALL_KEYS);
            handler.post(() -> deleteForcedAllKeysTask());

            result = new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
            return result;
        }
    }

    /**
     * Unlike the other calls, the key lookup runs before the interface and initialization checks.
     * An unknown id therefore returns ERROR_PARAMETER even when the library is not set up.
     */
    public Result deleteKeyInfo(String keyInfoId) {
        DebugLog.out("DKLib","deleteKeyInfo():" + "Called keyInfoId=" + keyInfoId);
        synchronized (lockObj) {
            DebugLog.out("DKLib","deleteKeyInfo():" + "Start processing");
            KeyManagement.MyKeyInfoInside inside = KeyManagement.getInsideKey(keyInfoId);
            String keyName = "";
            String keyType = "";
            String keyInfoIDDK = "";
            String descripton = "Delete Key Information";
            if (inside != null){
                keyName = inside.keyInfo.Ki83Q();
                keyInfoIDDK = keyInfoId;
                keyType = Common.keyKind2DiagKeyType(inside.keyKind);
            }else{
                // At this point keyInfoIDDK is still empty, so the raw keyInfoId is logged
                // instead.
                DKLogRegstration.addLogRegistration(keyName, keyInfoId, keyType, descripton,"ERROR","CUSTOM", "6504", "01");
                return new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED);
            }
            Result result = null;
            if (checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoIDDK, keyType, descripton,"ERROR","CUSTOM", "6519", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
                return result;
            }
            if (checkResErrorNotInitialized() == true) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoIDDK, keyType, descripton,"ERROR","CUSTOM", "651C", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
                return result;
            }
            RES_DETAIL_CODE detailCode = checkResErrorInprocessNoNotify();
            if (detailCode != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoIDDK, keyType, descripton,"ERROR","CUSTOM", "6570", "01");
                result = new Result(RES_RESULT_CODE.ERROR_INPROCESS, detailCode);
                return result;
            }
            // The state check runs only after the generic checks pass. A key in the wrong state is
            // reported as ERROR_KEY_STATE with no detail code.
            if (checkResErrorKeyState(inside.keyStatus, KeyStatus.INACTIVE) == true) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoIDDK, keyType, descripton,"ERROR","CUSTOM", "6524", "01");
                result = new Result(RES_RESULT_CODE.ERROR_KEY_STATE, RES_DETAIL_CODE.NONE);
                return result;
            }
            // Removes the key first, then its double-authentication entry, while lockObj is still
            // held. A concurrent caller therefore never sees one without the other.
            KeyManagement.deleteInsideKey(inside.keyInfoId);
            delDoubleAuthenticationInfo(inside.keyInfoId);

            result = new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
            return result;
        }
    }
    /**
     * （子キーのみ）デジタルキー情報の削除
     * @param keyInfoId 削除対象のデジタルキーのキーインフォID
     * @return 処理結果
     */
    public Result deleteKeyInfoChild (String keyInfoId) {
        DebugLog.out("DKLib","deleteKeyInfoChild():" + "Called keyInfoId=" + keyInfoId);
        synchronized (lockObj) {
            DebugLog.out("DKLib","deleteKeyInfoChild():" + "Start processing");
            Result result = null;
            // The key must resolve both through the lookup that includes children and as a child
            // itself. If either lookup returns null, the call fails with
            // PARAMETER_KEY_NOT_INSTALLED.
            KeyManagement.MyKeyInfoInside pakeInfo = KeyManagement.getInsideKeyIncludeChild(keyInfoId);
            KeyManagement.MyKeyInfoInsideChild child = KeyManagement.getInsideKeyChild(keyInfoId);
            String keyName = "";
            String keyType = "";
            String keyInfoIDDK = "";
            String descripton = "Delete Key Information";
            if (pakeInfo == null || child == null) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoId, keyType, descripton,"ERROR","CUSTOM", "6604", "01");
                result = new Result(RES_RESULT_CODE.ERROR_PARAMETER, RES_DETAIL_CODE.PARAMETER_KEY_NOT_INSTALLED);
                return result;
            }
            keyName = child.keyInfo.Ki83Q();
            keyInfoIDDK = keyInfoId;
            keyType = "";
            ServiceKeyType serviceKeyType = child.keyInfo.JVmFz();
            // Any type other than OWNER or MAAS_OWNER, including null, is logged as "LUK". The ==
            // comparisons cannot throw on null.
            if (serviceKeyType == ServiceKeyType.OWNER) {
                keyType = "OWNER";
            } else if (serviceKeyType == ServiceKeyType.MAAS_OWNER) {
                keyType = "MAAS_OWNER";
            } else {
                keyType = "LUK";
            }
            if (checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoIDDK, keyType, descripton,"ERROR","CUSTOM", "6619", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
                return result;
            }
            if (checkResErrorNotInitialized() == true) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoIDDK, keyType, descripton,"ERROR","CUSTOM", "661C", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
                return result;
            }
            RES_DETAIL_CODE detailCode = checkResErrorInprocessNoNotify();
            if (detailCode != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoIDDK, keyType, descripton,"ERROR","CUSTOM", "6670", "01");
                result = new Result(RES_RESULT_CODE.ERROR_INPROCESS, detailCode);
                return result;
            }
            if (checkResErrorKeyState(child.keyStatus, KeyStatus.INACTIVE) == true) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoIDDK, keyType, descripton,"ERROR","CUSTOM", "6624", "01");
                result = new Result(RES_RESULT_CODE.ERROR_KEY_STATE, RES_DETAIL_CODE.NONE);
                return result;
            }
            // Deletion is done synchronously under lockObj, so nothing is posted to the handler.
            KeyManagement.delChildKey(keyInfoId);

            result = new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
            return result;
        }
    }

    public Result downloadKeyCancel() {
        DebugLog.out("DKLib","downloadKeyCancel():" + "Called");
        synchronized (lockObj) {
            DebugLog.out("DKLib","downloadKeyCancel():" + "Start processing");
            String descripton = "Key Download Cancel";
            Result result = null;
            if (checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "5719", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
                return result;
            }
            if (checkResErrorNotInitialized() == true) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "571C", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
                return result;
            }
            // The in-process check is given DOWNLOAD_KEY, the state that downloadKeyStart sets.
            // This ties the cancel to a running download.
            RES_DETAIL_CODE detailCode = checkResErrorInprocessCancel(CtlState.DOWNLOAD_KEY);
            if (detailCode != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "5770", "01");
                result = new Result(RES_RESULT_CODE.ERROR_INPROCESS, detailCode);
                return result;
            }
            // The mismatch check is placed after the in-process check, so an in-process error is
            // reported in preference to a mismatch.
            if (checkResErrorStateMismatch()) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "571D", "01");
                result = new Result(RES_RESULT_CODE.ERROR_STATE_MISMATCH, RES_DETAIL_CODE.NONE);
                return result;
            }
            if (checkErrorDeveloperModeOn()) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "5736", "01");
                result = new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
                return result;
            }
            if (checkErrorDebugModeOn()) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "57BF", "01");
                result = new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
                return result;
            }
            // The cancel state replaces DOWNLOAD_KEY before the cancel task is queued.
            setCtlState(CtlState.DOWNLOAD_KEY_CANCEL);
            handler.post(() -> downloadKeyCancelTask());

            result = new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
            return result;
        }
    }

    /**
     * requestData is not inspected here. It is captured by the lambda and handed unchanged to
     * downloadKeyStartTask.
     */
    public Result downloadKeyStart(String requestData) {
        DebugLog.out("DKLib","downloadKeyStart():" + "Called");
        synchronized (lockObj) {
            DebugLog.out("DKLib","downloadKeyStart():" + "Start processing");
            String descripton = "Key Download";
            Result result = null;
            if (checkResErrorNotSetInterface()) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "5619", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE);
                return result;
            }
            if (checkResErrorNotInitialized() == true) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "561C", "01");
                result = new Result(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE);
                return result;
            }
            RES_DETAIL_CODE detailCode = checkResErrorInprocessNormal();
            if (detailCode != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "5670", "01");
                result = new Result(RES_RESULT_CODE.ERROR_INPROCESS, detailCode);
                return result;
            }
            if (checkErrorDeveloperModeOn()) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "5636", "01");
                result = new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_DEVELOPER_MODE_ON);
                return result;
            }
            if (checkErrorDebugModeOn()) {
                DKLogRegstration.addLogRegistration("", "", "", descripton,"ERROR","CUSTOM", "56BF", "01");
                result = new Result(RES_RESULT_CODE.ERROR_IMPOSSIBLE, RES_DETAIL_CODE.IMPOSSIBLE_USB_DEBUG_MODE_ON);
                return result;
            }
            setCtlState(CtlState.DOWNLOAD_KEY);
            handler.post(() -> downloadKeyStartTask(requestData));

            result = new Result(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE);
            return result;
        }
    }

    /**
     * destruction() is in the finally block, so it still runs if super.finalize() throws. When
     * finalize runs at all is up to the garbage collector.
     */
    @Override
    protected void finalize() throws Throwable {
        DebugLog.out("DKLib","finalize():" + "call");
        try {
            super.finalize();
        } finally {
            destruction();
        }
    }

    /**
     * Unlike the start and request calls, this read has no developer-mode or debug-mode check.
     */
    public Result_MyKeyInfos getAllKeyInfos() {
        DebugLog.out("DKLib","getAllKeyInfos():Called");
        synchronized (lockObj) {
            DebugLog.out("DKLib","getAllKeyInfos():Start processing");
            Result_MyKeyInfos result;
            String keyName = "";
            String keyType = "";
            String keyInfoIDDK = "";
            String descripton = "Key Information";
            if (checkResErrorNotSetInterface() == true) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoIDDK, keyType, descripton, "ERROR", "CUSTOM", "6219", "01");
                result = new Result_MyKeyInfos(RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, RES_DETAIL_CODE.NONE, null);
                return result;
            }
            if (checkResErrorNotInitialized() == true) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoIDDK, keyType, descripton, "ERROR", "CUSTOM", "621C", "01");
                result = new Result_MyKeyInfos(RES_RESULT_CODE.ERROR_NOT_INITIALIZED, RES_DETAIL_CODE.NONE, null);
                return result;
            }
            RES_DETAIL_CODE detailCode = checkResErrorInprocessNoNotify();
            if (detailCode != RES_DETAIL_CODE.NONE) {
                DKLogRegstration.addLogRegistration(keyName, keyInfoIDDK, keyType, descripton, "ERROR", "CUSTOM", "6270", "01");
                result = new Result_MyKeyInfos(RES_RESULT_CODE.ERROR_INPROCESS, detailCode, null);
                return result;
            }
            // A fresh list is built on each call. Callers receive the cnvKey() conversions, not
            // the internal objects.
            ArrayList<MyKeyInfo> keyList = new ArrayList<MyKeyInfo>();
            ArrayList<KeyManagement.MyKeyInfoInside> insideKeys = KeyManagement.getInsideKeys();
            for (KeyManagement.MyKeyInfoInside inside : insideKeys) {
                keyList.add(inside.cnvKey());
            }
            result = new Result_MyKeyInfos(RES_RESULT_CODE.SUCCESS, RES_DETAIL_CODE.NONE, keyList);
            return result;
        }
    }

	/**本ライブラリの終了宣言
	 */
	public void destroyEventNotification() {
		DebugLog.out("DKLib","destroyEventNotification():" + "start");
		synchronized (lockObj) {
			DebugLog.out("DKLib","destroyEventNotification():" + "Start processing");
			// Set under lockObj before the destroy task is queued, so the flag is already true
			// when destroyEventNotificationTask runs.
			isAppDestroy = true;
			// The timer is stopped synchronously, before the destroy task is posted.
			logSendCheckTimerStop();
			handler.post(() -> destroyEventNotificationTask());
			DebugLog.out("DKLib","destroyEventNotification():" + "After isAppDestroy=" + isAppDestroy);
		}
	}

    /**
     * keyInfoID must be non-null because equals is called on it. Only the first matching entry is
     * removed, and no match leaves the list unchanged.
     */
    void delDoubleAuthenticationInfo(String keyInfoID) {
        int index = 0;
        for (DoubleAuthenticationInfo val : doubleAuthenticationInfoList) {
            if(keyInfoID.equals(val.keyInfoId)) {
                // Removing during a for-each is only allowed here because the loop breaks
                // immediately afterwards. Continuing the iteration would throw
                // ConcurrentModificationException.
                doubleAuthenticationInfoList.remove(index);
                break;
            }
            index++;
        }
    }

    /*==========================================================================================*
     *	内部ネストクラス
     *==========================================================================================*/
    //ダブル認証情報
    class DoubleAuthenticationInfo{
        String keyInfoId;
        boolean isDoubleAuthEnable;
        /**
         * New entries start with double authentication enabled.
         */
        DoubleAuthenticationInfo(String keyInfoId){
            this.keyInfoId = keyInfoId;
            isDoubleAuthEnable = true;//初期状態は有効
        }
    }
}
