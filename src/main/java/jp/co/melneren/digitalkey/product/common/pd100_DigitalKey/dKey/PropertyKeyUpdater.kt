/*
 * Merges a partial set of property changes into a key's stored property record and writes the
 * result back only when it differs. The current record is read once, when the updater is
 * constructed, so execute compares against that snapshot rather than rereading storage. execute
 * always reports success, whether or not a write happened.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import jp.co.melneren.digitalkey.repository.local.internal.entity.PropertyKeyInfo
import logger.Logger

class PropertyKeyUpdater(private val keyInfoId: String, private var dataRepository: KeyDataRepository, private var args: Args) {
    /**
     * A property record must already exist for keyInfoId; if getPropertyKeyInfo returns null,
     * construction throws NullPointerException.
     */
    private var currentInfo: PropertyKeyInfo = dataRepository.getPropertyKeyInfo(keyInfoId)!!

    suspend fun execute(): DKeyExecuteResult {
        Logger.d("property set $currentInfo")
        // Arguments left unset keep the currently stored values
        val newInfo = PropertyKeyInfo(
            keyInfoId,
            args.enableOpeProhibitTime ?: currentInfo.enableOpeProhibitTime,
            args.startTime ?: currentInfo.startTime,
            args.endTime ?: currentInfo.endTime,
            args.batteryLowAlarmTwentyPer ?: currentInfo.batteryLowAlarmTwentyPer,
            args.batteryLowAlarmTenPer ?: currentInfo.batteryLowAlarmTenPer,
            args.bleAreaValue ?: currentInfo.bleAreaValue,
            args.permitDoorLock ?: currentInfo.permitDoorLock,
            args.permitStartEngine ?: currentInfo.permitStartEngine,
            args.permitTrunkLock ?: currentInfo.permitTrunkLock,
            args.settingVehicleExpirationDate ?: currentInfo.settingVehicleExpirationDate,
        )
        // The comparison uses PropertyKeyInfo's equals; with value-based equality, passing only
        // bleAreaValue = 1 when 1 is already stored builds an equal record, so the write is
        // skipped.
        if (isChanged(newInfo)) {
            Logger.d("property set has change ")
            dataRepository.updatePropertyKeyInfo(newInfo)
        }
        return DKeyExecuteResult(true, null)
    }

    fun isChanged(propertyKeyInfo: PropertyKeyInfo): Boolean {
        return currentInfo != propertyKeyInfo
    }

    /**
     * Every field defaults to null, so callers name only the fields they change, as
     * DkeyCalibrationSetter does with bleAreaValue.
     */
    data class Args(
        val enableOpeProhibitTime: Boolean? = null,
        val startTime: String? = null,
        val endTime: String? = null,
        val batteryLowAlarmTwentyPer: String? = null,
        val batteryLowAlarmTenPer: String? = null,
        val bleAreaValue: Int? = null,
        val permitDoorLock: Boolean? = null,
        val permitStartEngine: Boolean? = null,
        val permitTrunkLock: Boolean? = null,
        val settingVehicleExpirationDate: Boolean? = null
    )
}
