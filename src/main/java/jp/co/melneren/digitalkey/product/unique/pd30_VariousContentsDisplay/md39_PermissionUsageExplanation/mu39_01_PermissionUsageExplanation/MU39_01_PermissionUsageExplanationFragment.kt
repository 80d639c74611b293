/*
 * Shows the permission usage explanation screen. Once the view model reports approval, it stores
 * the checked flag and goes to the splash destination. The view model is bound into the inflated
 * layout. Its result event, observed in onBeforeObserve, is what starts saving the flag and
 * posting the navigation directions.
 */
package jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md39_PermissionUsageExplanation.mu39_01_PermissionUsageExplanation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.PermissionUsageExplanationBinding
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger
import kotlin.LazyThreadSafetyMode

class MU39_01_PermissionUsageExplanationFragment : BaseScreenFragment() {

    override fun getScreenType(): ScreenType = ScreenType.Screen_1_9
    private val backEnabled = true
    /**
     * Built on first access without locking, so the first access has to come from a single thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getStateViewModel(PermissionUsageViewModel::class, null, null, null)
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()
        // This runs for each approval event that notifyApproved posts. setCheckedFlag only
        // launches a coroutine, so the directions are posted before the flag write has finished.
        viewModel.result.observe(this) {
            Logger.log("PermissionUsageExplanationFragment noticeApproval.observe")
            Logger.log("OKボタン押下")
            viewModel.setCheckedFlag(true)
            viewModel.navDirections.postValue(PermissionUsageDirections.ActionFactory.actionToSplash())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PermissionUsageExplanationBinding.inflate(inflater).apply {
            // Ties the layout's data-binding observers to the view's lifecycle rather than the
            // fragment's.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@MU39_01_PermissionUsageExplanationFragment.viewModel
        }
        return binding.root
    }

    override fun isModalAllowed(): Boolean = backEnabled

    override fun getNavigationViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * Returns the screen title string from resources and does not navigate.
     */
    override fun navigateToSplash(): String = getString(R.string.permission_usage_explanation_title)

    override fun shouldShowBottomBar(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun hasCustomBackAction(): Boolean {
        //戻るボタン無効
        return true
    }


}
