package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.DigitalKeyApi
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.util.DeviceSettingMapper
import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult
import logger.Logger

/**
 * 電池残量通知の設定
 */
class DkeyBatteryLowAlarmSetter(
    /**
     * キーIdentifire
     */
    private val keyInfoId: String,
    /**
     * DigitalKeyApi
     */
    private var dataRepository: DigitalKeyApi,
    /**
     * 引数
     */
    private var args: BatteryLowAlarmArgs
) {
    data class BatteryLowAlarmArgs(
        /**
         * 残量20%通知
         */
        val twentyPer: DkAppBatteryLowAlarm,
        /**
         * 残量10%通知
         */
        val tenPer: DkAppBatteryLowAlarm
    )

    /**
     * 電池残量通知をセット
     * @param keyInfoId キーID
     * @param batteryTh %
     * @param value ALWAYS,NO_ALARM,ONLY_PARKED
     */
    private fun setBatteryLowAlarm(
        keyInfoId: String,
        batteryTh: DKLib.BatteryTh,
        value: DkAppBatteryLowAlarm
    ): DKeyExecuteResult? {
        /**
         * Returns null on success and a failure result otherwise, so callers treat null as
         * success.
         */
        Logger.d("keyInfoId $keyInfoId batteryTh $batteryTh BatteryLowAlarm ${value.value.dkValue}")
        val dklibResult =
            dataRepository.updateBatteryLowAlarm(
                keyInfoId,
                batteryTh,
                value.value.dkValue
            )
        Logger.d("dklibResult $dklibResult ")
        if (!dklibResult.result) {
            return DKeyExecuteResult(dklibResult.result, dklibResult.toResErrorResult())
        }
        return null
    }

    /**
     * 電池残量通知の設定
     * @return DKeyExecuteResult
     */
    suspend fun execute(): DKeyExecuteResult {
        val eligibility = dataRepository.getDeviceSetting().deviceType
        // A null device type is treated as 0.
        val isMainDevice = DeviceSettingMapper.mapMainDevice(eligibility ?: 0)
        // メインデバイスの場合のみ
        if (!isMainDevice.isMainDevice()) {
            // Other devices skip both sends and the DB write but still report success.
            return DKeyExecuteResult(true, null)
        }

        // The 20% alarm is sent before the 10% one; if it fails, the 10% alarm is not sent and
        // nothing is stored.
        var exeResult = setBatteryLowAlarm(
            keyInfoId,
            DKLib.BatteryTh.PERCENT_20,
            args.twentyPer
        )
        Logger.d("execute 20% --> $exeResult")

        // 失敗の場合はエラーを返す
        if (exeResult != null && !exeResult.isSuccess) {
            return exeResult
        }
        // If this fails, the 20% alarm has already been sent but the DB is not updated.
        exeResult = setBatteryLowAlarm(
            keyInfoId,
            DKLib.BatteryTh.PERCENT_10,
            args.tenPer
        )
        Logger.d("execute 10% --> $exeResult")

        // 失敗の場合はエラーを返す
        if (exeResult != null && !exeResult.isSuccess) {
            return exeResult
        }
        // DB登録
        PropertyKeyUpdater(
            keyInfoId,
            dataRepository,
            PropertyKeyUpdater.Args(
                batteryLowAlarmTwentyPer = args.twentyPer.value.text,
                batteryLowAlarmTenPer = args.tenPer.value.text
            )
        ).execute()

        // Stored texts are written only after both sends succeed.
        return DKeyExecuteResult(true, null)
    }
}
