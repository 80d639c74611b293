/*
 * Handles a date-time request arriving on a connection. It looks up the key bound to that
 * connection and takes the payload out of the received frame. The payload goes through
 * daLibControl.executeData with a five-second timeout, and the answer goes out through
 * dKVehicleCom.sendMsgDateTimeResult, echoing byte 2 of the request. Success returns the converted
 * data, while each failure kind maps to its own fixed bytes. Most paths end with
 * dKLibControl.rcMsgSendRetry; a frame shorter than 8 bytes and a missing Bluetooth link return
 * before it.
 */
package jp.co.brivovik.dklib;

class DateTimeCtl {
	/**
	 * The other two references are copied from dKLibControl at construction, so they must already
	 * be set there, and later reassignment in DKLib is not seen here.
	 */
	private DKLib dKLibControl;
	private DALibControl daLibControl;
	private DKVehicleCom dKVehicleCom;

	DateTimeCtl(DKLib dKLibControl){
		this.dKLibControl = dKLibControl;
		this.daLibControl = dKLibControl.daLibControl;
		this.dKVehicleCom = dKLibControl.dKVehicleCom;
	}

	//日時取得のメッセージ受信
	void msgRcvDateTimeGet(String connectInfo,byte[] rcvMsg){
		DebugLog.out("DateTimeCtl","msgRcvDateTimeGet():start connectInfo=" + connectInfo);

		//マイキー情報取得
		KeyManagement.MyKeyInfoInside myKeyinfo = KeyManagement.getInsideKeysforConnInfo(connectInfo);
		String keyInfoId = "";
		String targetDeviceId = "";
		String keyType = "";

		// For an unknown connection the key id, device id and key type stay empty strings, yet
		// they are still passed to every reply and log call.
		if(null != myKeyinfo){
			keyInfoId = myKeyinfo.keyInfoId;
			keyType = Common.keyKind2DiagKeyType(myKeyinfo.keyKind);
			targetDeviceId = myKeyinfo.keyInfo.getVehicleId();
		}

		//端末から送付された時間指定データを取り出す
		if(null == rcvMsg || rcvMsg.length < 8){
			DebugLog.out("DateTimeCtl","msgRcvDateTimeGet():rcvMsg length invalid");
			return;
		}
		// The payload runs from index 7 up to but not including the last byte. A 12-byte frame
		// gives 4 bytes from indices 7 to 10. An 8-byte frame gives an empty payload, which is
		// still sent to executeData.
		byte[] getTimeOpe = new byte[rcvMsg.length - 8];
		if(0 < getTimeOpe.length) {
			System.arraycopy(rcvMsg, 7, getTimeOpe, 0, getTimeOpe.length);
			DebugLog.out("DateTimeCtl", "msgRcvDateTimeGet():getTimeOpe=" + Common.hexDump(getTimeOpe));
		}

		// Both special modes reply with fixed failure bytes and skip executeData entirely; the
		// error-mode check is tested first, so it wins if both are on.
		if (dKLibControl.checkErrorDeveloperModeOn() == true) { //異常系挙動用：既定のエラーモードON時の処理
			dKVehicleCom.sendMsgDateTimeResult(connectInfo, rcvMsg[2], (byte) 0x10, (byte) 0x01, Common.byte2byteArray((byte) 0x24, (byte) 0x36), null, targetDeviceId, keyInfoId, keyType);        //日時結果を送信
			dKLibControl.rcMsgSendRetry(connectInfo);
			return;
		} else if (dKLibControl.checkErrorDebugModeOn() == true) { //異常系挙動用：既定のデバッグモードON時の処理
			dKVehicleCom.sendMsgDateTimeResult(connectInfo, rcvMsg[2], (byte) 0x10, (byte) 0x01, Common.byte2byteArray((byte) 0x24, (byte) 0xBF), null, targetDeviceId, keyInfoId, keyType);        //日時結果を送信
			dKLibControl.rcMsgSendRetry(connectInfo);
			return;
		}

		//DA-Libにて処理実施
		int timeout = 5000;
		Common.Result_CnvData cnvDataRc = daLibControl.executeData(getTimeOpe,timeout,keyInfoId);
		if(null != cnvDataRc.cnvData) {
			int size = cnvDataRc.cnvData.length;
			//送信可能な最大サイズを超える場合は切り詰める
			if(247 < size){
				DebugLog.out("DateTimeCtl","msgRcvDateTimeGet():getTimeOpeRsp size over cnvDataRc.cnvData.size=" + cnvDataRc.cnvData.length);
				size = 247;
			}

			byte[] getTimeOpeRsp = new byte[size];
			System.arraycopy(cnvDataRc.cnvData, 0, getTimeOpeRsp, 0, size);

			//Bluetoothの未接続はここで判定
			if(dKVehicleCom.isConnectBle(connectInfo)){
				dKVehicleCom.sendMsgDateTimeResult(connectInfo, rcvMsg[2], (byte) 0x01, (byte) 0x01, Common.byte2byteArray((byte) 0x24, (byte) 0), getTimeOpeRsp, targetDeviceId, keyInfoId, keyType);            //日時結果を送信
			}
			else{
				DKLogRegstration.addLogRegistration(targetDeviceId,keyInfoId,keyType,"Server Time Sync","ERROR","CUSTOM","2435","51");
				return;
			}
		}
		else{
			//プロトコル処理 or 本体向け通信中にエラー発生時
			DebugLog.out("DateTimeCtl","msgRcvDateTimeGet():cnvDataRc.cnvData=null");

			if(cnvDataRc.result == Common.DA_RESULT_CODE.FAILURE){

				// Each listed errorCode picks its own fixed reply bytes, and any other code takes
				// the default branch.
				switch (cnvDataRc.errorCode){
					case 7120:
					{
						dKVehicleCom.sendMsgDateTimeResult(connectInfo, rcvMsg[2], (byte) 0x10, (byte) 0x80, Common.byte2byteArray((byte) 0x24, (byte) 0x51), null, targetDeviceId, keyInfoId, keyType);      //日時結果を送信
						break;
					}
					case 8230:
					{
						dKVehicleCom.sendMsgDateTimeResult(connectInfo, rcvMsg[2], (byte) 0x10, (byte) 0x11, Common.byte2byteArray((byte) 0x24, (byte) 0x54), null, targetDeviceId, keyInfoId, keyType);      //日時結果を送信
						break;
					}
					case 8250:
					{
						dKVehicleCom.sendMsgDateTimeResult(connectInfo, rcvMsg[2], (byte) 0x10, (byte) 0x11, Common.byte2byteArray((byte) 0x24, (byte) 0xC5), null, targetDeviceId, keyInfoId, keyType);        //日時結果を送信
						break;
					}
					case 8500:
					{
						dKVehicleCom.sendMsgDateTimeResult(connectInfo, rcvMsg[2], (byte) 0x10, (byte) 0xA0, Common.byte2byteArray((byte) 0x24, (byte) 0x55), null, targetDeviceId, keyInfoId, keyType);        //日時結果を送信
						break;
					}
					case 8590:
					{
						dKVehicleCom.sendMsgDateTimeResult(connectInfo, rcvMsg[2], (byte) 0x10, (byte) 0x89, Common.byte2byteArray((byte) 0x24, (byte) 0x5D), null, targetDeviceId, keyInfoId, keyType);      //日時結果を送信
						break;
					}
					case 8592:
					{
						dKVehicleCom.sendMsgDateTimeResult(connectInfo, rcvMsg[2], (byte) 0x10, (byte) 0x08, Common.byte2byteArray((byte) 0x24, (byte) 0x5F), null, targetDeviceId, keyInfoId, keyType);      //日時結果を送信
						break;
					}
					default:
					{
						dKVehicleCom.sendMsgDateTimeResult(connectInfo, rcvMsg[2], (byte) 0x10, (byte) 0x89, Common.byte2byteArray((byte) 0x24, (byte) 0x6A), null, targetDeviceId, keyInfoId, keyType);      //日時結果を送信(不明エラー)
						break;
					}
				}
			}
			else if(cnvDataRc.result == Common.DA_RESULT_CODE.TIMEOUT){
				//タイムアウト発生時
				dKVehicleCom.sendMsgDateTimeResult(connectInfo, rcvMsg[2], (byte) 0x10, (byte) 0x08, Common.byte2byteArray((byte) 0x24, (byte) 0x06), null, targetDeviceId, keyInfoId, keyType);      //日時結果を送信(タイムアウト)
			}
			else{
				// Reached when cnvData is null and the result is neither FAILURE nor TIMEOUT.
				dKVehicleCom.sendMsgDateTimeResult(connectInfo, rcvMsg[2], (byte) 0x10, (byte) 0x88, Common.byte2byteArray((byte) 0x24, (byte) 0x69), null, targetDeviceId, keyInfoId, keyType);      //日時結果を送信(不明エラー)
			}
		}

		//端末からのメッセージ送信確認へ
		dKLibControl.rcMsgSendRetry(connectInfo);
	}
}
