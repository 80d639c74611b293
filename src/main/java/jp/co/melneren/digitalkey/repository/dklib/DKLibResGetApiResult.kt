/*
 * Collapses three SDK result objects into one record: a success flag, the raw result and detail
 * codes, and an untyped payload whose type depends on which constructor built it.
 */
package jp.co.melneren.digitalkey.repository.dklib

import jp.co.brivovik.dklib.DKLib

/**
 * 結果項目 Data class
 */
data class DKLibResGetApiResult(
    val result: Boolean,
    val resultCode: Int,
    val detailCode: Int,
    val param: Any?
) {
    /**
     * The payload is the single key info only on SUCCESS, otherwise null.
     */
    constructor(result: DKLib.Result_MyKeyInfo) : this(
        result.result() == DKLib.RES_RESULT_CODE.SUCCESS,
        result.result().code,
        result.detail().code,
        if (result.result() == DKLib.RES_RESULT_CODE.SUCCESS) result.myKeyInfo() else null
    )

    /**
     * On failure the payload is an empty list, not null; with needDeleteKey false, only INSTALLED
     * keys are kept.
     */
    constructor(result: DKLib.Result_MyKeyInfos, needDeleteKey: Boolean) : this(
        result.result() == DKLib.RES_RESULT_CODE.SUCCESS,
        result.result().code,
        result.detail().code,
        if (result.result() == DKLib.RES_RESULT_CODE.SUCCESS) {
            if (needDeleteKey) {
                result.keyInfos()
            } else {
                result.keyInfos().filter { k -> k.keyStatus == DKLib.KeyStatus.INSTALLED }
            }
        } else {
            ArrayList<Any>()
        }
    )

    /**
     * The device id is passed through whether or not the call succeeded.
     */
    constructor(result: DKLib.Result_DeviceId) : this(
        result.result() == DKLib.RES_RESULT_CODE.SUCCESS,
        result.result().code,
        result.detail().code,
        result.deviceId()
    )
}
