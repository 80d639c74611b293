package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense

/**
 * ライセンスAPIのリモートデータソース
 * 認証コード発行・受領者情報取得を渡されたデータソースに委譲する
 */
class LicenceRemoteDataSource(private val dataSource: LicenseDataSource) : LicenseDataSource by dataSource
