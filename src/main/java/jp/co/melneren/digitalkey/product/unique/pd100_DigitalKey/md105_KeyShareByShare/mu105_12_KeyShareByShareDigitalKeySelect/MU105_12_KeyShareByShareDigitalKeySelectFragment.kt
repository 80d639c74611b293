/*
 * Lets the user pick digital keys from a list of vehicle rows and key rows. onCreateView inflates
 * the binding, builds the KeySelectAdapter over an empty list and starts the view model with the
 * fromPush navigation argument. onViewCreated attaches that adapter to the ListView, and
 * onBeforeObserve adds each key list the view model emits, then sizes the ListView to show every
 * row. The adapter is lateinit, so it must be built in onCreateView before either later step
 * touches it.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_12_KeyShareByShareDigitalKeySelect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.databinding.ObservableArrayList
import androidx.navigation.fragment.navArgs
import app.logging.ViewIds
import app.databinding.KeyShareByShareDigitalKeySelectBinding
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU105_12_KeyShareByShareDigitalKeySelectFragment : BaseScreenFragment() {

    private val viewModel: KeyShareDigitalKeySelectViewModel by stateViewModel()
    override fun getScreenType(): ScreenType = ScreenType.Screen_5_12
    private val modalAllowed = true
    /**
     * Assigned only in setupListAdapter; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listAdpter: KeySelectAdapter
    private val args by navArgs<KeyShareByShareDigitalKeySelectFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = KeyShareByShareDigitalKeySelectBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        setupListAdapter(inflater)

        return binding.root
    }

    private fun setupListAdapter(inflater: LayoutInflater) {
        listAdpter = KeySelectAdapter(
            context = requireContext(),
            resourceId = R.id.downLoadKeySelectListView,
            list = ObservableArrayList<KeySelectViewModel>(),
            inflater = inflater,
            fragment = this,
        )
        // Runs after the adapter exists, so the key lists the view model produces have somewhere
        // to go once they are observed.
        viewModel.initialize(args.fromPush)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val list = view.findViewById<ListView>(ViewIds.downLoadKeySelectListView)!!
        list.adapter = listAdpter
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()

        viewModel.getKeyList().observe(this) {
            Logger.d("observe シェアキーDL リスト追加： $it")
            // addAll appends, so each emission adds its rows after the rows already shown.
            listAdpter.addAll(it)

            // Stretch the list view so that all of its items are shown without scrolling
            var totalHeight = 0
            for (i in 0 until listAdpter.count) {
                val listItem = listAdpter.getView(i, null, requireView().findViewById<ListView>(ViewIds.downLoadKeySelectListView)!!)
                // measure(0, 0) passes UNSPECIFIED specs of size 0, so each row reports its
                // unconstrained natural height.
                listItem.measure(0, 0)
                totalHeight += listItem.measuredHeight
            }
            val params = requireView().findViewById<ListView>(ViewIds.downLoadKeySelectListView)!!.apply {
                // One divider sits between each pair of rows. With 3 rows of 100 px and a 2 px
                // divider, the total is 300 + 2 × 2 = 304. An empty list coerces -1 to 0 dividers,
                // giving a height of 0.
                totalHeight += dividerHeight * (listAdpter.count - 1).coerceAtLeast(0)
            }.layoutParams
            params.height = totalHeight
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun navigateToSplash(): String = getString(R.string.mu105_12_title)
    override fun getNavigationViewModel(): BaseViewModel = viewModel
    override fun isModalAllowed(): Boolean = modalAllowed
    override fun shouldShowBottomBar(): Boolean = true
    override fun hasCustomBackAction(): Boolean = true

    override fun onBackPressedExtra() {
        // Back presses are handed to the view model, in line with hasCustomBackAction returning
        // true.
        viewModel.onBackPressedMotion()
    }

}
