/*
 * Decides, once license receipts are known, whether the flow goes next to the key-name selection
 * screen or to the download screen. execute takes each stored message that carries a relation ID
 * and authenticates that internal member ID through requestAuthTelema. For each matching
 * digital-key receipt it stages a TemporarySelectKeyName row in the repository. It then checks
 * those rows against the relation information returned for the authenticated passport, deleting
 * rows whose keys are already downloaded or already listed there. Last, it reads every staged row
 * back and builds the result from how many rows share a member ID and from their selectable and
 * download flags; most failures end the call early with a LicenseExecuteResult that carries a
 * dialog.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense

import app.dialog.MessageDialog
import app.entities.TemporarySelectKeyName
import java.util.Date
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.PushData
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.PushNotificationCategory
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.remote.opposite.response.FUNC094_ResponseAuthTelema
import jp.co.melneren.digitalkey.repository.util.TelemaAuthManager
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logger.Logger

/**
 * 共通処理_キー名称選択画面表示判断
 */
class KeyNameSelectJudgment(private val dataRepository: DataRepository) {
    /**
     * 共通処理_鍵名称選択画面表示判断
     * .execute(args:List<LicenseReceipt>)で利用可能。
     */
suspend fun execute(args: List<LicenseReceipt>): LicenseExecuteResult<KeyNameSelectJudgmentResult> {
        Logger.debug("共通処理キー名称選択画面表示判断")
        Logger.debug("ユーザー認証のライセンス取得結果: $args")
        // Only messages with a non-empty relationid take part. That value is used below as the
        // internal member ID, so the !! at the start of the loop cannot fail.
        val targets = dataRepository.getAllMessages().filter {
            !it.relationid.isNullOrEmpty()
        }
        // The stored SP passport is used only while its expiry is later than now. A missing expiry
        // falls back to Date(0), which is always in the past, so in that case an empty string is
        // sent as the passport.
        val user = dataRepository.getDKUserInfo()
        // 認証用ttpassport取得
        val ttpassport = if (user.SPPassPort != null && (user.expiresSPPassPort
                ?: Date(0)) > Date(
                System.currentTimeMillis()
            )
        ) user.SPPassPort!! else ""

        // With no relation-bearing messages there is nothing to authenticate, so the call fails
        // with DK_E10000 before any repository write happens.
        if (targets.isEmpty())
            return LicenseExecuteResult(
                false, null,
                MessageDialog.DialogData("error", MessageId.DK_E10000, MessagePriority.B, arrayOf())
            )


        // Targets are handled in order, and several branches return from execute, so a failure on
        // one member leaves the remaining members unchecked.
        for (it in targets) {
            val internalMembreId: String = it.relationid!!
            Logger.debug("対象となる内部会員ID: $internalMembreId")
            // A null service name becomes an empty string; this value feeds buildAuthArgs,
            // getCarImageUrl and the choice of where the plate parts come from.
            var serviceName = ""
            it.serviceName?.let { serviceName = it }
            val requestParam =
                TelemaAuthManager.buildAuthArgs(
                    serviceName,
                    internalMembreId,
                    ttpassport,
                    user.deviceId
                )
            // The result is a pair of auth response and error type. Failure is only the case of no
            // response plus an error. A pair with both null falls to the else branch, where the
            // missing vehicle data makes this member be skipped.
            val response = requestAuthTelema(
                requestParam.spPassport,
                requestParam.deviceId,
                requestParam.hashedInternalMemberId,
                requestParam.hashedCardId,
                requestParam.hashedLimitedCardId,
                requestParam.hashedSubaruId,
                requestParam.serviceId
            )
            if (response.first == null && response.second != null) {
                // 認証結果エラーの場合
                // 　該当する内部会員IDの項目を削除する
                val licenseCoordinator: LicenseCoordinator? = LicenseCoordinator(dataRepository)
                // The license state is queried again, and the member ID is passed to saveFreeItem
                // only when no current receipt still has this relationid. A null receipt list
                // counts the same as no match.
                val licenceReceiptList: List<LicenseReceipt>? =
                    licenseCoordinator?.checkLicenseState()?.body?.licenseReceiptList
                Logger.debug("licenceReceiptList: $licenceReceiptList")
                Logger.debug("内部会員ID: $internalMembreId")
                val receiptList = licenceReceiptList?.filter {
                    it.relationid == internalMembreId
                }
                if (receiptList == null || receiptList.isEmpty()) {
                    //ライセンスに該当する内部会員IDが存在しないため、レコード削除
                    Logger.debug("該当する内部会員IDがないため削除")
                    dataRepository.saveFreeItem(internalMembreId)
                }
                // The error type is turned into the dialog through create(), and any targets after
                // this one are not processed.
                return LicenseExecuteResult(
                    false, null,
                    response.second?.let { it.create() }
                )
            } else {
                val vehicleInfo = response.first?.spuiParameter?.vehicleInfo
                val vehicleNameInfo = response.first?.spuiParameter?.vehicleNameInfo
                val vin = response.first?.spuiParameter?.vehicleInfo?.vin

                // Vehicle info, name info and VIN must all be present to stage rows. Without them
                // this member stages nothing, the relation-information check is skipped too, and
                // the loop moves to the next target.
                if (vehicleInfo == null || vehicleNameInfo == null || vin == null) {
                    // 車両情報などが取れていないので、スキップする
                    Logger.debug("車両情報などが取れていないため、スキップ")
                } else {
                    // 認証結果が取得できた場合、temporaryを保存する
                    var keyName: String
                    // A receipt contributes only when its typeId is "digitalk", its authorityType
                    // is "2", its relationid equals this member and its recipientSubKey is set;
                    // the sub key becomes the key name. Example: two such receipts for member A
                    // with sub keys K1 and K2 stage two rows for A, one per key name.
                    args.forEach { loop2 ->
                        val addInfo = loop2.recipientSubKey
                        if (loop2.typeId != "digitalk" || loop2.authorityType != "2") {
                            // 受領情報がdigitalkではないまたは、権限が2ではないのでスキップ
                            Logger.debug("受領情報がdigitalkでないまたは、権限が2ではないためスキップ")
                        } else if (loop2.relationid == internalMembreId && addInfo != null) {
                            keyName = addInfo
                            Logger.debug("内部会員ID: $internalMembreId")
                            Logger.debug("キー名称: $keyName")
                            Logger.debug("保存されているキー名称: ${dataRepository.temporarySelectKeyNames}")
                            // A null staged list means the staging store could not be read, and
                            // the call ends with DK_E10000 before any lookup or registration for
                            // this receipt.
                            if (dataRepository.temporarySelectKeyNames == null) {
                                Logger.debug("temporarySelectKeyName取得失敗")
                                return LicenseExecuteResult(
                                    false, null,
                                    MessageDialog.DialogData(
                                        "error",
                                        MessageId.DK_E10000,
                                        MessagePriority.B, arrayOf()
                                    )
                                )
                            }
                            val temporarySelectKeyNameList =
                                dataRepository.findTemporaryKeyNamesByMemberAndKeyName(
                                    internalMembreId,
                                    keyName
                                )
                            // A row is registered only when none exists yet for this member and
                            // key name, so an existing pair is left as it is. New rows start as
                            // selectable and not download-selected.
                            if (temporarySelectKeyNameList == null || temporarySelectKeyNameList.isEmpty()) {
                                // 保存されているものがないので保存する
                                Logger.debug("保存されているものがないので保存する")
                                val carImageUrl: String?
                                val salesModelType = response.first?.spuiParameter?.vehicleInfo?.salesModelType
                                val dispatchModelType =
                                    response.first?.spuiParameter?.vehicleInfo?.dispatchModelType
                                val bodyColorCode =
                                    response.first?.spuiParameter?.vehicleInfo?.bodyColorCode
                                // The image URL is looked up from the service name and the model
                                // and color codes; a null result is stored as it is.
                                carImageUrl = dataRepository.getCarImageUrl(
                                    serviceName,
                                    salesModelType,
                                    dispatchModelType,
                                    bodyColorCode
                                )
                                val groupNumber: String?
                                val kana: String?
                                val licenseText: String?
                                val serialNumber: String?

                                // サービスに応じて登録番号の取得元を切り替える
                                Logger.debug("「LEXUS_OWNERS_CARD」か判定")
                                Logger.debug("SERVICE : $serviceName")
                                // The plate parts are read from cardInfo when the service name
                                // equals this value, and from vehicleInfo otherwise.
                                if (serviceName == "LEXUS_OWNERS_CARD") {
                                    groupNumber =
                                        response.first?.spuiParameter?.cardInfo?.regnocartypcls
                                    kana = response.first?.spuiParameter?.cardInfo?.regnogyotaicd
                                    licenseText =
                                        response.first?.spuiParameter?.cardInfo?.regnotbbname
                                    serialNumber =
                                        response.first?.spuiParameter?.cardInfo?.regnobrdno
                                } else {
                                    groupNumber = response.first?.spuiParameter?.vehicleInfo?.groupNumber
                                    kana = response.first?.spuiParameter?.vehicleInfo?.kana
                                    licenseText =
                                        response.first?.spuiParameter?.vehicleInfo?.licenseText
                                    serialNumber =
                                        response.first?.spuiParameter?.vehicleInfo?.serialNumber
                                }
                                // Missing parts become empty strings, so formatLicenseInfo always
                                // gets four non-null values.
                                val licenseTextNotNull = licenseText ?: ""
                                val groupNumberNotNull = groupNumber ?: ""
                                val serialNumberNotNull = serialNumber ?: ""
                                val kanaNotNull = kana ?: ""
                                val vehicleNumber = buildSerialKey(
                                    groupNumberNotNull,
                                    kanaNotNull,
                                    licenseTextNotNull,
                                    serialNumberNotNull
                                )
                                // ownerName comes from the message record of the outer loop (it),
                                // not from the receipt; vehicleName comes from the name info
                                // checked above.
                                dataRepository.registerTemporarySelectKeyName(
                                    TemporarySelectKeyName(
                                        internalMemberId = internalMembreId,
                                        vin = vin,
                                        ownerName = it.ownerName!!,
                                        vehicleName = vehicleNameInfo?.vehicleName!!,
                                        keyName = keyName,
                                        downloadSelectedFlag = false,
                                        keyNameSelectableFlag = true,
                                        vehicleImageUrl = carImageUrl,
                                        vehicleNumber = vehicleNumber
                                    )
                                )
                            }
                        }
                    }
                    Logger.debug("保存後のtemporarySelectKeyName: ${dataRepository.temporarySelectKeyNames}")
                    var relationId: String
                    Logger.debug("現在確認中のvin")
                    // The passport in the auth response is the key for this member's
                    // relation-information request.
                    relationId =
                        response.first?.spuiParameter?.auth?.passport!!
                    val resRelationInfo =
                        dataRepository.getDigitalKeyRelationInformation(relationId)
                    // There are three outcomes. Success reconciles the staged rows, error
                    // DKE_TS076 goes on with the staged rows left untouched, and any other result
                    // ends the call with the response's dialog.
                    when {
                        resRelationInfo.isSuccess -> {
                            val reqVin = vin
                            val storageKeyInfo = dataRepository.getStorageKeyInfoByVin(reqVin)
                            // Stored key info for this VIN means its key is already downloaded, so
                            // every staged row for the VIN is deleted. If the VIN lookup returns
                            // null, the call first ends with DK_E10000.
                            if (storageKeyInfo != null && storageKeyInfo.isNotEmpty()) {
                                //Dlされている鍵である
                                val temporarySelect =
                                    dataRepository.findTemporaryKeyNamesByVin(vin)
                                if (temporarySelect == null) {
                                    return LicenseExecuteResult(
                                        false, null,
                                        MessageDialog.DialogData(
                                            "error",
                                            MessageId.DK_E10000,
                                            MessagePriority.B, arrayOf()
                                        )
                                    )
                                }
                                dataRepository.deleteTemporarySelectKeyNameByVin(reqVin)
                            }
                            val responseRelationInfo =
                                resRelationInfo.body
                            if(responseRelationInfo != null){
                                val body = responseRelationInfo.requestResult
                                if (body != null) {
                                    // For each digital key listed in the relation information, a
                                    // staged row with the same VIN and key name that is still
                                    // selectable causes deleteSelectedKeyName for the current
                                    // member and that key name. Matching rows not flagged
                                    // selectable stay.
                                    for (it in body.digitalKey) {
                                        Logger.debug("保存されているキー名称: ${dataRepository.temporarySelectKeyNames}")
                                        if (dataRepository.temporarySelectKeyNames == null) {
                                            Logger.debug("temporarySelectKeyName取得失敗")
                                            return LicenseExecuteResult(
                                                false, null,
                                                MessageDialog.DialogData(
                                                    "error",
                                                    MessageId.DK_E10000,
                                                    MessagePriority.B, arrayOf()
                                                )
                                            )
                                        }
                                        val tmpTempKeyNameList = dataRepository.findTemporaryKeyNamesByVinAndKeyName(it.vin, it.keyName)
                                        Logger.debug("temporarySelect: $tmpTempKeyNameList")
                                        if (tmpTempKeyNameList != null && tmpTempKeyNameList.isNotEmpty()) {
                                            val selectTmpTempKeyNameList = tmpTempKeyNameList.filter { selected ->
                                              selected.keyNameSelectableFlag
                                            }
                                            if (selectTmpTempKeyNameList.isNotEmpty()) {
                                                Logger.debug("temporarySelectKeyNameとrelationInformationの内容が一致したため、保存内容削除")
                                                dataRepository.deleteSelectedKeyName(internalMembreId,it.keyName)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        resRelationInfo.dialogData?.errorCode
                                == DKErrorTable.DKTSErrorTable.DKE_TS076.errorCode -> {
                            // DKE_TS076の場合は内容削除を行わずに続行
                        }
                        else -> {
                            return LicenseExecuteResult(
                                false,
                                null,
                                resRelationInfo.dialogData
                            )
                        }
                    }
                }
            }
        }

        // The decision below uses every staged row the repository returns, not only the rows added
        // during this call.
        var temporarySelectKeyNameList = dataRepository.temporarySelectKeyNames
        Logger.debug("保存されているTemporarySelectKeyName内容: $temporarySelectKeyNameList")
        if (temporarySelectKeyNameList == null) {
            Logger.debug("temporarySelectKeyNameが取得できない")
            return LicenseExecuteResult(
                false, null,
                MessageDialog.DialogData("error", MessageId.DK_E10000, MessagePriority.B, arrayOf())
            )
        }

        // No staged rows means no key can be chosen. Waiting pushes of category I40 are found by
        // parsing each stored payload into PushData and are deleted by their message date. The
        // call then ends with the selectKeyCountZero dialog.
        if (temporarySelectKeyNameList.isEmpty()) {
            Logger.debug("temporarySelectKeyNameの数が0なので、プッシュI40の削除")
            for (waitPushData in dataRepository.getWaitPushData()) {
                val pushData = PushData(
                    waitPushData.waitMessageDate,
                    waitPushData.waitPushPayload
                )

                if (pushData.category == PushNotificationCategory.I40.value) {
                    dataRepository.deleteWaitPushData(waitPushData.waitMessageDate)
                }
            }
            return LicenseExecuteResult(
                false, null,
                MessageDialog.DialogData("selectKeyCountZero", MessageId.DK_E00401, MessagePriority.B, arrayOf())
            )
        }
        // A member ID with two or more staged rows, at least one of them selectable, sends the
        // flow to key-name selection. Example: rows (A, K1, selectable) and (A, K2, selectable)
        // return goKeyNameSelect = true. A single row for A, or two rows for A with neither
        // selectable, falls through.
        temporarySelectKeyNameList.forEach { select ->
            val cnt = temporarySelectKeyNameList.filter { filter ->
                (filter.internalMemberId == select.internalMemberId)
            }
            if (cnt.size >= 2) {
                Logger.debug("temporarySelectKeyNameにて内部会員IDの重複あり")
                cnt.forEach {
                    if (it.keyNameSelectableFlag) {
                        Logger.debug("鍵名称選択画面に遷移できる")
                        return LicenseExecuteResult(
                            true,
                            KeyNameSelectJudgmentResult(true),
                            null
                        )
                    }
                }
            }
        }
        // If a member ID group has no record with internalMemberId set, every record in that group
        // is registered again with internalMemberId = true. Each member ID group is handled once.
        temporarySelectKeyNameList.distinctBy { it.internalMemberId }.forEach { select ->
            val cnt = temporarySelectKeyNameList.filter { filter ->
                (filter.internalMemberId == select.internalMemberId)
            }
            val dl = cnt.filter { filter ->
                (filter.downloadSelectedFlag)
            }
            Logger.debug("内部会員IDの重複がないか、選択可能フラグがtrueのものがない場合でかつ、その内部会員IDの中にdl可能フラグがtrueのものがないとき")
            // For each distinct member ID whose rows have no download-selected entry, every row of
            // that member is registered again with downloadSelectedFlag true and all other fields
            // copied. Members that already have a download-selected row are left alone. Example: a
            // lone row for A with the flag false is registered again with it true.
            if (dl.isEmpty()) {
                cnt.forEach {
                    dataRepository.registerTemporarySelectKeyName(
                        TemporarySelectKeyName(
                            internalMemberId = it.internalMemberId,
                            vin = it.vin,
                            ownerName = it.ownerName,
                            vehicleName = it.vehicleName,
                            keyName = it.keyName,
                            downloadSelectedFlag = true,
                            keyNameSelectableFlag = it.keyNameSelectableFlag,
                            vehicleImageUrl = it.vehicleImageUrl,
                            vehicleNumber = it.vehicleNumber,
                        )
                    )
                }
            }
        }
        // Getting here means no member needed key-name selection, so the result points to the
        // download screen with goKeyNameSelect false.
        Logger.debug("DL画面に遷移できる")
            return LicenseExecuteResult(
                true,
                KeyNameSelectJudgmentResult(false),
                null
            )
    }

    /**
     * 登録番号の各項目から車両番号の文字列を生成
     */
    private fun buildSerialKey(
        groupNumber: String,
        kana: String,
        licenseText: String,
        serialNumber: String
    ): String = dataRepository.formatLicenseInfo(groupNumber, kana, licenseText, serialNumber)

    /**
     * webApi Func094_AuthTelemaを利用
     */
    private suspend fun requestAuthTelema(
        spPassport: String,
        deviceId: String,
        hashedInternalMemberId: String?,
        hashedCardId: String?,
        hashedLimitedCardId: String?,
        hashedSubaruId: String?,
        serviceId: String?
    ): Pair<FUNC094_ResponseAuthTelema?, DKErrorTable.DKErrorType?> {
        // The repository call runs on the IO dispatcher. The fixed authority type matches the "2"
        // that execute requires of receipts.
        return withContext(Dispatchers.IO) {
            dataRepository.requestAuthTelema(
                spPassport,
                deviceId,
                hashedInternalMemberId,
                hashedCardId,
                hashedLimitedCardId,
                hashedSubaruId,
                serviceId,
                "2"    // 権限種別は常に"2"固定
            )
        }
    }

    /**
     * goKeyNameSelect is true when execute directs to key-name selection and false for the
     * download screen. The type is nullable, though execute only ever sets true or false.
     */
    data class KeyNameSelectJudgmentResult(
        val goKeyNameSelect: Boolean?
    )
}
