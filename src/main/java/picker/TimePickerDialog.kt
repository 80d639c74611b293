package picker

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import jp.co.melneren.digitalkey.R
import java.util.Calendar

/**
 * 日時選択ダイアログ
 *
 * 日付(R.id.datePicker)と時刻(R.id.timePicker)を並べて表示し、OK押下時に呼び出し元へ選択内容のビューを渡す。
 * 呼び出し元はビューから各ピッカーを取り出して値を読む。
 */
class TimePickerDialog : DialogFragment() {

    /**
     * 日時決定の通知先(呼び出し元のFragmentまたはActivityが実装する)
     */
    interface OnTimeSetListener {
        /**
         * @param view 日付・時刻ピッカーを含むビュー
         * @param startFlag 開始日時の選択ならtrue
         */
        fun onTimeSet(view: View, startFlag: Boolean?)
    }

    companion object Factory {
        private const val KEY_TIME = "time"
        private const val KEY_START = "isStartDate"
        private const val KEY_ALLOW_INCOMPLETE = "allowIncomplete"
        private const val KEY_MENU_BUTTON = "enableMenuButton"
        private const val KEY_FIFTEEN = "isFifteenMinuteStep"

        /** 分の刻み(15分刻み指定時) */
        private const val MINUTE_STEP = 15

        /**
         * @param now 初期表示日時
         * @param isStartDate 開始日時の選択か(結果通知のstartFlagになる)
         * @param allowIncomplete 未変更のままOKできるか(falseなら日時を変えるまでOKは押せない)
         * @param enableMenuButton OK/キャンセルボタンを表示するか
         * @param isFifteenMinuteStep 分を15分刻みにするか
         */
        fun create(
            now: Calendar,
            isStartDate: Boolean,
            allowIncomplete: Boolean,
            enableMenuButton: Boolean,
            isFifteenMinuteStep: Boolean
        ): TimePickerDialog = TimePickerDialog().apply {
            arguments = Bundle().apply {
                putLong(KEY_TIME, now.timeInMillis)
                putBoolean(KEY_START, isStartDate)
                putBoolean(KEY_ALLOW_INCOMPLETE, allowIncomplete)
                putBoolean(KEY_MENU_BUTTON, enableMenuButton)
                putBoolean(KEY_FIFTEEN, isFifteenMinuteStep)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val calendar = Calendar.getInstance().apply { timeInMillis = args.getLong(KEY_TIME) }
        val fifteen = args.getBoolean(KEY_FIFTEEN)
        val content = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        val datePicker = DatePicker(requireContext()).apply {
            id = R.id.datePicker
            updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        }
        val timePicker = TimePicker(requireContext()).apply {
            id = R.id.timePicker
            setIs24HourView(true)
            hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minuteNow = calendar.get(Calendar.MINUTE)
            minute = if (fifteen) minuteNow - minuteNow % MINUTE_STEP else minuteNow
        }
        content.addView(datePicker)
        content.addView(timePicker)

        val builder = AlertDialog.Builder(requireContext(), R.style.BaseDialog).setView(content)
        if (args.getBoolean(KEY_MENU_BUTTON)) {
            builder.setPositiveButton(android.R.string.ok) { _, _ ->
                listener()?.onTimeSet(content, args.getBoolean(KEY_START))
            }
            builder.setNegativeButton(android.R.string.cancel, null)
        }
        val dialog = builder.create()

        var changed = false
        val onChanged = {
            if (!changed) {
                changed = true
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = true
            }
        }
        timePicker.setOnTimeChangedListener { picker, _, minute ->
            // 15分刻み指定時は刻みに合わない分を切り捨てる
            if (fifteen && minute % MINUTE_STEP != 0) {
                picker.minute = minute - minute % MINUTE_STEP
            }
            onChanged()
        }
        datePicker.setOnDateChangedListener { _, _, _, _ -> onChanged() }
        if (!args.getBoolean(KEY_ALLOW_INCOMPLETE)) {
            dialog.setOnShowListener {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = changed
            }
        }
        return dialog
    }

    private fun listener(): OnTimeSetListener? =
        parentFragment as? OnTimeSetListener ?: activity as? OnTimeSetListener
}
