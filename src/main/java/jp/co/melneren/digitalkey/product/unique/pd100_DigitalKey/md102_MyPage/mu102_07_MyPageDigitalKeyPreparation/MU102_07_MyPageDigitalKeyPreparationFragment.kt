/*
 * Hosts a screen that binds a saved-state view model to its layout and passes view-model events on
 * to the activity, local broadcasts and confirm dialogs. onCreateView initializes the view model
 * with the activity view model. When key-info parameters exist, it also posts a "set_key_info"
 * pair that the logoutEvent observer forwards to the activity's analyticsEvent. onResume registers
 * for ContractExpirationUpdater results and starts an update unless the expiration dialog is
 * already showing, and onPause removes that registration. The contractExpirationUpdate stream
 * shows or dismisses a ConfirmDialog, and the dialog's positive, link and secondary-button
 * callbacks call back into the view model.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_07_MyPageDigitalKeyPreparation

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.appbar.AppBarLayout

import app.databinding.DigitalKeyPreparationFragmentBinding
import dialog.ConfirmDialog
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import logger.Logger

import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.activity.MainActivity
import jp.co.melneren.digitalkey.application.Application
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.ContractExpirationUpdater
import jp.co.melneren.digitalkey.util.FirebaseAnalyticsHelper
import jp.co.melneren.digitalkey.util.ScreenType
import jp.co.melneren.digitalkey.util.error.DKErrorTable

/**
 * The ConfirmDialog.DialogCallback overrides below (positive click, link and secondary button)
 * handle events from dialogs shown by this fragment.
 */
class MU102_07_MyPageDigitalKeyPreparationFragment : BaseScreenFragment(), ConfirmDialog.DialogCallback { // フラグメント

    // Saved-state view model resolved on first access
    private val viewModel: MyPageDigitalKeyPreparationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getStateViewModel(MyPageDigitalKeyPreparationViewModel::class, null, null, null)
    }

    /**
     * Screen Type
     */
    override fun getScreenType(): ScreenType = ScreenType.Screen_2_7

    /**
     * Modal Allowed
     */
    override fun isModalAllowed(): Boolean = false

    /**
     * Tracks the contract-expiration dialog so linkLoading can switch its loading state; it is
     * reset to null when the dialog is dismissed.
     */
    private var confirmDialog: ConfirmDialog? = null

    override fun onPositiveClick(id: String) {
        Logger.debug("dialog ok : $id")
        super.onPositiveClick(id)
        // Only the "select_key_name_judge" dialog starts the key-name judgement; any other id is
        // left to the base class handling.
        if (id == "select_key_name_judge") {
            viewModel.keyNameSelectJudge()
        }
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()

        // Each (name, Bundle) pair posted to logoutEvent, such as the set_key_info pair from
        // onCreateView, is forwarded unchanged to the activity's analyticsEvent.
        viewModel.logoutEvent.observe(this) { menu ->
            Logger.debug(("send analytics event : $menu "))
            activityViewModel.analyticsEvent.postValue(menu)
        }

        viewModel.pushData.observe(this) {
            val pushIntent = it.toMessageIntent(false)
            // Push data that yields no message intent is ignored, including its licenses;
            // otherwise the license list is stored before the broadcast is sent.
            if (pushIntent != null) {
                viewModel.licenseList = it.licenses?.toMutableList()
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(pushIntent)
            }
        }

        activityViewModel.pushNotificationHolder.pushNotificationEvent.observe(this) {
            Logger.debug("pushNotificationEvent observe ")
            val application: Application = requireContext().applicationContext as Application
            // Notifications that arrive while the application is not in the foreground show no
            // dialog.
            if (!application.checkForeground()) {
                return@observe
            }
            Logger.debug("pushNotificationEvent observe FOREGROUND")

            viewModel.executeShowPushDialog()
        }

        // Any emitted direction makes the activity's app bar visible again; the direction itself
        // is not used.
        getNavigationViewModel().navDirections.observe(this) { navDirection ->
            (requireActivity() as MainActivity).findViewById<AppBarLayout>(R.id.appBarLayout)!!.visibility = View.VISIBLE
        }

        viewModel.contractExpirationUpdate.observe(this) {
            Logger.debug("showContractExpirationDialog.observe: $it")
            // isShow true builds a fresh dialog from title, message and button label; false
            // dismisses every ConfirmDialog among the child fragments, not only the tracked one.
            if (it.isShow) {
                confirmDialog = ConfirmDialog.newInstance(
                    it.title,
                    it.message,
                    it.buttonLabel
                )
                confirmDialog?.show(childFragmentManager, "DigitalKeyContractExpirationDialog")
            } else {
                childFragmentManager.fragments.forEach { fragment ->
                    if (fragment is ConfirmDialog) fragment.dismiss()
                }
                confirmDialog = null
            }
        }

        viewModel.linkLoading.observe(this) {
            // Does nothing when no dialog is currently tracked.
            confirmDialog?.setLoading(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DigitalKeyPreparationFragmentBinding.inflate(inflater)
        // Lets bound LiveData update the layout while this fragment's view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // initialize viewModel
        viewModel.initialize(activityViewModel)

        // The analytics event is only posted when key-info parameters exist; each string pair is
        // copied into a Bundle.
        val paramsMap = FirebaseAnalyticsHelper.createKeyInfoParameter()
        if (paramsMap.isNotEmpty()) {
            val bundle = Bundle()
            paramsMap.forEach { (key, value) ->
                bundle.putString(key, value)
            }
            viewModel.logoutEvent.postValue(
                "set_key_info" to bundle
            )
        }

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        Logger.debug("契約期限情報更新完了通知受信解除")
        // Pairs with the observe call in onResume so that repeated pause/resume cycles do not
        // stack observers.
        ContractExpirationUpdater.updateResult.removeObservers(this)
    }

    override fun onResume() {
        super.onResume()
        viewModel.executeShowDialog()

        Logger.debug("契約期限情報更新完了通知受信登録")
        val updater = ContractExpirationUpdater
        updater.updateResult.observe(this) { state ->
            Logger.debug("契約期限情報更新完了通知受信")
            viewModel.receiveContractExpirationUpdated()
        }

        Logger.debug("契約期限切れ通知ダイアログ: ${viewModel.contractExpirationUpdate.value.toString()}")
        // A null value or isShow false both start an update; only a dialog already showing skips
        // it.
        if (viewModel.contractExpirationUpdate.value?.isShow != true) {
            // 本Fragment に表示されていない場合に契約期限情報を更新する
            Logger.debug("契約期限情報更新実行")
            updater.updateContractExpirationInfo()
        }
    }

    override fun onContractExpirationDialogLink(url: String, vin: String) {
        // When offline, the DKE_ON999 error is posted to dialogData instead of handling the link.
        if (isNetworkConnected()) {
            viewModel.onContractExpirationDialogLink(url, vin)
        } else {
            viewModel.dialogData.postValue(
                DKErrorTable.DKErrorType.DKErrorFactory.create(DKErrorTable.DKONErrorTable.DKE_ON999)
            )
        }
    }

    private fun isNetworkConnected(): Boolean {
        // Requires the fragment to be attached, because the cast of a null activity result fails.
        val connectivityManager: ConnectivityManager = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Any active network with capabilities counts as connected; internet validation is not
        // checked.
        return capabilities != null
    }

    override fun onSecondaryButtonClick() {
        viewModel.onContractExpirationDialogButton()
    }

    override fun getMenuResId(): Int? {
        return R.menu.mu102_07_my_page_preparation_bottom_nav
    }
    
    /**
     * ナビボタンの押下位置
     */
    override fun getNavSelectedId(): Int? {
        return R.id.preparation_my_page
    }

    /**
     * Supplies this screen's view model, so the navDirections observed in onBeforeObserve come
     * from it.
     */
    override fun getNavigationViewModel(): BaseViewModel {
        return viewModel
    }

    override fun hasCustomBackAction(): Boolean {
        return true
    }

    override fun shouldShowBottomBar(): Boolean {
        return true
    }
}
