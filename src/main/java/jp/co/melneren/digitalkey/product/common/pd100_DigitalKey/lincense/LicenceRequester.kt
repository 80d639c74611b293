/*
 * Turns nullable caller values into the argument types of two licence API calls: issuing an auth
 * code and fetching recipient grantee info. Each suspend method builds its argument object and
 * hands it to a helper created per call with the same DataRepository, returning that helper's
 * LicenseExecuteResult unchanged.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense

import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.ResponseIssueAuthCode
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.ResponseRecipientGranteeInfo

class LicenceRequester(
    private val dataRepository: DataRepository
) {
    private val licenceRemoteDataSource = LicenceRemoteDataSource(dataRepository)

    suspend fun requestIssueAuthCode(
        accessToken: String?,
        grFlag: String?,
        telNo: String?,
        freeItem: String?,
    ): LicenseExecuteResult<ResponseIssueAuthCode> {
        // accessToken, grFlag and freeItem must be non-null, or the !! throws a
        // NullPointerException before any request; only telNo may stay null.
        val issueLicenseAuthCodeArgs = IssueLicenseAuthCodeArgs(accessToken!!,grFlag!!,telNo,freeItem!!)
        return OneIdLicenseApiHelper(dataRepository).issueAuthCode(issueLicenseAuthCodeArgs)
    }

    suspend fun fetchRecipientGranteeInfo(
        accessToken: String?,
        grFlag: String?,
        authCode: String?,
        tokenType: String?,
        notificationGroup: String?,
    ): LicenseExecuteResult<ResponseRecipientGranteeInfo> {
        // Every value except notificationGroup must be non-null, or the !! throws a
        // NullPointerException before the fetcher runs.
        val concreteArgs = LicenseRecipientGranteeInfoArgs(accessToken!!,grFlag!!,authCode!!,tokenType!!,notificationGroup)
        return RecipientGranteeInfoFetcher(dataRepository).fetchRecipientGranteeInfo(concreteArgs)
    }
}
