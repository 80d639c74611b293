package jp.co.brivovik.dklib;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Key動作ログの登録と送信
 *
 * addLogRegistration で溜めたログを、ログ転送（logTransferStart）または
 * 定期送信（logListSend）で DALibControl.sendLogTransactions へ渡します。
 * 送信に成功したログはリストから削除します。
 */
class DKLogRegstration {
    private static final Object lockObj = new Object();
    // ログ送信の待ち時間(ms)
    private static final int LOG_SEND_TIMER = 30000;
    private static DKLib dKLibControl;
    // 未送信ログ
    private static final List<LogRegistration> logRegistrations = new ArrayList<>();
    // 強制終了された送信の結果は通知しない
    private static volatile boolean isCanceled = false;

    /**
     * Key動作ログ1件
     */
    static class LogRegistration {
        Date timestamp;
        String vehicleId;
        String deviceId;
        String keyInfoId;
        String cardId;
        String keyType;
        String xTransaction;
        String action;
        String status;
        String mainCauseCode;
        String partsCode;
    }

    DKLogRegstration(DKLib dKLib) {
        dKLibControl = dKLib;
    }

    /**
     * ログを登録します。
     * @param vehicleId 車両ID
     * @param keyInfoId 鍵情報ID
     * @param keyType 鍵種別
     * @param action 機能名
     * @param status 状態
     * @param xTransaction トランザクション種別
     * @param mainCauseCode 要因コード
     * @param partsCode 部位コード
     */
    static void addLogRegistration(String vehicleId, String keyInfoId, String keyType, String action,
                                   String status, String xTransaction, String mainCauseCode, String partsCode) {
        DebugLog.out("DKLogRegstration", "addLogRegistration():vehicleId=" + vehicleId + ", keyInfoId=" + keyInfoId
                + ", keyType=" + keyType + ", action=" + action + ", status=" + status
                + ", mainCauseCode=" + mainCauseCode + ", partsCode=" + partsCode);
        LogRegistration log = new LogRegistration();
        log.timestamp = new Date();
        log.vehicleId = vehicleId;
        log.deviceId = (dKLibControl != null && dKLibControl.saveDeviceId != null) ? dKLibControl.saveDeviceId : "";
        log.keyInfoId = keyInfoId;
        log.cardId = "";
        log.keyType = keyType;
        log.xTransaction = xTransaction;
        log.action = action;
        log.status = status;
        log.mainCauseCode = mainCauseCode;
        log.partsCode = partsCode;
        synchronized (lockObj) {
            logRegistrations.add(log);
        }
    }

    /**
     * 溜まっているログを送信します（送信完了まで戻りません）。
     * @return 送信結果
     */
    private static Common.Result_Da send() {
        List<LogRegistration> sending;
        synchronized (lockObj) {
            sending = new ArrayList<>(logRegistrations);
        }
        Common.Result_Da result = dKLibControl.daLibControl.sendLogTransactions(sending, LOG_SEND_TIMER);
        if (result.result == Common.DA_RESULT_CODE.SUCCESS) {
            synchronized (lockObj) {
                logRegistrations.removeAll(sending);
            }
        }
        return result;
    }

    /**
     * 定期ログ送信（ログ送信チェックタイマーのスレッドから呼ばれる）
     */
    static void logListSend() {
        DebugLog.out("DKLogRegstration", "logListSend():start");
        synchronized (lockObj) {
            if (logRegistrations.isEmpty()) {
                return;
            }
        }
        Common.Result_Da result = send();
        DebugLog.out("DKLogRegstration", "logListSend():result=" + result.result + ", errorCode=" + result.errorCode);
    }

    /**
     * ログ転送（アプリからの要求）。結果は logTransferResult で通知します。
     */
    static void logTransferStart() {
        DebugLog.out("DKLogRegstration", "logTransferStart():start");
        isCanceled = false;
        new Thread(() -> {
            Common.Result_Da result = send();
            DebugLog.out("DKLogRegstration", "logTransferStart():result=" + result.result + ", errorCode=" + result.errorCode);
            if (isCanceled) {
                return;
            }
            dKLibControl.setLogSendState(DKLib.LogSendState.IDLE);
            dKLibControl.logSendCheckTimerStart(60000);
            if (result.result == Common.DA_RESULT_CODE.SUCCESS) {
                dKLibControl.dKLibInterface.logTransferResult(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE);
            } else {
                dKLibControl.dKLibInterface.logTransferResult(DKLib.NOT_RESULT_CODE.FAILURE_LOG_TRANSFER, toDetail(result));
            }
        }).start();
    }

    /**
     * 送信中のログ転送を強制終了します（結果は通知しない）。
     */
    static void cancelForced() {
        DebugLog.out("DKLogRegstration", "cancelForced()");
        isCanceled = true;
        dKLibControl.setLogSendState(DKLib.LogSendState.IDLE);
    }

    private static DKLib.NOT_DETAIL_CODE toDetail(Common.Result_Da result) {
        if (result.result == Common.DA_RESULT_CODE.TIMEOUT) {
            return DKLib.NOT_DETAIL_CODE.LOG_TRANSFER_TIMEOUT_LOG_TRANSFER;
        }
        switch (result.errorCode) {
            case 8593:
                return DKLib.NOT_DETAIL_CODE.LOG_TRANSFER_TRANSFER_FORMAT_ERROR;
            case 8230:
            case 8250:
                return DKLib.NOT_DETAIL_CODE.LOG_TRANSFER_TRANSFER_NETWORK_LOST;
            case 7120:
                return DKLib.NOT_DETAIL_CODE.LOG_TRANSFER_TRANSFER_SERVER_UNAVAILABLE;
            case 8592:
                return DKLib.NOT_DETAIL_CODE.LOG_TRANSFER_TRANSFER_AUTHTOKEN_NOT_FOUND;
            default:
                return DKLib.NOT_DETAIL_CODE.LOG_TRANSFER_TRANSFER_OTHER;
        }
    }
}
