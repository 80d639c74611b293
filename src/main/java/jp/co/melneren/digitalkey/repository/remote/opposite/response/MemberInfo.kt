package jp.co.melneren.digitalkey.repository.remote.opposite.response

import com.squareup.moshi.Json

/**
 * テレマンバー情報.
 *
 * @property callResult コール結果
 * @property telemaMemberId テレマンバーID
 * @property customerLastName 顧客（個人）氏名（漢字）氏名
 * @property customerFirstName 顧客（個人）氏名（漢字）名
 * @property customerLastKana 顧客（個人）氏名（カナ）氏名
 * @property customerFirstKana 顧客（個人）氏名（カナ）名
 * @property corporationName 顧客（法人）名称
 * @property corporationKana 顧客（法人）名称（カナ）
 * @property corporationPersonLastName 顧客（法人）担当者氏名（漢字）氏名
 * @property corporationPersonFirstName 顧客（法人）担当者氏名（漢字）名
 * @property corporationPersonLastKana 顧客（法人）担当者氏名（カナ）氏名
 * @property corporationPersonFirstKana 顧客（法人）担当者氏名（カナ）名
 * @property birthday 誕生日
 * @property sexDivision 性別
 * @property postalCode 郵便番号
 * @property address1 住所1
 * @property address2 住所2
 * @property address3 住所3
 * @property phoneNumber1 電話番号1
 * @property phoneNumber2 電話番号2
 * @property phoneNumber3 電話番号3
 * @property eMailAddress1 Ｅ−ｍａｉｌアドレス1
 * @property eMailAddress2 Ｅ−ｍａｉｌアドレス2
 * @property eMailAddress3 Ｅ−ｍａｉｌアドレス3
 * @property memberDivision 会員区分
 * @property memberPhoneNumber 会員電話番号
 */
data class MemberInfo(
    @Json(name = "CALL_RESULT") val callResult: String?,
    @Json(name = "TELEMAMEMBER_ID") val telemaMemberId: String?,
    @Json(name = "CUSTOMER_LAST_NAME") val customerLastName: String?,
    @Json(name = "CUSTOMER_FIRST_NAME") val customerFirstName: String?,
    @Json(name = "CUSTOMER_LAST_KANA") val customerLastKana: String?,
    @Json(name = "CUSTOMER_FIRST_KANA") val customerFirstKana: String?,
    @Json(name = "CORPORATION_NAME") val corporationName: String?,
    @Json(name = "CORPORATION_KANA") val corporationKana: String?,
    @Json(name = "CORPORATION_PERSON_LAST_NAME") val corporationPersonLastName: String?,
    @Json(name = "CORPORATION_PERSON_FIRST_NAME") val corporationPersonFirstName: String?,
    @Json(name = "CORPORATION_PERSON_LAST_KANA") val corporationPersonLastKana: String?,
    @Json(name = "CORPORATION_PERSON_FIRST_KANA") val corporationPersonFirstKana: String?,
    @Json(name = "BIRTHDAY") val birthday: String?,
    @Json(name = "SEX_DIVISION") val sexDivision: String?,
    @Json(name = "POSTAL_CODE") val postalCode: String?,
    @Json(name = "ADDRESS1") val address1: String?,
    @Json(name = "ADDRESS2") val address2: String?,
    @Json(name = "ADDRESS3") val address3: String?,
    @Json(name = "PHONE_NUMBER1") val phoneNumber1: String?,
    @Json(name = "PHONE_NUMBER2") val phoneNumber2: String?,
    @Json(name = "PHONE_NUMBER3") val phoneNumber3: String?,
    @Json(name = "EMAIL_ADDRESS1") val eMailAddress1: String?,
    @Json(name = "EMAIL_ADDRESS2") val eMailAddress2: String?,
    @Json(name = "EMAIL_ADDRESS3") val eMailAddress3: String?,
    @Json(name = "MEMBER_DIVISION") val memberDivision: String?,
    @Json(name = "MEMBER_PHONE_NUMBER") val memberPhoneNumber: String?
)
