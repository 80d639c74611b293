package app.databinding

// 画面のコードが使う名前と、レイアウトごとのバインディングクラスを結ぶ別名。
/** main_activity のバインディング。 */
typealias ActivityMainBinding = MainActivityBinding

/** mu113_02_advice_notification_stoppedstate_fragment のバインディング。 */
typealias AdviceNotificationStoppedBinding = AdviceNotificationStoppedStateBaseBinding

/** mu105_12_key_share_by_share_digital_key_select_fragment のバインディング。 */
typealias KeyShareByShareDigitalKeySelectBinding = KeyShareDigitalKeySelectBinding
