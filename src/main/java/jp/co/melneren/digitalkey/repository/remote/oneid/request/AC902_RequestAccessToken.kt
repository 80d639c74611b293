/*
 * Carries the parameters of an OAuth authorization-code token request, each tagged with its form
 * field name; the PKCE code verifier may be null.
 */
package jp.co.melneren.digitalkey.repository.remote.oneid.request

import retrofit2.http.Field as FormField

data class AC902_RequestAccessToken(
    @FormField("grant_type") val grantType: String,
    @FormField("code") val code: String,
    @FormField("redirect_uri") val redirectUri: String,
    @FormField("client_id") val clientId: String,
    @FormField("client_secret") val clientSecret: String,
    @FormField("code_verifier") val codeVerifier: String?
)
