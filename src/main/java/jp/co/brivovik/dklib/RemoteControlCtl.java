/*
 * Drives one remote-control request to a vehicle over an existing connection. start or startEx
 * builds a 12-byte parameter block and has daLibControl sign it. The signed bytes are then sent
 * with dKVehicleCom.sendMsgRC, and a 3000 ms timeout is armed on the main looper. The request ends
 * through msgRcvRcResult, bleDisconnect, RcResultReceiveTimeout or a failed send. Each of these
 * logs through DKLogRegstration and calls executeEnd, which resets ctlState to IDLE and reports to
 * dKLibInterface, while cancelForced ends a request without logging or reporting. The fields
 * describe a single in-flight request, and rcMsgSendRetry resends its saved signed bytes while
 * that request is still pending.
 */
package jp.co.brivovik.dklib;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import codec.BytesCodec;

/**
 * リモコン制御クラスです。
 */
class RemoteControlCtl {
    /**
     * Owning controller. It supplies the state (ctlState, setCtlState), the vehicle link
     * (dKVehicleCom) and the result callback (dKLibInterface).
     */
    private DKLib dKLibControl = null;
    /**
     * Copied from dKLibControl in the constructor and used here only to sign the parameter block.
     */
    private DALibControl daLibControl = null;

    //settings
    private String connectInfo = "";
    /**
     * These identity fields, together with connectInfo above, are reset and refilled by each start
     * or startEx call and are written into every log entry. When the key lookup fails they stay as
     * the empty strings set at the start of that call.
     */
    private String keyInfoId = "";
    private String vehicleId = "";
    private String keyKind = "";

    //operation
    private byte[] saveRcResult = null;
    /**
     * Device index and signed bytes of the last successful send. saveRcResult also serves as the
     * pending flag for rcMsgSendRetry: it is non-null only between a successful send and the next
     * executeEnd, cancelForced or start.
     */
    private int saveDeviceIndex = 0;
    /**
     * Function category of the last request that was actually sent. It is assigned only after a
     * successful send, so failures before sending still see the previous request's value. Timeout
     * and disconnect use it to choose the extra category entry for values 1, 2, 3 and 6.
     */
    private int tag = 0;
    /**
     * Bound to the main looper, so the timeout runnable runs on the main thread; removeCallbacks
     * on this handler cancels a pending timeout.
     */
    private Handler rcResultReceiveHandler = new Handler(Looper.getMainLooper());

    /**
     * dKLibControl.daLibControl must already be set, because it is copied once here and never
     * refreshed.
     */
    RemoteControlCtl(DKLib dKLibControlC) {
        dKLibControl = dKLibControlC;
        daLibControl = dKLibControl.daLibControl;
    }

    /**
     * リモコン実行を終了します。(応答タイムアウト処理)
     * 状態遷移を待機状態とし、アプリケーション層に結果を報告します。
     */
    private final Runnable RcResultReceiveTimeout = new Runnable() {
        // Posted 3000 ms after a successful send and removed by a result, disconnect, failed retry
        // or forced cancel, so it fires only when none of those came first.
        @Override
        public void run() {
            DebugLog.out("RemoteControlCtl", "RcResultReceiveTimeout().run()");
            // Categories 1, 2, 3 and 6 first get their own extra log entry; any other category
            // gets only the generic entry below.
            if (tag == 1) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "RKE", "ERROR", "CUSTOM", "1506", "74");
            } else if (tag == 2) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Certification Result", "ERROR", "CUSTOM", "1606", "74");
            } else if (tag == 3) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Valet Parking", "ERROR", "CUSTOM", "1906", "74");
            } else if (tag == 6) {
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Send Vehicle Operation", "ERROR", "CUSTOM", "1B06", "74");
            }
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7306", "74");
            // Every timeout ends in a failure with the no-response detail, whatever the category.
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_NO_RESPONSE);
        }
    };

    /**
     * リモコン終了処理
     * 結果を報告し、共通制御部のステートを待機に戻します。
     *
     * @param resultCode リモコン処理結果
     * @param detailCode リモコン異常終了内容
     */
    private void executeEnd(DKLib.NOT_RESULT_CODE resultCode, DKLib.NOT_DETAIL_CODE detailCode) {
        // Callers that armed the timeout remove it before calling here; this method does not touch
        // the handler. Clearing saveRcResult turns later rcMsgSendRetry calls into no-ops.
        DebugLog.out("RemoteControlCtl", "executeEnd():result=" + resultCode + ", detail=" + detailCode);
        saveRcResult = null;
        saveDeviceIndex = 0;
        // The state becomes IDLE before the callback runs, so the application already sees an idle
        // controller inside remoteControlResult.
        dKLibControl.setCtlState(DKLib.CtlState.IDLE);
        dKLibControl.dKLibInterface.remoteControlResult(resultCode, detailCode);
    }

    /**
     * リモコン実行中にリンク切断が来た場合
     *
     * @param lConnectInfo リンク切断が発生した接続情報
     */
    void bleDisconnect(String lConnectInfo) {
        DebugLog.out("RemoteControlCtl", "bleDisconnect():connectInfo=" + lConnectInfo);
        // Events for other connections are ignored. A null lConnectInfo is ignored too, because
        // equals returns false for null.
        if (!connectInfo.equals(lConnectInfo)) {
            DebugLog.out("RemoteControlCtl", "bleDisconnect():connectInfo is different");
            return;
        }
        // Cancelled first so the timeout cannot report a second result after this one.
        rcResultReceiveHandler.removeCallbacks(RcResultReceiveTimeout);
        // Uses the same category choice as the timeout, but with its own log codes.
        if (tag == 1) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "RKE", "ERROR", "CUSTOM", "1535", "51");
        } else if (tag == 2) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Certification Result", "ERROR", "CUSTOM", "1635", "51");
        } else if (tag == 3) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Valet Parking", "ERROR", "CUSTOM", "1935", "51");
        } else if (tag == 6) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Send Vehicle Operation", "ERROR", "CUSTOM", "1B35", "31");
        }
        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7335", "51");
        // Every matching disconnect ends in a failure with the link-disconnect detail.
        executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_LINK_DISCONNECT);
    }

    /**
     * Resets the request state and cancels the timeout, but neither logs nor calls
     * remoteControlResult. Because ctlState becomes IDLE, a start or startEx still inside signData
     * returns silently at its later state check.
     */
    void cancelForced() {
        DebugLog.out("RemoteControlCtl", "cancelForced()");
        saveRcResult = null;
        saveDeviceIndex = 0;
        dKLibControl.setCtlState(DKLib.CtlState.IDLE);
        rcResultReceiveHandler.removeCallbacks(RcResultReceiveTimeout);
    }

    /**
     * リモコン結果受信処理
     *
     * @param lConnectInfo リモコン結果を受信した接続情報
     * @param Rcvdata      受信リモコン結果データ
     */
    void msgRcvRcResult(String lConnectInfo, byte[] Rcvdata) {
        DebugLog.out("RemoteControlCtl", "msgRcvRcResult():connectInfo=" + lConnectInfo);
        // Results from other connections are dropped before the timeout is touched, so the timer
        // for this request keeps running.
        if (!connectInfo.equals(lConnectInfo)) {
            DebugLog.out("RemoteControlCtl", "msgRcvRcResult():connectInfo is different");
            return;
        }
        // Stopping the timeout before deciding keeps it from reporting again after one of the
        // branches below ends the request.
        rcResultReceiveHandler.removeCallbacks(RcResultReceiveTimeout);
        // Rcvdata must hold at least seven bytes. Index 3 is the answer byte and indexes 5 and 6
        // form the error-factor pair; a shorter array throws ArrayIndexOutOfBoundsException.
        byte cmdAnswer = Rcvdata[3];
        byte errFactor[] = new byte[]{Rcvdata[5], Rcvdata[6]};

        // An answer of 0x01 means success whatever the factor bytes hold, and this is the only
        // branch that adds no log entry. Otherwise the pair is matched branch by branch. Several
        // branches accept the same second byte under different first bytes: 0x15,0x0D and
        // 0x1B,0x0D both give the no-number detail.
        if (cmdAnswer == 0x01) {
            executeEnd(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE);
        } else if ((errFactor[0] == 0x15 && errFactor[1] == 0x0C) || (errFactor[0] == 0x1B && errFactor[1] == 0x0C)) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "730C", "01");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_EXECUTION_NO_AUTHORITY);
        } else if ((errFactor[0] == 0x15 && errFactor[1] == 0x0D) || (errFactor[0] == 0x1B && errFactor[1] == 0x0D)) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "730D", "01");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_EXECUTION_NO_NUMBER);
        } else if ((errFactor[0] == 0x15 && errFactor[1] == 0x33) || (errFactor[0] == 0x16 && errFactor[1] == 0x33) || (errFactor[0] == 0x19 && errFactor[1] == 0x33) || (errFactor[0] == 0x1B && errFactor[1] == 0x33)) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7333", "01");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_EXECUTION_EXPIRED);
        } else if (errFactor[0] == 0x16 && errFactor[1] == 0x2F) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "732F", "20");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_EXECUTION_VALID_IMPOSSIBLE);
        } else if (errFactor[0] == 0x19 && errFactor[1] == 0x0B) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "730B", "20");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_EXECUTION_VALET_PARKING_VALID);
        } else if (errFactor[0] == 0x19 && errFactor[1] == 0x0E) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "730E", "20");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_EXECUTION_VALET_PARKING_INVALID);
        } else if (errFactor[0] == 0x10 && errFactor[1] == 0x09) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7309", "28");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_EXECUTION_MAC);
        } else if (errFactor[0] == 0x10 && errFactor[1] == 0x0F) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "730F", "28");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_EXECUTION_ATC);
        } else if (errFactor[0] == 0x10 && errFactor[1] == (byte) 0xA8) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "73A8", "E0");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_EXECUTION_VER);
        } else if (errFactor[0] == 0x10 && errFactor[1] == 0x34) {
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7334", "74");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_EXECUTION_EXP);
        } else {
            // Any pair not matched above, including an answer other than 0x01 with an unlisted
            // factor, lands here with the "other" detail.
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "732C", "74");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_EXECUTION_OTHER);
        }
    }

    /**
     * リモコン送信の再送処理
     *
     * @param parConnectInfo 再送対象の接続情報
     */
    void rcMsgSendRetry(String parConnectInfo) {
        DebugLog.out("RemoteControlCtl", "rcSendRetry():Start ParConnectInfo=" + parConnectInfo + ", connectInfo=" + connectInfo + ", saveDeviceIndex=" + saveDeviceIndex + ", tag=" + tag + ", vehicleId=" + vehicleId + ", keyInfoId=" + keyInfoId + ", keyKind=" + keyKind);

        // Resends only while a request is pending and only for the same connection; a null or
        // different parConnectInfo does nothing. The timer armed at the first send is not posted
        // again, so a retry does not extend the 3000 ms window.
        if ((saveRcResult != null) && (parConnectInfo != null) && (parConnectInfo.equals(connectInfo))) {
            // Resends the identical saved bytes to the saved device index with the saved category.
            // Nothing is signed again.
            Common.Result result = dKLibControl.dKVehicleCom.sendMsgRC(connectInfo, (byte) saveDeviceIndex, (byte) 0xFF, saveRcResult, tag, vehicleId, keyInfoId, keyKind);
            DebugLog.out("RemoteControlCtl", "rcSendRetry():BleMsgsend result=" + result.ret + ",detail=" + result.detail);
            // A failed resend ends the request at once with a send failure, after first cancelling
            // the pending timeout.
            if (!result.ret) {
                rcResultReceiveHandler.removeCallbacks(RcResultReceiveTimeout);
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7347", "54");
                executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_SEND);
            }
        }
    }

    /**
     * リモコン要求送信処理
     *
     * @param lKeyInfoId 送信対象のキー情報ID
     * @param tag        機能区分
     * @param par1       リモコンパラメータ
     * @param par2       駐車開始時間
     * @param par3       駐車終了時間
     */
    void start(String lKeyInfoId, int tag, int par1, Date par2, Date par3) {
        DebugLog.out("RemoteControlCtl", "start():keyInfoId=" + lKeyInfoId + ", tag=" + tag + ", par1=" + par1 + ", par2=" + par2 + ", par3=" + par3);
        // All per-request state is reset first, so values from a previous request never leak into
        // this request's logs or retries.
        keyInfoId = lKeyInfoId;
        connectInfo = "";
        vehicleId = "";
        keyKind = "";
        saveRcResult = null;
        saveDeviceIndex = 0;
        Common.Result_CnvData signData;
        // With a null key, everything up to the final else is skipped. That else logs with the
        // still-empty vehicle id and key kind and reports a generic failure.
        KeyManagement.MyKeyInfoInside key = KeyManagement.getInsideKey(keyInfoId);
        if (key != null) {
            connectInfo = key.connectInfo;
            vehicleId = key.keyInfo.getVehicleId();
            keyKind = Common.keyKind2DiagKeyType(key.keyKind);
            // Byte 0 is the category and byte 1 the low 8 bits of par1. The remaining bytes stay
            // 0xFF unless the time fields below are filled. For example, tag 1 with par1 258 gives
            // 0x01, 0x02 and then ten 0xFF bytes.
            byte[] rcPar = new byte[12];
            Arrays.fill(rcPar, (byte) 0xFF);
            rcPar[0] = (byte) (tag & 0xFF);
            rcPar[1] = (byte) (par1 & 0xFF);

            // Only category 3 with parameter 2 carries times. The start time goes in bytes 2–6 and
            // the end time in bytes 7–11, each as a two-digit year, a two-byte day of year, an
            // hour and a minute. A null date leaves its five bytes at 0xFF.
            if ((tag == 3) && (par1 == 2)) {
                // 年(下2桁)・通算日(2バイト)・時・分をUTCで格納する
                SimpleDateFormat sdf = new SimpleDateFormat("yyDDDHHmm", Locale.getDefault());
                // Formatting in UTC makes the encoded bytes independent of the device's time zone.
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                if (par2 != null) {
                    String datetime = sdf.format(par2);
                    // The pattern yields nine digits: yy at 0–1, DDD zero-padded to three digits
                    // at 2–4, HH at 5–6 and mm at 7–8. Day 300 at 14:05 gives day bytes 0x01 and
                    // 0x2C (300 >> 8 = 1, 300 & 0xFF = 44), then 14 and 5.
                    int yy = Integer.parseInt(datetime.substring(0, 2));
                    int ddd = Integer.parseInt(datetime.substring(2, 5));
                    int hh = Integer.parseInt(datetime.substring(5, 7));
                    int mm = Integer.parseInt(datetime.substring(7, 9));
                    rcPar[2] = (byte) (yy & 0xFF);
                    rcPar[3] = (byte) ((ddd >> 8) & 0xFF);
                    rcPar[4] = (byte) (ddd & 0xFF);
                    rcPar[5] = (byte) (hh & 0xFF);
                    rcPar[6] = (byte) (mm & 0xFF);
                }
                if (par3 != null) {
                    String datetime = sdf.format(par3);
                    // The end time uses the same parsing and byte layout, shifted to bytes 7–11.
                    int yy = Integer.parseInt(datetime.substring(0, 2));
                    int ddd = Integer.parseInt(datetime.substring(2, 5));
                    int hh = Integer.parseInt(datetime.substring(5, 7));
                    int mm = Integer.parseInt(datetime.substring(7, 9));
                    rcPar[7] = (byte) (yy & 0xFF);
                    rcPar[8] = (byte) ((ddd >> 8) & 0xFF);
                    rcPar[9] = (byte) (ddd & 0xFF);
                    rcPar[10] = (byte) (hh & 0xFF);
                    rcPar[11] = (byte) (mm & 0xFF);
                }
            }
            // The whole 12-byte block, converted by BytesCodec, is the input that gets signed.
            String serviceKey = BytesCodec.bytesToString(rcPar);

            // The signing result is acted on only if the controller is still in REMOTE_CONTROL
            // when this call returns.
            signData = daLibControl.signData(vehicleId, serviceKey, 2000, keyInfoId);
            // If the state changed during signing, for example because cancelForced set IDLE, the
            // method returns without sending, logging or reporting.
            if (dKLibControl.ctlState != DKLib.CtlState.REMOTE_CONTROL) {
                return;
            }
            if (signData.cnvData != null) {
                // The key is looked up again after signing, so a removal or status change in the
                // meantime is caught before sending. Only an INSTALLED key may send.
                KeyManagement.MyKeyInfoInside parKey = KeyManagement.getInsideKey(key.keyInfoId);
                if (parKey == null) {
                    DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7346", "FE");
                    executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_OTHER);
                    return;
                } else {
                    if (parKey.keyStatus != DKLib.KeyStatus.INSTALLED) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7305", "01");
                        executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_KEY_STATE);
                        return;
                    }
                }
                // At most 247 signed bytes are sent. A 300-byte result is cut to its first 247
                // bytes; shorter results are sent whole.
                int result_len = signData.cnvData.length;
                if (signData.cnvData.length > 247) {
                    result_len = 247;
                }
                byte[] rcResult = new byte[result_len];
                System.arraycopy(signData.cnvData, 0, rcResult, 0, rcResult.length);
                // The device index comes from the fresh lookup, and the same value is saved for
                // retries.
                Common.Result result = dKLibControl.dKVehicleCom.sendMsgRC(connectInfo, (byte) parKey.deviceIndex, (byte) 0xFF, rcResult, tag, vehicleId, keyInfoId, keyKind);
                DebugLog.out("RemoteControlCtl", "start():BleMsgsend result=" + result.ret + ",detail=" + result.detail);
                // Only a successful send saves a copy of the bytes, records the device index and
                // category, and arms the timeout. From here the request ends through a result, a
                // disconnect, the timeout or a failed retry.
                if (result.ret) {
                    saveRcResult = new byte[rcResult.length];
                    System.arraycopy(rcResult, 0, saveRcResult, 0, saveRcResult.length);
                    saveDeviceIndex = parKey.deviceIndex;
                    // The parameter shadows the field, so the qualified name is what actually
                    // records the category.
                    this.tag = tag;
                    rcResultReceiveHandler.postDelayed(RcResultReceiveTimeout, 3000);
                } else {
                    // A failed first send ends the request immediately. No timer was armed yet, so
                    // none needs removing.
                    DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7347", "54");
                    executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_SEND);
                }
            } else {
                DebugLog.out("RemoteControlCtl", "start():signData=null");
                // With no signed data, the result kind is checked first. TIMEOUT and EXCEPTION
                // each have their own detail, and only other results reach the errorCode switch.
                if (signData.result == Common.DA_RESULT_CODE.TIMEOUT) {
                    DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7306", "09");
                    executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_SIGNDATA_TIMEOUT);
                } else if (signData.result == Common.DA_RESULT_CODE.EXCEPTION) {
                    DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7369", "88");
                    executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_SIGNDATA_EXCEPTION);
                } else {
                    // Each listed signing error code gets its own log entry and detail; any
                    // unlisted code goes to default with the generic signing detail.
                    switch (signData.errorCode) {
                        case 8570:
                            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "735A", "08");
                            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_SIGNDATA_WBC_LIB);
                            break;
                        case 8581:
                            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "735C", "08");
                            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_SIGNDATA_CV_NOT_INITIALIZED);
                            break;
                        case 8580:
                            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "735B", "01");
                            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_SIGNDATA_CRYPTO_TOKEN);
                            break;
                        case 8510:
                            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7356", "04");
                            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_SIGNDATA_DEVICE_FORMAT);
                            break;
                        case 8596:
                            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7363", "0C");
                            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_SIGNDATA_OTHER_SERVICEKEY);
                            break;
                        case 8800:
                            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7366", "0D");
                            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_SIGNDATA_DA_NOT_NOT_INITIALIZED);
                            break;
                        default:
                            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "736A", "89");
                            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_SIGNDATA_OTHER);
                            break;
                    }
                }
            }
        } else {
            // Reached when getInsideKey finds no key for the id.
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7346", "FE");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_OTHER);
        }
    }

    /**
     * リモコン要求送信処理
     *
     * @param lKeyInfoId 送信対象のキー情報ID
     * @param tag        機能区分
     * @param rcParData  リモコンパラメータ(先頭11バイトを使用)
     */
    void startEx(String lKeyInfoId, int tag, @NonNull byte[] rcParData) {
        DebugLog.out("RemoteControlCtl", "startEx():keyInfoId=" + lKeyInfoId + ", tag=" + tag + ", rcParData=" + Common.hexDump(rcParData));
        // Follows the same flow as start, except that the caller supplies bytes 1–11 of the block
        // directly instead of par1 and the two times.
        keyInfoId = lKeyInfoId;
        connectInfo = "";
        vehicleId = "";
        keyKind = "";
        saveRcResult = null;
        saveDeviceIndex = 0;
        Common.Result_CnvData signData;
        KeyManagement.MyKeyInfoInside key = KeyManagement.getInsideKey(keyInfoId);
        if (key != null) {
            connectInfo = key.connectInfo;
            vehicleId = key.keyInfo.getVehicleId();
            keyKind = Common.keyKind2DiagKeyType(key.keyKind);
            byte[] rcPar = new byte[12];
            Arrays.fill(rcPar, (byte) 0xFF);
            rcPar[0] = (byte) (tag & 0xFF);
            // Exactly 11 bytes are copied into bytes 1–11, so no slot keeps its 0xFF fill. A
            // shorter rcParData throws IndexOutOfBoundsException, and any bytes past the eleventh
            // are ignored.
            System.arraycopy(rcParData, 0, rcPar, 1, 11);
            String serviceKey = BytesCodec.bytesToString(rcPar);

            // As in start, the state check after signing lets a forced cancel stop the request
            // silently.
            signData = daLibControl.signData(vehicleId, serviceKey, 2000, keyInfoId);
            if (dKLibControl.ctlState != DKLib.CtlState.REMOTE_CONTROL) {
                return;
            }
            if (signData.cnvData != null) {
                // The fresh lookup and INSTALLED check guard against key changes made while
                // signing was in progress.
                KeyManagement.MyKeyInfoInside parKey = KeyManagement.getInsideKey(key.keyInfoId);
                if (parKey == null) {
                    DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7346", "FE");
                    executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_OTHER);
                    return;
                } else {
                    if (parKey.keyStatus != DKLib.KeyStatus.INSTALLED) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7305", "01");
                        executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_KEY_STATE);
                        return;
                    }
                }
                // Truncated to 247 bytes, as in start.
                int result_len = signData.cnvData.length;
                if (signData.cnvData.length > 247) {
                    result_len = 247;
                }
                byte[] rcResult = new byte[result_len];
                System.arraycopy(signData.cnvData, 0, rcResult, 0, rcResult.length);
                Common.Result result = dKLibControl.dKVehicleCom.sendMsgRC(connectInfo, (byte) parKey.deviceIndex, (byte) 0xFF, rcResult, tag, vehicleId, keyInfoId, keyKind);
                DebugLog.out("RemoteControlCtl", "startEx():BleMsgsend result=" + result.ret + ",detail=" + result.detail);
                // Success saves the bytes, device index and category for retries and arms the 3000
                // ms timeout; failure ends the request with a send error.
                if (result.ret) {
                    saveRcResult = new byte[rcResult.length];
                    System.arraycopy(rcResult, 0, saveRcResult, 0, saveRcResult.length);
                    saveDeviceIndex = parKey.deviceIndex;
                    this.tag = tag;
                    rcResultReceiveHandler.postDelayed(RcResultReceiveTimeout, 3000);
                } else {
                    DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7347", "54");
                    executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_SEND);
                }
            } else {
                DebugLog.out("RemoteControlCtl", "startEx():signData=null");
                // The mapping from signing failures to log codes and details is identical to the
                // one in start.
                if (signData.result == Common.DA_RESULT_CODE.TIMEOUT) {
                    DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7306", "09");
                    executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_SIGNDATA_TIMEOUT);
                } else if (signData.result == Common.DA_RESULT_CODE.EXCEPTION) {
                    DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7369", "88");
                    executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_SIGNDATA_EXCEPTION);
                } else {
                    switch (signData.errorCode) {
                        case 8570:
                            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "735A", "08");
                            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_SIGNDATA_WBC_LIB);
                            break;
                        case 8581:
                            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "735C", "08");
                            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_SIGNDATA_CV_NOT_INITIALIZED);
                            break;
                        case 8580:
                            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "735B", "01");
                            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_SIGNDATA_CRYPTO_TOKEN);
                            break;
                        case 8510:
                            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7356", "04");
                            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_SIGNDATA_DEVICE_FORMAT);
                            break;
                        case 8596:
                            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7363", "0C");
                            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_SIGNDATA_OTHER_SERVICEKEY);
                            break;
                        case 8800:
                            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7366", "0D");
                            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_SIGNDATA_DA_NOT_NOT_INITIALIZED);
                            break;
                        default:
                            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "736A", "89");
                            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_SIGNDATA_OTHER);
                            break;
                    }
                }
            }
        } else {
            // Reached when no key exists for the id; the log entry carries empty vehicle id and
            // key kind.
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyKind, "Remote Control", "ERROR", "CUSTOM", "7346", "FE");
            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL, DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_OTHER);
        }
    }
}
