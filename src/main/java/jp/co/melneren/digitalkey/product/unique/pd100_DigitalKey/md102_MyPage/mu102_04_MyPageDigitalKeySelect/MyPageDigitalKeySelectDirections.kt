/*
 * Supplies the argument-free navigation action from the key select screen to the key top screen,
 * ready to pass to a NavController.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_04_MyPageDigitalKeySelect

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class MyPageDigitalKeySelectDirections {
    companion object {
        fun toKeyDetail(): NavDirections =
            ActionOnlyNavDirections(R.id.action_MU102_04_MyPageDigitalKeySelectFragment_to_MU102_01_MyPageDigitalKeyTopFragment)
    }
}
