/*
 * Handles three vehicle-information messages that arrive over one connection and answers each one
 * through dKVehicleCom. The encrypted exchange takes two steps. First, a check message is
 * decrypted and its plaintext is sent back, capped at 247 bytes, which moves sequence to
 * VI_EM_WAIT. Then an encrypted send-data message is accepted only in that state: it returns
 * sequence to IDLE, decrypts the payload, stores the first 19 bytes as vehicle info and fires the
 * callbacks. The plain info-send message copies 19 bytes straight from the frame, with no
 * decryption and no sequence check. A lost BLE link is logged through DKLogRegstration instead of
 * answered.
 */
package jp.co.brivovik.dklib;

/**
 * Bound to the single connection string given at construction; the key lookup, the BLE link check
 * and every reply use that same connectInfo.
 */
class VehicleInfoCtl {
    /**
     * IDLE is the start state and the state after any encrypted send-data message has been
     * handled; VI_EM_WAIT is set only after a check message has been answered successfully.
     */
    private enum SEQUENCE {
        IDLE,
        VI_EM_WAIT,
    };

    /**
     * Supplies the developer and debug mode checks and both callback interfaces used once vehicle
     * info has been stored.
     */
    private DKLib                       dKLibControl;
    /**
     * Copied from dKLibControl once in the constructor, so a later reassignment of that field in
     * DKLib is not seen here.
     */
    private DALibControl                daLibControl;
    /**
     * Also copied once in the constructor; it sends every result reply and answers whether the BLE
     * link for connectInfo is still up.
     */
    private DKVehicleCom                dKVehicleCom;

    private String          connectInfo       = "";
    /**
     * Written only by the two encrypted handlers; msgRcvVehicleInfoSend neither reads nor changes
     * it.
     */
    private SEQUENCE        sequence          = SEQUENCE.IDLE;

    VehicleInfoCtl(String connectInfo, DKLib dKLibControl) {
        this.dKLibControl = dKLibControl;
        this.daLibControl = dKLibControl.daLibControl;
        this.dKVehicleCom = dKLibControl.dKVehicleCom;
        this.connectInfo         = connectInfo;
    }


    /**
     * Handles the encrypted vehicle data that follows a check. The checks run in a fixed order:
     * wait state, key registered, key installed, developer mode, debug mode, then decryption and
     * length. The first failing check picks the reply. Every reply echoes data[2] and carries 43
     * as the first detail byte.
     */
    void msgRcvEncVehicleSendData(byte[] data) {
        DebugLog.out("VehicleInfoCtl", "msgRcvEncVehicleSendData():start connectInfo=" + connectInfo);

        // The ids default to empty strings so that error replies can still be built when no key
        // matches connectInfo; an empty id1 is later the sign that no key was found.
        boolean              keyInstalled = false;
        KeyManagement.MyKeyInfoInside key = KeyManagement.getInsideKeysforConnInfo(connectInfo);
        String                 id1 = "";
        String                 id2 = "";
        String                 id3 = "";
        byte[]                data2;

        // With no key, all three ids stay empty and keyInstalled stays false, so the id1 check
        // below reports the unregistered case.
        if(key != null) {
            id1              = key.keyInfoId;
            id2              = key.keyInfo.getVehicleId();
            id3              = Common.keyKind2DiagKeyType(key.keyKind);
            keyInstalled     = (key.keyStatus == DKLib.KeyStatus.INSTALLED); 
        }

        // Without a preceding successful check, the message is rejected and sequence is left
        // unchanged, so further send-data messages keep failing until a check message succeeds.
        if (sequence != SEQUENCE.VI_EM_WAIT) {
            DebugLog.out("VehicleInfoCtl", "msgRcvEncVehicleSendData():Not Wait VI_EM");
            //Operation Error
            dKVehicleCom.sendMsgEncVehicleSDataResult(connectInfo, data[2], (byte) 16, (byte) 32,
                                            Common.byte2byteArray((byte) 43, (byte) -111), id2, id1, id3);
            //-------------------------------------------------------------
            //処理終了（何もしない）
            //-------------------------------------------------------------
        }
        else {
            // IDLE状態にする
            sequence = SEQUENCE.IDLE;
            // Because sequence was set back to IDLE just above, every outcome from here on,
            // success or error, uses up the wait state; a retry needs a new check message first.
            if (id1.isEmpty()) {
                DebugLog.out("VehicleInfoCtl", "msgRcvEncVehicleSendData():Unregistered FOB");
                //FOB not Registered
                dKVehicleCom.sendMsgEncVehicleSDataResult(connectInfo, data[2], (byte) 16, (byte) 13,
                                                Common.byte2byteArray((byte) 43, (byte) 4), id2, id1, id3);
                //-------------------------------------------------------------
                //処理終了（鍵未登録の為、何もしない）
                //-------------------------------------------------------------
            }
            else if (!keyInstalled) { //Key Not Installed Error
                // A key exists for this connection, but its status is not INSTALLED.
                DebugLog.out("VehicleInfoCtl", "msgRcvEncVehicleSendData():Key Not Installed Error");
                dKVehicleCom.sendMsgEncVehicleSDataResult(connectInfo, data[2], (byte) 16, (byte) 13,
                                                Common.byte2byteArray((byte) 43, (byte) 5), id2, id1, id3);
                //-------------------------------------------------------------
                //処理終了（鍵未インストールの為、何もしない）
                //-------------------------------------------------------------
            }
            else if (dKLibControl.checkErrorDeveloperModeOn()) {
                // The developer mode check comes before the debug mode check, so with both on the
                // reply carries the developer mode detail byte.
                dKVehicleCom.sendMsgEncVehicleSDataResult(connectInfo, data[2], (byte) 16, (byte) 1,
                                                    Common.byte2byteArray((byte) 43, (byte) 54), id2, id1, id3);
                //-------------------------------------------------------------
                //処理終了（何もしない）
                //-------------------------------------------------------------
            }
            else if (dKLibControl.checkErrorDebugModeOn()) {
                // Reached only when developer mode is off; debug mode has its own detail byte but
                // the same status byte as the developer mode case.
                dKVehicleCom.sendMsgEncVehicleSDataResult(connectInfo, data[2], (byte) 16, (byte) 1,
                                                    Common.byte2byteArray((byte) 43, (byte) -65), id2, id1, id3);
                //-------------------------------------------------------------
                //処理終了（何もしない）
                //-------------------------------------------------------------
            }
          else {
              //Extract data
              data2 = new byte[data.length - 8];
              // The ciphertext starts at offset 7 and the frame minus 8 bytes is taken, so one
              // trailing byte is left out. For example, a 30-byte frame yields indexes 7 to 28 as
              // 22 bytes. An empty result is still passed to executeData.
              if (data2.length > 0) {
                  System.arraycopy(data, 7, data2, 0, data2.length);
                  DebugLog.out("VehicleInfoCtl", "msgRcvEncVehicleSendData():encMsg=" + Common.hexDump(data2));
              }

              //暗号データを復号化
              Common.Result_CnvData cnvDataRc = daLibControl.executeData(data2, 2000, id1);

              // A null cnvData marks a failed decryption; the else branch picks the reply from
              // result and errorCode.
              if (cnvDataRc.cnvData != null) {
                  // At least 19 plaintext bytes are needed; a longer plaintext is accepted and the
                  // extra bytes are ignored.
                  if (cnvDataRc.cnvData.length < 19){
                      DebugLog.out("VehicleInfoCtl", "msgRcvEncVehicleSendData():" +"vehicleInfo size insufficient cnvDataRc.cnvData.size=" + cnvDataRc.cnvData.length);
                      //vehicleInfo size insufficient error
                      dKVehicleCom.sendMsgEncVehicleSDataResult(connectInfo, data[2], (byte) 16, (byte) 40,
                                                            Common.byte2byteArray((byte) 43, (byte) 107), id2, id1, id3);
                      //-------------------------------------------------------------
                      //処理終了（何もしない）
                      //-------------------------------------------------------------
                  }
                  else if (!dKVehicleCom.isConnectBle(connectInfo)) {
                      //Already Disconnected error
                      DKLogRegstration.addLogRegistration(id2, id1, id3, "Vehicle Information", "ERROR", "CUSTOM", "2B35", "51");
                      //-------------------------------------------------------------
                      //処理終了（何もしない）
                      //-------------------------------------------------------------
                  }
                  else {
                      // Response
                      dKVehicleCom.sendMsgEncVehicleSDataResult(connectInfo, data[2], (byte) 1, (byte) 1,
                                                       Common.byte2byteArray((byte) 43, (byte) 0), id2, id1, id3); 

                      // extract vehicle info
                      byte[] vehicleInfo = new byte[19];
                      // Only bytes 0 to 18 are kept, so a 24-byte plaintext loses its last 5
                      // bytes. The success reply has already gone out before this copy.
                      System.arraycopy(cnvDataRc.cnvData, 0, vehicleInfo, 0, 19);
                      //-------------------------------------------------------------
                      // save vehicle info
                      //-------------------------------------------------------------
                      KeyManagement.setVehicleInfo(vehicleInfo, id1);
                      // The info is stored and flagged as received before either callback runs, so
                      // the getAllKeyInfos snapshot passed below is taken after the update.
                      KeyManagement.setVehicleInfoRcv(id1, true);

                      // call back vehicleInfoControl
                      DKLib.CtlDKLibInterface ctlDKLibIF = dKLibControl.ctlDkLibInterface;

                      // The control interface is optional and skipped when null; dKLibInterface is
                      // called without a null check.
                      if (ctlDKLibIF != null)
                          ctlDKLibIF.ctl_VehicleInfo(id1, vehicleInfo);

                      // call back mobileAppControl
                      dKLibControl.dKLibInterface.keyInfoChangedAll(KeyManagement.getAllKeyInfos());
                  }
              }
              //復号に失敗した場合
              else{
                  // Decryption produced no data; the reply depends on whether executeData reported
                  // FAILURE, TIMEOUT or another result.
                  DebugLog.out("VehicleInfoCtl", "msgRcvEncVehicleSendData():executeData=null");

                  // Each listed DALib error code maps to its own detail byte after 43. Some codes
                  // share a status byte, so the detail byte is what tells them apart.
                  if (cnvDataRc.result == Common.DA_RESULT_CODE.FAILURE) {
                      // DALib error code
                      switch (cnvDataRc.errorCode) {
                      // Codes 8510 and 8800 share status byte 4 but carry different detail bytes.
                      case 8510:
                          dKVehicleCom.sendMsgEncVehicleSDataResult(connectInfo, data[2], (byte) 16, (byte) 4,
                                                          Common.byte2byteArray((byte) 43, (byte) 86), id2, id1, id3);
                          break;
                      // Codes 8511 and 8596 share status byte 40, the same status as the
                      // short-plaintext reply.
                      case 8511:
                          dKVehicleCom.sendMsgEncVehicleSDataResult(connectInfo, data[2], (byte) 16, (byte) 40,
                                  Common.byte2byteArray((byte) 43, (byte) 87), id2, id1, id3);
                          break;
                      case 8580:
                          dKVehicleCom.sendMsgEncVehicleSDataResult(connectInfo, data[2], (byte) 16, (byte) 1,
                                  Common.byte2byteArray((byte) 43, (byte) 91), id2, id1, id3);
                          break;
                      case 8581:
                          dKVehicleCom.sendMsgEncVehicleSDataResult(connectInfo, data[2], (byte) 16, (byte) 8,
                                  Common.byte2byteArray((byte) 43, (byte) 92), id2, id1, id3);
                          break;
                      case 8596:
                          dKVehicleCom.sendMsgEncVehicleSDataResult(connectInfo, data[2], (byte) 16, (byte) 40,
                                  Common.byte2byteArray((byte) 43, (byte) 99), id2, id1, id3);
                          break;
                      case 8800:
                          dKVehicleCom.sendMsgEncVehicleSDataResult(connectInfo, data[2], (byte) 16, (byte) 4,
                                  Common.byte2byteArray((byte) 43, (byte) 102), id2, id1, id3);
                          break;
                      // Any other FAILURE code gets status byte 9, which none of the listed codes
                      // use.
                      default:
                          //DK_Lib Other Error
                          dKVehicleCom.sendMsgEncVehicleSDataResult(connectInfo, data[2], (byte) 16, (byte) 9,
                                           Common.byte2byteArray((byte) 43, (byte) 106),  id2, id1, id3);
                      }
                  }
                  else if (cnvDataRc.result == Common.DA_RESULT_CODE.TIMEOUT) {
                          //TimeOut Error
                          dKVehicleCom.sendMsgEncVehicleSDataResult(connectInfo, data[2], (byte) 16, (byte) 8,
                                               Common.byte2byteArray((byte) 43, (byte) 6), id2, id1, id3);
                  }
                  else {
                      //DKLib_Other Error
                      dKVehicleCom.sendMsgEncVehicleSDataResult(connectInfo, data[2], (byte) 16, (byte) 8,
                                                         Common.byte2byteArray((byte) 43, (byte) 105), id2, id1, id3);
                      //-------------------------------------------------------------
                      //処理終了（何もしない）
                      //-------------------------------------------------------------
                  }
              }
          }

        }


    }

    /**
     * Handles the encrypted check message that opens the exchange. It never reads sequence, so it
     * may arrive in either state. It sets VI_EM_WAIT only when the decrypted response is actually
     * sent back; on every other path sequence keeps its previous value. Every reply carries 42 as
     * the first detail byte.
     */
    void msgRcvEncVehicleSendDataCheck(byte[] data) {
        DebugLog.out("VehicleInfoCtl", "msgRcvEncVehicleSendDataCheck():start connectInfo=" + connectInfo);

        byte[]                data2;

        boolean              keyInstalled = false;
        KeyManagement.MyKeyInfoInside key = KeyManagement.getInsideKeysforConnInfo(connectInfo);
        // With no key, the reply is sent at once with a null payload and literal empty ids.
        if (key == null) {
            DebugLog.out("VehicleInfoCtl", "msgRcvEncVehicleSendDataCheck():Unregistered FOB");
            //FOB not Registered
            dKVehicleCom.sendMsgEncVehicleSDataCheckResult(connectInfo, data[2], (byte) 16, (byte) 13,
                                            Common.byte2byteArray((byte) 42, (byte) 4), null, "", "", "");
            //-------------------------------------------------------------
            //処理終了（鍵未登録の為、何もしない）
            //-------------------------------------------------------------
        }
        else {
            String id1 = key.keyInfoId;
            String id2 = key.keyInfo.getVehicleId();
            String id3 = Common.keyKind2DiagKeyType(key.keyKind);
            keyInstalled = (key.keyStatus == DKLib.KeyStatus.INSTALLED);

            // The ids are known here, so even this rejection reports them, along with a null
            // payload.
            if (!keyInstalled) {
              // Key Not Installed Error
              DebugLog.out("VehicleInfoCtl", "Key Not Installed Error myKeyInfoInsides=" + key.toString());
              dKVehicleCom.sendMsgEncVehicleSDataCheckResult(connectInfo, data[2], (byte) 16, (byte) 13,
                                              Common.byte2byteArray((byte) 42, (byte) 5), null, id2, id1, id3);
            }
            else {
                // The mode checks run in the same order as in the send-data handler: developer
                // mode first, then debug mode.
                if (dKLibControl.checkErrorDeveloperModeOn()) {
                    dKVehicleCom.sendMsgEncVehicleSDataCheckResult(connectInfo, data[2], (byte) 16, (byte) 1,
                                                        Common.byte2byteArray((byte) 42, (byte) 54), null, id2, id1, id3);
                  //-------------------------------------------------------------
                  //処理終了（何もしない）
                  //-------------------------------------------------------------
                }
                else if (dKLibControl.checkErrorDebugModeOn()) {
                    dKVehicleCom.sendMsgEncVehicleSDataCheckResult(connectInfo, data[2], (byte) 16, (byte) 1,
                                                        Common.byte2byteArray((byte) 42, (byte) -65), null, id2, id1, id3);
                  //-------------------------------------------------------------
                  //処理終了（何もしない）
                  //-------------------------------------------------------------
                }
                else {
                  //Extract data
                  data2 = new byte[data.length - 8];
                  // The same frame layout applies as for send-data: ciphertext from offset 7, with
                  // the last byte of the frame left out.
                  if (data2.length > 0) {
                    System.arraycopy(data, 7, data2, 0, data2.length);
                    DebugLog.out("VehicleInfoCtl", "msgRcvEncVehicleSendDataCheck():decReq = " + Common.hexDump(data2));
                  }

                                   
                  //暗号データを復号化
                  Common.Result_CnvData cnvDataRc = daLibControl.executeData(data2, 2000, id1);

                  // The response is capped at 247 bytes: a 300-byte plaintext is cut to its first
                  // 247 bytes, while a 100-byte one is sent whole. There is no minimum length, so
                  // an empty plaintext gives an empty response.
                  if (cnvDataRc.cnvData != null) {
                      int decRspMax;
                      if (cnvDataRc.cnvData.length > 247) {
                          DebugLog.out("VehicleInfoCtl", "msgRcvEncVehicleSendDataCheck():decRsp size over cnvDataRc.cnvData.size=" + cnvDataRc.cnvData.length);
                          decRspMax = 247;
                      }
                      else {
                          decRspMax = cnvDataRc.cnvData.length;
                      }
                      byte[] decRsp = new byte[decRspMax];
                      System.arraycopy(cnvDataRc.cnvData, 0, decRsp, 0, decRspMax);

                      // If the link is gone, the result is only logged, no reply is sent and
                      // sequence is not armed. Only the connected branch sets VI_EM_WAIT, after
                      // its success reply.
                      if (!dKVehicleCom.isConnectBle(connectInfo)) {
                        //Already Disconnected error
                        DKLogRegstration.addLogRegistration(id2, id1, id3, "Vehicle Information", "ERROR", "CUSTOM", "2A35", "51");
                        //-------------------------------------------------------------
                        //処理終了（何もしない）
                        //-------------------------------------------------------------
                      }
                      else {
                          //Response
                          dKVehicleCom.sendMsgEncVehicleSDataCheckResult(connectInfo, data[2], (byte) 17, (byte) 1,
                                                          Common.byte2byteArray((byte) 42, (byte) 0), decRsp, id2, id1, id3);
                          // wait for the encrypted vehicle data
                          sequence = SEQUENCE.VI_EM_WAIT;
                      }
                  }
                  //復号に失敗した場合
                  else{
                      // The failure mapping mirrors the send-data handler's, but with detail byte
                      // 42 and a null payload.
                      DebugLog.out("VehicleInfoCtl", "msgRcvEncVehicleSendDataCheck():executeData=null");
                      // A TIMEOUT result and any other non-FAILURE result both get status byte 8,
                      // with different detail bytes.
                      if (cnvDataRc.result == Common.DA_RESULT_CODE.FAILURE ) {
                          // DALib error code
                          switch (cnvDataRc.errorCode) {
                          case 8510:
                              dKVehicleCom.sendMsgEncVehicleSDataCheckResult(connectInfo, data[2], (byte) 16, (byte) 4,
                                                              Common.byte2byteArray((byte) 42, (byte) 86), null, id2, id1, id3);
                              break;
                          case 8511:
                              dKVehicleCom.sendMsgEncVehicleSDataCheckResult(connectInfo, data[2], (byte) 16, (byte) 40,
                                      Common.byte2byteArray((byte) 42, (byte) 87), null, id2, id1, id3);
                              break;
                          case 8580:
                              dKVehicleCom.sendMsgEncVehicleSDataCheckResult(connectInfo, data[2], (byte) 16, (byte) 1,
                                      Common.byte2byteArray((byte) 42, (byte) 91), null, id2, id1, id3);
                              break;
                          case 8581:
                              dKVehicleCom.sendMsgEncVehicleSDataCheckResult(connectInfo, data[2], (byte) 16, (byte) 8,
                                      Common.byte2byteArray((byte) 42, (byte) 92), null, id2, id1, id3);
                              break;
                          case 8596:
                              dKVehicleCom.sendMsgEncVehicleSDataCheckResult(connectInfo, data[2], (byte) 16, (byte) 40,
                                      Common.byte2byteArray((byte) 42, (byte) 99), null, id2, id1, id3);
                              break;
                          case 8800:
                              dKVehicleCom.sendMsgEncVehicleSDataCheckResult(connectInfo, data[2], (byte) 16, (byte) 4,
                                      Common.byte2byteArray((byte) 42, (byte) 102), null, id2, id1, id3);
                              break;
                          default:
                              //DKLib_Other Error
                              dKVehicleCom.sendMsgEncVehicleSDataCheckResult(connectInfo, data[2], (byte) 16, (byte) 9,
                                                              Common.byte2byteArray((byte) 42, (byte) 106),  null, id2, id1, id3);
                          }
                      }
                      else if (cnvDataRc.result == Common.DA_RESULT_CODE.TIMEOUT){
                              //TimeOut Error
                              dKVehicleCom.sendMsgEncVehicleSDataCheckResult(connectInfo, data[2], (byte) 16, (byte) 8,
                                      Common.byte2byteArray((byte) 42, (byte) 6),  null, id2, id1, id3);
                      }
                      else {
                          //DKLib_Other Error
                          dKVehicleCom.sendMsgEncVehicleSDataCheckResult(connectInfo, data[2], (byte) 16, (byte) 8,
                                                          Common.byte2byteArray((byte) 42, (byte) 105),  null, id2, id1, id3);
                          //-------------------------------------------------------------
                          //処理終了（何もしない）
                          //-------------------------------------------------------------
                      }
                  }
                }
            }
        }
    }

    /**
     * Handles unencrypted vehicle info: no sequence check, no mode checks and no decryption. The
     * frame must hold at least 26 bytes (7 plus 19), or arraycopy throws
     * IndexOutOfBoundsException. Replies carry 45 as the first detail byte.
     */
    void msgRcvVehicleInfoSend(byte[] data) {
        DebugLog.out("VehicleInfoCtl", "msgRcvVehicleInfoSend():start connectInfo=" + connectInfo);
        boolean keyInstalled = false;

        KeyManagement.MyKeyInfoInside key = KeyManagement.getInsideKeysforConnInfo(connectInfo);

        // With no key, the reply is sent with empty ids and nothing is stored.
        if (key != null) {
            String id1 = key.keyInfoId;
            String id2 = key.keyInfo.getVehicleId();
            String id3 = Common.keyKind2DiagKeyType(key.keyKind);
            keyInstalled = (key.keyStatus == DKLib.KeyStatus.INSTALLED);

            if (keyInstalled) {
                byte[] vehicleInfo = new byte[19];
                // The copy happens before the link check, so it is done even when the link has
                // dropped and the bytes are thrown away.
                System.arraycopy(data, 7, vehicleInfo, 0, 19);

                // If the link is gone, the result is logged, no reply is sent and the received
                // info is not saved.
                if(!dKVehicleCom.isConnectBle(connectInfo)) {
                    DKLogRegstration.addLogRegistration(id2, id1, id3, "Vehicle Information", "ERROR", "CUSTOM", "2D35", "51");
                    //-------------------------------------------------------------
                    //処理終了（何もしない）
                    //-------------------------------------------------------------
                }
                else {
                    //Response
                    dKVehicleCom.sendMsgVehicleInfoSendResult(connectInfo, data[2], (byte) 1, (byte) 1,
                                Common.byte2byteArray((byte) 45, (byte) 0), id2, id1, id3);
                    //-------------------------------------------------------------
                    // Data Save
                    //-------------------------------------------------------------
                    KeyManagement.setVehicleInfo(vehicleInfo, id1);
                    // The save, flag and callback order is the same as in the encrypted path, so
                    // the key list passed to keyInfoChangedAll already holds the new info.
                    KeyManagement.setVehicleInfoRcv(id1, true);
    
                    // call back vehicleInfoControl
                    DKLib.CtlDKLibInterface ctlDKLibIF = dKLibControl.ctlDkLibInterface;
    
                    // key.keyInfoId is the same value as id1 above.
                    if (ctlDKLibIF != null)
                        ctlDKLibIF.ctl_VehicleInfo(key.keyInfoId, vehicleInfo);
    
                    // call back mobileAppControl
                    dKLibControl.dKLibInterface.keyInfoChangedAll(KeyManagement.getAllKeyInfos());
                }
            }
            else {
                // Key Not Installed Error
                dKVehicleCom.sendMsgVehicleInfoSendResult(connectInfo, data[2], (byte) 16, (byte) 13,
                                Common.byte2byteArray((byte) 45, (byte) 5), id2, id1, id3);
                //-------------------------------------------------------------
                // vehicleInfo not SAVE
                //-------------------------------------------------------------
            }
        }
        else {
            //FOB not registered error
            dKVehicleCom.sendMsgVehicleInfoSendResult(connectInfo, data[2], (byte) 16, (byte) 13,
                            Common.byte2byteArray((byte) 45, (byte) 4), "", "", "");
            //-------------------------------------------------------------
            // vehicleInfo not SAVE
            //-------------------------------------------------------------
        }
    }

}
