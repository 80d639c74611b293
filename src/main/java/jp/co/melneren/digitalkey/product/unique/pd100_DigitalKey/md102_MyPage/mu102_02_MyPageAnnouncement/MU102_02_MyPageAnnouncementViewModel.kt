package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_02_MyPageAnnouncement

import android.widget.AdapterView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.NoticeInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MU102_02_MyPageAnnouncementViewModel(private val dataRepository: DataRepository, state: SavedStateHandle) : BaseViewModel(state) {
    /**
     * The fragment assigns this before calling initialize(). Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapterNoticeInfoAdapter: MyPageAnnouncementAdapter

    /**
     * Non Announcement
     */
    val nonAnnouncement: MutableLiveData<Boolean> = state.getLiveData(VMC.NON_ANNOUNCEMENT, false)

    /**
     * Process when item is clicked
     *
     * @param pos
     * The row number selected by user
     */
    private fun onClickItem(pos: Int) {
        // get data selected
        adapterNoticeInfoAdapter.getItem(pos)?.also { data ->
            // start nav
            viewModelScope.launch(exceptionHandler) {
                // create action for navigation to the notice detail
                val action = MU102_02_MyPageAnnouncementFragmentDirections.toNoticeDetail(
                    data.noticeTitle,
                    data.noticeDetail,
                    data.noticeDate,
                    data.noticeType
                )
                // Posting here also makes the fragment hide its app bar.
                navDirections.postValue(action)
            }
        }
    }

    /**
     * Get All Notice Info
     *
     * @return List<NoticeInfo>
     *     List of Notice Info
     */
    private suspend fun getNoticeInfoAll(): List<NoticeInfo> {
        return withContext(Dispatchers.IO) {
            dataRepository.getNotices()
        }
    }

    /**
     * Get Notice Info List Item Data
     *
     * @return List<MU102_02_MyPageAnnouncementNoticeInfoListItemData>
     *     List of Notice Info List Item Data
     */
    private suspend fun getNoticeInfoListItemData(noticeInfoAll: List<NoticeInfo>): List<MU102_02_MyPageAnnouncementNoticeInfoListItemData> {
        return withContext(Dispatchers.IO) {
            val noticeInfoListItemDataAll: MutableList<MU102_02_MyPageAnnouncementNoticeInfoListItemData> = ArrayList()

            for (aNoticeInfo in noticeInfoAll) {
                // convert timestamp to string follow yyyy年M月d日 H:mm
                val dateFormat = SimpleDateFormat(VMC.DATE_FORMAT)
                // Each notice gets its own formatter, using the default locale and time zone. M, d
                // and H are not zero-padded, but minutes always have two digits.
                val noticeDate = dateFormat.format(aNoticeInfo.noticeDate)

                noticeInfoListItemDataAll.add(
                    MU102_02_MyPageAnnouncementNoticeInfoListItemData(aNoticeInfo.noticeId, aNoticeInfo.noticeTitle, aNoticeInfo.noticeDetail, noticeDate, aNoticeInfo.noticeType)
                )
            }
            return@withContext noticeInfoListItemDataAll
        }
    }

    val onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ -> onClickItem(position) }

    /**
     * Initialize.
     */
    fun initialize() {
        // This runs on the main dispatcher, so loading is set directly. Only the repository read
        // and the formatting move to IO. addAll appends rather than replaces, so rows stay unique
        // only because the fragment hands over a fresh adapter before each call.
        viewModelScope.launch(exceptionHandler) {
            loading.value = true
            val noticeInfoAll = getNoticeInfoAll()
            // newest notice first
            val noticeInfoAllSorted = noticeInfoAll.sortedByDescending { it.noticeDate }
            // check notice info list is empty
            if (noticeInfoAllSorted.isNotEmpty()) {
                // An empty result sets the flag that marks the screen as having no announcements.
                nonAnnouncement.postValue(false)
            } else {
                nonAnnouncement.postValue(true)
            }
            // create list item data
            val noticeInfoListItemDataAll = getNoticeInfoListItemData(noticeInfoAllSorted)

            // Adds the elements to the list.
            adapterNoticeInfoAdapter.addAll(noticeInfoListItemDataAll)

            loading.value = false
        }
    }

    /**
     * NON_ANNOUNCEMENT is the saved-state key, so the flag is restored along with the saved state.
     */
    private object VMC {
        /**
         * Non Announcement
         */
        const val NON_ANNOUNCEMENT = "nonAnnouncement"

        /**
         * Date format
         */
        const val DATE_FORMAT = "yyyy年M月d日 H:mm"
    }
}
