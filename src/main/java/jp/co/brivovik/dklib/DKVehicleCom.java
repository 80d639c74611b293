/*
 * Frames and unframes the byte messages exchanged with a vehicle over BLE, sitting between a DKLib
 * owner and a BLEPeripheral that this class creates. Incoming bytes arrive through the anonymous
 * BLEPeripheral listener. It checks the length byte, an additive checksum and per-message-ID field
 * rules, and forwards only accepted frames to the owner through rcvMsgCB; connection, advertising,
 * Bluetooth-setting and firmware-transfer events are relayed without filtering. Every upward
 * callback is posted to a main-looper Handler. The sendMsg* methods validate their arguments,
 * build a frame (length, message ID, device index, result, failure position, two factor bytes,
 * optional payload, checksum), may write a diagnostic log entry, then hand the frame to
 * BLEPeripheral. The MTU_SIZE handler and sendMsgBleDisconnectReq share per-connection flags kept
 * in BLEPeripheral, so a disconnect request is held back until MTU negotiation on that connection
 * has finished.
 */
package jp.co.brivovik.dklib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Package-private, so only code in this package can build frames through it. One instance owns
 * exactly one BLEPeripheral, created in the constructor, and reaches the owner only through the
 * DKVehicleComInterface passed in there.
 */
class DKVehicleCom {

    /**
     * Events delivered upward to the owner. Each method is called from a task posted to the
     * main-looper handler, never directly inside the BLEPeripheral listener, so implementations
     * run on the main thread.
     */
    interface DKVehicleComInterface {
        void startAdvertiseFailure();
        void connected(String connectInfo);
        void disconnected(String connectInfo);
        /**
         * msgId is byte 1 of the frame, and fullMsg is the whole validated frame with its length
         * byte and checksum still attached, so any data sits from offset 7 up to the last byte
         * exclusive, matching the layout the send methods build.
         */
        void rcvMsg(String connectInfo, byte msgId, byte[] fullMsg);
        /**
         * Relayed from BLEPeripheral as is; this class adds no validation to the transfer outcome.
         */
        void fwDataTransferEnd(String connectInfo, DKLib.TransferResult result);
        void bleSettingSts(boolean isPowerOn);
    }

    /**
     * Read only while receiving: activatingConnectInfo and activatingKeyInfoId choose which key's
     * details go into diagnostic entries, and ctlState decides whether an MTU_SIZE request is
     * answered.
     */
    private DKLib dKLibControl;
    /**
     * Assigned once in the constructor and not reassigned anywhere in this class. Every lifecycle
     * and send operation delegates to it, and it also stores the per-connection MTU-negotiation
     * and disconnect-hold flags that rcvMsg and sendMsgBleDisconnectReq coordinate through.
     */
    private BLEPeripheral blePeripheral;
    /**
     * The owner that receives every relayed event; each CB helper checks it for null inside the
     * posted task before calling it.
     */
    private DKVehicleComInterface dKVehicleComInterface;

    /**
     * Bound to the main looper, so posting here moves every owner callback onto the main thread
     * whatever thread BLEPeripheral calls back on. Tasks run in posting order, so the owner sees
     * connected, messages and disconnected in the order they were raised.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Listener handed to BLEPeripheral in the constructor. As a field initializer it is built
     * before the constructor body runs, so it exists when BLEPeripheral receives it.
     */
    private BLEPeripheral.BLEPeripheralInterface blePeripheralInterface  =
            new BLEPeripheral.BLEPeripheralInterface() {

        @Override
        public void bleSettingSts(boolean isPowerOn) {
            // The relays in this listener only forward to a CB helper; the helper performs the hop
            // to the main thread.
            bleSettingStsCB(isPowerOn);
        }

        @Override
        public void startAdvertiseFailure() {
            startAdvertiseFailureCB();
        }

        @Override
        public void connected(String connectInfo) {
            connectedCB(connectInfo);
        }

        @Override
        public void disconnected(String connectInfo) {
            disconnectedCB(connectInfo);
        }

        @Override
        public void rcvMsg(String connectInfo, byte[] rcvData) {

            // errInfo is the verdict for the whole frame: it stays empty only if every applicable
            // check passes. The single test after the switch turns empty into forwarding through
            // rcvMsgCB and non-empty into a debug line with a hex dump.
            String errInfo = "";
            // Stays -1 when the frame fails before byte 1 is read; in those paths errInfo is
            // always set, so this -1 never reaches rcvMsgCB.
            byte command = -1;

            // A frame needs at least a length byte, an ID byte and a checksum byte. Testing this
            // first keeps rcvData[0], rcvData[1] and the checksum index in bounds; an empty or
            // two-byte array stops here with no diagnostic entry.
            if (rcvData.length < 3) { // sizeof(length + msgId + checkSum)
                errInfo = "base len error";
            } else if (!judgeCheckSumRcvMsg(rcvData)) {
                errInfo = "check sum error";
                KeyManagement.MyKeyInfoInside myKey;
                String keyInfo = "";
                String keyInfoId = "";
                String diagKeyType = "";
                if (dKLibControl.activatingConnectInfo.equals(connectInfo)) {
                    // try to use activating key over existing one.
                    myKey = KeyManagement.getInsideKey(dKLibControl.activatingKeyInfoId);
                } else {
                    // lookup keyInfo for the connectInfo
                    myKey = KeyManagement.getInsideKeysforConnInfo(connectInfo);
                }
                // Either lookup may return null; in that case the three strings stay empty and the
                // entry is still written.
                if(myKey!=null) {
                    keyInfoId = myKey.keyInfoId;
                    diagKeyType = Common.keyKind2DiagKeyType(myKey.keyKind);
                    keyInfo = myKey.keyInfo.getVehicleId();
                }
                // The entry uses fixed category and code values and is written before the frame is
                // dropped, so a corrupted frame leaves a trace even though the owner never
                // receives it.
                DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "General",
                        "ERROR", "CUSTOM", "FFBD", "FE");

            } else {

                // Byte 0 is the declared total length including the checksum. Masking with 0xFF
                // reads it unsigned, so a wire value of 0xC8 gives 200 rather than -56.
                int reqLength = rcvData[0] & 0xFF;
                // Byte 1 selects the case below. It stays signed, which is why an ID of 0xA0
                // appears as the case label -96.
                command = rcvData[1];
                byte deviceIndex;
                byte result;
                byte failsPos;

                // A truncated or padded frame is rejected before any field is read; once past this
                // test every index below reqLength is inside rcvData.
                if (reqLength != rcvData.length) {
                    errInfo = "msg size error";
                } else {
                // Every case follows one skeleton: minimum length 8 (seven header bytes plus
                // checksum), device-index range, accepted result values, then an exact or bounded
                // length. Where the result must be -1, the failure position must also be zero and
                // the factor must equal FACTOR_UNUSED. A break that leaves errInfo empty means
                // accepted.
                switch (command) {
                    case 17: { // NEW_REGISTRATION
                        DebugLog.out("DKVehicleCom", "rcvMsg():Receive NEW_REGISTRATION");
                        // Eight bytes cover the fixed header plus checksum, so bytes 2 to 6 read
                        // below are known to exist.
                        if (reqLength < 8) {
                            errInfo = "len to factor error";
                            break;
                        }
                        deviceIndex = rcvData[2];
                        // With (false, true) the accepted indices are 1..64 or 255. Masking with
                        // 0xFF turns a wire byte of -1 into 255 so that value can match.
                        if (!deviceIndexChkEx(deviceIndex & 0xFF, false, true)) {
                            errInfo = "deviceIndex range error";
                            break;
                        }

                        result = rcvData[3];
                        // Only the byte -1 (0xFF on the wire) is accepted as this message's
                        // result; any other value is a result error.
                        if (result == -1) {
                            // Exactly 8 bytes: this message carries no data after the factor.
                            if (reqLength != 8) {
                                errInfo = "data size error";
                                break;
                            }
                            failsPos = rcvData[4];
                            // The failure position must be zero and the factor bytes must equal
                            // FACTOR_UNUSED; the same pair of checks recurs in each case below
                            // that accepts -1.
                            if (failsPos != 0) {
                                errInfo = "failureParts error";
                                break;
                            }
                            if (rcvData[5] != Constants.DK_FACTOR.FACTOR_UNUSED[0] ||
                                    rcvData[6] != Constants.DK_FACTOR.FACTOR_UNUSED[1]) {
                                errInfo = "factor error";
                                break;
                            }
                        } else {
                            errInfo = "result error";
                            break;
                        }
                    }
                    break;
                    case 18: { // NEW_REGIST_END
                        DebugLog.out("DKVehicleCom", "rcvMsg():Receive NEW_REGIST_END");
                        if (reqLength < 8) {
                            errInfo = "len to factor error";
                            break;
                        }
                        deviceIndex = rcvData[2];
                        // With (true, true) both extra values pass, so the accepted indices are
                        // 0..64 or 255.
                        if (!deviceIndexChkEx(deviceIndex & 0xFF, true, true)) {
                            errInfo = "deviceIndex range error";
                            break;
                        }

                        result = rcvData[3];
                        // Results 1 and 16 are accepted, and the frame must be exactly 8 bytes
                        // with no data.
                        if ((result == 1) || (result == 16)) {
                            if ((reqLength != 8)) {
                                errInfo = "data size error";
                                break;
                            }
                        } else {
                            errInfo = "result error";
                            break;
                        }
                    }
                    break;
                    case 19: { // MTU_SIZE
                        DebugLog.out("DKVehicleCom", "rcvMsg():Receive MTU_SIZE");
                        if (reqLength < 8) {
                            errInfo = "len to factor error";
                            break;
                        }
                        deviceIndex = rcvData[2];
                        // With (true, false) index 0 passes but 255 does not, giving 0..64, the
                        // same range sendMsgMTUSizeCmp enforces when it replies with this frame's
                        // index.
                        if (!deviceIndexChkEx(deviceIndex & 0xFF, true, false)) {
                            errInfo = "deviceIndex range error";
                            break;
                        }

                        // Only -1 is accepted. After the header checks this case answers the
                        // request itself, before the frame reaches the owner.
                        result = rcvData[3];
                        if (result == -1) {
                            // Ten bytes: seven header bytes, the two-byte MTU value at offsets 7
                            // and 8, then the checksum.
                            if (reqLength != 10) {
                                errInfo = "data size error";
                                break;
                            }
                            failsPos = rcvData[4];
                            if (failsPos != 0) {
                                errInfo = "failureParts error";
                                break;
                            }
                            if (rcvData[5] != Constants.DK_FACTOR.FACTOR_UNUSED[0] ||
                                    rcvData[6] != Constants.DK_FACTOR.FACTOR_UNUSED[1]) {
                                errInfo = "factor error";
                                break;
                            }

                            // Outside UPD_SOFT_TRANSFER the request is answered here. In that
                            // state only a debug line is written: no reply is sent and no flag is
                            // changed.
                            if (dKLibControl.ctlState != DKLib.CtlState.UPD_SOFT_TRANSFER) {

                                // Get keyInfo, keyInfoId, diagKeyType for addLogRegistration
                                KeyManagement.MyKeyInfoInside myKey;
                                String keyInfo = "";
                                String keyInfoId = "";
                                String diagKeyType = "";
                                // Same key selection as on a checksum failure; the three strings
                                // are passed to sendMsgMTUSizeCmp, which uses them only when it
                                // sends result 16, and to the entry written when the connection is
                                // gone.
                                if (dKLibControl.activatingConnectInfo.equals(connectInfo)) {
                                    // try to use activating key over existing one.
                                    myKey = KeyManagement.getInsideKey(dKLibControl.activatingKeyInfoId);
                                } else {
                                    // lookup keyInfo for the connectInfo
                                    myKey = KeyManagement.getInsideKeysforConnInfo(connectInfo);
                                }
                                if(myKey!=null) {
                                    keyInfoId = myKey.keyInfoId;
                                    diagKeyType = Common.keyKind2DiagKeyType(myKey.keyKind);
                                    keyInfo = myKey.keyInfo.getVehicleId();
                                }

                                byte[] rspData = new byte[2]; // get application field
                                // Copies the two MTU bytes out of the frame; the length check
                                // above guarantees offsets 7 and 8 exist.
                                System.arraycopy(rcvData, 7, rspData, 0, 2);

                                // Bytes are folded most significant first. For 0x00 0xB9: 0
                                // shifted gives 0, then 0 + 0xB9 = 185. For 0x01 0x00 the value is
                                // 256, which the range check below rejects. Masking each byte
                                // keeps 0xB9 from adding -71.
                                int negotiationMtuSize = 0; // 2 byte application field, stored in big-endian sequence
                                for (int i = 0; i < 2; i++) {
                                    negotiationMtuSize <<= 8;
                                    negotiationMtuSize += (rspData[i] & 0xFF);
                                }

                                // 23 and 255 are both inside the accepted range. Outside it, a
                                // result-16 reply with its fixed failure position and factor is
                                // sent, and the connection's split size is left unchanged.
                                if ((negotiationMtuSize < 23) || (negotiationMtuSize > 255)) {

                                    sendMsgMTUSizeCmp(connectInfo, (byte) deviceIndex,
                                            (byte) 16, (byte) 64,
                                            Common.byte2byteArray((byte) 34, (byte) 7), keyInfo, keyInfoId, diagKeyType);
                                    // The negotiation flag is set on rejection too, so a
                                    // disconnect that sendMsgBleDisconnectReq parked on this
                                    // connection is released now instead of staying held.
                                    blePeripheral.setMtuNegotiationCompFlag(connectInfo, true);
                                    // A disconnect requested before negotiation finished was only
                                    // recorded as a hold flag; it is sent now with result -1 and
                                    // this frame's device index. Because the negotiation flag is
                                    // already true, the call does not hold again.
                                    if (blePeripheral.getDisconnectHoldFlag(connectInfo)) {
                                        sendMsgBleDisconnectReq(connectInfo, (byte) deviceIndex, (byte) -1);
                                    }
                                    // Leaving the switch here leaves errInfo empty, so the MTU
                                    // frame is also forwarded to the owner through rcvMsgCB.
                                    break;

                                } else {

                                    // negotiationMtuSize has been confirmed to be within the acceptable range
                                    blePeripheral.setSpirtSize(connectInfo, (negotiationMtuSize - 1));
                                    // setSpirtSize has already stored the negotiated MTU minus one
                                    // before this check, so 185 gives 184 even when the connection
                                    // test below fails.
                                    if (isConnectBle(connectInfo)) {
                                        // Success reply with result 1 and its fixed failure
                                        // position and factor, followed by the same flag update
                                        // and held-disconnect release as on rejection.
                                        sendMsgMTUSizeCmp(connectInfo, (byte) deviceIndex, (byte) 1,
                                                (byte) 1, Common.byte2byteArray((byte) 34, (byte) 0), keyInfo, keyInfoId, diagKeyType);
                                        blePeripheral.setMtuNegotiationCompFlag(connectInfo, true);
                                        if (blePeripheral.getDisconnectHoldFlag(connectInfo)) {
                                            sendMsgBleDisconnectReq(connectInfo, (byte) deviceIndex, (byte) -1);
                                        }
                                        break;
                                    } else {

                                        // No reply is attempted for a connection that is not
                                        // connected; a diagnostic entry with fixed codes records
                                        // the failure instead.
                                        DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "BLE Connection",
                                                "ERROR", "CUSTOM", "2235", "51");
                                        break;
                                    }
                                }
                            } else {
                                // In the update phase, the received application message is discarded.
                                DebugLog.out("DKVehicleCom", "rcvMsg():Discard Received");
                            }

                        } else {
                            errInfo = "result error";
                            break;
                        }
                    }
                    break;
                    case 82: { // COLLATE_INFO
                        DebugLog.out("DKVehicleCom", "rcvMsg():Receive COLLATE_INFO");
                        if (reqLength < 8) {
                            errInfo = "len to factor error";
                            break;
                        }
                        deviceIndex = rcvData[2];
                        // From here on each case uses deviceIndexChk, so only 1..64 is accepted; 0
                        // and 255 are limited to the registration, registration-end and MTU cases
                        // above.
                        if (!deviceIndexChk(deviceIndex & 0xFF)) {
                            errInfo = "deviceIndex range error";
                            break;
                        }

                        result = rcvData[3];
                        if (result == -1) {
                            // Variable-length message: any total from 8 up is accepted, so the
                            // data after the factor may be empty, but the failure position and
                            // factor are still checked.
                            if (reqLength >= 8) {
                                if (reqLength <= 255) {
                                    failsPos = rcvData[4];
                                    if (failsPos != 0) {
                                        errInfo = "failureParts error";
                                        break;
                                    }
                                    if (rcvData[5] != Constants.DK_FACTOR.FACTOR_UNUSED[0] ||
                                            rcvData[6] != Constants.DK_FACTOR.FACTOR_UNUSED[1]) {
                                        errInfo = "factor error";
                                        break;
                                    }
                                } else {
                                    errInfo = "data size error";
                                    break;
                                }
                            } else {
                                errInfo = "data size error";
                                break;
                            }
                        } else {
                            errInfo = "result error";
                            break;
                        }
                    }
                    break;
                    case 83: { // DATA_PKG_REQUEST
                        DebugLog.out("DKVehicleCom", "rcvMsg():Receive DATA_PKG_REQUEST");
                        if (reqLength < 8) {
                            errInfo = "len to factor error";
                            break;
                        }
                        deviceIndex = rcvData[2];
                        if (!deviceIndexChk(deviceIndex & 0xFF)) {
                            errInfo = "deviceIndex range error";
                            break;
                        }

                        result = rcvData[3];
                        if (result == -1) {
                            // DATA_PKG_REQUEST must be exactly 8 bytes, with no data after the
                            // factor.
                            if (reqLength == 8) {
                                failsPos = rcvData[4];
                                if (failsPos != 0) {
                                    errInfo = "failureParts error";
                                    break;
                                }
                                if (rcvData[5] != Constants.DK_FACTOR.FACTOR_UNUSED[0] ||
                                        rcvData[6] != Constants.DK_FACTOR.FACTOR_UNUSED[1]) {
                                    errInfo = "factor error";
                                    break;
                                }
                            } else {
                                errInfo = "data size error";
                                break;
                            }
                        } else {
                            errInfo = "result error";
                            break;
                        }
                    }
                    break;
                    case 84: { // ACTIVATE_PKG_CHECK
                        DebugLog.out("DKVehicleCom", "rcvMsg():Receive ACTIVATE_PKG_CHECK");
                        if (reqLength < 8) {
                            errInfo = "len to factor error";
                            break;
                        }
                        deviceIndex = rcvData[2];
                        if (!deviceIndexChk(deviceIndex & 0xFF)) {
                            errInfo = "deviceIndex range error";
                            break;
                        }

                        result = rcvData[3];
                        // This and the next two package-check cases accept result 1 or 17 with a
                        // total length between 8 and 255; unlike the -1 cases they read neither
                        // the failure position nor the factor.
                        if ((result == 1) || (result == 17)) {
                            if (reqLength < 8) {
                                errInfo = "data size error";
                                break;
                            }
                            if (reqLength > 255) {
                                errInfo = "data size error";
                                break;
                            }
                        } else {
                            errInfo = "result error";
                            break;
                        }
                    }
                    break;
                    case 85: { // DEACTIVATE_PKG_CHECK
                        DebugLog.out("DKVehicleCom", "rcvMsg():Receive DEACTIVATE_PKG_CHECK");
                        if (reqLength < 8) {
                            errInfo = "len to factor error";
                            break;
                        }
                        deviceIndex = rcvData[2];
                        if (!deviceIndexChk(deviceIndex & 0xFF)) {
                            errInfo = "deviceIndex range error";
                            break;
                        }

                        result = rcvData[3];
                        // Same acceptance as ACTIVATE_PKG_CHECK: result 1 or 17, length 8..255,
                        // failure position and factor not inspected.
                        if ((result == 1) || (result == 17)) {
                            if (reqLength < 8) {
                                errInfo = "data size error";
                                break;
                            }
                            if (reqLength > 255) {
                                errInfo = "data size error";
                                break;
                            }
                        } else {
                            errInfo = "result error";
                            break;
                        }
                    }
                    break;
                    case 86: { // RECOVERY_PKG_CHECK
                        DebugLog.out("DKVehicleCom", "rcvMsg():Receive RECOVERY_PKG_CHECK");
                        if (reqLength < 8) {
                            errInfo = "len to factor error";
                            break;
                        }
                        deviceIndex = rcvData[2];
                        if (!deviceIndexChk(deviceIndex & 0xFF)) {
                            errInfo = "deviceIndex range error";
                            break;
                        }

                        result = rcvData[3];
                        // Same acceptance as the other two package-check cases.
                        if ((result == 1) || (result == 17)) {
                            if (reqLength < 8) {
                                errInfo = "data size error";
                                break;
                            }
                            if (reqLength > 255) {
                                errInfo = "data size error";
                                break;
                            }
                        } else {
                            errInfo = "result error";
                            break;
                        }
                    }
                    break;
                    case 98: { // ADVICE_NOTIFICATION
                        DebugLog.out("DKVehicleCom", "rcvMsg():Receive ADVICE_NOTIFICATION");
                        if (reqLength < 8) {
                            errInfo = "len to factor error";
                            break;
                        }
                        deviceIndex = rcvData[2];
                        if (!deviceIndexChk(deviceIndex & 0xFF)) {
                            errInfo = "deviceIndex range error";
                            break;
                        }

                        result = rcvData[3];
                        // Result 1 or 17 is accepted, after which the three parameter bytes decide
                        // the outcome.
                        if ((result == 1) || (result == 17)) {

                            // Eleven bytes: header, three one-byte parameters at offsets 7, 8 and
                            // 9, then the checksum.
                            if (reqLength != 11) {

                                errInfo = "data size error";
                                break;

                            } else {

                                byte par1 = rcvData[7];
                                byte par2 = rcvData[8];
                                byte par3 = rcvData[9];

                                // PAR1 must be one of 0, 1, 2, 16 or 32; anything else is a PAR1
                                // error.
                                if ((par1 == 1) ||
                                        (par1 == 2) ||
                                        (par1 == 16) ||
                                        (par1 == 32) ||
                                        (par1 == 0)) {

                                    // PAR2 is checked only when PAR1 is 32 and must then be 1 or
                                    // 2; for the other PAR1 values it is not inspected.
                                    if ((par1 != 32) ||
                                            (par2 == 1) ||
                                            (par2 == 2)) {

                                        // PAR3 must be -1 when PAR1 is 2, 16 or 32 and is not
                                        // inspected for PAR1 0 or 1. Example: PAR1 16 with PAR3 0
                                        // gives a PAR3 error, while PAR1 1 with PAR3 0 passes.
                                        // These branches set errInfo without their own break, but
                                        // the case's break follows, with the same effect.
                                        if (((par1 != 16) &&
                                                (par1 != 2) &&
                                                (par1 != 32)) ||
                                                (par3 == -1)) {

                                            // success
                                        } else {
                                            errInfo = "PAR3 error";
                                        }
                                    } else {
                                        errInfo = "PAR2 error";
                                    }
                                } else {
                                    errInfo = "PAR1 error";
                                }
                            }
                        } else {
                            errInfo = "result error";
                            break;
                        }
                    }
                    break;
                    case 101: { // FW_VERSION_CHECK_RESULT
                        DebugLog.out("DKVehicleCom", "rcvMsg():Receive FW_VERSION_CHECK_RESULT");
                        if (reqLength < 8) {
                            errInfo = "len to factor error";
                            break;
                        }
                        deviceIndex = rcvData[2];
                        if (!deviceIndexChk(deviceIndex & 0xFF)) {
                            errInfo = "deviceIndex range error";
                            break;
                        }

                        result = rcvData[3];
                        // Result 1 or 16 is accepted for this message.
                        if ((result == 1) || (result == 16)) {

                            // Seventeen bytes: header, nine data bytes from offset 7, checksum.
                            // Only the first data byte, PAR1, is validated and must be 1 or 2.
                            if (reqLength != 17) {
                                errInfo = "data size error";
                                break;
                            } else {
                                byte par1 = rcvData[7];

                                if ((par1 == 1) ||
                                        (par1 == 2)) {
                                    // success
                                } else {
                                    errInfo = "PAR1 error";
                                }
                            }
                        } else {
                            errInfo = "result error";
                            break;
                        }
                    }
                    break;
                    case 99: { // SPHONE_STATUS_RESULT
                        DebugLog.out("DKVehicleCom", "rcvMsg():Receive SPHONE_STATUS_RESULT");
                        if (reqLength < 8) {
                            errInfo = "len to factor error";
                            break;
                        }
                        deviceIndex = rcvData[2];
                        if (!deviceIndexChk(deviceIndex & 0xFF)) {
                            errInfo = "deviceIndex range error";
                            break;
                        }

                        result = rcvData[3];
                        // Result 1 or 16, exactly 8 bytes, no data.
                        if ((result == 1) || (result == 16)) {
                            if (reqLength != 8) {
                                errInfo = "data size error";
                                break;
                            }
                        } else {
                            errInfo = "result error";
                            break;
                        }
                    }
                    break;
                    case 100: { // BATTERY_LOW_INFO_RESULT
                        DebugLog.out("DKVehicleCom", "rcvMsg():Receive BATTERY_LOW_INFO_RESULT");
                        if (reqLength < 8) {
                            errInfo = "len to factor error";
                            break;
                        }
                        deviceIndex = rcvData[2];
                        if (!deviceIndexChk(deviceIndex & 0xFF)) {
                            errInfo = "deviceIndex range error";
                            break;
                        }

                        result = rcvData[3];
                        // Same rules as SPHONE_STATUS_RESULT: result 1 or 16 and exactly 8 bytes.
                        if ((result == 1) || (result == 16)) {
                            if (reqLength != 8) {
                                errInfo = "data size error";
                                break;
                            }
                        } else {
                            errInfo = "result error";
                            break;
                        }
                    }
                    break;
                    case 89: { // SPHONE_STATUS_GET
                        DebugLog.out("DKVehicleCom", "rcvMsg():Receive SPHONE_STATUS_GET");
                        if (reqLength < 8) {
                            errInfo = "len to factor error";
                            break;
                        }
                        deviceIndex = rcvData[2];
                        if (!deviceIndexChk(deviceIndex & 0xFF)) {
                            errInfo = "deviceIndex range error";
                            break;
                        }
                        result = rcvData[3];
                        // Only -1 is accepted, with exactly 8 bytes, zero failure position and
                        // FACTOR_UNUSED.
                        if (result == -1) {
                            if (reqLength == 8) {
                                failsPos = rcvData[4];
                                if (failsPos != 0) {
                                    errInfo = "failureParts error";
                                    break;
                                }
                                if (rcvData[5] != Constants.DK_FACTOR.FACTOR_UNUSED[0] ||
                                        rcvData[6] != Constants.DK_FACTOR.FACTOR_UNUSED[1]) {
                                    errInfo = "factor error";
                                    break;
                                }
                            } else {
                                errInfo = "data size error";
                                break;
                            }
                        } else {
                            errInfo = "result error";
                            break;
                        }
                    }
                    break;
                    case 91: { // FW_TRANSFER_END
                        DebugLog.out("DKVehicleCom", "rcvMsg():Receive FW_TRANSFER_END");
                        if (reqLength < 8) {
                            errInfo = "len to factor error";
                            break;
                        }
                        deviceIndex = rcvData[2];
                        if (!deviceIndexChk(deviceIndex & 0xFF)) {
                            errInfo = "deviceIndex range error";
                            break;
                        }

                        result = rcvData[3];
                        // Result 1 or 16 and exactly 8 bytes; the transfer outcome itself reaches
                        // the owner separately through fwDataTransferEnd.
                        if ((result == 1) || (result == 16)) {
                            if (reqLength != 8) {
                                errInfo = "data size error";
                                break;
                            }
                        } else {
                            errInfo = "result error";
                            break;
                        }
                    }
                    break;
                    case 92: { // GET_BATTERY_REMAIN
                        DebugLog.out("DKVehicleCom", "rcvMsg():Receive GET_BATTERY_REMAIN");
                        if (reqLength < 8) {
                            errInfo = "len to factor error";
                            break;
                        }
                        deviceIndex = rcvData[2];
                        if (!deviceIndexChk(deviceIndex & 0xFF)) {
                            errInfo = "deviceIndex range error";
                            break;
                        }
                        result = rcvData[3];
                        // Only -1, exactly 8 bytes, zero failure position and FACTOR_UNUSED.
                        if (result == -1) {
                            if (reqLength == 8) {
                                failsPos = rcvData[4];
                                if (failsPos != 0) {
                                    errInfo = "failureParts error";
                                    break;
                                }
                                if (rcvData[5] != Constants.DK_FACTOR.FACTOR_UNUSED[0] ||
                                        rcvData[6] != Constants.DK_FACTOR.FACTOR_UNUSED[1]) {
                                    errInfo = "factor error";
                                    break;
                                }
                            } else {
                                errInfo = "data size error";
                                break;
                            }
                        } else {
                            errInfo = "result error";
                            break;
                        }
                    }
                    break;
                    case 90: { // VEHICLE_INFO_SEND
                        DebugLog.out("DKVehicleCom", "rcvMsg():Receive VEHICLE_INFO_SEND");
                        if (reqLength < 8) {
                            errInfo = "len to factor error";
                            break;
                        }
                        deviceIndex = rcvData[2];
                        if (!deviceIndexChk(deviceIndex & 0xFF)) {
                            errInfo = "deviceIndex range error";
                            break;
                        }
                        result = rcvData[3];
                        if (result == -1) {
                            // VEHICLE_INFO_SEND must be exactly 27 bytes, leaving 19 data bytes
                            // between the factor and the checksum.
                            if (reqLength == 27) {
                                failsPos = rcvData[4];
                                if (failsPos != 0) {
                                    errInfo = "failureParts error";
                                    break;
                                }
                                if (rcvData[5] != Constants.DK_FACTOR.FACTOR_UNUSED[0] ||
                                        rcvData[6] != Constants.DK_FACTOR.FACTOR_UNUSED[1]) {
                                    errInfo = "factor error";
                                    break;
                                }
                            } else {
                                errInfo = "data size error";
                                break;
                            }
                        } else {
                            errInfo = "result error";
                            break;
                        }
                    }
                    break;
                    case 87: { // ENC_VEHICLE_SDATA_CHECK
                        DebugLog.out("DKVehicleCom", "rcvMsg():Receive ENC_VEHICLE_SDATA_CHECK");
                        if (reqLength < 8) {
                            errInfo = "len to factor error";
                            break;
                        }
                        deviceIndex = rcvData[2];
                        if (!deviceIndexChk(deviceIndex & 0xFF)) {
                            errInfo = "deviceIndex range error";
                            break;
                        }
                        result = rcvData[3];
                        if (result == -1) {
                            // Only -1 is accepted, any total from 8 up, then the failure position
                            // and factor checks.
                            if (reqLength >= 8) {
                                if (reqLength <= 255) {
                                    failsPos = rcvData[4];
                                    if (failsPos != 0) {
                                        errInfo = "failureParts error";
                                        break;
                                    }
                                    if (rcvData[5] != Constants.DK_FACTOR.FACTOR_UNUSED[0] ||
                                            rcvData[6] != Constants.DK_FACTOR.FACTOR_UNUSED[1]) {
                                        errInfo = "factor error";
                                        break;
                                    }
                                } else {
                                    errInfo = "data size error";
                                    break;
                                }
                            } else {
                                errInfo = "data size error";
                                break;
                            }
                        } else {
                            errInfo = "result error";
                            break;
                        }
                    }
                    break;
                    case 88: { // ENC_VEHICLE_SDATA
                        DebugLog.out("DKVehicleCom", "rcvMsg():Receive ENC_VEHICLE_SDATA");
                        if (reqLength < 8) {
                            errInfo = "len to factor error";
                            break;
                        }
                        deviceIndex = rcvData[2];
                        if (!deviceIndexChk(deviceIndex & 0xFF)) {
                            errInfo = "deviceIndex range error";
                            break;
                        }
                        result = rcvData[3];
                        if (result == -1) {
                            // Same bounds and checks as ENC_VEHICLE_SDATA_CHECK.
                            if (reqLength >= 8) {
                                if (reqLength <= 255) {
                                    failsPos = rcvData[4];
                                    if (failsPos != 0) {
                                        errInfo = "failureParts error";
                                        break;
                                    }
                                    if (rcvData[5] != Constants.DK_FACTOR.FACTOR_UNUSED[0] ||
                                            rcvData[6] != Constants.DK_FACTOR.FACTOR_UNUSED[1]) {
                                        errInfo = "factor error";
                                        break;
                                    }
                                } else {
                                    errInfo = "data size error";
                                    break;
                                }
                            } else {
                                errInfo = "data size error";
                                break;
                            }
                        } else {
                            errInfo = "result error";
                            break;
                        }
                    }
                    break;
                    case -96: { // GENERAL_VEHICLE_SDATA
                        DebugLog.out("DKVehicleCom", "rcvMsg():Receive GENERAL_VEHICLE_SDATA");
                        if (reqLength < 8) {
                            errInfo = "len to factor error";
                            break;
                        }
                        deviceIndex = rcvData[2];
                        if (!deviceIndexChk(deviceIndex & 0xFF)) {
                            errInfo = "deviceIndex range error";
                            break;
                        }
                        result = rcvData[3];
                        if (result == -1) {
                            // A total of 9..250 means 1 to 242 data bytes, the same bounds
                            // sendMsgGeneralSPhoneSendData enforces on outgoing data (8 + 242 =
                            // 250). An 8-byte frame with no data is rejected here, unlike the
                            // other variable-length cases.
                            if (reqLength >= 9) {
                                if (reqLength <= 250) {
                                    failsPos = rcvData[4];
                                    if (failsPos != 0) {
                                        errInfo = "failureParts error";
                                        break;
                                    }
                                    if (rcvData[5] != Constants.DK_FACTOR.FACTOR_UNUSED[0] ||
                                            rcvData[6] != Constants.DK_FACTOR.FACTOR_UNUSED[1]) {
                                        errInfo = "factor error";
                                        break;
                                    }
                                } else {
                                    errInfo = "data size error";
                                    break;
                                }
                            } else {
                                errInfo = "data size error";
                                break;
                            }
                        } else {
                            errInfo = "result error";
                            break;
                        }
                    }
                    break;
                    case 81: { // DATETIME_GET
                        DebugLog.out("DKVehicleCom", "rcvMsg():Receive DATETIME_GET");
                        if (reqLength < 8) {
                            errInfo = "len to factor error";
                            break;
                        }
                        deviceIndex = rcvData[2];
                        if (!deviceIndexChk(deviceIndex & 0xFF)) {
                            errInfo = "deviceIndex range error";
                            break;
                        }
                        result = rcvData[3];
                        // Only -1 is accepted, any total from 8 up, then the failure position and
                        // factor checks.
                        if (result == -1) {
                            if (reqLength >= 8) {
                                if (reqLength <= 255) {
                                    failsPos = rcvData[4];
                                    if (failsPos != 0) {
                                        errInfo = "failureParts error";
                                        break;
                                    }
                                    if (rcvData[5] != Constants.DK_FACTOR.FACTOR_UNUSED[0] ||
                                            rcvData[6] != Constants.DK_FACTOR.FACTOR_UNUSED[1]) {
                                        errInfo = "factor error";
                                        break;
                                    }
                                } else {
                                    errInfo = "data size error";
                                    break;
                                }
                            } else {
                                // This branch has no break of its own, but the case's break
                                // follows immediately, so the outcome matches the other branches.
                                errInfo = "data size error";
                            }
                        } else {
                            errInfo = "result error";
                            break;
                        }
                    }
                    break;
                    case 96: { // RC_RESULT
                        DebugLog.out("DKVehicleCom", "rcvMsg():Receive RC_RESULT");
                        if (reqLength < 8) {
                            errInfo = "len to factor error";
                            break;
                        }
                        deviceIndex = rcvData[2];
                        if (!deviceIndexChk(deviceIndex & 0xFF)) {
                            errInfo = "deviceIndex range error";
                            break;
                        }
                        result = rcvData[3];
                        // Result 1 or 16 with any length of at least 8; the failure position,
                        // factor and data are not inspected.
                        if ((result == 1) || (result == 16)) {
                            if (reqLength < 8) {
                                errInfo = "data size error";
                                break;
                            }
                        } else {
                            errInfo = "result error";
                            break;
                        }
                    }
                    break;
                    default: {
                        // Unknown IDs are rejected, so the owner only receives message IDs listed
                        // in this switch.
                        errInfo = "msg id error";
                    }
                    break;
                }
                }
            }

            // An empty errInfo is the only path to rcvMsgCB. Rejected frames are dropped after a
            // debug line, and this class sends the peer no reply for them.
            if (errInfo.isEmpty()) {
                // success
                rcvMsgCB(connectInfo, command, rcvData);
            } else {
                // fail
                DebugLog.out("DKVehicleCom", "rcvMsg():" + errInfo + " : " + Common.hexDump(rcvData));
            }
        }

        @Override
        public void fwDataTransferEnd(String connectInfo, DKLib.TransferResult result) {
            // Relayed to the owner through the main-thread handler like the other events.
            fwDataTransferEndCB(connectInfo, result);
        }
    };

    /**
     * Stores the owner references before creating BLEPeripheral, because the listener handed to it
     * reads dKLibControl and dKVehicleComInterface when events arrive.
     */
    DKVehicleCom(@NonNull Context context, @NonNull DKLib dKLib, @NonNull DKVehicleComInterface vehicleComInterface) {
        dKLibControl = dKLib;
        dKVehicleComInterface = vehicleComInterface;
        blePeripheral = new BLEPeripheral(context, blePeripheralInterface);
    }

    // Sum of all bytes except the last one, modulo 256
    private byte calCheckSumSendMsg(byte[] msgData) {

        int checkByte = 0;

        // The last slot is left out because callers reserve it for the checksum and call this
        // before filling it. Example: bytes 8, 35, 1, 1, 1, 34, 0 sum to 80, giving 0x50; bytes
        // 0xFF then 0x02 reach 0x101, which the mask cuts to 0x01.
        for (int i = 0; i < msgData.length - 1; i++) {
            checkByte = checkByte + (int) (msgData[i] & 0xFF);
            checkByte = checkByte & 0xFF;
        }

        return (byte) checkByte;
    }

    private boolean judgeCheckSumRcvMsg(byte[] msgData) {

        // Guards direct calls; rcvMsg already rejects frames shorter than 3 bytes before calling
        // here.
        if (msgData.length < 3) {
            return false;
        }

        int checkByte = 0;
        byte rcvCheckSum;

        // Same arithmetic as calCheckSumSendMsg, so any frame the send methods build passes this
        // check unchanged.
        for (int i = 0; i < msgData.length - 1; i++) {
            checkByte = checkByte + (int) (msgData[i] & 0xFF);
            checkByte = checkByte & 0xFF;
        }
        rcvCheckSum = (byte) checkByte;

        // Both sides are compared as signed bytes, so a wire checksum of 0xC8 (-56) matches a
        // computed sum of 200 cast to byte.
        return rcvCheckSum == msgData[msgData.length - 1];
    }

    /**
     * Thin delegate to BLEPeripheral. The null guard returns a fatal-error Result instead of
     * throwing, a pattern each send method below repeats before any frame is built.
     */
    Common.Result startAdvertise(@NonNull String localName) {
        DebugLog.out("DKVehicleCom", "startAdvertise():advName=" + localName);
        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "startAdvertise():blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        return blePeripheral.startAdvertise(localName);
    }

    Common.Result stopAdvertise() {
        DebugLog.out("DKVehicleCom", "stopAdvertise()");
        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "stopAdvertise():blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        return blePeripheral.stopAdvertise();
    }

    /**
     * Delegates service start to BLEPeripheral, with the same fatal-error result when it is
     * absent.
     */
    Common.Result bleStartService() {
        DebugLog.out("DKVehicleCom", "bleStartService():start");
        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "bleStartService():blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        return blePeripheral.startService();
    }

    Common.Result bleStopService() {
        DebugLog.out("DKVehicleCom", "bleStopService():start");
        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "bleStopService():blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        return blePeripheral.stopService();
    }

    /**
     * Delegates GATT server start to BLEPeripheral, with the same fatal-error result when it is
     * absent.
     */
    Common.Result startGattServer() {
        DebugLog.out("DKVehicleCom", "startGattServer():start");
        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "startGattServer():blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        return blePeripheral.startGattServer();
    }

    Common.Result stopGattServer() {
        DebugLog.out("DKVehicleCom", "stopGattServer():start");
        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "stopGattServer():blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        return blePeripheral.stopGattServer();
    }

    /**
     * Builds an outgoing frame with ID -128 (0x80) whose data is signData. func only chooses which
     * diagnostic entry is written; values outside 1..6 write none but the frame is still sent.
     */
    Common.Result sendMsgRC(@NonNull String connectInfo, byte deviceIndex, byte result, @NonNull byte[] signData, int func, String keyInfo, String keyInfoId, String diagKeyType) {
        DebugLog.out("DKVehicleCom",
                "sendMsgRC():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                        ", signData.size=" + signData.length);
        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendMsgRC():blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        if (!deviceIndexChk(deviceIndex & 0xFF)) {
            DebugLog.out("DKVehicleCom", "sendMsgRC():deviceIndex range error, index=" + deviceIndex);
            return new Common.Result("parameter error");
        }
        // Only result -1 is accepted for this message.
        if (result != -1) {
            DebugLog.out("DKVehicleCom", "sendMsgRC():result error, result=" + result);
            return new Common.Result("parameter error");
        }
        // At most 247 bytes, so the total of 8 + 247 = 255 still fits the one-byte length field;
        // an empty signData gives an 8-byte frame with no data.
        if (signData.length < 0 || 247 < signData.length) {
            DebugLog.out("DKVehicleCom", "sendMsgRC():signData size error, signData.size=" + signData.length);
            return new Common.Result("parameter error");
        }

        // The fixed part is seven header bytes plus the checksum; 64 bytes of signData give a
        // 72-byte frame with the checksum at index 71.
        int sizeSendData = 8 + signData.length;
        int offsetCheckSum = sizeSendData - 1;

        byte[] sendData = new byte[sizeSendData];
        // The cast keeps totals up to 255 representable: 200 is stored as -56 and read back as 200
        // by the receiver's & 0xFF.
        sendData[0] = (byte) sizeSendData;
        sendData[1] = -128;
        sendData[2] = deviceIndex;
        sendData[3] = result;
        // A zero failure position and FACTOR_UNUSED are sent, the same values rcvMsg demands of
        // incoming -1 frames.
        sendData[4] = 0;
        System.arraycopy(Constants.DK_FACTOR.FACTOR_UNUSED, 0, sendData, 5, 2);
        if (signData.length > 0) {
            System.arraycopy(signData, 0, sendData, 7, signData.length);
        }
        // Computed last because it sums every earlier byte; writing the payload after this line
        // would leave a checksum the receiver rejects.
        sendData[offsetCheckSum] = calCheckSumSendMsg(sendData);

        //add log registration
        if (func == 1){
            // Each func code maps to a fixed function name and code pair. The entry is written
            // before sendMsg, so it is recorded even if the send then fails.
            DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "RKE", "OK" ,
                    "SIGN_DATA" ,"3000", "00");
        } else if ( func == 2){
            DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Certification Result", "OK",
                    "SIGN_DATA" ,"3100", "00");
        } else if ( func == 3) {
            DKLogRegstration.addLogRegistration(keyInfo, keyInfoId,diagKeyType, "Valet Parking", "OK",
                    "SIGN_DATA", "3400", "00");
        } else if ( func == 4) {
            DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Vehicle Customize", "OK",
                    "SIGN_DATA", "3200", "00");
        } else if ( func == 5) {
            DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "BLE-IC Update", "OK",
                    "SIGN_DATA", "3300", "00");
        } else if ( func == 6 ){
            DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Send Vehicle Operation", "OK",
                    "SIGN_DATA", "3A00", "00");
        }

        // The Result from BLEPeripheral.sendMsg is returned unchanged.
        return blePeripheral.sendMsg(connectInfo, sendData);

    }

    /**
     * Reply frame with ID -126 (0x82), always 8 bytes with no data; the caller's failsPos and
     * factor are copied verbatim.
     */
    Common.Result sendMsgAdviceNotificationResult(@NonNull String connectInfo, byte deviceIndex, byte result, byte failsPos, @NonNull byte[] factor,String keyInfo,  String keyInfoId, String diagKeyType) {
        DebugLog.out("DKVehicleCom", "sendMsgAdviceNotificationResult():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                ", failureParts=" + failsPos + ", factor=" + Common.hexDump(factor));
        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendMsgAdviceNotificationResult():blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        if (!deviceIndexChk(deviceIndex & 0xFF)) {
            DebugLog.out("DKVehicleCom", "sendMsgAdviceNotificationResult():deviceIndex range error, index=" + deviceIndex);
            return new Common.Result("parameter error");
        }
        // Replies carry result 1 or 16; only 16 writes an ERROR diagnostic entry below.
        if ((result != 1) && (result != 16)) {
            DebugLog.out("DKVehicleCom", "sendMsgAdviceNotificationResult():result error, result=" + result);
            return new Common.Result("parameter error");
        }
        // The factor must be exactly two bytes because it is copied into offsets 5 and 6 with no
        // further check.
        if (factor.length != 2) {
            DebugLog.out("DKVehicleCom", "sendMsgAdviceNotificationResult():factor error, factor.length=" + factor.length);
            return new Common.Result("parameter error");
        }

        int sizeSendData = 8;
        int offsetCheckSum = sizeSendData - 1;

        byte[] sendData = new byte[sizeSendData];
        sendData[0] = (byte) sizeSendData;
        sendData[1] = -126;
        sendData[2] = deviceIndex;
        sendData[3] = result;
        sendData[4] = failsPos;
        System.arraycopy(factor, 0, sendData, 5, 2);
        sendData[offsetCheckSum] = calCheckSumSendMsg(sendData);

        //add log registration
        if (result == 16) {
            // The factor is logged as hex text and failsPos as two uppercase hex digits; a
            // negative byte formats unsigned, so -1 becomes FF and 64 becomes 40.
            DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Advice Notice", "ERROR",
                    "CUSTOM", Common.hex2String(factor),
                    String.format("%02X", failsPos));
        }

        return blePeripheral.sendMsg(connectInfo, sendData);

    }

    /**
     * Reply with ID 123, 8 bytes and no data; the same checks as the advice reply, but its error
     * entry is filed under the BLE-IC Update function.
     */
    Common.Result sendMsgFwTransferEndResult(@NonNull String connectInfo, byte deviceIndex, byte result, byte failsPos, @NonNull byte[] factor,String keyInfo, String keyInfoId, String diagKeyType) {
        DebugLog.out("DKVehicleCom", "sendMsgFwTransferEndResult():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                ", failureParts=" + failsPos + ", factor=" + Common.hexDump(factor));

        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendMsgFwTransferEndResult():blePeripheral is null.");
            return new Common.Result("fatal error");
        }

        if (!deviceIndexChk(deviceIndex & 0xFF)) {
            DebugLog.out("DKVehicleCom", "sendMsgFwTransferEndResult():deviceIndex range error, index=" + deviceIndex);
            return new Common.Result("parameter error");
        }

        if ((result != 1) && (result != 16)) {
            DebugLog.out("DKVehicleCom", "sendMsgFwTransferEndResult():result error, result=" + result);
            return new Common.Result("parameter error");
        }

        if (factor.length != 2) {
            DebugLog.out("DKVehicleCom", "sendMsgFwTransferEndResult():factor error, factor.length=" + factor.length);
            return new Common.Result("parameter error");
        }

        int sizeSendData = 8;
        int offsetCheckSum = sizeSendData - 1 ;

        byte[] sendData = new byte[sizeSendData];
        sendData[0] = (byte)sizeSendData;
        sendData[1] = 123;
        sendData[2] = deviceIndex;
        sendData[3] = result;
        sendData[4] = failsPos;
        System.arraycopy(factor, 0, sendData, 5 , 2);
        sendData[offsetCheckSum] = calCheckSumSendMsg(sendData);

        //add log registration
        if (result == 16) {
            DKLogRegstration.addLogRegistration(keyInfo, keyInfoId,diagKeyType, "BLE-IC Update", "ERROR",
                    "CUSTOM", Common.hex2String(factor),
                    String.format("%02X", failsPos));
        }

        return blePeripheral.sendMsg(connectInfo, sendData);
    }

    /**
     * Reply with ID 121. With result 1 it carries one status byte after the factor; with result 16
     * it has no data.
     */
    Common.Result sendMsgSPhoneStatusGetResult(@NonNull String connectInfo, byte deviceIndex, byte result, byte failsPos, @NonNull byte[] factor, byte sPhoneStatus, String keyInfo, String keyInfoId, String diagKeyType) {
        DebugLog.out("DKVehicleCom", "sendMsgSPhoneStatusGetResult():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                ", failureParts=" + failsPos + ", factor=" + Common.hexDump(factor) + ", deviceStatus=" + sPhoneStatus);
        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendMsgSPhoneStatusGetResult():blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        if (!deviceIndexChk(deviceIndex & 0xFF)) {
            DebugLog.out("DKVehicleCom", "sendMsgSPhoneStatusGetResult():deviceIndex range error, index=" + deviceIndex);
            return new Common.Result("parameter error");
        }
        if ((result != 1) && (result != 16)) {
            DebugLog.out("DKVehicleCom", "sendMsgSPhoneStatusGetResult():result error, result=" + result);
            return new Common.Result("parameter error");
        }
        if (factor.length != 2) {
            DebugLog.out("DKVehicleCom", "sendMsgSPhoneStatusGetResult():factor error, factor.length=" + factor.length);
            return new Common.Result("parameter error");
        }
        // The status byte is validated only for result 1, the only case in which it is
        // transmitted; with result 16 any value is accepted and ignored.
        if (result == 1) {
            if ((sPhoneStatus != 0) &&
                    (sPhoneStatus != 1) &&
                    (sPhoneStatus != 2) &&
                    (sPhoneStatus != 16) &&
                    (sPhoneStatus != -1)) {
                DebugLog.out("DKVehicleCom", "sendMsgSPhoneStatusGetResult():sPhoneStatus illegality, deviceStatus=" + sPhoneStatus);
                return new Common.Result("parameter error");
            }
        }

        int sizeSendData;
        // Result 1 gives 9 bytes with the status at offset 7; result 16 gives 8 bytes, where
        // offset 7 is the checksum.
        if (result == 1) {
            sizeSendData = 9;
        } else {
            sizeSendData = 8;
        }
        int offsetCheckSum = sizeSendData - 1;

        byte[] sendData = new byte[sizeSendData];
        sendData[0] = (byte) sizeSendData;
        sendData[1] = 121;
        sendData[2] = deviceIndex;
        sendData[3] = result;
        sendData[4] = failsPos;
        System.arraycopy(factor, 0, sendData, 5, 2);
        if (result == 1) {
            sendData[7] = sPhoneStatus;
        }
        sendData[offsetCheckSum] = calCheckSumSendMsg(sendData);

        //add log registration
        if (result == 16) {
            DKLogRegstration.addLogRegistration(keyInfo, keyInfoId,diagKeyType, "Device State", "ERROR",
                    "CUSTOM", Common.hex2String(factor),
                    String.format("%02X", failsPos));
        }

        return blePeripheral.sendMsg(connectInfo, sendData);
    }

    /**
     * Request with ID -124 and a fixed 10-byte frame: the battery value and charge instruction sit
     * at offsets 7 and 8, with zero failure position and FACTOR_UNUSED.
     */
    Common.Result sendMsgBatteryLowInfo(@NonNull String connectInfo, byte deviceIndex, byte result, byte batteryValue, byte chargeInstruction) {
        DebugLog.out("DKVehicleCom", "sendMsgBatteryLowInfo():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                ", batteryThreshold=" + batteryValue + ", alarmTiming=" + chargeInstruction);
        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendMsgBatteryLowInfo():blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        if (!deviceIndexChk(deviceIndex & 0xFF)) {
            DebugLog.out("DKVehicleCom", "sendMsgBatteryLowInfo():deviceIndex range error, index=" + deviceIndex);
            return new Common.Result("parameter error");
        }
        if (result != -1) {
            DebugLog.out("DKVehicleCom", "sendMsgBatteryLowInfo().result error, result=" + result);
            return new Common.Result("parameter error");
        }
        // The byte is signed, so a value above 127 arrives negative and fails the lower bound as
        // well; the accepted range is 0..100.
        if ((batteryValue < 0) || (batteryValue > 100)) {
            DebugLog.out("DKVehicleCom", "sendMsgBatteryLowInfo():batteryThreshold illegality, batteryThreshold=" + batteryValue);
            return new Common.Result("parameter error");
        }
        // Only 0, 1, 2 or 3 are accepted.
        if ((chargeInstruction < 0) || (chargeInstruction > 3)) {
            DebugLog.out("DKVehicleCom", "sendMsgBatteryLowInfo():alarmTiming illegality, alarmTiming=" + chargeInstruction);
            return new Common.Result("parameter error");
        }

        int sizeSendData = 10;
        int offsetCheckSum = sizeSendData - 1;

        byte[] sendData = new byte[sizeSendData];
        sendData[0] = (byte) sizeSendData;
        sendData[1] = -124;
        sendData[2] = deviceIndex;
        sendData[3] = result;
        sendData[4] = 0;
        System.arraycopy(Constants.DK_FACTOR.FACTOR_UNUSED, 0, sendData, 5, 2);
        sendData[7] = batteryValue;
        sendData[8] = chargeInstruction;
        sendData[offsetCheckSum] = calCheckSumSendMsg(sendData);

        return blePeripheral.sendMsg(connectInfo, sendData);

    }

    /**
     * Request with ID -123. signData must be exactly 8 bytes, giving a 16-byte frame with the data
     * at offsets 7..14.
     */
    Common.Result sendMsgFwVersionCheck(@NonNull String connectInfo, byte deviceIndex, byte result, @NonNull byte[] signData) {
        DebugLog.out("DKVehicleCom", "sendMsgFwVersionCheck():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                ", fwVersion.size=" + signData.length);
        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendMsgFwVersionCheck():blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        if (!deviceIndexChk(deviceIndex & 0xFF)) {
            DebugLog.out("DKVehicleCom", "sendMsgFwVersionCheck():deviceIndex range error, index=" + deviceIndex);
            return new Common.Result("parameter error");
        }
        if (result != -1) {
            DebugLog.out("DKVehicleCom", "sendMsgFwVersionCheck():result error, result=" + result);
            return new Common.Result("parameter error");
        }
        if (signData.length != 8) {
            DebugLog.out("DKVehicleCom", "sendMsgFwVersionCheck():signData size error, fwVersion.size=" + signData.length);
            return new Common.Result("parameter error");
        }

        int sizeSendData = 16;
        int offsetCheckSum = sizeSendData - 1;

        byte[] sendData = new byte[sizeSendData];
        sendData[0] = (byte) sizeSendData;
        sendData[1] = -123;
        sendData[2] = deviceIndex;
        sendData[3] = result;
        sendData[4] = 0;
        System.arraycopy(Constants.DK_FACTOR.FACTOR_UNUSED, 0, sendData, 5, 2);
        System.arraycopy(signData, 0, sendData, 7, signData.length);
        sendData[offsetCheckSum] = calCheckSumSendMsg(sendData);
        return blePeripheral.sendMsg(connectInfo, sendData);

    }

    /**
     * Request with ID -125 and a fixed 9-byte frame; the status byte must be 0, 1, 2, 16 or -1,
     * the same set sendMsgSPhoneStatusGetResult checks.
     */
    Common.Result sendMsgSPhoneStatus(@NonNull String connectInfo, byte deviceIndex, byte result, byte deviceStatus) {
        DebugLog.out("DKVehicleCom", "sendMsgSPhoneStatus():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                ", deviceStatus=" + deviceStatus);
        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendMsgSPhoneStatus():blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        if (!deviceIndexChk(deviceIndex & 0xFF)) {
            DebugLog.out("DKVehicleCom", "sendMsgSPhoneStatus():deviceIndex range error, index=" + deviceIndex);
            return new Common.Result("parameter error");
        }
        if (result != -1) {
            DebugLog.out("DKVehicleCom", "sendMsgSPhoneStatus():result error, result=" + result);
            return new Common.Result("parameter error");
        }
        if ((deviceStatus != 0) &&
                (deviceStatus != 1) &&
                (deviceStatus != 2) &&
                (deviceStatus != 16) &&
                (deviceStatus != -1)) {
            DebugLog.out("DKVehicleCom", "sendMsgSPhoneStatus():deviceStatus error, deviceStatus=" + deviceStatus);
            return new Common.Result("parameter error");
        }

        int sizeSendData = 9;
        int offsetCheckSum = sizeSendData - 1;

        byte[] sendData = new byte[sizeSendData];
        sendData[0] = (byte)sizeSendData;
        sendData[1] = -125;
        sendData[2] = deviceIndex;
        sendData[3] = result;
        sendData[4] = 0;
        System.arraycopy(Constants.DK_FACTOR.FACTOR_UNUSED, 0, sendData, 5 , 2);
        sendData[7] = deviceStatus;
        sendData[offsetCheckSum] = calCheckSumSendMsg(sendData);
        return blePeripheral.sendMsg(connectInfo, sendData);
    }

    /**
     * No frame is built here; cancellation is passed straight to BLEPeripheral for the connection.
     */
    Common.Result sendFwDataCancel(@NonNull String connectInfo) {
        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendFwDataCancel():blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        return blePeripheral.sendFwDataCancel(connectInfo);
    }

    Common.Result sendFwData(@NonNull String connectInfo, byte[] fwData) {
        // Logged before the null check, so a null image is still recorded in the debug output.
        if (fwData != null) {
            DebugLog.out("DKVehicleCom", "sendFwData():connectInfo=" + connectInfo + ", data.size=" + fwData.length);
        } else {
            DebugLog.out("DKVehicleCom", "sendFwData():connectInfo=" + connectInfo + ", data=null");
        }
        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendFwData():blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        if (fwData == null) {
            DebugLog.out("DKVehicleCom", "sendFwData():data is null error.");
            return new Common.Result("parameter error");
        }
        // The limit is 1024 * 352 = 360448 bytes; one byte more is rejected before BLEPeripheral
        // sees the data.
        if (fwData.length > (1024 * 352)) {
            DebugLog.out("DKVehicleCom", "sendFwData():Data size error, fwData.size=" + fwData.length);
            return new Common.Result("parameter error");
        }
        return blePeripheral.sendFwData(connectInfo, fwData);
    }

    /**
     * Like cancel, no frame is built; BLEPeripheral handles the interruption for the connection.
     */
    Common.Result sendFwDataInterruption(@NonNull String connectInfo) {
        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendFwDataInterruption():blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        return blePeripheral.sendFwDataInterruption(connectInfo);
    }

    /**
     * Reply with ID 120, 8 bytes and no data; result 16 writes an ERROR entry under the Vehicle
     * Information function.
     */
    Common.Result sendMsgEncVehicleSDataResult(@NonNull String connectInfo, byte deviceIndex, byte result, byte failsPos, @NonNull byte[] factor, String keyInfo, String keyInfoId, String diagKeyType) {
        DebugLog.out("DKVehicleCom", "sendMsgEncVehicleSDataResult():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                ", failureParts=" + failsPos + ", factor=" + Common.hexDump(factor));

        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendMsgEncVehicleSDataResult():blePeripheral is null.");
            return new Common.Result("fatal error");
        }

        if (!deviceIndexChk(deviceIndex & 0xFF)) {
            DebugLog.out("DKVehicleCom", "sendMsgEncVehicleSDataResult():deviceIndex range error, index=" + deviceIndex);
            return new Common.Result("parameter error");
        }

        if ((result != 1) && (result != 16)) {
            DebugLog.out("DKVehicleCom", "sendMsgEncVehicleSDataResult():result error, result=" + result);
            return new Common.Result("parameter error");
        }

        if (factor.length != 2) {
            DebugLog.out("DKVehicleCom", "sendMsgEncVehicleSDataResult():factor error, factor.length=" + factor.length);
            return new Common.Result("parameter error");
        }

        int sizeSendData = 8;
        int offsetCheckSum = sizeSendData - 1;

        byte[] sendData = new byte[sizeSendData];
        sendData[0] = (byte)sizeSendData;
        sendData[1] = 120;
        sendData[2] = deviceIndex;
        sendData[3] = result;
        sendData[4] = failsPos;
        System.arraycopy(factor, 0, sendData, 5 , 2);
        sendData[offsetCheckSum] = calCheckSumSendMsg(sendData);

        //add log registration
        if (result == 16) {
            DKLogRegstration.addLogRegistration(keyInfo, keyInfoId,diagKeyType, "Vehicle Information", "ERROR",
                    "CUSTOM", Common.hex2String(factor),
                    String.format("%02X", failsPos));
        }

        return blePeripheral.sendMsg(connectInfo, sendData);

    }

    /**
     * Reply with ID 116. With result 1 the status bytes follow the factor; with result 16 the
     * frame is 8 bytes and status is ignored even when non-null.
     */
    Common.Result sendMsgActivatePkgCheckResult(@NonNull String connectInfo, byte deviceIndex, byte result, byte failsPos, @NonNull byte[] factor, byte[] status, String keyInfo, String keyInfoId, String diagKeyType) {
        if (status != null) {
            DebugLog.out("DKVehicleCom", "sendMsgActivatePkgCheckResult():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                    ", failureParts=" + failsPos + ", factor=" + Common.hexDump(factor) + ", status.size=" + status.length);
        } else {
            DebugLog.out("DKVehicleCom", "sendMsgActivatePkgCheckResult():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                    ", failureParts=" + failsPos + ", factor=" + Common.hexDump(factor) + ", status=null");
        }

        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendMsgActivatePKGCheckResult().blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        if (!deviceIndexChk(deviceIndex & 0xFF)) {
            DebugLog.out("DKVehicleCom", "sendMsgActivatePKGCheckResult():deviceIndex range error, index=" + deviceIndex);
            return new Common.Result("parameter error");
        }
        if ((result != 1) && (result != 16)) {
            DebugLog.out("DKVehicleCom", "sendMsgActivatePKGCheckResult():result error, result=" + result);
            return new Common.Result("parameter error");
        }
        if (factor.length != 2) {
            DebugLog.out("DKVehicleCom", "sendMsgActivatePKGCheckResult():factor error, factor.length=" + factor.length);
            return new Common.Result("parameter error");
        }
        // status is required only for result 1, where it is sent; it must be non-null and at most
        // 247 bytes so the total stays within 255.
        if (result == 1) {
            if (status == null) {
                DebugLog.out("DKVehicleCom", "sendMsgActivatePKGCheckResult():status is null error.");
                return new Common.Result("parameter error");
            }
            if (status.length < 0 || 247 < status.length) {
                DebugLog.out("DKVehicleCom", "sendMsgActivatePKGCheckResult():status size error, status.size=" + status.length);
                return new Common.Result("parameter error");
            }
        }

        int sizeSendData;
        // Example: result 1 with a 10-byte status gives 18 bytes, the status at offsets 7..16 and
        // the checksum at 17.
        if (result == 1) {
            sizeSendData = 8 + status.length;
        } else {
            sizeSendData = 8;
        }
        int offsetCheckSum = sizeSendData - 1;

        byte[] sendData = new byte[sizeSendData];
        sendData[0] = (byte) sizeSendData;
        sendData[1] = 116;
        sendData[2] = deviceIndex;
        sendData[3] = result;
        sendData[4] = failsPos;
        System.arraycopy(factor, 0, sendData, 5, 2);
        // status.length is read only when result is 1, where status was shown non-null above; the
        // short-circuit keeps a result-16 call with null status from dereferencing it.
        if ((result == 1) && (status.length > 0)) {
            System.arraycopy(status, 0, sendData, 7, status.length);
        }
        sendData[offsetCheckSum] = calCheckSumSendMsg(sendData);

        if (result == 16) {
            DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Registraion Package Confirmation", "ERROR",
                    "CUSTOM", Common.hex2String(factor),
                    String.format("%02X", failsPos));
        }
        return blePeripheral.sendMsg(connectInfo, sendData);

    }

    /**
     * Reply with ID 122, 8 bytes and no data; result 16 writes an ERROR entry.
     */
    Common.Result sendMsgVehicleInfoSendResult(@NonNull String connectInfo, byte deviceIndex, byte result, byte failsPos, @NonNull byte[] factor, String keyInfo, String keyInfoId, String diagKeyType) {
        DebugLog.out("DKVehicleCom", "sendMsgVehicleInfoSendResult():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                ", failureParts=" + failsPos + ", factor=" + Common.hexDump(factor));
        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendMsgVehicleInfoSendResult():blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        if (!deviceIndexChk(deviceIndex & 0xFF)) {
            DebugLog.out("DKVehicleCom", "sendMsgVehicleInfoSendResult():deviceIndex range error, index=" + deviceIndex);
            return new Common.Result("parameter error");
        }
        if ((result != 1) && (result != 16)) {
            DebugLog.out("DKVehicleCom", "sendMsgVehicleInfoSendResult():result error, result=" + result);
            return new Common.Result("parameter error");
        }
        if (factor.length != 2) {
            DebugLog.out("DKVehicleCom", "sendMsgVehicleInfoSendResult():factor error, factor.length=" + factor.length);
            return new Common.Result("parameter error");
        }

        int sizeSendData = 8;
        int offsetCheckSum = sizeSendData - 1;

        byte[] sendData = new byte[sizeSendData];
        sendData[0] = (byte)sizeSendData;
        sendData[1] = 122;
        sendData[2] = deviceIndex;
        sendData[3] = result;
        sendData[4] = failsPos;
        System.arraycopy(factor, 0, sendData, 5 , 2);
        sendData[offsetCheckSum] = calCheckSumSendMsg(sendData);

        if (result == 16) {
            DKLogRegstration.addLogRegistration(keyInfo, keyInfoId,diagKeyType, "Vehicle Information", "ERROR",
                    "CUSTOM", Common.hex2String(factor),
                    String.format("%02X", failsPos));
        }

        return blePeripheral.sendMsg(connectInfo, sendData);

    }

    /**
     * Reply with ID 35 to an MTU_SIZE request, called from rcvMsg. It accepts index 0..64 like the
     * request handler, so the index copied from an accepted request always passes here.
     */
    Common.Result sendMsgMTUSizeCmp(String connectInfo, byte deviceIndex, byte result, byte failsPos, @NonNull byte[] factor, String keyInfo, String keyInfoId, String diagKeyType) {
        DebugLog.out("DKVehicleCom", "sendMsgMTUSizeCmp():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                ", failureParts=" + failsPos + ", factor=" + Common.hexDump(factor));
        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendMsgMTUSizeCmp():blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        if (!deviceIndexChkEx(deviceIndex & 0xFF, true, false)) {
            DebugLog.out("DKVehicleCom", "sendMsgMTUSizeCmp():deviceIndex range error, index=" + deviceIndex);
            return new Common.Result("parameter error");
        }
        if ((result != 1) && (result != 16)) {
            DebugLog.out("DKVehicleCom", "sendMsgMTUSizeCmp():result error, result=" + result);
            return new Common.Result("parameter error");
        }
        if (factor.length != 2) {
            DebugLog.out("DKVehicleCom", "sendMsgMTUSizeCmp():factor error, factor.length=" + factor.length);
            return new Common.Result("parameter error");
        }

        int sizeSendData = 8;
        int offsetCheckSum = sizeSendData - 1;

        byte[] sendData = new byte[sizeSendData];
        sendData[0] = (byte) sizeSendData;
        sendData[1] = 35;
        sendData[2] = deviceIndex;
        sendData[3] = result;
        sendData[4] = failsPos;
        System.arraycopy(factor, 0, sendData, 5, 2);
        sendData[offsetCheckSum] = calCheckSumSendMsg(sendData);

        // rcvMsg passes key strings for this entry, so a rejected MTU value is recorded with the
        // connection's key when one was found.
        if (result == 16) {
            DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "BLE Connection", "ERROR",
                    "CUSTOM", Common.hex2String(factor),
                    String.format("%02X", failsPos));
        }

        return blePeripheral.sendMsg(connectInfo, sendData);

    }

    /**
     * Reply with ID 118; the same result, status and logging rules as
     * sendMsgActivatePkgCheckResult, with a different function name in the error entry.
     */
    Common.Result sendMsgRecoveryPkgCheckResult(@NonNull String connectInfo, byte deviceIndex, byte result, byte failsPos, @NonNull byte[] factor, byte[] status, String keyInfo, String keyInfoId, String diagKeyType) {
        if (status != null) {
            DebugLog.out("DKVehicleCom", "sendMsgRecoveryPkgCheckResult():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                    ", failureParts=" + failsPos + ", factor=" + Common.hexDump(factor) + ", status.size=" + status.length);
        } else {
            DebugLog.out("DKVehicleCom", "sendMsgRecoveryPkgCheckResult():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                    ", failureParts=" + failsPos + ", factor=" + Common.hexDump(factor) + ", status=null");
        }

        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendMsgRecoveryPkgCheckResult().blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        if (!deviceIndexChk(deviceIndex & 0xFF)) {
            DebugLog.out("DKVehicleCom", "sendMsgRecoveryPkgCheckResult():deviceIndex range error, index=" + deviceIndex);
            return new Common.Result("parameter error");
        }
        if ((result != 1) && (result != 16)) {
            DebugLog.out("DKVehicleCom", "sendMsgRecoveryPkgCheckResult():result error, result=" + result);
            return new Common.Result("parameter error");
        }
        if (factor.length != 2) {
            DebugLog.out("DKVehicleCom", "sendMsgRecoveryPkgCheckResult():factor error, factor.length=" + factor.length);
            return new Common.Result("parameter error");
        }
        if (result == 1) {
            if (status == null) {
                DebugLog.out("DKVehicleCom", "sendMsgRecoveryPkgCheckResult():status is null error.");
                return new Common.Result("parameter error");
            }
            if (status.length < 0 || 247 < status.length) {
                DebugLog.out("DKVehicleCom", "sendMsgRecoveryPkgCheckResult():status size error, status.size=" + status.length);
                return new Common.Result("parameter error");
            }
        }


        int sizeSendData;
        if (result == 1) {
            sizeSendData = 8 + status.length;
        } else {
            sizeSendData = 8;
        }
        int offsetCheckSum = sizeSendData - 1;

        byte[] sendData = new byte[sizeSendData];
        sendData[0] = (byte) sizeSendData;
        sendData[1] = 118;
        sendData[2] = deviceIndex;
        sendData[3] = result;
        sendData[4] = failsPos;
        System.arraycopy(factor, 0, sendData, 5, 2);
        if ((result == 1) && (status.length > 0)) {
            System.arraycopy(status, 0, sendData, 7, status.length);
        }
        sendData[offsetCheckSum] = calCheckSumSendMsg(sendData);

        if (result == 16) {
            DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Recovery Package Confirmation", "ERROR",
                    "CUSTOM", Common.hex2String(factor),
                    String.format("%02X", failsPos));
        }
        return blePeripheral.sendMsg(connectInfo, sendData);

    }

    /**
     * Reply with ID 115. Result 1 or 2 is accepted; only result 1 carries vehicleDataPkg. This
     * reply takes no key strings and writes no diagnostic entry.
     */
    Common.Result sendMsgDataPKG(@NonNull String connectInfo, byte deviceIndex, byte result, byte failsPos, @NonNull byte[] factor, byte[] vehicleDataPkg) {
        if (vehicleDataPkg != null) {
            DebugLog.out("DKVehicleCom", "sendMsgDataPkg():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                    ", failureParts=" + failsPos + ", factor=" + Common.hexDump(factor) + ", vehicleDataPkg.size=" + vehicleDataPkg.length);
        } else {
            DebugLog.out("DKVehicleCom", "sendMsgDataPkg():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                    ", failureParts=" + failsPos + ", factor=" + Common.hexDump(factor) + ", vehicleDataPkg=null");
        }

        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendMsgDataPkg().blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        if (!deviceIndexChk(deviceIndex & 0xFF)) {
            DebugLog.out("DKVehicleCom", "sendMsgDataPkg().deviceIndex range error, index=" + deviceIndex);
            return new Common.Result("parameter error");
        }
        if ((result != 1) && (result != 2)) {
            DebugLog.out("DKVehicleCom", "sendMsgDataPkg().result error, result=" + result);
            return new Common.Result("parameter error");
        }
        if (factor.length != 2) {
            DebugLog.out("DKVehicleCom", "sendMsgDataPkg():factor error, factor.length=" + factor.length);
            return new Common.Result("parameter error");
        }
        // vehicleDataPkg is required only with result 1; up to 247 bytes keeps the total within
        // 255.
        if (result == 1) {
            if (vehicleDataPkg == null) {
                DebugLog.out("DKVehicleCom", "sendMsgDataPkg():decryptionRsp is null error.");
                return new Common.Result("parameter error");
            }
            if (vehicleDataPkg.length < 0 || vehicleDataPkg.length > 247) {
                DebugLog.out("DKVehicleCom", "sendMsgDataPkg():vehicleDataPkg size error, vehicleDataPkg.size=" + vehicleDataPkg.length);
                return new Common.Result("parameter error");
            }
        }

        int sizeSendData;
        if (result == 1) {
            sizeSendData = 8 + vehicleDataPkg.length;
        } else {
            sizeSendData = 8;
        }
        int offsetCheckSum = sizeSendData - 1;

        byte[] sendData = new byte[sizeSendData];
        sendData[0] = (byte) sizeSendData;
        sendData[1] = 115;
        sendData[2] = deviceIndex;
        sendData[3] = result;
        sendData[4] = failsPos;
        System.arraycopy(factor, 0, sendData, 5, 2);

        // Reached with a non-null vehicleDataPkg whenever result is 1; an empty package adds no
        // bytes and the frame stays 8 long.
        if ((result == 1) && (vehicleDataPkg.length > 0)) {
            System.arraycopy(vehicleDataPkg, 0, sendData, 7, vehicleDataPkg.length);
        }

        sendData[offsetCheckSum] = calCheckSumSendMsg(sendData);

        return blePeripheral.sendMsg(connectInfo, sendData);

    }

    /**
     * Reply with ID 117; the same result, status and logging rules as the other package-check
     * replies.
     */
    Common.Result sendMsgDeactivatePkgCheckResult(@NonNull String connectInfo, byte deviceIndex, byte result, byte failsPos, @NonNull byte[] factor, byte[] status, String keyInfo, String keyInfoId, String diagKeyType) {
        if (status != null) {
            DebugLog.out("DKVehicleCom", "sendMsgDeactivatePKGCheckResult():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                    ", failureParts=" + failsPos + ", factor=" + Common.hexDump(factor) + ", status.size=" + status.length);
        } else {
            DebugLog.out("DKVehicleCom", "sendMsgDeactivatePKGCheckResult():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                    ", failureParts=" + failsPos + ", factor=" + Common.hexDump(factor) + ", status=null");
        }

        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendMsgDeactivatePKGCheckResult().blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        if (!deviceIndexChk(deviceIndex & 0xFF)) {
            DebugLog.out("DKVehicleCom", "sendMsgDeactivatePKGCheckResult():deviceIndex range error, index=" + deviceIndex);
            return new Common.Result("parameter error");
        }
        if ((result != 1) && (result != 16)) {
            DebugLog.out("DKVehicleCom", "sendMsgDeactivatePKGCheckResult():result error, result=" + result);
            return new Common.Result("parameter error");
        }
        if (factor.length != 2) {
            DebugLog.out("DKVehicleCom", "sendMsgDeactivatePKGCheckResult():factor error, factor.length=" + factor.length);
            return new Common.Result("parameter error");
        }
        if (result == 1) {
            if (status == null) {
                DebugLog.out("DKVehicleCom", "sendMsgDeactivatePKGCheckResult():status is null error.");
                return new Common.Result("parameter error");
            }
            if (status.length < 0 || 247 < status.length) {
                DebugLog.out("DKVehicleCom", "sendMsgDeactivatePKGCheckResult():status size error, status.size=" + status.length);
                return new Common.Result("parameter error");
            }
        }

        int sizeSendData;
        if (result == 1) {
            sizeSendData = 8 + status.length;
        } else {
            sizeSendData = 8;
        }
        int offsetCheckSum = sizeSendData - 1;

        byte[] sendData = new byte[sizeSendData];
        sendData[0] = (byte) sizeSendData;
        sendData[1] = 117;
        sendData[2] = deviceIndex;
        sendData[3] = result;
        sendData[4] = failsPos;
        System.arraycopy(factor, 0, sendData, 5, 2);

        if ((result == 1) && (status.length > 0)) {
            System.arraycopy(status, 0, sendData, 7, status.length);
        }
        sendData[offsetCheckSum] = calCheckSumSendMsg(sendData);

        if (result == 16) {
            DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Deactivate Package Confirmation", "ERROR",
                    "CUSTOM", Common.hex2String(factor),
                    String.format("%02X", failsPos));
        }
        return blePeripheral.sendMsg(connectInfo, sendData);

    }

    /**
     * Reply with ID 33 to NEW_REGISTRATION. It accepts indices 1..64 or 255, the same range the
     * request handler allowed, so the request's index can be echoed.
     */
    Common.Result sendMsgNewRegistResultCmp(String connectInfo, byte deviceIndex, byte result, byte failsPos, @NonNull byte[] factor, String keyInfo, String keyInfoId, String diagKeyType) {
        DebugLog.out("DKVehicleCom", "sendMsgNewRegistResultCmp():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                ", failureParts=" + failsPos + ", factor=" + Common.hexDump(factor));
        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendMsgNewRegistResultCmp():blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        if (!deviceIndexChkEx(deviceIndex & 0xFF, false, true)) {
            DebugLog.out("DKVehicleCom", "sendMsgNewRegistResultCmp():deviceIndex range error, index=" + deviceIndex);
            return new Common.Result("parameter error");
        }
        if ((result != 1) && (result != 16)) {
            DebugLog.out("DKVehicleCom", "sendMsgNewRegistResultCmp():result error, result=" + result);
            return new Common.Result("parameter error");
        }
        if (factor.length != 2) {
            DebugLog.out("DKVehicleCom", "sendMsgNewRegistResultCmp():factor error, factor.length=" + factor.length);
            return new Common.Result("parameter error");
        }

        int sizeSendData = 8;
        int offsetCheckSum = sizeSendData - 1;

        byte[] sendData = new byte[sizeSendData];
        sendData[0] = (byte) sizeSendData;
        sendData[1] = 33;
        sendData[2] = deviceIndex;
        sendData[3] = result;
        sendData[4] = failsPos;
        System.arraycopy(factor, 0, sendData, 5, 2);
        sendData[offsetCheckSum] = calCheckSumSendMsg(sendData);

        if (result == 16) {
            DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Key Registration", "ERROR",
                    "CUSTOM", Common.hex2String(factor),
                    String.format("%02X", failsPos));
        }

        return blePeripheral.sendMsg(connectInfo, sendData);

    }

    /**
     * Reply with ID 114. Results are 16 or 17, and only 17 carries rsp, which must be non-null and
     * at most 247 bytes.
     */
    Common.Result sendMsgCollateInfoResult(@NonNull String connectInfo, byte deviceIndex, byte result, byte failsPos, @NonNull byte[] factor, byte[] rsp, String keyInfo, String keyInfoId, String diagKeyType) {
        if (rsp != null) {
            DebugLog.out("DKVehicleCom", "sendMsgCollateInfoResult():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                    ", failureParts=" + failsPos + ", factor=" + Common.hexDump(factor) + ", rsp.size=" + rsp.length);
        } else {
            DebugLog.out("DKVehicleCom", "sendMsgCollateInfoResult():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                    ", failureParts=" + failsPos + ", factor=" + Common.hexDump(factor) + ", rsp=null");
        }

        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendMsgCollateInfoResult().blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        if (!deviceIndexChk(deviceIndex & 0xFF)) {
            DebugLog.out("DKVehicleCom", "sendMsgCollateInfoResult().deviceIndex range error, index=" + deviceIndex);
            return new Common.Result("parameter error");
        }
        if ((result != 16) && (result != 17)) {
            DebugLog.out("DKVehicleCom", "sendMsgCollateInfoResult().result error, result=" + result);
            return new Common.Result("parameter error");
        }
        if (factor.length != 2) {
            DebugLog.out("DKVehicleCom", "sendMsgCollateInfoResult():factor error, factor.length=" + factor.length);
            return new Common.Result("parameter error");
        }
        if (result == 17) {
            if (rsp == null) {
                DebugLog.out("DKVehicleCom", "sendMsgCollateInfoResult():rsp is null error.");
                return new Common.Result("parameter error");
            }
            if (rsp.length < 0 || 247 < rsp.length) {
                DebugLog.out("DKVehicleCom", "sendMsgCollateInfoResult():rsp size error, rsp.size=" + rsp.length);
                return new Common.Result("parameter error");
            }
        }


        int sizeSendData;
        // Example: result 17 with a 32-byte rsp gives 40 bytes, rsp at offsets 7..38 and the
        // checksum at 39.
        if (result == 17) {
            sizeSendData = 8 + rsp.length;
        } else {
            sizeSendData = 8;
        }
        int offsetCheckSum = sizeSendData - 1;

        byte[] sendData = new byte[sizeSendData];
        sendData[0] = (byte) sizeSendData;
        sendData[1] = 114;
        sendData[2] = deviceIndex;
        sendData[3] = result;
        sendData[4] = failsPos;
        System.arraycopy(factor, 0, sendData, 5, 2);
        if ((result == 17) && (rsp.length > 0)) {
            System.arraycopy(rsp, 0, sendData, 7, rsp.length);
        }
        sendData[offsetCheckSum] = calCheckSumSendMsg(sendData);

        // Both accepted results write an entry, 16 as an ERROR custom entry and 17 as an OK entry,
        // each carrying the factor and the failure position.
        if ((result == 17) || (result == 16)) {

            String factor2stryBreakdown = Common.hex2String(factor);
            String failsPosStr = String.format("%02X", failsPos);

            if (result == 16) {
                DKLogRegstration.addLogRegistration(keyInfo,keyInfoId, diagKeyType, "Identify", "ERROR",
                        "CUSTOM", factor2stryBreakdown, failsPosStr);
            } else {
                DKLogRegstration.addLogRegistration(keyInfo,keyInfoId, diagKeyType, "Identify","OK" ,
                        "HANDSHAKE", factor2stryBreakdown, failsPosStr);
            }
        }
        return blePeripheral.sendMsg(connectInfo, sendData);

    }

    /**
     * Request with ID -80 (0xB0) carrying 1 to 242 data bytes, so the frame is 9 to 250 bytes, the
     * range rcvMsg accepts for GENERAL_VEHICLE_SDATA.
     */
    Common.Result sendMsgGeneralSPhoneSendData(@NonNull String connectInfo, byte deviceIndex, byte result, byte[] data) {
        if (data != null) {
            DebugLog.out("DKVehicleCom", "sendMsgGeneralSPhoneSendData():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                    ", data.size=" + data.length);
        } else {
            DebugLog.out("DKVehicleCom", "sendMsgGeneralSPhoneSendData():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                    ", data=null");
        }

        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendMsgGeneralSPhoneSendData():blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        if (!deviceIndexChk(deviceIndex & 0xFF)) {
            DebugLog.out("DKVehicleCom", "sendMsgGeneralSPhoneSendData():deviceIndex range error, index=" + deviceIndex);
            return new Common.Result("parameter error");
        }
        if (result != -1) {
            DebugLog.out("DKVehicleCom", "sendMsgGeneralSPhoneSendData().result error, result=" + result);
            return new Common.Result("parameter error");
        }
        if (data == null) {
            DebugLog.out("DKVehicleCom", "sendMsgGeneralSPhoneSendData():data is null error.");
            return new Common.Result("parameter error");
        }
        // An empty array is rejected here, unlike the optional payloads of the reply methods; 242
        // bytes gives the 250-byte maximum.
        if ((data.length < 1) || (data.length > 242)) {
            DebugLog.out("DKVehicleCom", "sendMsgGeneralSPhoneSendData():Data size error, timeRsp.size=" + data.length);
            return new Common.Result("parameter error");
        }

        int sizeSendData = 8 + data.length;
        int offsetCheckSum = sizeSendData - 1;

        byte[] sendData = new byte[sizeSendData];
        sendData[0] = (byte)sizeSendData;
        sendData[1] = -80;
        sendData[2] = deviceIndex;
        sendData[3] = result;
        sendData[4] = 0;
        System.arraycopy(Constants.DK_FACTOR.FACTOR_UNUSED, 0, sendData, 5 , 2);
        System.arraycopy(data, 0, sendData, 7, data.length);
        sendData[offsetCheckSum] = calCheckSumSendMsg(sendData);

        return blePeripheral.sendMsg(connectInfo, sendData);

    }

    /**
     * Reply with ID 124 and a fixed 10-byte frame carrying the threshold and alarm timing at
     * offsets 7 and 8.
     */
    Common.Result sendMsgGetBatteryRemainResult(@NonNull String connectInfo, byte deviceIndex, byte result, byte failsPos, @NonNull byte[] factor, byte batteryThreshold, byte alarmTiming) {
        DebugLog.out("DKVehicleCom", "sendMsgGetBatteryRemainResult():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                ", failureParts=" + failsPos + ", factor=" + Common.hexDump(factor) + ", batteryThreshold=" + batteryThreshold +
                ", alarmTiming=" + alarmTiming);

        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendMsgGetBatteryRemainResult():blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        if (!deviceIndexChk(deviceIndex & 0xFF)) {
            DebugLog.out("DKVehicleCom", "sendMsgGetBatteryRemainResult():deviceIndex range error, index=" + deviceIndex);
            return new Common.Result("parameter error");
        }
        if ((result != 1) && (result != 16)) {
            DebugLog.out("DKVehicleCom", "sendMsgGetBatteryRemainResult():result error, result=" + result);
            return new Common.Result("parameter error");
        }
        if (factor.length != 2) {
            DebugLog.out("DKVehicleCom", "sendMsgGetBatteryRemainResult():factor error, factor.length=" + factor.length);
            return new Common.Result("parameter error");
        }

        if ((batteryThreshold < 0) || (batteryThreshold > 100)) {
            // -2 and -1 are accepted besides 0..100
            if (batteryThreshold != -2) {
                if (batteryThreshold != -1) {
                    DebugLog.out("DKVehicleCom", "sendMsgGetBatteryRemainResult():batteryThreshold illegality, batteryThreshold=" + batteryThreshold);
                    return new Common.Result("parameter error");
                }
            }
        }

        // Only 0, 1, 2 or 3 are accepted, the same rule sendMsgBatteryLowInfo applies.
        if ((alarmTiming < 0) || (alarmTiming > 3)) {
            DebugLog.out("DKVehicleCom", "sendMsgGetBatteryRemainResult():alarmTiming illegality, alarmTiming=" + alarmTiming);
            return new Common.Result("parameter error");
        }

        // Unlike the other result replies, this one carries its two data bytes even with result
        // 16, and it writes no diagnostic entry.
        int sizeSendData = 10;
        int offsetCheckSum = sizeSendData - 1;

        byte[] sendData = new byte[sizeSendData];
        sendData[0] = (byte) sizeSendData;
        sendData[1] = 124;
        sendData[2] = deviceIndex;
        sendData[3] = result;
        sendData[4] = failsPos;
        System.arraycopy(factor, 0, sendData, 5, 2);
        sendData[7] = batteryThreshold;
        sendData[8] = alarmTiming;
        sendData[offsetCheckSum] = calCheckSumSendMsg(sendData);

        return blePeripheral.sendMsg(connectInfo, sendData);

    }

    /**
     * Reply with ID 113. Only result 1 carries timeRsp, which must then be non-null and at most
     * 247 bytes; result 16 writes an ERROR entry.
     */
    Common.Result sendMsgDateTimeResult(@NonNull String connectInfo, byte deviceIndex, byte result, byte failsPos, @NonNull byte[] factor, byte[] timeRsp, String keyInfo, String keyInfoId, String diagKeyType) {
        if (timeRsp != null) {
            DebugLog.out("DKVehicleCom", "sendMsgDateTimeResult():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                    ", failureParts=" + failsPos + ", factor=" + Common.hexDump(factor) + ", timeRsp.size=" + timeRsp.length);
        } else {
            DebugLog.out("DKVehicleCom", "sendMsgDateTimeResult():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                    ", failureParts=" + failsPos + ", factor=" + Common.hexDump(factor) + ", timeRsp=null");
        }

        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendMsgDateTimeResult():blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        if (!deviceIndexChk(deviceIndex & 0xFF)) {
            DebugLog.out("DKVehicleCom", "sendMsgDateTimeResult():deviceIndex range error, index=" + deviceIndex);
            return new Common.Result("parameter error");
        }
        if ((result != 1) && (result != 16)) {
            DebugLog.out("DKVehicleCom", "sendMsgDateTimeResult():result error, result=" + result);
            return new Common.Result("parameter error");
        }
        if (factor.length != 2) {
            DebugLog.out("DKVehicleCom", "sendMsgDateTimeResult():factor error, factor.length=" + factor.length);
            return new Common.Result("parameter error");
        }
        if (result == 1) {
            if (timeRsp == null) {
                DebugLog.out("DKVehicleCom", "sendMsgDateTimeResult():rsp is null error.");
                return new Common.Result("parameter error");
            }
            if (timeRsp.length < 0 || 247 < timeRsp.length) {
                DebugLog.out("DKVehicleCom", "sendMsgDateTimeResult():timeRsp size error, timeRsp.size=" + timeRsp.length);
                return new Common.Result("parameter error");
            }
        }

        int sizeSendData;
        if (result == 1) {
            sizeSendData = 8 + timeRsp.length;
        } else {
            sizeSendData = 8;
        }
        int offsetCheckSum = sizeSendData -1;

        byte[] sendData = new byte[sizeSendData];
        sendData[0] = (byte) sizeSendData;
        sendData[1] = 113;
        sendData[2] = deviceIndex;
        sendData[3] = result;
        sendData[4] = failsPos;
        System.arraycopy(factor, 0, sendData, 5, 2);
        if ((result == 1) && (timeRsp.length > 0)) {
            System.arraycopy(timeRsp, 0, sendData, 7, timeRsp.length);
        }
        sendData[offsetCheckSum] = calCheckSumSendMsg(sendData);

        if (result == 16) {
            DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Server Time Sync", "ERROR",
                    "CUSTOM", Common.hex2String(factor),
                    String.format("%02X", failsPos));
        }
        return blePeripheral.sendMsg(connectInfo, sendData);

    }

    /**
     * Reply with ID 119. Results are 16 or 17, and only 17 carries decryptionRsp; both write an
     * entry, 17 as OK with the encrypted-message type.
     */
    Common.Result sendMsgEncVehicleSDataCheckResult(@NonNull String connectInfo, byte deviceIndex, byte result, byte failsPos, @NonNull byte[] factor, byte[] decryptionRsp, String keyInfo, String keyInfoId, String diagKeyType) {
        if (decryptionRsp != null) {
            DebugLog.out("DKVehicleCom", "sendMsgEncVehicleSDataCheckResult():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                    ", failureParts=" + failsPos + ", factor=" + Common.hexDump(factor) + ", decryptionRsp.size=" + decryptionRsp.length);
        } else {
            DebugLog.out("DKVehicleCom", "sendMsgEncVehicleSDataCheckResult():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result +
                    ", failureParts=" + failsPos + ", factor=" + Common.hexDump(factor) + ", decryptionRsp=null");
        }

        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendMsgEncVehicleSDataCheckResult():blePeripheral is null.");
            return new Common.Result("fatal error");
        }
        if (!deviceIndexChk(deviceIndex & 0xFF)) {
            DebugLog.out("DKVehicleCom", "sendMsgEncVehicleSDataCheckResult():deviceIndex range error, index=" + deviceIndex);
            return new Common.Result("parameter error");
        }
        if ((result != 16) && (result != 17)) {
            DebugLog.out("DKVehicleCom", "sendMsgEncVehicleSDataCheckResult():result error, result=" + result);
            return new Common.Result("parameter error");
        }
        if (factor.length != 2) {
            DebugLog.out("DKVehicleCom", "sendMsgEncVehicleSDataCheckResult():factor error, factor.length=" + factor.length);
            return new Common.Result("parameter error");
        }
        if (result == 17) {
            if (decryptionRsp == null) {
                DebugLog.out("DKVehicleCom", "sendMsgEncVehicleSDataCheckResult():decryptionRsp is null error.");
                return new Common.Result("parameter error");
            }
            if (decryptionRsp.length < 0 || 247 < decryptionRsp.length) {
                DebugLog.out("DKVehicleCom", "sendMsgEncVehicleSDataCheckResult():decryptionRsp size error, decryptionRsp.size=" + decryptionRsp.length);
                return new Common.Result("parameter error");
            }
        }

        int sizeSendData;
        // Example: result 17 with a 16-byte decryptionRsp gives 24 bytes with the checksum at 23;
        // result 16 gives 8 bytes.
        if (result == 17) {
            sizeSendData = 8 + decryptionRsp.length;
        } else {
            sizeSendData = 8;
        }
        int offsetCheckSum = sizeSendData - 1;

        byte[] sendData = new byte[sizeSendData];
        sendData[0] = (byte) sizeSendData;
        sendData[1] = 119;
        sendData[2] = deviceIndex;
        sendData[3] = result;
        sendData[4] = failsPos;
        System.arraycopy(factor, 0, sendData, 5, 2);
        if ((result == 17) && (decryptionRsp.length > 0)) {
            System.arraycopy(decryptionRsp, 0, sendData, 7, decryptionRsp.length);
        }
        sendData[offsetCheckSum] = calCheckSumSendMsg(sendData);

        if ((result == 17) || (result == 16)) {

            String factor2stryBreakdown = Common.hex2String(factor);
            String failsPosStr = String.format("%02X", failsPos);

            if (result == 16) {
                DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Vehicle Information", "ERROR",
                        "CUSTOM", factor2stryBreakdown, failsPosStr);
            } else {
                DKLogRegstration.addLogRegistration(keyInfo, keyInfoId, diagKeyType, "Vehicle Information","OK" ,
                        "ENCRYPTED_MESSAGE", factor2stryBreakdown, failsPosStr);
            }
        }
        return blePeripheral.sendMsg(connectInfo, sendData);

    }

    /**
     * Request with ID 36, 8 bytes, zero failure position and FACTOR_UNUSED. It accepts indices
     * 0..64 or 255 and only result -1.
     */
    Common.Result sendMsgBleDisconnectReq(@NonNull String connectInfo, byte deviceIndex, byte result) {

        DebugLog.out("DKVehicleCom", "sendMsgBleDisconnectReq():connectInfo=" + connectInfo + ", deviceIndex=" + deviceIndex + ", result=" + result);

        if (blePeripheral == null) {
            DebugLog.out("DKVehicleCom", "sendMsgBleDisconnectReq():blePeripheral is null.");
            return new Common.Result("fatal error");
        }

        if (!deviceIndexChkEx(deviceIndex & 0xFF, true, true)) {
            DebugLog.out("DKVehicleCom", "sendMsgBleDisconnectReq():deviceIndex range error, index=" + deviceIndex);
            return new Common.Result("parameter error");
        }

        if (result != -1) {
            DebugLog.out("DKVehicleCom", "sendMsgBleDisconnectReq():result error, result=" + result);
            return new Common.Result("parameter error");
        }

        // During a BLE reconnection the MTU wait is skipped and the request is sent at once.
        if (!isReconnectBle()) {
            // Except for ble reconnection.
            DebugLog.out("DKVehicleCom", "sendMsgBleDisconnectReq():isReconnectBle = false, MTU Size check start");

            // Before the MTU exchange finishes on this connection nothing is sent: the hold flag
            // is set and an empty Result is returned. The MTU_SIZE handler in rcvMsg later sees
            // the flag and calls this method again with the MTU frame's index.
            if (!blePeripheral.getMtuNegotiationCompFlag(connectInfo)) {
                // The process is hold until the Negotiation is completed.
                blePeripheral.setDisconnectHoldFlag(connectInfo, true);
                return new Common.Result();
            }
        }

        // Reached when the negotiation flag is already set or during reconnection, so this frame
        // is sent at most once per call.
        int sizeSendData = 8;
        int offsetCheckSum = sizeSendData - 1;

        byte[] sendData = new byte[sizeSendData];
        sendData[0] = (byte) sizeSendData;
        sendData[1] = 36;
        sendData[2] = deviceIndex;
        sendData[3] = result;
        sendData[4] = 0;
        System.arraycopy(Constants.DK_FACTOR.FACTOR_UNUSED, 0, sendData, 5, 2);
        sendData[offsetCheckSum] = calCheckSumSendMsg(sendData);
        return blePeripheral.sendMsg(connectInfo, sendData);

    }

    // Connection state callback
    private void connectedCB(@NonNull String connectInfo) {
        // The owner reference is read inside the posted task, when it runs on the main thread, not
        // when the event is posted.
        handler.post(() -> {
            if (dKVehicleComInterface != null) {
                dKVehicleComInterface.connected(connectInfo);
            }
        });
    }

    private void disconnectedCB(@NonNull String connectInfo) {
        // Posted after any earlier events for the same connection, so a message posted before the
        // disconnect is delivered before it.
        handler.post(() -> {
            if (dKVehicleComInterface != null) {
                dKVehicleComInterface.disconnected(connectInfo);
            }
        });
    }

    // Receive message callback
    private void rcvMsgCB(@NonNull String connectInfo, byte dkMsgId, @NonNull byte[] rcvFullData) {
        // The same array that passed validation is handed on, so the owner receives the frame with
        // its length byte and checksum.
        handler.post(() -> {
            if (dKVehicleComInterface != null) {
                dKVehicleComInterface.rcvMsg(connectInfo,dkMsgId, rcvFullData);
            }
        });
    }

    private void fwDataTransferEndCB(String connectInfo, DKLib.TransferResult result) {
        handler.post(() -> {
            if (dKVehicleComInterface != null) {
                dKVehicleComInterface.fwDataTransferEnd(connectInfo, result);
            }
        });
    }

    // BLE stack callback
    private void startAdvertiseFailureCB() {
        // Advertising failure carries no connection, so it is relayed with no arguments.
        handler.post(() -> {
            if (dKVehicleComInterface != null) {
                dKVehicleComInterface.startAdvertiseFailure();
            }
        });
    }

    private void bleSettingStsCB(boolean status) {
        // The Bluetooth on/off status from BLEPeripheral is relayed unchanged.
        handler.post(() -> {
            if (dKVehicleComInterface != null) {
                dKVehicleComInterface.bleSettingSts(status);
            }
        });
    }

    /**
     * Default range for most messages: 1..64, with 0 and 255 both rejected.
     */
    private boolean deviceIndexChk(int deviceIndex) {
        return deviceIndexChkEx(deviceIndex, false, false);
    }

    private boolean deviceIndexChkEx(int deviceIndex, boolean bleDisconnectCmd, boolean bluetoothOn) {
        int lower = bleDisconnectCmd ? 0 : 1;      // index 0 is accepted only when requested
        if (bluetoothOn && (deviceIndex == 255)) {  // index 255 is accepted only when requested
            return true;
        }
        // Examples: (0, true, false) passes; (0, false, true) fails; (255, false, true) passes;
        // (255, true, false) fails; 65 fails with any flags.
        return lower <= deviceIndex && deviceIndex <= 64;
    }


    /**
     * Direct delegate to BLEPeripheral for the advertising state.
     */
    boolean checkStartAdvertising() {
        return blePeripheral.checkStartAdvertising();
    }

    /**
     * Direct delegate to BLEPeripheral for the Bluetooth setting state.
     */
    boolean checkBluetoothSettingOff() {
        return blePeripheral.checkBluetoothSettingOff();
    }

    /**
     * Used by the MTU_SIZE handler to decide between sending a success reply and writing a
     * diagnostic entry.
     */
    boolean isConnectBle(String connectInfo) {
        return blePeripheral.isConnectBle(connectInfo);
    }

    /**
     * The flag set here is read through isReconnectBle by sendMsgBleDisconnectReq to decide
     * whether a disconnect must wait for MTU negotiation.
     */
    void setReconnectBle(boolean reConnect) {
        blePeripheral.setReConnectBle(reConnect);
    }

    /**
     * True makes sendMsgBleDisconnectReq skip the negotiation hold.
     */
    boolean isReconnectBle() {
        return blePeripheral.isReConnectBle();
    }

    /**
     * Direct delegate to BLEPeripheral; this class keeps no state for it.
     */
    void setStartInitialize() {
        blePeripheral.setStartInitialize();
    }
}
