package jp.co.melneren.digitalkey.util

import android.net.Uri

/**
 * カスタムタブのイベントデータ
 */
data class CustomTabEventData(val uri: Uri, val screenType: ScreenType?)
