/*
 * Holds the app's configuration as one immutable set of constructor values: site and FAQ URLs,
 * contact numbers, wait times, limits, area judgement values and contract-expiry texts. Every
 * property is a read-only val, so a changed setting means building a new instance, which
 * ConfigHolder hands out through getConfig. Most values are nullable and callers must handle their
 * absence, while the three contract URLs, the expiry title and messages and the expiry flag are
 * required and never null. The accessors after the constructor wrap fields: two return the same
 * oneIdUrl under different names, two turn a missing URL into an empty string, and vehicleFaqUrl
 * passes the nullable carEmptyListFaq through unchanged.
 */
package app.config

/**
 * Being a plain class rather than a data class, it gets no generated equals, hashCode, toString or
 * copy, so two configs holding equal values are unequal under == unless they are the same
 * instance, and an edited config must be built again through this constructor. The wait times are
 * Long values, while the firmware update estimate, bleIcSwUpdateMinute, is a String counted in
 * minutes. The trailing comma after the last parameter lets new settings be appended without
 * touching the previous line.
 */
class AppConfig(

    /**
     * サービスサイトへの遷移先URL
     */
    val tConnectUrl: String?,

    /**
     * オーナーズサイトへの遷移先URL
     */
    val lexusOwnersUrl: String?,

    /**
     * IDサイトへの遷移先URL
     */
    val oneIdUrl: String?,

    /**
     * プライバシーポリシー(ブランド別)の掲載パス
     */
    val contractToyotaURL: String,

    /**
     * プライバシーポリシー(ブランド別)の掲載パス
     */
    val contractLexusURL: String,

    /**
     * プライバシーポリシー(OEM)の掲載パス
     */
    val contractOemURL: String,

    /**
     * アプリ利用規約の掲載パス
     */
    val appTermsUrl: String?,

    /**
     * プライバシーポリシーの掲載パス
     */
    val privacyPolicyUrl: String?,

    /**
     * WaitTime計測用デバイストークン
     */
    val waitTimeDeviceToken: String?,

    /**
     * WaitTime制御用デリートキー
     */
    val waitTimeDeleteKey: String?,

    /**
     * iss
     */
    val iss: String?,

    /**
     * 種別ID
     */
    val typeId: String?,

    /**
     * 車両一覧表示枚数
     */
    val numberOfDisplays: Int?,

    /**
     * テーブル削除間隔数
     */
    val numberOfDeleteTable: Int?,

    /**
     * 管理コード
     */
    val managementCode: String?,

    /**
     * 初期化したスマートフォンのキーをレジューム設定する上限件数
     */
    val maxCountResumeData: Int?,

    /**
     * Shared-Key に利用するキーの上限保持数
     */
    val upperLimitShareKey: Int?,

    /**
     * ECUアンロック待ち受け時間
     */
    val waitTimeECUUnlock: Long?,

    /**
     * BLE接続APIポーリング時間
     */
    val waitTimePolling: Long?,

    /**
     * ECUアンロック実行結果受信待ち受け時間
     */
    val waitTimeECUUnlockResult: Long?,

    /**
     * ファームウェアアップデートアプリダウンロード待ち受け時間
     */
    val waitTimeFwUpdateFileDownload: Long?,

    /**
     * 書き込み待ち時間(BLE-ICファームウェアアップデート時)
     */
    val waitTimeBLEIcSwUpdate: Long?,

    /**
     * BLE-ICファームウェアアップデートにかかる概算時間(単位:分)
     */
    val bleIcSwUpdateMinute: String?,

    /**
     * ECU再接続ボタン待ち受け時間
     */
    val waitTimeReconnectButton: Long?,

    /**
     * 契約満了期限
     */
    val contractExpirationTitle: String,

    /**
     * 契約満了期限の車両一覧メッセージ
     */
    val contractExpirationMessage: String,

    /**
     * 契約満了期限の詳細表示 (ブランド別)
     */
    val contractExpirationProcedureMessageForToyota: String,

    /**
     * 契約満了期限の詳細表示 (ブランド別)
     */
    val contractExpirationProcedureMessageForLexus: String,

    /**
     * 契約満了期限の詳細表示 (OEM)
     */
    val contractExpirationProcedureMessageForOem: String,

    /**
     * 契約満了期限の詳細表示を有効にするか否か
     */
    val contractExpirationEnabled: Boolean,

    /**
     * 提供エリア判定値_-2
     */
    val areaValueMinusTwo: Int?,

    /**
     * 提供エリア判定値_-1
     */
    val areaValueMinusOne: Int?,

    /**
     * 提供エリア判定値_0
     */
    val areaValueZero: Int?,

    /**
     * 提供エリア判定値_+1
     */
    val areaValuePlusOne: Int?,

    /**
     * 提供エリア判定値_+2
     */
    val areaValuePlusTwo: Int?,

    /** IDヘルプ */
    val oneIDHelpUrl: String?,

    /** 車種一覧のQ&AURL */
    val carListFaq: String?,

    /** キーダウンロードのQ&AURL */
    val keyDownLoadFaq: String?,

    /** ペアリングのQ&AURL */
    val pairingFaq: String?,

    /** オーナー車両登録のQ&AURL */
    val ownerVehicleRegistrationFaq: String?,

    /** シェア車両登録のQ&AURL */
    val shareVehicleRegistrationFaq: String?,

    /** お問い合わせのQ&AURL */
    val contactFaq: String?,

    /** お知らせ保持上限 */
    val maxCountNoticeData: Int?,

    val lexusOfficialURL: String?,

    val toyotaOfficialURL: String?,

    /**
     * お問い合わせ先
     */
    val glinkContactTel: String?,

    /**
     * ブランド別お問い合わせ先
     */
    val lexusContactTel: String?,

    /**
     * ブランド別お問い合わせ先
     */
    val toyotaContactTel: String?,

    /**
     * デジタルキーお問い合わせ
     */
    val digitalkeyContactTel: String?,

    /**
     * お問い合わせ先
     */
    val kintoContactTel: String?,

    /**
     * 紐付け済車両選択リスト
     */
    val registeredFaq: String?,

    /**
     * 未対応車種リスト
     */
    val incompatibleFag: String?,

    /**
     * メインタブにおける車両未登録時容認性
     */
    val carEmptyListFaq: String?,
) {
    // md102
    /** ID設定変更ページ(IDサイト)のURL */
    fun getOneIdConfigChangeUrl(): String? = oneIdUrl

    /** アプリ利用規約のURL */
    fun getAppAgreementUrl(): String? = appTermsUrl

    /** アカウントセンター(IDサイト)のURL */
    fun getAccountCenterUrl(): String? = oneIdUrl
    // md103
    /** サービスサイトへの遷移先URL */
    val serviceUrl: String get() = tConnectUrl ?: ""

    /** IDヘルプのURL */
    val helpUrl: String get() = oneIDHelpUrl ?: ""

    /** 車両0件の連携方法FAQのURL */
    val vehicleFaqUrl: String? get() = carEmptyListFaq
}
