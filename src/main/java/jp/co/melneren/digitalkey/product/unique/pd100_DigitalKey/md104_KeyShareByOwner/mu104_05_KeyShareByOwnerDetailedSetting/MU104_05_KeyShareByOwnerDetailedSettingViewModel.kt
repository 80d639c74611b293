/*
 * Backs the screen where the owner sets up a share key: its name, door-lock and engine
 * permissions, and an optional start and expiration time. All screen state is held in LiveData
 * taken from the SavedStateHandle. initSettings has to run first: it posts the permission defaults
 * from the first property key, fills empty date texts, builds the list of names already in use and
 * drops waiting I39 push data. Later calls validate the name against that list, enable the confirm
 * button, check the date order before a confirmation dialog, and finally store a
 * TemporaryShareKeyInfo through the repository before navigating on. Dates travel as text in
 * dateFormatPattern and are parsed back whenever they are compared.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_05_KeyShareByOwnerDetailedSetting

import android.content.Context
import android.view.View
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.logging.NavGraphDirections
import app.logging.ViewIds
import app.dialog.MessageDialog
import app.entities.TemporaryShareKeyInfo
import app.livedata.LiveEvent
import logger.Logger
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.PushData
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.PushNotificationCategory
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.local.internal.entity.PropertyKeyInfo
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Receives the repository and the SavedStateHandle; the state goes to BaseViewModel, which
 * supplies the dialogData, navDirections and runWithViewModelScope members that are used here but
 * not declared in this class.
 */
class MU104_05_KeyShareByOwnerDetailedSettingViewModel(
    dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    /**
     * Every read and write in this class goes through this repository: key info, the token,
     * property keys, waiting push data and the temporary share setting.
     */
    private val repository: DataRepository = dataRepository
    /**
     * Has no default, so it stays null until the view writes it; saveSetting and goToInformation
     * read it with !!.
     */
    val inputKeyName: MutableLiveData<String> = state.getLiveData("inputKeyName")

    // Key name validation message
    val validationText: MutableLiveData<String> = state.getLiveData("validationText")

    // Show or hide the validation message
    val showValidation: MutableLiveData<Boolean> = state.getLiveData("showValidation", false)

    /**
     * Only checkSettings writes this, and confirmButtonActive at the bottom of the class returns
     * the same object under another name.
     */
    val confirmSettingActive: MutableLiveData<Boolean> = state.getLiveData("confirmSettingActive")

    /**
     * A single character class covering brackets, regex metacharacters, '>', comma, slash, the yen
     * sign, the full-width space and the ASCII space; any one occurrence anywhere in the name
     * rejects it.
     */
    private val invalidCharRegex =
        Regex("[(){}\\[\\]+*$.|^?\\\\>,/¥　 ]")
    /**
     * A name ending in this suffix is refused with the same message that a duplicate name gets.
     */
    private val noSubKeySuffix: String = "NoSubKey"
    // Expiration date and valid flag
    val validExpirationDate: MutableLiveData<Boolean> = state.getLiveData("validExpirationDate", false)
    /**
     * Defaults to false and is not written anywhere in this class.
     */
    val expirationDateVisibility: MutableLiveData<Boolean> = state.getLiveData("expirationDateVisibility", false)

    // Key name check status
    val keyNameCheckData: MutableLiveData<Boolean> = state.getLiveData("keyNameCheckData", false)

    // Door lock and engine settings
    val doorLockSetting: MutableLiveData<Boolean> = state.getLiveData("doorLockSetting")
    /**
     * Neither flag has a default, so both stay null until initSettings posts them; saveSetting and
     * checkSettings dereference them with !!, so those calls need initSettings to have completed.
     */
    val engineSetting: MutableLiveData<Boolean> = state.getLiveData("engineSetting")

    // Date selection handling
    val settingDateEvent: MutableLiveData<Boolean> = state.getLiveData("settingDateEvent")

    // Start date and expiration date text
    val startDateText: MutableLiveData<String> = state.getLiveData("startDateText", "")
    /**
     * The empty default makes setDefaultExpirationDate fill it on the first init, while a value
     * restored from saved state is kept.
     */
    val expirationDateText: MutableLiveData<String> = state.getLiveData("expirationDateText", "")
    /**
     * Every format and parse in this class uses this one pattern, so stored text and parsing
     * always match; minutes are padded to two digits (for example 9:05), while hour, month and day
     * are not padded.
     */
    val dateFormatPattern: MutableLiveData<String> = state.getLiveData("simpleDateFormat", "yyyy年M月d日 H:mm")
    /**
     * Not kept in saved state; each loadMyKeyInfoNames call appends to it, so a repeated
     * initSettings adds duplicates, which has no effect on the contains check.
     */
    private val myKeyInfoNameList = arrayListOf<String>()
    /**
     * Fired at the start of goToInformation whether the dates are valid or not.
     */
    val informationEvent = LiveEvent<Unit>()

    /**
     * checkSettings enables the confirm button only while this is true; it starts false.
     */
    var keyNameCheck = false
    /**
     * Enum class for share key permissions.
     */
    enum class ShareKeyPermission {
        /**
         * saveSetting stores these as name strings: the door-lock switch adds the first five
         * entries and the engine switch adds the last, so both switches on give six entries.
         */
        LOCK_UNLOCK_FR, LOCK_UNLOCK_FL, LOCK_UNLOCK_RR, LOCK_UNLOCK_RL, LOCK_UNLOCK_TRUNK, ENGINE_START_STOP
    }

    /**
     * Initializes the start and expiration dates.
     */
    private fun initDates() {
        // The two calls do not depend on each other, because each one only fills a date text that
        // is still blank.
        setDefaultStartDate()
        setDefaultExpirationDate()
    }

    /**
     * Sets the default expiration date to one day after the current time if not already set.
     */
    private fun setDefaultExpirationDate() {
        // Uses postValue, so the text appears later on the main thread. Example: calling at 9:05
        // sets tomorrow at 9:05, since Calendar.DATE rolls the day over and keeps the time.
        if (expirationDateText.value.isNullOrBlank()) {
            val simpleDateFormat = SimpleDateFormat(dateFormatPattern.value)
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, 1)
            val date = simpleDateFormat.format(calendar.time)
            expirationDateText.postValue(date)
        }
    }

    /**
     * Loads the names of registered keys.
     */
    private fun loadMyKeyInfoNames() {
        // シェアオーナ(自己)のキー情報(登録されてあるPちゃんキー情報)取得
        val parentKeyInfoId = getParentKeyInfoId()
        val parentKeyInfo = repository.getStorageKeyInfo(parentKeyInfoId)
        // The !! throws when no stored info exists for the token's key ID; otherwise the owner's
        // own key name is the first entry added to the list.
        val ownerKeyName = parentKeyInfo?.keyName!!
        Logger.debug("parentKeyInfoId: $parentKeyInfoId")
        Logger.debug("ownerKeyName: $ownerKeyName")

        myKeyInfoNameList.add(ownerKeyName)

        // シェアオーナ(自己)のマイキー情報(登録されてあるシェアオーナーキー)取得します。
        val parentKeyInfo_ = repository.getKeyInfo(parentKeyInfoId)
        // Any param that is not a DKLib.MyKeyInfo posts an error dialog and returns, which leaves
        // the list holding only the owner name and skips the undownloaded-key check.
        val myKeyInfo = parentKeyInfo_.param

        if (myKeyInfo !is DKLib.MyKeyInfo) {
            dialogData.postValue(DKErrorTable.DKErrorType.DKErrorFactory.create(DKErrorTable.DKZZErrorTable.DKE_ZZ999_04_01))
            return
        }

        // マイキー情報(登録されてあるシェアオーナーキー)の子情報を取得します。
        val myKeyInfoChilds = myKeyInfo.myKeyInfoChilds
        Logger.debug("myKeyInfoChilds: $myKeyInfoChilds")

        // Each child key's name is looked up in storage by its keyInfoId, not taken from the child
        // itself.
        if (myKeyInfoChilds != null && myKeyInfoChilds.isNotEmpty()) {
            for (myKeyInfoChild in myKeyInfoChilds) {
                Logger.debug("登録済みシェアキー: $myKeyInfoChild.")
                val shareKeyId = myKeyInfoChild.keyInfoId
                val shareKeyName = repository.getStorageKeyInfo(shareKeyId)?.keyName
                // A child with no stored name is skipped, and the remaining children and the
                // undownloaded share keys are still added to the list.
                if (shareKeyName.isNullOrBlank()) {
                    continue
                }
                Logger.debug("shareKey: $shareKeyName")
                myKeyInfoNameList.add(shareKeyName)
            }
        }
        // 未DLキーをチェック
        val storageShareKeyInfoList = repository.getAllShareKeys()
        Logger.debug("storageShareKeyInfoList: $storageShareKeyInfoList")
        if (storageShareKeyInfoList != null && storageShareKeyInfoList.isNotEmpty()) {
            for (storageShareKeyInfo in storageShareKeyInfoList) {
                Logger.debug("未DLのシェアキー: $storageShareKeyInfo")
                // Only stored share keys whose keyInfoId equals the parent ID are added, and they
                // are added under their shareKeyName.
                if (storageShareKeyInfo.keyInfoId == parentKeyInfoId) {
                    Logger.debug("storageShareKeyInfo: $storageShareKeyInfo")
                    myKeyInfoNameList.add(storageShareKeyInfo.shareKeyName)
                }
            }
        }
    }

    /**
     * Saves the settings for the share key.
     */
    private fun saveSetting() {
        // Permissions follow only the two switches; with both off the list is empty, though
        // checkSettings keeps the confirm button off in that case.
        val shareKeyPermissionList = mutableListOf<String>()
        if (doorLockSetting.value!!) {
            shareKeyPermissionList += ShareKeyPermission.LOCK_UNLOCK_FR.name
            shareKeyPermissionList += ShareKeyPermission.LOCK_UNLOCK_FL.name
            shareKeyPermissionList += ShareKeyPermission.LOCK_UNLOCK_RR.name
            shareKeyPermissionList += ShareKeyPermission.LOCK_UNLOCK_RL.name
            shareKeyPermissionList += ShareKeyPermission.LOCK_UNLOCK_TRUNK.name
        }
        if (engineSetting.value!!) {
            shareKeyPermissionList += ShareKeyPermission.ENGINE_START_STOP.name
        }

        // Pちゃんキー登録情報からPちゃんキーIDを取得します。
        val pationKeyId = getParentKeyInfoId()
        // With the validity window on, both date texts are sent as they are; with it off, empty
        // strings replace them, so stale text never reaches the stored setting.
        if (validExpirationDate.value!!) {
            requestShareKeySetting(TemporaryShareKeyInfo(
                0,
                pationKeyId,
                shareKeyName = inputKeyName.value!!,
                shareKeyPermissionList,
                validExpirationDate.value!!,
                startDateText.value!!,
                expirationDateText.value!!
            ))
        } else {
            requestShareKeySetting(TemporaryShareKeyInfo(
                0,
                pationKeyId,
                shareKeyName = inputKeyName.value!!,
                shareKeyPermissionList,
                validExpirationDate.value!!,
                startDate = "",
                expirationDate = ""
            ))
        }
    }

    /**
     * Removes all waiting push data of category I39.
     */
    private fun removeNotifiedShareKeys() {
        // Each waiting entry is rebuilt as a PushData only to read its category, and matching
        // entries are deleted by their waitMessageDate.
        val waitList = repository.getWaitPushData()
        for (waitData in waitList) {
            val category = PushData(
                waitData.waitMessageDate,
                waitData.waitPushPayload
            ).category
            if (category == PushNotificationCategory.I39.value) {
                repository.deleteWaitPushData(waitData.waitMessageDate)
            }
        }
    }

    /**
     * Sets the default start date to the current date if not already set.
     */
    private fun setDefaultStartDate() {
        // Works like setDefaultExpirationDate but uses the current time with no offset.
        if (startDateText.value.isNullOrBlank()) {
            val simpleDateFormat = SimpleDateFormat(dateFormatPattern.value)
            val calendar = Calendar.getInstance()
            val date = simpleDateFormat.format(calendar.time)
            startDateText.postValue(date)
        }
    }

    /**
     * Validates the key name for various criteria.
     * @param keyName The key name to validate.
     * @return True if the key name is valid, false otherwise.
     */
    private fun validateKeyName(keyName: String?, context: Context): Boolean {
        // The checks run in a fixed order and the first failure wins, posting its message and
        // returning false. Example: a 31-character name containing a space fails the length check,
        // not the character check. The length counts UTF-16 units.
        val inputKeyName = keyName

        if (inputKeyName.isNullOrEmpty()) {
            validationText.postValue(MessageId.DK_V00002.getMessage())
            return false
        }

        if (inputKeyName.length > 30) {
            validationText.postValue(MessageId.DK_V00003.getMessage())
            return false
        }

        if (invalidCharRegex.containsMatchIn(inputKeyName)) {
            validationText.postValue(MessageId.DK_V00001.getMessage())
            return false
        }

        if (inputKeyName.endsWith(noSubKeySuffix)) {
            validationText.postValue(MessageId.DK_V00007.getMessage())
            return false
        }

        // This is an exact, case-sensitive match against the list built by loadMyKeyInfoNames, so
        // names are only caught after initSettings has filled that list.
        if (myKeyInfoNameList.contains(inputKeyName)) {
            validationText.postValue(MessageId.DK_V00007.getMessage())
            return false
        }

        return true
    }

    /**
     * Checks if the expiration date is valid.
     * @return True if the expiration date is valid, false otherwise.
     */
    private fun isExpirationValid(): Boolean {
        Logger.debug("expirationCheck validExpirationDate :" + validExpirationDate.value.toString())
        Logger.debug("expirationCheck startDateText :" + startDateText.value)
        Logger.debug("expirationCheck expirationDateText :" + expirationDateText.value)
        // With the window off, the result is always true. With it on, Date.compareTo returns -1, 0
        // or 1, so only a start strictly earlier than the expiration passes; equal times fail.
        // Unparseable text makes parse throw.
        return if (validExpirationDate.value!!) {
            val startDateObject =
                SimpleDateFormat(dateFormatPattern.value).parse(startDateText.value)
            val expirationDateObject =
                SimpleDateFormat(dateFormatPattern.value).parse(expirationDateText.value)
            val compareResult = startDateObject.compareTo(expirationDateObject)
            !(compareResult == 0 || compareResult == 1)
        } else {
            true
        }
    }

    /**
     * Checks the input key name against validation criteria.
     * @param keyName The key name to check.
     */
    fun checkKeyName(keyName: String?, context: Context) {
        Logger.debug("inputCheck myKeyInfoNameList: $myKeyInfoNameList")
        // The validation runs on the calling thread, and its message is posted right away; only
        // the Boolean result is posted from the view-model scope.
        val keyNameValidation = validateKeyName(keyName, context)
        Logger.debug("keyNameValidation: $keyNameValidation")

        runWithViewModelScope(false) {
            keyNameCheckData.postValue(keyNameValidation)
        }
    }

    /**
     * Posts whether the date setting is shown.
     */
    fun setSettingDateEvent(isShow: Boolean) {
        settingDateEvent.postValue(isShow)
    }

    /**
     * Initializes the view model settings by fetching data from the repository.
     */
    fun initSettings() = runWithViewModelScope {
        val propertyKeyInfoList = getPropertyKeyInfoList()
        val propertyKeyInfo = propertyKeyInfoList?.first()

        doorLockSetting.postValue(propertyKeyInfo!!.permitDoorLock)
        engineSetting.postValue(propertyKeyInfo.permitStartEngine)
        validExpirationDate.postValue(propertyKeyInfo.settingVehicleExpirationDate)

        initDates()
        loadMyKeyInfoNames()
        removeNotifiedShareKeys()
    }

    /**
     * Retrieves the parent key info ID from the repository.
     * @return The parent key info ID.
     */
    private fun getParentKeyInfoId(): String {
        val userTokenData = repository.getToken()
        // The token is required; without one, every caller of this method fails with a
        // null-pointer exception.
        return userTokenData!!.keyInfoId
    }

    /**
     * Retrieves the list of property key info from the repository.
     * @return The list of property key info.
     */
    private fun getPropertyKeyInfoList(): List<PropertyKeyInfo>? {
        return repository.getAllPropertyKeys()
    }

    /**
     * Saves the temporary share key setting to the repository.
     * @param temporaryShareKeyInfo The temporary share key info.
     */
    private fun requestShareKeySetting(temporaryShareKeyInfo: TemporaryShareKeyInfo) {
        // Hands the assembled share setting to saveToken, so the next screen can read it from the
        // repository.
        repository.saveToken(temporaryShareKeyInfo)
    }

    /**
     * Resets the repository profile.
     */
    private fun resetRepository() {
        repository.clearProfile()
    }

    /**
     * Navigates to the my page.
     */
    fun goToMyPage() = runWithViewModelScope(false) {
        // The profile is cleared before the navigation is posted.
        resetRepository()
        val goToMyPageDirection =
            NavGraphDirections.actionMyPageTopNav()
        navDirections.postValue(goToMyPageDirection)
    }

    /**
     * Checks the settings for validation.
     */
    fun checkSettings() = runWithViewModelScope(false) {
        // The final postValue decides the result. Example: keyNameCheck true, door lock off and
        // engine on gives true.
        confirmSettingActive.postValue(false)
        Logger.debug("settingCheck: keyNameCheck - $keyNameCheck")
        if (keyNameCheck) {
            val isEnabled = doorLockSetting.value!! || engineSetting.value!!
            confirmSettingActive.postValue(isEnabled)
        } else {
            confirmSettingActive.postValue(false)
        }
    }

    /**
     * Navigates to the key information screen.
     */
    fun goToKeyInformation() = runWithViewModelScope(false) {
        // Runs saveSetting first, so the setting is stored before the key information screen is
        // opened.
        saveSetting()
        val goToKeyInformation = KeyShareByOwnerDetailedSettingDirections.keyInformation()
        navDirections.postValue(goToKeyInformation)
    }

    /**
     * Shows the my page dialog.
     */
    fun showMyPageDialog() = runWithViewModelScope(false) {
        // The dialogId string is what the observer uses to tell this dialog apart from the others
        // this class posts.
        dialogData.postValue(
            MessageDialog.DialogData(
                dialogId = "back to my page",
                messageId = MessageId.DK_C00402,
                priority = MessagePriority.B,
                arg = emptyArray()
            )
        )
    }

    /**
     * Sets the expiration date using a calendar.
     * @param view The view containing the date picker.
     */
    fun setExpirationCalendar(view: View) = runWithViewModelScope(false) {
        val formatter = SimpleDateFormat(dateFormatPattern.value)
        // Parsing the current text first seeds the calendar; set then replaces year through
        // minute, and the seconds carry over from the parsed value, which the pattern leaves at
        // zero. DatePicker.month and Calendar.set both count months from zero, so it passes
        // straight through.
        val date = formatter.parse(expirationDateText.value)
        val calendar = Calendar.getInstance()
        calendar.time = date
        val year = view.findViewById<DatePicker>(ViewIds.datePicker)!!.year
        val month = view.findViewById<DatePicker>(ViewIds.datePicker)!!.month
        val day = view.findViewById<DatePicker>(ViewIds.datePicker)!!.dayOfMonth
        val hour = view.findViewById<TimePicker>(ViewIds.timePicker)!!.hour
        val minute = view.findViewById<TimePicker>(ViewIds.timePicker)!!.minute

        calendar.set(year, month, day, hour, minute)
        Logger.debug("setExpirationCalendar calendar: $calendar")
        expirationDateText.postValue(formatter.format(calendar.time))
    }

    /**
     * Navigates to the information screen.
     */
    fun goToInformation() = runWithViewModelScope(false) {
        // On success, the entered key name becomes the dialog argument; otherwise an error dialog
        // with no arguments is posted.
        informationEvent.postValue(Unit)
        if (isExpirationValid()) {
            dialogData.postValue(
                MessageDialog.DialogData(
                    dialogId = "check name event",
                    messageId = MessageId.DK_C00303,
                    priority = MessagePriority.B,
                    arg = arrayOf(inputKeyName.value!!)
                )
            )
        } else {
            dialogData.postValue(
                MessageDialog.DialogData(
                    dialogId = "error",
                    messageId = MessageId.DK_C00410,
                    priority = MessagePriority.B,
                    arg = emptyArray()
                )
            )
        }
    }

    /**
     * Sets the start date using a calendar.
     * @param view The view containing the date picker.
     */
    fun setStartCalendar(view: View) = runWithViewModelScope(false) {
        // Same picker handling as setExpirationCalendar, applied to the start text.
        val formatter = SimpleDateFormat(dateFormatPattern.value)
        val date = formatter.parse(startDateText.value)
        val calendar = Calendar.getInstance()
        calendar.time = date
        val year = view.findViewById<DatePicker>(ViewIds.datePicker)!!.year
        val month = view.findViewById<DatePicker>(ViewIds.datePicker)!!.month
        val day = view.findViewById<DatePicker>(ViewIds.datePicker)!!.dayOfMonth
        val hour = view.findViewById<TimePicker>(ViewIds.timePicker)!!.hour
        val minute = view.findViewById<TimePicker>(ViewIds.timePicker)!!.minute

        calendar.set(year, month, day, hour, minute)
        Logger.debug("setStartCalendar calendar: $calendar")
        startDateText.postValue(formatter.format(calendar.time))

        // Compare as dates; the posted start text is not applied yet
        val startDate = calendar.time
        // This parse overload returns null instead of throwing, so an unparseable expiration text
        // is left unchanged.
        val expirationDate = formatter.parse(expirationDateText.value!!, ParsePosition(0))
        // Only a later start pulls the expiration along, to the same time. Example: moving the
        // start to 10:00 when the expiration is 9:00 on that day sets the expiration to 10:00,
        // which isExpirationValid then reports as invalid because the two times are equal.
        if (expirationDate != null && startDate.after(expirationDate)) {
            Logger.debug("setStartCalendar expirationDateText setting")
            expirationDateText.postValue(formatter.format(calendar.time))
        }
    }

    // バインディング(KeyShareByOwnerDetailedSettingBinding)が読む名前
    val confirmButtonActive: MutableLiveData<Boolean> get() = confirmSettingActive
}
