package jp.co.melneren.digitalkey.repository.remote.oneidlicense.response

/**
 * ライセンスの関連情報 (アプリは中身を参照しない)
 */
class RelationInfoResponse
