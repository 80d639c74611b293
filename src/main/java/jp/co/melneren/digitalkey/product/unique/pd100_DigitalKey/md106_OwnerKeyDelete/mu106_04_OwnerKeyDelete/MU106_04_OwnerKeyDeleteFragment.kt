/*
 * Runs the owner key delete screen: onCreateView binds the layout to the view model and passes it
 * the key id from the navigation arguments plus the activity view model. onBeforeObserve wires the
 * view model and activity LiveData together. showProgress gates the screen, since while it is
 * true, push reception is off, back presses are ignored and the bottom bar is hidden. Dialog
 * button ids pick between popping to key detail and clearing the progress state.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_04_OwnerKeyDelete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.databinding.OwnerKeyDeleteBinding
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger as logger
import app.logging.NavGraphDirections
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU106_04_OwnerKeyDeleteFragment : BaseScreenFragment() {

    companion object

    private val viewModel: OwnerKeyDeleteViewModel by stateViewModel()
    override fun getNavigationViewModel(): BaseViewModel = viewModel

    /**
     * Returned by getScreenType; neither this nor modalAllowed is reassigned here.
     */
    private var screenType = ScreenType.Screen_6_4
    private var modalAllowed = true



    // 引数取得
    private val args: OwnerKeyDeleteFragmentArgs by navArgs()

    override fun getScreenType() = screenType
    override fun isModalAllowed() = modalAllowed

    override fun onBeforeObserve() {
        super.onBeforeObserve()

        // Chooses the description text from the BLE registration flag, so true posts the
        // key_info_true string and false the key_info_false string.
        viewModel.bleRegister.observe(this, Observer {
            if(it){
                viewModel.descriptionText.postValue(resources.getString(R.string.mu106_04_owner_key_delete_description_key_info_true))
            } else {
                viewModel.descriptionText.postValue(resources.getString(R.string.mu106_04_owner_key_delete_description_key_info_false))
            }
        })

        // 処理中はプッシュ受信を止める
        viewModel.showProgress.observe(this, Observer {
            // Reads showProgress.value with !!, so showProgress must hold a non-null value
            // whenever it emits.
            activityViewModel.receiveEnabled.value = !viewModel.showProgress.value!!
            logger.d("ここで切り替わってるよ")
            logger.d("変数の値{${viewModel.showProgress.value}}")
        })


        // Sync results and digital key events from the activity are passed to the view model
        // unchanged.
        activityViewModel.syncKeyResult.observe(this, Observer {
            viewModel.onSyncKeyResult(it)
        })

        activityViewModel.dKeyEvent.observe(this, Observer {
            logger.d("app custom")
            viewModel.onDKeyEvent(it)
        })


    }

    // 戻るイベント
    override fun hasCustomBackAction() = true
    override fun onBackPressedExtra() {
        // While progress is shown, back does nothing at all.
        if (!viewModel.showProgress.value!!) {
            viewModel.startBackPressedJob()
        }
    }

    override fun shouldShowBottomBar(): Boolean {
        logger.d("初期化が通っている")
        return !viewModel.showProgress.value!!
    }

    override fun onPositiveClick(id: String) {

        super.onPositiveClick(id)
        
        // Only "cancel" and "error" get extra handling; other ids get just the base behaviour.
        if (id == "cancel") {
            val action = NavGraphDirections.digitalKeyDetailPop()
            viewModel.navDirections.postValue(action)
        } else
        if (id == "error") {
            logger.e("onDialogPositiveon DK_DIALOG_ERROR")
            viewModel.hideProgress()
        }
    }


    override fun navigateToSplash(): String {
        return getString(R.string.mu106_04_owner_key_delete_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = OwnerKeyDeleteBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Runs on every view creation, so a recreated view initializes the view model again with
        // the same key id.
        viewModel.initialize(args.keyInfoId, activityViewModel)
        return binding.root
    }

}
