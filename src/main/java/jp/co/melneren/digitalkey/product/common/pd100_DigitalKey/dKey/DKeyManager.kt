/*
 * Runs digital-key operations for one key id. Each suspend call builds an operation object with
 * the key id and repository, then returns that object's `execute()` result. Deletion uses one
 * deleter made in the constructor, and ECU unlock keeps one session across calls. Every other
 * operation gets a fresh object per call. Library events passed to `onPostDKLibEvent` can cancel
 * the deleter or the unlock session. Operations read the key id from the LiveData when called, so
 * it must hold a value by then.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import jp.co.brivovik.dklib.DKLib
import logger.Logger
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.DKeyEventNotification
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.DigitalKeyApi
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.EventType

class DKeyManager {

    private val keyInfoIdLiveData : LiveData<String>

    private val dataRepository: DigitalKeyApi
    private val deleter: DkeyDeleter

    /**
     * Created on the first `startEcuUnlock` and kept, so later starts, `CancelPairing` events and
     * `isEcuUnlockActive` all act on the same session.
     */
    private var ecuUnlockSession: DkeyEcuUnlock? = null

    /**
     * Wraps a plain id in a MutableLiveData so both constructors share one initialisation path.
     */
    constructor(keyInfoId: String, dataRepository: DigitalKeyApi) : this(MutableLiveData(keyInfoId), dataRepository)
    constructor(keyInfoId: LiveData<String>, dataRepository: DigitalKeyApi) {
        this.keyInfoIdLiveData = keyInfoId
        this.dataRepository = dataRepository
        // The deleter receives the LiveData itself, while the other operations receive its current
        // value at call time.
        this.deleter = DkeyDeleter(keyInfoId, dataRepository)
    }

    suspend fun deleteKey(): DKeyExecuteResult {
        Logger.d("delete")
        return deleter.execute()
    }

    suspend fun setCalibration(args: DkeyCalibrationSetter.CalibrationArgs): DKeyExecuteResult {
        Logger.d("setCalibration")
        // The `!!` throws if the key id LiveData has no value yet; the other operations share this
        // precondition.
        return DkeyCalibrationSetter(keyInfoIdLiveData.value!!, dataRepository, args).execute()
    }

    suspend fun startEcuUnlock(telemaPassport: String): DKeyExecuteResult {
        Logger.d("startEcuUnlock")
        // Once a session exists, it is reused, and a different `telemaPassport` passed later is
        // ignored.
        if(ecuUnlockSession == null) {
            ecuUnlockSession = DkeyEcuUnlock(
                telemaPassport,
                keyInfoIdLiveData.value!!,
                dataRepository
            )
        }
        return ecuUnlockSession!!.execute()
    }

    suspend fun initializeProperty(): DKeyExecuteResult {
        Logger.d("initializeProperty")
        return DkeyPropertyInitializer(keyInfoIdLiveData.value!!, dataRepository).execute()
    }

    suspend fun setOpeProhibitTime(args: DkeyOpeProhibitTimeSetter.Args): DKeyExecuteResult {
        Logger.d("setOpeProhibitTime")
        return DkeyOpeProhibitTimeSetter(keyInfoIdLiveData.value!!, dataRepository, args).execute()
    }

    /**
     * DKLibイベントの通知
     */
    fun onPostDKLibEvent(result : DKeyEventNotification)
    {
        Logger.d("DKeyManager -- notifyPostDKLibEvent%s", result.toString())

        when (result.event) {
            // DK削除完了: 削除されたキーがこのマネージャのキーであれば削除処理をキャンセル
            EventType.KeyDeleteCompleted -> {
                Logger.d("DKeyManager -- cancell notifyPostDKLibEvent")
                // Throws if the event carries no args or no `keyInfoId` string entry.
                val keyInfoId = result.args!!["keyInfoId"] as String
                // Deletion events for other keys are ignored, so only this manager's deleter is
                // cancelled.
                if(keyInfoId==keyInfoIdLiveData.value) {
                    deleter.cancel()
                }
            }

            // ペアリングキャンセル
            EventType.CancelPairing -> {
                // Does nothing when no unlock session has been started.
                ecuUnlockSession?.cancel()
            }

            else -> {}
        }
    }

    suspend fun setBatteryLowAlarm(args: DkeyBatteryLowAlarmSetter.BatteryLowAlarmArgs): DKeyExecuteResult
    {
        Logger.d("setBatteryLowAlarm")
        return DkeyBatteryLowAlarmSetter(keyInfoIdLiveData.value!!, dataRepository, args).execute()
    }

    /**
     * DKLibイベントの通知(画面からの呼び名)
     */
    fun notifyEvent(result : DKeyEventNotification) = onPostDKLibEvent(result)

    /**
     * キー情報の取得。取得できない場合は例外となる
     */
    fun getMyKeyInfo(keyInfoId: String): DKLib.MyKeyInfo {
        // The cast throws if the returned param is not a `MyKeyInfo`, which gives the exception
        // the KDoc describes.
        return dataRepository.getKeyInfo(keyInfoId).param as DKLib.MyKeyInfo
    }

    fun isEcuUnlockActive() : Boolean{
        // Reports false until the first `startEcuUnlock` creates a session.
        return ecuUnlockSession?.isActive() ?: false
    }
}
