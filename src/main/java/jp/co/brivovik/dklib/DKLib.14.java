package jp.co.brivovik.dklib;

/**
 * DKLibAPIの戻り値定義
 */
public class DKLib {

    /**
     * Detail codes returned by the library, one constant per failure cause, with NONE (0) meaning
     * there is no detail. The int value is what matters, not the constant's position. The values
     * have gaps (for example 8452, 12552, 16649 and 20745 are absent), so a constant's ordinal()
     * never equals its code. The layout is clearer in hex. All entries of one operation share the
     * upper byte, and their low byte counts up from 0x01. For example, CANCEL_COMPLETE is 4353 =
     * 0x1101 and SDK init starts at 8449 = 0x2101. Most groups end with an operation-level *_OTHER
     * at 0x..FF, such as CANCEL_FAILURE_OTHER 4607 = 0x11FF and KEY_DOWNLOAD_OTHER 12799 = 0x31FF.
     * A new cause therefore belongs at the next unused low byte below 0xFF in its own group. Java
     * does not reject two constants with the same int, so a duplicate value would compile
     * silently. Anything that maps an int back to a constant would then match more than one.
     */
    public enum NOT_DETAIL_CODE {
        /**
         * 詳細コードなし
         */
        NONE(0),
        //鍵登録解除
        /** 鍵登録解除正常終了 */
        CANCEL_COMPLETE(4353),
        /** 鍵登録解除不可 */
        CANCEL_IMPOSSIBLE(4354),
        /** 鍵登録解除失敗(キー状態不正) */
        CANCEL_FAILURE_KEY_STATE(4355),
        /** 鍵登録解除失敗(車両送信失敗) */
        CANCEL_FAILURE_VEHICLE_SEND(4356),
        /** 鍵登録解除失敗(車両処理結果なし) */
        CANCEL_FAILURE_VEHICLE_NO_RESPONSE(4357),
        /** 鍵登録解除失敗(リンク切断) */
        CANCEL_FAILURE_LINK_DISCONNECT(4358),
        /** 鍵登録解除失敗(その他) */
        CANCEL_FAILURE_OTHER(4607),
        /** 鍵廃止失敗(サービスキー登録なし) */
        KEY_DEACTIVATE_CANCEL_FAILURE_DEACTIVATE_SERVICEKEY_NOT_FOUND(4609),
        /** 鍵廃止失敗(サービスキー不正) */
        KEY_DEACTIVATE_CANCEL_FAILURE_DEACTIVATE_SERVICEKEY_UNAVAILABLE(4610),
        /** 鍵廃止失敗(Key Info IDフォーマット不正) */
        KEY_DEACTIVATE_CANCEL_FAILURE_DEACTIVATE_KEYINFOID_FORMAT(4611),
        /** 鍵廃止失敗(ネットワーク断) */
        KEY_DEACTIVATE_CANCEL_FAILURE_DEACTIVATE_NETWORK_LOST(4612),
        /** 鍵廃止失敗(サーバ応答エラー) */
        KEY_DEACTIVATE_CANCEL_FAILURE_DEACTIVATE_SERVER_UNAVAILABLE(4613),
        /** 鍵廃止失敗(認証トークンなし) */
        KEY_DEACTIVATE_CANCEL_FAILURE_DEACTIVATE_AUTHTOKEN_NOT_FOUND(4614),
        /** 鍵廃止失敗(その他)*/
        KEY_DEACTIVATE_CANCEL_FAILURE_DEACTIVATE_OTHER(4615),
        /** 登録解除不可(FCM/CTP Registration未完) */
        KEY_DEACTIVATE_CANCEL_FAILURE_FCM_CTP_REGISTRATION_NOT_COMPLETED(4617),
        /** pullMechanism実行済み */
        KEY_DEACTIVATE_CANCEL_FAILURE_PULL_MECHANISM_EXECUTION(4618),

        //SDK初期化
        /** SDK初期化失敗（証明書Digest事前取得失敗） */
        INITIALIZATION_DA_INIT_CERTDIGEST(8449),
        /** SDK初期化失敗（端末登録失敗） */
        INITIALIZATION_DA_INIT_DEVICE_REGISTRATION(8450),
        /** SDK初期化失敗（その他） */
        INITIALIZATION_DA_INIT_OTHER(8451),
        /** SDK初期化異常（インスタンス取得失敗） */
        INITIALIZATION_GET_INSTANCE(8453),
        /** SDK初期化異常（FCM Registration ID取得失敗） */
        INITIALIZATION_DA_INIT_PUSH_REGISTRATION(8454),
        /** SDK初期化異常（PushNotification登録失敗） */
        INITIALIZATION_DA_INIT_PUSH_NOTIFICATION(8455),
        /** SDK初期化異常（TimeGET APIエラー） */
        INITIALIZATION_DA_INIT_TIME_GET(8456),
        /** SDK初期化異常（ストレージ容量エラー） */
        INITIALIZATION_DA_INIT_ERROR(8457),
        /** SDK初期化異常（SafetyNet検証エラー） */
        INITIALIZATION_DA_INIT_APPLICATION_COMPROMISED(8458),
        /** SDK初期化異常（デバイス情報取得失敗） */
        INITIALIZATION_DA_INIT_UNKNOWN(8459),
        /** SDK初期化異常（keychain/keystoreエラー） */
        INITIALIZATION_DA_INIT_KEYCHAIN_KEYSTORE(8460),
        /** SDK未同期エラー（提供サーバ状態不正） */
        INITIALIZATION_DA_INIT_UNKNOWN_HTTP(8461),
        /** SDK初期化異常 (keyless登録失敗) */
        INITIALIZATION_DA_INIT_KEYLESS(8462),
        /** SDK未同期エラー＆サーバ有効応答エラー */
        INITIALIZATION_DA_INIT_SERVER_INEFFECTIVE_RESPONSE(8463),
        /** SDK未同期エラー＆サーバエラー応答エラー */
        INITIALIZATION_DA_INIT_SERVER_ERROR_RESPONSE(8464),
        /** 端末廃止失敗（端末登録なし） */
        INITIALIZATION_DA_INIT_DEVICE_DEACTIVATE(8465),

        //鍵ダウンロード
        /** 鍵ダウンロード失敗（鍵登録失敗（トークンなし）） */
        KEY_DOWNLOAD_KEYREGISTRATION_TOKEN_LOST(12545),
        /** 鍵ダウンロード失敗（鍵登録失敗（トークン廃止）） */
        KEY_DOWNLOAD_KEYREGISTRATION_ERROR_TOKEN_DEACTIVATE(12546),
        /** 鍵ダウンロード失敗（鍵登録失敗（異常終了）） */
        KEY_DOWNLOAD_KEYREGISTRATION_ERROR_8600(12547),
        /** 鍵ダウンロード失敗（鍵登録失敗（サービスキー不正）） */
        KEY_DOWNLOAD_KEYREGISTRATION_SERVICEKEY_UNAVALABLE(12548),
        /** 鍵ダウンロード失敗（鍵登録失敗（ネットワーク断）） */
        KEY_DOWNLOAD_KEYREGISTRATION_NETWORK_LOST(12549),
        /** 鍵ダウンロード失敗（鍵登録失敗（サーバ応答エラー）） */
        KEY_DOWNLOAD_KEYREGISTRATION_SERVER_UNAVAILABLE(12550),
        /** 鍵ダウンロード失敗（鍵登録失敗（その他）） */
        KEY_DOWNLOAD_KEYREGISTRATION_OTHER(12551),
        /** 鍵ダウンロード失敗（情報同期失敗） */
        KEY_DOWNLOAD_SERVER_FAILED(12553),
        /** 鍵ダウンロード失敗（ネットワーク切断） */
        KEY_DOWNLOAD_NETWORK_DISCONNECT(12554),
        /** 鍵ダウンロード失敗（タイムアウト、DKSDKインターネットによる鍵廃止成功） */
        KEY_DOWNLOAD_TIMEOUT_KEY_DEACTIVATE_SUCCESS(12555),
        /** 鍵ダウンロード失敗（FCM Registration IDまたはCTPトークン未登録） */
        KEY_DOWNLOAD_FCM_CTP_REGISTRATION_NOT_COMPLETED(12556),
        /** 鍵ダウンロード失敗（既にpullMechanism実行ずみ） */
        KEY_DOWNLOAD_PULL_MECHANISM_EXECUTION(12557),
        /** 鍵ダウンロード失敗（鍵登録失敗（トークン失効））*/
        KEY_DOWNLOAD_KEYREGISTRATION_TOKEN_OLD(12558),
        /** 鍵ダウンロード失敗（既存のサービスキーあり（受信中）） */
        KEY_DOWNLOAD_KEYREGISTRATION_SERVICEKEY_INACTIVE_RECEIVE(12559),
        /** 鍵ダウンロード失敗（鍵登録失敗（デバイス削除）） */
        KEY_DOWNLOAD_KEYREGISTRATION_DEVICE_DEACTIVATE(12560),
        /** 鍵ダウンロード失敗（鍵登録失敗（サービスキー検索失敗）） */
        KEY_DOWNLOAD_KEYREGISTRATION_SERVICEKEY_STATUS(12561),
        /** 鍵ダウンロード失敗（鍵登録失敗（既存のサービスキーあり（未受信）） */
        KEY_DOWNLOAD_KEYREGISTRATION_SERVICEKEY_INACTIVE_NOT_RECEIVE(12562),
        /** 鍵ダウンロード失敗（鍵登録失敗（削除済みのサービスキー）） */
        KEY_DOWNLOAD_KEYREGISTRATION_SERVICEKEY_DELETION(12563),
        /** 鍵ダウンロード失敗（鍵登録失敗（登録鍵数MAX） */
        KEY_DOWNLOAD_KEYREGISTRATION_KEY_MAX(12564),
        /** 鍵ダウンロード失敗（鍵登録失敗（他の鍵ダウンロードが実行中）） */
        KEY_DOWNLOAD_KEYREGISTRATION_OTHER_KEY_DOWNLOADING(12565),
        /** 鍵ダウンロード失敗（鍵登録失敗（no device registered））*/
        KEY_DOWNLOAD_KEYREGISTRATION_ERROR_TOKEN_DEVICE(12566),
        /** 鍵ダウンロード失敗（その他） */
        KEY_DOWNLOAD_OTHER(12799),

        //鍵ローテーション
        /** 鍵ローテーション失敗（鍵登録失敗（トークン廃止）） */
        KEY_ROTATION_KEYREGISTRATION_ERROR_TOKEN_DEACTIVATE(16641),
        /** 鍵ローテーション失敗（鍵登録失敗（異常終了）） */
        KEY_ROTATION_KEYREGISTRATION_ERROR_8600(16642),
        /** 鍵ローテーション失敗（鍵登録失敗（トークンなし）） */
        KEY_ROTATION_KEYREGISTRATION_TOKEN_LOST(16643),
        /** 鍵ローテーション失敗（鍵登録失敗（サービスキー不正）） */
        KEY_ROTATION_KEYREGISTRATION_SERVICEKEY_UNAVALABLE(16644),
        /** 鍵ローテーション失敗（鍵登録失敗（ネットワーク断）） */
        KEY_ROTATION_KEYREGISTRATION_NETWORK_LOST(16645),
        /** 鍵ローテーション失敗（鍵登録失敗（サーバ応答エラー）） */
        KEY_ROTATION_KEYREGISTRATION_SERVER_UNAVAILABLE(16646),
        /** 鍵ローテーション失敗（鍵登録失敗（その他）） */
        KEY_ROTATION_KEYREGISTRATION_OTHER(16647),
        /** 鍵ローテーション失敗（情報同期失敗） */
        KEY_ROTATION_SERVER_FAILED(16648),
        /** 鍵ローテーション失敗（ネットワーク切断） */
        KEY_ROTATION_NETWORK_DISCONNECT(16650),
        /** 鍵ローテーション失敗（タイムアウト、DKSDKインターネットによる鍵廃止成功） */
        KEY_ROTATION_TIMEOUT_KEY_DEACTIVATE_SUCCESS(16651),
        /** 鍵ローテーション失敗（FCM Registration IDまたはCTPトークン未登録） */
        KEY_ROTATION_FCM_CTP_REGISTRATION_NOT_COMPLETED(16652),
        /** 鍵ローテーション失敗（既にpullMechanism実行ずみ） */
        KEY_ROTATION_PULL_MECHANISM_EXECUTION(16653),
        /** 鍵ローテーション失敗（鍵登録失敗（デバイス削除）） */
        KEY_ROTATION_KEYREGISTRATION_DEVICE_DEACTIVATE(16654),
        /** 鍵ローテーション失敗（鍵登録失敗（同一デバイス）） */
        KEY_ROTATION_KEYREGISTRATION_SAME_DEVICE(16655),
        /** 鍵ローテーション失敗（鍵登録失敗（サービスキーなし）） */
        KEY_ROTATION_KEYREGISTRATION_DEVICE_NO_SERVICEKEY(16656),
        /** 鍵ローテーション失敗（鍵登録失敗（UUID Different)） */
        KEY_ROTATION_KEYREGISTRATION_UUID_DIFFERENT(16657),
        /** 鍵ローテーション失敗（鍵登録失敗（登録鍵数MAX） */
        KEY_ROTATION_KEYREGISTRATION_KEY_MAX(16658),
        /** 鍵ローテーション失敗（鍵登録失敗（他の鍵ダウンロードが実行中）） */
        KEY_ROTATION_KEYREGISTRATION_OTHER_KEY_DOWNLOADING(16659),
        /** 鍵ローテーション失敗（鍵登録失敗（no device registered））*/
        KEY_ROTATION_KEYREGISTRATION_ERROR_TOKEN_DEVICE(16660),
        /** 鍵ローテーション失敗（その他） */
        KEY_ROTATION_OTHER(16895),

        //鍵廃止
        /** 鍵廃止失敗（サービスキー登録なし） */
        KEY_DEACTIVATE_DEACTIVATE_SERVICEKEY_NOT_FOUND(20737),
        /** 鍵廃止失敗（サービスキー不正） */
        KEY_DEACTIVATE_DEACTIVATE_SERVICEKEY_UNAVAILABLE(20738),
        /** 鍵廃止失敗（Key Info IDフォーマット不正） */
        KEY_DEACTIVATE_DEACTIVATE_KEYINFOID_FORMAT(20739),
        /** 鍵廃止失敗（ネットワーク断） */
        KEY_DEACTIVATE_DEACTIVATE_NETWORK_LOST(20740),
        /** 鍵廃止失敗（サーバ応答エラー） */
        KEY_DEACTIVATE_DEACTIVATE_SERVER_UNAVAILABLE(20741),
        /** 鍵廃止失敗（認証トークンなし） */
        KEY_DEACTIVATE_DEACTIVATE_AUTHTOKEN_NOT_FOUND(20742),
        /** 鍵廃止失敗（その他） */
        KEY_DEACTIVATE_DEACTIVATE_OTHER(20743),
        /** 鍵廃止失敗（タイムアウト、インターネット・ネットワーク残存状態） */
        KEY_DEACTIVATE_TIMEOUT_KEY_DEACTIVATE(20744),
        /** 鍵廃止失敗（ネットワーク断） */
        KEY_DEACTIVATE_DEACTIVATE_NETWORK_DISCONNECT(20746),
        /** 鍵廃止失敗（FCM Registration IDまたはCTPトークン未登録） */
        KEY_DEACTIVATE_FCM_CTP_REGISTRATION_NOT_COMPLETED(20747),
        /** 鍵廃止失敗（既にpullMechanism実行ずみ） */
        KEY_DEACTIVATE_PULL_MECHANISM_EXECUTION(20748),

        /** 鍵廃止失敗（その他） */
        KEY_DEACTIVATE_OTHER(20991),

        //車両登録
        /** 車両登録失敗（キー状態不正） */
        REGISTER_VEHICLE_KEY_STATE(24833),
        /** 車両登録失敗（車両処理） */
        REGISTER_VEHICLE_VEHICLE_SEND(24834),
        /** 車両登録失敗（未知の車両のため）*/
        REGISTER_VEHICLE_UNKNOWN_VEHICLE(24835),
        /** 車両登録失敗（登録スマートフォン上限エラー） */
        REGISTER_VEHICLE_REGISTERED_DEVICE_MAX(24836),
        /** 車両登録失敗 (Timeout)*/
        REGISTER_VEHICLE_TIMEOUT_REGISTER(24837),

        // 車両側での登録中エラー
        /** 車両登録失敗（車両側でのサービスキー登録実行時エラー：MAC発行失敗）*/
        REGISTER_VEHICLE_VEHICLE_EXECUTION_MAC(24838),
        /** 車両登録失敗（車両側でのサービスキー登録実行時エラー：サービスキーATC不正）*/
        REGISTER_VEHICLE_VEHICLE_EXECUTION_ATC(24839),
        /** 車両登録失敗（車両側でのサービスキー登録実行時エラー：サービスキーVer不正）*/
        REGISTER_VEHICLE_VEHICLE_EXECUTION_VER(24840),
        /** 車両登録失敗（車両側でのサービスキー登録実行時エラー：サービスキー期限切れ）*/
        REGISTER_VEHICLE_VEHICLE_EXECUTION_EXP(24841),
        /** 車両登録失敗（車両側でのサービスキー登録実行時エラー：その他）*/
        REGISTER_VEHICLE_VEHICLE_EXECUTION_OTHER(24842),

        /** 車両登録失敗（リンク切断） */
        REGISTER_VEHICLE_LINK_DISCONNECT(24843),
        /** 車両登録失敗（車両側署名鍵エラー：車両側起因エラー）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_VEHICLE_FORMAT(24844),
        /** 車両登録失敗（車両側署名鍵エラー：スマートフォン側起因エラー）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_DEVICE_FORMAT(24845),
        /** 車両登録失敗（車両側署名鍵エラー：他サービスキー領域の鍵）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_OTHER_SERVICEKEY(24846),
        /** 車両登録失敗（車両側署名鍵エラー：スマートフォン側鍵なし）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_DA_NOT_NOT_INITIALIZED(24847),
        /** 車両登録失敗（車両側署名鍵エラー：CV未用意）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_CV_NOT_INITIALIZED(24848),
        /** 車両登録失敗（車両側署名鍵エラー：車両側不正）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_WBC_LIB(24849),
        /** 車両登録失敗（車両側署名鍵エラー：例外発生）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_EXCEPTION(24850),
        /** 車両登録失敗（車両側署名鍵エラー：未定義エラー）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_UNDEFINED(24851),
        /** 車両登録失敗（車両側署名鍵エラー：タイムアウト）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_TIMEOUT(24852),
        /** 車両登録失敗（車両側エラー：IntegrityError)*/
        REGISTER_VEHICLE_VEHICLE_EXECUTION_INT(24853),
        /** 車両登録失敗（車両側エラー：WriteStatusError)*/
        REGISTER_VEHICLE_VEHICLE_EXECUTION_STATUS_WRITE(24854),
        /** 車両登録・車両制御テストモード失敗（車両側エラー：FormatError)*/
        REGISTER_VEHICLE_VEHICLE_EXECUTION_FORMAT(24855),
        /** 車両登録・車両制御テストモード失敗（車両側エラー：InternalError)*/
        REGISTER_VEHICLE_VEHICLE_EXECUTION_INTERNAL(24856),
        /** 車両登録・車両制御テストモード失敗（車両側エラー：TimeoutError)*/
        REGISTER_VEHICLE_VEHICLE_EXECUTION_TIMEOUT(24857),

        /** 車両登録失敗（開発者モードON） */
        REGISTER_VEHICLE_DEVELOPER_MODE_ON(24858),
        /** 車両登録失敗（USBデバッグモードON） */
        REGISTER_VEHICLE_USB_DEBUG_MODE_ON(24859),
        /** 車両登録失敗（2要素認証OFF） */
        REGISTER_VEHICLE_DOUBLE_AUTHENTICATION_NG(24860),
        /** 車両登録失敗（radioApduError 不正条件あり：車両処理有効期限切れ（1）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_APDU_EXPIRED(24861),
        /** 車両登録失敗（radioApduError 不正条件あり：車両処理車両認証成功）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_VDP_RECOVERY_MAC(24862),
        /** 車両登録失敗（radioApduError 不正条件あり：鍵未登録）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_NO_SERVICE_KEY(24863),
        /** 車両登録失敗（radioApduError 不正条件あり：AdditionalKeyInfoエラー）*/
        REGISTER_VEHICLE_VEHICLE_SIGNDATA_ADDITIONALKEYINFO(24864),

        /** 車両登録失敗（その他） */
        REGISTER_VEHICLE_OTHER(25087),

        //遠隔操作
        /** リモート制御失敗（キー状態不正） */
        REMOTE_CONTROL_KEY_STATE(28929),
        /** リモート制御失敗（車両処理）*/
        REMOTE_CONTROL_VEHICLE_SEND(28930),
        /** リモート制御失敗（車両側でのリモート制御実行時エラー：リモート制御権限なし）*/
        REMOTE_CONTROL_VEHICLE_EXECUTION_NO_AUTHORITY(28931),
        /** リモート制御失敗（車両側でのリモート制御実行時エラー：カウンタ不足）*/
        REMOTE_CONTROL_VEHICLE_EXECUTION_NO_NUMBER(28932),
        /** リモート制御失敗（車両側でのリモート制御実行時エラー：有効期限切れ）*/
        REMOTE_CONTROL_VEHICLE_EXECUTION_EXPIRED(28933),
        /** リモート制御失敗（車両側でのリモート制御実行時エラー：実行可能条件不整合）*/
        REMOTE_CONTROL_VEHICLE_EXECUTION_VALID_IMPOSSIBLE(28934),
        /** リモート制御失敗（バレーパーキングモード有効状態) */
        REMOTE_CONTROL_VEHICLE_EXECUTION_VALET_PARKING_VALID(28935),
        /** リモート制御失敗（バレーパーキングモード無効状態) */
        REMOTE_CONTROL_VEHICLE_EXECUTION_VALET_PARKING_INVALID(28936),

        /** リモート制御失敗（車両側でのリモート制御実行時エラー：MAC発行失敗）*/
        REMOTE_CONTROL_VEHICLE_EXECUTION_MAC(28937),
        /** リモート制御失敗（車両側でのリモート制御実行時エラー：サービスキーATC不正）*/
        REMOTE_CONTROL_VEHICLE_EXECUTION_ATC(28938),
        /** リモート制御失敗（車両側でのリモート制御実行時エラー：サービスキーVer不正）*/
        REMOTE_CONTROL_VEHICLE_EXECUTION_VER(28939),
        /** リモート制御失敗（車両側でのリモート制御実行時エラー：サービスキー期限切れ）*/
        REMOTE_CONTROL_VEHICLE_EXECUTION_EXP(28940),
        /** リモート制御失敗（車両側でのリモート制御実行時エラー：その他）*/
        REMOTE_CONTROL_VEHICLE_EXECUTION_OTHER(28941),

        /** リモート制御失敗（車両処理結果なし）*/
        REMOTE_CONTROL_VEHICLE_NO_RESPONSE(28942),
        /** リモート制御失敗（署名鍵エラー：他サービスキー領域の鍵）*/
        REMOTE_CONTROL_VEHICLE_SIGNDATA_OTHER_SERVICEKEY(28943),
        /** リモート制御失敗（署名鍵エラー：スマートフォン側鍵なし）*/
        REMOTE_CONTROL_VEHICLE_SIGNDATA_DA_NOT_NOT_INITIALIZED(28944),
        /** リモート制御失敗（署名鍵エラー：車両側不正）*/
        REMOTE_CONTROL_VEHICLE_SIGNDATA_WBC_LIB(28945),
        /** リモート制御失敗（署名鍵エラー：車両側フォーマットエラー）*/
        REMOTE_CONTROL_VEHICLE_SIGNDATA_DEVICE_FORMAT(28946),
        /** リモート制御失敗（署名鍵エラー：j1979CryptoToken異常値エラー）*/
        REMOTE_CONTROL_VEHICLE_SIGNDATA_CRYPTO_TOKEN(28947),
        /** リモート制御失敗（署名鍵エラー：CV未用意）*/
        REMOTE_CONTROL_VEHICLE_SIGNDATA_CV_NOT_INITIALIZED(28948),
        /** リモート制御失敗（署名鍵エラー：例外発生）*/
        REMOTE_CONTROL_VEHICLE_SIGNDATA_EXCEPTION(28949),
        /** リモート制御失敗（署名鍵エラー：未定義エラーエラー）*/
        REMOTE_CONTROL_VEHICLE_SIGNDATA_OTHER(28950),
        /** リモート制御失敗（署名鍵エラー：タイムアウト）*/
        REMOTE_CONTROL_VEHICLE_SIGNDATA_TIMEOUT(28951),
        /** リモート制御失敗（リンク切断）*/
        REMOTE_CONTROL_LINK_DISCONNECT(28952),
        /** リモート制御失敗（その他）*/
        REMOTE_CONTROL_OTHER(29183),

        //汎用通知
        /** 汎用通知失敗（車両処理） **/
        SEND_GENERAL_SPHONE_DATA_VEHICLE_SEND(29185),
        //汎用通知は上の一種のみ生成

        //車載情報更新
        /** 車載情報更新失敗（キー状態不正） **/
        CUSTOMIZE_KEY_STATE(33025),
        /** 車載情報更新失敗（車両送信失敗） **/
        CUSTOMIZE_VEHICLE_SEND(33026),
        /** 車載情報更新失敗（車両実行時エラー：サービスキーMAC不正） **/
        CUSTOMIZE_VEHICLE_EXECUTION_MAC(33027),
        /** 車載情報更新失敗（車両実行時エラー：サービスキーATC不正） **/
        CUSTOMIZE_VEHICLE_EXECUTION_ATC(33028),
        /** 車載情報更新失敗（車両実行時エラー：サービスキーVer不正） **/
        CUSTOMIZE_VEHICLE_EXECUTION_VER(33029),
        /** 車載情報更新失敗（車両実行時エラー：サービスキーExp有効期限切れ） **/
        CUSTOMIZE_VEHICLE_EXECUTION_EXP(33030),
        /** 車載情報更新失敗（車両実行時エラー：車載情報更新不可） **/
        CUSTOMIZE_VEHICLE_EXECUTION_CUSTOMIZE_IMPOSSIBLE(33031),
        /** 車載情報更新失敗（車両実行時エラー：鍵有効期限切れ） **/
        CUSTOMIZE_VEHICLE_EXECUTION_EXPIRED(33032),
        /** 車載情報更新失敗（車両実行時エラー：その他） **/
        CUSTOMIZE_VEHICLE_EXECUTION_OTHER(33033),
        /** 車載情報更新失敗（車両処理結果なし） **/
        CUSTOMIZE_VEHICLE_NO_RESPONSE(33034),
        /** 車載情報更新失敗（署名鍵エラー：他サービスキー領域の鍵） **/
        CUSTOMIZE_VEHICLE_SIGNDATA_OTHER_SERVICEKEY(33035),
        /** 車載情報更新失敗（署名鍵エラー：移動通信端末側鍵なし） **/
        CUSTOMIZE_VEHICLE_SIGNDATA_DA_NOT_NOT_INITIALIZED(33036),
        /** 車載情報更新失敗（署名鍵エラー：車両側不正） **/
        CUSTOMIZE_VEHICLE_SIGNDATA_WBC_LIB(33037),
        /** 車載情報更新失敗（署名鍵エラー：車両側フォーマットエラー（移動通信端末の車載情報フォーマット（＝JSONタグ形式）不正））**/
        CUSTOMIZE_VEHICLE_SIGNDATA_DEVICE_FORMAT(33038),
        /** 車載情報更新失敗（署名鍵エラー：j1979CryptoToken異常値エラー）**/
        CUSTOMIZE_VEHICLE_SIGNDATA_CRYPTO_TOKEN(33039),
        /** 車載情報更新失敗（署名鍵エラー：CV未用意）**/
        CUSTOMIZE_VEHICLE_SIGNDATA_CV_NOT_INITIALIZED(33040),
        /** 車載情報更新失敗（署名鍵エラー：例外発生）**/
        CUSTOMIZE_VEHICLE_SIGNDATA_EXCEPTION(33041),
        /** 車載情報更新失敗（署名鍵エラー：未定義エラー） **/
        CUSTOMIZE_VEHICLE_SIGNDATA_OTHER(33042),
        /** 車載情報更新失敗（署名鍵エラー：タイムアウト） **/
        CUSTOMIZE_VEHICLE_SIGNDATA_TIMEOUT(33043),
        /** 車載情報更新失敗（リンク切断） **/
        CUSTOMIZE_LINK_DISCONNECT(33044),
        /** 車載情報更新失敗（その他） **/
        CUSTOMIZE_OTHER(33279),

        //振動情報一時保存
        /** 振動情報一時保存失敗（キー状態不正） **/
        VIBRATION_INFO_KEY_STATE(33281),
        /** 振動情報一時保存失敗（車両送信失敗） **/
        VIBRATION_INFO_VEHICLE_SEND(33282),
        /** 振動情報一時保存失敗（車両処理：一時保存不可：車両側解錠実行中）**/
        VIBRATION_INFO_VEHICLE_EXECUTION_SAVE_NG(33283),
        /** 振動情報一時保存失敗（車両処理：その他）**/
        VIBRATION_INFO_VEHICLE_EXECUTION_OTHER(33284),
        /** 振動情報一時保存失敗（車両処理結果なし）**/
        VIBRATION_INFO_VEHICLE_LINK_NO_RESPONSE(33285),
        /** 振動情報一時保存失敗（リンク切断）**/
        VIBRATION_INFO_LINK_DISCONNECT(33286),
        /** 振動情報一時保存失敗（その他）**/
        VIBRATION_INFO_OTHER(33535),

        //おクルマ電池残量低下アラーム不可
        /** おクルマ電池残量低下アラーム不可失敗（キー状態不正） **/
        BATTERY_LOW_ALARM_KEY_STATE(33537),
        /** おクルマ電池残量低下アラーム不可アラーム不可失敗（車両送信失敗） **/
        BATTERY_LOW_ALARM_VEHICLE_SEND(33538),
        /** おクルマ電池残量低下アラーム不可アラーム不可失敗（車両処理：おクルマ電池残量低下アラーム不可不可）**/
        BATTERY_LOW_ALARM_VEHICLE_EXECUTION_NOT_POSSIBLE(33539),
        /** おクルマ電池残量低下アラーム不可アラーム不可失敗（車両実行時エラー：その他） **/
        BATTERY_LOW_ALARM_VEHICLE_EXECUTION_OTHER(33540),
        /** おクルマ電池残量低下アラーム不可アラーム不可失敗（車両処理結果なし） **/
        BATTERY_LOW_ALARM_VEHICLE_LINK_NO_RESPONSE(33541),
        /** おクルマ電池残量低下アラーム不可アラーム不可失敗（リンク切断） **/
        BATTERY_LOW_ALARM_LINK_DISCONNECT(33542),
        /** おクルマ電池残量低下アラーム不可アラーム不可失敗（その他） **/
        BATTERY_LOW_ALARM_OTHER(33791),

        //キー情報/BLEICバージョンチェック
        /** キー情報/BLEICバージョンチェック失敗（キー状態不正） **/
        BLEIC_VERSION_CHECK_KEY_STATE(37121),
        /** キー情報/BLEICバージョンチェック失敗（車両送信失敗） **/
        BLEIC_VERSION_CHECK_VEHICLE_SEND(37122),
        /** キー情報/BLEICバージョンチェック失敗（車両実行時エラー） **/
        BLEIC_VERSION_CHECK_VEHICLE_EXECUTION(37123),
        /** キー情報/BLEICバージョンチェック失敗（車両処理結果なし） **/
        BLEIC_VERSION_CHECK_VEHICLE_NO_RESPONSE(37124),
        /** キー情報/BLEICバージョンチェック失敗（リンク切断） **/
        BLEIC_VERSION_CHECK_LINK_DISCONNECT(37125),
        /** キー情報/BLEICバージョンチェック失敗（他接続状態あり） **/
        BLEIC_VERSION_CHECK_CAN_BE_UPDATE_DUPLICATE(37126),
        /** キー情報/BLEICバージョンチェック失敗（その他） **/
        BLEIC_VERSION_CHECK_OTHER(37375),

        //O/T ソフト転送開始
        /** O/Tソフト転送開始通知失敗（キー状態不正） **/
        UPD_SOFT_START_TRANSFER_KEY_STATE(41217),
        /** O/Tソフト転送開始通知失敗（車両送信失敗） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_SEND(41218),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：サービスキーMAC不正） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_MAC(41219),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：サービスキーATC不正） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_ATC(41220),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：サービスキーVer不正） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_VER(41221),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：サービスキーExp有効期限切れ） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_EXP(41222),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：転送開始通知実行不可） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_START_TRANSFER_IMPOSSIBLE(41223),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：車両側で登録モード） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_REGISTRATION_MODE(41224),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：車両側の車両電池状態低電圧） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_VEHICLE_BATTERY_LOW(41225),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：車両側で自車以外キーID指定） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_NOT_OWNER_DEVICE(41226),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：データサイズ異常） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_DATA_SIZE(41227),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：FWバージョンNG） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_FW_VERSION_NG(41228),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：鍵の有効期間外） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_EXPIRED(41229),
        /** O/Tソフト転送開始通知失敗（車両実行時エラー：その他） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_EXECUTION_OTHER(41230),
        /** O/Tソフト転送開始通知失敗（車両処理結果なし） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_NO_RESPONSE(41231),
        /** O/Tソフト転送開始通知失敗（署名鍵エラー：他サービスキー領域の鍵） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_OTHER_SERVICEKEY(41232),
        /** O/Tソフト転送開始通知失敗（署名鍵エラー：移動通信端末側鍵なし） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_DA_NOT_NOT_INITIALIZED(41233),
        /** O/Tソフト転送開始通知失敗（署名鍵エラー：車両側不正） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_WBC_LIB(41234),
        /** O/Tソフト転送開始通知失敗（署名鍵エラー：車両側フォーマットエラー） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_DEVICE_FORMAT(41235),
        /** O/Tソフト転送開始通知失敗（署名鍵エラー：j1979CryptoToken異常値エラー） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_CRYPTO_TOKEN(41236),
        /** O/Tソフト転送開始通知失敗（署名鍵エラー：CV未用意） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_CV_NOT_INITIALIZED(41237),
        /** O/Tソフト転送開始通知失敗（署名鍵エラー：例外発生） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_EXCEPTION(41238),
        /** O/Tソフト転送開始通知失敗（署名鍵エラー：未定義エラー） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_OTHER(41239),
        /** O/Tソフト転送開始通知失敗（署名鍵エラー：タイムアウト） **/
        UPD_SOFT_START_TRANSFER_VEHICLE_SIGNDATA_TIMEOUT(41240),
        /** O/Tソフト転送開始通知失敗（リンク切断） **/
        UPD_SOFT_START_TRANSFER_LINK_DISCONNECT(41241),
        /** O/Tソフト転送開始通知失敗（その他） **/
        UPD_SOFT_START_TRANSFER_OTHER(41471),

        //O/Tソフト転送中通知
        /** O/Tソフト転送中通知失敗（キー状態不正） **/
        UPD_SOFT_TRANSFER_KEY_STATE(45313),
        /** O/Tソフト転送中通知失敗（車両送信失敗） **/
        UPD_SOFT_TRANSFER_VEHICLE_SEND(45314),
        /** O/Tソフト転送中通知失敗（車両実行時エラー：転送準備） **/
        UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_TRANSFER_PREPARATION(45315),
        /** O/Tソフト転送中通知失敗（車両実行時エラー：状態確認） **/
        UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_STATUS_CHECK(45316),
        /** O/Tソフト転送中通知失敗（車両実行時エラー：転送データ確認） **/
        UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_TRANSFER_DATA_CHECK(45317),
        /** O/Tソフト転送中通知失敗（車両実行時エラー：書き込み領域正当性チェック） **/
        UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_WRITE_AREA_VALID(45318),
        /** O/Tソフト転送中通知失敗（車両実行時エラー：タイムアウト） **/
        UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_TIMEOUT(45319),
        /** O/Tソフト転送中通知失敗（車両実行時エラー：その他） **/
        UPD_SOFT_TRANSFER_VEHICLE_EXECUTION_OTHER(45320),
        /** O/Tソフト転送中通知失敗（車両処理結果なし） **/
        UPD_SOFT_TRANSFER_VEHICLE_NO_RESPONSE(45321),
        /** O/Tソフト転送中通知失敗（リンク切断） **/
        UPD_SOFT_TRANSFER_LINK_DISCONNECT(45322),
        /** O/Tソフト転送中通知失敗（その他） **/
        UPD_SOFT_TRANSFER_OTHER(45567),

        // 情報同期リクエスト
        /** 情報同期リクエスト失敗（Getサービスキー情報API：**がFailure） **/
        SYNC_KEY_GET_KEYINFO_SERVICEKEY_NOT_FOUND(49409),
        /**
         * These five codes follow the same suffix order and the same low bytes as the
         * key-deactivate failures. Here SERVICEKEY_UNAVAILABLE through AUTHTOKEN_NOT_FOUND are
         * 49410 to 49414 = 0xC102 to 0xC106. In the key-deactivate group the same suffixes are
         * 20738 to 20742 = 0x5102 to 0x5106, and 4610 to 4614 = 0x1202 to 0x1206 in the cancel
         * path. Keeping the offsets aligned lets one cause be read the same way across groups.
         * Adding a cause in one group without the matching offset in the others breaks that
         * alignment.
         */
        SYNC_KEY_GET_KEYINFO_SERVICEKEY_UNAVAILABLE(49410),
        /**
         * KEYINFOID_FORMAT is 49411 = 0xC103. The same offset 0x03 is used by
         * KEY_DEACTIVATE_DEACTIVATE_KEYINFOID_FORMAT (20739 = 0x5103).
         */
        SYNC_KEY_GET_KEYINFO_KEYINFOID_FORMAT(49411),
        /**
         * NETWORK_LOST is 49412 = 0xC104. It pairs with 20740 = 0x5104 in the key-deactivate
         * group.
         */
        SYNC_KEY_GET_KEYINFO_NETWORK_LOST(49412),
        /**
         * SERVER_UNAVAILABLE is 49413 = 0xC105. It pairs with 20741 = 0x5105.
         */
        SYNC_KEY_GET_KEYINFO_SERVER_UNAVAILABLE(49413),
        /**
         * AUTHTOKEN_NOT_FOUND is 49414 = 0xC106. The sub-step catch-all that follows takes the
         * next sequential value, 49415 = 0xC107, not 0xC1FF. So within this group the 0xFF slot is
         * still free.
         */
        SYNC_KEY_GET_KEYINFO_AUTHTOKEN_NOT_FOUND(49414),
        /** 情報同期リクエスト失敗（その他） **/
        SYNC_KEY_GET_KEYINFO_OTHER(49415),
        /** 情報同期リクエスト失敗 (Timeout)*/
        SYNC_KEY_TIMEOUT_SYNC_KEY(49416),

        // ログ送付
        LOG_TRANSFER_TRANSFER_FORMAT_ERROR(53505),
        /**
         * Log transfer codes run 53505 to 53510 = 0xD101 to 0xD106. Here the first entry is
         * FORMAT_ERROR at 0xD101, so NETWORK_LOST sits at 0xD102. In the key-info groups the 0x02
         * offset holds SERVICEKEY_UNAVAILABLE instead, so offsets here do not line up with them.
         */
        LOG_TRANSFER_TRANSFER_NETWORK_LOST(53506),
        /**
         * SERVER_UNAVAILABLE is 53507 = 0xD103.
         */
        LOG_TRANSFER_TRANSFER_SERVER_UNAVAILABLE(53507),
        /**
         * AUTHTOKEN_NOT_FOUND is 53508 = 0xD104.
         */
        LOG_TRANSFER_TRANSFER_AUTHTOKEN_NOT_FOUND(53508),
        /**
         * This catch-all is 53509 = 0xD105, a sequential slot rather than 0xD1FF. The timeout
         * entry after it is 0xD106, so new log transfer causes must start at 0xD107 or above.
         */
        LOG_TRANSFER_TRANSFER_OTHER(53509),
        /** ログ送付失敗 (Timeout)*/
        LOG_TRANSFER_TIMEOUT_LOG_TRANSFER(53510),

        // 車両接近表示パラメータリスト取得
        GET_DEVICE_PARAMETER_VEHICLE_EXECUTION_SERVER_UNAVAILABLE(57601),
        /**
         * The vehicle-approach parameter group starts at 57601 = 0xE101 (SERVER_UNAVAILABLE).
         * NETWORK_LOST is 57602 = 0xE102. The order differs from the key-info groups, where
         * NETWORK_LOST is offset 0x04.
         */
        GET_DEVICE_PARAMETER_VEHICLE_EXECUTION_NETWORK_LOST(57602),
        /**
         * SERVICEKEY_NOT_FOUND is 57603 = 0xE103.
         */
        GET_DEVICE_PARAMETER_VEHICLE_EXECUTION_SERVICEKEY_NOT_FOUND(57603),
        /**
         * This value is 57604 = 0xE104. The constant name is used as it stands by any caller that
         * refers to it, so renaming it changes the source contract even though the int stays the
         * same.
         */
        GET_DEVICE_PARAMETER_VEHICLE_EXECUTION_REQUESRT_FORMAT(57604),
        /**
         * EXCEPTION is 57605 = 0xE105.
         */
        GET_DEVICE_PARAMETER_VEHICLE_EXECUTION_EXCEPTION(57605),
        /**
         * This is a sub-step catch-all at 57606 = 0xE106. It is separate from the group-level
         * GET_DEVICE_PARAMETER_OTHER below, so callers see two different "other" values for this
         * operation.
         */
        GET_DEVICE_PARAMETER_VEHICLE_EXECUTION_OTHER(57606),
        /**
         * The timeout is 57607 = 0xE107. It is followed by UNRELIABLE_NETWORK_CONNECTED at 57608 =
         * 0xE108, the last sequential slot used in this group.
         */
        GET_DEVICE_PARAMETER_TIMEOUT(57607),
        /** 車両接近表示パラメータリスト取得失敗 (不安定通信による接続) */
        GET_DEVICE_PARAMETER_UNRELIABLE_NETWORK_CONNECTED(57608),
        /**
         * The group-level catch-all is 57855 = 0xE1FF. The sync-failure group starts right after
         * it at 57857 = 0xE201, sharing the upper nibble 0xE. New vehicle-approach causes must
         * stay between 0xE109 and 0xE1FE so they do not collide with either neighbour.
         */
        GET_DEVICE_PARAMETER_OTHER(57855),

        // 同期失敗通知
        /** 同期失敗通知失敗（未知のエラー） **/
        FAILURE_NOT_SYNC_UNKNOWN(57857),
        /** 同期失敗通知失敗（提供サーバの状態不正） **/
        FAILURE_NOT_SYNC_UNKNOWN_HTTP(57858),
        /** 同期失敗通知失敗（keyless登録失敗） **/
        FAILURE_NOT_SYNC_KEYLESS(57859),
        /** 同期失敗通知失敗（SafetyNet Error発生） **/
        FAILURE_NOT_SYNC_SAFETYNET_REPORT(57860),
        /** 同期失敗通知失敗（事前かつ証明書ダイジェスト取得失敗） **/
        FAILURE_NOT_SYNC_CERTDIGEST(57861),
        /** 同期失敗通知失敗（端末登録失敗） **/
        FAILURE_NOT_SYNC_DEVICE_REGISTRATION(57862),
        /** 同期失敗通知失敗（SDK初期化エラー（その他）） **/
        FAILURE_NOT_SYNC_DA_INIT(57863),
        /** 同期失敗通知失敗（インターネットに接続できない） **/
        FAILURE_NOT_SYNC_INTERNET_PERMISSION(57864),
        /** 同期失敗通知失敗（FCM Registration IDが取得できない） **/
        FAILURE_NOT_SYNC_PUSH_REGISTRATION(57865),
        /** 同期失敗通知失敗（FCM端末登録が失敗） **/
        FAILURE_NOT_SYNC_PUSH_NOTIFICATION(57866),
        /** 同期失敗通知失敗（時刻取得失敗） **/
        FAILURE_NOT_SYNC_TIME_GET(57867),
        /** 同期失敗通知失敗（ストレージ容量不足） **/
        FAILURE_NOT_SYNC_STORAGE_CAPACITY(57868),
        /** 同期失敗通知失敗（サーバの有効応答エラー） **/
        FAILURE_NOT_SYNC_SERVER_INEFFECTIVE_RESPONSE(57869),
        /** 同期失敗通知失敗（サーバのエラー応答エラー） **/
        FAILURE_NOT_SYNC_SERVER_ERROR_RESPONSE(57870),
        /** 同期失敗通知失敗（MasterKeyEncryptのError発生） **/
        FAILURE_NOT_SYNC_KEYCHAIN_KEYSTORE(57871),
        /** 同期失敗通知失敗（端末廃止） */
        FAILURE_NOT_SYNC_DEVICE_DEACTIVATE(57872),
        /** 同期失敗通知失敗 (アプリケーション改ざんリスク) */
        FAILURE_NOT_SYNC_APPLICATION_COMPROMISED(57873),

        // 異常報告
        /** 異常報告失敗（アドバタイズ送信OSエラー） **/
        ABNORMALITY_ADVERTISE_SEND_OS_ERROR(65025);

        /** 詳細コード値 */
        private final int code;

        /**
         * Stores the detail code fixed for each constant. The value is not range-checked. Every
         * value shown is non-negative and fits in 16 bits: the largest is
         * ABNORMALITY_ADVERTISE_SEND_OS_ERROR at 65025 = 0xFE01, and the smallest is NONE at 0. A
         * new constant above 0xFFFF would break that property for anything that relies on it.
         */
        NOT_DETAIL_CODE(int code) {
            this.code = code;
        }
    }

}
