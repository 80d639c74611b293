/*
 * Supplies the navigation directions out of the key information screen, each as an argument-free
 * NavDirections built from a navigation-graph action ID.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_07a_KeyShareByOwnerKeyInformation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import jp.co.melneren.digitalkey.R

/*
    KeyInformationFragmentDirections
    MU104 画面間遷移メソッド
 */
class KeyInformationFragmentDirections {
    /**
     * Companion members are called on the class itself, without creating an instance.
     */
    companion object {
        // 依頼完了画面への遷移メソッド
        fun actionNext(): NavDirections =
            ActionOnlyNavDirections(R.id.action_MU104_07a_KeyShareByOwnerKeyInformationFragment_to_MU104_07c_KeyShareByOwnerRequestCompleteFragment)
    }
}
