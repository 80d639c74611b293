/*
 * Maps the CALL_RESULT and DCM_PHONE_NUMBER keys into two nullable strings, unparsed.
 */
package jp.co.melneren.digitalkey.repository.remote.opposite.response

import com.squareup.moshi.Json

data class DcmInfo(
    /** 通話結果 */
    @Json(name = "CALL_RESULT")
    val callResult: String?,

    /** DCM電話番号 */
    @Json(name = "DCM_PHONE_NUMBER")
    val dcmPhoneNumber: String?
)
