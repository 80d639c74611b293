package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import app.entities.ContractExpirationInfo
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.livedata.LiveEvent
import logger.Logger as logger
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Shared single instance, so isUpdating keeps at most one sync pass running at a time for all
 * callers.
 */
object ContractExpirationUpdater : KoinComponent {
    private val repository : DataRepository by inject()
    private var isUpdating: Boolean = false

    val updateResult = LiveEvent<Unit>()

    fun updateContractExpirationInfo() {
        if (!repository.config.contractExpirationEnabled) {
            logger.d("契約期限切れ通知が無効")
            return
        }

        // A call made while a pass is running is dropped, not queued. That caller only sees the
        // updateResult posted by the pass already running.
        if (isUpdating) {
            logger.d("契約期限情報更新がすでに実行中")
            return
        }
        // The flag is set before launch, so a call that arrives before the coroutine starts is
        // also rejected.
        isUpdating = true
        logger.d("契約期限情報更新非同期処理開始")
        CoroutineScope(Dispatchers.Default).launch {
            val telmaInfos = repository.getAllMembers()
            for (telemaInfo in telmaInfos) {
                logger.d("TelemaInfo: $telemaInfo")
                // Only members whose authorityType is "1" are synced. All other members are left
                // untouched.
                if (telemaInfo.authorityType != "1") {
                    logger.d("権限区分がオーナー以外のためスキップ")
                    continue
                }
                if (telemaInfo.specialPlanDivision == "3") {
                    logger.d("特殊プラン区分がKINTO Unlimitedのためスキップ")
                    continue
                }
                val telemaPassPort = telemaInfo.telemaPassPort ?: kotlin.run {
                    logger.d("TelemaPassportがnullのためスキップ")
                    continue
                }
                val vin = telemaInfo.vin
                val apiResult = repository.fetchMemberInfo(telemaPassPort)
                logger.d("ApiResult: $apiResult")
                if (!apiResult.isSuccess) {
                    val errorCode = apiResult.body?.result?.code
                    // For this error code only, the stored expiration row for the VIN is deleted.
                    // Any other API error keeps the row, and the member is skipped either way.
                    if (errorCode == DKErrorTable.DKSPErrorTable.DKE_SP022.code) {
                        logger.d("エラーがテレマ契約情報なしのため、契約期限情報削除(VIN: $vin)")
                        repository.deleteContractExpirationInfo(vin)
                    }
                    logger.d("GetMemberInfoエラーのためスキップ(ErrorCode: $errorCode)")
                    continue
                }

                // The first option entry with optionType "B" is used. If there is none, the stored
                // row for the VIN is deleted.
                val optionServiceInformation = apiResult.body?.contractExtra?.optionServiceInformationList?.optionServiceInformations?.find { optionServiceInformation ->
                    optionServiceInformation.optionType == "B"
                }
                if (optionServiceInformation == null) {
                    logger.d("デジタルキーオプションの情報なしのため、契約期限情報削除しスキップ(VIN: $vin)")
                    repository.deleteContractExpirationInfo(vin)
                    continue
                }
                logger.d("OptionServiceInformation: $optionServiceInformation")

                val vehicleName = apiResult.body.vehicleNameInfo?.vehicleName
                // For LEXUS_OWNERS_CARD members the serial number comes from cardInfo.regnobrdno.
                // For all other services it comes from vehicleInfo.
                val serialNumber = if(telemaInfo.service == "LEXUS_OWNERS_CARD") {
                    apiResult.body.cardInfo?.regnobrdno
                } else {
                    apiResult.body.vehicleInfo?.serialNumber
                }
                val optionContractEndDateTime = optionServiceInformation.contractEndDateTime
                val optionAutoContinuationType = optionServiceInformation.autoContinuationType
                logger.d("MemberInfo VIN: $vin, VehicleName: $vehicleName, SerialNumber: $serialNumber, AutoContinuationType: $optionAutoContinuationType, ContractEndDateTime: $optionContractEndDateTime")

                // If any required field is missing, the existing stored row is kept unchanged
                // rather than deleted.
                if (vehicleName == null || serialNumber == null || optionContractEndDateTime == null || optionAutoContinuationType == null) {
                    logger.d("必要な情報が不足しているためスキップ")
                    continue
                }

                val vehicleInfo = repository.findVehicleByVin(vin)
                logger.d("ContractExpirationInfo: $vehicleInfo")
                if (vehicleInfo == null) {
                    logger.d("契約期限情報新規登録")
                    repository.registerContractExpirationInfo(
                        ContractExpirationInfo(
                            vin,
                            vehicleName,
                            serialNumber,
                            optionAutoContinuationType,
                            optionContractEndDateTime
                        )
                    )
                    continue
                }
                // A new end date or auto-continuation type clears all four notified flags, so
                // reminders can fire again for the new term.
                if (vehicleInfo.optionAutoContinuationType != optionAutoContinuationType || vehicleInfo.optionContractEndDateTime != optionContractEndDateTime) {
                    logger.d("契約情報が変化したため通知済みフラグを無効化")
                    repository.findVehicleByVin(vin)?.let {
                        repository.registerContractExpirationInfo(
                            it.copy(
                                notifiedBefore7Days = false,
                                notifiedBefore30Days = false,
                                notifiedBefore90Days = false,
                                notifiedBefore210Days = false
                            )
                        )
                    }
                }
                logger.d("契約期限情報を更新")
                // The row is read again so the copy starts from the flags just reset. Copying
                // vehicleInfo here would bring the old notified flags back.
                repository.findVehicleByVin(vin)?.let {
                    repository.registerContractExpirationInfo(
                        it.copy(
                            vehicleName = vehicleName,
                            serialNumber = serialNumber,
                            optionAutoContinuationType = optionAutoContinuationType,
                            optionContractEndDateTime = optionContractEndDateTime
                        )
                    )
                }
            }
            logger.d("契約期限情報更新完了を通知")
            // Posted once per pass, after every member is handled, even when all of them were
            // skipped.
            updateResult.postValue(Unit)
            isUpdating = false
        }
    }
}
