/*
 * Runs one vehicle customization request over BLE and reports its outcome to the DKLib listener.
 * start builds a 12-byte request and has daLibControl sign it. It then checks that the key is
 * still installed, sends the signed bytes with sendMsgRC, keeps a copy for rcMsgSendRetry and arms
 * a 3-second timeout on the main looper. The operation ends through msgRcvRcResult, bleDisconnect,
 * the timeout Runnable or a failed send, each of which logs diagnostics and calls executeEnd.
 * executeEnd clears the retry copy, sets the controller to IDLE and calls ctl_CustomizeResult.
 * Incoming events are matched to the operation by comparing their connection string with the
 * stored connectInfo.
 */
package jp.co.brivovik.dklib;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

import codec.BytesCodec;

class CustomizeCtl {
    private DKLib dKLibControl;
    private DALibControl daLibControl;
    /**
     * Starts empty and is set in start once the key is found; bleDisconnect, msgRcvRcResult and
     * rcMsgSendRetry ignore events whose connection string differs from it.
     */
    private String connectInfo = "";        //接続情報
    private String keyInfoId = "";          //対象鍵の鍵情報ID
    private String vehicleId = "";          //対象車両のID
    private String logKeyType = "";         //作動させる鍵の種別

    /**
     * Non-null only from a successful send until executeEnd or cancelForced; rcMsgSendRetry treats
     * null as nothing to resend.
     */
    private byte[] saveRcResult;            //車両制御予約結果（リトライ用）
    private int saveDeviceIndex;            //車両制御デバイスインデックス（リトライ用）

    /**
     * Bound to the main looper, so the timeout Runnable runs on the main thread; each ending path
     * disarms it with removeCallbacks on this handler.
     */
    private Handler rcResultReceiveHandler = new Handler(Looper.getMainLooper());       //車両制御予約結果受信監視開始
    //車両制御予約結果受信監視停止用Runnable定義
    private final Runnable RcResultReceiveTimeout = new Runnable() {
        @Override
        public void run() {
            // Runs when nothing removed it within 3000 ms of a successful send, so no result,
            // disconnect or failed resend arrived; it logs two error entries and ends the
            // operation as vehicle no response.
            DebugLog.out("CustomizeCtl","RcResultReceiveTimeout().run()");
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "1706", "74");
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E506", "60");

            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE, DKLib.NOT_DETAIL_CODE.CUSTOMIZE_VEHICLE_NO_RESPONSE);
        }
    };

    /* * * * * * * * * * * * * * * * * * * * * * * * * *
     *  Constructor
     * * * * * * * * * * * * * * * * * * * * * * * * * */
    CustomizeCtl(DKLib dKLibControl) {

        this.dKLibControl = dKLibControl;
        // The DA library reference is copied once here, so start signs through the instance held
        // at construction.
        this.daLibControl = dKLibControl.daLibControl;
    }

    void start(String keyInfoId, byte customCode, boolean isRearEntryOn) {

        byte[] buleDat;
        Common.Result ret;
        String plainData;
        byte[] rcData;
        Common.Result_CnvData rd;
        KeyManagement.MyKeyInfoInside deviceKey;

        DebugLog.out("CustomizeCtl", "start():keyInfoId=" + keyInfoId +
                ", calibration=" + customCode + ", isRearEntryOn=" + isRearEntryOn);

        // 引数のkeyInfoIdを保持
        this.keyInfoId = keyInfoId;
        // Cleared before the key lookup so that a failure logged below carries empty vehicle and
        // key-type values rather than those of an earlier run, and no earlier retry copy survives.
        vehicleId = "";
        logKeyType = "";
        saveRcResult = null;
        saveDeviceIndex = 0;

        KeyManagement.MyKeyInfoInside osKey = KeyManagement.getInsideKey(keyInfoId);
        if (osKey == null) {
            // Diag Log "車両カスタマイズ失敗（その他要因）"
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E546", "FE");

            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE, DKLib.NOT_DETAIL_CODE.CUSTOMIZE_OTHER);
            return;
        }

        // connectInfo is set before signing, so BLE events for this connection are matched from
        // here on.
        connectInfo = osKey.connectInfo;
        vehicleId = osKey.keyInfo.getVehicleId();
        logKeyType = Common.keyKind2DiagKeyType(osKey.keyKind);

        // Request layout: byte 0 is 0x04, byte 1 is the custom code, byte 2 is 0x01 when rear
        // entry is on and 0x00 otherwise, and bytes 3 to 11 stay 0xFF. For example, customCode
        // 0x05 with rear entry on gives 04 05 01 FF FF FF FF FF FF FF FF FF.
        buleDat = new byte[12];
        Arrays.fill(buleDat, (byte) 0xFF);
        buleDat[0] = 0x04;
        buleDat[1] = customCode;
        if (isRearEntryOn) {
            buleDat[2] = 0x01;
        } else {
            buleDat[2] = 0x00;
        }
        plainData = BytesCodec.bytesToString(buleDat);

        rd = daLibControl.signData(vehicleId, plainData, 2000, keyInfoId);
        // The state is checked only after signing returns; if the controller left CUSTOMIZE
        // meanwhile, as cancelForced does by setting IDLE, the method stops without logging or
        // reporting.
        if (dKLibControl.ctlState != DKLib.CtlState.CUSTOMIZE) {
            return;
        }
        if (rd.cnvData != null) {
            // 車両制御コマンド
            deviceKey = KeyManagement.getInsideKey(osKey.keyInfoId);
            if (deviceKey == null) {
                // Diag Log "車両カスタマイズ失敗（その他要因）"
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E546", "FE");

                executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE, DKLib.NOT_DETAIL_CODE.CUSTOMIZE_OTHER);
            } else if (deviceKey.keyStatus !=  DKLib.KeyStatus.INSTALLED) {
                // Diag Log "車両カスタマイズ失敗（鍵状態取得失敗）"
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E505", "0D");

                executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE, DKLib.NOT_DETAIL_CODE.CUSTOMIZE_KEY_STATE);
            } else {

                rcData = rd.cnvData;        //車両制御コマンドデータ
                int len = rcData.length;
                // Signed data longer than 247 bytes is cut to its first 247, e.g. 300 bytes send
                // bytes 0 to 246 and the rest is dropped; shorter data is sent whole.
                if (rcData.length > 247) {     //length > GATT MTU
                    len = 247;
                }
                byte[] rcDataBleMsg = new byte[len];
                int index = 0;
                System.arraycopy(rcData, index, rcDataBleMsg, 0, rcDataBleMsg.length);

                ret = dKLibControl.dKVehicleCom.sendMsgRC(connectInfo, (byte) deviceKey.deviceIndex,
                        (byte) 0xFF, rcDataBleMsg, 4, vehicleId, keyInfoId, logKeyType);
                DebugLog.out("CustomizeCtl", "start():BleMsgsend " + "result=" + ret.ret + ",detail=" + ret.detail);
                if (!ret.ret) {
                    // Diag Log "車両制御失敗（BLEデータ送信失敗）"
                    DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E53B", "40");

                    executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE, DKLib.NOT_DETAIL_CODE.CUSTOMIZE_VEHICLE_SEND);

                } else {
                    // Kept for rcMsgSendRetry along with the device index; the timeout is armed
                    // only after the send succeeded, so a failed send never leaves a pending
                    // timeout.
                    saveRcResult = new byte[rcDataBleMsg.length];
                    System.arraycopy(rcDataBleMsg, index, saveRcResult, 0, saveRcResult.length);
                    saveDeviceIndex = deviceKey.deviceIndex;
                    rcResultReceiveHandler.postDelayed(RcResultReceiveTimeout, 3000);
                }
            }
        } else {
            // WBCライブラリからの返り値が不正
            DebugLog.out("CustomizeCtl", "start():signData=null");
            // Signing produced no data: a TIMEOUT or EXCEPTION result maps to its own detail code,
            // and anything else is classified by the numeric error code below.
            if (rd.result == Common.DA_RESULT_CODE.TIMEOUT) {
                // Diag Log "車両カスタマイズ失敗（応答なし-その他）"
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E506", "89");

                executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE, DKLib.NOT_DETAIL_CODE.CUSTOMIZE_VEHICLE_SIGNDATA_TIMEOUT);

            } else if (rd.result == Common.DA_RESULT_CODE.EXCEPTION) {
                // Diag Log "車両カスタマイズ失敗（デバイス例外発生）"
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E569", "88");

                executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE, DKLib.NOT_DETAIL_CODE.CUSTOMIZE_VEHICLE_SIGNDATA_EXCEPTION);

            } else {

                // Each known DA error code gets its own diagnostic entry and detail code; any
                // other value falls to default and is reported as a generic signing failure.
                switch (rd.errorCode) {
                    case 8510:
                        // Diag Log "車両カスタマイズ失敗（デバイス検証異常（Dec 8510））"
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E556", "04");

                        executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE,
                                DKLib.NOT_DETAIL_CODE.CUSTOMIZE_VEHICLE_SIGNDATA_DEVICE_FORMAT);
                        break;
                    case 8570:
                        // Diag Log "車両カスタマイズ失敗（その他異常（WbCライブラリ異常））"
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E55A", "08");

                        executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE,
                                DKLib.NOT_DETAIL_CODE.CUSTOMIZE_VEHICLE_SIGNDATA_WBC_LIB);
                        break;
                    case 8596:
                        // Diag Log "車両カスタマイズ失敗（その他異常（他サービスキーデータ異常））"
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E563", "0C");

                        executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE,
                                DKLib.NOT_DETAIL_CODE.CUSTOMIZE_VEHICLE_SIGNDATA_OTHER_SERVICEKEY);
                        break;
                    case 8800:
                        // Diag Log "車両カスタマイズ失敗（その他異常（DAライブラリ未初期化））"
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E566", "0D");

                        executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE,
                                DKLib.NOT_DETAIL_CODE.CUSTOMIZE_VEHICLE_SIGNDATA_DA_NOT_NOT_INITIALIZED);
                        break;
                    case 8580:
                        // Diag Log "車両カスタマイズ失敗（その他異常（CTライブラリ未初期化（Dec 8580）））"
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E55B", "01");

                        executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE,
                                DKLib.NOT_DETAIL_CODE.CUSTOMIZE_VEHICLE_SIGNDATA_CRYPTO_TOKEN);
                        break;
                    case 8581:
                        // Diag Log "車両カスタマイズ失敗（その他異常（CVライブラリ未初期化（Dec 8581）））"
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E55C", "08");

                        executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE,
                                DKLib.NOT_DETAIL_CODE.CUSTOMIZE_VEHICLE_SIGNDATA_CV_NOT_INITIALIZED);
                        break;
                    default:
                        // Diag Log "車両カスタマイズ失敗（その他異常（その他のエラーコード））"
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E56A", "89");

                        executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE,
                                DKLib.NOT_DETAIL_CODE.CUSTOMIZE_VEHICLE_SIGNDATA_OTHER);
                        break;
                }
            }
        }
    }

    void bleDisconnect(String parConnectInfo) {
        DebugLog.out("CustomizeCtl","bleDisconnect():connectInfo=" + parConnectInfo);

        // Disconnects on other connections are ignored; a matching one disarms the timeout and
        // ends the operation as link disconnected.
        if (!connectInfo.equals(parConnectInfo)) {
            DebugLog.out("CustomizeCtl","bleDisconnect():connectInfo is different");
            return;
        }

        rcResultReceiveHandler.removeCallbacks(RcResultReceiveTimeout);     //車両制御応答タイムアウト用Runnable削除
        // Diag Log "車両制御失敗（BLE切断）"
        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "1735", "51");
        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E535", "51");

        executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE, DKLib.NOT_DETAIL_CODE.CUSTOMIZE_LINK_DISCONNECT);
    }

    void msgRcvRcResult(String parConnectInfo, byte[] parData) {
        DebugLog.out("CustomizeCtl","msgRcvRcResult():connectInfo=" + parConnectInfo);

        if (!connectInfo.equals(parConnectInfo)) {
            DebugLog.out("CustomizeCtl","msgRcvRcResult():connectInfo is different");
            return;
        }

        // 車両制御応答待ちのタイムアウト処理停止
        rcResultReceiveHandler.removeCallbacks(RcResultReceiveTimeout);

        // Bytes 3, 5 and 6 are read below, so anything shorter than 7 bytes is rejected before
        // indexing and reported as an other execution error.
        if (parData == null || parData.length < 7) {
            // Diag Log "車両カスタマイズ失敗（VCU受信異常-その他エラー）"
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E52C", "20");

            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE,
                    DKLib.NOT_DETAIL_CODE.CUSTOMIZE_VEHICLE_EXECUTION_OTHER);
            return;
        }

        //車両制御応答成功
        byte jvvResult = parData[3];
        byte[] errorCode = {parData[5], parData[6]};
        // Byte 3 equal to 0x01 means success whatever the error bytes hold. Otherwise bytes 5 and
        // 6 are compared as a pair: e.g. 0x10 0x09 selects the MAC error, and an unlisted pair
        // falls to the last branch.
        if (jvvResult == (byte) 0x01) {
            executeEnd(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE);
        } else if (errorCode[0] == 0x10 && errorCode[1] == 0x09) {
           // Diag Log "車両カスタマイズ失敗（VCU受信異常-MACエラー）"
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E509", "28");

            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE,
                    DKLib.NOT_DETAIL_CODE.CUSTOMIZE_VEHICLE_EXECUTION_MAC);
        } else if (errorCode[0] == 0x10 && errorCode[1] == 0x0F) {
           // Diag Log "車両カスタマイズ失敗（VCU受信異常-ATCエラー）"
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E50F", "28");

            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE,
                    DKLib.NOT_DETAIL_CODE.CUSTOMIZE_VEHICLE_EXECUTION_ATC);
        } else if (errorCode[0] == 0x10 && errorCode[1] == (byte) 0xA8) {
           // Diag Log "車両カスタマイズ失敗（VCU受信異常-VERリクエスト応答不正）"
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E5A8", "E0");

            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE,
                    DKLib.NOT_DETAIL_CODE.CUSTOMIZE_VEHICLE_EXECUTION_VER);
        } else if (errorCode[0] == 0x10 && errorCode[1] == 0x34) {
           // Diag Log "車両カスタマイズ失敗（VCU受信異常-有効期限外エラー）"
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E534", "20");

            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE,
                    DKLib.NOT_DETAIL_CODE.CUSTOMIZE_VEHICLE_EXECUTION_EXP);
        } else if (errorCode[0] == 0x17 && errorCode[1] == 0x30) {
           // Diag Log "車両カスタマイズ失敗（VCU受信異常-カスタマイズ不可エラー）"
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E530", "20");

            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE,
                    DKLib.NOT_DETAIL_CODE.CUSTOMIZE_VEHICLE_EXECUTION_CUSTOMIZE_IMPOSSIBLE);
        } else if (errorCode[0] == 0x17 && errorCode[1] == 0x33) {
           // Diag Log "車両カスタマイズ失敗（VCU受信異常-雑音遮蔽エラー）"
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E533", "01");

            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE,
                    DKLib.NOT_DETAIL_CODE.CUSTOMIZE_VEHICLE_EXECUTION_EXPIRED);
        } else {
           // Diag Log "車両カスタマイズ失敗（VCU受信異常-その他エラー）"
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E52C", "20");

            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE,
                    DKLib.NOT_DETAIL_CODE.CUSTOMIZE_VEHICLE_EXECUTION_OTHER);
        }
    }

    void rcMsgSendRetry(String connectInfo) {
        DebugLog.out("CustomizeCtl","rcSendRetry():Start ParConnectInfo="+connectInfo
                +", connectInfo=" +this.connectInfo
                +", saveDeviceIndex=" + saveDeviceIndex
                +", vehicleId=" + vehicleId
                +", keyInfoId=" + keyInfoId
                +", logKeyType=" + logKeyType);
        // Resends only while a retry copy exists and the caller's connection matches the stored
        // one; the parameter shadows the field, so this.connectInfo is the stored value.
        if (saveRcResult == null || connectInfo == null || !connectInfo.equals(this.connectInfo)){
            return;
        }

        // Uses the bytes and device index saved by start, so the resent message matches the first
        // one.
        Common.Result ret = dKLibControl.dKVehicleCom.sendMsgRC(this.connectInfo, (byte) saveDeviceIndex,
                (byte) 0xFF, saveRcResult, 4, vehicleId, keyInfoId, logKeyType);
        DebugLog.out("CustomizeCtl", "rcSendRetry():BleMsgsend " + "result=" + ret.ret + ",detail=" + ret.detail);
        // A successful resend leaves the timeout armed by start running rather than restarting it;
        // a failed one disarms it and ends the operation as a send failure.
        if (!ret.ret) {
            rcResultReceiveHandler.removeCallbacks(RcResultReceiveTimeout);     //車両制御応答タイムアウト用Runnable削除
            // Diag Log "車両制御失敗（BLEデータ再送信失敗）"
            DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, logKeyType, "Vehicle Customize", "ERROR", "CUSTOM", "E53B", "40");

            executeEnd(DKLib.NOT_RESULT_CODE.FAILURE_CUSTOMIZE, DKLib.NOT_DETAIL_CODE.CUSTOMIZE_VEHICLE_SEND);
        }
    }

    void cancelForced() {
        DebugLog.out("CustomizeCtl","cancelForced()");

        // Clears the same state as executeEnd but never calls the listener, so a forced cancel
        // produces no customization result.
        saveRcResult = null;
        saveDeviceIndex = 0;
        dKLibControl.setCtlState(DKLib.CtlState.IDLE);

    //車両制御応答待ちのタイムアウト処理停止
        rcResultReceiveHandler.removeCallbacks(RcResultReceiveTimeout);

    }

    /**
     * カスタマイズ処理終了
     * @param resultCode  処理結果
     * @param detailCode  処理結果詳細
     */
    private void executeEnd(DKLib.NOT_RESULT_CODE resultCode, DKLib.NOT_DETAIL_CODE detailCode) {
        // Does not touch the timeout itself; callers that may have armed it remove it before
        // calling here.
        DebugLog.out("CustomizeCtl","executeEnd():result=" + resultCode + ", detail=" + detailCode);

        //制御情報保持初期化
        saveRcResult = null;
        saveDeviceIndex = 0;

        // IDLE is set before the listener runs; the reported keyInfoId is the one stored by start,
        // and nothing is reported when no listener is set.
        dKLibControl.setCtlState(DKLib.CtlState.IDLE);      //Controller状態に「アイドル」を設定
        if (dKLibControl.ctlDkLibInterface != null) {
            dKLibControl.ctlDkLibInterface.ctl_CustomizeResult(resultCode, detailCode, keyInfoId);
        }
    }
}
