/*
 * Hosts a screen with no content of its own that picks where to go as soon as its view is created.
 * The fragment binds its view model to the inflated layout, then hands it the navigation
 * arguments; the view model posts a navigation action, and getNavigationViewModel returns that
 * same view model.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.databinding.MyPageDigitalKeyCarvingTopFragmentBinding
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.stateViewModel

@Suppress("DEPRECATION")
class MU102_01_MyPageDigitalKeyCarvingTopFragment : BaseScreenFragment() {

    private val viewModel by stateViewModel<MU102_01_MyPageDigitalKeyCarvingTopViewModel>()
    private val args by navArgs<MU102_01_MyPageDigitalKeyCarvingTopFragmentArgs>()

    val hasBackButton: Boolean = false
    override fun isModalAllowed(): Boolean = false
    override fun getScreenType(): ScreenType? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = MyPageDigitalKeyCarvingTopFragmentBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@MU102_01_MyPageDigitalKeyCarvingTopFragment.viewModel
        }
        // Runs on each onCreateView call, so recreating the view repeats the routing check.
        viewModel.initialize(args)
        return binding.root
    }

    /**
     * Repeats the same routing with the arguments the fragment was opened with; the id parameter
     * is not used.
     */
    fun onReload(id: String) {
        viewModel.initialize(args)
    }

    override fun getNavSelectedId(): Int? = R.id.my_page
    override fun getMenuResId(): Int? = R.menu.mu102_01_my_page_top_bottom_nav
    /**
     * Whether the nav is hidden comes from isFooter, which is false unless the caller set it.
     */
    override fun isNavHidden() = args.isFooter
    override fun shouldShowBottomBar() = false

    override fun getNavigationViewModel(): BaseViewModel = viewModel

}
