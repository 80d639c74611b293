package jp.co.melneren.digitalkey.repository.remote.spui.response

/**
 * The "lukInfo" object of a key info entry has the same fields as the one in the LUK token reply
 * (name, tokenExpirationDate, permissionList, counter, startDate, expirationDate).
 */
typealias lukInfo = ResponseLUKTokenLukInfo
