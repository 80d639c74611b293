/*
 * Three battery-low alarm modes, each wrapping a DKLib.BatteryLowAlarm constant, an integer and a
 * label. NO_ALARM holds -1, not its ordinal 2.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DkAppBatteryLowAlarmValue as BatteryLowAlarmValue

enum class DkAppBatteryLowAlarm(val value: BatteryLowAlarmValue) {
    /**
     * 停車中のみ警告
     */
    ONLY_PARKED(BatteryLowAlarmValue(DKLib.BatteryLowAlarm.ONLY_PARKED, 0, "停車中のみ警告")),
    /**
     * 常に警告
     */
    ALWAYS(BatteryLowAlarmValue(DKLib.BatteryLowAlarm.ALWAYS, 1, "常に警告")),
    /**
     * 警告なし
     */
    NO_ALARM(BatteryLowAlarmValue(DKLib.BatteryLowAlarm.NO_ALARM, -1, "警告なし"))
}
