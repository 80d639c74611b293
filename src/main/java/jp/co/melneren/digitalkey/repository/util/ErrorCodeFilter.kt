/*
 * Classifies error codes by their membership in fixed DKErrorTable code lists; each check is a
 * plain list lookup with no other state.
 */
package jp.co.melneren.digitalkey.repository.util

import jp.co.melneren.digitalkey.util.error.DKErrorTable

object ErrorCodeFilter {

    private val sessionErrorCodes = listOf(
        DKErrorTable.DKFSErrorTable.DKE_FS019.errorCode,
        DKErrorTable.DKFSErrorTable.DKE_FS020.errorCode,
        DKErrorTable.DKFSErrorTable.DKE_FS021.errorCode,
        DKErrorTable.DKFSErrorTable.DKE_FS034.errorCode,
        DKErrorTable.DKFSErrorTable.DKE_FS035.errorCode,
        DKErrorTable.DKFSErrorTable.DKE_FS036.errorCode,
        DKErrorTable.DKFSErrorTable.DKE_FS037.errorCode,
        DKErrorTable.DKFSErrorTable.DKE_FS057.errorCode
    )

    /**
     * Every code here also appears in sessionErrorCodes, so isSessionError is true whenever
     * isSubsetError is.
     */
    private val subsetErrorCodes = listOf(
        DKErrorTable.DKFSErrorTable.DKE_FS021.errorCode,
        DKErrorTable.DKFSErrorTable.DKE_FS037.errorCode,
        DKErrorTable.DKFSErrorTable.DKE_FS057.errorCode
    )

    private val retryErrorCodes = listOf(
        DKErrorTable.DKFSErrorTable.DKE_FS038.errorCode
    )

    fun isSubsetError(errorCode: String): Boolean {
        return subsetErrorCodes.contains(errorCode)
    }

    fun isSessionError(errorCode: String): Boolean {
        return sessionErrorCodes.contains(errorCode)
    }
}
