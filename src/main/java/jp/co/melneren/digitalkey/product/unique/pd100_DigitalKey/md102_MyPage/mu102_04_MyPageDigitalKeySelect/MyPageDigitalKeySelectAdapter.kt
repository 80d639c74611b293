/*
 * Shows each selectable key as a data-bound row and sends taps on a row's select button to the
 * screen's ViewModel. getView binds one item per row and attaches the click handler, which fetches
 * the ViewModel from the owning fragment only when a tap occurs.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_04_MyPageDigitalKeySelect

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.KeySelectItemBinding2
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyPageDigitalKeySelectAdapter(

    context: Context,
    resourceId: Int,
    list: MutableList<MyPageDigitalKeySelectItemData>,
    private val inflater: LayoutInflater,
    private val fragment: Fragment
) : ArrayAdapter<MyPageDigitalKeySelectItemData>(context, resourceId, list) {

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row reuses its binding; a new binding is inflated only when there is none to
        // reuse.
        val keyListBinding = convertView?.let { DataBindingUtil.getBinding<KeySelectItemBinding2>(it) }
            ?: KeySelectItemBinding2.inflate(inflater)
        val item = getItem(position)
        // Lets LiveData read by the row's layout update while the fragment is active.
        keyListBinding.setLifecycleOwner(fragment)
        keyListBinding.viewModel = item
        //選択ボタン押下
        keyListBinding.selectKeyButton.setOnClickListener {
            // Resolved through Koin with the fragment as owner, so the adapter keeps no ViewModel
            // reference of its own.
            val viewModel by fragment.viewModel<MyPageDigitalKeySelectViewModel>()
            viewModel.onSelectKey(item!!)
        }
        return keyListBinding.root
    }

    @SuppressLint("ViewHolder")
    override fun getItem(position: Int): MyPageDigitalKeySelectItemData? {
        return super.getItem(position)
    }
}
