/*
 * Shows the maintenance screen by inflating its data-binding layout and handing the navigation
 * arguments to a view model that the layout is bound to. In onCreateView, the body, title and
 * fromTo arguments are posted into the view model's saved-state LiveData, and the view lifecycle
 * is set as the binding's owner. The view model is created lazily on its first access, which
 * happens there. Nothing in this class reassigns backEnabled or screenType, so isModalAllowed
 * returns true and getScreenType returns null.
 */
package jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md36_Maintenance.mu36_01_Maintenance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.databinding.MaintenanceFragmentBinding
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType

/**
 * Class for maintenance display
 */
class MU36_01_MaintenanceFragment : BaseScreenFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = MaintenanceFragmentBinding.inflate(inflater)

        // Posting on every view creation overwrites any restored values with the navigation
        // arguments, and the values are delivered asynchronously on the main thread.
        viewModel.bodyLiveData.postValue(args.body)
        viewModel.titleLiveData.postValue(args.title)
        viewModel.fromToLiveData.postValue(args.fromTo)
        // Without an owner, bound LiveData changes would not reach the layout; using the view
        // lifecycle stops observation when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    private val args: MaintenanceFragmentArgs by navArgs()

    // Resolved against this fragment's saved state, without qualifier, bundle or parameters
    private val viewModel: MaintenanceViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getStateViewModel(MaintenanceViewModel::class, null, null, null)
    }

    var viewCache: MutableMap<Int?, View?> = mutableMapOf()

    private var backEnabled = true

    override fun isModalAllowed(): Boolean {
        return this.backEnabled
    }

    private var screenType : ScreenType? = null
    override fun getScreenType(): ScreenType? {
        return screenType
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun getNavigationViewModel(): BaseViewModel {
        return viewModel
    }
}
