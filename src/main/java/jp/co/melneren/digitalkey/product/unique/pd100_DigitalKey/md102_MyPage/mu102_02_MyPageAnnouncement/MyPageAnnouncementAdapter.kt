package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_02_MyPageAnnouncement

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.MyPageAnnouncementItemBinding

/**
 * Builds one announcement row per MU102_02_MyPageAnnouncementNoticeInfoListItemData, bound through data binding.
 */
class MyPageAnnouncementAdapter(
    context: Context,
    resourceId: Int,
    listMyPage: List<MU102_02_MyPageAnnouncementNoticeInfoListItemData>
    , private val inflater: LayoutInflater
    , private val fragment: Fragment
    ) :
    ArrayAdapter<MU102_02_MyPageAnnouncementNoticeInfoListItemData>(context, resourceId, listMyPage){

    @SuppressLint("ViewHolder")   // MEMO : "use of ViewHolder is strongly encouraged"のエラー対策
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // A recycled row reuses its binding; a new row is inflated only when there is none.
        val binding = convertView?.let { DataBindingUtil.getBinding<MyPageAnnouncementItemBinding>(it) }
            ?: MyPageAnnouncementItemBinding.inflate(inflater)
        val myPageItem = getItem(position)
        // Fragment lifecycle owner lets LiveData in the bound item keep the row updated.
        binding.lifecycleOwner = fragment
        binding.viewModel = myPageItem

        return binding.root
    }
}
