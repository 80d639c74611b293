package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_01_KeyShareByOwnerPreparation

import android.os.Bundle

import androidx.navigation.NavArgs

data class MU104_01_KeyShareByOwnerPreparationFragmentArgs(val keyInfoId: String) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): MU104_01_KeyShareByOwnerPreparationFragmentArgs {
            bundle.classLoader = MU104_01_KeyShareByOwnerPreparationFragmentArgs::class.java.classLoader
            val keyInfoId : String?
            if (bundle.containsKey("keyInfoId")) {
                keyInfoId = bundle.getString("keyInfoId")
                if (keyInfoId == null) {
                    throw IllegalArgumentException("Argument \"keyInfoId\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw IllegalArgumentException("Required argument \"keyInfoId\" is missing and does not have an android:defaultValue");
            }
            return MU104_01_KeyShareByOwnerPreparationFragmentArgs(keyInfoId)
        }
    }
}
