/*
 * Holds an announcement's title, detail text and date in LiveData backed by SavedStateHandle, and
 * fills them through initialize. For contract expiration notices, the detail text is split into
 * segments, and each segment that has a URL becomes a clickable span. Tapping a span posts that
 * URL on urlEvent; the fragment observes it and may call goToContract. goToContract turns the URL
 * into a OneID callback URL and posts it on uriEvent, or posts an error dialog if parsing yields
 * no host. The loading flag is set during that work and cleared on both outcomes.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_02_MyPageAnnouncement

import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.livedata.LiveEvent
import logger.Logger
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DkeyContractExpirationUtility
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.oneid.OneIdSessionManager
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.NoticeInfo
import jp.co.melneren.digitalkey.util.FirebaseAnalyticsHelper
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.launch

/**
 * MU102_02_MyPageAnnouncementDetailViewModel
 *
 * お知らせ詳細画面 ViewModelクラス
 */
class MyPageAnnouncementDetailViewModel (
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    /**
     * お知らせ詳細
     */
    val noticeDetail = state.getLiveData("noticeDetail", SpannableStringBuilder())

    /**
     * お知らせ詳細タイトル
     */
    val noticeTitle = state.getLiveData("noticeTitle","")

    /**
     * お知らせ詳細通知日時文字列
     */
    val noticeDate = state.getLiveData("noticeDate","")

    /**
     * URL選択イベント
     */
    val urlEvent = LiveEvent<String>()

    /**
     * メッセージからリンク部分を除去しリンク先を保持し
     * SpanableStringBuilderに変換するメソッド
     * 
     * @param message 表示メッセージ
     * @return　SpanableStringBuilderに変換したメッセージ
     */
    private fun buildMessageText(message: String): SpannableStringBuilder {
        val preProcessor = DkeyContractExpirationUtility()
        // extractLinks yields an ordered list of pairs: the text to show and a URL, or null when
        // the text is plain.
        val noticeMessageList = preProcessor.extractLinks(message)
        val spanBuilder = SpannableStringBuilder()
        // Segments are appended in order, so the shown text is their concatenation. For example,
        // ("Renew ", null) and ("here", url) give "Renew here" with a span over 6..10.
        noticeMessageList.forEach { segment ->
            val text = segment.first
            val url = segment.second
            if (url != null) {
                val start = spanBuilder.length
                spanBuilder.append(text)
                val end = spanBuilder.length
                // With SPAN_EXCLUSIVE_EXCLUSIVE the span covers exactly this segment's text and
                // does not grow into text appended next to it.
                spanBuilder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The click only publishes the URL; checking the network and opening the
                        // link are left to the fragment's observer.
                        urlEvent.postValue(url)
                    }
                }, start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                spanBuilder.append(text)
            }
        }
        return spanBuilder
    }

    /**
     * OneID契約更新
     */
    fun goToContract(url: String) = runWithViewModelScope(false) {
        // The loading indicator is turned on before the callback URL is built, and each path below
        // turns it off.
        loading.postValue(true)
        // The tapped URL is passed to OneIdSessionManager with the flag true to get the URL that
        // will actually be opened.
        val callbackUrl: String = OneIdSessionManager.buildCallbackUrl(
            url,
            true)
        Logger.debug("セッション契約継続URL: ${callbackUrl}");

        val parsedUrl = Uri.parse(callbackUrl)
        // Uri.parse does not reject malformed input, so a null or empty host is treated as a
        // failed build. Loading is cleared, error DKE_ZZ999_02_02 is posted, and the method
        // returns before analytics or navigation.
        if (parsedUrl.host.isNullOrEmpty()) {
            Logger.debug("セッション契約継続URL生成失敗");
            loading.postValue(false)
            dialogData.postValue(
                DKErrorTable.DKEr.DKErrorFactory.create(
                    DKErrorTable.DKZZErrorTable.DKE_ZZ999_02_02
                )
            );
            return@runWithViewModelScope
        }

        // Analytics records the URL that was tapped, not the generated callback URL.
        FirebaseAnalyticsHelper.logUrl(url)

        loading.postValue(false)
        // Loading is cleared before the parsed callback Uri is posted on uriEvent.
        uriEvent.postValue(parsedUrl)

    }

    /**
     * 初期化処理
     *
     * @param nTitle タイトル
     * @param nDetail 表示メッセージ
     * @param nDate 通知日時
     * @param nType お知らせ種別
     */
    fun initialize(nTitle: String, nDetail: String, nDate: String, nType: Int) {
        // The values are posted from a coroutine, so observers see them after this call returns.
        viewModelScope.launch  {
            val detailBuilder =
                if (nType == NoticeInfo.NoticeType.CONTRACT_EXPIRATION.value) {
                    buildMessageText(nDetail)
                } else {
                    SpannableStringBuilder(nDetail)
                }
            // The title, detail and date are posted together, and noticeDetail replaces the empty
            // SpannableStringBuilder default.
            noticeTitle.postValue(nTitle)
            noticeDetail.postValue(detailBuilder)
            noticeDate.postValue(nDate)
        }
    }
}
