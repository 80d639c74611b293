/*
 * Shows the tutorial as swipeable pages in a ViewPager2 with a linked TabLayout, one page fragment
 * per entry in the view model's index items. The page list and adapter are built in onCreateView
 * and stored on the view model. The adapter and tab mediator are bound to the view in onResume.
 * Next-button events page forward through the view model. The finish event saves the first-start
 * and tutorial-checked flags, then goes to the main screen.
 */
package jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md37_Tutorial.mu37_01_Tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.databinding.TutorialFragmentBinding
import app.logging.ViewIds
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger
import org.koin.androidx.viewmodel.ext.android.stateViewModel

/**
 * MU37_01_チュートリアル画面Fragment
 */
class MU37_01_TutorialFragment : BaseScreenFragment() {
    override fun getScreenType() = ScreenType.Screen_1_4


    /**
     * Koin's stateViewModel backs this view model with a SavedStateHandle, and it doubles as the
     * navigation view model.
     */
    private val viewModel: TutorialViewModel by stateViewModel()

    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Back表示制御
     */
    override fun isModalAllowed() = true

    override fun getNavigationViewModel() = viewModel

    override fun onBeforeObserve() {
        super.onBeforeObserve()
        viewModel.run {
            nextButtonClickEvent().observe(this@MU37_01_TutorialFragment) { event ->
                if (event == true) {
                    Logger.log("onNextButtonClickEvent")
                    navigate(true)
                    // Posting false after handling means a replayed value reaching a new observer
                    // is false and gets ignored.
                    nextButtonClickEvent().postValue(false)
                }
            }
            finishEvent.observe(this@MU37_01_TutorialFragment) { event ->
                if (event == true) {
                    Logger.log("onSkipButtonClickEvent")
                    // The event is cleared before the flags are saved and navigation starts.
                    finishEvent.postValue(false)
                    saveFirstStartFlag(true)
                    setCheckedTutorialFlag(true)
                    navigateToMain()
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = TutorialFragmentBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@MU37_01_TutorialFragment.viewModel
        }
        // The adapter is only created here; it is attached to the pager in onResume, once the view
        // exists.
        setUpAdapter()

        return binding.root
    }

    private fun setUpAdapter() {
        val fragmentList = arrayListOf<TutorialPageFragment>()
        // Pages follow the order of indexItems; an empty list yields an adapter with no pages.
        viewModel.indexItems.forEach {
            fragmentList.add(TutorialPageFragment.createFragment(it))
        }

        viewModel.tutorialAdapter = (
            TutorialPagerAdapter(
                childFragmentManager,
                lifecycle
            )
        )
        viewModel.tutorialAdapter.addIndexItems(fragmentList)

    }

    override fun onResume() {
        super.onResume()
        val pagerView = requireView().findViewById<ViewPager2>(ViewIds.viewPager)!!


        pagerView.adapter = viewModel.tutorialAdapter

        // onResume can run many times, so the previous mediator is detached before a new one links
        // the same TabLayout.
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(requireView().findViewById<TabLayout>(ViewIds.tabLayout)!!, pagerView , ::configureTab).also { it.attach() }
    }

    override fun hasCustomBackAction(): Boolean {
        Logger.log("onBackPressed")
        // On the first page nothing happens, yet true is still returned, so back is consumed
        // either way.
        if(viewModel.currentItem.value != 0) {
            viewModel.navigate(false)
        }

        return true
    }

    /**
     * Left empty, so tabs get no text or icon and only mirror the pager position.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
    }

}
