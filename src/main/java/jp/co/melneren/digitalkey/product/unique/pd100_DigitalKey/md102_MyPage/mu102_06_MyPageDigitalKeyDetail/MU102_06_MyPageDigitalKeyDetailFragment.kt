/*
 * Shows the detail of one digital key. On view creation it binds the layout to a state-saving Koin
 * view model, hands over a default car bitmap and the navigation arguments, then initializes the
 * view model. Before observing, it subscribes to URL events, the detail and the display mode.
 * Dialog button clicks are routed by dialog id to view model handlers.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_06_MyPageDigitalKeyDetail

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.databinding.MyPageDigitalKeyDetailBinding
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger

class MU102_06_MyPageDigitalKeyDetailFragment() : BaseScreenFragment() {
    private val viewModel: MU102_06_MyPageDigitalKeyDetailViewModel by stateViewModel()

    private val args: MyPageDigitalKeyDetailFragmentArgs by navArgs()

    private var screenType = ScreenType.Screen_2_6a

    protected override fun getScreenType(): ScreenType = screenType

    /**
     * Stays empty until the first updateUrlEvent emission, so navigateToSplash returns "" before
     * then.
     */
    private var pendingKeyId: String = ""

    private var hasShareKey: Boolean = false

    protected override fun isModalAllowed(): Boolean = hasShareKey

    public override fun shouldShowBottomBar(): Boolean = true

    public override fun navigateToSplash(): String = pendingKeyId

    public override fun getNavigationViewModel(): BaseViewModel = viewModel

    /**
     * Base handling runs before any id-specific branch, and every click is logged first.
     */
    public override fun onNegativeClick(id: String) {
        Logger.d("dialog negative: $id")
        super.onNegativeClick(id)
        when (id) {
            "has_share_key" -> {
            }
        }
    }

    /**
     * After the base class handles the click, the dialog id selects the view model callback.
     * Unlisted ids are only logged and passed to the base.
     */
    public override fun onPositiveClick(id: String) {
        Logger.d("dialog positive: $id")
        super.onPositiveClick(id)
        when (id) {
            "need_login" -> viewModel.onNeedLoginConfirmed()
            "data_consistency_error" -> viewModel.onDataConsistencyErrorConfirmed()
            "has_share_key" -> viewModel.onHasShareKeyConfirmed()
        }
    }

    public override fun onBeforeObserve() {
        super.onBeforeObserve()
        // Each key id is posted to the activity-wide currentUrl and kept for navigateToSplash.
        viewModel.updateUrlEvent().observe(this) { keyId ->
            activityViewModel.currentUrl.postValue(keyId)
            pendingKeyId = keyId
        }
        // Observed only to keep the source active; values are not used here.
        viewModel.digitalKeyDetail().observe(this) { detail ->
        }
        // Each emitted mode is passed straight back to the view model to apply.
        viewModel.displayMode().observe(this) { mode ->
            viewModel.applyDisplayMode(mode)
        }
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = MyPageDigitalKeyDetailBinding.inflate(inflater)
        // LiveData bindings in the layout then follow the view's lifecycle, not the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // Decoded on every view creation and set before initialize(args) runs.
        viewModel.setDefaultCarImage(BitmapFactory.decodeResource(resources,
                R.drawable.defalut_car_image))
        // Runs again whenever the view is recreated, with the same navigation arguments.
        viewModel.initialize(args)
        return binding.root
    }
}
