package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.DigitalKeyApi
import jp.co.melneren.digitalkey.repository.local.internal.entity.PropertyKeyInfo
import logger.Logger

/**
 * Copies the settings stored under key id "0" to keyInfoId, then sends the alarm, operation
 * prohibit time and BLE area values for keyInfoId.
 */
class DkeyPropertyInitializer(
    /**
     * デバイスIdentifier
     */
    private val keyInfoId: String,

    /**
     * DigitalKeyApi
     */
    private var dataRepository: DigitalKeyApi,

    ) {
    /**
     * 常に有効
     */
    private val alwaysValidText = "常に有効"

    /**
     * 常に警告
     */
    private val alwaysWarningText = "常に警告"

    /**
     * DkeyProperty保存
     * @return DKeyExecuteResult
     */
    suspend fun execute(): DKeyExecuteResult {
        // Throws if no record exists under "0"; startTime, endTime and bleAreaValue from this
        // record must also be non-null, or the later calls throw.
        val beforePropertyInfo = dataRepository.getPropertyKeyInfo("0")!!

        // A stored "常に有効" becomes "常に警告" for both the 10% and 20% settings; any other text,
        // including null, is kept as is.
        val batteryLowAlarmTenPer =
            if (beforePropertyInfo.batteryLowAlarmTenPer == alwaysValidText) alwaysWarningText else beforePropertyInfo.batteryLowAlarmTenPer
        // 残量20%の場合
        val batteryLowAlarmTwentyPer =
            if (beforePropertyInfo.batteryLowAlarmTwentyPer == alwaysValidText) alwaysWarningText else beforePropertyInfo.batteryLowAlarmTwentyPer
        Logger.d(beforePropertyInfo.toString())
        val newPropertyInfo = PropertyKeyInfo(
            keyInfoId = keyInfoId,
            enableOpeProhibitTime = beforePropertyInfo.enableOpeProhibitTime,
            startTime = beforePropertyInfo.startTime,
            endTime = beforePropertyInfo.endTime,
            batteryLowAlarmTwentyPer = batteryLowAlarmTwentyPer,
            batteryLowAlarmTenPer = batteryLowAlarmTenPer,
            bleAreaValue = beforePropertyInfo.bleAreaValue,
            permitDoorLock = beforePropertyInfo.permitDoorLock,
            permitStartEngine = beforePropertyInfo.permitStartEngine,
            permitTrunkLock = beforePropertyInfo.permitTrunkLock,
            settingVehicleExpirationDate = beforePropertyInfo.settingVehicleExpirationDate
        )

        // Saved before the alarm setter runs, which may write the alarm texts again.
        dataRepository.updatePropertyKeyInfo(newPropertyInfo)
        // Text matching neither the ONLY_PARKED nor the ALWAYS text, including null, maps to
        // NO_ALARM.
        val beforeBatteryLowAlarmTwenty =
            if (batteryLowAlarmTwentyPer == DkAppBatteryLowAlarm.ONLY_PARKED.value.text) {
                DkAppBatteryLowAlarm.ONLY_PARKED
            } else if (batteryLowAlarmTwentyPer == DkAppBatteryLowAlarm.ALWAYS.value.text) {
                DkAppBatteryLowAlarm.ALWAYS
            } else {
                // 通知しない
                DkAppBatteryLowAlarm.NO_ALARM
            }

        val beforeBatteryLowAlarmTen =
            if (batteryLowAlarmTenPer == DkAppBatteryLowAlarm.ONLY_PARKED.value.text) {
                DkAppBatteryLowAlarm.ONLY_PARKED
            } else if (batteryLowAlarmTenPer == DkAppBatteryLowAlarm.ALWAYS.value.text) {
                DkAppBatteryLowAlarm.ALWAYS
            } else {
                // 通知しない
                DkAppBatteryLowAlarm.NO_ALARM
            }
        // 電池残量通知の設定
        DkeyBatteryLowAlarmSetter(
            keyInfoId,
            dataRepository,
            DkeyBatteryLowAlarmSetter.BatteryLowAlarmArgs(beforeBatteryLowAlarmTwenty,beforeBatteryLowAlarmTen)
        ).execute()
        // 運用禁止時間帯&0BLE到達エリア通知
        dataRepository.updateEnableOpeProhibitTime(
            keyInfoId = keyInfoId,
            enable = beforePropertyInfo.enableOpeProhibitTime,
            startTime = beforePropertyInfo.startTime!!,
            endTime = beforePropertyInfo.endTime!!
        )
        // 0BLE通知
        dataRepository.updateCalibrationValue(keyInfoId, beforePropertyInfo.bleAreaValue!!)
        return DKeyExecuteResult(true, null)
    }
}
