package jp.co.melneren.digitalkey.repository.remote.spui.response

/**
 * デジタルキー関連情報取得のキー情報 (デジタルキー公開情報取得のキー情報と同じ形)
 */
typealias ResponseDigitalKey = ResponseGetDigitalKeyPublishInformationDigitalKey
