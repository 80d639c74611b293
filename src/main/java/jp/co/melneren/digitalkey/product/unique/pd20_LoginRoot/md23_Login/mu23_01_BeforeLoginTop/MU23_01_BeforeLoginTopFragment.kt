/*
 * Shows the pre-login top screen bound to its view model and hosts its error dialogs. On each
 * resume it hands any data URI on the activity intent to the view model as a return from Custom
 * Tabs, then clears that intent. Navigation events from the view model are relayed to the
 * activity's custom tab event. Error messages become dialogs whose tags steer what the positive
 * button does.
 */
package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md23_Login.mu23_01_BeforeLoginTop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.databinding.BeforeLoginTopFragmentBinding
import app.dialog.MessageDialog
import logger.Logger

import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.CustomTabEventData
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType

import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU23_01_BeforeLoginTopFragment : BaseScreenFragment() {

    override fun getScreenType(): ScreenType {
            return ScreenType.Screen_1_8
        }

    val isScreenTypeEnabled: Boolean
        get() {
            return true
        }

    override fun isModalAllowed(): Boolean {
        return true
    }

    override fun shouldShowBottomBar(): Boolean {
        return false
    }

    override fun getNavigationViewModel(): BaseViewModel {
        return viewModel
    }

    private val viewModel: MU23_01_BeforeLoginTopViewModel by stateViewModel()

    override fun onResume() {
        super.onResume()
        // Resets the activity-wide loading flag whenever this screen comes back to the front.
        activityViewModel.loading.postValue(false)
        Logger.debug("intent: ${requireActivity().intent}")
        // The query holds the authorization code, so it is left out of the log
        Logger.debug("intent data ${requireActivity().intent?.data?.buildUpon()?.clearQuery()?.build()}")
        Logger.debug("intent data lastPathSegment ${requireActivity().intent?.data?.lastPathSegment}")
        // Logs only whether a code parameter is present, never its value.
        Logger.debug("intent data xxx ${requireActivity().intent?.data?.getQueryParameter("code") != null}")
        // The intent is set to null after use so that a later onResume of the same activity does
        // not hand the same URI to the view model twice.
        requireActivity().intent?.data?.let {
            viewModel.returnFromCustomTabs(it)
            requireActivity().intent = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = BeforeLoginTopFragmentBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onNegativeClick(tag: String) {
    }


    /**
     * Tags come from showErrorDialog. An auth error closes with no further action, access-token
     * and other errors post a false login state, and unknown tags are ignored.
     */
    override fun onPositiveClick(tag: String) {
        when (tag) {
            "MU2301_AUTH_ERROR" -> {
            }
            "MU2301_ACCESS_TOKEN_ERROR", "MU2301_ETC_ERROR" -> {
                viewModel.postLoginState(false)
            }
        }
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()

        // The view model's navigation events are Custom Tabs events and are forwarded to the
        // activity view model instead of being handled here.
        viewModel.navigationEvent.observe(this) { onCustomTabsEvent(it) }
        // Each error arrives as a pair of dialog tag and message id.
        viewModel.errorMessage.observe(this) { it ->
            showErrorDialog(it.first, it.second)
        }
    }

    private fun onCustomTabsEvent(event: CustomTabEventData) {
        Logger.debug("custom tabs event : $event")
        activityViewModel.customTabEvent.postValue(event)
    }

    /**
     * Builds a priority B message dialog with no format arguments; its tag is what onPositiveClick
     * matches on later.
     */
    private fun showErrorDialog(dialogTag: String, messageId: MessageId) {
        Logger.debug("エラーダイアログ表示 : $messageId")
        val dialogData = MessageDialog.DialogData(
            dialogTag,
            messageId,
            priority = MessagePriority.B,
            arg = arrayOf(),
        )
        val dialog = MessageDialog.create(dialogData)
        dialog.show(childFragmentManager, "dialog")
    }

}
