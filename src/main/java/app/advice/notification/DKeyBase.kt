package app.advice.notification

import app.config.AppConfig
import app.entities.StorageKeyInfo
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.repository.dklib.DKLibResGetApiResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibResResult
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseDeactivateKey
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseEcuUnlock
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseEcuUnlockResult
import jp.co.melneren.digitalkey.repository.util.ApiResult

/**
 * デジタルキー操作ヘルパー (dKey) が使う基本操作
 */
interface DKeyBase {

    fun getAppConfig(): AppConfig

    /** キー削除の同期を待つ時間 (ms) */
    fun getSyncTimeout(): Long

    /** ECUアンロック完了を待つ時間 (ms) */
    fun getEcuUnlockWaitTime(): Long

    /** ECUアンロック結果の確認間隔 (ms) */
    fun getEcuUnlockResultWaitTime(): Long

    /** ECUアンロック待ちの期限 (エポックms) */
    fun setWaitDeadline(deadline: Long)

    fun getMyKeyInfoList(): DKLibResGetApiResult

    /** ECUアンロック後の車両登録を開始する */
    fun registerKeyInfo(keyInfoId: String): DKLibResResult

    fun syncKey(keyInfoId: String): DKLibResResult

    fun updateStorageKeyInfo(storageKeyInfo: StorageKeyInfo)

    fun updateMyKeyInfo(myKeyInfo: DKLib.MyKeyInfo)

    fun saveOpeProhibitTime(keyInfoId: String, enableOpeProhibitTime: Boolean, startTime: String, endTime: String)

    fun saveBleAreaValue(keyInfoId: String, bleAreaValue: Int)

    fun sendBatteryLowAlarm(keyInfoId: String, batteryTh: DKLib.BatteryTh, batteryLowAlarm: DKLib.BatteryLowAlarm): DKLibResResult

    fun requestEcuUnlock(telemaPassport: String, keyInfoId: String): ApiResult<ResponseEcuUnlock>

    fun getEcuUnlockState(telemaPassport: String, requestNo: String): ApiResult<ResponseEcuUnlockResult>

    fun deactivateKey(telemaPassport: String?, keyInfoId: String?): ApiResult<ResponseDeactivateKey>
}
