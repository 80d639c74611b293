/*
 * ArrayAdapter that draws each UnRegisteredListItemData as a data-bound row. For each position,
 * getView takes a binding, sets the item at that position as the row's viewModel, and sets the
 * fragment as lifecycle owner. With that owner, bound LiveData such as the item's image can update
 * the row after it has been drawn.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_02_KeyShareByShareUnRegisteredList

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import app.databinding.UnRegisteredKeyItemBinding

class UnRegisteredListAdapter(context: Context,
                              resourceId:Int,
                              listMyPage: MutableList<UnRegisteredListItemData>,
                              private val inflater: LayoutInflater,
                              private val fragment: Fragment)
    : ArrayAdapter<UnRegisteredListItemData>(context, resourceId, listMyPage) {

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row reuses its binding and is bound to the item at this position; a new row
        // is inflated only when there is none.
        val viewBinding = convertView?.let { DataBindingUtil.getBinding<UnRegisteredKeyItemBinding>(it) }
            ?: UnRegisteredKeyItemBinding.inflate(inflater)
        val itemInfo = getItem(position)
        // The fragment itself is the lifecycle owner here, not the fragment's view lifecycle.
        viewBinding.lifecycleOwner = fragment
        // Rebinding on each call keeps a recycled row from showing the previous item's data.
        viewBinding.viewModel = itemInfo
        return viewBinding.root
    }
}
