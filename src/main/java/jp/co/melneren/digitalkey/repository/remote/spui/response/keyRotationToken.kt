package jp.co.melneren.digitalkey.repository.remote.spui.response

/**
 * キーローテーショントークン (トークンID・有効期限・値。オーナーキートークンと同じ形)
 */
typealias keyRotationToken = ResponseOwnerKeyTokenKeyToken
