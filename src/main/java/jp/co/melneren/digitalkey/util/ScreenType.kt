/*
 * Enumerates the app's screens as constants, each pairing two fixed strings. The first, screenId,
 * starts with dk_ and holds a number such as 2-1a plus a Japanese description. The second,
 * screenName, is a code that starts with smp_dk_. The enum holds no state or logic beyond these
 * values, and CustomTabEventData carries one of these constants, or null, next to a Uri.
 */
package jp.co.melneren.digitalkey.util

/**
 * 画面種別
 * @property screenId 画面ID
 * @property screenName 画面名
 */
enum class ScreenType(
    val screenId: String,
    val screenName: String
) {
    // 各画面
    Screen_1_1("dk_1-1_スプラッシュ", "smp_dk_1-1"),
    /**
     * A ダ after the number in screenId appears as an uppercase D in screenName and in the
     * constant's name, so Screen_1_2D holds dk_1-2ダ_… and smp_dk_1-2D.
     */
    Screen_1_2D("dk_1-2ダ_強制/任意アップデート", "smp_dk_1-2D"),
    Screen_1_3("dk_1-3_利用規約同意画面", "smp_dk_1-3"),
    Screen_1_4("dk_1-4_チュートリアル", "smp_dk_1-4"),
    Screen_1_5("dk_1-5_OneIDログイン", "smp_dk_1-5"),
    /**
     * The order of declaration, not the number in the name, fixes ordinal and the order of
     * values(). Screen_1_8 is declared before Screen_1_7, so Screen_1_8.ordinal is 5 and
     * Screen_1_7.ordinal is 6, and reordering entries shifts these values.
     */
    Screen_1_8("dk_1-8_ログイン前TOP画面", "smp_dk_1-8"),
    Screen_1_7("dk_1-7_OneID不一致警告", "smp_dk_1-7"),
    Screen_1_9("dk_1-9_パーミッション説明", "smp_dk_1-9"),

    /**
     * Constants are grouped by the first number of their label, and the blank lines between groups
     * only aid reading.
     */
    Screen_2_1a("dk_2-1a_デジタルキー表示", "smp_dk_2-1a"),
    Screen_2_1c("dk_2-1c_車両操作パネル", "smp_dk_2-1c"),
    Screen_2_2("dk_2-2_お知らせ一覧", "smp_dk_2-2"),
    Screen_2_2b("dk_2-2b_お知らせ内容", "smp_dk_2-2b"),
    Screen_2_3("dk_2-3_ユーザメニュー", "smp_dk_2-3"),
    Screen_2_4("dk_2-4_デジタルキー選択", "smp_dk_2-4"),
    Screen_2_5("dk_2-5_デジタルキー一覧", "smp_dk_2-5"),
    Screen_2_6a("dk_2-6a_デジタルキー詳細", "smp_dk_2-6a"),
    Screen_2_7("dk_2-7_デジタルキー準備", "smp_dk_2-7"),
    Screen_2_9("dk_2-9_ライセンス情報", "smp_dk_2-9"),

    Screen_3_1("dk_3-1_車両選択", "smp_dk_3-1"),
    Screen_3_1cD("dk_3-1cダ_デジタルキー契約無し", "smp_dk_3-1cD"),
    Screen_3_2("dk_3-2_登録手順案内", "smp_dk_3-2"),
    Screen_3_5a("dk_3-5a_デジタルキーダウンロード", "smp_dk_3-5a"),
    /**
     * The Japanese part of screenId does not tell screens apart. Screen_3_7a and Screen_5_9a both
     * read ECUペアリング開始, and several entries below share 削除処理開始. Only the number and screenName
     * differ, and nothing in the enum checks that either string is unique.
     */
    Screen_3_7a("dk_3-7a_ECUペアリング開始", "smp_dk_3-7a"),
    Screen_3_7fD("dk_3-7fダ_ECUペアリングキャンセル", "smp_dk_3-7fD"),
    Screen_3_7hD("dk_3-7hダ_管理コード入力", "smp_dk_3-7hD"),
    Screen_3_7iD("dk_3-7iダ_管理コード入力不一致", "smp_dk_3-7iD"),
    Screen_3_8("dk_3-8_オーナーキー登録完了", "smp_dk_3-8"),

    Screen_4_1("dk_4-1_シェアキー配布手順案内", "smp_dk_4-1"),
    Screen_4_5("dk_4-5_シェアキー詳細設定", "smp_dk_4-5"),
    Screen_4_6a("dk_4-6a_QRコード提示", "smp_dk_4-6a"),
    Screen_4_6b("dk_4-6b_SMS送信", "smp_dk_4-6b"),
    Screen_4_6c("dk_4-6c_リクエスト確認", "smp_dk_4-6c"),
    Screen_4_6eD("dk_4-6eダ_リクエスト無し", "smp_dk_4-6eD"),
    Screen_4_6fD("dk_4-6fダ_有効期限切れ", "smp_dk_4-6fD"),
    Screen_4_6gD("dk_4-6gダ_リクエスト有り、有効な認証コード無し", "smp_dk_4-6gD"),
    Screen_4_5cD("dk_4-5cダ_前回キー共有リクエスト破棄確認", "smp_dk_4-5cD"),
    Screen_4_7a("dk_4-7a_シェアキー情報表示", "smp_dk_4-7a"),
    Screen_4_7c("dk_4-7c_シェアキー受取依頼送信完了", "smp_dk_4-7c"),

    Screen_5_1b("dk_5-1b_QRコード読み取り", "smp_dk_5-1b"),
    Screen_5_1c("dk_5-1c_認証コード入力", "smp_dk_5-1c"),
    Screen_5_1d("dk_5-1d_リクエスト状況確認", "smp_dk_5-1d"),
    Screen_5_1fD("dk_5-1fダ_キー共有のリクエスト許可無し", "smp_dk_5-1fD"),
    Screen_5_1gD("dk_5-1gダ_有効期限切れ", "smp_dk_5-1gD"),
    Screen_5_1hD("dk_5-1hダ_認証エラー", "smp_dk_5-1hD"),
    Screen_5_2("dk_5-2_未登録キー一覧", "smp_dk_5-2"),
    Screen_5_3("dk_5-3_シェアキー受取確認", "smp_dk_5-3"),
    Screen_5_5("dk_5-5_シェアキー受取手順案内", "smp_dk_5-5"),
    Screen_5_8a("dk_5-8a_デジタルキーダウンロード開始", "smp_dk_5-8a"),
    Screen_5_8eD("dk_5-8eダ_キー登録の中断確認", "smp_dk_5-8eD"),
    Screen_5_9a("dk_5-9a_ECUペアリング開始", "smp_dk_5-9a"),
    Screen_5_9dD("dk_5-9dダ_ECUペアリングキャンセル", "smp_dk_5-9dD"),
    Screen_5_10("dk_5-10_シェアキー登録完了", "smp_dk_5-10"),
    Screen_5_12("dk_5-12_シェアキーXXXX", "smp_dk_5-12"),

    Screen_6_1a("dk_6-1a_オーナーキー削除手順案内", "smp_dk_6-1a"),
    Screen_6_4("dk_6-4_削除処理開始", "smp_dk_6-4"),
    Screen_6_6("dk_6-6_オーナーキー削除完了", "smp_dk_6-6"),
    Screen_6_7D("dk_6-7ダ_シェアキー残存警告", "smp_dk_6-7D"),

    Screen_7_1("dk_7-1_シェアキー削除手順案内", "smp_dk_7-1"),
    Screen_7_4a("dk_7-4a_削除処理開始", "smp_dk_7-4a"),
    Screen_7_4c("dk_7-4c_シェアキー削除完了", "smp_dk_7-4c"),

    Screen_8_1("dk_8-1_シェアキー削除手順案内", "smp_dk_8-1"),
    Screen_8_4a("dk_8-4a_削除処理開始", "smp_dk_8-4a"),
    Screen_8_4c("dk_8-4c_シェアキー削除完了", "smp_dk_8-4c"),

    Screen_10_1("dk_10-1_デバイス選択", "smp_dk_10-1"),
    Screen_10_2("dk_10-2_スマホ交換手順案内", "smp_dk_10-2"),
    Screen_10_5a("dk_10-5a_デジタルキーダウンロード開始", "smp_dk_10-5a"),
    Screen_10_6("dk_10-6_未登録キー一覧", "smp_dk_10-6"),

    // (ECUアンロックあり) ECUペアリング開始画面
    Screen_10_7a("dk_10-7a_ECUペアリング開始（ECUアンロックあり）", "smp_dk_10-7a"),
    Screen_10_8("dk_10-8_デジタルキー登録完了", "smp_dk_10-8"),
    // (ECUアンロックなし) ECUペアリング開始画面
    Screen_10_10e("dk_10-10e_ECUペアリング開始（ECUアンロックなし）", "smp_dk_10-10e"),
    Screen_10_10jD("dk_10-10jダ_ECUペアリングキャンセル", "smp_dk_10-10jD"),
    Screen_10_10hD("dk_10-10hダ_管理コード入力", "smp_dk_10-10hD"),
    Screen_10_10iD("dk_10-10iダ_管理コード不一致", "smp_dk_10-10iD"),

    Screen_12_2("dk_12-2_動作禁止時間帯設定", "smp_dk_12-2"),
    Screen_12_3("dk_12-3_通知・表示カスタマイズ", "smp_dk_12-3"),
    Screen_12_5("dk_12-5_バッテリ警告カスタマイズ", "smp_dk_12-5"),
    Screen_12_6("dk_12-6_作動エリアのカスタマイズ", "smp_dk_12-6"),
    Screen_12_7("dk_12-7_キー設定ポータル", "smp_dk_12-7"),

    Screen_13_1("dk_13-1_車両操作", "smp_dk_13-1"),
    Screen_13_2("dk_13-2_スマート作動停止", "smp_dk_13-2"),
    Screen_13_3("dk_13-3_節電状態", "smp_dk_13-3"),
    Screen_13_4("dk_13-4_節電状態解除", "smp_dk_13-4"),
    Screen_13_6("dk_13-6_デジタルキー不作動通知", "smp_dk_13-6"),
    Screen_13_12("dk_13-12_バッテリ低下警告", "smp_dk_13-12"),
    Screen_13_13("dk_13-13_ユーザ認証（デジタルキー有効化）", "smp_dk_13-13"),
    Screen_13_14("dk_13-14_動作禁止時間警告", "smp_dk_13-14"),
    Screen_13_15("dk_13-15_キー使用回数トークン残数通知", "smp_dk_13-15"),

    /**
     * Constant names zero-pad the middle number but the strings do not. Screen_14_01a holds
     * dk_14-1a_… and smp_dk_14-1a, so a constant name cannot be rebuilt from its strings by simple
     * substitution.
     */
    Screen_14_01a("dk_14-1a_アップデートファイルのダウンロード開始", "smp_dk_14-1a"),
    Screen_14_01b("dk_14-1b_アップデートファイルのダウンロード中", "smp_dk_14-1b"),
    Screen_14_01c("dk_14-1c_アップデートファイルのダウンロード延期", "smp_dk_14-1c"),
    Screen_14_01dD("dk_14-1dダ_アップデートファイルのダウンロード完了", "smp_dk_14-1dダ"),
    Screen_14_01eD("dk_14-1eダ_アップデートファイルのダウンロード失敗", "smp_dk_14-1eダ"),
    Screen_14_02a("dk_14-2a_ファームウェアのアップデート確認", "smp_dk_14-2a"),
    Screen_14_02b("dk_14-2b_ファームウェアの転送", "smp_dk_14-2b"),
    Screen_14_02c("dk_14-2c_ファームウェアのアップデート延期", "smp_dk_14-2c"),
    Screen_14_02d("dk_14-2d_ファームウェアのアップデート開始", "smp_dk_14-2d"),
    Screen_14_02e("dk_14-2e_ファームウェアの転送失敗", "smp_dk_14-2e"),
    Screen_14_02f("dk_14-2f_ファームウェアのアップデート完了", "smp_dk_14-2f"),
    Screen_14_02gD("dk_14-2gダ_ファームウェアのアップデート失敗", "smp_dk_14-2g"),
    Screen_14_02hD("dk_14-2hダ_アップデート済み", "smp_dk_14-2h"),

    Screen_15_2("dk_15-2_お問い合わせ", "smp_dk_15-2"),

    Screen_16_1("dk_16-1_アプリ退会案内", "smp_dk_16-1"),
    Screen_16_2("dk_16-2_アプリ退会完了", "smp_dk_16-2"),

    /**
     * The enum's valueOf matches constant names such as Screen_99_1, not either string. To find a
     * screen by smp_dk_99-1 or by its dk_ label, scan values() and compare the property.
     */
    Screen_99_1("dk_99-1_外部ブラウザ表示", "smp_dk_99-1")
}
