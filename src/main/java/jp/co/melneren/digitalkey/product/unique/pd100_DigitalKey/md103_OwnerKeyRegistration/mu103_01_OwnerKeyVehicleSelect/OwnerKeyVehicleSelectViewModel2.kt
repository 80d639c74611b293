/*
 * Drives an owner-key vehicle selection screen: it authenticates the user, builds one list item
 * per stored telema passport, and handles taps on those items before moving on to registration
 * preparation. initialize and update run loadVehicles in a coroutine, which fetches member,
 * contract and key data for each passport and posts each finished item through itemEvent while
 * keeping the items list in step. A tap goes through onClickItem, which cancels the load scope
 * saved by initialize, registers a temporary key, reconciles server key data in checkRelationInfo,
 * and then either navigates or posts a dialog. Results and errors reach the screen only through
 * LiveData values and events, and defaultImage should be assigned before a load starts because it
 * is read whenever a car image cannot be fetched.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect

import dialog.UiState.DialogData as MessageDialog
import app.entities.TemporaryKeyInfo
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect.MU103_01_OwnerKeyVehicleSelectItemData as OperationResult
import app.livedata.LiveEvent
import logger.Logger as DKLog

import android.graphics.Bitmap
import android.net.Uri

import androidx.lifecycle.SavedStateHandle

import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.remote.opposite.response.FUNC029_ResponseAuthUser
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseDeactivateKey
import jp.co.melneren.digitalkey.repository.util.ApiResult
import jp.co.melneren.digitalkey.repository.util.TelemaAuthManager
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import jp.co.melneren.digitalkey.util.error.DKErrorTable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

class OwnerKeyVehicleSelectViewModel2(
    private val dataRepository: DataRepository,
    state: SavedStateHandle,
) : BaseViewModel(state) {

    /**
     * Scope of the coroutine started by initialize. onClickItem cancels it so that a running
     * loadVehicles stops at its next isActive check. Only initialize assigns it, and it stays null
     * until initialize has run.
     */
    private var scope: CoroutineScope? = null

    /**
     * These flags are backed by SavedStateHandle, so their last values survive process recreation.
     * loadVehicles sets the final values of loadFailed and loadNotVehicle after its loop.
     */
    val telemaLoading = state.getLiveData("telemaLoading", false)
    val loadFailed = state.getLiveData("loadFailed", false)
    val loadNotVehicle = state.getLiveData("loadNotVehicle", false)

    /**
     * Fallback picture used by loadVehicles when requestCarImage returns null. Reading it before
     * it is assigned throws, and inside loadVehicles that exception is caught and counted as a
     * failed item.
     */
    lateinit var defaultImage: Bitmap

    /**
     * clearEvent tells observers to drop the shown items at the start of update. itemEvent carries
     * null as a reset signal, then each finished item in load order.
     */
    val clearEvent = LiveEvent<Unit>()
    val itemEvent = LiveEvent<OperationResult?>()

    /**
     * Items loaded so far, in the same order itemEvent posts them. It is cleared at the start of
     * initialize and update, and its size decides the no-vehicle state.
     */
    val items = mutableListOf<OperationResult>()

    val visiblePleaseWait = state.getLiveData("visiblePleaseWait", false)

    /**
     * A null storeUri becomes an empty string, which parses to an empty Uri. That posts the
     * DK_E10000 error dialog instead of a uriEvent.
     */
    fun openStoreUri() {
        val uri = Uri.parse(dataRepository.dkInfo().storeUri ?: "")
        if (uri.toString().isNullOrEmpty()) {
            DKLog.d("URL\u304cnull\u307e\u305f\u306f\u7a7a\u6587\u5b57")
            dialogData.postValue(
                MessageDialog("error", MessageId.DK_E10000, MessagePriority.B, arrayOf(), ScreenType.Screen_3_1))
        } else {
            uriEvent.postValue(uri)
        }
    }

    /**
     * Applies the same check as openStoreUri to the configured service URL: an empty result posts
     * DK_E10000, otherwise the parsed Uri goes out on uriEvent.
     */
    fun openAppUri() {
        val uri = Uri.parse(dataRepository.config.serviceUrl)
        if (uri.toString().isNullOrEmpty()) {
            DKLog.d("URL\u304cnull\u307e\u305f\u306f\u7a7a\u6587\u5b57")
            dialogData.postValue(
                MessageDialog("error", MessageId.DK_E10000, MessagePriority.B, arrayOf(), ScreenType.Screen_3_1))
        } else {
            uriEvent.postValue(uri)
        }
    }

    /**
     * The help URL is parsed once to test for emptiness and parsed again for the uriEvent value,
     * so both parses read the same config string.
     */
    fun openHelpUri() {
        val url = Uri.parse(dataRepository.config.helpUrl).toString()
        if (url.isNullOrEmpty()) {
            DKLog.d("URL\u304cnull\u307e\u305f\u306f\u7a7a\u6587\u5b57")
            dialogData.postValue(
                MessageDialog("error", MessageId.DK_E10000, MessagePriority.B, arrayOf(), ScreenType.Screen_3_1))
        } else {
            uriEvent.postValue(Uri.parse(dataRepository.config.helpUrl))
        }
    }

    /**
     * A missing FAQ URL leaves uri null, so url is null and the error dialog is shown.
     * isNullOrBlank also rejects a URL made only of whitespace.
     */
    fun openVehicleFaqUri() {
        val uri = dataRepository.config.vehicleFaqUrl?.let { Uri.parse(it) }
        DKLog.d("\u8eca\u4e210\u4ef6\u306e\u9023\u643a\u65b9\u6cd5FAQURL: $uri")
        val url = uri?.toString()
        if (url.isNullOrBlank()) {
            dialogData.postValue(
                MessageDialog("error", MessageId.DK_E10000, MessagePriority.B, arrayOf(), ScreenType.Screen_3_1))
        } else {
            uriEvent.postValue(uri)
        }
    }

    /**
     * Posts the navigation action to registration preparation. onClickItem calls it only when
     * checkRelationInfo returned no dialog.
     */
    fun clearPendingDialogs() {
        DKLog.d("\u767b\u9332\u6e96\u5099\u753b\u9762\u9077\u79fb\u51e6\u7406")
        navDirections.postValue(OwnerKeyVehicleSelectFragmentDirections.actionToRegistrationPreparation())
    }

    /**
     * Returns the repository's ApiResult unchanged. checkRelationInfo treats a DKE_TS080 failure
     * like success and keeps the dialog of any other failure.
     */
    private fun deactivateKey(telemaPassport: String?, keyInfoID: String?): ApiResult<ResponseDeactivateKey> {
        DKLog.d("\u30ad\u30fc\u306e\u7121\u52b9\u5316\u51e6\u7406\u3092\u5b9f\u884c keyInfoId : $keyInfoID")
        return dataRepository.deactivateKey(telemaPassport, keyInfoID)
    }

    /**
     * Runs telema authentication for each car whose authorityType is "1" and returns the dialog of
     * the last failure that carried an error code. The stored members are cleared before the loop,
     * so getAllMembers, read afterwards by collectTelemaPassports in update, sees only what the
     * repository holds after these requests. Example: for cars A and B, A fails with code X and B
     * fails with Y, so Y's dialog is returned. If B succeeds instead, X's dialog is still
     * returned.
     */
    private fun collectAuthTelemaTargets(authBody: FUNC029_ResponseAuthUser): MessageDialog? {
        var error: MessageDialog? = null
        // dkUserInfo is read before clearMembers, and its deviceId becomes the token in every
        // car's auth arguments.
        val authUser = dataRepository.dkUserInfo
        dataRepository.clearMembers()
        for (item in authBody.carInfoList) {
            DKLog.d("\u5951\u7d04\u8005\u304b\u5224\u5b9a")
            if (item.authorityType != "1") {
                DKLog.d("authorityType\u304c\u5951\u7d04\u8005\u3067\u306a\u3044\u305f\u3081\u30c6\u30ec\u30de\u8a8d\u8a3c\u3092\u884c\u308f\u306a\u3044")
                continue
            }
            DKLog.d("authorityType\u304c\u5951\u7d04\u8005")
            val uviPassport = authBody.spPassport
            val token = authUser.deviceId
            val authArgs = TelemaAuthManager.buildAuthArgsFromCar(item, uviPassport, token)
            val vin = authArgs.serviceId
            val spPassport = authArgs.spPassport
            val userId = authArgs.hashedInternalMemberId
            val deviceId = authArgs.deviceId
            val cardId = authArgs.hashedCardId
            val limitedCardId = authArgs.hashedLimitedCardId
            val subaruId = authArgs.hashedSubaruId
            val authorityType = item.authorityType
            val res = dataRepository.requestAuthTelema(spPassport, deviceId, userId, cardId, limitedCardId, subaruId, vin, authorityType)
            if (res.first == null) {
                DKLog.d("\u30c6\u30ec\u30de\u8a8d\u8a3c\u5931\u6557")
                // A failure without an error code is skipped by continue and leaves any earlier
                // error in place.
                val errorCode = res.second ?: continue
                error = errorCode.toDialogData()
            } else {
                DKLog.d("\u30c6\u30ec\u30de\u8a8d\u8a3c\u6210\u529f")
            }
        }
        return error
    }


    /**
     * Reconciles server key data for the tapped vehicle and returns the dialog to show, or null to
     * proceed. execGetTempraryKey starts true. It ends true only when the relation lookup fails
     * with a code other than DKE_TS076, or when a key's info lookup or deactivation fails with
     * anything other than DKE_TS080. In that case clearVehicleCache deletes all temporary key
     * info, including the entry just written by registerTemporaryKey. Keys already installed in a
     * vehicle are left alone, and uninstalled ones are deactivated.
     */
    private fun checkRelationInfo(item: OperationResult): MessageDialog? {
        DKLog.d("\u30c7\u30fc\u30bf\u6574\u5408\u8981\u5426\u5224\u5b9a\u51e6\u7406\u5b9f\u65bd")
        val requestInfo = dataRepository.getDigitalKeyRelationInformation(item.telemaPassport)
        var execGetTempraryKey = true
        var accessError: MessageDialog? = null
        if (!requestInfo.isSuccess) {
            DKLog.d("\u30c7\u30b8\u30bf\u30eb\u30ad\u30fc\u7d10\u4ed8\u3051\u60c5\u5831\u53d6\u5f97\u3000: \u6b63\u5e38\u7d42\u4e86\u4ee5\u5916")
            // DKE_TS076 yields no dialog and no cache clearing. Any other failure keeps its dialog
            // and leaves execGetTempraryKey true.
            if (requestInfo.dialogData?.errorCode != DKErrorTable.DKTSErrorTable.DKE_TS076.errorCode) {
                DKLog.d("\u30c7\u30b8\u30bf\u30eb\u30ad\u30fc\u7d10\u4ed8\u3051\u60c5\u5831\u53d6\u5f97\u3000: \u30c7\u30b8\u30bf\u30eb\u30ad\u30fc\u4f1a\u54e1\u60c5\u5831\u306a\u3057\u4ee5\u5916\u306e\u30a8\u30e9\u30fc")
                accessError = requestInfo.dialogData
            } else {
                DKLog.d("\u30c7\u30b8\u30bf\u30eb\u30ad\u30fc\u7d10\u4ed8\u3051\u60c5\u5831\u53d6\u5f97\u3000: \u30c7\u30b8\u30bf\u30eb\u30ad\u30fc\u4f1a\u54e1\u60c5\u5831\u306a\u3057")
                execGetTempraryKey = false
            }
        } else {
            DKLog.d("\u30c7\u30b8\u30bf\u30eb\u30ad\u30fc\u7d10\u4ed8\u3051\u60c5\u5831\u53d6\u5f97\u3000: \u6b63\u5e38\u7d42\u4e86")
            val info = requestInfo.body
            val data = info?.requestResult?.digitalKey
            // Example: with two keys, the first has installedInVehicleDatetime set and is skipped;
            // the second is deactivated and returns DKE_TS080. execGetTempraryKey stays false and
            // null is returned, so onClickItem navigates. An empty list also returns null.
            if (data != null) {
                execGetTempraryKey = false
                // エラー初期化
                accessError = null
                // Each failing key overwrites accessError, so the returned dialog belongs to the
                // last failure in the list. The flag is set true only on the paths that reach the
                // end of the loop body.
                for (digitalKey in data) {
                    val getKeyInfo = dataRepository.requestGetKeyInfo(item.telemaPassport, digitalKey.keyInfoId)
                    if (!getKeyInfo.isSuccess) {
                        DKLog.d("\u30c7\u30b8\u30bf\u30eb\u30ad\u30fc\u60c5\u5831\u53d6\u5f97\u3000: \u6b63\u5e38\u7d42\u4e86\u4ee5\u5916")
                        accessError = getKeyInfo.dialogData
                    } else {
                        DKLog.d("\u30c7\u30b8\u30bf\u30eb\u30ad\u30fc\u60c5\u5831\u53d6\u5f97\u3000: \u6b63\u5e38\u7d42\u4e86")
                        val getKeyInfoBody = getKeyInfo.body
                        if (getKeyInfoBody?.installedInVehicleDatetime != null) {
                            DKLog.d("\u30da\u30a2\u30ea\u30f3\u30b0\u6e08\u306e\u8eca\u4e21\u3092\u9078\u629e -> \u30b9\u30eb\u30fc")
                            continue
                        }
                        DKLog.d("DL\u6e08\u307f\u672a\u30da\u30a2\u30ea\u30f3\u30b0\u306e\u30aa\u30fc\u30ca\u30fc\u30ad\u30fc\u8eca\u4e21\u3092\u9078\u629e")
                        val deactivateResult = deactivateKey(item.telemaPassport, digitalKey.keyInfoId)
                        if (deactivateResult.isSuccess) {
                            DKLog.d("\u30c7\u30b8\u30bf\u30eb\u30ad\u30fc\u7121\u52b9\u5316\u3000: \u6b63\u5e38\u7d42\u4e86")
                            continue
                        }
                        DKLog.d("\u30c7\u30b8\u30bf\u30eb\u30ad\u30fc\u7121\u52b9\u5316\u3000: \u6b63\u5e38\u7d42\u4e86\u4ee5\u5916")
                        if (deactivateResult.dialogData?.errorCode == DKErrorTable.DKTSErrorTable.DKE_TS080.errorCode) {
                            DKLog.d("\u30c7\u30b8\u30bf\u30eb\u30ad\u30fc\u7121\u52b9\u5316\u3000: \u30c7\u30b8\u30bf\u30eb\u30ad\u30fc\u4f1a\u54e1\u60c5\u5831\u306a\u3057")
                            continue
                        }
                        DKLog.d("\u30c7\u30b8\u30bf\u30eb\u30ad\u30fc\u7121\u52b9\u5316\u3000: \u30c7\u30b8\u30bf\u30eb\u30ad\u30fc\u4f1a\u54e1\u60c5\u5831\u306a\u3057\u4ee5\u5916\u306e\u30a8\u30e9\u30fc")
                        accessError = deactivateResult.dialogData
                    }
                    execGetTempraryKey = true
                }
            } else {
                execGetTempraryKey = false
            }
        }
        DKLog.d("\u30a8\u30e9\u30fc\u4fdd\u6301 : $execGetTempraryKey")
        // 仮登録鍵情報の削除
        if (execGetTempraryKey) {
            DKLog.d("\u30c7\u30fc\u30bf\u6574\u5408\u306b\u5931\u6557 : $accessError")
            clearVehicleCache()
        } else if (accessError != null) {
            DKLog.d("\u30c7\u30fc\u30bf\u6574\u5408\u306b\u6210\u529f")
        }
        DKLog.d("\u8868\u793a\u3059\u308b\u30c0\u30a4\u30a2\u30ed\u30b0 : $accessError")
        return accessError
    }

    /**
     * Stores the tapped vehicle as temporary key info. internalMemberId is looked up by passport
     * and is null when no telema info matches.
     */
    private fun registerTemporaryKey(item: OperationResult) {
        dataRepository.registerTemporaryKeyInfo(
            TemporaryKeyInfo(
                item.vin, null, null,
                item.vehicleName, item.number,
                item.imgPath,
                TelemaAuthManager.findTelemaInfoByPassport(item.telemaPassport)?.internalMemberId,
                null
            )
        )
    }

    /**
     * Passes 3 to requestAuthUserWithRetry. When the pair has no body, its error code becomes the
     * dialog, or the result is null if there is no code either. With a body, per-car telema auth
     * runs and its last coded failure is returned. update passes this result into loadVehicles.
     */
    fun handleAuthResult(): MessageDialog? {
        val authBody = dataRepository.requestAuthUserWithRetry(3)
        val error: MessageDialog?
        if (authBody.first == null) {
            DKLog.d("\u30e6\u30fc\u30b6\u8a8d\u8a3c\u60c5\u5831\u306e\u53d6\u5f97\u306b\u5931\u6557")
            val errorCode = authBody.second ?: return null
            error = errorCode.toDialogData()
        } else {
            DKLog.d("\u30e6\u30fc\u30b6\u8a8d\u8a3c\u60c5\u5831\u306e\u53d6\u5f97\u306b\u6210\u529f")
            error = collectAuthTelemaTargets(authBody.first!!)
        }
        return error
    }

    /**
     * Builds one item per passport, and error carries an authentication dialog into the final
     * dialog. result marks partial failure, and errorResult holds the dialog posted after the
     * loop; later failures overwrite earlier ones, including the passed-in error. Example: with
     * three passports, where the second fails fetchCarInfo with dialog D, two items are posted, D
     * is shown, loadNotVehicle is false and loadFailed is true.
     */
    private fun loadVehicles(list: List<String>, loadScope: CoroutineScope, error: MessageDialog?) {
        val telemaPassportList = mutableListOf<String>()
        var errorResult = error
        var result = false
        // Null tells the observer that a new load begins before the first item arrives.
        itemEvent.postValue(null)
        for (telemaPassport in list) {
            // When the scope has been cancelled, for example by onClickItem, both flags are reset
            // and the method returns without posting a dialog or the final flags.
            if (!loadScope.isActive) {
                loadNotVehicle.postValue(false)
                loadFailed.postValue(false)
                return
            }
            // Any exception in one iteration, such as a failed !! on a missing VIN, vehicle name
            // or digital key, or an unassigned defaultImage, is logged, marks the load failed and
            // moves on to the next passport.
            try {
                val infoApiResult = fetchCarInfo(telemaPassport)
                if (!infoApiResult.isSuccess) {
                    result = true
                    errorResult = infoApiResult.dialogData
                    continue
                }
                // callResultCode「データ対象なし」の場合は各情報のエラー判定を行わない
                val noData = infoApiResult.body?.digikeyInfo?.callResultCode == "001304082501"
                // When the code matches, the ERROR checks are skipped and the item is still built,
                // only with its bleSerial flag forced false.
                if (noData) {
                    DKLog.d("callResultCode\u304c\u300c\u30c7\u30fc\u30bf\u5bfe\u8c61\u306a\u3057\u300d\u3060\u3063\u305f")
                } else if (infoApiResult.body?.vehicleInfo?.callResult == "ERROR"
                    || infoApiResult.body?.vehicleNameInfo?.callResult == "ERROR"
                    || infoApiResult.body?.digikeyInfo?.callResult == "ERROR"
                ) {
                    // An ERROR in any of the three sections skips the vehicle and marks failure
                    // without setting a dialog.
                    DKLog.d("\u30a8\u30e9\u30fc\u306e\u7b87\u6240\u3092\u901a\u904e\u3057\u305f")
                    result = true
                    continue
                }
                val telemaInfo = TelemaAuthManager.findTelemaInfoByPassport(telemaPassport)

                val telemaVin = telemaInfo?.VIN!!
                val telemaServiceId = telemaInfo?.Service ?: ""
                val vehicleInfo = infoApiResult.body
                val lexusCardInfo = vehicleInfo?.cardInfo
                val toyotaVehicleInfo = vehicleInfo?.vehicleInfo

                DKLog.d("\u300cLEXUS_OWNERS_CARD\u300d\u304b\u5224\u5b9a")
                DKLog.d("SERVICE : $telemaServiceId")
                // Service "LEXUS_OWNERS_CARD" takes the plate fields from cardInfo, and any other
                // service takes them from vehicleInfo. Missing fields become empty strings before
                // formatting.
                val lexus = telemaServiceId == "LEXUS_OWNERS_CARD"
                val groupNumberArray: String?
                val kanaArray: String?
                val licenseTextArray: String?
                val serialNumberArray: String?
                if (lexus) {
                    groupNumberArray = lexusCardInfo?.regnocartypcls
                    kanaArray = lexusCardInfo?.regnogyotaicd
                    licenseTextArray = lexusCardInfo?.regnotbbname
                    serialNumberArray = lexusCardInfo?.regnobrdno
                } else {
                    groupNumberArray = toyotaVehicleInfo?.groupNumber
                    kanaArray = toyotaVehicleInfo?.kana
                    licenseTextArray = toyotaVehicleInfo?.licenseText
                    serialNumberArray = toyotaVehicleInfo?.serialNumber
                }
                DKLog.d("\u30ab\u30fc\u30c9\u9650\u5b9a\u8eca\u4e21\u304b\u5224\u5b9a")
                DKLog.d("VIN : $telemaVin,internalMemberId : ${telemaInfo.internalMemberId}")
                val vehicleName: String?
                val classType: String?
                val modelClassification: String?
                val colorCode: String?
                val isUnselectable: Boolean
                val isContracted: Boolean
                // When the VIN equals internalMemberId, the name and model come from cardInfo, no
                // contract status is requested, and the item is neither contracted nor
                // unselectable.
                if (telemaVin == telemaInfo.internalMemberId) {
                    DKLog.d("\u30ab\u30fc\u30c9\u9650\u5b9a\u8eca\u4e21(VIN\u3068internalMemberId\u304c\u540c\u4e00)\u306e\u5834\u5408")
                    vehicleName = lexusCardInfo?.carname
                    classType = lexusCardInfo?.saltyp
                    modelClassification = lexusCardInfo?.saltyp
                    colorCode = lexusCardInfo?.clrcd
                    isContracted = false
                    isUnselectable = false
                } else {
                    DKLog.d("\u30ab\u30fc\u30c9\u9650\u5b9a\u8eca\u4e21\u4ee5\u5916(VIN\u3068internalMemberId\u304c\u4e00\u81f4\u3057\u306a\u3044)\u306e\u5834\u5408")
                    vehicleName = vehicleInfo?.vehicleNameInfo!!.vehicleName
                    classType = toyotaVehicleInfo?.salesModelType
                    modelClassification = toyotaVehicleInfo?.dispatchModelType
                    colorCode = toyotaVehicleInfo?.bodyColorCode
                    // For other vehicles the contract status decides selectability. A failed
                    // request skips the vehicle and keeps its dialog.
                    val contractStatusResult = findContractStatus(telemaPassport)
                    if (!contractStatusResult.isSuccess) {
                        result = true
                        errorResult = contractStatusResult.dialogData
                        continue
                    }
                    val status = contractStatusResult.body!!
                    DKLog.d("\u30aa\u30fc\u30ca\u30fc\u30ad\u30fc\u767b\u9332\u6709\u7121 : ${status.requestResult?.ownerKeyRegisterstatus}")
                    // Status "1" checks the first relation key. If it belongs to another device,
                    // the item is unselectable only when that key is already installed in a
                    // vehicle. If it belongs to this device, the item is unselectable when the key
                    // or a failed key exchange is stored locally. Any other status leaves the item
                    // selectable.
                    if (status.requestResult?.ownerKeyRegisterstatus == "1") {
                        DKLog.d("\u30aa\u30fc\u30ca\u30fc\u30ad\u30fc\u306b\u4e00\u81f4\u3059\u308b\u9375\u304c\u3042\u3063\u305f\u5834\u5408\u4e00\u65e6\u9078\u629e\u4e0d\u53ef\u3068\u3059\u308b")
                        val relationInfo = dataRepository.getDigitalKeyRelationInformation(telemaPassport)
                        if (!relationInfo.isSuccess) {
                            result = true
                            errorResult = relationInfo.dialogData
                            continue
                        }
                        val ownDeviceId = dataRepository.dkUserInfo.deviceId
                        val digitalKey = relationInfo.body?.requestResult?.digitalKey?.firstOrNull()!!
                        if (digitalKey.deviceId != ownDeviceId) {
                            DKLog.d("\u30c7\u30d0\u30a4\u30b9ID\u304c\u81ea\u30c7\u30d0\u30a4\u30b9\u3068\u4e00\u81f4\u3057\u306a\u3044")
                            val getKeyInfo = dataRepository.requestGetKeyInfo(telemaPassport, digitalKey.keyInfoId)
                            if (!getKeyInfo.isSuccess) {
                                result = true
                                errorResult = getKeyInfo.dialogData
                                continue
                            }
                            if (getKeyInfo.body?.installedInVehicleDatetime != null) {
                                DKLog.d("\u8eca\u4e21\u767b\u9332\u6e08\u306e\u30ad\u30fc\u305f\u3081\u9078\u629e\u4e0d\u53ef\u3068\u3059\u308b")
                                isUnselectable = true
                            } else {
                                DKLog.d("DL\u6e08\u307f\u672a\u30da\u30a2\u30ea\u30f3\u30b0\u306e\u30ad\u30fc\u305f\u3081\u9078\u629e\u53ef\u80fd\u3068\u3059\u308b")
                                isUnselectable = false
                            }
                        } else {
                            DKLog.d("\u30c7\u30d0\u30a4\u30b9ID\u304c\u4e00\u81f4\u3059\u308b\u305f\u3081\u3001\u9078\u629e\u53ef\u80fd\u3068\u3057\u3066\u3001\u6240\u6301\u3057\u3066\u3044\u308b\u5834\u5408\u306f\u9078\u629e\u4e0d\u53ef\u3068\u3059\u308b")
                            val hasKey = dataRepository.findDigitalKey(digitalKey.keyInfoId) != null
                            val hasFailedExchange = dataRepository.findFailedKeyExchange(digitalKey.keyInfoId) != null
                            if (hasKey || hasFailedExchange) {
                                DKLog.d("\u30c7\u30d0\u30a4\u30b9ID\u304c\u4e00\u81f4\u3057\u305f\u304c\u3001\u6301\u3063\u3066\u3044\u308b\u304b\u4ea4\u63db\u5931\u6557\u306e\u305f\u3081\u9078\u629e\u4e0d\u53ef\u3068\u3059\u308b")
                                isUnselectable = true
                            } else {
                                isUnselectable = false
                            }
                        }
                    } else {
                        DKLog.d("\u30aa\u30fc\u30ca\u30fc\u30ad\u30fc\u767b\u9332\u3055\u308c\u3066\u3044\u306a\u3044\u306e\u3067\u767b\u9332\u53ef\u80fd\u3068\u3059\u308b")
                        isUnselectable = false
                    }
                    // isContracted depends only on digitalKeyContractstatus being "1", independent
                    // of selectability.
                    isContracted = status.requestResult?.digitalKeyContractstatus == "1"
                }
                // The image URL built from the model fields is also stored in the item. When the
                // download returns null, defaultImage is used.
                val urlString = dataRepository.getCarImageUrl(telemaServiceId, classType, modelClassification, colorCode)
                val urlImage = dataRepository.requestCarImage(urlString)
                val image = urlImage ?: defaultImage
                // The flag passed from bleSerial is true only when the serial is non-blank, is not
                // exactly 80 'F' characters, and the no-data code did not match. A blank serial, a
                // string of 80 'F's, or noData each give false.
                val bleSerial = vehicleInfo?.digikeyInfo?.digikeyInfoResultContent?.bleSerial ?: ""
                val carInfo = OperationResult(
                    telemaVin,
                    telemaPassport,
                    vehicleName!!,
                    urlString,
                    formatLicenseInfo(groupNumberArray ?: "", kanaArray ?: "", licenseTextArray ?: "", serialNumberArray ?: ""),
                    !bleSerial.isBlank() && !Regex("^F{80}$").matches(bleSerial) && !noData,
                    isUnselectable,
                    isContracted,
                    image
                )
                // Checked again after the network calls, so a load cancelled by a tap adds no item
                // once the tap has started.
                if (!loadScope.isActive) {
                    loadNotVehicle.postValue(false)
                    loadFailed.postValue(false)
                    return
                }
                items.add(carInfo)
                itemEvent.postValue(carInfo)
            } catch (e: Exception) {
                DKLog.e(e, "error in getCarInfo")
                result = true
                loadFailed.postValue(true)
            }
        }
        // The error dialog, whether from the last failed step or from authentication, is posted
        // once after the loop, so the list built so far is shown first.
        if (errorResult != null) {
            dialogData.postValue(errorResult)
            result = true
        }

        DKLog.d("adapter.count --- ${items.size}")
        // An empty list sets both flags true, including when there were no passports at all.
        // Otherwise loadFailed reflects whether any vehicle failed.
        if (items.size == 0) {
            loadFailed.postValue(true)
            loadNotVehicle.postValue(true)
        } else {
            loadNotVehicle.postValue(false)
            loadFailed.postValue(result)
        }
    }

    /**
     * Runs without the click lock and saves its scope for onClickItem to cancel. It unlocks
     * clicks, clears old items and all temporary key info, then loads vehicles from the stored
     * members without re-authenticating. telemaLoading is cleared only if the scope was not
     * cancelled.
     */
    fun initialize() {
        execute(false) {
            scope = this

            // 以前のデータを消す
            this@OwnerKeyVehicleSelectViewModel2.items.clear()
            loadFailed.postValue(false)
            isClickLocked.postValue(false)
            telemaLoading.postValue(true)
            clearVehicleCache()

            val list = collectTelemaPassports()
            loadVehicles(list, this, null)
            if (isActive)
                telemaLoading.postValue(false)
        }
    }

    /**
     * Clears items, signals observers to clear, re-authenticates, and loads again with any auth
     * dialog carried into loadVehicles. It does not assign scope, so scope still refers to the
     * coroutine from initialize. It also leaves temporary key info in place.
     */
    fun update() {
        execute(false) {
            telemaLoading.postValue(true)
            loadFailed.postValue(false)
            items.clear()
            clearEvent.postValue(Unit)
            itemEvent.postValue(null)

            val error = handleAuthResult()
            val list = collectTelemaPassports()

            loadVehicles(list, this, error)
            telemaLoading.postValue(false)
        }
    }

    /**
     * Runs under the click lock, so a tap while another is being processed returns null without
     * effect. With contract status "1", it cancels the load scope, registers a temporary key,
     * requests the platform version and reconciles key data; if no dialog results, it navigates.
     * Any other status shows the DK_C50000 no-contract dialog. The lock is released at the end and
     * also on the isFinished early return.
     */
    fun onClickItem(item: OperationResult) =
        execute {
            visiblePleaseWait.postValue(true)
            // 終了処理済みの場合処理を終了する
            if (isFinished) {
                isClickLocked.postValue(false)
                return@execute
            }

            val getDigitalKeyContractStatus = findContractStatus(item.telemaPassport)
            if (!getDigitalKeyContractStatus.isSuccess) {
                dialogData.postValue(getDigitalKeyContractStatus.dialogData)
            } else {
                val requestInfo = getDigitalKeyContractStatus.body!!
                val status = requestInfo.requestResult?.digitalKeyContractstatus
                if (status == "1") {
                    DKLog.d("job $scope job: ${scope?.isActive}")
                    // Cancelling stops the initialize load at its next isActive check, so no
                    // further items or final flags are posted while the tap proceeds.
                    scope?.cancel()
                    registerTemporaryKey(item)
                    fetchPlatformVersion(item.vin, item.telemaPassport)

                    val telemaInfo = dataRepository.findTelemaInfo(item.vin)
                    DKLog.d("\u30d7\u30e9\u30c3\u30c8\u30d5\u30a9\u30fc\u30e0\u30d0\u30fc\u30b8\u30e7\u30f3\u53d6\u5f97\u5f8c\u306e\u5024\uff1a${telemaInfo?.platformVersion}")

                    val result = checkRelationInfo(item)
                    visiblePleaseWait.postValue(false)
                    if (result == null) {
                        clearPendingDialogs()
                    } else {
                        DKLog.d("\u30c7\u30fc\u30bf\u6574\u5408\u51e6\u7406\u3067\u30c0\u30a4\u30a2\u30ed\u30b0\u304c\u8fd4\u3055\u308c\u305f\u5834\u5408\u8868\u793a")
                        dialogData.postValue(result)
                    }
                } else {
                    dialogData.postValue(
                        MessageDialog("NoContract", MessageId.DK_C50000, MessagePriority.B, arrayOf(), ScreenType.Screen_3_1cD))
                }
            }
            visiblePleaseWait.postValue(false)
            isClickLocked.postValue(false)
        }

    /**
     * Returns the passports of all stored members except those with authorityType "2", and drops
     * members whose passport is null.
     */
    private fun collectTelemaPassports(): List<String> {
        val authTargets = dataRepository.getAllMembers().filter { it.authorityType != "2" }
        return authTargets.mapNotNull { it.telemaPassPort }
    }

    private fun fetchCarInfo(telemaPassport: String) =
        dataRepository.fetchMemberInfo(telemaPassport)

    private fun findContractStatus(telemaPassport: String?) =
        dataRepository.requestDigitalKeyContractStatus(telemaPassport)

    private fun fetchPlatformVersion(vin: String?, telemaPassport: String?) =
        dataRepository.requestPlatformVersion(vin, telemaPassport)

    private fun formatLicenseInfo(groupNumber: String,kana: String,licenseText: String,serialNumber: String) =
        dataRepository.formatLicenseInfo(groupNumber,kana,licenseText,serialNumber)

    /**
     * Deletes every temporary key info entry, not just one vehicle's. Both initialize and
     * checkRelationInfo rely on that.
     */
    private fun clearVehicleCache() = dataRepository.deleteAllTemporaryKeyInfo()

    // md103
    /**
     * クリック処理中フラグ。execute(true) で立て、onClickItem の終わりで下ろす
     */
    val isClickLocked = state.getLiveData("isClickLocked", false)

    /**
     * 終了処理済み(ViewModel破棄済み)か
     */
    private var isFinished = false

    /**
     * viewModelScope でコルーチンを実行する。
     * lock が true の場合、クリック処理中なら何もせず、そうでなければ isClickLocked を立てて実行する
     */
    private fun execute(lock: Boolean = true, block: suspend CoroutineScope.() -> Unit): Job? {
        // With lock true and isClickLocked already set, null is returned and the block never runs.
        // Otherwise the flag is set synchronously with setValue, which LiveData allows only on the
        // main thread, before the block starts.
        if (lock) {
            if (isClickLocked.value == true) return null
            isClickLocked.value = true
        }
        // Returns the Job from runWithViewModelScope; the lock check above returns null instead.
        return runWithViewModelScope(needLoading = false, block = block)
    }

    /**
     * Marks the ViewModel finished before the base cleanup runs, so a pending onClickItem can
     * check isFinished.
     */
    override fun onCleared() {
        isFinished = true
        super.onCleared()
    }

    // 接続できない場合の対処(レイアウトの trouble03 / trouble04 / trouble07)の押下
    fun onTrouble03Click() = openStoreUri()
    /**
     * The trouble03 handler above opens the store URL, and this handler and the next open the
     * service and help URLs. Each posts DK_E10000 when its URL is empty.
     */
    fun onTrouble04Click() = openAppUri()
    fun onTrouble07Click() = openHelpUri()
}
