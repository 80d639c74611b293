/*
 * Screen fragment that shows the list of unregistered shared keys and hands all list logic to its
 * view model. onCreateView inflates the binding, ties it to the view lifecycle and the view model,
 * and wires row clicks to the view model's listener. It then calls setUpList, which gives the view
 * model a new empty adapter and a default car image before calling initialize. Back presses and a
 * confirmed "cancel" dialog both go to the view model.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_02_KeyShareByShareUnRegisteredList

import app.databinding.KeyShareByShareUnRegisteredListFragmentBinding

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ObservableArrayList

import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType

import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU105_02_KeyShareByShareUnRegisteredListFragment : BaseScreenFragment() {
    override fun getNavigationViewModel(): BaseViewModel = viewModel
    /**
     * ViewModel
     */
    private val viewModel: MU105_02_KeyShareByShareUnRegisteredListViewModel by stateViewModel()

    /**
     * 画面タイプを定義
     */
    private var screenType: ScreenType = ScreenType.Screen_5_2

    /**
     * Never reassigned in this class, so isModalAllowed returns true.
     */
    private var backEnabled: Boolean = true

    /**
     * 共有鍵リスト
     */
    private fun setUpList(inflater: LayoutInflater) {
        // Each view creation builds a new adapter with an empty list and replaces the one the view
        // model held before.
        viewModel.adapterUnRegisterd = (
            UnRegisteredListAdapter(
            requireContext(),
            R.id.listView,
            ObservableArrayList<UnRegisteredListItemData>(),
            inflater, this))

        // リソースからデフォルト画像を作成する
        val defaultImage = BitmapFactory.decodeResource(resources, R.drawable.defalut_car_image)
        // デフォルト画像をセットする
        viewModel.defaultImage = defaultImage
        // Runs only after the adapter and default image above have been assigned.
        viewModel.initialize()
    }
    override fun onPositiveClick(id: String) {
        super.onPositiveClick(id)
        // Only the dialog button id "cancel" returns to my page; any other id gets just the base
        // class handling.
        if (id == "cancel") {
            viewModel.onBackMyPage()
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = KeyShareByShareUnRegisteredListFragmentBinding.inflate(inflater)
        viewBinding.lifecycleOwner = viewLifecycleOwner
        viewBinding.viewModel = viewModel
        // The click listener comes from the view model, so item selection is handled there rather
        // than in the fragment.
        viewBinding.unRegisteredList.onItemClickListener = viewModel.onItemClickListener
        setUpList(inflater)
        return viewBinding.root
    }

    override fun isModalAllowed(): Boolean {
        return backEnabled
    }

    override fun getScreenType(): ScreenType {
        return screenType
    }

    companion object {
    }
    override fun shouldShowBottomBar() = true
    /**
     * Returns this screen's title string from resources.
     */
    override fun navigateToSplash(): String =
        // タイトル表示
        getString(R.string.mu105_02_title)
    override fun hasCustomBackAction(): Boolean = true
    /**
     * Back handling goes to the view model's cancel action rather than being handled in the
     * fragment.
     */
    override fun onBackPressedExtra() {
        viewModel.onCancelClicked()
    }
}
