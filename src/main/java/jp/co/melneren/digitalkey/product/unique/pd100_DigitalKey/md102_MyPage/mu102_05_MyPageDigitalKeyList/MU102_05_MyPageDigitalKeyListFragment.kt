/*
 * Shows a screen with two digital key lists, one for available keys and one for suspended keys,
 * and changes its title and notice texts to match. onCreateView inflates the binding, wires row
 * clicks to the view model, hides the three notice texts and builds both adapters over empty
 * observable lists before calling viewModel.initialize(). onViewCreated attaches those adapters to
 * their ListViews. The observers registered in onBeforeObserve then fill and size the lists from
 * listDataEvent, switch the notice texts on completeEvent, and hide the app bar when a navigation
 * is posted.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_05_MyPageDigitalKeyList

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.navigation.fragment.navArgs
import com.google.android.material.appbar.AppBarLayout
import app.databinding.MyPageKeyListBindingBase
import app.logging.ViewIds
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.activity.MainActivity
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU102_05_MyPageDigitalKeyListFragment : BaseScreenFragment() {

    override fun getScreenType(): ScreenType = ScreenType.Screen_2_5

    override fun isModalAllowed(): Boolean = false


    private val viewModel: MyPageDigitalKeyListViewModel by stateViewModel()
    override fun getNavigationViewModel(): BaseViewModel = viewModel

    override fun getMenuResId(): Int? = R.menu.mu102_01_my_page_top_bottom_nav

    /**
     * Holds the title last chosen by the listDataEvent observer, and navigateToSplash returns it.
     * It is a single space until the first list event arrives.
     */
    private var title = " "

    override fun getNavSelectedId(): Int? {
        return R.id.navigation_management
    }

    /**
     * Only isFooter and fromWithdrawal are read from these arguments.
     */
    private val navArgs: MyPageDigitalKeyListFragmentArgs by navArgs()

    // adapters for the available and suspended key lists
    // Call setupAdapters() to initialize these
    lateinit var keyListAdapter: MyPageDigitalKeyListAdapter
    lateinit var suspendKeyListAdapter: MyPageDigitalKeyListAdapter

    /**
     * isFooter (opened from the bottom bar's キー一覧) drives the custom back action and nav hiding
     * together; the bar itself stays shown, as on the other tabs (MU102_01, MU102_02), so the user
     * leaves by it.
     */
    override fun hasCustomBackAction(): Boolean = navArgs.isFooter

    override fun isNavHidden(): Boolean = navArgs.isFooter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lateinit adapters are already set at this point, because onCreateView, which calls
        // setupAdapters, runs before onViewCreated.
        requireView().findViewById<ListView>(ViewIds.availableKeyListView)!!.adapter = keyListAdapter

        requireView().findViewById<ListView>(ViewIds.suspendKeyListView)!!.adapter = suspendKeyListAdapter
    }

    /**
     * Appends the list to the adapter, then sets the ListView's height to the sum of a fixed dimen
     * per row plus the dividers between rows, so every row is laid out at once. For example, if
     * the dimens were 100 px for a normal row and 80 px for a child row, and the divider were 2
     * px, then two normal rows and one child row give 100+100+80+2×2 = 284.
     */
    private fun setListHeight(
        view: ListView,
        adapter: MyPageDigitalKeyListAdapter,
        list: List<MyPageDigitalKeyListItemData>
    ) {
        adapter.addAll(list)
        var listHeight = 0
        for (i in 0 until adapter.count) {
            val childView = adapter.getView(i, null, view)
            childView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        }
        list.forEach {
            listHeight += if (it.isChildKey) {
                resources.getDimensionPixelSize(R.dimen.md102_05_list_height_child)
            } else {
                resources.getDimensionPixelSize(R.dimen.md102_05_list_height)
            }
        }
        // With an empty adapter, count − 1 is −1, and the coercion turns it into 0 so the height
        // cannot go negative.
        listHeight += (view.dividerHeight * (adapter.count - 1).coerceAtLeast(0))
        val params = view.layoutParams
        params.height = listHeight
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MyPageKeyListBindingBase.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // A click on an available row goes to onItemClick, while a click on a suspended row goes
        // to onDetailClick. A null item at the clicked position is ignored.
        binding.availableKeyListView.setOnItemClickListener { _, _, position, _ ->
            keyListAdapter.getItem(position)?.let {
                viewModel.onItemClick(it)
            }
        }

        binding.suspendKeyListView.setOnItemClickListener { _, _, position, _ ->
            suspendKeyListAdapter.getItem(position)?.let {
                viewModel.onDetailClick(it)
            }
        }
        // All three texts start hidden, and only the completeEvent observer shows them again.
        binding.emptyKeyText.visibility = View.GONE
        binding.suspendOnlyText.visibility = View.GONE
        binding.footerText.visibility = View.GONE

        (requireActivity() as MainActivity).findViewById<AppBarLayout>(ViewIds.appBar)!!.visibility = View.VISIBLE

        // bindings are set up, so setup adapters
        setupAdapters(inflater)

        return binding.root
    }


    /**
     * Each adapter wraps a fresh ObservableArrayList, so the items come only from later
     * setListHeight calls. The default bitmap is handed to the view model before initialize()
     * runs, so it is in place when initialization begins.
     */
    private fun setupAdapters(inflater: LayoutInflater) {
        val available = ObservableArrayList<MyPageDigitalKeyListItemData>()
        keyListAdapter =
            MyPageDigitalKeyListAdapter(
                requireContext(),
                R.id.availableKeyListView,
                available,
                inflater,
                this
            )

        val suspend = ObservableArrayList<MyPageDigitalKeyListItemData>()
        suspendKeyListAdapter = MyPageDigitalKeyListAdapter(
            requireContext(), R.id.suspendKeyListView, suspend, inflater, this
        )

        // default car image
        val bit = BitmapFactory.decodeResource(resources, R.drawable.defalut_car_image)
        viewModel.defaultImage = bit

        viewModel.initialize()
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()
        // Fills both lists from the event data, hides the footer text when there is at least one
        // available key, and then picks the screen title.
        viewModel.listDataEvent.observe(this) {
            val availableKeyListView = requireView().findViewById<ListView>(ViewIds.availableKeyListView)!!
            setListHeight(availableKeyListView, keyListAdapter, it.availableKeyList)

            val suspendKeyListView = requireView().findViewById<ListView>(ViewIds.suspendKeyListView)!!
            setListHeight(suspendKeyListView, suspendKeyListAdapter, it.SuspendKeyList)

            if (!it.availableKeyList.isNullOrEmpty() && it.availableKeyList.size > 0) {
                requireView().findViewById<TextView>(ViewIds.footerText)!!.visibility = View.GONE
            }

            // The suspend-only title is used only when there is no BLE registration and a
            // suspended key exists, and every other case gets the normal title. The same string
            // goes to the activity's title LiveData and to the local title field.
            if (!viewModel.hasBleRegister && viewModel.hasSuspendKey) {
                activityViewModel.title.postValue(getString(R.string.mu102_05_my_page_digital_key_list_title_suspend_only))
                title = getString(R.string.mu102_05_my_page_digital_key_list_title_suspend_only)
            } else {
                activityViewModel.title.postValue(getString(R.string.mu102_05_my_page_digital_key_list_title))
                title = getString(R.string.mu102_05_my_page_digital_key_list_title)
            }
        }

        // Sets the visibility of the empty-key, suspend-only and footer texts from the view
        // model's flags once it signals completion. Each text is set both ways, so a repeated
        // event also hides a text that was shown before.
        viewModel.completeEvent.observe(this) {
            if (viewModel.hasBleRegister) {
                requireView().findViewById<TextView>(ViewIds.emptyKeyText)!!.visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(ViewIds.emptyKeyText)!!.visibility = View.GONE
            }

            if (viewModel.hasSuspendKey) {
                requireView().findViewById<TextView>(ViewIds.suspendOnlyText)!!.visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(ViewIds.suspendOnlyText)!!.visibility = View.GONE
            }

            // show the footer text unless it is disabled or the screen was opened from withdrawal
            if (!viewModel.registered || (navArgs.fromWithdrawal)) {
                requireView().findViewById<TextView>(ViewIds.footerText)!!.visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(ViewIds.footerText)!!.visibility = View.VISIBLE
            }
        }


        // Any navigation posted on the activity view model hides the app bar, whatever the
        // directions are.
        activityViewModel.navDirections.observe(this) {
            (requireActivity() as MainActivity).findViewById<AppBarLayout>(ViewIds.appBar)!!.visibility = View.INVISIBLE
        }
    }
    /**
     * Returns the most recently chosen screen title, or the initial single space if no list event
     * has arrived.
     */
    override fun navigateToSplash(): String {
        return title
    }
}
