/*
 * Shows a tappable list of vehicles for owner key registration, backed by a state-saved view
 * model. onCreateView binds the layout and sends item taps and pull-to-refresh to the view model.
 * It also shows the app bar and builds the adapter, which hands the view model a default car
 * bitmap and starts the first load. onViewCreated attaches the adapter to the list. Observers
 * registered in onBeforeObserve refill the adapter from viewModel.items, clear it, hide the app
 * bar on navigation, or show a linked message when no vehicle exists. The navigation argument
 * isFooter decides back handling and bottom bar visibility.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs

import com.google.android.material.appbar.AppBarLayout

import app.databinding.OwnerKeyVehicleSelectBinding
import app.logging.ViewIds
import logger.Logger

import org.koin.androidx.viewmodel.ext.android.stateViewModel

import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.activity.MainActivity
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.setLinkText
import jp.co.melneren.digitalkey.util.ScreenType

class MU103_01_OwnerKeyVehicleSelectFragment :
    BaseScreenFragment() {

    override fun getScreenType(): ScreenType {
        return screenType
    }
    /**
     * Returned by isModalAllowed; it starts false and is not reassigned in this class.
     */
    private var showBackButton = false
    // 戻るボタン（ナビボタン）活性フラグ
    private var screenType: ScreenType = ScreenType.Screen_3_1
    // スクリーンタイプ（共通エリア３－１）

    private val viewModel: OwnerKeyVehicleSelectViewModel2 by stateViewModel()
    /**
     * isFooter here makes hasCustomBackAction and isNavHidden true and shouldShowBottomBar false,
     * or the reverse.
     */
    private val args: VehicleSelectArgs by navArgs()

    override fun getNavigationViewModel(): BaseViewModel = viewModel

    // ListView用
    lateinit var adapter: VehicleSelectAdapter
    override fun navigateToSplash(): String = getString(R.string.mu103_01_select_car_title)
    override fun isModalAllowed(): Boolean = showBackButton
    override fun onPositiveClick(id: String) {
        // The base class handles the positive click before any id-specific branch.
        super.onPositiveClick(id)
        when (id) {
            "NoContract" -> {
                //　契約なしerror
            }
            "error" -> {
            }
            else -> {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        val binding = OwnerKeyVehicleSelectBinding.inflate(inflater)
        //　バインド
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        //リスビューの設定
        binding.listView.setOnItemClickListener { _, _, position, _ ->
            val selectedItem = adapter.getItem(position)
            // getItem may yield null for a position, in which case let skips the view model call.
            selectedItem?.let { viewModel.onClickItem(it) }
        }

        //　スワイプリフレッシュ　車両一覧更新
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The spinner is cleared at once, whether or not an update is started below.
            binding.swipeRefreshLayout.isRefreshing = false
            Logger.v("プルリフレッシュされた")
            // Compared with false, so a null lock value skips the update just as true does.
            if (viewModel.isClickLocked.value == false) {
                viewModel.update()
            } else
                Logger.v("表示処理中なので更新しない")
        }

        ((requireActivity() as MainActivity).findViewById<View>(ViewIds.appBarLayout) as AppBarLayout).visibility = View.VISIBLE

        // Must run here, before onViewCreated and onStart read the lateinit adapter; it also sets
        // defaultImage before initialize is called.
        setupAdapter(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // リストビューにアダプタを設定。
        view.findViewById<ListView>(ViewIds.listView)!!.adapter = adapter

    }

    override fun onStart() {
        super.onStart()
        // Refills only when the counts differ, so a list of equal size but different content is
        // not copied here.
        if (adapter.count != viewModel.items.size) {
            adapter.clear()
            adapter.addAll(viewModel.items)
        }
        // リスト高さ調整
        adjustListHeight()
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()

        // A null event skips the refill, but the height is still recalculated.
        viewModel.itemEvent.observe(this, Observer { d_ ->
            d_?.let {
                // コンテントのリフレッシュ
                adapter.clear()
                adapter.addAll(viewModel.items)
            }

            // リスト高さ調整
            adjustListHeight()
        })

        viewModel.clearEvent.observe(this, {
            // コンテントクリア
            adapter.clear()
        })
        // Any navigation emission hides the app bar; onCreateView makes it visible again when this
        // screen is rebuilt.
        activityViewModel.navDirections.observe(this, {
            // ナビゲーションバーを非表示

            ((requireActivity() as MainActivity).findViewById<View>(ViewIds.appBarLayout) as AppBarLayout).visibility =
                View.INVISIBLE
        })
        //>車両0件の場合の処理
        viewModel.loadNotVehicle.observe(this, {
            Logger.v("車両取得0件の場合true, それ以外の取得失敗はfalse: $it")
            // true means zero vehicles were found; false, meaning another load failure, leaves the
            // text unchanged.
            if (it) {
                val view = requireView()
                // Passes the message, the substring "こちら" to link, and a handler that calls
                // openVehicleFaqUri.
                view.findViewById<TextView>(ViewIds.textView9)!!.setLinkText(
                    getString( R.string.mu103_01_not_vehicle),
                    "こちら"
                ) {
                    viewModel.openVehicleFaqUri()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * リストの高さ調整
     */
    private fun adjustListHeight() {
        var l_totalHeight = 0
        val l_count = adapter.count
        for (l_i in 0 until l_count) {
            // Each row is built fresh with a null convertView, measured without constraints, and
            // its measured height is added to the sum.
            val l_listItem: View = adapter.getView(
                l_i, null,
                requireView().findViewById<ListView>(ViewIds.listView)!!
            )
            l_listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            l_totalHeight += l_listItem.measuredHeight
        }

        // height adjust by margin
        val l_totalMargin =
            requireView().findViewById<ListView>(ViewIds.listView)!!.dividerHeight * (adapter.count - 1).coerceAtLeast(0)
        // Dividers sit between rows, so count minus one of them, floored at 0 for an empty list;
        // for example, 3 rows of 120px with a 2px divider give 360 + 4 = 364.
        val l_paddingAndMargin = l_totalMargin
        l_totalHeight += l_paddingAndMargin
        //選択カーソルの移動
        requireView().findViewById<ListView>(ViewIds.listView)!!.setSelection(adapter.count)
        //高さ調整
        val l_layoutParams =
            requireView().findViewById<ListView>(ViewIds.listView)!!.layoutParams
        // The computed height is written into the list's existing layout params object.
        l_layoutParams.height = l_totalHeight
    }

    /**
     * リストアダプタの設定
     */
    private fun setupAdapter(aInflater: LayoutInflater) {
        val l_context = requireContext()
        // The adapter starts with an empty ObservableArrayList; its rows arrive later through
        // onStart and itemEvent.
        adapter = VehicleSelectAdapter(
            l_context,
            R.id.listView,
            ObservableArrayList(),
            aInflater,
            this
        )
        // リストアイコン設定
        viewModel.defaultImage =
            BitmapFactory.decodeResource(
                resources,
                R.drawable.defalut_car_image
            )
        // リスト取得
        viewModel.initialize()
    }

    /**
     * Highlights the register item in the bottom navigation menu given by getMenuResId.
     */
    override fun getNavSelectedId(): Int? = R.id.navigation_register
    // ナビゲーションorビュー上のボタン押下時：登録ハイライト
    override fun getMenuResId(): Int? = R.menu.mu102_01_my_page_top_bottom_nav
    // ビューにナビゲーションを設定

    //region >> ナビゲーション
    //*************************************************************************
    //ナビゲーション
    //*************************************************************************
    override fun hasCustomBackAction(): Boolean = args.isFooter
    // カスタムの戻るボタン
    override fun shouldShowBottomBar(): Boolean = !args.isFooter
    // ナビゲーションを表示させるかどうか
    override fun isNavHidden(): Boolean = args.isFooter
    // ナビゲーションを表示させるかどうか
    //endregion
    //<< ナビゲーション


}
