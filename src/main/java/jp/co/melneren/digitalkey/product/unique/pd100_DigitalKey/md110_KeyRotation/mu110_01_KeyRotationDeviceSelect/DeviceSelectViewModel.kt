/*
 * Drives the key rotation device selection screen. initialize() runs on the view-model scope and
 * does the work in order. It clears cached lists when a reload is pending and reads the local
 * storage keys. It then authenticates the user and each car to build vehicleInfoList, and finally
 * reads relation information per telema passport to build getInfoList. isKeyRotation acts as a
 * gate: initialize proceeds only while it is true, posts false while working, and each exit path
 * of the loading chain posts true again. A device tap runs clickRegisterTemporaryKeyInfo, which
 * writes temporary key rows and reconciles unpaired keys before navigating. Errors reach the base
 * dialogData through fetchKeyErrorStatus.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_01_KeyRotationDeviceSelect

import android.graphics.Bitmap

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import app.dialog.MessageDialog.DialogData

import app.entities.DKUserInfo
import app.entities.TemporaryDeleteShareKeyInfo as DeleteShareKeyInfo
import app.entities.StorageKeyInfo
import app.entities.TemporaryKeyInfo

import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.remote.opposite.response.FUNC029_ResponseAuthUser
import jp.co.melneren.digitalkey.repository.remote.opposite.response.VehicleInfo
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseDeactivateKey
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseDigitalKey
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetDigitalKeyRelationInformation
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetKeyInfo
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponsePlatformVersion
import jp.co.melneren.digitalkey.repository.util.ApiResult
import jp.co.melneren.digitalkey.repository.util.TelemaAuthManager
import jp.co.melneren.digitalkey.util.error.DKErrorTable

import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking

import logger.Logger as DKLog

/**
 * The MutableLiveData fields come from the SavedStateHandle and keep their values across process
 * recreation, while the plain vars below start empty again and are refilled only by initialize.
 */
class DeviceSelectViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    /**
     * Returned by loadCarImage when the download yields null, so it must be assigned before
     * loadCarImage runs or the lateinit access throws.
     */
    lateinit var defaultImage: Bitmap
    /**
     * Set only by checkStorageKeyInfo when the local storage table has rows; a reload resets it to
     * null.
     */
    var storageKeyInfos: List<StorageKeyInfo>? = null

    /**
     * Holds every digital key returned by relation information across all vehicles, duplicates
     * included. It is assigned only when observeRelations completes, so changeDeviceSelection and
     * checkExistRegisteredKey throw if called before that.
     */
    private lateinit var relationInformationDigitalKey: List<ResponseDigitalKey>
    /**
     * Indexed by the clicked position in clickRegisterTemporaryKeyInfo; nulled on reload and when
     * user or telema authentication fails.
     */
    var keyRotationDevices: List<DeviceSelectState>? = null

    /**
     * Copied from the repository at each initialize; its deviceId is what separates this device's
     * keys from other devices' keys.
     */
    private var dkUserInfo: DKUserInfo? = null
    /**
     * Key info responses gathered only for keys whose generationDivision is "1", assigned at the
     * end of a successful observeRelations.
     */
    lateinit var digitalkeyInfoList: List<ResponseGetKeyInfo>

    /**
     * Built by requestAuthTelemaList; null when no car produced a vehicle entry, which makes
     * observeRelations end early.
     */
    private var vehicleInfoList: List<VehicleInfoClass>? = null
    /**
     * Reset at the start of each gated initialize and set on user or telema authentication
     * failure, so observeRelations is skipped for that run.
     */
    private var authFailed = false

    /**
     * Key and vehicle pairs without repeated keyInfoId, sorted by deviceId; changeDeviceSelection
     * uses it to find the vehicle for each key's image.
     */
    var getInfoList: List<Pair<ResponseDigitalKey, VehicleInfoClass>>? = null

    val isNotRotationWarning: MutableLiveData<Boolean> = state.getLiveData("isNotRotationWarning", false)
    val visiblePleaseWait: MutableLiveData<Boolean> = state.getLiveData("visiblePleaseWait", false)
    val isInitialize: MutableLiveData<Boolean> = state.getLiveData("isInitialize", false)
    /**
     * Has no default, so it stays null until checkStorageKeyInfo posts false for an empty storage
     * table; this class never posts true.
     */
    val haveStorageKeyInfo: MutableLiveData<Boolean> = state.getLiveData("haveStorageKeyInfo")
    /**
     * Starts true so the first initialize call passes the gate.
     */
    val isKeyRotation: MutableLiveData<Boolean> = state.getLiveData("isKeyRotation", true)
    val update: MutableLiveData<Boolean> = state.getLiveData("update", false)
    val failureGetInfo: MutableLiveData<Boolean> = state.getLiveData("failureGetInfo", false)
    val getRotationText: MutableLiveData<String> = state.getLiveData("getRotationText")
    /**
     * Starts true so the first initialize clears the cached lists.
     */
    private val isReload: MutableLiveData<Boolean> = state.getLiveData("isReload", true)

    /**
     * Returns false for a null device or when any key fails reconciliation, true otherwise. Share
     * keys of another device are queued for deletion first. Then every key of the device gets a
     * TemporaryKeyInfo row and a reconciliation check.
     */
    private fun changeDeviceSelection(clickDevice: DeviceSelectState?): Boolean {
        clickDevice ?: return false

        DKLog.d("clickDevice deviceId: ${clickDevice.deviceName}")
        DKLog.d("clickDevice keyList: ${clickDevice.devices}")

        // The clicked device's name is compared with each relation key's deviceId to find that
        // device's keys.
        relationInformationDigitalKey.forEach { digitalKey ->
            DKLog.d("relationInformationDigitalKey: $digitalKey")
            if (clickDevice.deviceName == digitalKey.deviceId) {
                //自デバイス以外のデバイス情報かつシェアキーの場合
                if ((digitalKey.deviceId != dkUserInfo?.deviceId) &&
                    (digitalKey.generationDivision != "1")
                ) {

                    //削除用キー情報テーブルが空なら保存
                    val deleteShareKeyInfoList = dataRepository.getAllDeleteShareKeyInfo()
                    DKLog.d("deleteShareKeyInfoList: $deleteShareKeyInfoList")
                    // The list was read before any insert, so on an empty table the key is
                    // inserted once here and the loop below has nothing to visit.
                    if (deleteShareKeyInfoList.isEmpty()) {
                        DKLog.d("削除用シェアキーテーブル保存")
                        dataRepository.insertDeleteShareKeyInfo(
                            DeleteShareKeyInfo(
                                keyInfoId = digitalKey.keyInfoId,
                                vin = digitalKey.vin
                            )
                        )
                    }

                    //keyInfoIdが異なる保存済み情報ごとに保存
                    deleteShareKeyInfoList.forEach {
                        if (it.keyInfoId != digitalKey.keyInfoId) {
                            DKLog.d("削除用シェアキーテーブル保存")
                            dataRepository.insertDeleteShareKeyInfo(
                                DeleteShareKeyInfo(
                                    keyInfoId = digitalKey.keyInfoId,
                                    vin = digitalKey.vin
                                )
                            )
                        }
                    }
                }
            }
        }

        //選択されたデバイスに紐づいたDigitalKeyを保存
        var errorEntry: DialogData? = null
        // devices must be non-null, and each key needs a non-null keyInfoId and vin, or the force
        // unwraps throw.
        clickDevice.devices!!.forEach { key ->
            DKLog.d("getTemporaryRotationKeyInfo = ${dataRepository.getTemporaryRotationKeyInfo(key!!.keyInfoId!!)}")
            DKLog.d("clickDevice.deviceId = ${clickDevice.deviceName}")
            DKLog.d("DKUserInfo.deviceId = ${dataRepository.dkUserInfo.deviceId}")
            // Worked case: a temporary rotation row exists for the key and the clicked device is
            // this device, so oldDeviceId is null. Any other device, or no rotation row, stores
            // the clicked device name.
            val oldDeviceId = if (dataRepository.getTemporaryRotationKeyInfo(key.keyInfoId!!) != null &&
                clickDevice.deviceName == dataRepository.dkUserInfo.deviceId
            ) null else clickDevice.deviceName
            DKLog.d("mk_deviceId = $oldDeviceId")

            //テレマ情報があればプラットフォームバージョンを取得
            dataRepository.getTelemaInfo(key.vin!!)?.telemaPassPort?.let {
                // The returned ApiResult is not used here; the following log shows the repository
                // members after the call.
                fetchTelemaPlatformVersion(key.vin!!, it)
                DKLog.d("プラットフォームバージョン取得後のtelemaInfo：${dataRepository.getAllMembers()}")
            }

            //DigitalKey情報をDBへ保存
            val vehicle = getInfoList?.firstOrNull { it.first.keyInfoId == key.keyInfoId }?.second
            // A missing model name or label is stored as an empty string, and InternalMemberId is
            // null when no telema info exists for the VIN.
            val temporaryKeyInfo = TemporaryKeyInfo(
                VIN = key.vin!!,
                keyInfoId = key.keyInfoId,
                keyName = key.nickname,
                vehicleName = key.modelName ?: "",
                number = key.label ?: "",
                vehicleImagePass = getImageUrl(vehicle?.vehicleInfo),
                InternalMemberId = dataRepository.getTelemaInfo(key.vin!!)?.internalMemberId,
                oldDeviceId = oldDeviceId
            )
            dataRepository.insertTemporaryKeyInfo(temporaryKeyInfo)

            //データ整合
            val errorEntryProvisionKey = keyProvisionKey(key)
            if (errorEntryProvisionKey != null) {
                errorEntry = errorEntryProvisionKey
            }
        }

        DKLog.d(dataRepository.getAllDataRecords().toString())
        //データ整合でエラーがあれば一時キー情報を全削除
        if (errorEntry != null) {
            // Any error removes all temporary key rows, including those written for earlier keys
            // in this same tap, before the dialog is posted.
            dataRepository.deleteAllTemporaryKeyInfo()
            fetchKeyErrorStatus().postValue(errorEntry)
            return false
        }
        return true
    }

    /**
     * Reads relation information for each authenticated vehicle, gathers keys, and builds
     * getInfoList. The fields are replaced only at the end, so an early return leaves the previous
     * values in place and just reopens the isKeyRotation gate.
     */
    private fun observeRelations() {
        DKLog.d("authTelemaList : " + vehicleInfoList)
        // Without vehicles nothing is assigned; the gate is reopened so a later initialize can
        // retry.
        if (vehicleInfoList == null) {
            isKeyRotation.postValue(true)
            return
        }
        val getInfoList: MutableList<Pair<ResponseDigitalKey, VehicleInfoClass>> = mutableListOf()
        val digitalkeyInfoList: MutableList<ResponseDigitalKey> = mutableListOf()
        val shareUserClass: MutableList<ResponseGetKeyInfo> = mutableListOf()

        // Becomes true once a key held by this device is found; after that, keys of other devices
        // are no longer added.
        var isGetKeyRotation = false

        //ユーザー認証情報に紐づく全アカウント分からデバイス取得
        for (vehicleInfo in vehicleInfoList!!) {
            DKLog.d("authTelema passport : ****")
            //パスポートからテレマ情報取得
            val telemaInfo = TelemaAuthManager.findTelemaInfoByPassport(vehicleInfo.passport.toString())

            //VINとinternalMemberIdが一致するカード限定車両は処理スキップ
            DKLog.d("カード限定車両判定")
            DKLog.d("VIN : " + telemaInfo?.VIN + ",internalMemberId : " + telemaInfo?.internalMemberId)
            // A null telemaInfo also makes both sides null and equal, so that vehicle is skipped
            // as well.
            if (telemaInfo?.VIN == telemaInfo?.internalMemberId) {
                DKLog.d("カード限定車両（VINとinternalMemberIdが一致）の場合、紐付け情報取得をスキップ")
                continue
            }
            DKLog.d("カード限定車両ではない")

            val resultRelationInfo = getDigitalKeyRelationInformation(vehicleInfo.passport!!)

            if (!resultRelationInfo.isSuccess) {
                //(TS076エラー判定)
                if (resultRelationInfo.dialogData?.errorCode == DKErrorTable.DKTSErrorTable.DKE_TS076.errorCode) {
                    continue
                }
                DKLog.d("resultRelationInfo failure")
                fetchKeyErrorStatus().postValue(resultRelationInfo.dialogData)

                failureGetInfo.postValue(true)
                isKeyRotation.postValue(true)
                return
            }

            // A successful response without requestResult contributes nothing for this vehicle.
            if (resultRelationInfo.body?.requestResult == null) continue

            // Locally held key infos, used below to confirm that a key of this device is really
            // present on it.
            val allMember = dataRepository.getAllKeyInfo().param as List<DKLib.MyKeyInfo>

            //デジタルキー取得
            for (key in resultRelationInfo.body!!.requestResult!!.digitalKey) {
                DKLog.d("digitalKey: $key")
                // Every key goes into the relation list regardless of generationDivision or
                // duplicates.
                digitalkeyInfoList.add(key)
                //キー情報取得
                if (key.generationDivision == "1") {
                    // A failed key info request aborts the whole method with failureGetInfo
                    // posted, even after earlier vehicles succeeded.
                    val result = dataRepository.requestGetKeyInfo(vehicleInfo.passport!!, key.keyInfoId)
                    if (!result.isSuccess) {
                        fetchKeyErrorStatus().postValue(result.dialogData)
                        failureGetInfo.postValue(true)
                        isKeyRotation.postValue(true)
                        return
                    }
                    shareUserClass.add(
                        result.body!!
                    )
                }

                //同じキーが既に一覧にあれば追加しない
                if (checkGetInfo(getInfoList, key)) {
                    // Keys of other devices are added only while no key of this device has been
                    // found.
                    if (key.generationDivision == "1" &&
                        (key.deviceId != dkUserInfo!!.deviceId) && !isGetKeyRotation
                    ) {
                        getInfoList.add(Pair(key, vehicleInfo))
                        continue
                    }
                    //自デバイスのキーが見つかれば、一覧をそのキーに置き換える
                    if (key.generationDivision == "1" &&
                        (key.deviceId == dkUserInfo!!.deviceId) && (dataRepository.getKeyInfo(key.keyInfoId) == null)
                    ) {
                        allMember.forEach {
                            if (it.keyInfoId == key.keyInfoId) {
                                if (!isGetKeyRotation) {
                                    getInfoList.clear()
                                    isGetKeyRotation = true
                                }
                                getInfoList.add(Pair(key, vehicleInfo))
                            }
                        }
                    }
                }
            }
        }

        if (getInfoList.size > 1) {
            // Sorting by deviceId keeps keys of the same device next to each other.
            getInfoList.sortWith(compareBy { it.first.deviceId })
        }

        //キーローテーションリスト保存
        this@DeviceSelectViewModel.digitalkeyInfoList = shareUserClass
        this@DeviceSelectViewModel.relationInformationDigitalKey = digitalkeyInfoList
        this@DeviceSelectViewModel.getInfoList = getInfoList
        DKLog.d("デバイス取得完了")
        isKeyRotation.postValue(true)
    }

    /**
     * Returns false on the first pair with the same keyInfoId; an empty list gives true.
     */
    private fun checkGetInfo(
        getInfo: List<Pair<ResponseDigitalKey, VehicleInfoClass>>,
        digitalKey: ResponseDigitalKey
    ): Boolean {
        getInfo.forEach { info ->
            DKLog.d("checkGetInfo: getInfo: ${info.first}, digitalKey: $digitalKey")
            //使用権が重複していたらfalse
            if (info.first.keyInfoId == digitalKey.keyInfoId) return false
        }
        return true
    }

    private fun deactivateKey(
        telemaPassPort: String,
        keyInfoId: String
    ): ApiResult<ResponseDeactivateKey> {
        DKLog.d("キーの無効化処理を実行 keyInfoId : $keyInfoId")
        // Only logs and delegates to the repository; keyProvisionKey interprets the result.
        return dataRepository.deactivateKey(telemaPassPort, keyInfoId)
    }

    /**
     * Empty storage posts haveStorageKeyInfo false and leaves storageKeyInfos unchanged. Otherwise
     * it stores the rows and posts isInitialize true.
     */
    private fun checkStorageKeyInfo() = run {
        val allStorageKeyInfo = dataRepository.getAllStorageKeyInfo()
        DKLog.d("allStorageKeyInfo $allStorageKeyInfo")

        when (allStorageKeyInfo.isEmpty()) {
            true -> {
                haveStorageKeyInfo.postValue(false)
            }
            false -> {
                DKLog.d("is not empty")
                this@DeviceSelectViewModel.storageKeyInfos = allStorageKeyInfo
                isInitialize.postValue(true)
            }
        }
    }

    /**
     * Requests a telema passport for each car of the authenticated user and turns each response
     * into a VehicleInfoClass with a formatted plate. An authentication error stops the loop and
     * marks the run as failed.
     */
    private fun requestAuthTelemaList(user: FUNC029_ResponseAuthUser) {
        val getInfoList: MutableList<VehicleInfoClass> = mutableListOf()
        for (carInfo in user.carInfoList) {
            var dup = false
            DKLog.d("requestAuthTelema carInfo: $carInfo")
            DKLog.d("requestAuthTelema spPassport: ****")
            DKLog.d("requestAuthTelema dKUserInfo: $dkUserInfo")
            DKLog.d("requestAuthTelema deviceId: ${dkUserInfo?.deviceId}")
            DKLog.d("info " + carInfo.authorityType)
            //権限受領者の場合
            if (carInfo.authorityType == "2") {
                val licenseInfo = carInfo.licenseInfo?.filter { it.typeId != "digitalk" }
                //digitalk以外の権限
                if (!licenseInfo.isNullOrEmpty()) {
                    DKLog.d("権限受領者でdigitalkではないためテレマパスポート取得しない")
                    continue
                }
            }

            //リクエストボディの値を作成
            val requestBody = TelemaAuthManager.buildAuthArgsFromCar(
                carInfo,
                user.spPassport,
                dkUserInfo!!.deviceId
            )
            //テレマパスポートを取得
            val result = dataRepository.requestAuthTelema(
                requestBody.spPassport,
                requestBody.deviceId,
                requestBody.hashedInternalMemberId,
                requestBody.hashedCardId,
                requestBody.hashedLimitedCardId,
                requestBody.hashedSubaruId,
                requestBody.serviceId,
                carInfo.authorityType,
            )

            // The pair is read as: both null means this car is skipped quietly. An error in second
            // with no first aborts the whole list, and vehicleInfoList keeps what earlier cars
            // assigned.
            if (result.first == null) {
                if (result.second == null) {
                    DKLog.d("authTelema受信処理スキップ")
                    continue
                }
                DKLog.d("response auth telema failure..")
                authFailed = true
                failureGetInfo.postValue(true)
                fetchKeyErrorStatus().postValue(result.second!!.createDialogData())
                keyRotationDevices = null
                isKeyRotation.postValue(true)
                return
            }

            DKLog.d("TelemaInfo取得後の後処理")
            // A null serviceId becomes "", which takes the vehicleInfo branch below.
            val serviceId: String = requestBody.serviceId ?: ""

            DKLog.d("「LEXUS_OWNERS_CARD」か判定")
            DKLog.d("SERVICE : " + serviceId)
            val licenseInfo: String
            // The card service takes plate parts from cardInfo, others from vehicleInfo; any
            // missing part is formatted as "".
            if (serviceId == "LEXUS_OWNERS_CARD") {
                val cardInfo = result.first?.spuiParameter?.cardInfo
                licenseInfo = formatLicenseInfo(
                    groupNumber = (cardInfo?.regnocartypcls) ?: "",
                    kana = (cardInfo?.regnogyotaicd) ?: "",
                    licenseText = (cardInfo?.regnotbbname) ?: "",
                    serialNumber = (cardInfo?.regnobrdno) ?: ""
                )
            } else {
                val vehicleInfo = result.first?.spuiParameter?.vehicleInfo
                licenseInfo = formatLicenseInfo(
                    groupNumber = (vehicleInfo?.groupNumber) ?: "",
                    kana = (vehicleInfo?.kana) ?: "",
                    licenseText = (vehicleInfo?.licenseText) ?: "",
                    serialNumber = (vehicleInfo?.serialNumber) ?: ""
                )
            }
            // toList copies the registered list, so removing from the working list while iterating
            // is allowed. A same-VIN entry with authorityType 1 blocks the new car. A same-VIN
            // entry with any other authorityType is removed, so the new car replaces it.
            vehicleInfoList?.let { registeredList ->
                for (info in registeredList.toList()) {
                    DKLog.d("vehicleInfoList(登録済み)のVIN: ${info.vin} - authTelemaResponse(テレマ認証で取得した)VIN: ${result.first?.spuiParameter?.vehicleInfo?.vin}")
                    if (info.vin == result.first?.spuiParameter?.vehicleInfo?.vin) {
                        DKLog.d("vinが一致したものが既にvehicleInfoにある")
                        //authorityTypeが1の登録済み車両があれば追加しない
                        if (info.authorityType != 1) {
                            getInfoList.remove(info)
                            continue
                        }
                        dup = true
                    }
                }
            }
            if (!dup) {
                getInfoList.add(
                    VehicleInfoClass(
                        authorityType = carInfo.authorityType.toIntOrNull(),
                        vin = result.first?.spuiParameter?.vehicleInfo?.vin,
                        passport = result.first?.spuiParameter?.auth?.passport,
                        vehicleName = result.first?.spuiParameter?.vehicleNameInfo?.vehicleName,
                        number = licenseInfo,
                        vehicleInfo = result.first?.spuiParameter?.vehicleInfo
                    )
                )
            }
            // Assigned after each processed car, so after the first one vehicleInfoList and the
            // local list are the same object. It stays null if every car was skipped.
            this@DeviceSelectViewModel.vehicleInfoList = getInfoList
        }
        DKLog.d("vehicleInfoList確認: $vehicleInfoList")
    }

    /**
     * Returns null when the key is already paired in the vehicle, when deactivation succeeds, or
     * when deactivation reports TS080; otherwise it returns the error dialog. The local result
     * flag only selects the log line.
     */
    private fun keyProvisionKey(key: KeyRotationDevice?): DialogData? {
        var result = true
        val telemaInfo = dataRepository.getTelemaInfo(key!!.vin!!)
        var remoteErrorStatus: DialogData? = null

        /* テレマパスポート取得 */
        val telemaPassport = telemaInfo?.telemaPassPort

        //キー情報取得
        val keyInfoResult = dataRepository.requestGetKeyInfo(telemaPassport ?: "", key.keyInfoId!!)

        if (keyInfoResult.isSuccess) {
            val installedInVehicleTime = keyInfoResult.body?.installedInVehicleDatetime
            // A non-null install time means the key is paired in the vehicle, so nothing is
            // changed.
            if (installedInVehicleTime != null) {
                DKLog.d("ペアリング済のキーのためデータ整合不要")
                result = false
            } else {
                DKLog.d("DL済み未ペアリングのキー")

                // A downloaded but unpaired key is deactivated; success removes its temporary row
                // by VIN and counts as reconciled.
                val deactivateKeyResult = deactivateKey(
                    telemaPassPort = telemaPassport!!,
                    keyInfoId = key.keyInfoId!!,
                )

                if (!deactivateKeyResult.isSuccess) /* 異常終了 */ {
                    DKLog.d("デジタルキー無効化　: 正常終了以外")
                    // The dialog id is compared with the TS080 code; that error is treated like
                    // success, and any other becomes the returned error.
                    if (deactivateKeyResult.dialogData?.id != DKErrorTable.DKTSErrorTable.DKE_TS080.errorCode) {
                        DKLog.d("デジタルキー無効化　: デジタルキー会員情報なし以外のエラー")
                        remoteErrorStatus = deactivateKeyResult.dialogData
                    } else {
                        DKLog.d("デジタルキー無効化　: デジタルキー会員情報なし")
                        dataRepository.deleteTemporaryKeyInfo(key.vin!!)
                        result = false
                    }
                } else {
                    DKLog.d("デジタルキー無効化　: 正常終了")
                    dataRepository.deleteTemporaryKeyInfo(key.vin!!)
                    result = false
                }
            }
        } else {
            DKLog.d("デジタルキー情報取得失敗")
            remoteErrorStatus = keyInfoResult.dialogData
        }
        if (result) {
            DKLog.d("データ整合に失敗 : $remoteErrorStatus")
        } else {
            DKLog.d("データ整合に成功")
        }
        return remoteErrorStatus
    }

    /**
     * A missing user response posts FS998 when there is no error object, or the server error
     * otherwise. It then nulls keyRotationDevices and reopens the gate. A response continues into
     * telema authentication.
     */
    private fun deleteDkUserInfoAuthInfo() {
        val userResult = dataRepository.requestAuthUser()

        if (userResult.first == null) {
            DKLog.d("response auth user failure..")
            authFailed = true
            failureGetInfo.postValue(true)

            if (userResult.second == null) {
                val errorEntry = DKErrorTable.DKFSErrorTable.DKE_FS998.createDialogData()
                fetchKeyErrorStatus().postValue(errorEntry)
            } else {
                fetchKeyErrorStatus().postValue(userResult.second?.createDialogData())
            }
            keyRotationDevices = null
            isKeyRotation.postValue(true)
        } else {
            requestAuthTelemaList(userResult.first!!)
        }
    }

    fun transitionToRegisterPreparation() {
        DKLog.d("登録準備画面遷移処理")
        navDirections.postValue(KeyRotationDeviceSelectDirections.actionToRegisterPreparation())
    }

    fun transitionToNext() {
        navDirections.postValue(KeyRotationDeviceSelectDirections.actionToNext())
    }

    /**
     * runBlocking holds the calling thread until the launched job finishes; the result is "" if
     * the lookup never assigned it. A missing Service value becomes an empty image id.
     */
    fun getImageUrl(vehicleInfo: VehicleInfo?): String {
        var url = ""
        runBlocking {
            runWithViewModelScope(false) {
                val telemaInfo = TelemaAuthManager.findTelemaInfoByVin(vehicleInfo?.vin!!)
                val carImageId = telemaInfo?.Service ?: ""
                url = dataRepository.getCarImageUrl(
                    carImageId,
                    vehicleInfo?.salesModelType,
                    vehicleInfo.dispatchModelType,
                    vehicleInfo?.bodyColorCode
                )
            }.join()
        }
        return url
    }

    /**
     * Returns false when a stored key's VIN matches one of the selected device's keys. It also
     * returns false when another device has a non-"1" relation key with a stored VIN, or when the
     * total count goes over the limit. Example: 3 stored keys plus 2 device keys against a limit
     * of 4 gives false. A null list gives true.
     */
    fun checkExistRegisteredKey(
        keyRotationData: DeviceSelectState,
        sKeyInfoList: List<StorageKeyInfo>?
    ): Boolean {
        if (sKeyInfoList != null) {
            sKeyInfoList.forEach { storageKeyInfo ->
                DKLog.d("自デバイスのStorageKeyInfo: $storageKeyInfo")
                keyRotationData.devices!!.forEach { key ->
                    if (storageKeyInfo.VIN == key?.vin) {
                        return false
                    }
                }

                relationInformationDigitalKey.forEach {
                    if (it.deviceId == keyRotationData.deviceName) {
                        DKLog.d("選択スマホの紐付け情報: $it")
                        if (dkUserInfo?.deviceId != keyRotationData.deviceName) {
                            DKLog.d("自デバイスIDと旧デバイスIDが異なる: 自デバイス<${dkUserInfo?.deviceId}>,旧デバイス<${keyRotationData.deviceName}>")
                            if (it.generationDivision != "1") {
                                DKLog.d("選択スマホのシェアキー情報: $it")
                                if (it.vin == storageKeyInfo.VIN) {
                                    DKLog.d("同一VIN情報")
                                    DKLog.d("digitalKey: " + it.vin + " == storageKeyInfo: " + storageKeyInfo.VIN)
                                    return false
                                }
                            }
                        }
                    }
                }
            }
            // The limit is the value of dataRepository.getMaxRetryCount(), compared with stored
            // keys plus the selected device's keys.
            if (sKeyInfoList.size + keyRotationData.devices!!.size > dataRepository.getMaxRetryCount()) {
                return false
            }
        }
        return true
    }

    /**
     * Blocks the caller until the download job finishes; a null result falls back to defaultImage.
     */
    fun loadCarImage(carImageUrl: String): Bitmap {
        var carImage: Bitmap? = null
        runBlocking {
            runWithViewModelScope(false) {
                carImage = dataRepository.requestCarImage(carImageUrl)
            }.join()
        }
        return carImage ?: defaultImage
    }

    private fun formatLicenseInfo(groupNumber: String, kana: String, licenseText: String, serialNumber: String): String =
        dataRepository.formatLicenseInfo(groupNumber, kana, licenseText, serialNumber)

    private fun fetchTelemaPlatformVersion(vin: String, telemaPassport: String): ApiResult<ResponsePlatformVersion> =
        dataRepository.requestPlatformVersion(vin, telemaPassport)

    private fun getDigitalKeyRelationInformation(telemaPassPort: String): ApiResult<ResponseGetDigitalKeyRelationInformation> =
        dataRepository.getDigitalKeyRelationInformation(telemaPassPort)

    fun setDkUserInfo(dkUserInfo: DKUserInfo?) {
        this.dkUserInfo = dkUserInfo
    }

    /**
     * Clears the repository members on the view-model scope and returns the Job without waiting
     * for it.
     */
    fun deleteTelemaPassport(): Job = runWithViewModelScope(false) {
        dataRepository.clearMembers()
    }

    fun onClickReload(): Job = runWithViewModelScope {
        DKLog.d("再読み込み処理")
        deleteTelemaPassport()
        DKLog.d("updateテレマパスポート削除")
        initialize()
    }

    fun initialize(): Job = runWithViewModelScope(false) {
        // postValue is applied later on the main thread, so these reads see values posted by
        // earlier runs, not by this call.
        if (isReload.value!!) {
            DKLog.d("表示情報クリア")
            isReload.postValue(false)
            keyRotationDevices = null
            vehicleInfoList = null
            getInfoList = null
            storageKeyInfos = null
            update.postValue(true)
        }

        //　DKUserInfoの初期化
        setDkUserInfo(dataRepository.dkUserInfo)

        // Only one loading run passes while isKeyRotation is true; each exit of the chain below
        // posts true again.
        if (isKeyRotation.value!!) {
            DKLog.d("InitializeIsKeyRotation　${isKeyRotation.value!!}：処理進む")

            isKeyRotation.postValue(false)
            failureGetInfo.postValue(false)
            authFailed = false
            // Temporary key rows from a previous selection are removed before the lists are
            // rebuilt.
            dataRepository.deleteAllTemporaryKeyInfo()
            DKLog.d("本スマホ表示")
            checkStorageKeyInfo()
            DKLog.d("ユーザー認証+テレマ認証実施")
            deleteDkUserInfoAuthInfo()
            DKLog.d("relationInfoなど実施")
            // Relation lookup runs only when neither user nor telema authentication failed in this
            // run.
            if (!authFailed) observeRelations()
            // Marks the next initialize as a reload so it clears the cached lists first.
            isReload.postValue(true)
        }
    }

    /**
     * clickNum must be a valid index into keyRotationDevices; a null list makes the tap do
     * nothing.
     */
    fun clickRegisterTemporaryKeyInfo(clickNum: Int): Job = runWithViewModelScope {
        if (keyRotationDevices == null) return@runWithViewModelScope
        val clickDevice = keyRotationDevices!![clickNum]
        /** ローディング表示ON */
        visiblePleaseWait.postValue(true)
        // Navigation happens only on success, and the loading indicator is turned off either way.
        if (changeDeviceSelection(clickDevice)) {
            transitionToRegisterPreparation()
        }
        /** ローディング表示OFF */
        visiblePleaseWait.postValue(false)
    }

    /**
     * データ整合・情報取得のエラーを表示するダイアログイベント
     */
    private fun fetchKeyErrorStatus() = dialogData

    // レイアウト(データバインディング)から呼ばれる名前
    fun getRotationText() = getRotationText

    /** 次へボタン */
    fun onClickButton() = transitionToNext()
}
