/*
 * Handles four kinds of request message that arrive from a vehicle on a connection named by a
 * string key: activation, deactivation and recovery package checks, plus collation (identify)
 * info. Each handler drops messages shorter than three bytes and resolves the key record for the
 * connection through KeyManagement. In each handler, a developer-mode or debug-mode state reported
 * by DKLib produces a fixed error reply, and each may stop the method before any DA request is
 * made. Otherwise the handler cuts a payload out of the message, hands it to the DA control's
 * executeData and turns the result into exactly one reply through DKVehicleCom, or into a log
 * entry when Bluetooth is down. Shared state comes from the DKLib instance: the connection and key
 * ID of an activation in progress, read on each message by three of the handlers.
 */
package jp.co.brivovik.dklib;

/**
 * 照合制御処理クラス
 */
class CollateCtl {

    /**
     * Owning library instance. It is read on every message for the activation-in-progress
     * connection and key ID and for the developer-mode and debug-mode checks; the collation
     * handler also reads the two-step authentication check from it.
     */
    private DKLib dKLibControl;                          // DKLib本体
    /**
     * DA control taken from the DKLib instance. Every handler sends its extracted payload to this
     * object's executeData and maps the returned result to a reply.
     */
    private DALibControl daLibControl;                // DA制御

    /**
     * Vehicle communication object taken from the DKLib instance. It sends every reply and is also
     * asked whether a connection is still on Bluetooth before a success reply goes out.
     */
    private DKVehicleCom dKVehicleCom;                           // 車載通信

    //*************************************************************************
    /**
     * コンストラクタ
     *
     * @param dKLibControl DKLib本体
     */
    CollateCtl(DKLib dKLibControl) {
        // The other two references are copied from this instance right here, so DKLib must already
        // hold its DA control and vehicle communication objects when this runs. If either is still
        // null at this point, the matching field here stays null, and later changes to those DKLib
        // fields do not reach this class.
        this.dKLibControl = dKLibControl;
        daLibControl = this.dKLibControl.daLibControl;
        dKVehicleCom = this.dKLibControl.dKVehicleCom;
    }

    //*************************************************************************
    /**
     * 有効パッケージ確認処理
     *
     * @param connectInfo    接続情報(Key)
     * @param vehicleMessage 車載メッセージ電文
     */
    void msgRcvActivatePkgCheck(String connectInfo, byte[] vehicleMessage) {
        // Answers an activation package check request and returns nothing; its only effect is at
        // most one reply or one log entry. Every reply echoes the request's third byte and carries
        // a status, a detail byte, and a two-byte code whose first byte is 0x27. Each reply also
        // carries a payload and the key's vehicle ID, key ID and key type.
        DebugLog.out("CollateCtl", "msgRcvActivatePkgCheck():start connectInfo=" + connectInfo);
        // 電文長不足時は処理しない
        if (vehicleMessage.length < 3) {
            DebugLog.out("CollateCtl", "msgRcvActivatePkgCheck():vehicleMessage length error length=" + vehicleMessage.length);
            return;
        }
        // 鍵キー情報の取り出し
        KeyManagement.MyKeyInfoInside myKeyInfoInside;    // 本クラス固有(社内使用)鍵キー情報
        // When this connection is the one an activation is running on, the key is looked up by the
        // activating key ID rather than by connection. The comparison calls equals on the DKLib
        // field, so that field must be non-null whenever a message arrives.
        if (dKLibControl.activatingConnectInfo.equals(connectInfo)) {
            // 車両の接続先情報と同じ場合、新規登録実行中なので、登録中の鍵キーIDとする。
            myKeyInfoInside = KeyManagement.getInsideKey(dKLibControl.activatingKeyInfoId);
        } else {
            // それ以外は接続情報から登録済みの鍵情報を呼び出し
            myKeyInfoInside = KeyManagement.getInsideKeysforConnInfo(connectInfo);
        }
        // 対象鍵キー情報取得
        String keyType = "";         // 鍵キー識別子(DK向け)
        String keyInfoId = "";         // 鍵IF用ID情報
        String btMacAddress = "";         // Bluetooth MACアドレス情報
        // A missing key does not stop processing in this handler. The three strings stay empty and
        // are still passed to every reply, to the log entry and, as the key ID, to executeData.
        if (myKeyInfoInside != null) {
            keyInfoId = myKeyInfoInside.keyInfoId;
            keyType = Common.keyKind2DiagKeyType(myKeyInfoInside.keyKind);
            btMacAddress = myKeyInfoInside.keyInfo.getVehicleId();
        }
        // Developer mode is checked before debug mode, so with both on only the developer-mode
        // code (0x27, 0x36) is sent. Either check ends the method before the payload is cut out or
        // any DA request is made.
        if (dKLibControl.checkErrorDeveloperModeOn()) {
            // 開発者モードONなので、エラー応答を行う
            dKVehicleCom.sendMsgActivatePkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                    (byte) 0x10,
                    (byte) 0x01,
                    Common.byte2byteArray((byte) 0x27, (byte) 0x36), new byte[0],
                    btMacAddress, keyInfoId, keyType);
            return;  // 送信後なので復帰する
        }
        if (dKLibControl.checkErrorDebugModeOn()) {
            // デバッグモードONなので、エラー応答を行う
            dKVehicleCom.sendMsgActivatePkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                    (byte) 0x10,
                    (byte) 0x01,
                    Common.byte2byteArray((byte) 0x27, (byte) 0xBF), new byte[0],
                    btMacAddress, keyInfoId, keyType);
            return;  // 送信後なので復帰する
        }
        // 車両より送信された有効パッケージ確認Requestをコマンド実施
        int dataLen = Math.max(vehicleMessage.length - 8, 0);
        byte[] vehiclePkgCfm = new byte[dataLen];
        if (dataLen > 0) {
            System.arraycopy(vehicleMessage, 7, vehiclePkgCfm, 0, dataLen);
            DebugLog.out("CollateCtl", "msgRcvActivatePkgCheck():vehiclePkgCfm=" + Common.hexDump(vehiclePkgCfm));
        }
        // Passes the payload, 2000 and the key ID to the DA control and waits for its result. A
        // non-null cnvData is the only sign of success used below; result and errorCode are read
        // only when cnvData is null.
        Common.Result_CnvData cnvDataRc = daLibControl.executeData(vehiclePkgCfm, 2000, keyInfoId);  // DA制御に依頼
        if ((cnvDataRc.cnvData != null)) {    // 正常実施時
            // 車両へPkg確認応答送信
            int cnvDataLen = cnvDataRc.cnvData.length;
            // Output longer than 247 bytes is cut, not rejected. For example, a 300-byte result is
            // logged as oversize, and only its first 247 bytes are copied and sent.
            if (247 < cnvDataLen) {    // サイズオーバー時
                // サイズオーバー異常
                DebugLog.out("CollateCtl", "msgRcvActivatePkgCheck():statusWord size over "
                        + "cnvDataRc.cnvData.size=" + cnvDataRc.cnvData.length);
                cnvDataLen = 247;
            }
            // cnvDataLen設定
            byte[] cnvData = new byte[cnvDataLen];
            System.arraycopy(cnvDataRc.cnvData, 0, cnvData, 0, cnvDataLen);
            // Bluetooth接続中だけ送信可とする
            if (!dKVehicleCom.isConnectBle(connectInfo)) {    // Bluetooth切断時はログへ出力する
                DKLogRegstration.addLogRegistration(btMacAddress, keyInfoId, keyType, "Registraion Package Confirmation", "ERROR", "CUSTOM", "2735", "51");
                // Bluetooth未接続時
                return;
            }
            // Success uses 0x01 as both status and detail, (0x27, 0x00) as the code, and the
            // possibly truncated DA output as the payload.
            dKVehicleCom.sendMsgActivatePkgCheckResult(connectInfo, vehicleMessage[2],  // 車両へPkg確認応答送信
                    (byte) 0x01,   // 応答ステータス01:正常
                    (byte) 0x01,   // 応答内容01:正常
                    Common.byte2byteArray((byte) 0x27, (byte) 0x00), cnvData, btMacAddress, keyInfoId, keyType);   // 車両へPkg確認応答送信
        } else {    // 正常以外時
            DebugLog.out("CollateCtl", "msgRcvActivatePkgCheck():cnvDataRc.cnvData=null");
            // 異常種別を変換し、車両へPkg確認エラーを送信
            if (cnvDataRc.result == Common.DA_RESULT_CODE.FAILURE) {    // 失敗異常時
                int daErrorCode = cnvDataRc.errorCode;
                // DAエラーコード別に応答内容を切り替える
                switch (daErrorCode) {
                    case 7110:
                        dKVehicleCom.sendMsgActivatePkgCheckResult(connectInfo, vehicleMessage[2],   // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0x2C,
                                Common.byte2byteArray((byte) 0x27, (byte) 0x50), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                    case 8220:
                        dKVehicleCom.sendMsgActivatePkgCheckResult(connectInfo, vehicleMessage[2],   // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0x11,
                                Common.byte2byteArray((byte) 0x27, (byte) 0x53), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                    case 8250:
                        dKVehicleCom.sendMsgActivatePkgCheckResult(connectInfo, vehicleMessage[2],   // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0x11,
                                Common.byte2byteArray((byte) 0x27, (byte) 0xC5), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                    // In this handler 8590 sends detail 0x88, the same detail the catch-all result
                    // branch uses. The deactivation and recovery handlers send 0x81 for this code.
                    case 8590:
                        dKVehicleCom.sendMsgActivatePkgCheckResult(connectInfo, vehicleMessage[2],   // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0x88,
                                Common.byte2byteArray((byte) 0x27, (byte) 0x5D), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                    case 8595:
                        dKVehicleCom.sendMsgActivatePkgCheckResult(connectInfo, vehicleMessage[2],   // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0xA0,
                                Common.byte2byteArray((byte) 0x27, (byte) 0x62), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                    case 8510:
                        dKVehicleCom.sendMsgActivatePkgCheckResult(connectInfo, vehicleMessage[2],   // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0x04,
                                Common.byte2byteArray((byte) 0x27, (byte) 0x56), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                    case 8511:
                        dKVehicleCom.sendMsgActivatePkgCheckResult(connectInfo, vehicleMessage[2],   // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0x28,
                                Common.byte2byteArray((byte) 0x27, (byte) 0x57), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                    // Any failure code not listed above gets detail 0x89 with code (0x27, 0x6A).
                    default:
                        // その他
                        dKVehicleCom.sendMsgActivatePkgCheckResult(connectInfo, vehicleMessage[2],   // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0x89,
                                Common.byte2byteArray((byte) 0x27, (byte) 0x6A), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                }
            } else if (cnvDataRc.result == Common.DA_RESULT_CODE.TIMEOUT) {    // タイムアウト異常時
                // A DA timeout is answered with detail 0x08 and code (0x27, 0x06).
                dKVehicleCom.sendMsgActivatePkgCheckResult(connectInfo, vehicleMessage[2],   // 車両へPkg確認エラー車両送信
                        (byte) 0x10,
                        (byte) 0x08,
                        Common.byte2byteArray((byte) 0x27, (byte) 0x06), new byte[0],
                        btMacAddress, keyInfoId, keyType);
            } else {    // その他異常時
                // Reached for any result other than FAILURE or TIMEOUT that still came back with
                // null data. It sends detail 0x88 and code (0x27, 0x69).
                dKVehicleCom.sendMsgActivatePkgCheckResult(connectInfo, vehicleMessage[2],   // 車両へPkg確認エラー車両送信
                        (byte) 0x10,
                        (byte) 0x88,
                        Common.byte2byteArray((byte) 0x27, (byte) 0x69), new byte[0],
                        btMacAddress, keyInfoId, keyType);
            }
        }
    }

    //*************************************************************************
    /**
     * 照合情報処理
     *
     * @param connectInfo    接続情報(Key)
     * @param vehicleMessage 車載メッセージ電文
     */
    void msgRcvCollateInfo(String connectInfo, byte[] vehicleMessage) {
        // Answers a collation info request. Unlike the package checks, it reaches the DA control
        // only when a key is found, the key's status allows collation, and the two-step
        // authentication check passes. Every reply uses 0x25 as the first code byte, and only the
        // success reply carries a payload; every error reply passes null.
        DebugLog.out("CollateCtl", "msgRcvCollateInfo():start connectInfo=" + connectInfo);
        // 電文長不足時は処理しない
        if (vehicleMessage.length < 3) {
            DebugLog.out("CollateCtl", "msgRcvCollateInfo():vehicleMessage length error length=" + vehicleMessage.length);
            return;
        }
        // 鍵キー情報の取り出し
        KeyManagement.MyKeyInfoInside myKeyInfoInside = null;    // 本クラス固有(社内使用)鍵キー情報
        // The branch is written the other way round from the activation handler but picks the same
        // way. It uses the connection lookup normally and the activating key ID when this
        // connection matches the one being activated.
        if (!dKLibControl.activatingConnectInfo.equals(connectInfo)) {
            // コネクト情報が一致しない場合は、通常時
            DebugLog.out("CollateCtl", "msgRcvCollateInfo():Normal State");
            // 接続情報から登録済みの鍵情報を呼び出し
            myKeyInfoInside = KeyManagement.getInsideKeysforConnInfo(connectInfo);
        } else {
            // コネクト情報が一致する場合は、新規登録時
            DebugLog.out("CollateCtl", "msgRcvCollateInfo():NewRegister State");
            // 車両の接続先情報と同じ場合、新規登録実行中なので、登録中の鍵キーIDとする。
            myKeyInfoInside = KeyManagement.getInsideKey(dKLibControl.activatingKeyInfoId);
        }
        // 鍵キー情報対象が登録済みか確認し、未登録だったら未登録スマートキーエラーを返す
        if (myKeyInfoInside == null) {
            // 照合情報→未登録スマートキーエラー車両送信
            DebugLog.out("CollateCtl", "msgRcvCollateInfo():Unregistered FOB");
            // Keyが未登録なので、空白情報で送信
            dKVehicleCom.sendMsgCollateInfoResult(connectInfo, vehicleMessage[2],   // 車両へ照合情報エラー車両送信
                    (byte) 0x10,
                    (byte) 0x0D,
                    Common.byte2byteArray((byte) 0x25, (byte) 0x04),
                    null,
                    "",
                    "",
                    "");
            return;  // 送信後なので復帰する
        }
        // 対象鍵キー情報取得
        String keyInfoId;         // 鍵IF用ID情報
        String keyType;         // 鍵キー識別子(DK向け)
        String btMacAddress;         // Bluetooth MACアドレス情報
        // From here myKeyInfoInside is known to be non-null, so the fields are read directly
        // without the empty-string defaults the package checks keep.
        keyInfoId = myKeyInfoInside.keyInfoId;
        keyType = Common.keyKind2DiagKeyType(myKeyInfoInside.keyKind);
        btMacAddress = myKeyInfoInside.keyInfo.getVehicleId();
        // 鍵ステータスの確認
        boolean keyStatusValidFlag = false;        // 鍵ステータス照合可能フラグ(true:照合可能, false:照合不可)
        // Collation is allowed for a MAAS_OWNER key in INSTALLED or REGISTERED state, and for any
        // other kind only in INSTALLED state. For example, a non-MAAS_OWNER key in REGISTERED
        // state is refused.
        if ((myKeyInfoInside.keyKind == DKLib.KeyKind.MAAS_OWNER) &&
                ((myKeyInfoInside.keyStatus == DKLib.KeyStatus.INSTALLED) || (myKeyInfoInside.keyStatus == DKLib.KeyStatus.REGISTERED))) {
            // 鍵KindがMAAS_OWNERで、INSTALLEDまたはREGISTEREDの場合
            keyStatusValidFlag = true;
        } else if ((myKeyInfoInside.keyKind != DKLib.KeyKind.MAAS_OWNER) &&
                (myKeyInfoInside.keyStatus == DKLib.KeyStatus.INSTALLED)) {
            // 鍵KindがMAAS_OWNER以外で、INSTALLEDの場合
            keyStatusValidFlag = true;
        }
        // When the status check passes, the method only writes a debug log line and carries on.
        // When it fails, the status error (0x25, 0x05) is sent and the method returns before the
        // mode checks.
        if (keyStatusValidFlag) {
            DebugLog.out("CollateCtl", "msgRcvCollateInfo():Key Not Installed Error myKeyInfoInside="
                    + myKeyInfoInside.toString());
        } else {
            dKVehicleCom.sendMsgCollateInfoResult(connectInfo, vehicleMessage[2],   // 車両へ照合情報エラー車両送信
                    (byte) 0x10,
                    (byte) 0x0D,
                    Common.byte2byteArray((byte) 0x25, (byte) 0x05),
                    null,
                    btMacAddress,
                    keyInfoId,
                    keyType);
            return;  // 送信後なので復帰する
        }
        // The mode checks come after the key checks in this handler. An unknown or unusable key is
        // therefore reported with its own code even when developer or debug mode is on.
        if (dKLibControl.checkErrorDeveloperModeOn()) {
            // 開発者モードONなので、エラー応答を行う
            dKVehicleCom.sendMsgCollateInfoResult(connectInfo, vehicleMessage[2],    // 車両へ照合情報エラー車両送信
                    (byte) 0x10,
                    (byte) 0x01,
                    Common.byte2byteArray((byte) 0x25, (byte) 0x36),
                    null,
                    btMacAddress,
                    keyInfoId,
                    keyType);
            return;  // 送信後なので復帰する
        }

        if (dKLibControl.checkErrorDebugModeOn()) {
            // デバッグモードONなので、エラー応答を行う
            dKVehicleCom.sendMsgCollateInfoResult(connectInfo, vehicleMessage[2],     // 車両へ照合情報エラー車両送信
                    (byte) 0x10,
                    (byte) 0x01,
                    Common.byte2byteArray((byte) 0x25, (byte) 0xBF),
                    null,
                    btMacAddress,
                    keyInfoId,
                    keyType);
            return;  // 送信後なので復帰する
        }

        // 2段階認証鍵の処理切替
        if (!dKLibControl.getDoubleAuthenticationInfo(keyInfoId)) {
            dKVehicleCom.sendMsgCollateInfoResult(connectInfo, vehicleMessage[2],    // 車両へ照合情報エラー車両送信
                    (byte) 0x10,
                    (byte) 0x01,
                    Common.byte2byteArray((byte) 0x25, (byte) 0xBE),
                    null,
                    btMacAddress,
                    keyInfoId,
                    keyType);
            return;
        }

        // 車両より送信されたHand Shake Requestをdaにコマンド実施
        int dataLen = Math.max(vehicleMessage.length - 8, 0);
        byte[] handsShake = new byte[dataLen];
        if (dataLen > 0) {
            System.arraycopy(vehicleMessage, 7, handsShake, 0, dataLen);
            DebugLog.out("CollateCtl", "msgRcvCollateInfo():handsShake=" + Common.hexDump(handsShake));
        }
        // A non-null cnvData marks success. Otherwise, result and errorCode select the error
        // reply.
        Common.Result_CnvData cnvDataRc = daLibControl.executeData(handsShake, 2000, keyInfoId);  // DA制御に依頼
        if (cnvDataRc.cnvData != null) {    // 正常実施時
            // 車両へ照合情報応答送信
            int cnvDataLen = cnvDataRc.cnvData.length;
            // Output over 247 bytes is cut to its first 247 bytes and still sent.
            if (247 < cnvDataLen) {    // サイズオーバー時
                // サイズオーバー異常
                DebugLog.out("CollateCtl", "msgRcvCollateInfo():handsShakeRsp size over "
                        + "cnvDataRc.cnvData.size=" + cnvDataRc.cnvData.length);
                cnvDataLen = 247;
            }
            // cnvDataLen設定
            byte[] cnvData = new byte[cnvDataLen];
            System.arraycopy(cnvDataRc.cnvData, 0, cnvData, 0, cnvDataLen);
            // Bluetooth接続中だけ送信可とする
            if (!dKVehicleCom.isConnectBle(connectInfo)) {    // Bluetooth切断時はログへ出力する
                DKLogRegstration.addLogRegistration(btMacAddress, keyInfoId, keyType, "Identify", "ERROR", "CUSTOM", "2535", "51");
                // Bluetooth未接続時
                return;
            }
            // Collation success sends status 0x11 rather than the 0x01 that the package checks
            // send, with detail 0x01, code (0x25, 0x00) and the DA output as payload.
            dKVehicleCom.sendMsgCollateInfoResult(connectInfo, vehicleMessage[2],  // 車両へ照合情報応答送信
                    (byte) 0x11,
                    (byte) 0x01,   // 応答内容01:正常
                    Common.byte2byteArray((byte) 0x25, (byte) 0x00),
                    cnvData,
                    btMacAddress,
                    keyInfoId,
                    keyType);
        } else {    // 正常以外時
            DebugLog.out("CollateCtl", "msgRcvCollateInfo():cnvDataRc.cnvData=null");
            // 異常種別を変換し、車両へ照合情報エラーを送信
            if (cnvDataRc.result == Common.DA_RESULT_CODE.FAILURE) {    // 失敗異常時
                int daErrorCode = cnvDataRc.errorCode;
                // DAエラーコード別に応答内容を切り替える
                switch (daErrorCode) {
                    case 8510:
                        dKVehicleCom.sendMsgCollateInfoResult(connectInfo, vehicleMessage[2],   // 車両へ照合情報エラー車両送信
                                (byte) 0x10,
                                (byte) 0x04,
                                Common.byte2byteArray((byte) 0x25, (byte) 0x56),
                                null,
                                btMacAddress,
                                keyInfoId,
                                keyType);
                        break;
                    // 8511 and 8596 share detail 0x28 and are told apart only by their second code
                    // byte, 0x57 against 0x63.
                    case 8511:
                        dKVehicleCom.sendMsgCollateInfoResult(connectInfo, vehicleMessage[2],   // 車両へ照合情報エラー車両送信
                                (byte) 0x10,
                                (byte) 0x28,
                                Common.byte2byteArray((byte) 0x25, (byte) 0x57),
                                null,
                                btMacAddress,
                                keyInfoId,
                                keyType);
                        break;
                    case 8570:
                        dKVehicleCom.sendMsgCollateInfoResult(connectInfo, vehicleMessage[2],   // 車両へ照合情報エラー車両送信
                                (byte) 0x10,
                                (byte) 0x08,
                                Common.byte2byteArray((byte) 0x25, (byte) 0x5A),
                                null,
                                btMacAddress,
                                keyInfoId,
                                keyType);
                        break;
                    case 8596:
                        dKVehicleCom.sendMsgCollateInfoResult(connectInfo, vehicleMessage[2],   // 車両へ照合情報エラー車両送信
                                (byte) 0x10,
                                (byte) 0x28,
                                Common.byte2byteArray((byte) 0x25, (byte) 0x63),
                                null,
                                btMacAddress,
                                keyInfoId,
                                keyType);
                        break;
                    // 8800 is the only code in this table that sends detail 0x0C.
                    case 8800:
                        dKVehicleCom.sendMsgCollateInfoResult(connectInfo, vehicleMessage[2],   // 車両へ照合情報エラー車両送信
                                (byte) 0x10,
                                (byte) 0x0C,
                                Common.byte2byteArray((byte) 0x25, (byte) 0x66),
                                null,
                                btMacAddress,
                                keyInfoId,
                                keyType);
                        break;
                    case 8580:
                        dKVehicleCom.sendMsgCollateInfoResult(connectInfo, vehicleMessage[2],   // 車両へ照合情報エラー車両送信
                                (byte) 0x10,
                                (byte) 0x01,
                                Common.byte2byteArray((byte) 0x25, (byte) 0x5B),
                                null,
                                btMacAddress,
                                keyInfoId,
                                keyType);
                        break;
                    case 8581:
                        dKVehicleCom.sendMsgCollateInfoResult(connectInfo, vehicleMessage[2],   // 車両へ照合情報エラー車両送信
                                (byte) 0x10,
                                (byte) 0x08,
                                Common.byte2byteArray((byte) 0x25, (byte) 0x5C),
                                null,
                                btMacAddress,
                                keyInfoId,
                                keyType);
                        break;
                    default:
                        // その他異常
                        dKVehicleCom.sendMsgCollateInfoResult(connectInfo, vehicleMessage[2],   // 車両へ照合情報エラー車両送信
                                (byte) 0x10,
                                (byte) 0x09,
                                Common.byte2byteArray((byte) 0x25, (byte) 0x6A),
                                null,
                                btMacAddress,
                                keyInfoId,
                                keyType);
                        break;
                }
            } else if (cnvDataRc.result == Common.DA_RESULT_CODE.TIMEOUT) {    // タイムアウト異常時
                // Timeout and the catch-all branch both send detail 0x08 here. They differ only in
                // the second code byte, 0x06 against 0x69.
                dKVehicleCom.sendMsgCollateInfoResult(connectInfo, vehicleMessage[2],   // 車両へ照合情報エラー車両送信
                        (byte) 0x10,
                        (byte) 0x08,
                        Common.byte2byteArray((byte) 0x25, (byte) 0x06),
                        null,
                        btMacAddress,
                        keyInfoId,
                        keyType);
            } else {    // その他異常時
                dKVehicleCom.sendMsgCollateInfoResult(connectInfo, vehicleMessage[2],   // 車両へ照合情報エラー車両送信
                        (byte) 0x10,
                        (byte) 0x08,
                        Common.byte2byteArray((byte) 0x25, (byte) 0x69),
                        null,
                        btMacAddress,
                        keyInfoId,
                        keyType);
            }
        }
    }

    //*****************************************************************************
    /**
     * 無効パッケージ確認処理
     *
     * @param connectInfo    接続情報(Key)
     * @param vehicleMessage 車載メッセージ電文
     */
    void msgRcvDeactivatePkgCheck(String connectInfo, byte[] vehicleMessage) {
        // Answers a deactivation package check, and every reply uses 0x28 as the first code byte.
        // Unlike the activation and recovery handlers, this one looks the key up only by
        // connection and does not consult the activating key ID.
        DebugLog.out("CollateCtl", "msgRcvDeactivatePkgCheck():start connectInfo=" + connectInfo);
        // 電文長不足時は処理しない
        if (vehicleMessage.length < 3) {
            DebugLog.out("CollateCtl", "msgRcvDeactivatePkgCheck():vehicleMessage length error length=" + vehicleMessage.length);
            return;
        }
        // 鍵キー情報の取り出し
        KeyManagement.MyKeyInfoInside myKeyInfoInside;    // 本クラス固有(社内使用)鍵キー情報
        // A null result leaves the three strings empty, but the request still goes on to the mode
        // checks and the DA control.
        myKeyInfoInside = KeyManagement.getInsideKeysforConnInfo(connectInfo);
        // 対象鍵キー情報取得
        String keyType = "";         // 鍵キー識別子(DK向け)
        String keyInfoId = "";         // 鍵IF用ID情報
        String btMacAddress = "";         // Bluetooth MACアドレス情報
        if (myKeyInfoInside != null) {
            keyInfoId = myKeyInfoInside.keyInfoId;
            keyType = Common.keyKind2DiagKeyType(myKeyInfoInside.keyKind);
            btMacAddress = myKeyInfoInside.keyInfo.getVehicleId();
        }
        // Developer mode is checked first, then debug mode, and each sends its fixed error and
        // ends the method before the payload is extracted.
        if (dKLibControl.checkErrorDeveloperModeOn()) {
            // 開発者モードONなので、エラー応答を行う
            dKVehicleCom.sendMsgDeactivatePkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                    (byte) 0x10,
                    (byte) 0x01,
                    Common.byte2byteArray((byte) 0x28, (byte) 0x36), new byte[0],
                    btMacAddress, keyInfoId, keyType);
            return;  // 送信後なので復帰する
        }
        if (dKLibControl.checkErrorDebugModeOn()) {
            // デバッグモードONなので、エラー応答を行う
            dKVehicleCom.sendMsgDeactivatePkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                    (byte) 0x10,
                    (byte) 0x01,
                    Common.byte2byteArray((byte) 0x28, (byte) 0xBF), new byte[0],
                    btMacAddress, keyInfoId, keyType);
            return;  // 送信後なので復帰する
        }
        // 車両より送信された無効パッケージ確認Requestをコマンド実施
        int dataLen = Math.max(vehicleMessage.length - 8, 0);
        byte[] vehiclePkgCfm = new byte[dataLen];
        if (dataLen > 0) {
            System.arraycopy(vehicleMessage, 7, vehiclePkgCfm, 0, dataLen);
            DebugLog.out("CollateCtl", "msgRcvDeactivatePkgCheck():vehiclePkgCfm=" + Common.hexDump(vehiclePkgCfm));
        }
        // The empty key ID from a missing key is passed through unchanged, along with 2000, to
        // executeData.
        Common.Result_CnvData cnvDataRc = daLibControl.executeData(vehiclePkgCfm, 2000, keyInfoId);  // DA制御に依頼
        if (cnvDataRc.cnvData != null) {    // 正常実施時
            // 車両へPkg確認応答送信
            int cnvDataLen = cnvDataRc.cnvData.length;
            // Output over 247 bytes is logged and cut to its first 247 bytes.
            if (247 < cnvDataLen) {    // サイズオーバー時
                // サイズオーバー異常
                DebugLog.out("CollateCtl", "msgRcvDeactivatePkgCheck():statusWord size over "
                        + "cnvDataRc.cnvData.size=" + cnvDataRc.cnvData.length);
                cnvDataLen = 247;
            }
            // cnvDataLen設定
            byte[] cnvData = new byte[cnvDataLen];
            System.arraycopy(cnvDataRc.cnvData, 0, cnvData, 0, cnvDataLen);
            // Bluetooth接続中だけ送信可とする
            if (!dKVehicleCom.isConnectBle(connectInfo)) {    // Bluetooth切断時はログへ出力する
                DKLogRegstration.addLogRegistration(btMacAddress, keyInfoId, keyType, "Deactivate Package Confirmation", "ERROR", "CUSTOM", "2835", "51");
                // Bluetooth未接続時
                return;
            }
            // Success sends 0x01 as status and detail with code (0x28, 0x00) and the DA output as
            // payload.
            dKVehicleCom.sendMsgDeactivatePkgCheckResult(connectInfo, vehicleMessage[2],  // 車両へPkg確認応答送信
                    (byte) 0x01,   // 応答ステータス01:正常
                    (byte) 0x01,   // 応答内容01:正常
                    Common.byte2byteArray((byte) 0x28, (byte) 0x00), cnvData, btMacAddress, keyInfoId, keyType);   // 車両へPkg確認応答送信
        } else {    // 正常以外時
            DebugLog.out("CollateCtl", "msgRcvDeactivatePkgCheck():cnvDataRc.cnvData=null");
            // 異常種別を変換し、車両へPkg確認エラーを送信
            if (cnvDataRc.result == Common.DA_RESULT_CODE.FAILURE) {    // 失敗異常時
                int daErrorCode = cnvDataRc.errorCode;
                // DAエラーコード別に応答内容を切り替える
                switch (daErrorCode) {
                    case 7110:
                        dKVehicleCom.sendMsgDeactivatePkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0x2C,
                                Common.byte2byteArray((byte) 0x28, (byte) 0x50), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                    case 8220:
                        dKVehicleCom.sendMsgDeactivatePkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0x11,
                                Common.byte2byteArray((byte) 0x28, (byte) 0x53), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                    case 8250:
                        dKVehicleCom.sendMsgDeactivatePkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0x11,
                                Common.byte2byteArray((byte) 0x28, (byte) 0xC5), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                    case 8590:
                        dKVehicleCom.sendMsgDeactivatePkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0x81,
                                Common.byte2byteArray((byte) 0x28, (byte) 0x5D), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                    case 8595:
                        dKVehicleCom.sendMsgDeactivatePkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0xA0,
                                Common.byte2byteArray((byte) 0x28, (byte) 0x62), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                    case 8510:
                        dKVehicleCom.sendMsgDeactivatePkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0x04,
                                Common.byte2byteArray((byte) 0x28, (byte) 0x56), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                    case 8511:
                        dKVehicleCom.sendMsgDeactivatePkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0x28,
                                Common.byte2byteArray((byte) 0x28, (byte) 0x57), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                    default:
                        // その他
                        dKVehicleCom.sendMsgDeactivatePkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0x89, Common.byte2byteArray((byte) 0x28, (byte) 0x6A), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                }
            } else if (cnvDataRc.result == Common.DA_RESULT_CODE.TIMEOUT) {    // タイムアウト異常時
                // A timeout sends detail 0x08 with code (0x28, 0x06), and the catch-all branch
                // below sends detail 0x88 with (0x28, 0x69).
                dKVehicleCom.sendMsgDeactivatePkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                        (byte) 0x10,
                        (byte) 0x08,
                        Common.byte2byteArray((byte) 0x28, (byte) 0x06), new byte[0],
                        btMacAddress, keyInfoId, keyType);
            } else {    // その他異常時
                dKVehicleCom.sendMsgDeactivatePkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                        (byte) 0x10,
                        (byte) 0x88,
                        Common.byte2byteArray((byte) 0x28, (byte) 0x69), new byte[0],
                        btMacAddress, keyInfoId, keyType);
            }
        }
    }

    //*****************************************************************************
    /**
     * リカバリパッケージ確認処理
     *
     * @param connectInfo    接続情報(Key)
     * @param vehicleMessage 車載メッセージ電文
     */
    void msgRcvRecoveryPkgCheck(String connectInfo, byte[] vehicleMessage) {
        // Answers a recovery package check, and every reply uses 0x29 as the first code byte. Its
        // key lookup, mode checks, slicing, truncation and Bluetooth check follow the activation
        // handler step for step; only the failure table has more entries.
        DebugLog.out("CollateCtl", "msgRcvRecoveryPkgCheck():start connectInfo=" + connectInfo);
        // 電文長不足時は処理しない
        if (vehicleMessage.length < 3) {
            DebugLog.out("CollateCtl", "msgRcvRecoveryPkgCheck():vehicleMessage length error length=" + vehicleMessage.length);
            return;
        }
        // 鍵キー情報の取り出し
        KeyManagement.MyKeyInfoInside myKeyInfoInside;    // 本クラス固有(社内使用)鍵キー情報
        // When this connection matches the activation in progress, the key comes from the
        // activating key ID; otherwise it comes from the connection lookup.
        if (dKLibControl.activatingConnectInfo.equals(connectInfo)) {
            // 車両の接続先情報と同じ場合、新規登録実行中なので、登録中の鍵キーIDとする。
            myKeyInfoInside = KeyManagement.getInsideKey(dKLibControl.activatingKeyInfoId);
        } else {
            // それ以外は接続情報から登録済みの鍵情報を呼び出し
            myKeyInfoInside = KeyManagement.getInsideKeysforConnInfo(connectInfo);
        }
        // 対象鍵キー情報取得
        String keyType = "";         // 鍵キー識別子(DK向け)
        String keyInfoId = "";         // 鍵IF用ID情報
        String btMacAddress = "";         // Bluetooth MACアドレス情報
        // Without a key, the strings stay empty and processing continues.
        if (myKeyInfoInside != null) {
            keyInfoId = myKeyInfoInside.keyInfoId;
            keyType = Common.keyKind2DiagKeyType(myKeyInfoInside.keyKind);
            btMacAddress = myKeyInfoInside.keyInfo.getVehicleId();
        }
        // As in the other handlers, a developer-mode or debug-mode reply returns before any DA
        // request is made, and developer mode wins when both are on.
        if (dKLibControl.checkErrorDeveloperModeOn()) {
            // 開発者モードONなので、エラー応答を行う
            dKVehicleCom.sendMsgRecoveryPkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                    (byte) 0x10,
                    (byte) 0x01,
                    Common.byte2byteArray((byte) 0x29, (byte) 0x36), new byte[0],
                    btMacAddress, keyInfoId, keyType);
            return;  // 送信後なので復帰する
        }

        if (dKLibControl.checkErrorDebugModeOn()) {
            // デバッグモードONなので、エラー応答を行う
            dKVehicleCom.sendMsgRecoveryPkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                    (byte) 0x10,
                    (byte) 0x01,
                    Common.byte2byteArray((byte) 0x29, (byte) 0xBF), new byte[0],
                    btMacAddress, keyInfoId, keyType);
            return;  // 送信後なので復帰する
        }

        // 車両より送信されたリカバリパッケージ確認Requestをコマンド実施
        int dataLen = Math.max(vehicleMessage.length - 8, 0);
        byte[] vehiclePkgCfm = new byte[dataLen];
        if (dataLen > 0) {
            System.arraycopy(vehicleMessage, 7, vehiclePkgCfm, 0, dataLen);
            DebugLog.out("CollateCtl", "msgRcvRecoveryPkgCheck():vehiclePkgCfm=" + Common.hexDump(vehiclePkgCfm));
        }
        // A non-null cnvData is treated as success; otherwise result and errorCode pick the reply.
        Common.Result_CnvData cnvDataRc = daLibControl.executeData(vehiclePkgCfm, 2000, keyInfoId);  // DA制御に依頼
        if (cnvDataRc.cnvData != null) {    // 正常実施時
            // 車両へPkg確認応答送信
            int cnvDataLen = cnvDataRc.cnvData.length;
            // A result longer than 247 bytes is cut to its first 247 bytes.
            if (247 < cnvDataLen) {    // サイズオーバー時
                // サイズオーバー異常
                DebugLog.out("CollateCtl", "msgRcvRecoveryPkgCheck():statusWord size over "
                        + "cnvDataRc.cnvData.size=" + cnvDataRc.cnvData.length);
                cnvDataLen = 247;
            }
            // cnvDataLen設定
            byte[] cnvData = new byte[cnvDataLen];
            System.arraycopy(cnvDataRc.cnvData, 0, cnvData, 0, cnvDataLen);
            // Bluetooth接続中だけ送信可とする
            if (!dKVehicleCom.isConnectBle(connectInfo)) {    // Bluetooth切断時はログへ出力する
                DKLogRegstration.addLogRegistration(btMacAddress, keyInfoId, keyType, "Recovery Package Confirmation", "ERROR", "CUSTOM", "2935", "51");
                // Bluetooth未接続時
                return;
            }
            // Success sends status and detail 0x01 with code (0x29, 0x00).
            dKVehicleCom.sendMsgRecoveryPkgCheckResult(connectInfo, vehicleMessage[2],  // 車両へPkg確認応答送信
                    (byte) 0x01,   // 応答ステータス01:正常
                    (byte) 0x01,   // 応答内容01:正常
                    Common.byte2byteArray((byte) 0x29, (byte) 0x00), cnvData, btMacAddress, keyInfoId, keyType);   // 車両へPkg確認応答送信
        } else {    // 正常以外時
            DebugLog.out("CollateCtl", "msgRcvRecoveryPkgCheck():cnvDataRc.cnvData=null");
            // 異常種別を変換し、車両へPkg確認エラーを送信
            if (cnvDataRc.result == Common.DA_RESULT_CODE.FAILURE) {    // 失敗異常時
                int daErrorCode = cnvDataRc.errorCode;
                // DAエラーコード別に応答内容を切り替える
                switch (daErrorCode) {
                    case 7110:
                        dKVehicleCom.sendMsgRecoveryPkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0x2C,
                                Common.byte2byteArray((byte) 0x29, (byte) 0x50), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                    case 8220:
                        dKVehicleCom.sendMsgRecoveryPkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0x11,
                                Common.byte2byteArray((byte) 0x29, (byte) 0x53), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                    case 8240:
                        dKVehicleCom.sendMsgRecoveryPkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0xA0,
                                Common.byte2byteArray((byte) 0x29, (byte) 0x6C), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                    case 8250:
                        dKVehicleCom.sendMsgRecoveryPkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0x11,
                                Common.byte2byteArray((byte) 0x29, (byte) 0xC5), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                    // Here 8590 sends detail 0x81, the same as in deactivation.
                    case 8590:
                        dKVehicleCom.sendMsgRecoveryPkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0x81,
                                Common.byte2byteArray((byte) 0x29, (byte) 0x5D), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                    case 8595:
                        dKVehicleCom.sendMsgRecoveryPkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0xA0,
                                Common.byte2byteArray((byte) 0x29, (byte) 0x62), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                    case 8510:
                        dKVehicleCom.sendMsgRecoveryPkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0x04,
                                Common.byte2byteArray((byte) 0x29, (byte) 0x56), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                    case 8511:
                        dKVehicleCom.sendMsgRecoveryPkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0x28,
                                Common.byte2byteArray((byte) 0x29, (byte) 0x57), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                    case 8512:
                        dKVehicleCom.sendMsgRecoveryPkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0xA0,
                                Common.byte2byteArray((byte) 0x29, (byte) 0x6D), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                    // Any failure code not listed gets detail 0x89 with code (0x29, 0x6A).
                    default:
                        // その他
                        dKVehicleCom.sendMsgRecoveryPkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                                (byte) 0x10,
                                (byte) 0x89,
                                Common.byte2byteArray((byte) 0x29, (byte) 0x6A), new byte[0],
                                btMacAddress, keyInfoId, keyType);
                        break;
                }
            } else if (cnvDataRc.result == Common.DA_RESULT_CODE.TIMEOUT) {    // タイムアウト異常時
                // 車両へPkg確認応答エラー送信
                dKVehicleCom.sendMsgRecoveryPkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                        (byte) 0x10,
                        (byte) 0x08,
                        Common.byte2byteArray((byte) 0x29, (byte) 0x06), new byte[0],
                        btMacAddress, keyInfoId, keyType);
            } else {    // その他異常時
                // Reached for any result other than FAILURE or TIMEOUT that still had null data.
                // It sends detail 0x88 and code (0x29, 0x69).
                dKVehicleCom.sendMsgRecoveryPkgCheckResult(connectInfo, vehicleMessage[2],    // 車両へPkg確認エラー車両送信
                        (byte) 0x10,
                        (byte) 0x88,
                        Common.byte2byteArray((byte) 0x29, (byte) 0x69), new byte[0],
                        btMacAddress, keyInfoId, keyType);
            }
        }
    }

}
