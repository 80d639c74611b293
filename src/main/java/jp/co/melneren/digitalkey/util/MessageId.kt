/*
 * Holds a fixed catalogue of Japanese UI texts, one enum constant per message code. Each constant
 * carries an optional title, a non-null message body, optional positive and negative button
 * labels, a MessageType and an optional local-push title. Every constant passes all six values by
 * position, and nothing after construction changes them except the mutable localPushTitle. The
 * constant's name is the message code itself, so name and valueOf("DK_E10001") convert between a
 * constant and its code string. Kotlin properties are exposed to Java as title(), message() and so
 * on, while the getXxx() functions at the end serve bean-style callers.
 */
package jp.co.melneren.digitalkey.util

import jp.co.melneren.digitalkey.repository.local.internal.entity.MessageType

/**
 * The message is the only text that is never null. title, both button labels and localPushTitle
 * may each be null independently, so every reader must handle null. localPushTitle is a var on an
 * enum constant, and there is one shared instance per constant. An assignment to it is therefore
 * seen by every later reader of that constant. Because it has no JvmName, Kotlin gives it the
 * getter getLocalPushTitle() and the setter setLocalPushTitle().
 */
enum class MessageId(
    @get:JvmName("title") val title: String?,
    @get:JvmName("message") val message: String,
    @get:JvmName("positiveButton") val positiveButton: String?,
    @get:JvmName("negativeButton") val negativeButton: String?,
    @get:JvmName("messageType") val messageType: MessageType,
    var localPushTitle: String? = null
) {
    //------------------------------------------------
    // 共通
    //------------------------------------------------
    DK_C00000(null,
        "キーのダウンロードが完了しました",
        "OK",
        null,
        MessageType.DK_D,
        null),

    /**
     * This is the first of many confirmation entries that pair はい as positive with いいえ as
     * negative. In these entries the positive label is the choice that abandons or discards,
     * because the text asks whether to stop and throw away input. Callers must not read "positive"
     * as "keep going" for them.
     */
    DK_C00001(
        null,
        "キーの削除を中止します。\nここまで入力した内容は破棄されます。\nよろしいですか？",
        "はい",
        "いいえ",
        MessageType.DK_D,
        null
    ),

    DK_C00002(null,
        "オーナーキーの登録を中止します。\n入力した内容は破棄されますがよろしいですか？",
        "はい",
        "いいえ",
        MessageType.DK_D,
        null),

    DK_C00003(null,
        "キーを削除しました",
        "マイページへ",
        null,
        MessageType.DK_D,
        null),

    /**
     * Both button labels are null here, as in DK_C00204, DK_C01602, DK_E00103, DK_E10013 and every
     * DK_V entry. The text describes an ongoing deletion, so this entry carries no action label at
     * all.
     */
    DK_C00005(null,
        "キーの削除中",
        null,
        null,
        MessageType.DK_D,
        null),

    /**
     * This entry and DK_C00101 below share the update label. They differ in data only by the
     * negative label: here it is null and only アップデート is offered, while DK_C00101 adds 後で. The
     * negative label is therefore the one field that separates a required update from an optional
     * one.
     */
    DK_C00100(null,
        "最新版のアプリがリリースされました。\nアプリのアップデートが必要です",
        "アップデート",
        null,
        MessageType.DK_D,
        null),

    /**
     * This is the optional-update variant. It is the same positive label as DK_C00100, plus a
     * negative 後で, and the wording says the update can be done rather than is needed.
     */
    DK_C00101(null,
        "最新版のアプリがリリースされました。\nアプリをアップデートいただけます",
        "アップデート",
        "後で",
        MessageType.DK_D,
        null),

    DK_C00102(null,
        "開発者オプションがONになっています。\n開発者オプションをOFFにしてください",
        "OK",
        null,
        MessageType.DK_D,
        null),

    DK_C00103(null,
        "スマホのロックがOFFになっています。\nスマホのロックをONにしてください。\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.DK_D,
        null),

    DK_C00104(null,
        "スマホのBluetooth設定がOFFになっています。Bluetooth設定をONにしてください",
        "OK",
        null,
        MessageType.DK_D,
        null),

    DK_C00105(null,
        "ネットワークに未接続です。\nスマホをインターネットに繋がる状態にして、アプリを再起動してください。\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.DK_D,
        null),

    /**
     * The four entries from here to DK_C00110 share one pattern: 設定 as positive, 戻る as negative,
     * and one quoted permission name as the only difference in the message. Changing the button
     * labels means touching each of them.
     */
    DK_C00106(null,
        "この機能を利用するには、「通知」のアクセスを許可してください。",
        "設定",
        "戻る",
        MessageType.DK_D,
        null),

    DK_C00107(null,
        "この機能を利用するには、「Bluetooth」のアクセスを許可してください。",
        "設定",
        "戻る",
        MessageType.DK_D,
        null),

    DK_C00108(null,
        "この機能を利用するには、「位置情報」のアクセスを許可してください。",
        "設定",
        "戻る",
        MessageType.DK_D,
        null),

    DK_C00110(null,
        "この機能を利用するには、「カメラ」のアクセスを許可してください。",
        "設定",
        "戻る",
        MessageType.DK_D,
        null),

    /**
     * DK_C00111 to DK_C00115 spell out a settings path for one permission each and keep a 戻る
     * negative label. Compare DK_C00116 to DK_C00118, which use the same path text but drop the
     * negative label.
     */
    DK_C00111(null,
        "この機能を利用するには、「設定」をタップし、「アプリ情報」>「権限」に移動して、「位置情報」の権限を許可してください。",
        "設定",
        "戻る",
        MessageType.DK_D,
        null),

    DK_C00112(
        null,
        "この機能を利用するには、「設定」をタップし、「アプリ情報」>「権限」に移動して、「電話」の権限を許可してください。",
        "設定",
        "戻る",
        MessageType.DK_D,
        null
    ),

    DK_C00113(null,
        "この機能を利用するには、「設定」をタップし、「アプリ情報」>「権限」に移動して、「付近のデバイス」の権限を許可してください。",
        "設定",
        "戻る",
        MessageType.DK_D,
        null),

    DK_C00114(null,
        "この機能を利用するには、「設定」をタップし、「アプリ情報」>「通知」に移動して、「通知」を許可してください。",
        "設定",
        "戻る",
        MessageType.DK_D,
        null),

    DK_C00115(
        null,
        "この機能を利用するには、「設定」をタップし、「アプリ情報」>「権限」に移動して、「カメラ」の権限を許可してください。",
        "設定",
        "戻る",
        MessageType.DK_D,
        null
    ),

    /**
     * Unlike DK_C00111, which names the same permission, this entry has a null negative label.
     * Only 設定 is offered, with no way back in the data. The opening words also differ:
     * デジタルキーを利用するには instead of この機能を利用するには.
     */
    DK_C00116(
        null,
        "デジタルキーを利用するには、「設定」をタップし、「アプリ情報」>「権限」に移動して、「位置情報」の権限を許可してください。",
        "設定",
        null,
        MessageType.DK_D,
        null
    ),

    DK_C00117(
        null,
        "デジタルキーを利用するには、「設定」をタップし、「アプリ情報」>「権限」に移動して、「電話」の権限を許可してください。",
        "設定",
        null,
        MessageType.DK_D,
        null
    ),

    DK_C00118(
        null,
        "デジタルキーを利用するには、「設定」をタップし、「アプリ情報」>「権限」に移動して、「付近のデバイス」の権限を許可してください。",
        "設定",
        null,
        MessageType.DK_D,
        null
    ),

    DK_C00119(
        null,
        "USBデバッグがONになっています。\nUSBデバッグをOFFにしてください",
        "OK",
        null,
        MessageType.DK_D,
        null
    ),

    //------------------------------------------------
    // キー
    //------------------------------------------------
    DK_C00201(
        null,
        "これ以上キーをシェアできません。\nシェアキーの発行数が上限に達しています",
        "OK",
        null,
        MessageType.DK_D,
        null
    ),

    /**
     * The single, positive label here is キャンセル. The positive slot therefore holds the cancel
     * action, not a confirmation, and code mapping the positive button to "proceed" would invert
     * it for this entry.
     */
    DK_C00202(
        null,
        "接続復帰処理中です\nしばらくお待ちください",
        "キャンセル",
        null,
        MessageType.DK_D,
        null
    ),

    DK_C00203(
        null,
        "診断のため、診断情報をサーバーに送信します。\n送信データに個人情報は含まれません。\n送信には時間がかかる場合がございます。\n送信しますか？",
        "はい",
        "いいえ",
        MessageType.DK_D,
        null
    ),

    DK_C00204(
        null,
        "診断情報送信処理中です\nしばらくお待ちください",
        null,
        null,
        MessageType.DK_D,
        null
    ),

    DK_C00205(
        null,
        "KINTO Unlimitedデジタルキーをご利用のお客様は、お手数ですが、KINTO Unlimitedアプリをご確認ください",
        "OK",
        null,
        MessageType.DK_D,
        null
    ),

    //------------------------------------------------
    // キー名称
    //------------------------------------------------
    DK_C00300(
        null,
        "管理コードを入力してください",
        "OK",
        "Cancel",
        MessageType.DK_D,
        null
    ),

    DK_C00301(
        null,
        "キャンセルしますか？",
        "はい",
        "いいえ",
        MessageType.DK_D,
        null
    ),

    DK_C00302(
        null,
        "再度ペアリングするには、\nしばらく時間がかかります",
        "OK",
        null,
        MessageType.DK_D,
        null
    ),

    /**
     * The message holds one %s inside 「」. For example, String.format(message, "MyCar") yields
     * …「MyCar」で決定してよろしいですか？. Formatting with no argument throws MissingFormatArgumentException,
     * and showing it unformatted displays the literal %s.
     */
    DK_C00303(
        null,
        "キーの名前はあとから変更できません。\n「%s」で決定してよろしいですか？",
        "OK",
        "キャンセル",
        MessageType.DK_D,
        null
    ),

    /**
     * This is one of four DK_D entries with a non-null title, together with DK_C00506, DK_C00700
     * and DK_C01602. Its localPushTitle stays null even so, because only MODAL entries set one.
     */
    DK_C00304("オーナーキー登録通知",
        "キーの登録が完了しました",
        "OK",
        null,
        MessageType.DK_D,
        null),

    //------------------------------------------------
    // キー登録
    //------------------------------------------------
    DK_C00400(null,
        "キー名称の設定面に戻ります。\nリクエスト認証をやり直す必要がありますが、\nよろしいですか？",
        "はい",
        "いいえ",
        MessageType.DK_D,
        null),

    DK_C00402(
        null,
        "キーのシェアを中止します。\nここまで入力した内容は破棄されます。\nよろしいですか？",
        "はい",
        "いいえ",
        MessageType.DK_D,
        null
    ),

    /**
     * The negative label here is the ASCII word Cancel, as in DK_C00300, while DK_C00303 uses
     * キャンセル. Code that compares or localizes labels cannot assume one spelling.
     */
    DK_C00403(
        null,
        "前回のキーシェアのリクエストが残っています。\n前回のキーシェアのリクエストは破棄されます",
        "OK",
        "Cancel",
        MessageType.DK_D,
        null
    ),

    DK_C00404(
        null,
        "シェアユーザーの申請が完了しました。\nシェアキーの発行ができます",
        "OK",
        null,
        MessageType.DK_D,
        null
    ),

    DK_C00405(
        null,
        "シェアユーザーの申請が完了していません。\nシェアユーザーに申請状況をご確認ください",
        "OK",
        null,
        MessageType.DK_D,
        null
    ),

    DK_C00406(
        null,
        "有効期限が切れています。\n再度、シェアキーを発行してください",
        "OK",
        null,
        MessageType.DK_D,
        null
    ),

    DK_C00407(
        null,
        "シェアキーのリクエストがありましたが、有効な認証コードがありませんでした。\nキーのシェアをやり直してください",
        "OK",
        null,
        MessageType.DK_D,
        null
    ),

    DK_C00408(
        null,
        "SMSの送信に失敗しました。\nお手数ですが、番号を確認してもう一度お試しください",
        "OK",
        null,
        MessageType.DK_D,
        null
    ),

    DK_C00409(
        null,
        "シェアに失敗しました。\n再度お試しください。\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.DK_D,
        null
    ),

    DK_C00410(
        null,
        "日時の設定が正しくありません。\n利用日時を確認し、もう一度お試しください",
        "OK",
        null,
        MessageType.DK_D,
        null
    ),

    //------------------------------------------------
    // オーナーキー登録
    //------------------------------------------------
    DK_C00502(
        null,
        "オーナーにキーの発行が承認されていないか、承認が取り消されました。オーナーに確認してください",
        "OK",
        null,
        MessageType.DK_D,
        null
    ),

    DK_C00503(null,
        "オーナーに承認されました。\nシェアキーのダウンロードが可能です",
        "OK",
        null,
        MessageType.DK_D,
        null),

    DK_C00504(null,
        "シェアキーのダウンロードが完了しました",
        "OK",
        null,
        MessageType.DK_D,
        null),

    DK_C00505(
        null,
        "シェアキーの登録を中止します。\nシェアキーをご利用いただくには、再度登録が必要となりますが、よろしいですか？",
        "はい",
        "いいえ",
        MessageType.DK_D,
        null
    ),

    /**
     * This entry has the same shape as DK_C00304: a title, a single OK, DK_D type and no push
     * title. The title and message differ only in naming a share key instead of a key.
     */
    DK_C00506("シェアキー登録通知",
        "シェアキーの登録が完了しました",
        "OK",
        null,
        MessageType.DK_D,
        null),

    DK_C00507(
        null,
        "キーを受け取れません。\nシェアキー申請時とスマホが異なるか、オーナーがキー発行の承認を取り消したことが考えられます。\nキーを受け取るには、オーナーにシェアキー発行を再依頼してください。\nキーの受け取り申請とダウンロードは同一のスマホでの操作が必要です",
        "OK",
        null,
        MessageType.DK_D,
        null
    ),

    //------------------------------------------------
    // シェアキー管理
    //------------------------------------------------
    DK_C00700("シェアキー削除通知",
        "シェアキーを削除しました",
        "OK",
        null,
        MessageType.DK_D,
        null),

    //------------------------------------------------
    // 通知
    //------------------------------------------------
    DK_C01101("あと２週間でT-Connectの契約が満了します。",
        "契約満了後は、デジタルキーがご利用できなくなります。\n延長しない場合の説明",
        "継続利用",
        "キャンセル",
        MessageType.PUSH,
        null),

    /**
     * This is the second of the only two PUSH entries, with DK_C01101 just above. In both, the
     * title holds a headline sentence, the two buttons are 継続利用 and キャンセル, and localPushTitle is
     * null. A PUSH entry therefore does not supply a separate push title through that field.
     */
    DK_C01102("あと2週間でデジタルキーのオプション契約が満了します。",
        "契約満了後は、デジタルキーがご利用できなくなります。\n延長しない場合の説明",
        "継続利用",
        "キャンセル",
        MessageType.PUSH,
        null),

    /**
     * This is the one MODAL entry outside the DK_C213xx block, and it is one of two MODAL entries
     * with a negative label. Its message has two %s for the start and end of the window. For
     * example, String.format(message, "22:00", "06:00") gives the line （22:00 ～ 06:00）. Passing
     * only one argument throws MissingFormatArgumentException.
     */
    DK_C01301("動作禁止時間", "動作禁止時間内です。\n（%s ～ %s）\n設定の変更／解除する場合は、「キー設定」の「動作禁止時間帯の設定」より変更してください",
        "OK", "設定を変更する", MessageType.MODAL, "動作禁止時間帯通知"),

    //------------------------------------------------
    // 情報
    //------------------------------------------------
    DK_C01400(null,
        "ソフトウェアは最新です。",
        "OK",
        null,
        MessageType.DK_D,
        null),

    DK_C01401(
        null,
        "クルマのデジタルキー通信機能をアップデートする必要があります。",
        "OK",
        null,
        MessageType.DK_D,
        null
    ),

    /**
     * This constant has exactly the same title, message, buttons and type as DK_C01401. No field
     * distinguishes them, so telling them apart needs the constant itself or its name, for example
     * via name or ==, never equality of the texts.
     */
    DK_C01401_1(
        null,
        "クルマのデジタルキー通信機能をアップデートする必要があります。",
        "OK",
        null,
        MessageType.DK_D,
        null
    ),

    DK_C01402(
        null,
        "FWアップデートを実施には、販売店にて実施する必要があります",
        "OK",
        null,
        MessageType.DK_D,
        null
    ),

    /**
     * This entry has a title but both button labels are null. It is the only DK_D entry that
     * combines a non-null title with no buttons.
     */
    DK_C01602("デジタルキーアプリの情報消去",
        "アプリのご利用ありがとうございました。\nデジタルキーアプリの情報を消去しました",
        null,
        null,
        MessageType.DK_D,
        null),

    DK_C01603(null,
        "登録中のキーが存在します。\nサービス利用登録解除するためには、キーを全て削除してください",
        "キーの一覧を表示する",
        null,
        MessageType.DK_D,
        null),

    DK_C01604(
        null,
        "同じ「TOYOTAアカウント」でログインしているスマホに登録中のキーが存在しています。\nサービス利用登録解除をするためには、キーを全て削除してください。",
        "OK",
        null,
        MessageType.DK_D,
        null
    ),

    DK_C20020(null,
        "診断情報の送信が完了しました",
        "OK",
        null,
        MessageType.DK_D,
        null),

    /**
     * Every MODAL entry from here to DK_C21327, plus DK_C01301, sets a non-null localPushTitle,
     * and no entry of any other type does. Several push titles repeat across entries, for example
     * デジタルキー不作動通知 six times. The push title groups entries and does not identify one.
     */
    DK_C21300("車両節電モード",
        "車両節電モード中\n長時間クルマの操作がなかったため、車両節電モード中です。運転席のドアハンドルをさわると、スマホとの接続が開始されます。\n接続までに数秒かかります。\n節電モードを解除するには、クルマを始動してください",
        "OK",
        null,
        MessageType.MODAL,
        "節電状態通知"),

    DK_C21301("スマートエントリー作動停止中",
        "スマートエントリーが利用できません。\n作動停止中は、デジタルキーでのスマートエントリーを利用したロック/アンロックの操作ができません。\nロック/アンロックは、マイページのロック/アンロックボタンで操作してください。",
        "OK",
        null,
        MessageType.MODAL,
        "スマートシステム作動停止通知"),

    DK_C21302("車両節電モード解除",
        "車両節電モードを解除しました。\n一定期間クルマの操作がないと、再度節電モードになります",
        "OK",
        null,
        MessageType.MODAL,
        "節電状態通知"),

    DK_C21303("自動スリープモード",
        "一定時間スマホが同じ場所にあったため、スリープモードに入りました。\nスマホの位置を少し動かしてから、再度操作してください",
        "OK",
        null,
        MessageType.MODAL,
        "デジタルキー不作動通知"),

    /**
     * Apart from DK_C01301, this is the only MODAL entry with a negative label, 後で解除する. Its
     * positive label 機能制限の解除 names the action rather than OK.
     */
    DK_C21316("デジタルキー機能制限中",
        "車両ロック後、車両周辺にスマホを検出しました。\n置き忘れの可能性があったため、本人以外の操作を一部制限しています。\n解除するにはユーザー認証をしてください",
        "機能制限の解除",
        "後で解除する",
        MessageType.MODAL,
        "デジタルキー機能制限中通知"),

    DK_C21317("作動エリア外",
        "作動エリア外のため、\nクルマの操作ができません。\nスマホを近づけて、再操作してください",
        "OK",
        null,
        MessageType.MODAL,
        "車両操作アドバイス通知"),

    DK_C21318(
        "オフライン状態での利用制限中",
        "オフライン状態での操作が長時間となったため、利用を制限しました\n再度ご利用になる場合は、スマホをインターネットに接続してください",
        "OK",
        null,
        MessageType.MODAL,
        "デジタルキー不作動通知"
    ),

    DK_C21319(
        "車両操作制限中",
        "この操作はオーナーにより、\n制限されています",
        "OK",
        null,
        MessageType.MODAL,
        "デジタルキー不作動通知"
    ),

    DK_C21320(
        "シェアキーの有効期限切れ",
        "お客様がお持ちのシェアキーは、有効期限切れのためご利用になれません\n再度ご利用になる場合はオーナーにご連絡ください",
        "OK",
        null,
        MessageType.MODAL,
        "デジタルキー不作動通知"
    ),

    DK_C21321("認証エラー",
        "デジタルキーの認証に失敗しました。\n再度操作を行ってください",
        "OK",
        null,
        MessageType.MODAL,
        "デジタルキー不作動通知"
    ),

    DK_C21322(
        "バッテリ低下",
        "スマホを充電してください\nバッテリ切れになると、デジタルキーが利用できません。早急に充電してください",
        "OK",
        null,
        MessageType.MODAL,
        "バッテリ低下警告通知"
    ),

    DK_C21323("システムエラー",
        "クルマのデジタルキーシステムが故障しています\n最寄りの販売店にお問い合わせください",
        "OK",
        null,
        MessageType.MODAL,
        "デジタルキー不作動通知"
    ),

    DK_C21325("オフライン状態",
        "オフラインの状態が継続すると、デジタルキーが利用できなくなります\nスマホをインターネットに接続してください",
        "OK",
        null,
        MessageType.MODAL,
        "オフライン状態"
    ),

    /**
     * DK_C21325, DK_C21326 and DK_C21327 share the same title and the same push title, オフライン状態.
     * Only the message text, and the constant itself, separate the three levels of offline
     * warning.
     */
    DK_C21326("オフライン状態",
        "間もなくデジタルキーが\n利用できなくなります。\nスマホをインターネットに接続するか、\n電子キーを携帯してください",
        "OK",
        null,
        MessageType.MODAL,
        "オフライン状態"
    ),

    DK_C21327("オフライン状態",
        "デジタルキーが利用できません。\nスマホをインターネットに接続するか、\n電子キーを携帯してください",
        "OK",
        null,
        MessageType.MODAL,
        "オフライン状態"
    ),

    DK_C21400(null,
        "デジタルキー通信機能アップデートに必要なファイルをダウンロードしました。",
        "OK",
        null,
        MessageType.DK_D,
        null),

    /**
     * The message has two 【%s】 slots, and formatting fills them in argument order. For example,
     * String.format(message, "A", "B") gives 【A】 then 【B】. Fewer than two arguments throws
     * MissingFormatArgumentException.
     */
    DK_C21401(
        null,
        "クルマの通信機能ソフトウェアアップデートが完了しました。\n\n更新内容：クルマのデジタルキー通信機能ソフトウェアがアップデートされました\n【%s】\n【%s】",
        "OK",
        null,
        MessageType.DK_D,
        null
    ),

    //------------------------------------------------
    // オーナー
    //------------------------------------------------
    DK_C50000(null,
        "販売店でデジタルキーの契約を行ってください",
        "はい",
        null,
        MessageType.DK_D,
        null),

    //------------------------------------------------
    // 位置情報ガイダンス
    //------------------------------------------------
    DK_C90000(null,
        "このアプリでは、クルマに近付いた際にアプリが起動していないことをお知らせするために、Beaconを利用して近距離の位置情報を取得します。\n※GPSを使った位置情報の取得は行っておりません。\n\n位置情報の利用許可が求められた場合、許可を選択してください",
        "OK",
        null,
        MessageType.DK_D,
        null),

    //------------------------------------------------
    // エラー
    //------------------------------------------------
    DK_E00000(null,
        "通信エラーが発生しました。\n電波状況を確認し、再度お試しください",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E00001(null,
        "システムエラーが発生しました。\n時間を置いて再度お試しください",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E00002(
        null,
        "サーバーとの通信に失敗しました。\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    /**
     * This is the only ERROR entry with a non-null title. Every other ERROR constant leaves title
     * null.
     */
    DK_E00003(
        "ペアリング失敗",
        "ペアリングに失敗しました。ペアリング手順を確認の上、再度実行してください\n\n失敗が続く場合は、「クルマとのペアリング」画面最下段の[困ったときは]-[ペアリングできない]から事象を確認ください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E00101(
        null,
        "Root化された端末ではアプリを起動できません",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    /**
     * This ERROR entry has both button labels null. The data offers no action, unlike almost all
     * other ERROR entries, which carry at least OK.
     */
    DK_E00103(
        null,
        "本アプリは、現時点iOS16ではご利用できません。\nお手数ですが、iOS16のベータソフトウェアのアンインストールをお願いいたします。",
        null,
        null,
        MessageType.ERROR,
        null
    ),

    /**
     * The text tells the user to report the error code shown below it. That code is not in the
     * string or in any field of this enum, so it must be supplied from outside this entry. The
     * same holds for DK_E10009.
     */
    DK_E00300(null,
        "管理コードが間違っています。\n管理コードを確認後、再度お試しください。\n\n繰り返し表示される場合は、サポートセンターへお問い合わせいただき、下記エラーコードをお伝えください",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E00301(null,
        "キー登録本数の上限に達しています",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E00401(
        null,
        "既にオーナーからシェアキーを受け取り済です。\n同じクルマのシェアキーは受け取れません",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E00501(null,
        "認証コードが\n間違っています",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E00502(
        null,
        "QRコードもしくは認証コードが無効です。\nシェアキー発行を再度依頼してください。\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E00503(
        null,
        "シェアキーのダウンロードに失敗しました。\nしばらく時間をおいて再度お試しください。\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E01201(
        null,
        "お使いのスマホは、バッテリー低下警告機能に対応していないため、本機能はご利用いただけません",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    //------------------------------------------------
    // サーバーエラー
    //------------------------------------------------
    DK_E10000(
        null,
        "エラーが発生しました。\nアプリを再起動して再度お試しください。\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E10001(
        null,
        "通信に失敗しました。\nしばらく時間をおいて再度お試しください。\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E10002(null,
        "通信に失敗しました。\n電波状態の良いところで再度お試しください",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E10003(null,
        "アクセスが集中しております。\nしばらくたってから再度お試しください",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E10004(null,
        "メンテナンス中のため、時間をおいて再度お試しください",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E10005(null,
        "ユーザ情報が認証できませんでした。\nログインを再度お試しください",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E10006(null,
        "認証できませんでした。\n「TOYOTAアカウント」を確認してログインを再度お試しください",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E10007(
        null,
        "通信に失敗しました。\nログアウトしますが、通知は引き続き届く可能性があります",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E10008(null,
        "キャンセルに失敗しました。\n処理を継続します",
        "OK",
        null,
        MessageType.ERROR,
        null),

    /**
     * Like DK_E00300, this text refers to an error code beneath it that this entry does not
     * contain.
     */
    DK_E10009(
        null,
        "該当の「TOYOTAアカウント」が見つかりません。\nサポートセンターへお問い合わせ頂き、下記エラーコードをお伝えください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E10010(
        null,
        "キーの削除に失敗しました。\nスマホをインターネットに繋がる状態にして、再度お試しください。\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E10011(
        null,
        "クルマにオーナーキーが登録されていません。\nオーナーキーの登録をお試しください。\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E10012(
        null,
        "他のクルマと接続されています\n他のクルマから離れて、アプリを再起動してください。\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    /**
     * DK_E10013 and DK_E10014 share most of their wording. This one has no buttons, while
     * DK_E10014 adds OK and says the app will be closed.
     */
    DK_E10013(
        null,
        "エラーが発生しました。\n再度アプリを起動してお試しください。\n改善しない場合、スマホを再起動して再度お試しください。\nそれでも繰り返しエラーが表示される場合、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        null,
        null,
        MessageType.ERROR,
        null
    ),

    DK_E10014(
        null,
        "エラーが発生したため、アプリを強制終了します。\n再度アプリを起動してお試しください。\n改善しない場合、スマホを再起動して再度お試しください。\nそれでも繰り返しエラーが表示される場合、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    /**
     * This entry has the same message, buttons and type as DK_E21507. Comparing message text
     * cannot tell which of the two was chosen.
     */
    DK_E10015(null,
        "操作が完了しませんでした。\n再度お試しください",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E10016(
        null,
        "サーバへの初期登録作業中です。アプリを起動した状態でしばらくお待ちください。最大で５分程度かかる場合があります。\n\n時間をおいて再度お試しください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E10400(null,
        "既に同じキー名称が登録されています。別のキー名称を設定してください",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E10401(
        null,
        "シェアに失敗しました。\nシェアキーの発行上限本数に達しました。新たにキーを発行する場合は、「キーの一覧」より削除してください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E10402(
        null,
        "電話番号が「TOYOTAアカウント」に設定された認証用携帯電話番号ではありません。\nデジキーをシェアする方に電話番号の登録をお願いしてください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E10500(
        null,
        "選択されたキーは既に別のスマホでダウンロード済です。ご確認ください。\n別のスマホでダウンロードされたキーをこのスマホで利用される場合、\nシェアキーの削除後にオーナーへシェアキーの再発行を依頼してください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E10700(
        null,
        "シェアキー登録中のため、キーの削除処理が完了できませんでした。\nしばらく時間をおいて、再度お試しください。\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "マイページへ",
        null,
        MessageType.ERROR,
        null
    ),

    /**
     * DK_E00302, DK_E01001 and DK_E01002 are declared after DK_E10700. values() and ordinal follow
     * this declaration order, so iterating the enum does not yield codes in numeric order.
     */
    DK_E00302(
        null,
        "別の端末にダウンロード済みです。\nこの端末にオーナーキーを登録する場合には「キーの引き継ぎ」ボタンからキーの引き継ぎを行ってください",
        "マイページへ",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E01001(
        null,
        "別の端末にダウンロード済みです。\nこの端末にオーナーキーを登録する場合には「キーの引き継ぎ」ボタンから再度キーの引き継ぎを行ってください",
        "マイページへ",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E01002(
        null,
        "引き継ぎ対象のキーが削除されています。\n「キーを登録する」ボタンから再度キー登録を行ってください",
        "マイページへ",
        null,
        MessageType.ERROR,
        null
    ),

    //------------------------------------------------
    // ユーザーエラー
    //------------------------------------------------
    DK_E20000(
        null,
        "キーのダウンロードに失敗しました。\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E20001(
        null,
        "ペアリングに失敗しました。以下をお試しください。\n・Bluetooth設定ONを確認\n・クルマに十分近づく\n・アプリの再起動\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    /**
     * Every field here equals DK_E20001's. Only the constant itself or its name shows which one
     * was used.
     */
    DK_E20002(
        null,
        "ペアリングに失敗しました。以下をお試しください。\n・Bluetooth設定ONを確認\n・クルマに十分近づく\n・アプリの再起動\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E20003(
        null,
        "クルマと接続できませんでした。\nスマホのBluetooth設定がONになっていることを確認して、クルマに近づいてください。\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E20004(null,
        "キーのダウンロードに失敗しました。\nすでにキーが登録されています。\n「キーの一覧」で確認してください",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E20005(
        null,
        "キーのダウンロードに失敗しました。\nスマホをインターネットに繋がる状態にして、再度お試しください。\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E20006(null,
        "車両と通信中のため、時間をおいて再度お試しください",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E20007(null,
        "ペアリングがキャンセルされました。もう一度ペアリングをやり直して下さい。\nペアリングが完了するまで、アプリ画面を開いたままにしてください",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E20008(
        null,
        "ネットワークに未接続です。\nスマホをインターネットに繋がる状態にして、アプリを再起動してください。\n改善しない場合、スマホを再起動して再度お試しください。\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E20009(
        null,
        "ペアリングに失敗したためキーを削除します。\nキーのダウンロードから再実施してください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    //------------------------------------------------
    // 個体情報アップデート
    //------------------------------------------------
    DK_E21400(
        null,
        "デジタルキー登録処理中のため、アップデートできません。\n登録後にやり直してください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    /**
     * The % in 20% is a literal character. Used as a format string, "%以" is not a valid conversion
     * and String.format throws UnknownFormatConversionException, so this entry can only be shown
     * as it stands.
     */
    DK_E21401(null,
        "バッテリー残量が20%以下です。\n充電後にやり直してください",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E21402(
        null,
        "クルマの通信機能アップデートに失敗しました。\nスマホのBluetooth設定を一度OFFにして、再度ONにした後、アップデートを行ってください。\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E21403(
        null,
        "クルマの通信機能ソフトウェアアップデートに失敗しました。\n\nアップデートファイルが破損している可能性があります。\n再度、アップデートファイルをダウンロードし、通信機能のアップデートを行ってください。\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E21404(
        null,
        "デジタルキー通信機能アップデートに必要なファイルのダウンロードに失敗しました。\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E21405(null,
        "クルマからの応答が受信できませんでした。\n\nクルマとの接続状態を確認してください。\n\n通信機能のソフトウェアアップデートが完了している場合、次回クルマと接続された際に完了通知が表示されます",
        "OK",
        null,
        MessageType.ERROR,
        null),

    /**
     * All fields match DK_E21403 exactly, so field values cannot distinguish the two codes.
     */
    DK_E21406(
        null,
        "クルマの通信機能ソフトウェアアップデートに失敗しました。\n\nアップデートファイルが破損している可能性があります。\n再度、アップデートファイルをダウンロードし、通信機能のアップデートを行ってください。\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    //------------------------------------------------
    // 個別エラー（共通）
    //------------------------------------------------
    DK_E21500(null,
        "車両操作に失敗しました。（キー状態エラー）",
        "OK",
        null,
        MessageType.ERROR,
        null),

    /**
     * DK_E21500 to DK_E21510 share the same opening text and differ only in the parenthesized
     * reason. The exception is DK_E21507, whose wording matches DK_E10015 instead.
     */
    DK_E21501(null,
        "車両操作に失敗しました。（車両送信エラー）",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E21502(null,
        "車両操作に失敗しました。（操作権限無し）",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E21503(null,
        "車両操作に失敗しました。（残回数なし）",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E21504(null,
        "車両操作に失敗しました。（有効期限外）",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E21505(null,
        "車両操作に失敗しました。（CryptoToken切れ）",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E21506(null,
        "車両操作に失敗しました。（MAC不一致）",
        "OK",
        null,
        MessageType.ERROR,
        null),

    /**
     * This entry reuses DK_E10015's message exactly, breaking the 車両操作に失敗しました pattern of its
     * neighbours.
     */
    DK_E21507(null,
        "操作が完了しませんでした。\n再度お試しください",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E21508(
        null,
        "車両操作に失敗しました。（車両送信データ変換処理タイムアウトエラー）",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E21509(null,
        "車両操作に失敗しました。（車両実行エラー）",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E21510(null,
        "車両操作に失敗しました。（その他エラー）",
        "OK",
        null,
        MessageType.ERROR,
        null),

    DK_E21511(
        null,
        "通信エラーが発生しました。\n電波状況を確認し、アプリを再起動してください。\n改善しない場合、スマホを再起動して再度お試しください。\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E21512(
        null,
        "エラーが発生しました。\nアプリを再インストールし、再度お試しください。\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    DK_E21513(
        null,
        "スマホのストレージ容量が少ないためエラーが発生しました。\nストレージを整理し、アプリを再起動してください。\n\n繰り返し表示される場合は、[メニュー]-[お問い合わせ]からサポートセンターへお問い合わせください",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    /**
     * This is the only ERROR entry with a negative label. It is a はい/いいえ confirmation in which はい
     * continues deleting the key together with its share keys.
     */
    DK_E30000(
        null,
        "【注意】\n\nこのオーナーキーから発行したシェアキーがあります。このキーを削除すると、シェアキーも削除され、利用できなくなります。\n\nこのキーを削除しますか？",
        "はい",
        "いいえ",
        MessageType.ERROR,
        null
    ),

    DK_E31400(
        null,
        "サーバーとの通信に失敗しました。\n\n通信機能のソフトウェアアップデートが完了している場合、次回クルマと接続された際に完了通知が表示されます",
        "OK",
        null,
        MessageType.ERROR,
        null
    ),

    //------------------------------------------------
    // TOYOTAアカウント
    //------------------------------------------------
    DK_E40100(null,
        "「TOYOTAアカウント」の認証に失敗しました",
        "OK",
        null,
        MessageType.ERROR,
        null),

    //------------------
    // バリデーションエラー
    //------------------
    DK_V00001(null,
        "スペース(){}[]/\\+*$>,.|^?¥は使えません",
        null,
        null,
        MessageType.ERROR,
        null),

    /**
     * The DK_V entries, from DK_V00001 just above to DK_V00007, have no title, no button labels
     * and no push title; only the message and the ERROR type carry data. In DK_V00001, the Kotlin
     * literal \\ is one backslash at runtime, and ¥ is listed as a separate character.
     */
    DK_V00002(null,
        "キーの名前を入力してください",
        null,
        null,
        MessageType.ERROR,
        null),

    /**
     * The 30-character limit exists only in this text. Nothing in this enum checks input length,
     * so the number here must be kept in line with whatever check uses this entry.
     */
    DK_V00003(null,
        "30文字以内で入力してください",
        null,
        null,
        MessageType.ERROR,
        null),

    DK_V00004(null,
        "同一時刻は設定できません。\n開始時刻と終了時刻は異なる時間を設定してください",
        null,
        null,
        MessageType.ERROR,
        null),

    DK_V00005(null,
        "必須項目を入力してください",
        null,
        null,
        MessageType.ERROR,
        null),

    /**
     * As with DK_V00003, the 11-digit rule appears only in the wording and is not enforced by this
     * enum.
     */
    DK_V00006(null,
        "11桁の数字を入力してください",
        null,
        null,
        MessageType.ERROR,
        null),

    DK_V00007(null,
        "そのキー名称はご利用いただけません。別のキー名称を設定してください",
        null,
        null,
        MessageType.ERROR,
        null),
    /**
     * The semicolon ends the constant list. Kotlin requires it before any member of an enum body
     * that also declares members.
     */
    ;

    // getXxx() の形で呼ぶ呼び出し側向け
    fun getTitle(): String? = title
    fun getMessage(): String = message
    /**
     * There is no matching function for localPushTitle. Its property already compiles to
     * getLocalPushTitle(), so declaring one here would clash with it.
     */
    fun getPositiveButton(): String? = positiveButton
    fun getNegativeButton(): String? = negativeButton
    fun getMessageType(): MessageType = messageType
}
