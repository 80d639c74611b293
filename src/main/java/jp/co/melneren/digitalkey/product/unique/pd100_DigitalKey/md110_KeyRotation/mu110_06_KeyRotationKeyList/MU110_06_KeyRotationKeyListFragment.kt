/*
 * Shows the key rotation key list screen. onCreateView inflates the layout, binds the view model,
 * hands list item clicks to the view model and then calls setupAdapter. setupAdapter gives the
 * view model an empty adapter and a default car bitmap before calling initialize. The view model
 * owns the adapter and the navigation LiveData. The fragment only posts a cancel direction when
 * the "cancel" dialog is confirmed, and asks for the cancel message on back.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_06_KeyRotationKeyList

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableArrayList
import app.databinding.KeyRotationKeyListBinding2
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import navigation.DigitalKeyDirections
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU110_06_KeyRotationKeyListFragment : BaseScreenFragment() {
    companion object {}

    override fun getScreenType(): ScreenType? = ScreenType.Screen_10_6

    //mu110_06_KeyRotationKeyListViewModel
    private val viewModel: KeyRotationKeyListViewModel by stateViewModel()

    //BaseScreenFragmentの判断用
    private val hasBackButton = true


    /**
     * Adapterの変数設定と画像サイズの変更
     *
     * @param inflater　レイアウト展開用
     */
    private fun setupAdapter(inflater: LayoutInflater) {
        //Adapterの変数設定
        val keyListAdapter = KeyListAdapter(
            requireContext(),
            R.id.listView, //表示用のリソースID（mu110_06_keyListFragmentのリスト）
            ObservableArrayList<KeyListItemData>(), //表示データ
            inflater, //レイアウト展開用
            this //Fragment(Lifecycle用)
        )
        // The adapter and the default image are both assigned before initialize is called below,
        // so both are in place when it runs.
        viewModel.adapter = keyListAdapter

        //画像サイズ変更
        val carImage = R.drawable.defalut_car_image
        // Decodes the default car drawable from this fragment's resources; no scaling is done in
        // this method.
        val bitmap = BitmapFactory.decodeResource(this.resources, carImage)
        viewModel.defaultImage = bitmap

        //画面表示
        viewModel.initialize()
    }

    /**
     * 確認ダイアログでPositiveボタンを押した時に飛ぶサイン
     *
     * @param id　どのダイアログのIdか
     */
    override fun onPositiveClick(id: String) {
        super.onPositiveClick(id)

        // For any other dialog id, only the base class handling from the call above applies.
        if (id == "cancel") {
            //Cancelを押している時
            viewModel.navDirections
                .postValue(DigitalKeyDirections.actionCancelKeyRotation())
        }
    }


    /**
     * 各処理割当
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //レイアウトの展開
        val binding = KeyRotationKeyListBinding2.inflate(inflater)
        //MVVMを有効化()
        binding.lifecycleOwner = viewLifecycleOwner
        //viewModelをBindingにセットする(xmlで使えるようにする)
        binding.viewModel = viewModel
        //リストに処理割当
        binding.keyList.onItemClickListener = viewModel.onItemClickListener

        //Adapterの変数設定と画像サイズの変更
        setupAdapter(inflater)

        // setupAdapter has already run at this point, so the adapter exists before the view is
        // attached.
        return binding.root
    }

    /**
     * 遷移の挙動制御
     *
     * @return hasBackButton
     *
     */
    override fun isModalAllowed() = hasBackButton


    /**
     * Returns the key list title string.
     */
    override fun navigateToSplash(): String =
        getString(R.string.mu110_06_key_rotation_key_list_title)


    override fun shouldShowBottomBar(): Boolean = true

    /**
     * Always reports the back action as handled after asking the view model to send its cancel
     * message.
     */
    override fun hasCustomBackAction(): Boolean {
        viewModel.sendCancelMessage()
        return true
    }

    /**
     * Exposes this screen's view model to the base class for navigation.
     */
    override fun getNavigationViewModel(): BaseViewModel = viewModel
}
