/*
 * Builds the navigation actions that leave the digital key detail screen. Each action pairs a
 * fixed action id from R with the arguments its destination receives. Callers get an action only
 * through the companion factories, which return the plain NavDirections interface, so the concrete
 * classes stay private. A navigation controller reads getActionId to pick the route and
 * getArguments to fill the destination's arguments. Every action carries the key's keyInfoId, and
 * the child key deletion action also carries the owner key id and the child key name.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_06_MyPageDigitalKeyDetail

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

/**
 * The private constructor means no instance of this class is ever made; the companion factories
 * are the only way in.
 */
class MyPageDigitalKeyDetailFragmentDirections private constructor() {
    /**
     * As a data class, two instances built from the same keyInfoId compare equal and share a hash
     * code.
     */
    private data class ActionMU10206MyPageDigitalKeyDetailFragmentToMd106OwnerKeyDelete(
        val keyInfoId: String
    ) : NavDirections {
        /**
         * The id is resolved from the app's resources and selects which action of the navigation
         * graph is taken.
         */
        override fun getActionId(): Int = R.id.action_MU102_06_MyPageDigitalKeyDetailFragment_to_md106_owner_key_delete

        /**
         * Builds a new Bundle on every call, so changes a caller makes to the returned Bundle do
         * not reach later calls.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                // The destination must read its argument under this exact key string, so the key
                // and the receiver's lookup have to change together.
                result.putString("keyInfoId", this.keyInfoId)
                return result
            }
    }

    private data class ActionMU10206MyPageDigitalKeyDetailFragmentToMd105KeyShareBySharePairingNav(
        val keyInfoId: String = ""
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_MU102_06_MyPageDigitalKeyDetailFragment_to_md105_key_share_by_share_pairing_nav

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("keyInfoId", this.keyInfoId)
                return result
            }
    }

    private data class ActionMU10206MyPageDigitalKeyDetailFragmentToMd108ShareKeyDeleteByShare(
        val keyInfoId: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_MU102_06_MyPageDigitalKeyDetailFragment_to_md108_share_key_delete_by_share

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("keyInfoId", this.keyInfoId)
                return result
            }
    }

    private data class ActionMU10206MyPageDigitalKeyDetailFragmentToMd103OwnerKeyRegistrationPairingNav(
        val keyInfoId: String = ""
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_MU102_06_MyPageDigitalKeyDetailFragment_to_md103_owner_key_registration_pairing_nav

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("keyInfoId", this.keyInfoId)
                return result
            }
    }

    private data class ActionMU10206MyPageDigitalKeyDetailFragmentToMd112AppsettingsPortalNav(
        val keyInfoId: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_MU102_06_MyPageDigitalKeyDetailFragment_to_md112_appsettings_portal_nav

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("keyInfoId", this.keyInfoId)
                return result
            }
    }

    private data class ActionMU10206MyPageDigitalKeyDetailFragmentToMd104OwnerKeyRegistrationNav(
        val keyInfoId: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_MU102_06_MyPageDigitalKeyDetailFragment_to_md104_owner_key_registration_nav

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("keyInfoId", this.keyInfoId)
                return result
            }
    }

    /**
     * The only action here with more than one argument; all three are non-null strings with no
     * default, so callers must supply each one.
     */
    private data class ActionMU10206MyPageDigitalKeyDetailFragmentToMd107OwnerShareKeyDelete(
        val keyInfoId: String,
        val ownerKeyInfoId: String,
        val childKeyName: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_MU102_06_MyPageDigitalKeyDetailFragment_to_md107_owner_share_key_delete

        /**
         * Each value goes in under its own key, so keyInfoId, ownerKeyInfoId and childKeyName stay
         * separate entries in the one Bundle.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("keyInfoId", this.keyInfoId)
                result.putString("ownerKeyInfoId", this.ownerKeyInfoId)
                result.putString("childKeyName", this.childKeyName)
                return result
            }
    }

    /**
     * Each factory wraps its arguments in the matching private class, and the NavDirections return
     * type hides which class was used.
     */
    companion object {
        /**
         * For example, actionToOwnerKeyDelete("K1") gives directions whose action id is the md106
         * owner key delete action and whose Bundle maps "keyInfoId" to "K1".
         */
        public fun actionToOwnerKeyDelete(keyInfoId: String): NavDirections =
                ActionMU10206MyPageDigitalKeyDetailFragmentToMd106OwnerKeyDelete(keyInfoId)

        public fun actionToShareKeyRegister(keyInfoId: String): NavDirections =
                ActionMU10206MyPageDigitalKeyDetailFragmentToMd105KeyShareBySharePairingNav(keyInfoId)

        public fun actionToShareKeyDelete(keyInfoId: String): NavDirections =
                ActionMU10206MyPageDigitalKeyDetailFragmentToMd108ShareKeyDeleteByShare(keyInfoId)

        public fun actionToOwnerKeyRegister(keyInfoId: String): NavDirections =
                ActionMU10206MyPageDigitalKeyDetailFragmentToMd103OwnerKeyRegistrationPairingNav(keyInfoId)

        public fun actionToKeySetting(keyInfoId: String): NavDirections =
                ActionMU10206MyPageDigitalKeyDetailFragmentToMd112AppsettingsPortalNav(keyInfoId)

        public fun actionToShareKeyIssue(keyInfoId: String): NavDirections =
                ActionMU10206MyPageDigitalKeyDetailFragmentToMd104OwnerKeyRegistrationNav(keyInfoId)

        /**
         * The arguments are passed on in constructor order, so swapping keyInfoId and
         * ownerKeyInfoId at a call site would put each value under the other's key with no type
         * error.
         */
        public fun actionToChildKeyDelete(
            keyInfoId: String,
            ownerKeyInfoId: String,
            childKeyName: String
        ): NavDirections = ActionMU10206MyPageDigitalKeyDetailFragmentToMd107OwnerShareKeyDelete(keyInfoId, ownerKeyInfoId, childKeyName)
    }
}
