/*
 * Builds the navigation actions that leave the digital key preparation screen. Actions that pass
 * nothing use ActionOnlyNavDirections, which holds only an action id. The actions that pass a flag
 * use private data classes that put one Boolean into the arguments Bundle. Callers reach every
 * action only through the companion factories, which return the NavDirections interface.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_07_MyPageDigitalKeyPreparation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

/**
 * The private constructor means no instance of this class is made; callers use the companion
 * object instead.
 */
class MyPageDigitalKeyPreparationFragmentDirections private constructor() {
    /**
     * fromPush defaults to false in the class, but actionToMd105KeyShareByShareDownload always
     * passes a value, so that default does not apply on that path.
     */
    private data class ActionMU10207MyPageDigitalKeyPreparationFragmentToMd105KeyShareByShareDownload(
        val fromPush: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_MU102_07_MyPageDigitalKeyPreparationFragment_to_md105_key_share_by_share_download

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("fromPush", this.fromPush)
                return result
            }
    }

    /**
     * The companion is declared ahead of the private classes it builds. Kotlin resolves
     * declarations later in the class, so this order does not change behaviour.
     */
    companion object {
        /**
         * ActionOnlyNavDirections returns an empty arguments Bundle, so this destination receives
         * nothing from this screen.
         */
        public fun actionToMd23BeforeLoginTopNav(): NavDirections =
                ActionOnlyNavDirections(R.id.action_MU102_07_MyPageDigitalKeyPreparationFragment_to_md23_before_login_top_nav)

        /**
         * This is the only factory here that defaults its flag, so
         * actionToMyPageUserMenuFragment() with no argument sends fromDeepLink = false.
         */
        public fun actionToMyPageUserMenuFragment(fromDeepLink: Boolean = false): NavDirections =
                ActionMU10207MyPageDigitalKeyPreparationFragmentToMU10203MyPageUserMenuFragment(fromDeepLink)

        /**
         * The caller must choose fromPush; passing true stores true under "fromPush" in the
         * Bundle, the same key the download action uses.
         */
        public fun actionToMd10512KeyShareByShareDigitalkeySelect(fromPush: Boolean): NavDirections =
                ActionMU10207MyPageDigitalKeyTopFragmentToMd10512KeyShareByShareDigitalkeySelect(fromPush)

        public fun actionToMd103OwnerKeyRegistrationDownloadNav(): NavDirections =
                ActionOnlyNavDirections(R.id.action_MU102_07_MyPageDigitalKeyPreparationFragment_to_md103_owner_key_registration_download_nav)

        public fun actionToMd10205MyPageDigitalKeyListNav(): NavDirections =
                ActionOnlyNavDirections(R.id.action_MU102_07_MyPageDigitalKeyPreparationFragment_to_md102_05_my_page_digital_key_list_nav)

        public fun actionToMd105KeyShareBySharing(): NavDirections =
                ActionOnlyNavDirections(R.id.action_MU102_07_MyPageDigitalKeyPreparationFragment_to_md105_key_share_by_share)

        public fun actionToMd105KeyShareByShareDownload(fromPush: Boolean): NavDirections =
                ActionMU10207MyPageDigitalKeyPreparationFragmentToMd105KeyShareByShareDownload(fromPush)

        public fun actionToMd110SmartPhoneReplacement(): NavDirections =
                ActionOnlyNavDirections(R.id.action_MU102_07_MyPageDigitalKeyPreparationFragment_to_md110_smart_phone_replacement)
    }

    private data class ActionMU10207MyPageDigitalKeyPreparationFragmentToMU10203MyPageUserMenuFragment(
        val fromDeepLink: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_MU102_07_MyPageDigitalKeyPreparationFragment_to_MU102_03_MyPageUserMenuFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                // The user menu destination must read this flag under the key "fromDeepLink"; a
                // missing key there would not be filled from this Bundle.
                result.putBoolean("fromDeepLink", this.fromDeepLink)
                return result
            }
    }

    private data class ActionMU10207MyPageDigitalKeyTopFragmentToMd10512KeyShareByShareDigitalkeySelect(
        val fromPush: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_MU102_07_MyPageDigitalKeyTopFragment_to_md105_12_key_share_by_share_digitalkey_select

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("fromPush", this.fromPush)
                return result
            }
    }
}
