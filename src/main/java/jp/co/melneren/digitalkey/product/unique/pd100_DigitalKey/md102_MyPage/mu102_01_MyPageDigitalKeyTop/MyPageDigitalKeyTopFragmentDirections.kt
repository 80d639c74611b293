/*
 * Builds the navigation requests that leave the digital key top screen, each pairing one action
 * resource id with a Bundle of that destination's arguments. Every argument-carrying request is a
 * private data class, so callers can reach them only through the companion factories, which return
 * them typed as plain NavDirections. A NavController resolves the action id and passes the Bundle
 * on. Destinations that take no arguments get an ActionOnlyNavDirections instead of a class of
 * their own.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class MyPageDigitalKeyTopFragmentDirections private constructor() {
  /**
   * Holds only whether the user menu is being opened from a deep link; calling actionToUserMenu()
   * with no argument yields fromDeepLink=false.
   */
  private data class ActionToUserMenu(
    public val fromDeepLink: Boolean = false,
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_MU102_01_MyPageDigitalKeyTopFragment_to_MU102_03_MyPageUserMenuFragment

    /**
     * Builds a new Bundle on each call, so changes a caller makes to it never reach this object;
     * the key strings are the names the destination must read the values under.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("fromDeepLink", this.fromDeepLink)
        return result
      }

    /**
     * Replaces the data class's generated toString, while equals and hashCode still come from the
     * constructor properties.
     */
    public override fun toString(): String =
        "ActionMU10201MyPageDigitalKeyTopFragmentToMU10203MyPageUserMenuFragment(fromDeepLink=" + fromDeepLink + ")"
  }

  /**
   * All three values are non-null Strings, so each is always present in the Bundle.
   */
  private data class ActionToKeyDetail(
    public val keyInfoId: String,
    public val parentKeyInfoId: String,
    public val keyName: String,
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_MU102_01_MyPageDigitalKeyTopFragment_to_md102_06_my_page_digital_key_detail_nav

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("keyInfoId", this.keyInfoId)
        result.putString("parentKeyInfoId", this.parentKeyInfoId)
        result.putString("keyName", this.keyName)
        return result
      }

    public override fun toString(): String =
        "ActionMU10201MyPageDigitalKeyTopFragmentToMd10206MyPageDigitalKeyDetailNav(keyInfoId=" + keyInfoId +
            ", parentKeyInfoId=" + parentKeyInfoId + ", keyName=" + keyName + ")"
  }

  private data class ActionToKeyShareByOwner(
    public val keyInfoId: String,
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_MU102_01_MyPageDigitalKeyTopFragment_to_md104_key_share_by_owner_nav

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("keyInfoId", this.keyInfoId)
        return result
      }

    public override fun toString(): String =
        "ActionMU10201MyPageDigitalKeyTopFragmentToMd104KeyShareByOwnerNav(keyInfoId=" + keyInfoId + ")"
  }

  /**
   * The default of false is never used by this file's factory, which requires fromPush from the
   * caller.
   */
  private data class ActionToKeyShareSelect(
    public val fromPush: Boolean = false,
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_MU102_01_MyPageDigitalKeyTopFragment_to_md105_12_key_share_by_share_digitalkey_select

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("fromPush", this.fromPush)
        return result
      }

    public override fun toString(): String =
        "ActionMU10201MyPageDigitalKeyTopFragmentToMd10512KeyShareByShareDigitalkeySelect(fromPush=" + fromPush + ")"
  }

  /**
   * Same shape as the share-select request, but tied to the download action id.
   */
  private data class ActionToKeyShareDownload(
    public val fromPush: Boolean = false,
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_MU102_01_MyPageDigitalKeyTopFragment_to_md105_key_share_by_share_download

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("fromPush", this.fromPush)
        return result
      }

    public override fun toString(): String =
        "ActionMU10201MyPageDigitalKeyTopFragmentToMd105KeyShareByShareDownload(fromPush=" + fromPush + ")"
  }

  private data class ActionToAppSettingsPortal(
    public val keyInfoId: String,
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_MU102_01_MyPageDigitalKeyTopFragment_to_md112_appsettings_portal_nav

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("keyInfoId", this.keyInfoId)
        return result
      }

    public override fun toString(): String =
        "ActionMU10201MyPageDigitalKeyTopFragmentToMd112AppsettingsPortalNav(keyInfoId=" + keyInfoId + ")"
  }

  /**
   * The only way to create these requests, because the outer constructor and every nested class
   * are private.
   */
  public companion object {
    public fun actionToUserMenu(fromDeepLink: Boolean = false): NavDirections =
        ActionToUserMenu(fromDeepLink)

    /**
     * ActionOnlyNavDirections carries just the action id, so this destination receives an empty
     * argument Bundle.
     */
    public fun actionToKeyShareOwnerSetting(): NavDirections =
        ActionOnlyNavDirections(R.id.action_MU102_01_MyPageDigitalKeyTopFragment_to_md104_key_share_by_owner_setting)

    public fun actionToKeySelect(): NavDirections =
        ActionOnlyNavDirections(R.id.action_MU102_01_MyPageDigitalKeyTopFragment_to_MU102_04_MyPageDigitalKeySelectFragment)

    public fun actionToKeyShareDownload(fromPush: Boolean): NavDirections =
        ActionToKeyShareDownload(fromPush)

    public fun actionToAppSettings(keyInfoId: String): NavDirections =
        ActionToAppSettingsPortal(keyInfoId)

    public fun actionToKeyShareSelect(fromPush: Boolean): NavDirections = ActionToKeyShareSelect(fromPush)

    /**
     * All three parameters are Strings, so swapping keyInfoId and parentKeyInfoId still compiles
     * but sends the values under the wrong keys.
     */
    public fun actionToKeyDetail(
      keyInfoId: String,
      parentKeyInfoId: String,
      keyName: String,
    ): NavDirections = ActionToKeyDetail(keyInfoId, parentKeyInfoId, keyName)

    public fun actionToKeyShareByOwner(keyInfoId: String): NavDirections =
        ActionToKeyShareByOwner(keyInfoId)
  }
}
