/*
 * Callable bound to a caller-owned list; each invocation mutates that list in place.
 */
package jp.co.melneren.digitalkey.repository

import app.entities.TelemaInfo
import logger.Logger

/**
 * 渡されたVINと一致するテレマ情報をリストから削除する。
 */
internal class RemoveVinFilter(private val telemaInfoList: MutableList<TelemaInfo>) :
    (String) -> Unit {
    override fun invoke(vin: String) {
        Logger.d("テレマ認証が実施されなかったVINは削除  テレマ認証実施VIN -> $vin")
        // All matching entries are removed; an unmatched VIN leaves the list unchanged.
        telemaInfoList.removeIf { it.VIN == vin }
    }
}
