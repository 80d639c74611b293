package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey

import app.config.holder.ConfigHolder
import app.entities.DKUserInfo
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.KeyDataRepository
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseDataSource
import app.advice.notification.DKeyBase
import ui.DKeyUiApi

/**
 * デジタルキーが提供するAPI群
 */
interface DigitalKeyApi : KeyDataRepository, ConfigHolder, LicenseDataSource, DKeyBase, DKeyUiApi {
    // ユーザー情報取得
    fun getUserInfo(): DKUserInfo?
}
