/*
 * Requests a license authorization code through DigitalKeyApi and folds the ApiResult into a
 * LicenseExecuteResult. issueAuthCode unpacks IssueLicenseAuthCodeArgs into the private request
 * call. That call logs the raw result before issueAuthCode logs it again and converts it.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense

import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.DigitalKeyApi
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.ResponseIssueAuthCode
import jp.co.melneren.digitalkey.repository.util.ApiResult
import logger.Logger

/**
 * OneIDライセンスAPIに対するヘルパー
 */
class OneIdLicenseApiHelper(
    private var dataRepository: DigitalKeyApi
) {
    private fun requestIssueAuthCode(
        accessToken: String,
        grFlag: String,
        telNo: String?,
        freeItem: String
    ): ApiResult<ResponseIssueAuthCode> {
        val result = dataRepository.issueAuthCode(
            accessToken = accessToken,
            grFlag = grFlag,
            telNo = telNo,
            freeItem = freeItem
        )
        Logger.debug("OneIdLicenseApiHelper : $result")
        return result
    }

    suspend fun issueAuthCode(
        args: IssueLicenseAuthCodeArgs
    ): LicenseExecuteResult<ResponseIssueAuthCode> {
        val oneIdLicenseApiResponse = requestIssueAuthCode(
            args.accessToken,
            args.grFlag,
            args.telNo,
            args.freeItem
        )
        Logger.debug("oneIdLicenseApiResponse: $oneIdLicenseApiResponse")
        // On failure only dialogData is passed on, and on success only the body, with the other
        // field set to null.
        return if (oneIdLicenseApiResponse.isSuccess.not()) LicenseExecuteResult(
            isSuccess = false,
            null,
            oneIdLicenseApiResponse.dialogData,
        ) else LicenseExecuteResult(true, oneIdLicenseApiResponse.body, null)
    }
}
