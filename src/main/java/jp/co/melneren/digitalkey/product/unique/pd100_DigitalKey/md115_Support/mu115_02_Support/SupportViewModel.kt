/*
 * Shows a support screen that lists operation history records inside a chosen date-time range,
 * along with an FAQ link and contact phone numbers. Every screen value is kept in LiveData backed
 * by SavedStateHandle. The range ends are stored as epoch milliseconds, with separate strings for
 * the date and time labels. The view must assign resumeAdapter before calling initialize, which
 * reads the FAQ URL, sets a default seven-day range, loads records on the IO dispatcher, submits
 * them and posts endResume. Picker changes go through updateDate and updateTime; only updateTime
 * reloads the list.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md115_Support.mu115_02_Support

import android.icu.text.SimpleDateFormat
import android.net.Uri
import android.widget.AdapterView
import android.widget.DatePicker
import android.widget.TimePicker

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.entities.ResumeKeyInfo

import java.util.Calendar
import java.util.Date
import java.util.Locale

import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import logger.Logger as DebugLog

/**
 * SupportViewModel
 *
 */
class SupportViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    /**
     * Start of the query range in epoch milliseconds; 0 stays until setDefaultDateRange runs, and
     * loadResumes, updateDate and updateTime read it with !!.
     */
    val fromDateTime = state.getLiveData("fromDateTime", 0L)
    val fromDateString = state.getLiveData<String>("fromDateString")
    val fromTimeString = state.getLiveData<String>("fromTimeString")

    val toDateTime = state.getLiveData("toDateTime", 0L)
    val toDateString = state.getLiveData<String>("toDateString")
    val toTimeString = state.getLiveData<String>("toTimeString")

    val loadingResume = state.getLiveData("loadingResume", false)

    /**
     * Tells the view which time dialog to open: -1 means none, 0 the start time and 1 the end
     * time, as posted by the request methods.
     */
    val showTimeDialog = state.getLiveData("showTimeDialog", -1)

    /**
     * Storage format of record dates, used both for the query bounds and for parsing resumeDate;
     * it is locked with synchronized because loadResumes uses it on the IO dispatcher.
     */
    private val dateTimeFormatter = SimpleDateFormat(
        "yyyy/MM/dd HH:mm:ss.SSS",
        Locale.getDefault()
    )

    private val dateFormatter = SimpleDateFormat(
        "yyyy年M月d日 ",
        Locale.getDefault()
    )

    private val timeFormatter = SimpleDateFormat(
        "H:mm",
        Locale.getDefault()
    )

    /**
     * Must be assigned before initialize or updateTime submit a list, otherwise the lateinit
     * access throws.
     */
    lateinit var resumeAdapter: ResumeAdapter

    // AdapterView.OnItemClickListenerの実装：リスト項目のクリック時(Event)
    private val onItemClickListener = AdapterView.OnItemClickListener { item, view, position, itemId -> }

    // DatePicker.OnDateChangedListenerの実装：「開始日時」日付の選択(Event)
    private val onFromDateChangedListener =
        DatePicker.OnDateChangedListener { view, year, monthOfYear, dayOfMonth ->
            updateDate(1, year, monthOfYear, dayOfMonth)
        }

    // TimePicker.OnTimeChangedListenerの実装：「開始日時」時刻の選択(Event)
    private val onFromTimeChangedListener =
        TimePicker.OnTimeChangedListener { view, hourOfDay: Int, minute: Int ->
            updateTime(1, hourOfDay, minute)
        }

    // DatePicker.OnDateChangedListenerの実装：「終了日時」日付の選択(Event)
    private val onToDateChangedListener =
        DatePicker.OnDateChangedListener { view, year, monthOfYear, dayOfMonth ->
            updateDate(2, year, monthOfYear, dayOfMonth)
        }

    // TimePicker.OnTimeChangedListenerの実装：「終了日時」時刻の選択(Event)
    private val onToTimeChangedListener =
        TimePicker.OnTimeChangedListener { view, hourOfDay: Int, minute: Int ->
            updateTime(2, hourOfDay, minute)
        }

    /**
     * For example, at 10:15:42.300 the end becomes 10:15:59.999 (seconds zeroed, one minute added,
     * milliseconds zeroed, one millisecond removed), and the start becomes 10:15:00.000 seven days
     * earlier, so whole minutes are covered inclusively.
     */
    private fun setDefaultDateRange() {
        //現在の分の終わり（59秒999ミリ秒）を終了日時に設定する。
        val toCal = Calendar.getInstance().clone() as Calendar
        toCal.set(Calendar.SECOND, 0)
        toCal.add(Calendar.MINUTE, 1)
        toCal.set(Calendar.MILLISECOND, 0)
        toCal.add(Calendar.MILLISECOND, -1)
        toDateTime.value = toCal.time.time
        toDateString.value = dateFormatter.format(toCal.time)
        toTimeString.value = timeFormatter.format(toCal.time)

        //終了日時の分の先頭から7日前を開始日時に設定する。
        val fromCal = toCal.clone() as Calendar
        // Zeroing seconds and milliseconds moves the cloned 59.999 end back to the first
        // millisecond of the same minute before it steps back seven days.
        fromCal.set(Calendar.SECOND, 0)
        fromCal.set(Calendar.MILLISECOND, 0)
        fromCal.add(Calendar.DAY_OF_MONTH, -7)

        fromDateTime.value = fromCal.time.time
        fromDateString.value = dateFormatter.format(fromCal.time)
        fromTimeString.value = timeFormatter.format(fromCal.time)
    }

    /**
     * ＦＡＱページの表示
     */
    fun openFaq() {
        // ＦＡＱのＵＲＬを取得して表示
        faqUrl.value?.let { uri ->
            uriEvent.postValue(Uri.parse(uri))
        }
    }

    /**
     * 日付の文字列をDate型に変換
     *
     * @param resumeDate 文字列の日付
     */
    fun parseDateTime(resumeDate: String?): Date? {
        // Returns null both for a null string and for text the pattern cannot parse.
        return try {
            // ＸＸＸＸ/ＸＸ/ＸＸ XX:XX:XX.XXX の文字形式をDate型に変換
            synchronized(dateTimeFormatter) { dateTimeFormatter.parse(resumeDate) }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 操作履歴をリポジトリから取得し、表示用データに変換
     */
    private suspend fun loadResumes(): List<ResumeKeyInfo> {
        // バックグラウンドで処理を行う
        return withContext(Dispatchers.IO) {
            // ロード中を設定
            loadingResume.postValue(true)

            // 日付範囲の作成
            val fromDate = Date(fromDateTime.value!!)
            // Both bounds are read here on the IO thread, so they must already be set; initialize
            // ensures this by calling setDefaultDateRange first.
            val toDate = Date(toDateTime.value!!)

            // 日時条件により操作履歴を取得
            val result =
                dataRepository.getRecordsBetween(
                    synchronized(dateTimeFormatter) { dateTimeFormatter.format(fromDate) },
                    synchronized(dateTimeFormatter) { dateTimeFormatter.format(toDate) }
                )

            DebugLog.debug("result.count:${result.size}")

            val loc = Locale.getDefault()
            // The display pattern joins the date and time label patterns; it is a local instance,
            // so no lock is needed.
            val sdf = SimpleDateFormat("yyyy年M月d日 H:mm", loc)
            result.forEach {
                // 日付を保存形式から変換
                val otcv = parseDateTime(it.resumeDate)?.let { date -> sdf.format(date) }
                // Records whose date does not parse keep their original string, while the others
                // are rewritten in place, so the submitted list carries display text.
                if (otcv != null) {
                    // 表示用データフォーマットで設定
                    it.resumeDate = otcv
                }
            }

            // ロード完了を設定
            loadingResume.postValue(false)

            return@withContext result
        }
    }

    // データの初期化
    fun initialize() {
        // This runs on the main dispatcher of viewModelScope, so faqUrl can be assigned directly;
        // loadResumes suspends while it works on IO.
        viewModelScope.launch(exceptionHandler) {
            faqUrl.value = readFaqUrl()

            setDefaultDateRange()

            val loadResume = loadResumes()

            // 履歴の設定
            resumeAdapter.submitList(loadResume)

            //履歴の表示
            endResume.postValue(true)

            // ConfigJsonのクラス設定を読み込み
            telematicsContactTel.postValue(dataRepository.getConfig().glinkContactTel)
            premiumBrandContactTel.postValue(dataRepository.getConfig().lexusContactTel)
            manufacturerContactTel.postValue(dataRepository.getConfig().toyotaContactTel)
            digitalkeyContactTel.postValue(dataRepository.getConfig().digitalkeyContactTel)
            subscriptionContactTel.postValue(dataRepository.getConfig().kintoContactTel)
        }
    }

    /**
     * 日付選択の変更
     * 開始日、終了日のチャンネルにより日付を変更
     *
     * @param selectView チャンネル項目 (1: 開始、2: 終了)
     * @param year 更新する年
     * @param month 更新する月
     * @param day 更新する日
     */
    fun updateDate(selectView: Int, year: Int, month: Int, day: Int) =
        viewModelScope.launch(exceptionHandler) {
            // Any value other than 1 or 2 changes nothing.
            when (selectView) {
                1 -> {
                    // 開始
                    val fromCal = Calendar.getInstance().clone() as Calendar
                    fromCal.time = Date(fromDateTime.value!!)
                    // Calendar.set(year, month, day) keeps the existing time of day; month is
                    // zero-based as DatePicker delivers it, so 0 is January.
                    fromCal.set(year, month, day)

                    // A date change does not reload the list; records refresh only when a time is
                    // chosen or initialize runs.
                    fromDateTime.value = fromCal.time.time
                    fromDateString.value = dateFormatter.format(fromCal.time)
                    fromTimeString.value = timeFormatter.format(fromCal.time)
                }

                2 -> {
                    // 終了
                    val toCal = Calendar.getInstance().clone() as Calendar
                    toCal.time = Date(toDateTime.value!!)
                    toCal.set(year, month, day)

                    toDateTime.value = toCal.time.time
                    toDateString.value = dateFormatter.format(toCal.time)
                    toTimeString.value = timeFormatter.format(toCal.time)
                }
            }
        }

    /**
     * 時刻選択の変更
     * 開始日、終了日のチャンネルにより時刻を変更
     *
     * @param selectView チャンネル項目 (1: 開始、2: 終了)
     * @param hour 更新する時
     * @param minutes 更新する分
     */
    fun updateTime(selectView: Int, hour: Int, minutes: Int) =
        viewModelScope.launch(exceptionHandler) {
            when (selectView) {
                1 -> {
                    // 開始
                    val fromCal = Calendar.getInstance().clone() as Calendar
                    fromCal.time = Date(fromDateTime.value!!)
                    // The start snaps to the first millisecond of the chosen minute, so 9:05
                    // becomes 9:05:00.000.
                    fromCal.set(Calendar.HOUR_OF_DAY, hour)
                    fromCal.set(Calendar.MINUTE, minutes)
                    fromCal.set(Calendar.SECOND, 0)
                    fromCal.set(Calendar.MILLISECOND, 0)

                    fromDateTime.value = fromCal.time.time
                    fromDateString.value = dateFormatter.format(fromCal.time)
                    fromTimeString.value = timeFormatter.format(fromCal.time)
                }

                2 -> {
                    // 終了
                    val toCal = Calendar.getInstance().clone() as Calendar
                    toCal.time = Date(toDateTime.value!!)
                    toCal.set(Calendar.HOUR_OF_DAY, hour)
                    toCal.set(Calendar.MINUTE, minutes)

                    // This uses the same end-of-minute steps as setDefaultDateRange: choosing
                    // 18:30 yields 18:30:59.999, which keeps records from the selected minute
                    // inside the range.
                    toCal.add(Calendar.MINUTE, 1)
                    toCal.set(Calendar.SECOND, 0)
                    toCal.set(Calendar.MILLISECOND, 0)
                    toCal.add(Calendar.MILLISECOND, -1)

                    toDateTime.value = toCal.time.time
                    toDateString.value = dateFormatter.format(toCal.time)
                    toTimeString.value = timeFormatter.format(toCal.time)
                }
            }

            // Reloads with the updated range, replaces the adapter list and then signals
            // completion through endResume.
            val resume = loadResumes()

            // 履歴の設定
            resumeAdapter.submitList(resume)

            //履歴の表示
            endResume.postValue(true)
        }

    private val faqUrl = state.getLiveData<String>("faqUrl")
    /**
     * The saved-state keys differ from the property names; each key matches the config field whose
     * value initialize posts here.
     */
    val telematicsContactTel = state.getLiveData<String>("glinkContactTel")
    val premiumBrandContactTel = state.getLiveData<String>("lexusContactTel")
    val manufacturerContactTel = state.getLiveData<String>("toyotaContactTel")
    val digitalkeyContactTel = state.getLiveData<String>("digitalkeyContactTel")
    val subscriptionContactTel = state.getLiveData<String>("kintoContactTel")

    // 電話発信
    fun callContact(telNumber: String) = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // postValue is used because this coroutine runs on the IO dispatcher; the view observes
        // callNumber to dial.
        callNumber.postValue(telNumber)
    }

    val callNumber = state.getLiveData<String>("callNumber")

    // ローディング完了
    val endResume = state.getLiveData<Boolean>("endResume")

    /**
     * 終了日時の時刻ダイアログの表示を要求
     */
    fun requestShowToTimeDialog() {
        showTimeDialog.postValue(1)
    }

    /**
     * 開始日時の時刻ダイアログの表示を要求
     */
    fun requestShowFromTimeDialog() {
        showTimeDialog.postValue(0)
    }

    /**
     * ＦＡＱのＵＲＬを取得
     *
     * @return 設定情報からＦＡＱのＵＲＬを取得
     */
    private fun readFaqUrl(): String? {
        // May return null, in which case openFaq posts no URI.
        return dataRepository.getConfig().contactFaq
    }
}
