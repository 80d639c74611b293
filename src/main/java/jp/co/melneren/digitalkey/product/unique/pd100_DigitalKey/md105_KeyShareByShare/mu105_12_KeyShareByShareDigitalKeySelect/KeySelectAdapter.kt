/*
 * Shows each KeySelectViewModel as a row bound through KeySelectItemBinding and forwards checkbox
 * taps to the KeyShareDigitalKeySelectViewModel of the hosting fragment. getView binds the row
 * item and the fragment's lifecycle. onItemClick resolves the screen view model only when a tap
 * happens and passes the tapped item to it.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_12_KeyShareByShareDigitalKeySelect

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.KeySelectItemBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

class KeySelectAdapter(
    context: Context,
    resourceId: Int,
    list: List<KeySelectViewModel>,
    private val inflater: LayoutInflater,
    private val fragment: Fragment
) : ArrayAdapter<KeySelectViewModel>(context, resourceId, list) {

    companion object {
        /**
         * Resolves the view model through Koin from the fragment the adapter was built with, so
         * every tap reaches that fragment's instance and not a new one per row.
         */
        private fun onItemClick(
            adapter: KeySelectAdapter,
            item: KeySelectViewModel?,
            view: View
        ) {
            // View model shared with the hosting fragment
            val viewModel: KeyShareDigitalKeySelectViewModel by lazy(LazyThreadSafetyMode.NONE) {
                adapter.fragment.getViewModel(
                    KeyShareDigitalKeySelectViewModel::class,
                    null,
                    null
                )
            }
            viewModel.onClickItem(item!!)
        }
    }

    /**
     * A recycled row reuses its binding; a new binding is inflated only when there is none.
     */
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = convertView?.let { DataBindingUtil.getBinding<KeySelectItemBinding>(it) }
            ?: KeySelectItemBinding.inflate(inflater)
        val item = getItem(position)
        // With the fragment as lifecycle owner, LiveData bound in the row layout refreshes the
        // view while the fragment is active.
        binding.lifecycleOwner = fragment
        binding.viewModel = item
        // The listener is set again on every bind and replaces the one from the row's previous
        // position, so a recycled row reports the item it now shows.
        binding.checkBox.setOnClickListener { view -> onItemClick(this, item, view) }
        return binding.root
    }

    @SuppressLint("ViewHolder")
    override fun getItem(position: Int): KeySelectViewModel? {
        return super.getItem(position)
    }
}
