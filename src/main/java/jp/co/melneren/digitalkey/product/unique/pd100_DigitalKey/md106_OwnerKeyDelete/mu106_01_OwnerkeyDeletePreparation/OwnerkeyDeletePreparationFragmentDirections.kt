/*
 * Builds the navigation action from this screen to the owner key delete screen, with keyInfoId as
 * its only argument. The private constructor leaves the companion factory as the only way in.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_01_OwnerkeyDeletePreparation

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class OwnerkeyDeletePreparationFragmentDirections private constructor() {
  private data class ActionMU10601OwnerkeyDeletePreparationFragmentToMU10604OwnerKeyDeleteFragment(
    val keyInfoId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_MU106_01_OwnerkeyDeletePreparationFragment_to_MU106_04_OwnerKeyDeleteFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The id is stored under "keyInfoId", the same key that fromBundle in this package's
        // arguments class requires.
        result.putString("keyInfoId", this.keyInfoId)
        return result
      }
  }

  companion object {
    fun actionMU10601OwnerkeyDeletePreparationFragmentToMU10604OwnerKeyDeleteFragment(keyInfoId: String):
        NavDirections = ActionMU10601OwnerkeyDeletePreparationFragmentToMU10604OwnerKeyDeleteFragment(keyInfoId)
  }
}
