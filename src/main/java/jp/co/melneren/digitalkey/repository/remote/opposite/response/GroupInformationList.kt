package jp.co.melneren.digitalkey.repository.remote.opposite.response

/**
 * オプションプラン情報のグループ情報 (アプリは中身を参照しない)
 */
class GroupInformationList
