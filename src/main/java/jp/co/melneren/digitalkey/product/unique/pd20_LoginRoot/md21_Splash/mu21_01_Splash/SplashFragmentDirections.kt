/*
 * Lists the navigation actions that leave the splash screen. Each factory wraps a fixed action ID
 * in ActionOnlyNavDirections and carries no arguments. The private constructor leaves only the
 * companion functions usable.
 */
package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import jp.co.melneren.digitalkey.R

class SplashFragmentDirections private constructor() {
  companion object {
    fun toMyPageTop(): NavDirections = ActionOnlyNavDirections(R.id.action_mu21_to_md102_01_my_page_top_nav)

    fun toMu37(): NavDirections = ActionOnlyNavDirections(R.id.action_mu21_to_mu37)

    fun toMu23(): NavDirections = ActionOnlyNavDirections(R.id.action_mu21_to_mu23)

    fun toPermissionUsageExplanation(): NavDirections = ActionOnlyNavDirections(R.id.action_to_md39_permission_usage_explanation_nav)
  }
}
