/*
 * Fetches recipient grantee information from a LicenseDataSource. It spreads
 * LicenseRecipientGranteeInfoArgs into named parameters and converts the ApiResult into a
 * LicenseExecuteResult carrying either the body or dialog data.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense

import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.ResponseRecipientGranteeInfo

/**
 * 受領者情報取得
 */
class RecipientGranteeInfoFetcher(private var dataRepository: LicenseDataSource) {


    /**
     * 受領者情報を取得する
     * @param args 取得に必要な引数
     * @return LicenseExecuteResult<ResponseRecipientGranteeInfo> 受領者情報とダイアログデータ
     */
    suspend fun fetchRecipientGranteeInfo(
        args: LicenseRecipientGranteeInfoArgs
    ): LicenseExecuteResult<ResponseRecipientGranteeInfo> {
        val oneIdApiResponse = dataRepository.fetchRecipientGranteeInfo(
            accessToken = args.accessToken,
            grFlag = args.grFlag,
            authCode = args.authCode,
            tokenType = args.tokenType,
            notificationGroup = args.notificationGroup,
        )
        // A failed ApiResult must carry dialogData, because the !! throws NullPointerException
        // when it is null. On success dialogData is always null, and body is whatever the
        // ApiResult held, which may itself be null.
        return if (oneIdApiResponse.isSuccess.not()) LicenseExecuteResult(
            isSuccess = false,
            body = null,
            dialogData = oneIdApiResponse.dialogData!!,
        ) else LicenseExecuteResult(
            isSuccess = true,
            body = oneIdApiResponse.body,
            dialogData = null
        )
    }
}
