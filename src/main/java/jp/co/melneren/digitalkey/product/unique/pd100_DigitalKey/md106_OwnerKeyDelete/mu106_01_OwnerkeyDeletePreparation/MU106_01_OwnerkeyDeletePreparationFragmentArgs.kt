/*
 * Rebuilds this screen's arguments from a Bundle and accepts the bundle only when it holds a
 * non-null string under "keyInfoId".
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_01_OwnerkeyDeletePreparation

import android.os.Bundle
import androidx.navigation.NavArgs

data class MU106_01_OwnerkeyDeletePreparationFragmentArgs(
  val keyInfoId: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MU106_01_OwnerkeyDeletePreparationFragmentArgs {
      // Setting this class's loader lets the bundle unparcel its values before any key is read.
      bundle.setClassLoader(MU106_01_OwnerkeyDeletePreparationFragmentArgs::class.java.classLoader)
      val __keyInfoId : String?
      if (bundle.containsKey("keyInfoId")) {
        __keyInfoId = bundle.getString("keyInfoId")
        // A key that is present but holds null is rejected just like a missing key, and both cases
        // throw IllegalArgumentException.
        if (__keyInfoId == null) {
          throw IllegalArgumentException("Argument \"keyInfoId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"keyInfoId\" is missing and does not have an android:defaultValue")
      }
      return MU106_01_OwnerkeyDeletePreparationFragmentArgs(__keyInfoId)
    }
  }
}
