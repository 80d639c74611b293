package login

/**
 * アップデートダイアログの表示内容(バージョン確認の結果)
 * @property mandatory 強制アップデートか
 * @property title タイトル
 * @property message 本文
 * @property positiveButton ストアへ遷移するボタンの文言
 * @property url ストアのURL
 */
data class LoginParams(
    val mandatory: Boolean,
    val title: String,
    val message: String,
    val positiveButton: String,
    val url: String,
) {
    /** ダイアログのエラーコード(アップデート案内は空) */
    val errorCode: String get() = ""

    /** 強制アップデート(後で、を出さない) */
    fun isMandatory(): Boolean = mandatory
}
