package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * テレマンバー情報.
 */
@Xml
data class MemberInfo(
    /** コール結果 */
    @PropertyElement(name = "CALL_RESULT") val callResult: String?,
    /** テレマンバーID */
    @PropertyElement(name = "TELEMAMEMBER_ID") val telemaMemberId: String?,
    /** 顧客（個人）氏名（漢字）氏名 */
    @PropertyElement(name = "CUSTOMER_LAST_NAME") val customerLastName: String?,
    /** 顧客（個人）氏名（漢字）名 */
    @PropertyElement(name = "CUSTOMER_FIRST_NAME") val customerFirstName: String?,
    /** 顧客（個人）氏名（カナ）氏名 */
    @PropertyElement(name = "CUSTOMER_LAST_KANA") val customerLastKana: String?,
    /** 顧客（個人）氏名（カナ）名 */
    @PropertyElement(name = "CUSTOMER_FIRST_KANA") val customerFirstKana: String?,
    /** 顧客（法人）名称 */
    @PropertyElement(name = "CORPORATION_NAME") val corporationName: String?,
    /** 顧客（法人）名称（カナ） */
    @PropertyElement(name = "CORPORATION_KANA") val corporationKana: String?,
    /** 顧客（法人）担当者氏名（漢字）氏名 */
    @PropertyElement(name = "CORPORATION_PERSON_LAST_NAME") val corporationPersonLastName: String?,
    /** 顧客（法人）担当者氏名（漢字）名 */
    @PropertyElement(name = "CORPORATION_PERSON_FIRST_NAME") val corporationPersonFirstName: String?,
    /** 顧客（法人）担当者氏名（カナ）氏名 */
    @PropertyElement(name = "CORPORATION_PERSON_LAST_KANA") val corporationPersonLastKana: String?,
    /** 顧客（法人）担当者氏名（カナ）名 */
    @PropertyElement(name = "CORPORATION_PERSON_FIRST_KANA") val corporationPersonFirstKana: String?,
    /** 誕生日 */
    @PropertyElement(name = "BIRTHDAY") val birthday: String?,
    /** 性別 */
    @PropertyElement(name = "SEX_DIVISION") val sexDivision: String?,
    /** 郵便番号 */
    @PropertyElement(name = "POSTAL_CODE") val postalCode: String?,
    /** 住所1 */
    @PropertyElement(name = "ADDRESS1") val address1: String?,
    /** 住所2 */
    @PropertyElement(name = "ADDRESS2") val address2: String?,
    /** 住所3 */
    @PropertyElement(name = "ADDRESS3") val address3: String?,
    /** 電話番号1 */
    @PropertyElement(name = "PHONE_NUMBER1") val phoneNumber1: String?,
    /** 電話番号2 */
    @PropertyElement(name = "PHONE_NUMBER2") val phoneNumber2: String?,
    /** 電話番号3 */
    @PropertyElement(name = "PHONE_NUMBER3") val phoneNumber3: String?,
    /** Ｅ−ｍａｉｌアドレス1 */
    @PropertyElement(name = "EMAIL_ADDRESS1") val eMailAddress1: String?,
    /** Ｅ−ｍａｉｌアドレス2 */
    @PropertyElement(name = "EMAIL_ADDRESS2") val eMailAddress2: String?,
    /** Ｅ−ｍａｉｌアドレス3 */
    @PropertyElement(name = "EMAIL_ADDRESS3") val eMailAddress3: String?,
    /** 会員区分 */
    @PropertyElement(name = "MEMBER_DIVISION") val memberDivision: String?,
    /** 会員電話番号 */
    @PropertyElement(name = "MEMBER_PHONE_NUMBER") val memberPhoneNumber: String?
)
