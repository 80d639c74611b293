/*
 * Runs one vehicle registration of a stored key over BLE as a four-state machine. start() checks
 * the key, derives an advertise id from the vehicle id and starts advertising. bleConnect() takes
 * the first link and arms a ten-second timer. msgRcvNewRegistration() checks the key and the
 * device index the vehicle offers, then replies. msgRcvNewRegistrationEnd() reads the vehicle's
 * result and either binds the link to the key or fails with a matching detail code. Every reported
 * outcome goes through returnResult(), which cancels the timer, notifies the library interface and
 * returns to IDLE; disconnect, cancel and app-background events can end a run early.
 */
package jp.co.brivovik.dklib;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the state of one registration run at a time. start() overwrites its fields, and the BLE
 * and message callbacks read them until returnResult() or cancelForced() resets the sequence.
 */
class RegisterVehicleCtl {

    /**
     * Normal progress: IDLE becomes BLECONNECTWAIT in start(), NEW_REGISTRATION in bleConnect(),
     * VDP_TRANSFERRING once the vehicle's new-registration message is accepted, and IDLE again
     * when any result is reported.
     */
    private enum SEQUENCE {
        IDLE,             // 待ち受け状態
        BLECONNECTWAIT,   // BLE接続待ち
        NEW_REGISTRATION, // 新規車両登録（BLE接続完了）
        VDP_TRANSFERRING, // VDP転送中
    }

    /**
     * The library object, shared with the rest of the code: its control state, activating-link
     * fields, interface callbacks and advertise check are all updated from here.
     */
    private DKLib dKLibControl;
    /**
     * Copied from the library at construction, so this is the same vehicle-communication object
     * the library uses for advertising, link checks and outgoing messages.
     */
    private DKVehicleCom dKVehicleCom;

    /**
     * Key being registered; set in start() and used for every log entry, key lookup and final
     * notification.
     */
    private String keyInfoId;
    /**
     * Must be 16 characters for start() to go on; reset to "" at each start so an early failure
     * does not log the previous run's vehicle.
     */
    private String vehicleId;
    private DKLib.KeyKind keyKind;
    /**
     * Link of the vehicle that connected first; later events are ignored or rejected unless their
     * connectInfo equals this value. start() resets it to "", but returnResult() does not.
     */
    private String saveconnectInfo = "";
    /**
     * Device index offered by the vehicle and accepted in msgRcvNewRegistration(). It stays 0
     * until then, which is also the value a timeout disconnect uses during NEW_REGISTRATION.
     */
    private int saveDeviceIndex;
    private SEQUENCE sequence = SEQUENCE.IDLE;
    /**
     * Key type string derived from the key kind, used only to tag registration log entries.
     */
    private String keyType;
    /**
     * True when the key already has a stored link; this changes both the advertise id and whether
     * start() drops an old link first.
     */
    private boolean isReregistration = false;

    /**
     * Bound to the main looper, so the timeout runnable runs on the main thread, and
     * removeCallbacks() on this handler is what disarms it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The library's dKVehicleCom must already be set, because the reference is copied once here.
     */
    RegisterVehicleCtl(DKLib dKLib){
        dKLibControl = dKLib;
        dKVehicleCom = dKLib.dKVehicleCom;
    }

    /**
     * bleConnect() posts this for 10000 ms, and returnResult() and cancelForced() remove it. It
     * therefore fires only if the run is still open ten seconds after the link came up, and it
     * does nothing in IDLE or BLECONNECTWAIT.
     */
    private final Runnable keyActivateWaitTimeout = new Runnable() {
        @Override
        public void run() {
            DebugLog.out("RegisterVehicleCtl", "keyActivateWaitTimeout().run() sequence=" +  sequence.toString());
            switch (sequence) {
                case NEW_REGISTRATION: // 新規車両登録（BLE接続完了）
                case VDP_TRANSFERRING: // VDP転送中
                    DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "0206", "74");
                    DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7006", "74");
                    // Drops the link before reporting, using the saved device index, which is
                    // still 0 if the vehicle never sent its new-registration message.
                    dKVehicleCom.sendMsgBleDisconnectReq(saveconnectInfo, (byte)saveDeviceIndex, (byte) -1);
                    returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE,  DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_TIMEOUT_REGISTER, 0);
                    break;
                case IDLE: // 待ち受け状態
                default:
                    break;
            }
        }
    };

    /**
     * Single exit for every reported outcome. The timer is removed first so a late timeout cannot
     * report a second result, and the control state is IDLE before the callbacks run. deviceIndex
     * is passed straight to the interface; every caller passes 0 except the success path, which
     * passes the saved index.
     */
    private void returnResult(DKLib.NOT_RESULT_CODE result, DKLib.NOT_DETAIL_CODE detail, int deviceIndex) {
        DebugLog.out("RegisterVehicleCtl", "returnResult():result=" + result + ", detail=" + detail + ", deviceIndex=" + deviceIndex);
        handler.removeCallbacks(keyActivateWaitTimeout);
        dKLibControl.setCtlState(DKLib.CtlState.IDLE);
        dKLibControl.dKLibInterface.registerVehicleResult(result, detail, deviceIndex);
        // Pushes the full key list after every outcome, because success writes link data onto the
        // key just before this call.
        dKLibControl.dKLibInterface.keyInfoChangedAll(KeyManagement.getAllKeyInfos());
        // Success triggers the library's completion notification for the key; any failure or
        // cancel clears the key's connect-notified flag instead.
        if (result == DKLib.NOT_RESULT_CODE.SUCCESS) {
            dKLibControl.registerKeyCompNotification(keyInfoId, keyKind);
        }else{
            KeyManagement.setBleLinkStatusConnectNotified(keyInfoId, false);
        }
        dKLibControl.advStartChk();
        // The sequence is reset only after the callbacks and advStartChk(), so those run while the
        // sequence still shows the state that ended.
        sequence = SEQUENCE.IDLE;

        // Clears the activating link and key that bleConnect() published on the library.
        dKLibControl.activatingConnectInfo = "";
        dKLibControl.activatingKeyInfoId = "";
    }

    /**
     * Reacts to a BLE link coming up. Only BLECONNECTWAIT starts the registration. In
     * NEW_REGISTRATION a link from a different connectInfo fails the run and a repeat of the same
     * link is ignored; other states ignore the event.
     */
    void bleConnect(String connectInfo) {
        DebugLog.out("RegisterVehicleCtl", "bleConnect():start connectInfo=" + connectInfo + ", sequence=" + sequence.toString());
        switch (sequence) {
            case BLECONNECTWAIT: // BLE接続待ち
                // The first link to arrive is taken as the vehicle, and its connectInfo then gates
                // every later callback.
                saveconnectInfo = connectInfo;
                sequence = SEQUENCE.NEW_REGISTRATION;
                dKLibControl.activatingConnectInfo = saveconnectInfo;
                dKLibControl.activatingKeyInfoId = keyInfoId;
                // Advertising stops once a vehicle has connected, and the link status is reported
                // in NEW_REGISTER mode before the timer is armed.
                dKVehicleCom.stopAdvertise();
                dKLibControl.bleLinkStatusConnectNotification(keyInfoId, DKLib.OperationMode.NEW_REGISTER);
                // The vehicle's new-registration message and the whole transfer must finish within
                // ten seconds of this point, because the timer is not re-armed when the sequence
                // moves to VDP_TRANSFERRING.
                handler.postDelayed(keyActivateWaitTimeout, 10000);
                break;
            case NEW_REGISTRATION: // 新規車両登録（BLE接続完了）
                // No disconnect request is sent for either link before this failure is reported.
                if (saveconnectInfo.equals(connectInfo) == false ) {
                    DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7048", "44");
                    returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE,  DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_UNKNOWN_VEHICLE, 0);
                }
                break;
            case IDLE: // 待ち受け状態
            case VDP_TRANSFERRING: // VDP転送中
            default:
                break;
        }
    }

    /**
     * Only a disconnect of the saved link ends the run, and only once connected (NEW_REGISTRATION
     * or VDP_TRANSFERRING). In BLECONNECTWAIT nothing is saved yet, so the event is ignored.
     */
    void bleDisconnect(String connectInfo) {
        DebugLog.out("RegisterVehicleCtl", "bleDisconnect():start connectInfo=" + connectInfo + ", sequence=" + sequence.toString());
        switch (sequence) {
            case NEW_REGISTRATION: // 新規車両登録（BLE接続完了）
            case VDP_TRANSFERRING: // VDP転送中
                // equals(...) != false simply means the link matches the saved one.
                if (saveconnectInfo.equals(connectInfo) != false )  {
                    DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "0235", "51");
                    DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7035", "51");
                    returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE,  DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_LINK_DISCONNECT, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * User cancel reports FAILURE_CANCELED only before the transfer starts. The switch has no
     * VDP_TRANSFERRING or IDLE case, so a cancel during the transfer does nothing and the run goes
     * on to its result or timeout.
     */
    void cancel() {
        DebugLog.out("RegisterVehicleCtl", "cancel(), sequence=" + sequence.toString());
        switch (sequence) {
            case BLECONNECTWAIT: // BLE接続待ち
                // Nothing has connected yet, so stopping advertising is all that is needed; unlike
                // the connected case, this path writes no log entry.
                dKVehicleCom.stopAdvertise();
                this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_CANCELED, DKLib.NOT_DETAIL_CODE.CANCEL_COMPLETE, 0);
                break;
            case NEW_REGISTRATION: // 新規車両用登録（BLE接続完了）
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7002", "01");
                this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_CANCELED, DKLib.NOT_DETAIL_CODE.CANCEL_COMPLETE, 0);
                break;
        }
    }

    /**
     * Acts only while still advertising, and unlike cancel() it logs an entry there. A connected
     * run is left to the disconnect or timeout paths.
     */
    void cancelBleOff() {
        DebugLog.out("RegisterVehicleCtl", "cancelBleOff()");
        switch (sequence) {
            case BLECONNECTWAIT: // BLE接続待ち
                dKVehicleCom.stopAdvertise();
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7002", "01");
                this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_CANCELED, DKLib.NOT_DETAIL_CODE.CANCEL_COMPLETE, 0);
                break;
        }
    }

    /**
     * Silent reset: it disarms the timer and returns to IDLE without calling the interface,
     * stopping advertising or running advStartChk(), so no registerVehicleResult is reported for
     * this run.
     */
    void cancelForced() {
        DebugLog.out("RegisterVehicleCtl", "cancelForced()");
        handler.removeCallbacks(keyActivateWaitTimeout);
        dKLibControl.setCtlState(DKLib.CtlState.IDLE);
        sequence = SEQUENCE.IDLE;
        dKLibControl.activatingConnectInfo = "";
        dKLibControl.activatingKeyInfoId = "";
    }

    /**
     * Handles the vehicle's new-registration request, where data[2] carries the device index it
     * offers. Every path except the link-down check replies through sendMsgNewRegistResultCmp.
     * Only NEW_REGISTRATION with every check passed sends the 1/1 and (33, 0) values and moves to
     * VDP_TRANSFERRING.
     */
    void msgRcvNewRegistration(String connectInfo, byte[] data) {
        DebugLog.out("RegisterVehicleCtl", "msgRcvNewRegistration():start connectInfo=" + connectInfo + ", sequence=" + sequence.toString());
        // A request from a link other than the saved one is answered on that link, with the same
        // values used outside NEW_REGISTRATION, and this run's state is left unchanged.
        if (saveconnectInfo.equals(connectInfo) == false ) {
            dKVehicleCom.sendMsgNewRegistResultCmp(connectInfo, data[2], (byte) 16,
                    (byte) 64,
                    Common.byte2byteArray((byte) 33, (byte) 3), vehicleId, keyInfoId, keyType);
        } else {
            // Masking turns the signed byte into 0..255; for example, byte -1 becomes 255 and
            // matches the 0xff check below.
            int deviceIndex = data[2] & 0xFF;
            switch (sequence) {
                // Answered with the same values as a foreign link, without touching state.
                case IDLE: // 待ち受け状態
                case BLECONNECTWAIT: // BLE接続待ち
                    dKVehicleCom.sendMsgNewRegistResultCmp(saveconnectInfo, (byte)deviceIndex, (byte) 16,
                            (byte) 64,
                            Common.byte2byteArray((byte) 33, (byte) 3), vehicleId, keyInfoId, keyType);
                    break;
                case NEW_REGISTRATION: // 新規車両登録（BLE接続完了）
                    // 0xFF: no free device index on the vehicle side
                    if (0xff == deviceIndex) {
                        dKVehicleCom.sendMsgNewRegistResultCmp(saveconnectInfo, (byte)deviceIndex, (byte) 16,
                                (byte) 1,
                                Common.byte2byteArray((byte) 33, (byte) 1), vehicleId, keyInfoId, keyType);
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7001", "01");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_REGISTERED_DEVICE_MAX, 0);
                        return;
                    }

                    // Checks run in order: index, key existence, key state, then link, and only
                    // the first failure is reported. Each failure ends the run after logging, and
                    // all but the link-down case also reply to the vehicle with their own values.
                    KeyManagement.MyKeyInfoInside keyInfo = KeyManagement.getInsideKey(keyInfoId);
                    if (keyInfo == null) {
                        dKVehicleCom.sendMsgNewRegistResultCmp(saveconnectInfo, (byte)deviceIndex, (byte) 16,
                                (byte) 13,
                                Common.byte2byteArray((byte) 33, (byte) 4), vehicleId, keyInfoId, keyType);
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7004", "0D");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE,  DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_OTHER, 0);
                        return;
                    }
                    // A MAAS_OWNER key must be INSTALLED or REGISTERED, and any other kind must be
                    // INSTALLED. For example, a REGISTERED MAAS_OWNER key passes, while a
                    // REGISTERED OWNER key fails with REGISTER_VEHICLE_KEY_STATE.
                    if ((keyInfo.keyKind == DKLib.KeyKind.MAAS_OWNER &&
                            keyInfo.keyStatus != DKLib.KeyStatus.INSTALLED &&
                            keyInfo.keyStatus != DKLib.KeyStatus.REGISTERED) ||
                            (keyInfo.keyKind != DKLib.KeyKind.MAAS_OWNER &&
                                    keyInfo.keyStatus != DKLib.KeyStatus.INSTALLED)) {
                        dKVehicleCom.sendMsgNewRegistResultCmp(saveconnectInfo, (byte)deviceIndex, (byte) 16,
                                (byte) 9,
                                Common.byte2byteArray((byte) 33, (byte) 5), vehicleId, keyInfoId, keyType);
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7005", "09");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE,  DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_KEY_STATE, 0);
                        return;

                    }

                    // Checks the link of the incoming message, which equals the saved one here.
                    // Unlike the checks above, this path sends no reply.
                    if (dKVehicleCom.isConnectBle(connectInfo) == false) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "2135", "51");
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7035", "51");

                        returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE,  DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_LINK_DISCONNECT, 0);
                        return;
                    }

                    // The run moves on only if the send succeeds (ret true). The device index is
                    // then saved for the completion step and the library control state switches to
                    // VDP sending, while the timer stays armed from bleConnect().
                    if(dKVehicleCom.sendMsgNewRegistResultCmp(saveconnectInfo, (byte)deviceIndex, (byte) 1,
                            (byte) 1,
                            Common.byte2byteArray((byte) 33, (byte) 0), vehicleId, keyInfoId, keyType).ret) {
                        sequence = SEQUENCE.VDP_TRANSFERRING;
                        saveDeviceIndex = deviceIndex;
                        dKLibControl.setCtlState(DKLib.CtlState.REGISTER_VEHICLE_VDP_SENDING);
                    } else {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7047", "54");
                        returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE,  DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_SEND, 0);
                    }
                    break;
                case VDP_TRANSFERRING: // VDP転送中
                default:
                    break;
            }
        }
    }

    /**
     * Handles the vehicle's registration-end message, which must come from the saved link and
     * arrive in VDP_TRANSFERRING; anything else is dropped. data must hold at least seven bytes:
     * the result code at index 3 and a two-byte detail code at indexes 5 and 6.
     */
    void msgRcvNewRegistrationEnd(String connectInfo, byte[] data) {
        DebugLog.out("RegisterVehicleCtl", "msgRcvNewRegistrationEnd():start connectInfo=" + connectInfo + ", sequence=" + sequence.toString());
        if (!saveconnectInfo.equals(connectInfo)) {
            DebugLog.out("RegisterVehicleCtl", "msgRcvRcResult():connectInfo is different");
            return;
        }
        switch (sequence) {
            case VDP_TRANSFERRING: // VDP転送中
                // Java bytes are signed, so detail literals above 127 are written as negatives
                // below; for example, -96 matches 0xA0 and -65 matches 0xBF.
                byte kDResultCode = data[3];
                byte[] kDDetailCode = new byte[]{data[5], data[5 + 1]};
                // Result code 1, or detail code 41/108, is treated as a completed registration
                if (kDResultCode == 1 || (kDDetailCode[0] == 41 && kDDetailCode[1] == 108)) {
                    // The key is looked up and its state checked again with the rule used in
                    // msgRcvNewRegistration(), so a key removed or changed during the transfer
                    // fails instead of receiving link data.
                    KeyManagement.MyKeyInfoInside keyInfo = KeyManagement.getInsideKey(keyInfoId);
                    if (keyInfo == null) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7004", "0D");
                        returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE,  DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_OTHER, 0);
                        return;
                    }
                    if ( (keyInfo.keyKind == DKLib.KeyKind.MAAS_OWNER &&
                            keyInfo.keyStatus != DKLib.KeyStatus.INSTALLED &&
                            keyInfo.keyStatus != DKLib.KeyStatus.REGISTERED) ||
                            (keyInfo.keyKind != DKLib.KeyKind.MAAS_OWNER &&
                                    keyInfo.keyStatus != DKLib.KeyStatus.INSTALLED)) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7005", "09");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_KEY_STATE, 0);
                        return;
                    }

                    // Binds the key to this link: stored connectInfo and device index, current
                    // link state, and the vehicle-connect-accept flag cleared. These writes come
                    // before returnResult(), so the key list it pushes already carries them.
                    KeyManagement.setConnectInfo(keyInfo.keyInfoId, saveconnectInfo);
                    KeyManagement.setDeviceIndex(keyInfo.keyInfoId, saveDeviceIndex);
                    KeyManagement.setBleConnectFlg(keyInfo.keyInfoId, dKVehicleCom.isConnectBle(saveconnectInfo));
                    KeyManagement.setVehicleConnectAccept(keyInfo.keyInfoId, false);

                    returnResult(DKLib.NOT_RESULT_CODE.SUCCESS,  DKLib.NOT_DETAIL_CODE.NONE, saveDeviceIndex);
                } else {
                    // Each recognized detail pair maps to its own detail code and log entry. Pairs
                    // are tested in order and the first match wins. Most pairs need first byte 2,
                    // while several second bytes are accepted under first byte 37, 39 or 41; for
                    // example, (39, 87) yields REGISTER_VEHICLE_VEHICLE_SIGNDATA_VEHICLE_FORMAT.
                    if (kDDetailCode[0] == 2 &&
                            kDDetailCode[1] == 15) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "700F", "A0");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE,  DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_EXECUTION_ATC, 0);
                    } else if (kDDetailCode[0] == 2 &&
                            kDDetailCode[1] == -96) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "70A0", "20");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_EXECUTION_STATUS_WRITE, 0);
                    } else if (kDDetailCode[0] == 2 &&
                            kDDetailCode[1] == 9) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7009", "A0");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_EXECUTION_MAC, 0);
                    } else if (kDDetailCode[0] == 2 &&
                            kDDetailCode[1] == 52) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7034", "A0");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_EXECUTION_EXP, 0);
                    } else if (kDDetailCode[0] == 2 &&
                            kDDetailCode[1] == -89) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "70A7", "44");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_EXECUTION_TIMEOUT, 0);
                    } else if (kDDetailCode[0] == 2 &&
                            kDDetailCode[1] == -88) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "70A8", "A0");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE,  DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_EXECUTION_VER, 0);
                    } else if (kDDetailCode[0] == 2 &&
                            kDDetailCode[1] == -87) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "70A9", "A0");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_EXECUTION_INT, 0);
                    } else if (kDDetailCode[0] == 2 &&
                            kDDetailCode[1] == 8) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7008", "A8");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE,  DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_EXECUTION_FORMAT, 0);
                    } else if (kDDetailCode[0] == 2 &&
                            kDDetailCode[1] == 56) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7038", "20");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_EXECUTION_INTERNAL, 0);
                    } else if (kDDetailCode[0] == 2 &&
                            kDDetailCode[1] == 80) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7050", "2C");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_SIGNDATA_APDU_EXPIRED, 0);
                    } else if ((kDDetailCode[0] == 37 || kDDetailCode[0] == 39 || kDDetailCode[0] == 41) &&
                            kDDetailCode[1] == 87) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7057", "28");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_SIGNDATA_VEHICLE_FORMAT, 0);
                    } else if ((kDDetailCode[0] == 37 || kDDetailCode[0] == 39 || kDDetailCode[0] == 41) &&
                            kDDetailCode[1] == 86) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7056", "04");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_SIGNDATA_DEVICE_FORMAT, 0);
                    } else if ((kDDetailCode[0] == 37 || kDDetailCode[0] == 39 || kDDetailCode[0] == 41) &&
                            kDDetailCode[1] == 105) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7069", "08");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_SIGNDATA_EXCEPTION, 0);
                    } else if ((kDDetailCode[0] == 37 || kDDetailCode[0] == 39 || kDDetailCode[0] == 41) &&
                            kDDetailCode[1] == 106) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "706A", "09");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_SIGNDATA_UNDEFINED, 0);
                    } else if ((kDDetailCode[0] == 37 || kDDetailCode[0] == 39 || kDDetailCode[0] == 41) &&
                            kDDetailCode[1] == -65) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "70BF", "01");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_USB_DEBUG_MODE_ON, 0);
                    } else if ((kDDetailCode[0] == 37 || kDDetailCode[0] == 39 || kDDetailCode[0] == 41) &&
                            kDDetailCode[1] == 54) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7036", "01");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_DEVELOPER_MODE_ON, 0);
                    } else if ((kDDetailCode[0] == 37 || kDDetailCode[0] == 39 || kDDetailCode[0] == 41) &&
                            kDDetailCode[1] == -66) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "70BE", "10");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_DOUBLE_AUTHENTICATION_NG, 0);
                    } else if (kDDetailCode[0] == 2 &&
                            kDDetailCode[1] == 109) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "706D", "A0");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_SIGNDATA_VDP_RECOVERY_MAC, 0);
                    } else if ((kDDetailCode[0] == 39 || kDDetailCode[0] == 41) &&
                            kDDetailCode[1] == 93) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "705D", "88");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_SIGNDATA_NO_SERVICE_KEY, 0);
                    } else if (kDDetailCode[0] == 2 &&
                            kDDetailCode[1] == 98) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7062", "80");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_SIGNDATA_ADDITIONALKEYINFO, 0);
                    } else if (kDDetailCode[0] == 37 &&
                            kDDetailCode[1] == 99) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7063", "28");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_SIGNDATA_OTHER_SERVICEKEY, 0);
                    } else if (kDDetailCode[0] == 2 &&
                            kDDetailCode[1] == 6) {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7006", "08");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_SIGNDATA_TIMEOUT, 0);
                    } else if (kDDetailCode[0] == 37 &&
                            kDDetailCode[1] == 90)  {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "705A", "08");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_SIGNDATA_WBC_LIB, 0);
                    } else if (kDDetailCode[0] == 37 &&
                            kDDetailCode[1] == 92)  {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "705C", "08");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_SIGNDATA_CV_NOT_INITIALIZED, 0);
                    } else if (kDDetailCode[0] == 37 &&
                            kDDetailCode[1] == 102)  {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7066", "0C");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_SIGNDATA_DA_NOT_NOT_INITIALIZED, 0);
                    } else {
                        DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "702C", "A0");
                        this.returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_EXECUTION_OTHER, 0);
                    }
                }
                break;
            // Messages arriving in other states are ignored, so a late end message after a timeout
            // or cancel has no effect.
            case IDLE: // 待ち受け状態
            case BLECONNECTWAIT: // BLE接続待ち
            case NEW_REGISTRATION: // 新規車両登録（BLE接続完了）
            default:
                break;
        }
    }

    /**
     * The app moving to the background ends the run as cancel() does: only BLECONNECTWAIT and
     * NEW_REGISTRATION react, and a transfer in progress continues.
     */
    void rcvUIApplicationWillResignActive() {
        DebugLog.out("RegisterVehicleCtl", "rcvUIApplicationWillResignActive():start" + ", sequence=" + sequence.toString());
        switch (sequence) {
            case BLECONNECTWAIT: // BLE接続待ち
                dKVehicleCom.stopAdvertise();
                returnResult(DKLib.NOT_RESULT_CODE.FAILURE_CANCELED, DKLib.NOT_DETAIL_CODE.CANCEL_COMPLETE, 0);
                break;
            case NEW_REGISTRATION: // 新規車両用登録（BLE接続完了）
                DKLogRegstration.addLogRegistration(vehicleId, keyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7002", "01");
                returnResult(DKLib.NOT_RESULT_CODE.FAILURE_CANCELED, DKLib.NOT_DETAIL_CODE.CANCEL_COMPLETE, 0);
                break;
        }
    }

    /**
     * Starts a run for the given key. Failures before advertising go straight to returnResult(),
     * which leaves the sequence IDLE. On success, advertising is running and the sequence is
     * BLECONNECTWAIT, which is set only at the very end.
     */
    void start(String kKeyInfoId){
        DebugLog.out("RegisterVehicleCtl", "start():keyInfoId=" + kKeyInfoId);
        KeyManagement.MyKeyInfoInside keyInfo = KeyManagement.getInsideKey(kKeyInfoId);
        // On this path keyInfoId is set to the requested id before returnResult, so the failure
        // handling never applies to the previous run's key.
        if (keyInfo == null) {
            // Logged with an empty vehicle id and key type, since neither can be read without the
            // key.
            DKLogRegstration.addLogRegistration("", kKeyInfoId, "", "Key Registration", "ERROR", "CUSTOM", "7004", "0D");
            keyInfoId = kKeyInfoId;
            returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE,  DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_OTHER, 0);
            return;
        }
        // Per-run fields are reset before anything else can fail, so later log entries never carry
        // the previous run's vehicle or link.
        keyInfoId = keyInfo.keyInfoId;
        keyKind = keyInfo.keyKind;
        vehicleId = "";
        saveconnectInfo = "";
        saveDeviceIndex = 0;
        keyType = Common.keyKind2DiagKeyType(keyInfo.keyKind);
        // A key with a stored link is treated as a re-registration.
        if (!keyInfo.connectInfo.isEmpty()) {
            isReregistration = true;
        } else {
            isReregistration = false;
        }

        // Any advertising already running is stopped before the new advertise id is started below.
        dKVehicleCom.stopAdvertise();

        String advertiseId;
        try {
            vehicleId = keyInfo.keyInfo.getVehicleId();
            // If getVehicleId() returns null, length() throws and the catch below applies the same
            // log entry and result.
            if (vehicleId.length() != 16) {
                DebugLog.out("RegisterVehicleCtl", "start():vehicleId length error");
                DKLogRegstration.addLogRegistration(vehicleId, kKeyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7046", "FE");
                returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_OTHER, 0);
                return;
            }
            DebugLog.out("RegisterVehicleCtl", "start():vehicleId = " + vehicleId);
            // The last eight characters are used; for example, "0123456789ABCDEF" gives
            // "89ABCDEF", and the reversal below turns it into "FEDCBA98".
            advertiseId = vehicleId.substring(8, 16);

            if (  ( keyInfo.keyKind == DKLib.KeyKind.OWNER || keyInfo.keyKind == DKLib.KeyKind.MAAS_OWNER ) &&
                  ! keyInfo.isRotation && ! isReregistration ) {
                advertiseId = (new StringBuffer(advertiseId)).reverse().toString(); // Owner, non-rotation, first registration -> Reverse BLE advertise data
            }
        }catch (Exception e){
            DebugLog.out("RegisterVehicleCtl", "start():VehicleId convert error Exception=" + e);
            DKLogRegstration.addLogRegistration(vehicleId, kKeyInfoId, keyType, "Key Registration", "ERROR", "CUSTOM", "7046", "FE");
            returnResult(DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE, DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_OTHER, 0);
            return;
        }
        // For re-registration the old link is handled first. If it is still up, the vehicle is
        // asked to disconnect using the stored device index; if it is down, a stale bleConnectFlg
        // is cleared.
        if (isReregistration) {
            if (dKVehicleCom.isConnectBle(keyInfo.connectInfo) == false) {
                if (keyInfo.bleConnectFlg) {
                    DebugLog.out("RegisterVehicleCtl", "start():bleConnectFlg is wrong, set bleConnectFlg to false");
                    KeyManagement.setBleConnectFlg(keyInfo.keyInfoId, false);
                }
            } else {
                DebugLog.out("RegisterVehicleCtl", "start():send disconnect msg to Vehicle");
                dKVehicleCom.sendMsgBleDisconnectReq(keyInfo.connectInfo, (byte) (keyInfo.deviceIndex), (byte) -1);
            }
        }
        // The sequence is set only after advertising starts, and bleConnect() acts on a link only
        // in BLECONNECTWAIT.
        dKVehicleCom.startAdvertise(advertiseId);

        sequence = SEQUENCE.BLECONNECTWAIT;
    }
}
