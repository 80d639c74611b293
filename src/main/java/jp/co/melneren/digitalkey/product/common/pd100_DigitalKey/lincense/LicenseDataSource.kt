package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense

import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.ResponseIssueAuthCode
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.ResponseRecipientGranteeInfo
import jp.co.melneren.digitalkey.repository.util.ApiResult

/**
 * ライセンス関連処理のデータソースインターフェース
 */
interface LicenseDataSource {

    /**
     * ライセンスに対して認証コードを発行する
     * @param accessToken アクセストークン
     * @param grFlag GRフラグ
     * @param telNo 電話番号
     * @param freeItem フリーアイテム
     * @return ApiResult<ResponseIssueAuthCode> 認証コード発行結果
     */
    fun issueAuthCode(
        accessToken: String,
        grFlag: String,
        telNo: String?,
        freeItem: String
    ): ApiResult<ResponseIssueAuthCode>

    /**
     * 受領者情報を取得する
     * @param accessToken アクセストークン
     * @param grFlag GRフラグ
     * @param authCode 認証コード
     * @param tokenType トークンタイプ
     * @param notificationGroup 通知グループ
     * @return ApiResult<ResponseRecipientGranteeInfo> 受領者情報取得結果
     */
    fun fetchRecipientGranteeInfo(
        accessToken: String,
        grFlag: String,
        authCode: String,
        tokenType: String,
        notificationGroup: String?
    ): ApiResult<ResponseRecipientGranteeInfo>
}
