/*
 * Declares the data-access contract for digital keys. It covers reading and saving stored key
 * info, telematics info and per-key property records. It also covers pushing key settings such as
 * the operation-prohibit time, battery alarms and calibration values, which report back through
 * DKLib result types. The companion object and the nested object are thin helpers, and each
 * returns the full installed-key list from a DataRepository's getAllKeyInfo called with no
 * argument.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.repository.dklib.DKLibResGetApiResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibResResult
import jp.co.melneren.digitalkey.repository.local.internal.entity.PropertyKeyInfo
import app.entities.StorageKeyInfo
import app.entities.StorageMyKeyInfo
import app.entities.TelemaInfo
import jp.co.melneren.digitalkey.repository.DataRepository

interface KeyDataRepository {

    fun getStorageMyKeyInfo(keyInfoId: String): StorageMyKeyInfo?

    fun getTelemaInfo(vin: String?): TelemaInfo?

    fun getStorageKeyInfo(keyInfoId: String?): StorageKeyInfo?

    fun clearKeyData(keyInfoId: String): DKLibResResult

    fun getKeyInfo(keyInfoId: String?): DKLibResGetApiResult

    fun saveMyKeyInfo(storageMyKeyInfo: DKLib.MyKeyInfo)

    fun saveStorageKeyInfo(storageKeyInfo: StorageKeyInfo)

    fun getAllKeyInfo(needDeleteKey: Boolean = false): DKLibResGetApiResult

    /** インストール済みのキー情報一覧 */
    fun getMyKeyInfo(): DKLibResGetApiResult

    fun deleteKeyInfo(keyInfoId: String): DKLibResResult

    /**
     * Returns null when no property record exists; PropertyKeyUpdater needs a non-null record when
     * it is built.
     */
    fun getPropertyKeyInfo(keyInfoId: String): PropertyKeyInfo?

    fun updatePropertyKeyInfo(propertyKeyInfo: PropertyKeyInfo)

    /** 操作禁止時間をDKCtlLibに設定する */
    fun setOpeProhibitTime(keyInfoId: String, enable: Boolean, startTime: String, endTime: String): DKLibResResult

    fun updateEnableOpeProhibitTime(keyInfoId: String, enable: Boolean, startTime: String, endTime: String): DKLibResResult

    fun updateBatteryLowAlarm(keyInfoId: String, batteryTh: DKLib.BatteryTh, batteryLowAlarm: DKLib.BatteryLowAlarm): DKLibResResult

    /**
     * DkeyCalibrationSetter passes the area value mapped from the app config here, not the raw
     * calibration step.
     */
    fun updateCalibrationValue(keyInfoId: String, value: Int): DKLibResResult

    companion object {
        /** DKLibに登録されているインストール済みのキー情報一覧を取得する */
        fun loadKeyInfo(repository: DataRepository): DKLibResGetApiResult = repository.getAllKeyInfo()

        /**
         * Makes the same call as loadKeyInfo, so both helpers return the same list.
         */
        fun getMyKeyInfoList(repository: DataRepository): DKLibResGetApiResult = repository.getAllKeyInfo()
    }

    /** キーダウンロードからキー詳細への遷移で使うキー情報取得 */
    object ActionKeyDownloadToKeyDetail {
        fun getMyKeyInfoList(repository: DataRepository): DKLibResGetApiResult = repository.getAllKeyInfo()
    }
}
