/*
 * Turns status frames received per key into kind/detail advice callbacks by comparing each frame
 * with the one received before it. VehicleInfoCtl keeps one VehicleInfoProcCtl per keyInfoId in a
 * map: connect6 creates it, recvVehicleInfo feeds it frames of at least 19 bytes, and
 * disconnect10, unregister10 and forceCancel7 remove it through finish. A shared paused flag, set
 * by pause10 and cleared by resume9 or forceCancel7, drops incoming frames and skips the final
 * check on disconnect. The first frame a processor sees runs the first-frame checks; later frames
 * run the transition checks against lastStatus. Every advice goes out through
 * lib.callback.onKeyTimeResult, and a main-looper Handler ends a 2-second watch window in
 * check_rke.
 */
package jp.co.brivovik.dkctllib;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;

/**
 車両情報制御
 */
class VehicleInfoCtl {
    /**
     * Shared by all processors: disconnect11 in the inner class also reads it to decide whether to
     * run the final status check.
     */
    private boolean paused = false;
    /**
     * One processor per keyInfoId; entries are removed only by the processor's own finish, so any
     * path that ends a key goes through finish.
     */
    private HashMap<String, VehicleInfoProcCtl> processes = new HashMap<>();
    private DKCtlLib lib;

    VehicleInfoCtl(DKCtlLib lib) {
        this.lib = lib;
    }

    /**
     * <STATUS_RESPONSE>強制終了時の処理
     */
    void forceCancel7() {
        AppLogger.log("VehicleInfoCtl", "forceCancel()");
        // The keys are copied first because finish removes entries from processes; iterating
        // keySet directly while removing would throw ConcurrentModificationException.
        ArrayList<String> keys = new ArrayList<String>(processes.keySet());
        for (String keyInfoId : keys) {
            VehicleInfoProcCtl proc = processes.get(keyInfoId);
            if (proc != null) {
                proc.finish();
            }
        }

        // After this the map is empty and pausing is cleared, so each key needs a new connect6
        // before its frames are processed again.
        paused = false;
    }

    /**
     * <STATUS_RESPONSE>電文受信時の処理
     * @param keyInfoId 受信したキーのkeyInfoId
     * @param status <STATUS_RESPONSE>データ
     */
    void recvVehicleInfo(String keyInfoId, @NonNull byte[] status) {
        AppLogger.log("VehicleInfoCtl", "recv_ctl_VehicleInfo():keyInfoId=" + keyInfoId);

        // While paused, frames are dropped before reaching any processor, so lastStatus is not
        // updated; after resume the next frame is compared with the last frame received before the
        // pause.
        if (paused) {
            return;
        }

        /* 19byte未満のデータは無視する */
        if (status.length < 19) {
            return;
        }

        // Frames for a key with no processor (never connected or already finished) are ignored;
        // the 19-byte minimum above keeps every index the checks read, up to 13, in range.
        VehicleInfoProcCtl proc = processes.get(keyInfoId);
        if (proc != null) {
            proc.onReceive(status);
        }
    }

    /**
     * <STATUS_RESPONSE>通信再開時の処理
     */
    void resume9() {
        AppLogger.log("VehicleInfoCtl", "resume()");
        paused = false;
    }

    /**
     * <STATUS_RESPONSE>登録解除時の処理
     * @param keyInfoId 登録解除するキーのkeyInfoId
     */
    void unregister10(String keyInfoId) {
        AppLogger.log("VehicleInfoCtl", "unregister():keyInfoId=" + keyInfoId);

        VehicleInfoProcCtl proc = processes.get(keyInfoId);
        if (proc != null) {
            // Unlike disconnect10, this only removes the processor and never runs the final status
            // check.
            proc.unregister11();
        }
    }

    /**
     * <STATUS_RESPONSE>通信停止時の処理
     */
    void pause10() {
        AppLogger.log("VehicleInfoCtl", "pause()");

        // A second pause10 without a resume returns here, so pause11 runs at most once per pause.
        if (paused) {
            return;
        }

        // Iterating keySet directly is fine here because pause11 does not change the map.
        for (String keyInfoId : processes.keySet()) {
            VehicleInfoProcCtl proc = processes.get(keyInfoId);
            if (proc != null) {
                proc.pause11();
            }
        }

        paused = true;
    }

    /**
     * <STATUS_RESPONSE>接続成功時の処理
     * @param keyInfoId キーのkeyInfoId
     */
    void connect6(String keyInfoId) {
        AppLogger.log("VehicleInfoCtl", "connect():keyInfoId=" + keyInfoId);

        // Reconnecting with the same keyInfoId discards the old processor and its lastStatus, so
        // the next frame for that key runs the first-frame checks again.
        VehicleInfoProcCtl proc = processes.get(keyInfoId);
        if (proc != null) {
            proc.finish();
        }

        proc = new VehicleInfoProcCtl(keyInfoId);
        // finish above removed the old entry; this put registers the new processor in its place.
        processes.put(keyInfoId, proc);
    }

    /**
     * <STATUS_RESPONSE>切断時の処理
     * @param keyInfoId 接続していたキーのkeyInfoId
     */
    void disconnect10(String keyInfoId) {
        AppLogger.log("VehicleInfoCtl", "disconnect():keyInfoId=" + keyInfoId);

        VehicleInfoProcCtl proc = processes.get(keyInfoId);
        if (proc != null) {
            proc.disconnect11();
        }
    }

    /**
     * 【処理単位】車両情報制御機能の処理(1キー分)
     */
    private class VehicleInfoProcCtl {
        /**
         * Previous frame, kept by reference; null until the first frame arrives, and that null
         * selects the first-frame checks in onReceive.
         */
        private byte[] lastStatus = null;
        private String keyInfoId;
        /**
         * Set by check_spotArm when byte 1 and byte 3 reach the target state from one of the
         * earlier states, so a later rise in byte 4 can be reported; cleared by pause11, by a
         * return to an earlier state, or after reporting.
         */
        private boolean spotArm = false;
        private Handler handler;
        /**
         * True for at most 2 seconds after a status frame with byte 3 bits 0x20 and 0x10 both set;
         * while true, later frames can end the watch or report it.
         */
        private boolean rke = false;
        /* 2秒経過で監視状態を解除する */
        private final Runnable rkeTimeout = new Runnable() {
            @Override
            public void run() {
                // The timeout only ends the watch; no advice is sent when the 2 seconds run out.
                rke = false;
            }
        };

        VehicleInfoProcCtl(String keyInfoId) {
            AppLogger.log("VehicleInfoCtl", "VehicleInfoProcCtl():keyInfoId=" + keyInfoId);
            this.keyInfoId = keyInfoId;
            // Bound to the main looper, so rkeTimeout always runs on the main thread, whatever
            // thread created the processor.
            this.handler = new Handler(Looper.getMainLooper());
        }

        private void unregister11() {
            AppLogger.log("VehicleInfoCtl", "VehicleInfoProcCtl.unregister():keyInfoId=" + keyInfoId);
            finish();
        }

        private void finish() {
            AppLogger.log("VehicleInfoCtl", "VehicleInfoProcCtl.finish():keyInfoId=" + keyInfoId);
            // After removal the outer controller no longer finds this key, so frames and events
            // for it are ignored until connect6 creates a new processor.
            processes.remove(keyInfoId);
        }

        private void pause11() {
            AppLogger.log("VehicleInfoCtl", "VehicleInfoProcCtl.pause():keyInfoId=" + keyInfoId);
            spotArm = false;
        }

        private void disconnect11() {
            AppLogger.log("VehicleInfoCtl", "VehicleInfoProcCtl.disconnect():keyInfoId=" + keyInfoId);

            if (!paused) {
                if (lastStatus != null) {
                    // The final check needs a previous frame and no pause. It sends (6,1) when the
                    // last frame has byte 1 = 0x80 with 0x60 clear, byte 3 bits 0x20 and 0x10 set,
                    // and byte 4 bit 0x80 set with bits 0x7E clear. Bit 0x01 of byte 4 is free, so
                    // 0x80 and 0x81 both pass.
                    check_lastStatus(lastStatus);
                }
            }

            finish();
        }

        private void onReceive(@NonNull byte[] status) {
            AppLogger.log("VehicleInfoCtl", "VehicleInfoProcCtl.recv_ctl_VehicleInfo():keyInfoId=" + keyInfoId);

            // With no earlier frame, the first-frame checks report any state that is already
            // active. The transition checks below report only changes from lastStatus.
            if (lastStatus == null) {
                check_first_byte12(status);
                check_first_byte13(status);
                check_first_byte13_bit3(status);
            } else {
                check_byte12(status, lastStatus);
                check_byte13(status, lastStatus);
                check_byte13_bit4(status, lastStatus);
                check_spotArm(status, lastStatus);
                check_rke(status, lastStatus);
            }

            // Stored after all checks so that each check sees the new frame against the one before
            // it.
            lastStatus = status;
        }

        private boolean isStatusFrame(@NonNull byte[] statusBuff) {
            // True when byte 1 bit 0 is set and byte 2 is one of the listed values, or when byte 3
            // has both 0x80 and 0x40 set. Example: byte1=0x01, byte2=0x21 gives true; byte1=0x00,
            // byte3=0xC0 also gives true.
            if ((statusBuff[1] & 0x01) == 0x01
                    && ((statusBuff[2] == 0x13) || (statusBuff[2] == 0x21) || (statusBuff[2] == 0x29) || (statusBuff[2] == 0x2F) || (statusBuff[2] == 0x31) || (statusBuff[2] == 0x39) || (statusBuff[2] == 0x3F) || (statusBuff[2] == 0x61) || (statusBuff[2] == 0x63) || (statusBuff[2] == 0x64))) {
                return true;
            } else if (((statusBuff[3] & 0x80) == 0x80) && ((statusBuff[3] & 0x40) == 0x40)) {
                return true;
            }
            return false;
        }

        private void check_rke(@NonNull byte[] currentStatus, @NonNull byte[] lastStatus) {
            // Byte 3 with 0x20 set and 0x10 clear on a status frame sends (5,1) at once. With both
            // bits set, it opens the watch. If the frame is not a status frame, control falls
            // through to the watch checks below.
            if ((currentStatus[3] & 0x20) == 0x20) {
                if ((currentStatus[3] & 0x10) == 0x00) {
                    if (isStatusFrame(currentStatus)) {
                        sendAdvice(5, 1);
                        handler.removeCallbacks(rkeTimeout);
                        rke = false;
                        return;
                    }
                } else if ((currentStatus[3] & 0x10) == 0x10 && isStatusFrame(currentStatus)) {
                    /* 監視を開始し、2秒後に解除する */
                    handler.removeCallbacks(rkeTimeout);
                    // Removing the callback first restarts the 2-second window on each repeated
                    // frame instead of queuing several timeouts.
                    handler.postDelayed(rkeTimeout, 2000L);
                    rke = true;
                    return;
                }
            }
            if (rke) {
                // During the watch, the same bit pattern sends (5,1) even when isStatusFrame
                // rejects the frame.
                if ((currentStatus[3] & 0x20) == 0x20 && (currentStatus[3] & 0x10) == 0x00) {
                    sendAdvice(5, 1);
                    handler.removeCallbacks(rkeTimeout);
                    rke = false;
                    return;
                }
                // Byte 1 bit 0 set with a nonzero byte 2 ends the watch without advice.
                if ((currentStatus[1] & 0x01) == 0x01 && currentStatus[2] != 0x00) {
                    handler.removeCallbacks(rkeTimeout);
                    rke = false;
                    return;
                }
                // Byte 3 with both 0x80 and 0x40 set also ends the watch silently.
                if ((currentStatus[3] & 0x80) == 0x80 && (currentStatus[3] & 0x40) != 0x00) {
                    handler.removeCallbacks(rkeTimeout);
                    rke = false;
                }
            }
        }

        private void check_spotArm(@NonNull byte[] currentStatus, @NonNull byte[] lastStatus) {
            // Target state: byte 1 = 0x80 with 0x60 clear, byte 3 = 0x08 with 0x04 clear, and byte
            // 4 bits 0x80 and 0x40 set. Reaching it in one step from a frame whose byte 1 had 0x60
            // bits, or whose byte 3 had 0x04, sends (4,1).
            if ((currentStatus[1] & 0x80) == 0x80 && (currentStatus[1] & 0x60) == 0x00
                    && (currentStatus[3] & 0x08) == 0x08 && (currentStatus[3] & 0x04) == 0x00
                    && (currentStatus[4] & 0x80) == 0x80 && (currentStatus[4] & 0x40) == 0x40) {
                if (((lastStatus[1] & 0x80) == 0x80 && (lastStatus[1] & 0x60) != 0x00)
                        || ((lastStatus[3] & 0x08) == 0x08 && (lastStatus[3] & 0x04) == 0x04)) {
                    sendAdvice(4, 1);
                }
            }
            // While armed, a return of byte 1 or byte 3 to an earlier state disarms. Otherwise,
            // byte 4 going from 0x80 alone to 0x80|0x40 sends (4,1) and disarms.
            if (spotArm) {
                if ((currentStatus[1] & 0x80) == 0x80 && (currentStatus[1] & 0x60) != 0x00) {
                    spotArm = false;
                }
                if ((currentStatus[3] & 0x08) == 0x08 && (currentStatus[3] & 0x04) == 0x04) {
                    spotArm = false;
                }
                if (spotArm && (currentStatus[4] & 0x80) == 0x80 && (currentStatus[4] & 0x40) == 0x40
                        && (lastStatus[4] & 0x80) == 0x80 && (lastStatus[4] & 0x40) == 0x00) {
                    sendAdvice(4, 1);
                    spotArm = false;
                }
            } else if ((currentStatus[1] & 0x80) == 0x80 && (currentStatus[1] & 0x60) == 0x00
                    && (currentStatus[3] & 0x08) == 0x08 && (currentStatus[3] & 0x04) == 0x00) {
                // Arms when byte 1 and byte 3 reach the target state from an earlier state,
                // whatever byte 4 is. Example: last byte1=0xA0 and current byte1=0x80, byte3=0x08,
                // byte4=0x80 arms; a next frame with byte4=0xC0 then sends (4,1). If byte 4 is
                // already 0xC0 on the arming frame, (4,1) is sent above and it still arms.
                if (((lastStatus[1] & 0x80) == 0x80 && (lastStatus[1] & 0x60) != 0x00)
                        || ((lastStatus[3] & 0x08) == 0x08 && (lastStatus[3] & 0x04) == 0x04)) {
                    spotArm = true;
                }
            }
        }

        /**
         * <STATUS_RESPONSE> 初回の時の状態チェック処理
         * @param status STATUS_RESPONSE
         */
        private void check_first_byte12(@NonNull byte[] status) {
            // 12byte目：スポットモニタ
            if ((status[12] & 0x08) == 0x08 && (status[12] & 0x80) == 0x80) {
                // The three alternatives amount to "0x04 or 0x40 set". Together with 0x08 and
                // 0x80, for example byte12=0xC8 or 0x8C, this sends (1,2).
                if (((status[12] & 0x04) == 0x00 && (status[12] & 0x40) == 0x40)
                        || ((status[12] & 0x04) == 0x04 && (status[12] & 0x40) == 0x40)
                        || ((status[12] & 0x04) == 0x04 && (status[12] & 0x40) == 0x00)) {
                    /* スポットモニタ作動中(対象範囲：車両周辺、車室内周辺、車輪ホイール周辺) */
                    sendAdvice(1, 2);
                }
            }
        }

        /**
         * <STATUS_RESPONSE> 初回の時の状態チェック処理
         * @param status STATUS_RESPONSE
         */
        private void check_first_byte13(@NonNull byte[] status) {
            // 13byte目(bit6，5)：トランク監視
            if ((status[13] & 0x80) == 0x80) {
                // Bits 0x60 must be exactly 0x20 or 0x40; 0x60, with both set, sends nothing.
                if (((status[13] & 0x60) == 0x20) || ((status[13] & 0x60) == 0x40)) {
                    /* ﾄﾗﾝｸ監視固着 */
                    sendAdvice(2, 1);
                }
            }
        }

        /**
         * 【内部関数】<STATUS_RESPONSE>の13byte目(bit3)を確認する
         * @param statusBuff <STATUS_RESPONSE>の中身
         */
        private void check_first_byte13_bit3(@NonNull byte[] statusBuff) {
            /* 13byte目(bit4，bit3)：車内外残留 */
            if ((statusBuff[13] & 0x10) == 0x10 && (statusBuff[13] & 0x08) == 0x08) {
                // On the first frame, both bits set already count as active and send (3,1).
                sendAdvice(3, 1);
            }
        }

        /**
         * <STATUS_RESPONSE>のスポットモニタを確認
         * @param currentStatus 受信した<STATUS_RESPONSE> 今回
         * @param lastStatus 受信した<STATUS_RESPONSE> 前回
         */
        private void check_byte12(@NonNull byte[] currentStatus, @NonNull byte[] lastStatus) {
            // 12byte目：スポットモニタ
            if ((currentStatus[12] & 0x08) == 0x08 && (currentStatus[12] & 0x80) == 0x80) {
                // Active when 0x08 and 0x80 are set with 0x04 or 0x40. It sends (1,2) only if the
                // previous frame had 0x08 and 0x80 with both 0x04 and 0x40 clear. The else branch
                // sends (1,1) for the reverse change, from active to 0x04 and 0x40 both clear.
                if (((currentStatus[12] & 0x04) == 0x00 && (currentStatus[12] & 0x40) == 0x40)
                        || ((currentStatus[12] & 0x04) == 0x04 && (currentStatus[12] & 0x40) == 0x40)
                        || ((currentStatus[12] & 0x04) == 0x04 && (currentStatus[12] & 0x40) == 0x00))
                {
                    /* 1つ前のステータスに無い場合のみ通知。 */
                    if ((lastStatus[12] & 0x08) == 0x08 && (lastStatus[12] & 0x80) == 0x80) {
                        // A previous frame without 0x08 or 0x80 counts as neither state, so a
                        // change from it sends nothing.
                        if ((lastStatus[12] & 0x04) == 0x00 && (lastStatus[12] & 0x40) == 0x00) {
                            /* スポットモニタ作動中(対象範囲：車両周辺、車室内周辺、車輪ホイール周辺) */
                            sendAdvice(1, 2);
                        }
                    }
                }
                else if ((currentStatus[12] & 0x04) == 0x00 && (currentStatus[12] & 0x40) == 0x00
                        && (lastStatus[12] & 0x08) == 0x08 && (lastStatus[12] & 0x80) == 0x80
                        && (((lastStatus[12] & 0x04) == 0x00 && (lastStatus[12] & 0x40) == 0x40)
                        || ((lastStatus[12] & 0x04) == 0x04 && (lastStatus[12] & 0x40) == 0x40)
                        || ((lastStatus[12] & 0x04) == 0x04 && (lastStatus[12] & 0x40) == 0x00))) {
                    /* 前回作動中から停止状態に変化 */
                    sendAdvice(1, 1);
                }
            }
        }

        /**
         * <STATUS_RESPONSE>のトランク監視を確認
         * @param currentStatus 受信した<STATUS_RESPONSE> 今回
         * @param lastStatus 受信した<STATUS_RESPONSE> 前回
         */
        private void check_byte13(@NonNull byte[] currentStatus, @NonNull byte[] lastStatus) {
            // 13byte目(bit6，5)：トランク監視
            if ((currentStatus[13] & 0x80) == 0x80) {
                // Sends (2,1) only when bits 0x60 change from 0 (with 0x80 set before) to 0x20 or
                // 0x40. A change from 0x60 sends nothing.
                if (((currentStatus[13] & 0x60) == 0x20) || ((currentStatus[13] & 0x60) == 0x40)) {
                    if ((lastStatus[13] & 0x80) == 0x80 && (lastStatus[13] & 0x60) == 0x00) {
                        /* ﾄﾗﾝｸ監視固着 */
                        sendAdvice(2, 1);
                    }
                }
                else if ((currentStatus[13] & 0x60) == 0x00){
                    // 固定解除状態
                    if (((lastStatus[13] & 0x80) == 0x80) && (((lastStatus[13] & 0x60) == 0x20) || ((lastStatus[13] & 0x60) == 0x40))) {
                        // The reverse change, from 0x20 or 0x40 back to 0, sends (2,2).
                        sendAdvice(2, 2);
                    }
                }
            }
        }

        /**
         * <STATUS_RESPONSE>の車内外残留を確認
         * @param currentStatus 受信した<STATUS_RESPONSE> 今回
         * @param lastStatus 受信した<STATUS_RESPONSE> 前回
         */
        private void check_byte13_bit4(@NonNull byte[] currentStatus, @NonNull byte[] lastStatus){
            /* 13byte目(bit4，bit3)：車内外残留 */
            if((currentStatus[13] & 0x10) == 0x10 ){
                // Sends (3,1) only when 0x08 becomes set while 0x10 was already set in the
                // previous frame.
                if ((currentStatus[13] & 0x08) == 0x08 ){
                    if ((lastStatus[13] & 0x10) == 0x10 && (lastStatus[13] & 0x08) == 0x00){
                        /* 車内外残留作動中 */
                        sendAdvice(3, 1);
                    }
                }
                else if ((currentStatus[13] & 0x08) == 0x00){
                    /* 車内外残留停止状態 */
                    if ((lastStatus[13] & 0x10) == 0x10){
                        // Sends (3,2) only when 0x08 clears while 0x10 stays set in both frames. A
                        // previous frame without 0x10 sends nothing.
                        if ((lastStatus[13] & 0x08) == 0x08){
                            sendAdvice(3, 2);
                        }
                    }
                }
            }
        }

        /**
         * 最終受信したステータスをチェックする
         * @param statusBuff <STATUS_RESPONSE>の受信データ(byte[])
         */
        private void check_lastStatus(@NonNull byte[] statusBuff) {

            // <アイドル>判定
            if (((statusBuff[1] & 0x80) == 0x80) && ((statusBuff[1] & 0x60) == 0x00) &&
                    ((statusBuff[3] & 0x20) == 0x20) && ((statusBuff[3] & 0x10) == 0x10) &&
                    ((statusBuff[4] & 0x80) == 0x80) && ((statusBuff[4] & 0x7E) == 0x00))
            {
                /* ＥＣＵアイドル状態を通知 */
                sendAdvice(6, 1);
            }
        }

        /**
         * <VEHICLE_INFO_ADVICE>送信処理
         * @param kind 検知した事象の種類
         * @param detail 検知した事象の詳細
         */
        private void sendAdvice(int kind, int detail) {
            AppLogger.log("VehicleInfoCtl", "IF | S, UI, vehicleInfoAdvice():keyInfoId=" + keyInfoId + ", kind=" + kind + ", detail=" + detail);
            // keyInfoId is passed with each advice, so one callback serves every connected key.
            lib.callback.onKeyTimeResult(keyInfoId, kind, detail);
        }
    }
}
