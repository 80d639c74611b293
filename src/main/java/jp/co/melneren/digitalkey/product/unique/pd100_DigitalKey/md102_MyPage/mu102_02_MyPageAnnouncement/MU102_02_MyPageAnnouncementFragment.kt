/*
 * Shows the announcement list screen and toggles the shared app bar as the user enters and leaves
 * it. On view creation it inflates the data-bound layout and attaches the view model's click
 * listener. It then builds a new adapter over an empty observable list and stores it on the view
 * model before asking the view model to initialize. Navigation args pick the bottom menu and its
 * selected item.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_02_MyPageAnnouncement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableArrayList
import androidx.navigation.fragment.navArgs
import com.google.android.material.appbar.AppBarLayout
import app.databinding.MyPageAnnouncementBinding2
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.activity.MainActivity
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU102_02_MyPageAnnouncementFragment : BaseScreenFragment() {

    val screenFlag: Boolean = false

    private val announcementViewModel: MU102_02_MyPageAnnouncementViewModel by stateViewModel()

    override fun getScreenType(): ScreenType = ScreenType.Screen_2_2

    private val args: MU102_02_MyPageAnnouncementFragmentArgs by navArgs()

    private fun setupList(inflater: LayoutInflater) {
        val context = requireContext()
        val noticeList = ObservableArrayList<MU102_02_MyPageAnnouncementNoticeInfoListItemData>()
        // The adapter lives on the view model so that initialize() can fill it after loading, so
        // this assignment must come before initialize().
        announcementViewModel.adapterNoticeInfoAdapter = MyPageAnnouncementAdapter(
            context,
            R.id.listView,
            noticeList,
            inflater,
            this
        )
        announcementViewModel.initialize()
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()
        // Every value emitted by the shared navigation directions hides the app bar as this screen
        // is left; onCreateView shows it again.
        activityViewModel.navDirections.observe(this) {
            // hide the app bar while leaving this screen
            val app: MainActivity = requireActivity() as MainActivity
            app.findViewById<AppBarLayout>(R.id.appBarLayout)!!.visibility = View.INVISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MyPageAnnouncementBinding2.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = announcementViewModel

        // set listener
        binding.announcementList.setOnItemClickListener(announcementViewModel.onItemClickListener)

        // back to visible
        val app: MainActivity = requireActivity() as MainActivity
        // Restores the app bar each time the view is created, undoing the hide from
        // onBeforeObserve.
        app.findViewById<AppBarLayout>(R.id.appBarLayout)!!.visibility = View.VISIBLE

        setupList(inflater)
        // Must follow setupList: the view model's adapter property is lateinit and would throw if
        // read before being assigned.
        binding.announcementList.adapter = announcementViewModel.adapterNoticeInfoAdapter
        return binding.root
    }

    override fun getNavSelectedId(): Int? {
        // The same flag also selects the menu in getMenuResId, so the selected id always belongs
        // to the menu chosen there.
        return if (args.isFooter5Btn) {
            R.id.navigation_announce
        } else {
            R.id.preparation_announce
        }
    }

    override fun getMenuResId(): Int? {
        return if (args.isFooter5Btn) {
            R.menu.mu102_01_my_page_top_bottom_nav
        } else {
            R.menu.mu102_07_my_page_preparation_bottom_nav
        }
    }

    override fun getNavigationViewModel(): BaseViewModel = announcementViewModel

    override fun isNavHidden(): Boolean = true

    override fun hasCustomBackAction(): Boolean {
        return true
    }

    override fun isModalAllowed(): Boolean {
        return false
    }

    override fun navigateToSplash(): String = getString(R.string.mu102_02_title)
}
