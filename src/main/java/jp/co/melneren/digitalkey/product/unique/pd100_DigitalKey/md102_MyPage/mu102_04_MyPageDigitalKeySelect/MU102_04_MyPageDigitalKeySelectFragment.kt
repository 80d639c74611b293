/*
 * Shows the user's registered digital keys in a list and hands loading to
 * MyPageDigitalKeySelectViewModel. onCreateView binds the layout, builds the adapter, gives the
 * view model a default car bitmap and starts initialize. onViewCreated then attaches the adapter
 * to the ListView. Items arrive only through updateRegisteredKeyListEvent, whose observer adds
 * them to the adapter.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_04_MyPageDigitalKeySelect

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.databinding.ObservableArrayList
import app.databinding.MyPageDigitalKeySelectFragmentBinding
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU102_04_MyPageDigitalKeySelectFragment : BaseScreenFragment() {

    /**
     * Obtained through Koin's stateViewModel, so the view model gets a SavedStateHandle; the same
     * instance is bound to the layout and returned as the navigation view model.
     */
    private val viewModel by stateViewModel<MyPageDigitalKeySelectViewModel>()

    /**
     * Both the event observer and onViewCreated read this, so it must be assigned before either
     * runs or lateinit access throws.
     */
    lateinit var registeredKeyListAdapter: MyPageDigitalKeySelectAdapter

    private fun setupRegisteredKeyList(inflater: LayoutInflater) {
        val context = requireContext()

        val managedList = ObservableArrayList<MyPageDigitalKeySelectItemData>()

        registeredKeyListAdapter = MyPageDigitalKeySelectAdapter(
            context,
            R.id.registeredKeyListView,
            managedList,
            inflater,
            this
        )

        // This must be set before initialize, because the view model falls back to it whenever a
        // car image cannot be loaded.
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.defalut_car_image)
        viewModel.defaultImage = bitmap

        viewModel.initialize()
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()
        viewModel.updateRegisteredKeyListEvent.observe(this) {
            Logger.debug("observe updateRegisteredKeyListEvent $it")
            registeredKeyListAdapter.addAll(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = MyPageDigitalKeySelectFragmentBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@MU102_04_MyPageDigitalKeySelectFragment.viewModel
        }

        // This runs on every view creation, so each recreated view reloads the key list from the
        // repository.
        setupRegisteredKeyList(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView has already assigned registeredKeyListAdapter, so it is ready to attach
        // here.
        requireView()
            .findViewById<ListView>(R.id.registeredKeyListView)!!
            .adapter = registeredKeyListAdapter
    }

    override fun isModalAllowed() = modalAllowed
    override fun getScreenType(): ScreenType = screenType
    override fun getNavigationViewModel(): BaseViewModel = viewModel
    override fun navigateToSplash(): String = getString(R.string.mu102_04_my_page_digital_key_select_title)
    override fun shouldShowBottomBar(): Boolean = true

    /**
     * Property initializers run at construction, so declaring these below their getters does not
     * matter.
     */
    private var modalAllowed: Boolean = false
    private var screenType: ScreenType = ScreenType.Screen_2_4
}
