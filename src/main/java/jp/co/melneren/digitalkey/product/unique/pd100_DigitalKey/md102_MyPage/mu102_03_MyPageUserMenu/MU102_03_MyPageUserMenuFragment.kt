/*
 * Drives the user menu screen. Its layout is bound to a Koin state view model, it relays that view
 * model's events to the activity view model and back, and it acts on dialog OK presses. The view
 * model is initialized with the activity view model whenever the view is created, and it gets the
 * navigation arguments on every resume. Log transfer is a round trip: a confirmed dialog shows a
 * progress dialog and starts the transfer, and the activity's completion event closes that dialog.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.databinding.MyPageUserMenuBinding
import app.dialog.MessageDialogFragment
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import logger.Logger
import org.koin.androidx.viewmodel.ext.android.stateViewModel

/*
     user menu画面(ユーザメニュー)
*/
class MU102_03_MyPageUserMenuFragment : BaseScreenFragment(), MessageDialogFragment.Callback {

    /**
     * This is the screen's view model, obtained through Koin's stateViewModel. The same instance
     * is bound to the layout, fed activity events and returned as the navigation view model.
     */
    private val adapter by stateViewModel<MU102_03_MyPageUserMenuViewModel>()

    private val navArgs: UserMenuFragmentArgs by navArgs()

    override fun getScreenType(): ScreenType {
        return screenType
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()

        adapter.accountCenterEvent.observe(this) {
            Logger.debug("browser event : $it")
            activityViewModel.customTabEvent.postValue(it)
        }

        activityViewModel.dkIfEvent.observe(this) {
            Logger.debug("dkIfEvent(from mainViewModel) : $it")
            adapter.dkIfResult(it)
        }

        // When the activity reports that log transfer has finished, every MessageDialogFragment in
        // the child fragment manager is dismissed, not only the progress dialog shown in
        // onPositiveClick.
        activityViewModel.logTransferCompleted.observe(this) { cr ->
            Logger.debug("closeLogTransferDialog(from mainViewModel) : $cr")

            childFragmentManager.fragments.forEach { fragment ->
                if (fragment is MessageDialogFragment) {
                    Logger.debug("診断情報の送信中ダイアログ非表示")
                    fragment.dismiss()
                }
            }
        }

        // A reload request opens the account center only when the active network reports
        // capabilities. Otherwise the DKE_ON999 error is posted to dialogData instead.
        adapter.reloadRequest.observe(this) {
            if (isNetworkAvailable()) {
                adapter.goToAccountCenter()
            } else {
                adapter.dialogData.postValue(DKErrorTable.DKErrorFactory.create(DKErrorTable.DKONErrorTable.DKE_ON999))
            }
        }
    }

    override fun onPositiveClick(id: String) {
        Logger.debug("dialog ok : $id")
        super.onPositiveClick(id)
        // Ids other than the two below get only the base class handling.
        when (id) {
            // FWアップデートのダウンロード画面(MU114_01a)へ
            "ble_fw_update" -> {
                adapter.navDirections.postValue(MyPageUserMenuFragmentDirections.toFwDownload())
            }
            "LogTransferStartCheckDialog" -> {
                val dialog = MessageDialogFragment.newInstance(MessageId.DK_C00204)
                Logger.debug("診断情報の送信中ダイアログ表示")
                dialog.show(childFragmentManager, "DigitalKeyLogTransferProgressDialog")
                adapter.logTransferStart()
            }

        }
    }

    private var logTransferActive: Boolean = false

    override fun isModalAllowed(): Boolean {
        return logTransferActive
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding: MyPageUserMenuBinding = MyPageUserMenuBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = adapter

        // This runs on every view creation, so the view model is initialized again with the
        // activity view model each time the view is rebuilt.
        adapter.initialize(activityViewModel)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        Logger.debug("onResume  args: ${navArgs.fromDeepLink}")
        // This runs on every resume, so the view model sees the fromDeepLink argument each time
        // the screen returns to the foreground.
        adapter.returnFromCustomTabs(navArgs)
    }

    override fun navigateToSplash(): String {
        return getString(R.string.mu102_03_my_page_digital_key_user_menu_title)
    }

    val isButtonVisible: Boolean
        get() = true

    /** ボタンクリック時の処理 */
    override fun onButtonClick() {}
    private var screenType: ScreenType = ScreenType.Screen_2_3

    /**
     * Returns true whenever the active network reports any capabilities, without checking for a
     * particular one. With no active network the capabilities are null and the result is false.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return capabilities != null
    }
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun clearViews() {
        viewCache.clear()
    }

    override fun getNavigationViewModel(): BaseViewModel = adapter

    /**
     * The view cache is cleared after the base teardown so that cached views do not outlive the
     * destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        clearViews()
    }
}
