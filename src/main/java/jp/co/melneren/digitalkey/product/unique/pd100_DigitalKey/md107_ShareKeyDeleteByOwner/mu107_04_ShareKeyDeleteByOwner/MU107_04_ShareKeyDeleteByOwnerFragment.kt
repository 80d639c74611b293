/*
 * Runs the screen where an owner deletes a user who holds a shared key, and ties the screen's view
 * model to events from the activity view model. onCreateView inflates the binding, then gives the
 * navigation arguments and the activity view model to the view model. onBeforeObserve passes key
 * events and library interface results from the activity on to the view model. It mirrors the
 * progress flag into the activity's receive switch and picks the description text from
 * bleRegister. While progress is shown, back presses are ignored and the bottom bar is hidden.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_04_ShareKeyDeleteByOwner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.navigation.NavArgsLazy

import app.databinding.ShareKeyDeleteByOwnerBinding2

import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType

import navigation.DigitalKeyDirections

import logger.Logger

import org.koin.androidx.viewmodel.ext.android.stateViewModel

/**
 * シェアキー管理(オーナー)
 * 所持ユーザ削除/実行
 */
class MU107_04_ShareKeyDeleteByOwnerFragment : BaseScreenFragment() {

    private val viewModel: ShareKeyDeleteByOwnerViewModel by stateViewModel()
    /**
     * Read lazily from the fragment arguments. The first read happens in onCreateView through
     * initialize, and missing arguments raise IllegalStateException.
     */
    private val navArgs: ShareKeyDeleteFragmentArgs by NavArgsLazy(ShareKeyDeleteFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    companion object {
        /**
         * Dialog ids matched in onPositiveClick.
         */
        const val DIALOG_INTENT_CANCEL = "cancel"
        const val DIALOG_INTENT_ERROR = "dke_ts159_error"
    }

    /**
     * Not reassigned anywhere in this class, so getScreenType always returns Screen_7_4a.
     */
    private var screenType: ScreenType = ScreenType.Screen_7_4a
    /**
     * Stays true here, so isModalAllowed always returns true.
     */
    private var headerVisible = true


    /**
     * Both known dialog ids post the same route to my page through navDirections. Any other id
     * does nothing beyond the base handling.
     */
    override fun onPositiveClick(id: String) {
        super.onPositiveClick(id)
        when (id) {
            DIALOG_INTENT_CANCEL -> {
                viewModel.navDirections.postValue(DigitalKeyDirections.toMyPage())
            }
            DIALOG_INTENT_ERROR -> {
                viewModel.navDirections.postValue(DigitalKeyDirections.toMyPage())
            }
        }
    }

    override fun onBackPressedExtra() {
        // プログレス表示時は処理しない
        if (viewModel.showProgress.value!!) {
            return
        }
        // The view model decides where a back press leads.
        viewModel.onBackPressed()
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()

        // 状態取得
        activityViewModel.dKeyEvent.observe(this, {
            viewModel.onKeyDeleteNotification(it)
        })

        viewModel.showProgress.observe(this, {
            // Receiving is turned off while progress shows. For example, showProgress true sets
            // receiveEnabled to false.
            activityViewModel.receiveEnabled.value = !viewModel.showProgress.value!!
        })
        viewModel.bleRegister.observe(this, {
            // True selects the registered text, and false selects the default text.
            if (it) {
                viewModel.descriptionText.postValue( resources.getString(R.string.mu107_04_description_text_registered))
            } else {
                viewModel.descriptionText.postValue( resources.getString(R.string.mu107_04_description_text))
            }
        })

        // DKライブラリI/F実行結果
        activityViewModel.dkIfEvent.observe(this, Observer {
            // The library result is logged, then handed to the view model.
            Logger.d("dkIfEvent(from mainViewModel) : $it")
            viewModel.onDkIfResult(it)
        })
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {

        val binding: ShareKeyDeleteByOwnerBinding2 = ShareKeyDeleteByOwnerBinding2.inflate(inflater).also {
            it.lifecycleOwner = viewLifecycleOwner
            it.viewModel = viewModel
        }

        // Runs after the binding has the view model, so the bound views observe whatever
        // initialize sets.
        viewModel.initialize(navArgs, activityViewModel)

        return binding.root
    }

    override fun isModalAllowed(): Boolean {
        return headerVisible
    }

    // 画面種別
    override fun getScreenType(): ScreenType {
        return screenType
    }

    override fun navigateToSplash(): String {
        return getString(R.string.mu107_01_owner_share_key_delete_preparation_title)
    }

    override fun shouldShowBottomBar(): Boolean {
        // The bottom bar is hidden while progress is shown.
        return !viewModel.showProgress.value!!
    }

    override fun hasCustomBackAction(): Boolean {
        return true
    }

    override fun getNavigationViewModel(): BaseViewModel {
        return viewModel
    }
}
