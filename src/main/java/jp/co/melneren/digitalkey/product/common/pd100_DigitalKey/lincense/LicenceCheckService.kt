/*
 * Checks digital-key licences for the current user through one public entry point, checkLicence.
 * When both inputs are null, it asks the repository for the authenticated user's cars. It then
 * deletes stored selected key names that no car and licence pair still matches, and collects
 * receipts for licences registered later than the locally stored check records. Otherwise it
 * requests recipient grantee info with the given code and token, and stores a temporary check
 * record stamped with the current time. Each path returns a LicenceAuthExecutorResult whose flag,
 * body and dialog data report the outcome, and all storage and network work goes through the one
 * DataRepository.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense

import app.dialog.MessageDialog
import app.entities.TemporaryLicenseCheckInfo
import logger.Logger
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.ResponseRecipientGranteeInfo
import jp.co.melneren.digitalkey.repository.util.ApiResult
import jp.co.melneren.digitalkey.util.MessageId
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LicenceCheckService(
    private val dataRepository: DataRepository
) {
    /**
     * The pair from requestAuthUser picks the branch. With data and no error, it compares
     * licences. With neither, it returns a generic DK_E10000 dialog. With any error value, even
     * alongside data, it returns a dialog built from that value.
     */
    private fun checkAuthUserLicenses(): LicenceAuthExecutorResult<LicenseAuthCheckInfo?> {
        val pair  = dataRepository.requestAuthUser()
        if(pair.first != null && pair.second == null){
            val licenseCheckInfoList = dataRepository.getAllMessages()
            Logger.debug("authUserCheck licenseCheckInfoList: $licenseCheckInfoList")
            val localDate = Locale.getDefault()
            // Both stored and server timestamps must fit this pattern, with milliseconds and a
            // numeric zone offset; otherwise formatter.parse throws a ParseException that
            // propagates to the caller.
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", localDate)
            val licenseReceiptList:MutableList<LicenseReceipt> = mutableListOf()
            // With no stored records there is nothing to compare against, so it returns false with
            // count 0, an empty list and no dialog, and skips the pruning below.
            if (licenseCheckInfoList.isEmpty()) {
                Logger.debug("licenseCheckInfoList: false")
                val list = LicenseAuthCheckInfo(0, licenseReceiptList, null)
                return LicenceAuthExecutorResult(false,list,null)
            }
            val temporarySelectKeyName = dataRepository.getTemporarySelectKeyNames()
            Logger.debug("保存されているキー名称: $temporarySelectKeyName")
            if (temporarySelectKeyName != null) {
                for (selectKeyName in temporarySelectKeyName) {
                    // A stored selection survives if any car whose hashedRelationId equals its vin
                    // has a licence entry whose recipientSubKey equals its ownerName; the loops do
                    // not break, so every entry is still scanned.
                    var findItem = false
                    for (carInfo in pair.first!!.carInfoList) {
                        if(carInfo.licenseInfo != null) {
                            for (linkInfo in carInfo.licenseInfo!!) {
                                Logger.debug("探すもの:内部会員ID: " + carInfo.hashedRelationId + " 鍵名: " + linkInfo.recipientSubKey)
                                Logger.debug("探される側: $selectKeyName")
                                if (selectKeyName.vin == carInfo.hashedRelationId && selectKeyName.ownerName == linkInfo.recipientSubKey) {
                                    Logger.debug("選択されたものがあった")
                                    findItem = true
                                }
                            }
                        }
                    }
                    // No remaining licence matches this selection, so only this one vin and owner
                    // pair is removed; other selections are kept.
                    if (!findItem) {
                        Logger.debug("特定の物だけ剥奪されているため削除")
                        dataRepository.deleteSelectedKeyName(
                            selectKeyName.vin,
                            selectKeyName.ownerName
                        )
                    }
                }
            } else {
                // A null key-name list aborts with a generic error before any receipts are built,
                // even though the server call succeeded.
                Logger.debug("temporarySelectKeyName取得失敗")
                val dialogData = MessageDialog.DialogData(
                    dialogId = "error",
                    messageId = MessageId.DK_E10000,
                    priority = MessagePriority.B, arg = arrayOf()
                )
                return LicenceAuthExecutorResult(false,null,dialogData)
            }
            // Each stored record is matched to cars by freeItem equal to hashedRelationId, and
            // each of their licence entries with a registration time is compared. One record can
            // yield several receipts, and two records with the same freeItem can add the same
            // licence twice.
            for (licenseCheckInfo in licenseCheckInfoList) {
                for (carInfo in pair.first!!.carInfoList) {
                    if(carInfo.licenseInfo != null){
                        for (linkInfo in carInfo.licenseInfo!!) {
                            if (linkInfo.licenseRegistAt != null) {
                                if (carInfo.hashedRelationId == licenseCheckInfo.freeItem) {
                                    val linkInfoRegistAt = formatter.parse(linkInfo.licenseRegistAt!!)
                                    val licenseRegistDate =
                                        formatter.parse(licenseCheckInfo.licenseRegistDate)
                                    Logger.debug("linkInfoRegistAt: $linkInfoRegistAt licenseRegistDate: $licenseRegistDate")
                                    // Only strictly later server times count. For example, a
                                    // record stored at 10:00 and a licence registered at 10:05 add
                                    // a receipt, while equal times add none.
                                    if (linkInfoRegistAt.compareTo(licenseRegistDate) > 0) {
                                        licenseReceiptList.add(
                                            LicenseReceipt(
                                                licenseCheckInfo.freeItem
                                                ,linkInfo.licenseRegistAt
                                                ,linkInfo.ownerName
                                                ,carInfo.hashedRelationId
                                                ,carInfo.groupName
                                                ,linkInfo.recipientSubKey
                                                ,carInfo.authorityType
                                                ,linkInfo.typeId
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The count always equals the list size, and the result is a success even when no
            // receipt was found.
            val licenseReceiptCount = licenseReceiptList.size
            val list = LicenseAuthCheckInfo(licenseReceiptCount, licenseReceiptList, null)
            return LicenceAuthExecutorResult(true,list,null)

        }else if(pair.second == null){
            val dialogData = MessageDialog.DialogData(
                dialogId = "error",
                messageId = MessageId.DK_E10000,
                priority = MessagePriority.B, arg = arrayOf()
            )
            return LicenceAuthExecutorResult(false,null,dialogData)
        }else{
            val dialogData = MessageDialog.DialogData(
                "error",
                pair.second!!
            )
            return LicenceAuthExecutorResult(false,null,dialogData)
        }
    }

    /**
     * A success only stores a marker and returns count 0 with a null list. Receipts appear on a
     * later check.
     */
    private fun registerTemporaryLicense(authCode: String, tokenType: String): LicenceAuthExecutorResult<LicenseAuthCheckInfo?>{
        // The stored access token gates the request; the auth code alone is not enough.
        val dkUserInfo = dataRepository.getDKUserInfo()
        val dpCode = dkUserInfo.accessToken
        if(dpCode != null) {
            // The grant flag "2" and APP_ID as the notification group are fixed here; only the
            // code and token come from the caller.
            val recipientGranteeInfo = requestGranteeInfo(
                dpCode,
                "2",
                authCode,
                tokenType,
                APP_ID
            )
            Logger.debug("granteeInfo recipientGranteeInfo: $recipientGranteeInfo")
            // Success needs both a successful call and a non-null freeItem; a successful response
            // without freeItem is treated as a failure.
            if (recipientGranteeInfo.isSuccess && recipientGranteeInfo.body?.data?.freeItem != null) {
                val locale = Locale.getDefault()
                val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",locale)
                val currentDate = Calendar.getInstance().time
                // The current time is written in the same pattern that checkAuthUserLicenses
                // parses, so later comparisons against server registration times can use it.
                val date = formatter.format(currentDate)
                val temporaryLicenseInfo = TemporaryLicenseCheckInfo(recipientGranteeInfo.body!!.data!!.freeItem
                ,date,null,null,null)
                Logger.debug("registerTemporaryLicenseCheckInfo --> $temporaryLicenseInfo")
                registerLicenseCheckInfo(temporaryLicenseInfo)
                val licenseAuthCheckInfo = LicenseAuthCheckInfo(0, null, null)
                return LicenceAuthExecutorResult(true, licenseAuthCheckInfo, null)
            }else{
                // The API's own dialog is preferred, with the generic DK_E10000 dialog as
                // fallback.
                return LicenceAuthExecutorResult(false,null, recipientGranteeInfo.dialogData ?: MessageDialog.DialogData(
                    dialogId = "error",
                    messageId = MessageId.DK_E10000,
                    priority = MessagePriority.B, arg = arrayOf()
                ))
            }
        }
        // Without an access token no request is made.
        val dialogData = MessageDialog.DialogData(
            dialogId = "error",
            messageId = MessageId.DK_E10000,
            priority = MessagePriority.B, arg = arrayOf()
        )
        return LicenceAuthExecutorResult(false,null,dialogData)
    }

    private fun requestGranteeInfo(
        accessToken: String,
        grFlag: String,
        authCode: String,
        tokenType: String,
        notificationGroup: String?,
    ): ApiResult<ResponseRecipientGranteeInfo> {
        // This local val shadows the dataRepository property and holds the API result, not the
        // repository; the method only logs and returns it.
        val dataRepository = dataRepository.requestRecipientGranteeInfo(accessToken,grFlag,authCode,tokenType,notificationGroup)
        Logger.debug("OneIdLicenseApiHelper : $dataRepository")
        return dataRepository
    }

    /**
     * Callers must pass both values or neither. If exactly one is null, the !! on the other path
     * throws a NullPointerException.
     */
    fun checkLicence(arg: LicenceAuthCheckArgs): LicenceAuthExecutorResult<LicenseAuthCheckInfo?> {
        val result: LicenceAuthExecutorResult<LicenseAuthCheckInfo?>
        if((arg.authCode == null && arg.tokenType == null)){
            val authCheck = checkAuthUserLicenses()
            Logger.debug(" authUserCheck $authCheck")
            Logger.debug(" authUserCheck ${authCheck.body?.licenseReceiptNum}")
            result = authCheck
        }else{
            result = registerTemporaryLicense(arg.authCode!!,arg.tokenType!!)
        }
        return result
    }

    companion object {
        /**
         * Sent as the notificationGroup of every grantee-info request.
         */
        private const val APP_ID = "NSV_21MMSP"
    }

    /**
     * Persists the temporary record through the repository's saveMessage.
     */
    private fun registerLicenseCheckInfo(info: TemporaryLicenseCheckInfo){
        dataRepository.saveMessage(info)
    }
}
