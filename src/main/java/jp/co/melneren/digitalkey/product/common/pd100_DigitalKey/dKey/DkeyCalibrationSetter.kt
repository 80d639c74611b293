package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.DigitalKeyApi
import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult

/**
 * dataRepository is also handed to PropertyKeyUpdater, so DigitalKeyApi must be a
 * KeyDataRepository.
 */
class DkeyCalibrationSetter(private val keyInfoId: String, private var dataRepository: DigitalKeyApi, private var args: CalibrationArgs) {

    suspend fun execute(): DKeyExecuteResult {
        val myAppConfig = dataRepository.config
        // Map the calibration step to the area value configured for it
        val bleAreaValue = when (args.calibrationValue) {
            CalibrationRange.MinusTwo.value -> myAppConfig.areaValueMinusTwo
            CalibrationRange.MinusOne.value -> myAppConfig.areaValueMinusOne
            CalibrationRange.Zero.value -> myAppConfig.areaValueZero
            CalibrationRange.PlusOne.value -> myAppConfig.areaValuePlusOne
            CalibrationRange.PlusTwo.value -> myAppConfig.areaValuePlusTwo
            else -> 0
        }
        val apiResult = dataRepository.updateCalibrationValue(keyInfoId, bleAreaValue!!)
        // On failure, return before touching the local record so it keeps its previous step.
        if (!apiResult.result) {
            return DKeyExecuteResult(apiResult.result, apiResult.toResErrorResult())
        }
        // The local record stores the calibration step, not the area value sent to the key.
        val propertyKeyRepository = PropertyKeyUpdater(keyInfoId, dataRepository, PropertyKeyUpdater.Args(bleAreaValue = args.calibrationValue))
        // The result is not checked because PropertyKeyUpdater always reports success.
        propertyKeyRepository.execute()
        return DKeyExecuteResult(true, null)
    }

    data class CalibrationArgs(
            val calibrationValue: Int
    )
}
