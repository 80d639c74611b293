package dialog

/**
 * 契約期限切れ通知ダイアログの表示更新
 */
object ContractExpirationUpdate {

    /**
     * 契約期限切れ通知ダイアログの表示内容
     * @property isShow 表示(true)・非表示(false)
     * @property title タイトル
     * @property message 本文(【ラベル】｛URL｝形式のリンクを含む)
     * @property buttonLabel リンク押下時に通知する車両識別番号(VIN)
     */
    data class Info(
        val isShow: Boolean,
        val title: String = "",
        val message: String = "",
        val buttonLabel: String = ""
    )
}
