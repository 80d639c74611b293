/*
 * Sends the enable flag and the time window for one key through setOpeProhibitTime, then on
 * success saves the flag and times as key properties with PropertyKeyUpdater. When the setting is
 * disabled, empty times go to the API, but the saved properties keep the times already stored for
 * the key.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult

class DkeyOpeProhibitTimeSetter(
    private val keyInfoId: String,
    private var dataRepository: KeyDataRepository,
    private var args: Args
) {
    data class Args(
        var enableOpeProhibitTime : Boolean,
        var startTime : String,
        var endTime : String
        )

    suspend fun execute() : DKeyExecuteResult
    {
        var startTime = args.startTime
        var endTime = args.endTime
        val enable = args.enableOpeProhibitTime

        // Disabling sends empty start and end times whatever Args holds.
        if(!enable) {
            startTime = ""
            endTime = ""
        }

        val apiResult = dataRepository.setOpeProhibitTime(keyInfoId, enable, startTime, endTime)

        // Updaterの設定のために時刻設定する。

        // 時刻データをDBのものに置き換え
        if(!enable) {
            // This replaces the empty times with the stored ones, or with "" if there is no
            // record, so the saved properties keep the earlier window.
            var vehicleInfo = dataRepository.getPropertyKeyInfo(keyInfoId)
            startTime = vehicleInfo?.startTime ?: ""
            endTime = vehicleInfo?.endTime ?: ""
        }

        // On failure the error is turned into dialog data and the properties are not saved.
        if (!apiResult.result) {
            val dialogData = apiResult.toResErrorResult()
            return DKeyExecuteResult(apiResult.result, dialogData)
        }

        //プロパティ保存
        PropertyKeyUpdater(
            keyInfoId,
            dataRepository,
            PropertyKeyUpdater.Args(
                enableOpeProhibitTime = enable,
                startTime = startTime,
                endTime = endTime
            )
        ).execute()
        // Success carries no dialog.
        return DKeyExecuteResult(apiResult.result, null)
    }
}
