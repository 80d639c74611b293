/*
 * Carries the form fields of a recipient grantee info request, each tagged with its wire name
 * through Retrofit's Field annotation, imported as FieldName; only access_token and
 * notification_group may be null.
 */
package jp.co.melneren.digitalkey.repository.remote.oneidlicense.request

import retrofit2.http.Field as FieldName

data class RequestRecipientGranteeInfo(
    @FieldName("client_id") val client_id: String,
    @FieldName("client_secret") val client_secret: String,
    @FieldName("access_token") val access_token: String?,
    @FieldName("gr_flag") val gr_flag: String,
    @FieldName("auth_code") val auth_code: String,
    @FieldName("token_type") val token_type: String,
    @FieldName("notification_group") val notification_group: String?
)
