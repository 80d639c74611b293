/*
 * Shows a pre-login message screen. Navigation arguments supply a title, a body and an optional
 * reference link, and onCreateView copies them into the state-backed view model before binding it
 * to the inflated layout. The view model is resolved lazily, so onCreateView's first use is what
 * creates it. The arguments are read lazily from the fragment's Bundle and throw if none were set.
 * Back handling is declared custom, the bottom bar is hidden, and the title argument is handed
 * back through navigateToSplash.
 */
package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md22_MessageBeforeLogin.mu22_01_MessageBeforeLogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.NavArgsLazy

import app.databinding.MessageBeforeLoginBinding

import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType

import org.koin.androidx.viewmodel.ext.android.getStateViewModel

import kotlin.LazyThreadSafetyMode

class MU22_01_MessageBeforeLoginFragment :
    BaseScreenFragment() {


    // Resolved on first use, backed by this fragment's saved state
    private val viewModel: MessageBeforeLoginViewModel
            by lazy(LazyThreadSafetyMode.NONE) {
                getStateViewModel( MessageBeforeLoginViewModel::class, null, null, null)
            }

    /**
     * Parsing follows MessageBeforeLoginFragmentArgs.fromBundle, so a missing reference key throws
     * on first access here.
     */
    private val args: MessageBeforeLoginFragmentArgs by NavArgsLazy(MessageBeforeLoginFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }


    private var currentScreenType: ScreenType? = null
    private var backEnabled = true

    override fun getNavigationViewModel(): BaseViewModel = viewModel

    override fun isModalAllowed(): Boolean {
        return backEnabled
    }

    override fun hasCustomBackAction(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding: MessageBeforeLoginBinding = MessageBeforeLoginBinding.inflate(inflater)

        viewModel.apply {
            body.postValue(args.body)

            referenceTitle.postValue(args.referenceTitle)
            referenceUrl.postValue(args.referenceUrl)

            // The link shows only when both title and URL contain non-whitespace text. For
            // example, title "Help" with URL "  " gives false.
            visibleReference.postValue(
                args.referenceTitle.isNullOrBlank().not()
                        && args.referenceUrl.isNullOrBlank().not()
            )
        }

        // Lets the layout observe LiveData, including the values posted above, which arrive on the
        // main thread after this method returns.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)

        return binding.root
    }

    override fun getScreenType(): ScreenType? = this.currentScreenType

    override fun shouldShowBottomBar(): Boolean {
        return false
    }

    override fun navigateToSplash(): String {
        return args.title
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
