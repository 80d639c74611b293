package jp.co.melneren.digitalkey.repository.remote.oneidlicense.response

/**
 * ライセンス取得結果の受領者情報 (受領者・被付与者情報と同じ形)
 */
typealias RecipientInfoResponse = RecipientGranteeInfoResponse
