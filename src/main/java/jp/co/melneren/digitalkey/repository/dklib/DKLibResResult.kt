package jp.co.melneren.digitalkey.repository.dklib

import jp.co.brivovik.dkctllib.DKCtlLib
import jp.co.brivovik.dklib.DKLib

data class DKLibResResult(
    val result: Boolean,
    val resultCode: Int,
    val detailCode: Int?
) {
    /**
     * result is true only when the result code equals SUCCESS. The raw code is kept either way.
     */
    constructor(result: DKLib.Result) : this(
        result.result() == DKLib.RES_RESULT_CODE.SUCCESS,
        result.result().code,
        result.detail().code
    )

    /**
     * Same mapping as above: resultCode gives the result code, detailCode the detail code.
     */
    constructor(result: DKCtlLib.CtlResult) : this(
        result.resultCode == DKLib.RES_RESULT_CODE.SUCCESS,
        result.resultCode.code,
        result.detailCode.code
    )
}
