/*
 * Supplies the three argument-free navigation actions out of the carving top screen: to the
 * my-page top, to that same top without animation, and to the key preparation graph.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class CarvingTopFragmentDirections private constructor() {
    companion object {
        fun actionToTop(): NavDirections = ActionOnlyNavDirections(R.id.action_MU102_01_MyPageDigitalKeyCarvingTopFragment_to_MU102_01_MyPageDigitalKeyTopFragment)

        fun actionToPreparation(): NavDirections = ActionOnlyNavDirections(R.id.action_MU102_01_MyPageDigitalKeyCarvingTopFragment_to_md102_07_my_page_digital_key_preparation_nav)

        /**
         * Goes to the same destination as actionToTop through a separate action whose id marks it
         * as the no-animation variant, and it is picked when isAnimation is false.
         */
        fun actionToTopNoAnim(): NavDirections = ActionOnlyNavDirections(R.id.action_MU102_01_MyPageDigitalKeyCarvingTopFragment_to_MU102_01_MyPageDigitalKeyTopFragment_noAnim)
    }
}
