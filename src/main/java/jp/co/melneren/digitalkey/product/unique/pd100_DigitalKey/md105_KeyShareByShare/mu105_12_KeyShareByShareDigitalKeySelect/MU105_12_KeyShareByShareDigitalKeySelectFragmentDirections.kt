/*
 * Builds the navigation actions that leave the key-select screen. One reuses the shared
 * DigitalKeyDirections action; the other wraps the fromPush flag in a private NavDirections, which
 * hands it over as a Bundle argument under its action ID.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_12_KeyShareByShareDigitalKeySelect

import android.os.Bundle
import androidx.navigation.NavDirections
import navigation.DigitalKeyDirections
import jp.co.melneren.digitalkey.R

class MU105_12_KeyShareByShareDigitalKeySelectFragmentDirections private constructor() {
    private data class ActionMU10512KeyShareByShareDigitalKeySelectToMd105KeyShareByShareDownload(
        val fromPush: Boolean
    ) : NavDirections {
        override fun getActionId() : Int = R.id.action_MU105_12_KeyShareByShareDigitalKeySelect_to_md105_KeyShareByShareDownload

        override fun getArguments() : Bundle {
            val result = Bundle()
            // The argument is stored under the key "fromPush", so whatever reads it on the
            // destination must use that exact string.
            result.putBoolean("fromPush", this.fromPush)
            return result
        }
    }

    companion object {
        fun actionToKeyShareNavGraph() : NavDirections {
            return DigitalKeyDirections.actionToKeyShareNavGraph()
        }


        fun actionToKeyShareByShareDownload(fromPush: Boolean) : NavDirections {
            return ActionMU10512KeyShareByShareDigitalKeySelectToMd105KeyShareByShareDownload(fromPush)
        }
    }
}
