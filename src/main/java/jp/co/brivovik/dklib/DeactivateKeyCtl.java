package jp.co.brivovik.dklib;

import android.os.Handler;
import android.os.Looper;

import com.dramevik.selrotia.api.KeyInfoState;

import keyless.KeyInfo;

/**
 * 鍵登録解除制御
 *
 * Device Agent に鍵の無効化を依頼し、無効化の通知（鍵状態更新または無効化データパッケージ）を
 * 受けたら結果を DKLibInterface.deactivateKeyResult で通知します。
 */
class DeactivateKeyCtl {
    private DKLib dKLibControl;
    private DALibControl daLibControl;
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    // 鍵登録解除の待ち時間(ms)
    private static final int DEACTIVATE_KEY_TIMEOUT = 60000;
    private String nowKeyInfoId = "";
    // 無効化通知待ち
    private boolean isFcmWait = false;

    DeactivateKeyCtl(DKLib dKLib) {
        dKLibControl = dKLib;
        daLibControl = dKLibControl.daLibControl;
    }

    private final Runnable deactivateKeyTimeout = new Runnable() {
        @Override
        public void run() {
            DebugLog.out("DeactivateKeyCtl", "deactivateKeyTimeout()");
            if (dKLibControl.ctlState != DKLib.CtlState.DEACTIVATE_KEY) {
                return;
            }
            deactivateKeyEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_DEACTIVATE, DKLib.NOT_DETAIL_CODE.KEY_DEACTIVATE_TIMEOUT_KEY_DEACTIVATE);
        }
    };

    /* --------------------------------------------------------------------
        deactivateKeyInterface
    -------------------------------------------------------------------- */
    private DALibControl.DeactivateKeyInterface deactivateKeyInterface = new DALibControl.DeactivateKeyInterface() {
        @Override
        public void onSuccess(KeyInfo keyInfo) {
            DebugLog.out("DeactivateKeyCtl", "deactivateKey onSuccess():keyInfo=" + keyInfo);
            if (dKLibControl.ctlState != DKLib.CtlState.DEACTIVATE_KEY) {
                return;
            }
            // 無効化の通知を待つ
            isFcmWait = true;
        }

        @Override
        public void onFailure(int errorCode) {
            DebugLog.out("DeactivateKeyCtl", "deactivateKey onFailure(errorCode=" + errorCode + ")");
            if (dKLibControl.ctlState != DKLib.CtlState.DEACTIVATE_KEY) {
                return;
            }
            DKLib.NOT_DETAIL_CODE detail;
            switch (errorCode) {
                case 8591:
                    detail = DKLib.NOT_DETAIL_CODE.KEY_DEACTIVATE_DEACTIVATE_SERVICEKEY_NOT_FOUND;
                    break;
                case 8590:
                    detail = DKLib.NOT_DETAIL_CODE.KEY_DEACTIVATE_DEACTIVATE_SERVICEKEY_UNAVAILABLE;
                    break;
                case 8593:
                    detail = DKLib.NOT_DETAIL_CODE.KEY_DEACTIVATE_DEACTIVATE_KEYINFOID_FORMAT;
                    break;
                case 8230:
                case 8250:
                    detail = DKLib.NOT_DETAIL_CODE.KEY_DEACTIVATE_DEACTIVATE_NETWORK_LOST;
                    break;
                case 7120:
                    detail = DKLib.NOT_DETAIL_CODE.KEY_DEACTIVATE_DEACTIVATE_SERVER_UNAVAILABLE;
                    break;
                case 8592:
                    detail = DKLib.NOT_DETAIL_CODE.KEY_DEACTIVATE_DEACTIVATE_AUTHTOKEN_NOT_FOUND;
                    break;
                default:
                    detail = DKLib.NOT_DETAIL_CODE.KEY_DEACTIVATE_DEACTIVATE_OTHER;
                    break;
            }
            deactivateKeyEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_DEACTIVATE, detail);
        }
    };

    /**
     * 状態をアイドルに戻してから結果を通知し、アドバタイズを再開する。
     */
    private void deactivateKeyEnd(DKLib.NOT_RESULT_CODE result, DKLib.NOT_DETAIL_CODE detail) {
        DebugLog.out("DeactivateKeyCtl", "deactivateKeyEnd():result=" + result + ", detail=" + detail);
        timerHandler.removeCallbacks(deactivateKeyTimeout);
        isFcmWait = false;
        dKLibControl.setCtlState(DKLib.CtlState.IDLE);
        dKLibControl.dKLibInterface.deactivateKeyResult(result, detail);
        dKLibControl.advStartChk();
    }

    void start(String keyInfoId) {
        DebugLog.out("DeactivateKeyCtl", "start():keyInfoId=" + keyInfoId);
        nowKeyInfoId = keyInfoId;
        isFcmWait = false;
        timerHandler.postDelayed(deactivateKeyTimeout, DEACTIVATE_KEY_TIMEOUT);
        daLibControl.deactivateKey(keyInfoId, deactivateKeyInterface);
    }

    void cancel() {
        DebugLog.out("DeactivateKeyCtl", "cancel()");
        deactivateKeyEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_DEACTIVATE_CANCELED, DKLib.NOT_DETAIL_CODE.CANCEL_COMPLETE);
    }

    void cancelForced() {
        DebugLog.out("DeactivateKeyCtl", "cancelForced()");
        timerHandler.removeCallbacks(deactivateKeyTimeout);
        isFcmWait = false;
        dKLibControl.setCtlState(DKLib.CtlState.IDLE);
    }

    void rcvFcmError(int errorCode) {
        DebugLog.out("DeactivateKeyCtl", "rcvFcmError():errorCode=" + errorCode);
        if (errorCode == 7001) {
            deactivateKeyEnd(DKLib.NOT_RESULT_CODE.FAILURE_KEY_DEACTIVATE, DKLib.NOT_DETAIL_CODE.KEY_DEACTIVATE_PULL_MECHANISM_EXECUTION);
        }
    }

    void rcvFcmDeactivationDataPackage(String keyInfoId) {
        DebugLog.out("DeactivateKeyCtl", "rcvFcmDeactivationDataPackage():keyInfoId=" + keyInfoId);
        if (isFcmWait && nowKeyInfoId.equals(keyInfoId)) {
            deactivateKeyEnd(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE);
        }
    }

    void rcvFcmUpdateKeyInfoState(String keyInfoId, KeyInfoState keyInfoState) {
        DebugLog.out("DeactivateKeyCtl", "rcvFcmUpdateKeyInfoState():keyInfoId=" + keyInfoId + ", state=" + keyInfoState);
        if (!isFcmWait || !nowKeyInfoId.equals(keyInfoId)) {
            return;
        }
        if (keyInfoState == KeyInfoState.INACTIVE || keyInfoState == KeyInfoState.DELETION) {
            deactivateKeyEnd(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE);
        }
    }
}
