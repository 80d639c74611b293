/*
 * Supplies the NavDirections for each destination reachable from the user menu. Each factory wraps
 * one navigation action id and carries no arguments.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class MyPageUserMenuFragmentDirections private constructor() {
    companion object {
        fun toLicenseInformation(): NavDirections =
            ActionOnlyNavDirections(R.id.action_MU102_03_MyPageUserMenuFragment_to_MU102_09_MyPageLicenseInformationFragment)

        fun toAppSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_MU102_03_MyPageUserMenuFragment_to_md112_appsettings_nav)

        fun actionChangeSmartPhone(): NavDirections = ActionOnlyNavDirections(R.id.action_MU102_03_MyPageUserMenuFragment_to_md110_smart_phone_replacement)

        fun toSupport(): NavDirections = ActionOnlyNavDirections(R.id.action_MU102_03_MyPageUserMenuFragment_to_md115_support_nav)

        fun toWithdrawal(): NavDirections = ActionOnlyNavDirections(R.id.action_MU102_03_MyPageUserMenuFragment_to_md116_withdrawal_nav)

        /**
         * The fragment's onPositiveClick uses this when the ble_fw_update dialog is confirmed,
         * posting it to the view model's navDirections.
         */
        fun toFwDownload(): NavDirections = ActionOnlyNavDirections(R.id.action_MU102_03_MyPageUserMenuFragment_to_md114_ble_fw_update_fw_download)
    }
}
