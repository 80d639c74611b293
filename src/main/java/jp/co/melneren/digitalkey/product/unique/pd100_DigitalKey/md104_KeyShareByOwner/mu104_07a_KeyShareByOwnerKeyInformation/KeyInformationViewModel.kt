/*
 * Backs a screen that shows a share key read from a token and then issues it to the holder.
 * initialize() reads the token's share key info and looks up the stored key by its keyInfoId. It
 * then loads the vehicle image, clears key data, reads the profile and fills the screen fields.
 * issue() reads those SavedStateHandle-backed fields back, converts the two dates to Tokyo epoch
 * seconds and requests an invitation token. On success it registers a StorageShareKeyInfo and
 * navigates on. issue() depends on initialize() having posted the VIN, parent key id, scim,
 * grantor name, share key name and dates.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_07a_KeyShareByOwnerKeyInformation

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.entities.StorageKeyInfo
import app.entities.StorageShareKeyInfo
import app.entities.TemporaryLicenseGranteeInfo
import app.entities.TemporaryShareKeyInfo
import app.livedata.LiveEvent
import logger.Logger
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_05_KeyShareByOwnerDetailedSetting.MU104_05_KeyShareByOwnerDetailedSettingViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseShareKeyInvitationToken
import jp.co.melneren.digitalkey.repository.util.ApiResult
import jp.co.melneren.digitalkey.repository.util.TelemaAuthManager
import kotlinx.coroutines.Job
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * All screen state except image and errorEvent lives in the SavedStateHandle, under the keys in
 * the companion object.
 */
class KeyInformationViewModel(
    dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {
    private val repository: DataRepository = dataRepository

    /**
     * Posted once by initialize(), with either the downloaded vehicle image or defaultImage.
     */
    val image: MutableLiveData<Bitmap> = MutableLiveData()

    /**
     * Must be assigned before initialize() runs, because loadImage() reads it whenever the
     * repository returns no image.
     */
    lateinit var defaultImage: Bitmap

    /** Public ViewModel Property 共有鍵名 */
    val shareKeyName: MutableLiveData<String> = state.getLiveData(SHARE_KEY_NAME)

    /** Public ViewModel Property ドアロック/アンロック、運転 */
    val permissionDoor = state.getLiveData<Boolean>(PERMISSION_DOOR_SETTING, false)

    /**
     * Starts false and is only ever set to true, by applyShareKeyInfo(), when a permission entry
     * contains the ENGINE_START_STOP name.
     */
    val permissionEngine = state.getLiveData<Boolean>(PERMISSION_ENGINE_SETTING, false)

    /** Public ViewModel Property 有効開始日時 */
    val startDate = state.getLiveData<String>(START_DATE)

    /** Public ViewModel Property 有効期限 */
    val expirationDate = state.getLiveData<String>(EXPIRATION_DATE)

    /** Public ViewModel Property エラー */
    val errorEvent = LiveEvent<Unit>()

    /** Private ViewModel Property 車両鍵情報の VIN */
    private val storageKeyInfoVin: MutableLiveData<String> = state.getLiveData(STORAGE_KEY_INFO_VIN)

    /** Private ViewModel Property 車両画像リンク */
    private val vehicleImagePass: MutableLiveData<String> =
        state.getLiveData(STORAGE_KEY_INFO_VEHICLE_IMAGE_PASS)

    /** Private ViewModel Property 親共有鍵 ID */
    private val parentKeyInfoId: MutableLiveData<String> = state.getLiveData(PARENT_KEY_INFO_ID)

    /** Private ViewModel Property 親共有鍵所有者 SCIM */
    private val scim: MutableLiveData<String> = state.getLiveData(SCIM)

    /** Public ViewModel Property 親共有鍵所有者ユーザ名 */
    val grantorName: MutableLiveData<String> = state.getLiveData(GRANTOR_NAME)
    /**
     * This class never writes these two labels; they only carry whatever the saved state already
     * holds.
     */
    val grantorNameLabel: MutableLiveData<String> = state.getLiveData(GRANTOR_NAME_LABEL)
    val shareNameLabel: MutableLiveData<String> = state.getLiveData(SHARE_NAME_LABEL)

    /** 日時フォーマットパターン */
    private val dateFormatPattern = "yyyy年M月d日 H:mm"

    /**
     * 初期化処理
     */
    fun initialize(): Job = runWithViewModelScope {
        // Tokenから取得した Share Key 情報
        val mTemporaryShareKeyInfo = fetchTemporaryShareKeyInfo()
        // issue() later sends this value as grantorKeyInfoId. A null token makes the !! on the
        // next call throw after this post.
        parentKeyInfoId.postValue(mTemporaryShareKeyInfo?.keyInfoId)

        // ParentKeyInfoId に紐づく StorageKeyInfo を取得
        val storageKeyInfo = fetchVehicleInfo(mTemporaryShareKeyInfo?.keyInfoId!!)
        // The VIN is read again in issue() to get the passport and in sendKeyInfo() for
        // registration.
        storageKeyInfoVin.postValue(storageKeyInfo?.VIN)
        vehicleImagePass.postValue(storageKeyInfo?.vehicleImagePass)

        // 車画像のURLから取得した画像を設定
        image.postValue(loadImage(storageKeyInfo?.vehicleImagePass!!))

        // 一時鍵をリセットする
        resetTemporaryKey()

        // 親共有鍵保持者の情報を取得
        val granteeInfo = fetchGranteeInfo()
        Logger.debug("temporaryLicenseGranteeInfo --> $granteeInfo")
        // scim and grantorName are required later; issue() and sendKeyInfo() throw if either is
        // still null.
        scim.postValue(granteeInfo?.scim)
        grantorName.postValue(granteeInfo?.userName)

        // 共有鍵の情報を画面に表示する
        applyShareKeyInfo(mTemporaryShareKeyInfo!!)
    }

    /**
     * Sends the invitation request and, only on success, registers the key locally and moves to
     * the next screen.
     */
    fun issue(): Job = runWithViewModelScope {
        // The value is read directly, so it holds only if initialize()'s postValue has already
        // been applied on the main thread.
        val vehicleInfoVin = storageKeyInfoVin.value!!
        val jwt = TelemaAuthManager.getTelemaPassportByVin(vehicleInfoVin)
        // The token is read again here, not cached, and its permissionList is what gets sent, not
        // the two displayed flags.
        val mTemporaryShareKeyInfo = fetchTemporaryShareKeyInfo()
        Logger.debug("temporaryShareKeyInfo ---> $mTemporaryShareKeyInfo")

        // The usage counter is always "0". The dates are passed in display form and converted
        // inside issueShareKey().
        val apiData = issueShareKey(
            jwt!!,
            parentKeyInfoId.value!!,
            scim.value!!,
            shareKeyName.value!!,
            mTemporaryShareKeyInfo?.permissionList!!,
            "0",
            startDate.value!!,
            expirationDate.value!!
        )
        // On failure, the API's dialog is shown and nothing is registered or navigated.
        if (!apiData.isSuccess) {
            dialogData.postValue(apiData.dialogData)
            return@runWithViewModelScope
        }

        // ShareKeyInfo を登録する
        sendKeyInfo(mTemporaryShareKeyInfo)

        // 成功処理
        navDirections.postValue(KeyInformationFragmentDirections.actionNext())
    }

    /**
     * 共有鍵の情報を画面に表示する
     */
    private fun applyShareKeyInfo(shareKeyInfo: TemporaryShareKeyInfo) {
        // 共有鍵名の設定
        shareKeyName.postValue(shareKeyInfo.shareKeyName)

        // 権限状態の設定
        shareKeyInfo.permissionList?.forEach {
            // Each entry is matched by substring and takes only the first matching branch. An
            // entry containing both names sets only permissionDoor.
            when {
                it.contains(MU104_05_KeyShareByOwnerDetailedSettingViewModel.ShareKeyPermission.LOCK_UNLOCK_FR.name) -> {
                    permissionDoor.postValue(true)
                }
                it.contains(MU104_05_KeyShareByOwnerDetailedSettingViewModel.ShareKeyPermission.ENGINE_START_STOP.name) -> {
                    permissionEngine.postValue(true)
                }
            }
        }

        //　時間設定有無チェック
        if (shareKeyInfo.enableVehicleExpirationDate!!) {
            // Dates are copied only when the flag is true. Otherwise errorEvent fires and the date
            // fields keep their saved-state values. A null flag throws.
            Logger.debug("strStartDate : " + shareKeyInfo.startDate)
            Logger.debug("strExpirationDate : " + shareKeyInfo.expirationDate)
            startDate.postValue(shareKeyInfo.startDate!!)
            expirationDate.postValue(shareKeyInfo.expirationDate!!)
        } else
            errorEvent.postValue(Unit)


    }

    /**
     * 共有鍵発行
     *
     * @param telemaPassPort Telema Passport
     * @param grantorKeyInfoId 親共有鍵ID
     * @param sub 親共有鍵保持者 SCIM
     * @param keyName 共有鍵名
     * @param permissionList 共有鍵権限リスト
     * @param counter 共有鍵有効期間内利用可能回数
     * @param startDate 有効開始日時
     * @param expirationDate 有効期限
     */
    private fun issueShareKey(
        telemaPassPort: String,
        grantorKeyInfoId: String,
        sub: String,
        keyName: String,
        permissionList: List<String>,
        counter: String,
        startDate: String,
        expirationDate: String
    ): ApiResult<ResponseShareKeyInvitationToken> {
        // The dates must be in dateFormatPattern form, e.g. "…年1月5日 9:30", with single-digit
        // month, day and hour allowed.
        val unixTimes = convertToUnixTime(startDate, expirationDate)

        // Both epoch values go to the repository as decimal strings of seconds.
        return repository.requestShareKeyInvitationToken(
            telemaPassPort,
            grantorKeyInfoId,
            sub,
            keyName,
            permissionList,
            counter,
            unixTimes.first.toString(),
            unixTimes.second.toString()
        )
    }

    /** StorageShareKeyInfo を登録する */
    private fun sendKeyInfo(temporaryKeyInfo: TemporaryShareKeyInfo?) {
        // All three values come from fields posted by initialize(); a missing one throws before
        // anything is registered.
        val vehicleInfoVin = storageKeyInfoVin.value!!
        val scim = scim.value!!
        val grantorName = grantorName.value!!
        repository.registerStorageShareKeyInfo(
            StorageShareKeyInfo(
                temporaryKeyInfo!!,
                vehicleInfoVin,
                scim,
                grantorName
            )
        )
    }

    /**
     * UNIX時間への変換
     *
     * @param startDate 有効開始日時
     * @param expirationDate 有効期限
     * @return Pair<String, String> [startDate to expirationDate]
     */
    private fun convertToUnixTime(startDate: String, expirationDate: String): Pair<String, String> {
        // Wall-clock times are read as Asia/Tokyo (UTC+9, no daylight saving). For example, 9:00
        // in Tokyo becomes the epoch second of 0:00 UTC on the same day.
        Logger.debug("castUnixTime startDate:$startDate expirationDate:$expirationDate")

        val pattern = DateTimeFormatter.ofPattern(dateFormatPattern)

        return try {
            val localDateStart = LocalDateTime.parse(startDate, pattern)
            val localDateExpiration = LocalDateTime.parse(expirationDate, pattern)

            Logger.debug("castUnixTime localDateStart:$localDateStart localDateExpiration:$localDateExpiration")

            val zonedDateTimeStart = localDateStart.atZone(ZoneId.of("Asia/Tokyo"))
            val zonedDateTimeExpiration = localDateExpiration.atZone(ZoneId.of("Asia/Tokyo"))

            Logger.debug("castUnixTime zonedDateTimeStart:$zonedDateTimeStart zonedDateTimeExpiration:$zonedDateTimeExpiration")

            val unixTimeStart = zonedDateTimeStart.toEpochSecond().toString()
            val unixTimeExpiration = zonedDateTimeExpiration.toEpochSecond().toString()

            Logger.debug("castUnixTime unixTimeStart:$unixTimeStart unixTimeExpiration:$unixTimeExpiration")

            Pair(unixTimeStart, unixTimeExpiration)

        } catch (e: DateTimeParseException) {
            // If either string fails to parse, both results are empty strings, and the request is
            // still sent with them.
            Pair("", "")
        }
    }

    /** Tokenから取得した Profile 情報を取得する */
    private fun fetchGranteeInfo(): TemporaryLicenseGranteeInfo? {
        // Returns the profile that supplies the grantor's scim and user name.
        return repository.getProfile()
    }

    /** 車画像のURLから画像を取得する（取得できない場合はデフォルト画像） */
    private fun loadImage(url: String): Bitmap {
        // A null result from the repository falls back to defaultImage, so the returned Bitmap is
        // non-null.
        return repository.requestCarImage(url) ?: this.defaultImage
    }

    /** Tokenから取得した Share Key 情報を取得する */
    private fun fetchTemporaryShareKeyInfo(): TemporaryShareKeyInfo? {
        // Called by both initialize() and issue(); each call goes back to the repository.
        return repository.getToken()
    }

    /** parentKeyInfoId に紐づく StorageKeyInfo を取得する */
    private fun fetchVehicleInfo(keyInfoId: String): StorageKeyInfo? {
        // In initialize(), a null result makes the !! on vehicleImagePass throw before the image
        // is loaded.
        return repository.getStorageKeyInfo(keyInfoId)
    }

    /** 一時鍵をリセット */
    private fun resetTemporaryKey() {
        // Called after the token and stored key info have been read, and before the profile is
        // fetched.
        repository.clearKeyData()
    }

    /**
     * These are the SavedStateHandle keys, so each LiveData is restored under the same key after
     * the process is recreated.
     */
    companion object {
        private const val SHARE_KEY_NAME = "shareKeyName"
        private const val STORAGE_KEY_INFO_VIN = "storageKeyInfoVin"
        private const val STORAGE_KEY_INFO_VEHICLE_IMAGE_PASS = "storageKeyInfoVehicleImagePass"
        private const val PARENT_KEY_INFO_ID = "parentKeyInfoId"
        private const val PERMISSION_DOOR_SETTING = "permissionDoorSetting"
        private const val PERMISSION_ENGINE_SETTING = "permissionEngineSetting"
        private const val GRANTOR_NAME = "grantorName"
        private const val GRANTOR_NAME_LABEL = "grantorNameLabel"
        private const val SHARE_NAME_LABEL = "shareNameLabel"
        private const val START_DATE = "startDate"
        private const val EXPIRATION_DATE = "expirationDate"
        private const val SCIM = "scim"
    }
}
