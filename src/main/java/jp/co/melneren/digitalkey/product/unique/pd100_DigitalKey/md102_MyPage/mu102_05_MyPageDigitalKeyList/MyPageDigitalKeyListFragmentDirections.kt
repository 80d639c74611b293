/*
 * Builds the navigation step from the digital key list to the key detail graph. The companion
 * factory wraps the three string arguments in a private NavDirections, and the navigation
 * component reads its action id and argument Bundle when it navigates.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_05_MyPageDigitalKeyList

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class MyPageDigitalKeyListFragmentDirections private constructor() {
    /**
     * A data class, so two directions that hold the same three values compare as equal.
     */
    private data class ActionMU10205MyPageDigitalKeyListToMd10206MyPageDigitalKeyDetailNav(
        public val keyInfoId: String,
        public val parentKeyInfoId: String,
        public val keyName: String
    ) : NavDirections {
        public override fun getActionId(): Int = R.id.action_MU102_05_MyPageDigitalKeyList_to_md102_06_my_page_digital_key_detail_nav

        /**
         * Builds a new Bundle on each call and stores each field under a key spelled the same as
         * its property name.
         */
        public override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("keyInfoId", this.keyInfoId)
                result.putString("parentKeyInfoId", this.parentKeyInfoId)
                result.putString("keyName", this.keyName)
                return result
            }
    }

    public companion object {
        public fun actionToKeyDetail(
            keyInfoId: String,
            parentKeyInfoId: String,
            keyName: String
        ): NavDirections = ActionMU10205MyPageDigitalKeyListToMd10206MyPageDigitalKeyDetailNav(
            keyInfoId,
            parentKeyInfoId,
            keyName
        )
    }
}
