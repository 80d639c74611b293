/*
 * Shows the screen for entering an auth code. It binds the layout to the ViewModel, validates the
 * code each time the entered text changes, and hides the keyboard when focus leaves the field or a
 * navigation event arrives. Tapping the background or pressing Done moves focus off the field, and
 * the focus listener then hides the keyboard.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01c_KeyShareByShareAuthCode

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.databinding.KeyShareAuthCodeBinding
import app.logging.ViewIds
import logger.Logger
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU105_01c_KeyShareByShareAuthCodeFragment : BaseScreenFragment() {

    /**
     * ViewModel
     */
    private val viewModel: KeyShareByShareAuthCodeViewModel by stateViewModel()
    /**
     * Fixed values handed back by getScreenType and isModalAllowed.
     */
    private var screenType = ScreenType.Screen_5_1c
    private var modalAllowed = true

    /**
     * Returns the auth code title string.
     */
    override fun navigateToSplash() = getString(R.string.mu105_01c_auth_code_title)

    override fun getNavigationViewModel(): BaseViewModel {
     return viewModel
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()

        // Any navigation event closes the keyboard first.
        viewModel.navigateEvent.observe(this) {
            super.hideKeyboard()
        }
        viewModel.verificationEditText.observe(this) { verificationText ->
            Logger.d("verificationText= $verificationText")
            // Validation runs on every change of the entered text, not only on submit.
            viewModel.validateAuthCode(verificationText, requireContext())
        }
    }

    /**
     * Lint is suppressed because the touch listener below never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = KeyShareAuthCodeBinding.inflate(inflater).apply {
            // The view lifecycle owner lets bound LiveData update the layout only while the view
            // exists.
            this.lifecycleOwner = viewLifecycleOwner
            this.viewModel = this@MU105_01c_KeyShareByShareAuthCodeFragment.viewModel
            this.verificationEditText.setOnFocusChangeListener() { view, b ->
                Logger.d("setOnFocusChangeListener ----- ! b " + b)

                (view as EditText ).setCursorVisible(b)
                if(!b)
                {
                    hideKeyboard()
                }
            }

            // Every action id is reported as consumed; only Done does anything.
            this.verificationEditText.setOnEditorActionListener { editor, actionId, event ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        // Moving focus to the title takes it from the field, so the focus listener
                        // hides the keyboard.
                        verificationTitle.requestFocus()
                        return@setOnEditorActionListener true
                    }
                    else -> {
                        // true if the listener has consumed the event, false otherwise.
                        return@setOnEditorActionListener true
                    }
                }
            }
        }
        val root = binding.root
        // A touch anywhere on the root gives focus to the title text, which clears it from the
        // field; the listener returns the result of requestFocus as its consumed flag, and the !!
        // throws if ViewIds.titleText is not found in this layout.
        root.setOnTouchListener { view: View?, ev: MotionEvent? ->
             root.findViewById<TextView>(ViewIds.titleText)!!.requestFocus() }

        return root
    }

    override fun isModalAllowed(): Boolean {
        return modalAllowed
    }

    override fun getScreenType(): ScreenType {
        return screenType
    }

    companion object
}
