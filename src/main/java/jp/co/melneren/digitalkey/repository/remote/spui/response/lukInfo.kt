package jp.co.melneren.digitalkey.repository.remote.spui.response

/**
 * キー情報取得のLUK情報 (LUKトークン取得のLUK情報と同じ形)
 */
typealias lukInfo = ResponseLUKTokenLukInfo
