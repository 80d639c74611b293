/*
 * Shows the support screen: a list of resume entries, start and end date-time pickers, and a phone
 * dialer. In onCreateView the list is wired to a ResumeAdapter, and that adapter is handed to
 * SupportViewModel before initialize() runs. From then on the view model drives the screen through
 * LiveData. A 0 or 1 on showTimeDialog opens the picker for the start or end value, and onTimeSet
 * sends the chosen date and time back under index 1 or 2. Each value on callNumber opens the
 * dialer.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md115_Support.mu115_02_Support

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SupportFragmentBinding
import picker.TimePickerDialog
import java.util.Calendar
import java.util.Date
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import app.logging.ViewIds

/**
 * Function        :   This class will handle the MU115_02_SupportFragment
 * Artifact        :   MU115_02
 * Screen Type     :   15-2
 */
class MU115_02_SupportFragment : BaseScreenFragment(), TimePickerDialog.OnTimeSetListener {

    /**
     * Records which picker is open (0 for start, 1 for end) so that onTimeSet knows which value
     * the picked date and time belong to. It is set just before each dialog is shown.
     */
    private var selectedPicker = 0
    private var resumeFlag = false

    // <editor-fold defaultstate="collapsed" desc="view and view model">
    private val viewModel: SupportViewModel by stateViewModel()
    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var resumeAdapter: ResumeAdapter
    override fun getNavigationViewModel(): BaseViewModel =
        viewModel

    override fun getScreenType(): ScreenType? =
        ScreenType.Screen_15_2

    /**
     Creates the view from the data binding and sets up the list
     @param inflater LayoutInflater used to inflate the layout
     @param container ViewGroup parent of the view
     @param savedInstanceState Bundle containing saved state
     @return root view of the binding
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding gets the view model so layout expressions can read its LiveData.
        val binding = SupportFragmentBinding.inflate(inflater).apply {
            // Uses the view's lifecycle so that binding observers stop when the view is destroyed,
            // not only when the fragment is.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@MU115_02_SupportFragment.viewModel
            listView.apply {
                layoutManager = LinearLayoutManager(context)
                // The adapter keeps the same view lifecycle owner and sets it on each row binding.
                resumeAdapter = ResumeAdapter(viewLifecycleOwner)
                adapter = resumeAdapter
            }
            // Must run after resumeAdapter is assigned above, because initAdapter reads that
            // lateinit field.
            initAdapter(inflater)
        }

        return binding.root
    }

    private fun initAdapter(inflater: LayoutInflater) {
        // The adapter is passed before initialize(), so the view model already holds it when
        // initialize runs.
        viewModel.resumeAdapter = resumeAdapter
        viewModel.initialize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyDateTimes()
    }

    private fun applyDateTimes() {
        val calendar = Calendar.getInstance()
        calendar.time = Date(viewModel.fromDateTime.value!!)
        calendar.time = Date(viewModel.toDateTime.value!!)
    }

    /**
     * These observers use the fragment itself as lifecycle owner. Values other than 0 and 1 on
     * showTimeDialog are ignored.
     */
    override fun onBeforeObserve() {
        // 0 opens the picker for the start date, 1 for the end date
        viewModel.showTimeDialog.observe(this) {
            when (it) {
                0 -> {
                    val calendar = Calendar.getInstance().clone() as Calendar
                    // Date(Long) treats the stored value as epoch milliseconds. The !! throws if
                    // fromDateTime has no value yet, so the view model must set it first.
                    calendar.time = Date(viewModel.fromDateTime.value!!)
                    selectedPicker = 0
                    // selectedPicker is already set when the dialog appears, so a later onTimeSet
                    // maps to the start value.
                    TimePickerDialog.Factory.create(calendar, true, true, true, false)
                        .show(childFragmentManager, "dialog")
                }
                1 -> {
                    val calendar = Calendar.getInstance().clone() as Calendar
                    // Same as the start branch, but seeded from toDateTime and marking the end
                    // picker.
                    calendar.time = Date(viewModel.toDateTime.value!!)
                    selectedPicker = 1
                    TimePickerDialog.Factory.create(calendar, true, true, true, false)
                        .show(childFragmentManager, "dialog")
                }
            }
        }
        viewModel.callNumber.observe(this) {
            // Every new number emitted opens the dialer once.
            dialPhone(it)
        }
    }
    private fun dialPhone(phoneNumber:String) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        // For example, "0312345678" becomes "tel:0312345678".
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // requireContext() throws IllegalStateException if the fragment is no longer attached when
        // a number arrives.
        requireContext().startActivity(intent)
    }

    /**
     * Reads the DatePicker and TimePicker found inside the given view by their ViewIds and
     * forwards the values for the picker in selectedPicker. DatePicker months are zero-based, so
     * March is sent as 2. TimePicker hours run from 0 to 23. Each !! throws if the view lacks
     * either picker.
     */
    override fun onTimeSet(view: View, startFlag: Boolean?) {
        // the view model takes 1 for the start date and 2 for the end date
        when (selectedPicker) {
            0 -> {
                // The date is sent before the time for the same index.
                viewModel.updateDate(
                    1,
                    view.findViewById<DatePicker>(ViewIds.datePicker)!!.year,
                    view.findViewById<DatePicker>(ViewIds.datePicker)!!.month,
                    view.findViewById<DatePicker>(ViewIds.datePicker)!!.dayOfMonth
                )
                viewModel.updateTime(
                    1,
                    view.findViewById<TimePicker>(ViewIds.timePicker)!!.hour,
                    view.findViewById<TimePicker>(ViewIds.timePicker)!!.minute
                )
            }
            1 -> {
                viewModel.updateDate(
                    2,
                    view.findViewById<DatePicker>(ViewIds.datePicker)!!.year,
                    view.findViewById<DatePicker>(ViewIds.datePicker)!!.month,
                    view.findViewById<DatePicker>(ViewIds.datePicker)!!.dayOfMonth
                )
                viewModel.updateTime(
                    2,
                    view.findViewById<TimePicker>(ViewIds.timePicker)!!.hour,
                    view.findViewById<TimePicker>(ViewIds.timePicker)!!.minute
                )
            }
        }
    }

    override fun isModalAllowed(): Boolean = resumeFlag
    // </editor-fold>
    override fun navigateToSplash() : String =getString(R.string.mu115_02_support_title)

    companion object {

    }
}
