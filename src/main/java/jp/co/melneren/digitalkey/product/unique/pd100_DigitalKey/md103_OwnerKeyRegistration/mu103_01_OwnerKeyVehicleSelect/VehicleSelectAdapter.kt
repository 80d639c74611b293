/*
 * Renders the owner-key vehicle list by inflating a new bound row for each item. isEnabled and
 * getView read the same two item flags. isEnabled picks the rows the user can select, and getView
 * shows an incompatible or already-registered marker on the rows it disables.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.fragment.app.Fragment

import app.databinding.VehicleSelectItemBinding

class VehicleSelectAdapter(
    context: Context,
    resourceId: Int,
    list: MutableList<MU103_01_OwnerKeyVehicleSelectItemData>,
    private val inflater: LayoutInflater,
    private val fragment: Fragment,
) : ArrayAdapter<MU103_01_OwnerKeyVehicleSelectItemData>(context, resourceId, list) {

    /**
     * Only compatible vehicles with no registered owner key are selectable, and a missing item is
     * disabled.
     */
    override fun isEnabled(position: Int): Boolean {
        val model = getItem(position) ?: return false
        return model.digikeyCompatible && !model.ownerKeyRegisterStatus
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = VehicleSelectItemBinding.inflate(inflater)
        val model = getItem(position)
        binding.lifecycleOwner = fragment
        binding.viewModel = model
        // A null item also gets the incompatible marker, which matches isEnabled returning false
        // for it.
        if (model == null || !model.digikeyCompatible) binding.digikeyCompatibleView.visibility =
            View.VISIBLE
        if (model != null && model.digikeyCompatible && model.ownerKeyRegisterStatus) binding.registerStatusView.visibility =
            View.VISIBLE
        return binding.root
    }
}
