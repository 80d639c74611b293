package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import jp.co.brivovik.dklib.DKLib

/**
 * 電池残量設定の定義
 */
data class DkAppBatteryLowAlarmValue(
    /**
     * DKLIB値
     */
    val dkValue: DKLib.BatteryLowAlarm,
    val position: Int,
    val text: String,
) {
    /** 保存値(画面側の呼び名) */
    val code: String get() = text
}
