/*
 * Binds the screen where the owner enters a phone number to share a key by SMS. It manages focus
 * and the keyboard by hand: losing focus hides the keyboard, and both the IME Done action and a
 * tap on the background move focus away from the number field. Each change to the number runs
 * inputCheck. When sendButtonActive turns false, the fragment shows the message for the current
 * Validation value, and it clears the message when the button is active.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06b_KeyShareByOwnerSendSMS

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.databinding.KeyShareSendSmsBinding
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06b_KeyShareByOwnerSendSMS.MU104_06b_KeyShareByOwnerSendSMSViewModel.Validation
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import app.logging.ViewIds

class MU104_06b_KeyShareByOwnerSendSMSFragment : BaseScreenFragment() {
    override fun navigateToSplash(): String = getString(R.string.mu104_06b_key_share_by_owner_send_sms_title)
    
    private val viewModel: MU104_06b_KeyShareByOwnerSendSMSViewModel by stateViewModel()
    
    override fun getNavigationViewModel(): BaseViewModel {
        return viewModel
    }

    override fun isModalAllowed(): Boolean {
        return true
    }

    override fun getScreenType(): ScreenType? = ScreenType.Screen_4_6b
    
    override fun shouldShowBottomBar(): Boolean = true

    /**
     * The root touch listener below does not call performClick, which this lint check would
     * otherwise report.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,  savedInstanceState: Bundle?): View? {
        val binding = KeyShareSendSmsBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // Clears any message left from an earlier view, because the view model can outlive this
        // view.
        viewModel.run {
            validationText.postValue("")
            showValidation.postValue(false)
        }
        binding.telNumberEditText.setOnFocusChangeListener { v, b ->
            Logger.debug("setOnFocusChangeListener ----- ! b " + b)
            (v as EditText).isCursorVisible = b
            // Only losing focus hides the keyboard; gaining focus just makes the cursor visible.
            if (!b) {
                super.hideKeyboard()
            }
        }
        binding.telNumberEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Moving focus to the tag makes the edit text lose focus, and the listener above
                // then hides the keyboard.
                binding.telNumberTag.requestFocus()
            }
            // Consumes every editor action, not only Done, so the IME's default handling never
            // runs.
            true
        }
        binding.root.apply {
            // The listener returns the result of requestFocus as its "consumed" flag, and the !!
            // throws if the layout has no view with that id.
            setOnTouchListener { view: View, motionEvent: MotionEvent ->
                // Move focus to the text view on any touch of the screen
                view.findViewById<TextView>(ViewIds.touchFocusText)!!.requestFocus()
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()
        viewModel.run {
            phoneNumber.observe(this@MU104_06b_KeyShareByOwnerSendSMSFragment) {
                // An empty starting number therefore produces no "not entered" error, but clearing
                // a number that already shows a message runs validation again.
                if(!phoneNumber.value.isNullOrBlank() || validationText.value != "" ) {
                    inputCheck(it)
                }
            }
            sendButtonActive.observe(this@MU104_06b_KeyShareByOwnerSendSMSFragment){
                if(!it) {
                    // Only NOT_ENTERED and LACK_INPUT have messages; any other value keeps
                    // whatever text is already showing.
                    when(validation.value){
                        Validation.NOT_ENTERED     -> {
                            validationText.postValue(resources.getString(R.string.mu104_06b_input_validation1))
                        }
                        Validation.LACK_INPUT      -> {
                            validationText.postValue(resources.getString(R.string.mu104_06b_input_validation2))
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }
                else{
                    validationText.postValue("")
                }
            }
            sendCompleted.observe(this@MU104_06b_KeyShareByOwnerSendSMSFragment) {
                // Hides the keyboard on every emission, whatever the value.
                super.hideKeyboard()
            }
        }
    }
}
