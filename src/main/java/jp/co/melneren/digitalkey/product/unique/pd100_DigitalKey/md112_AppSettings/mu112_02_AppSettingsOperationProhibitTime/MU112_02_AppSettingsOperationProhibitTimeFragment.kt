/*
 * Runs the screen that edits an operation prohibit time range, with a data-bound layout driven by
 * ProhibitTimeViewModel, which is initialised from the navigation arguments. When the view model's
 * showTimeDialog emits, a time picker opens on the stored start or end time, and timePickerMode
 * records which one it was. onTimeSet later uses that mode to send the picked hour and minute to
 * showTo or showFrom. For this reason each dialog must be opened through the observer before its
 * result arrives. Back presses and navigation are handed to the same view model.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_02_AppSettingsOperationProhibitTime

import picker.TimePickerDialog
import app.databinding.AppSettingsProhibitTimeBinding
import app.logging.ViewIds
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.navigation.NavArgsLazy
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import java.util.Calendar
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import kotlin.LazyThreadSafetyMode

class MU112_02_AppSettingsOperationProhibitTimeFragment: BaseScreenFragment(),
    TimePickerDialog.OnTimeSetListener {

    companion object

    /**
     * This is never reassigned in this class, so isModalAllowed always returns false.
     */
    private var operationProhibited: Boolean = false

    private val viewModel: ProhibitTimeViewModel by stateViewModel()
    /**
     * Resolved lazily from the fragment arguments. Reading it while arguments is null throws
     * IllegalStateException.
     */
    private val args: MU112_02_AppSettingsOperationProhibitTimeFragmentArgs by NavArgsLazy(
        MU112_02_AppSettingsOperationProhibitTimeFragmentArgs::class
    ) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    override fun getScreenType(): ScreenType? = ScreenType.Screen_12_2
    /**
        * timePickerMode
        * 0: EndTime mode.
        * 1: StartTime mode.
     */
    private var timePickerMode = 1

    override fun onBackPressedExtra() {
        // Back handling is delegated to the view model, and hasCustomBackAction returning true
        // marks this screen as having its own back action.
        viewModel.navigateBack()
    }

    override fun onBeforeObserve() {
        // Event 1 opens the picker on the end time, and any other value except -1 opens it on the
        // start time. timePickerMode records which one, so onTimeSet writes back to the same
        // field.
        viewModel.showTimeDialog.observe(this) { event ->
            // -1 means no time picker is requested.
            if (event != -1) {
                // Starts from the current date and time and then overwrites only the hour and
                // minute, so the picker opens on the stored value. The !! reads throw if the view
                // model has not set them yet.
                val calendar: Calendar = Calendar.getInstance()
                when (event) {
                    1 -> {
                        calendar.set(Calendar.HOUR_OF_DAY, viewModel.hourTo.value!!)
                        calendar.set(Calendar.MINUTE, viewModel.minuteTo.value!!)
                        timePickerMode = 0
                    }
                    else -> {
                        calendar.set(Calendar.HOUR_OF_DAY, viewModel.hourFrom.value!!)
                        calendar.set(Calendar.MINUTE, viewModel.minuteFrom.value!!)
                        timePickerMode = 1
                    }
                }
                TimePickerDialog.Factory.create(calendar, true, false, true, false)
                    .show(childFragmentManager, "dialog")
            }
        }
    }

    override fun onTimeSet(view: View, startFlag: Boolean?) {
        // Mode 0 was set when event 1 opened the dialog, so it updates the end time, and mode 1
        // updates the start time. For example, picking 22:30 in mode 0 calls showTo(22, 30), with
        // both values read from the TimePicker inside the dialog's view.
        if(timePickerMode == 0)
        {
            viewModel.showTo(view.findViewById<TimePicker>(ViewIds.timePicker)!!.hour, view.findViewById<TimePicker>(ViewIds.timePicker)!!.minute)
        }
        else
        {
            viewModel.showFrom(view.findViewById<TimePicker>(ViewIds.timePicker)!!.hour, view.findViewById<TimePicker>(ViewIds.timePicker)!!.minute)
        }
    }

    override fun hasCustomBackAction(): Boolean {
        return true
    }

    override fun getNavigationViewModel(): BaseViewModel {
        return viewModel
    }

    override fun navigateToSplash(): String {
        return getString(R.string.mu112_02_appsettings_operation_prohibittime_fragment_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = AppSettingsProhibitTimeBinding.inflate(inflater)
        // The layout's bound values only update while this view lifecycle is active.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.viewModel = viewModel
        // 開始時刻と終了時刻が同じ場合のエラー文言 (表示はバインディングが切り替える)
        binding.errorMessage.text = MessageId.DK_V00004.message

        // This runs each time the view is created, so the view model is initialised again from the
        // same arguments whenever the view is rebuilt.
        viewModel.initialize(args)

        return binding.root
    }

    override fun isModalAllowed(): Boolean {
        return operationProhibited
    }

    override fun onDestroy() {
        super.onDestroy()

        // This runs after super.onDestroy, so the base class teardown completes before the view
        // model's observers are removed.
        viewModel.removeObservers()
    }
}
