/*
 * Renders the key list, which mixes key rows with separator rows, as data-bound rows owned by the
 * fragment's lifecycle. getView binds the item at each position and gives every non-separator row
 * a white background.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_05_MyPageDigitalKeyList

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import app.databinding.MyPageDigitalKeyListItemBinding
import jp.co.melneren.digitalkey.R

class MyPageDigitalKeyListAdapter(
    context:Context,
    resourceId: Int,
    listMyPage: MutableList<MyPageDigitalKeyListItemData>,
    private val inflater:LayoutInflater,
    private val fragment: Fragment
) : ArrayAdapter<MyPageDigitalKeyListItemData>(context,resourceId, listMyPage) {

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A fresh binding is inflated on every call, so a separator row never carries over the
        // white background set on an earlier row.
        val keyListBinding = MyPageDigitalKeyListItemBinding.inflate(inflater)

        val item = getItem(position)

        keyListBinding.setLifecycleOwner(fragment)
        keyListBinding.viewModel = item

        //区切り行以外は背景を白にする
        if(!keyListBinding.viewModel!!.isSeparator) {
            keyListBinding.ownerKeyLayout.background = context.getDrawable(R.color.fill_white)
        }

        return keyListBinding.root
    }
}
