/*
 * Base for dialogs that report a screen_view analytics event each time they resume, posting it to
 * the activity-shared MainViewModel. Subclasses supply the screen type, which decides whether the
 * event is sent and which names it carries, and a way to clear cached views.
 */
package jp.co.melneren.digitalkey.base.dialog

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.stateSharedViewModel
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

abstract class BaseDialogFragment : DialogFragment() {
    protected val analyticsViewModel by stateSharedViewModel<MainViewModel>()

    override fun onResume() {
        super.onResume()

        //画面遷移記録
        if ((getScreenType() != null)) {
            // No event is sent when getScreenType returns null; otherwise the bundle carries the
            // screen id, screen name, hour and view type.
            val bundle = Bundle()
            if (!bundle.containsKey("screen_name")) {
                bundle.putString("screen_name", getScreenType()?.screenId)
            }
            if (!bundle.containsKey("screen_class")) {
                bundle.putString("screen_class", getScreenType()?.screenName ?: null)
            }
            // The hour is taken in Tokyo time as a two-digit 24-hour string, so 14:05 there gives
            // "14" whatever the device time zone.
            bundle.putString(
                "hour",
                LocalDateTime.now(ZoneId.of("Asia/Tokyo")).format(DateTimeFormatter.ofPattern("HH"))
            )
            bundle.putString("view_type","dialog")
            // 画面遷移表示イベント
            analyticsViewModel.analyticsEvent.postValue(Pair("screen_view", bundle))
        }
    }

    /**
     * 画面種類を取得
     */
    protected abstract fun getScreenType(): ScreenType?

    /**
     * Viewキャッシュをクリア
     */
    abstract fun clearViewCache()
}
