/*
 * Drives the detailed-setting screen for sharing a key by inflating a data binding wired to the
 * view model and observing the view model's LiveData. Each change is answered by calling back into
 * the view model or by opening a date-time picker. The picker reports back through onTimeSet,
 * which hands the chosen view to the start or expiration setter. Touch and editor listeners move
 * focus so that a tap outside the key-name field, or Done, takes its focus away and hides the
 * keyboard. Dialog positive clicks are routed by id to navigation in the view model.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_05_KeyShareByOwnerDetailedSetting

import picker.TimePickerDialog

import app.databinding.KeyShareByOwnerDetailedSettingFragmentBinding
import logger.Logger

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType

import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU104_05_KeyShareByOwnerDetailedSettingFragment :
    BaseScreenFragment(), TimePickerDialog.OnTimeSetListener {

    private val viewModel: MU104_05_KeyShareByOwnerDetailedSettingViewModel by stateViewModel()

    override fun getScreenType(): ScreenType = ScreenType.Screen_4_5

    override fun getNavigationViewModel(): BaseViewModel = viewModel

    override fun hasCustomBackAction(): Boolean = true

    /**
     * Asks the view model for the my-page dialog rather than navigating away directly.
     */
    override fun onBackPressedExtra() {
        viewModel.showMyPageDialog()
    }

    /**
     * Every observer is registered with the fragment as owner, and each callback only forwards to
     * the view model or to the picker, so data flows from the view model to the fragment and back.
     */
    override fun onBeforeObserve() {
        with(viewModel) {
            inputKeyName.observe(this@MU104_05_KeyShareByOwnerDetailedSettingFragment) { onInputKeyName(it) }
            validExpirationDate.observe(this@MU104_05_KeyShareByOwnerDetailedSettingFragment) { onValidExpirationDate(it) }
            doorLockSetting.observe(this@MU104_05_KeyShareByOwnerDetailedSettingFragment) { onDoorLockSetting(it) }
            engineSetting.observe(this@MU104_05_KeyShareByOwnerDetailedSettingFragment) { onEngineSetting(it) }
            settingDateEvent.observe(this@MU104_05_KeyShareByOwnerDetailedSettingFragment) { onSettingDateEvent(it) }
            keyNameCheckData.observe(
                this@MU104_05_KeyShareByOwnerDetailedSettingFragment
            ) { onKeyNameCheck(it) }
            informationEvent.observe(this@MU104_05_KeyShareByOwnerDetailedSettingFragment) { onIssueButtonClick(it) }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binder = KeyShareByOwnerDetailedSettingFragmentBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@MU104_05_KeyShareByOwnerDetailedSettingFragment.viewModel
        }
        // Settings are initialised on every view creation, after the binding holds the view model
        // and before the listeners are attached.
        viewModel.initSettings()
        binder.editText.setOnFocusChangeListener { v, b -> onEditTextFocusChange(v, b) }
        // Done moves focus to mu10405textView4, which makes the field lose focus and so hides the
        // keyboard in onEditTextFocusChange; returning true consumes every editor action, not only
        // Done.
        binder.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binder.mu10405textView4.requestFocus()
            }
            true
        }
        val rootView = binder.root.apply {
            setOnTouchListener { view, e -> onRootTouch(this@apply, view, e) }
        }
        return rootView
    }

    override fun onPositiveClick(id: String) {
        super.onPositiveClick(id)
        // The ids are dialog identifiers, and any other id only gets the base handling.
        when (id) {
            "back to my page" -> viewModel.goToMyPage()
            "check name event" -> viewModel.goToKeyInformation()
        }
    }

    override fun isModalAllowed(): Boolean = true

    override fun navigateToSplash() = getString(R.string.mu104_05_key_share_by_owner_detailed_setting_title)

    /**
     * A true startFlag routes the picked view to the start setter and false routes it to the
     * expiration setter; a null flag throws at the !! assertion.
     */
    override fun onTimeSet(view: View, startFlag: Boolean?) {
        if (startFlag!!) {
            viewModel.setStartCalendar(view)
        } else {
            viewModel.setExpirationCalendar(view)
        }
    }

    override fun shouldShowBottomBar(): Boolean = true

    // Only a tap (movement within 5 px) moves focus to the root view; a drag keeps the current focus.
    private fun onRootTouch(rootView: View, view: View?, e: MotionEvent): Boolean {
        Logger.debug("setOnTouchListener ----- $e")
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = e.rawX.toInt()
                touchStartY = e.rawY.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = (e.rawX.toInt()) - touchStartX
                val moveY = (e.rawY.toInt()) - touchStartY
                // The threshold is 5 px on either axis: a move of (3, -6) counts as a drag because
                // -6 is below -5, while (5, 5) does not.
                val isBigMove = (moveX > 5 || moveX < -5 || moveY > 5 || moveY < -5)
                if (isBigMove) touchMoved = true
            }
            MotionEvent.ACTION_UP -> {
                // After a drag the flag is reset here so the next gesture starts clean, and focus
                // stays where it was.
                if (!touchMoved) {
                    rootView.requestFocus()
                } else {
                    touchMoved = false
                }
            }
        }
        // The touched view still receives the event; with no view, the event counts as handled.
        return view?.onTouchEvent(e) ?: true
    }

    /**
     * The cursor shows only while the field is focused, and losing focus also hides the keyboard.
     */
    private fun onEditTextFocusChange(view: View?, b: Boolean) {
        Logger.debug("setOnFocusChangeListener ----- ! b $b")
        val editText = view as EditText
        editText.isCursorVisible = b
        if (!b) {
            Logger.debug("キーボード非表示")
            hideKeyboard()
        }
    }

    private fun onInputKeyName(s: String) {
        Logger.debug("inputKeyName: $s")
        val ct = requireContext()
        viewModel.checkKeyName(s, ct)
    }

    private fun onValidExpirationDate(b: Boolean) {
        Logger.debug("validExpirationDate: $b")
        // postValue hands the value to the main thread later, so the visibility is updated one
        // dispatch after the observed change.
        viewModel.expirationDateVisibility.postValue(b)
    }

    private fun onDoorLockSetting(b: Boolean) {
        Logger.debug("doorLockSetting: $b")
        viewModel.checkSettings()
    }

    private fun onEngineSetting(b: Boolean) {
        Logger.debug("engineSetting: $b")
        viewModel.checkSettings()
    }

    private fun onSettingDateEvent(b: Boolean) {
        Logger.debug("settingDateEvent: $b")
        showDateTimePicker(b)
    }

    /**
     * Stores the result on the view model, shows validation when b is true or there is no
     * validation text, then rechecks the settings so they see the stored result.
     */
    private fun onKeyNameCheck(b: Boolean) {
        Logger.debug("keyNameCheck: $b")
        viewModel.keyNameCheck = b
        viewModel.showValidation.postValue(b || viewModel.validationText.value.isNullOrEmpty())
        viewModel.checkSettings()
    }

    private fun onIssueButtonClick(cr: Unit) {
        Logger.debug("onIssueButtonClick: $cr")
        hideKeyboard()
    }

    private fun showDateTimePicker(isStartDate: Boolean) {
        Logger.debug("showDateTimePicker")
        // Both texts are parsed with the view model's pattern, and text that does not match the
        // pattern makes parse throw ParseException.
        val date: Date = when (isStartDate) {
            true -> {
                val startDate = SimpleDateFormat(viewModel.dateFormatPattern.value).parse(viewModel.startDateText.value)
                val endDate =
                    SimpleDateFormat(viewModel.dateFormatPattern.value).parse(viewModel.expirationDateText.value)
                val startAfterEnd = startDate.compareTo(endDate)
                // When the start is on or after the expiration, the expiration text is set equal
                // to the start text before the picker opens; for example, start 10:00 and
                // expiration 09:00 both become 10:00.
                if (startAfterEnd == 0 || startAfterEnd == 1) {
                    viewModel.expirationDateText.value = viewModel.startDateText.value
                }
                startDate
            }
            false -> SimpleDateFormat(viewModel.dateFormatPattern.value).parse(viewModel.expirationDateText.value)
        }
        // The picker opens at the parsed date in 15-minute steps, with incomplete input and the
        // menu button allowed.
        val calendar = Calendar.getInstance()
        calendar.time = date
        val tp = TimePickerDialog.Factory.create(
            now = calendar,
            isStartDate = isStartDate,
            allowIncomplete = true,
            enableMenuButton = true,
            isFifteenMinuteStep = true
        )
        tp.show(childFragmentManager, "TimePicker")
    }

    /**
     * Gesture state that the touch handler shares across one down, move and up sequence.
     */
    private var touchStartX = 0
    private var touchStartY = 0
    private var touchMoved = false
}
