/*
 * Builds the navigation action from the preparation screen to the delete-by-share screen, carrying
 * a key identifier; callers get it only through actionToNext because the constructor is private.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_01_ShareKeyDeleteBySharePreparation

import android.os.Bundle

import androidx.navigation.NavDirections

import jp.co.melneren.digitalkey.R

class ShareKeyDeleteBySharePreparationFragmentDirections private constructor() {
  private data class ActionMU10801ShareKeyDeleteBySharePreparationFragmentToMU10804ShareKeyDeleteByShareFragment(
    private val keyInfoId: String = "",
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_MU108_01_ShareKeyDeleteBySharePreparationFragment_to_MU108_04_ShareKeyDeleteByShareFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The destination must read the argument under this exact key; a fresh Bundle is built on
      // every call.
      result.putString("keyInfoId", this.keyInfoId)
      return result
    }
  }

  companion object {
    fun actionToNext(keyInfoId: String): NavDirections =
        ActionMU10801ShareKeyDeleteBySharePreparationFragmentToMU10804ShareKeyDeleteByShareFragment(keyInfoId)
  }
}
