/*
 * Keeps the app's settings, flags, wait times, limits, URLs, FAQ texts and contact numbers in one
 * encrypted SharedPreferences file, each entry with its own getter/setter pair or Kotlin property.
 * Construction gets or creates a master key in the Android Keystore and opens the file, and every
 * accessor then works on the shared prefs field. Setters write with apply(), so the next read on
 * this file sees the new value at once while the disk write finishes in the background. Getters
 * return a fixed default when an entry is absent, and each key is always written and read with the
 * same value type.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

/**
 * Building an instance does Keystore and file work at once, inside the field initializers. Every
 * instance opens the same file, so values written through one instance are read by all the others.
 */
class EncryptedPrefs(context: Context) {

    /**
     * Spec for the master key that protects the file. It is used only to look up or create that
     * key.
     */
    private val keySpec: KeyGenParameterSpec = MasterKeys.AES256_GCM_SPEC
    /**
     * Returns the key's alias. The key is generated only on the first call, and later calls reuse
     * the stored key, so the file stays readable across runs.
     */
    private val masterKeyAlias: String = MasterKeys.getOrCreate(keySpec)
    /**
     * The file name and both schemes decide where existing data is found and how it is decoded.
     * Key names use AES256-SIV, which is deterministic, so the same plain key always maps to the
     * same stored entry and lookups work. Values use AES256-GCM. If any of these arguments change,
     * earlier entries can no longer be found.
     */
    private val prefs: SharedPreferences = EncryptedSharedPreferences.create(
        "app.preference",
        masterKeyAlias,
        context,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    /**
     * The string values below are the stored identifiers, and existing data is found by them. A
     * constant can be renamed freely, but changing its string value orphans whatever was saved
     * under the old one.
     */
    companion object {
        /* 暗号化鍵情報 */
        private const val KEY_CRYPT_IV_ALIAS = "KEY_CRYPT_IV_ALIAS"
        // Together with the IV alias above, this holds an alias string that is read back as ""
        // when it was never set.
        private const val KEY_CRYPT_KEY_ALIAS = "KEY_CRYPT_KEY_ALIAS"

        /* BLE機能有効状態 */
        private const val BLE_FUNCTION_ENABLED = "BLE_FUNCTION_ENABLED"

        /* BLE IC SWアップデート関連 */
        private const val BLE_IC_SW_UPDATE_FILE_FIRST_DOWNLOAD = "BLE_IC_SW_UPDATE_FILE_FIRST_DOWNLOAD"
        // This flag and the version below only have setters in this class. Nothing here reads them
        // back.
        private const val BLE_IC_SW_FIRMWARE_DOWNLOAD_DELAY_FLAG = "BLE_IC_SW_FIRMWARE_DOWNLOAD_DELAY_FLAG"
        private const val BLE_IC_SW_FIRMWARE_DOWNLOAD_DELAY_VERSION = "BLE_IC_SW_FIRMWARE_DOWNLOAD_DELAY_VERSION"
        // The minute value is stored as a String, not an Int. Its getter supplies "30" when the
        // entry is unset.
        private const val BLE_IC_SW_UPDATE_MINUTE = "BLE_IC_SW_UPDATE_MINUTE"

        /* 共通URL */
        private const val COMMON_URL = "COMMON_URL"

        /* 定期処理 */
        private const val WAIT_TIME_POLLING = "WAIT_TIME_POLLING"

        /* 車両画像 */
        private const val VEHICLE_IMG_URL = "VEHICLE_IMG_URL"

        /* エリア値 */
        private const val AREA_VALUE_MINUSTWO = "AREA_VALUE_MINUSTWO"
        // The five area entries are independent Ints that all default to 0, so a stored 0 cannot
        // be told apart from an entry that was never written.
        private const val AREA_VALUE_MINUSONE = "AREA_VALUE_MINUSONE"
        private const val AREA_VALUE_ZERO = "AREA_VALUE_ZERO"
        private const val AREA_VALUE_PLUSONE = "AREA_VALUE_PLUSONE"
        private const val AREA_VALUE_PLUSTWO = "AREA_VALUE_PLUSTWO"

        /* 機能制限画面非表示時間 */
        private const val FEATURE_LIMIT_HIDDEN_TIME = "FEATURE_LIMIT_HIDDEN_TIME"

        // These two wait-time entries hold Strings, not Longs. Callers must convert them, and an
        // unset entry comes back as null.
        private const val WAIT_TIME_DELETE_KEY = "WAIT_TIME_DELETE_KEY"
        private const val WAIT_TIME_DEVICE_TOKEN = "WAIT_TIME_DEVICE_TOKEN"

        // Both counters below are plain Ints with a default of 0.
        private const val NUMBER_OF_DISPLAYS = "NUMBER_OF_DISPLAYS"
        private const val NUMBER_OF_DELETE_TABLE = "NUMBER_OF_DELETE_TABLE"

        /* 権限選択状態 */
        private const val CHECKED_PERMISSION_FLAG = "CHECKED_PERMISSION_FLAG"

        // The type id and the ISS value are nullable Strings, and both read as null until first
        // set.
        private const val TYPE_ID = "TYPE_ID"
        private const val ISS = "ISS"

        /* SDK初期化状態フラグ */
        private const val KEY_NEED_NEED_SDK_INITIALIZE = "KEY_NEED_NEED_SDK_INITIALIZE"

        /* 自動ログイン処理状態フラグ */
        private const val KEY_AUTO_LOGIN_PROCESS_FLAG = "KEY_AUTO_LOGIN_PROCESS_FLAG"

        /* 利用規約同意状態 */
        private const val KEY_TERMS_AGREEMENT = "KEY_TERMS_AGREEMENT"

        /* FCM登録状態フラグ */
        private const val FCM_STATUS = "FCM_STATUS"

        /* FCMトークン登録リトライフラグ*/
        private const val FCM_TOKEN_REGISTER_RETRY_FLAG = "FCM_TOKEN_REGISTER_RETRY_FLAG"

        /* チュートリアル確認状態 */
        private const val CHECKED_TUTORIAL_FLAG = "CHECKED_TUTORIAL_FLAG"

        /* 使用権限説明画面遷移状態 */
        private const val CHECKED_PERMISSION_USAGE_FLAG = "CHECKED_PERMISSION_USAGE_FLAG"

        /* 外部サービス利用状態 */
        private const val KEY_EXTERNAL_LEAVE_SERVICE_FLAG = "KEY_EXTERNAL_LEAVE_SERVICE_FLAG"

        /* ユーザ最終更新確認日時 */
        private const val LAST_UPDATE_CHECK = "LAST_UPDATE_CHECK"

        /* ディスプレイ横画素数 */
        private const val KEY_SCREEN_SIZE_WIDTH = "KEY_SCREEN_SIZE_WIDTH"

        /* 認証関連 */
        private const val KEY_AUTH_STATE = "KEY_AUTH_STATE"
        // The code verifier and the redirect URI below are stored as Strings and read back as ""
        // when absent.
        private const val KEY_AUTH_CODE_VERIFIER = "KEY_AUTH_CODE_VERIFIER"
        private const val KEY_AUTH_REDIRECT_URI = "KEY_AUTH_REDIRECT_URI"

        // The refresh flag is a Boolean, the pairing start time is a Long, and the downloaded
        // version is a String.
        private const val KEY_NEED_TOKEN_REFRESH_FLAG = "KEY_NEED_TOKEN_REFRESH_FLAG"
        private const val KEY_START_PAIRING_TIME = "KEY_START_PAIRING_TIME"
        private const val DL_BLE_IC_SW_VERSION = "DL_BLE_IC_SW_VERSION"


        /* 接続ソフトアップデート関連 */
        private const val FW_UPDATE_URL = "FW_UPDATE_URL"

        /* 更新ファイルダウンロード待ち時間 */
        private const val WAIT_TIME_UPDATE_FILE_DOWNLOAD = "WAIT_TIME_UPDATE_FILE_DOWNLOAD"

        /* キーダウンロードFAQ */
        private const val KEY_DOWNLOAD_FAQ = "KEY_DOWNLOAD_FAQ"

        // The stored key string is not the same as the constant's name. Only the string identifies
        // the existing entry.
        private const val CONNECTED_SERVICE_URL = "T_CONNECT_URL"

        /* 管理コード */
        private const val MANAGEMENT_CODE = "MANAGEMENT_CODE"

        /* 端末登録済みFAQ抽出用 */
        private const val REGISTERED_FAQ = "REGISTERED_FAQ"

        /* 上限数 */
        private const val MAX_COUNT_WAIT_MESSAGE = "MAX_COUNT_WAIT_MESSAGE"
        // The notice and resume limits below can be written, but the wait-message limit has no
        // setter in this class.
        private const val MAX_COUNT_NOTICE_DATA = "MAX_COUNT_NOTICE_DATA"
        private const val MAX_COUNT_RESUME_DATA = "MAX_COUNT_RESUME_DATA"

        /* URL関連 */
        private const val ONE_ID_URL = "ONE_ID_URL" // oneId
        // Several constants in this group store their values under key strings that differ from
        // their names. Keep those strings unchanged so saved values stay reachable.
        private const val OEM_URL = "OEM_URL" // oemWebSite
        private const val STANDARD_BRAND_OFFICIAL = "TOYOTA_OFFICIAL" // 公式サイト
        private const val PREMIUM_BRAND_OFFICIAL = "LEXUS_OFFICIAL" // 公式サイト
        private const val PRIVACY_POLICY_URL = "PRIVACY_POLICY_URL" // プライバシーポリシー
        private const val APP_TERMS_URL = "APP_TERMS_URL" // アプリ利用規約
        private const val KEY_FORCED_UPDATE_TIME = "FORCED_UPDATE_TIME"
        private const val ONE_ID_HELP_URL = "ONE_ID_HELP_URL"
        private const val CONTRACT_STANDARD_BRAND_URL = "CONTRACT_TOYOTA_URL"
        private const val CONTRACT_PREMIUM_BRAND_URL = "CONTRACT_LEXUS_URL"
        private const val CONTRACT_OEM_URL = "CONTRACT_OEM_URL"
        private const val PREMIUM_BRAND_OWNER_URL = "LEXUS_OWNER_URL"

        // FAQ
        private const val CAR_LIST_FAQ = "CAR_LIST_FAQ"
        // Each FAQ entry below has a setter that accepts null and a getter that falls back to "".
        private const val CAR_EMPTY_LIST_FAQ = "CAR_EMPTY_LIST_FAQ"
        private const val OWNER_VEHICLE_REGISTRATION_FAQ = "OWNER_VEHICLE_REGISTRATION_FAQ"
        private const val SHARE_VEHICLE_REGISTRATION_FAQ = "SHARE_VEHICLE_REGISTRATION_FAQ"
        private const val INCOMPATIBLE_FAQ = "INCOMPATIBLE_FAQ"

        /* ペアリング待機時間 */
        private const val WAIT_TIME_PAIRING = "WAIT_TIME_PAIRING"

        /* 初回機能制限画面非表示実行期間 */
        private const val FIST_FEATURE_LIMIT_AFTER_CONNECTED_HIDDEN_TIME = "FIST_FEATURE_LIMIT_AFTER_CONNECTED_HIDDEN_TIME"

        // Read back as "" when it was never set.
        private const val CURRENT_SCREEN_ID = "CURRENT_SCREEN_ID"

        /** 共有キー上限数 */
        private const val UPPER_LIMIT_SHARE_KEY = "UPPER_LIMIT_SHARE_KEY"

        /** インストールキー上限数 */
        private const val UPPER_LIMIT_INSTALL_KEY = "UPPER_LIMIT_INSTALL_KEY"

        /** ダウンロード済みフラグ */
        private const val BLE_IC_SW_DOWNLOAD_FLAG = "BLE_IC_SW_DOWNLOAD_FLAG"

        /** 公式サイトお問い合わせ電話番号 */
        private const val STANDARD_BRAND_CONTACT_TEL = "TOYOTA_CONTACT_TEL"

        /** 公式サイトお問い合わせ電話番号 */
        private const val PREMIUM_BRAND_CONTACT_TEL = "LEXUS_CONTACT_TEL"

        /** サブスクリプションお問い合わせ電話番号 */
        private const val SUBSCRIPTION_CONTACT_TEL = "KINTO_CONTACT_TEL"

        /** サービスお問い合わせ電話番号 */
        private const val PREMIUM_SERVICE_CONTACT_TEL = "GLINK_CONTACT_TEL"

        /** デジタルキーお問い合わせ電話番号 */
        private const val DIGITALKEY_CONTACT_TEL = "DIGITALKEY_CONTACT_TEL"

        /** よくあるご質問(ペアリング用) */
        private const val PAIRING_FAQ = "PAIRING_FAQ "

        /**
         * カメラアクセス許可状態フラグ
         * true: 許可
         * false: 未許可
         */
        private const val IS_CAMERA_PERMISSION = "IS_CAMERA_PERMISSION"

        /** 再接続ボタン表示待ち時間 */
        private const val WAIT_TIME_RECONNECT_BUTTON = "WAIT_TIME_RECONNECT_BUTTON"
        /** リモート操作待ち時間 */
        private const val WAIT_TIME_REMOTE_CONTROL = "WAIT_TIME_REMOTE_CONTROL"

        /** BLEICSWメッセージ接続時間 */
        private const val WAIT_TIME_BLE_IC_SW_UPDATE = "WAIT_TIME_BLE_IC_SW_UPDATE"

        /**ECUロック解除判断時間 */
        private const val WAIT_TIME_ECU_UN_LOCK = "WAIT_TIME_ECU_UN_LOCK"
        /**ECUロック解除判断時間 */
        private const val  WAIT_TIME_ECU_UN_LOCK_RESULT = "WAIT_TIME_ECU_UN_LOCK_RESULT"

        /* 契約期限切れ・お問い合わせ関連 */
        private const val CONTRACT_EXPIRATION_ENABLED = "CONTRACT_EXPIRATION_ENABLED"
        // The title, the message and the three procedure messages each fall back to a built-in
        // text until a value is stored.
        private const val CONTRACT_EXPIRATION_TITLE = "CONTRACT_EXPIRATION_TITLE"
        private const val CONTRACT_EXPIRATION_MESSAGE = "CONTRACT_EXPIRATION_MESSAGE"
        private const val CONTRACT_EXPIRATION_PROCEDURE_MESSAGE_FOR_STANDARD_BRAND =
            "CONTRACT_EXPIRATION_PROCEDURE_MESSAGE_FOR_TOYOTA"
        private const val CONTRACT_EXPIRATION_PROCEDURE_MESSAGE_FOR_PREMIUM_BRAND =
            "CONTRACT_EXPIRATION_PROCEDURE_MESSAGE_FOR_LEXUS"
        private const val CONTRACT_EXPIRATION_PROCEDURE_MESSAGE_FOR_OEM =
            "CONTRACT_EXPIRATION_PROCEDURE_MESSAGE_FOR_OEM"
        // Uses the same null-accepting setter and ""-default getter pattern as the other FAQ
        // entries.
        private const val CONTACT_FAQ = "CONTACT_FAQ"

    }

    /**
     * Passing null to putString removes the entry, so after setManagementCode(null) the getter
     * returns its null default.
     */
    fun setManagementCode(value: String?) = prefs.edit().putString(MANAGEMENT_CODE, value).apply()
    fun getManagementCode(): String? = prefs.getString(MANAGEMENT_CODE, null)

    /**
     * A null value clears the stored URL, and the getter then returns null.
     */
    fun setConnectedServiceUrl(value: String?) = prefs.edit().putString(CONNECTED_SERVICE_URL, value).apply()
    fun getConnectedServiceUrl(): String? = prefs.getString(CONNECTED_SERVICE_URL, null)

    /** NEED_SDK_INITIALIZE */
    fun setNeedSdkInitialize(value: Boolean) {
        // This class only writes the flag. Whatever reads it must use the same key and the Boolean
        // type.
        prefs.edit().putBoolean(KEY_NEED_NEED_SDK_INITIALIZE, value).apply()
    }

    /** 自動ログイン処理状態フラグ */
    fun setAutoLoginProcessFlag(value: Boolean) {
        prefs.edit().putBoolean(KEY_AUTO_LOGIN_PROCESS_FLAG, value).apply()
    }

    /**
     * Returns false until the flag has been set once.
     */
    fun getAutoLoginProcessFlag() = prefs.getBoolean(KEY_AUTO_LOGIN_PROCESS_FLAG, false)

    /** 利用規約同意状態 */
    fun setTermsAgreement(value: Boolean) {
        prefs.edit().putBoolean(KEY_TERMS_AGREEMENT, value).apply()
    }

    fun getTermsAgreement() = prefs.getBoolean(KEY_TERMS_AGREEMENT, false)

    /** 外部サービス利用状態 */
    fun setExternalLeaveServiceFlag(value: Boolean) {
        prefs.edit().putBoolean(KEY_EXTERNAL_LEAVE_SERVICE_FLAG, value).apply()
    }

    fun getExternalLeaveServiceFlag() = prefs.getBoolean(KEY_EXTERNAL_LEAVE_SERVICE_FLAG, false)

    /** oemWebSite */
    fun getOemUrl(): String = prefs.getString(OEM_URL, "") ?: ""
    /**
     * The getter turns both an absent entry and a null result into "", so it never returns null.
     */
    fun setOemUrl(value: String) = prefs.edit().putString(OEM_URL, value).apply()

    /** 車両画像 */
    fun getVehicleImgUrl() = prefs.getString(VEHICLE_IMG_URL, null)
    /**
     * Passing null removes the entry, and getVehicleImgUrl then returns null again.
     */
    fun setVehicleImgUrl(value: String?) {
        prefs.edit().putString(VEHICLE_IMG_URL, value).apply()
    }

    /** エリア値 */
    fun getAreaValueMinusTwo() = prefs.getInt(AREA_VALUE_MINUSTWO, 0)
    /**
     * Each area setter overwrites only its own entry. The five values are never checked against
     * each other.
     */
    fun setAreaValueMinusTwo(value: Int) {
        prefs.edit().putInt(AREA_VALUE_MINUSTWO, value).apply()
    }

    fun getAreaValueMinusOne() = prefs.getInt(AREA_VALUE_MINUSONE, 0)
    /**
     * The minus-one value follows the same rule: an unset entry reads as 0.
     */
    fun setAreaValueMinusOne(value: Int) {
        prefs.edit().putInt(AREA_VALUE_MINUSONE, value).apply()
    }

    fun getAreaValueZero() = prefs.getInt(AREA_VALUE_ZERO, 0)
    /**
     * The zero area value also reads as 0 when unset.
     */
    fun setAreaValueZero(value: Int) {
        prefs.edit().putInt(AREA_VALUE_ZERO, value).apply()
    }

    fun getAreaValuePlusOne() = prefs.getInt(AREA_VALUE_PLUSONE, 0)
    /**
     * The plus-one value likewise defaults to 0.
     */
    fun setAreaValuePlusOne(value: Int) {
        prefs.edit().putInt(AREA_VALUE_PLUSONE, value).apply()
    }

    fun getAreaValuePlusTwo() = prefs.getInt(AREA_VALUE_PLUSTWO, 0)
    /**
     * The plus-two value is the last of the five and also defaults to 0.
     */
    fun setAreaValuePlusTwo(value: Int) {
        prefs.edit().putInt(AREA_VALUE_PLUSTWO, value).apply()
    }

    /** リモート操作 待ち時間 */
    fun getWaitTimeRemoteControl() = prefs.getLong(WAIT_TIME_REMOTE_CONTROL, 3000L)
    /**
     * When nothing is stored, the getter returns 3000. Storing 3000 explicitly gives the same
     * result.
     */
    fun setWaitTimeRemoteControl(value: Long) {
        prefs.edit().putLong(WAIT_TIME_REMOTE_CONTROL, value).apply()
    }

    /** 再接続ボタン 表示待ち時間 */
    fun getWaitTimeReconnectButton() = prefs.getLong(WAIT_TIME_RECONNECT_BUTTON, 5000L)
    /**
     * The getter returns 5000 until a value is stored.
     */
    fun setWaitTimeReconnectButton(value: Long) {
        prefs.edit().putLong(WAIT_TIME_RECONNECT_BUTTON, value).apply()
    }

    /** デバイストークン 待ち時間 */
    fun getWaitTimeDeviceToken() = prefs.getString(WAIT_TIME_DEVICE_TOKEN, null)
    /**
     * Stores a String, and null removes the entry, so getWaitTimeDeviceToken returns null again
     * after setWaitTimeDeviceToken(null).
     */
    fun setWaitTimeDeviceToken(value: String?) {
        prefs.edit().putString(WAIT_TIME_DEVICE_TOKEN, value).apply()
    }

    /** デジタルキー削除 待ち時間 */
    fun getWaitTimeDeleteKey() = prefs.getString(WAIT_TIME_DELETE_KEY, null)
    /**
     * Works like the device-token setter: a String value, with null clearing the entry.
     */
    fun setWaitTimeDeleteKey(value: String?) {
        prefs.edit().putString(WAIT_TIME_DELETE_KEY, value).apply()
    }

    /** ECUロック解除 待ち時間 */
    fun getWaitTimeEcuUnLock() = prefs.getLong(WAIT_TIME_ECU_UN_LOCK, 0L)
    /**
     * The default is 0, so a caller cannot tell "never configured" from an explicit zero.
     */
    fun setWaitTimeEcuUnLock(value: Long) {
        prefs.edit().putLong(WAIT_TIME_ECU_UN_LOCK, value).apply()
    }

    /** ECUロック解除結果 待ち時間 */
    fun getWaitTimeEcuUnLockResult() = prefs.getLong(WAIT_TIME_ECU_UN_LOCK_RESULT, 0L)
    /**
     * Has the same 0 default as the unlock wait time above, but under a separate key.
     */
    fun setWaitTimeEcuUnLockResult(value: Long) {
        prefs.edit().putLong(WAIT_TIME_ECU_UN_LOCK_RESULT, value).apply()
    }

    /** BLE IC SWアップデート メッセージ表示待ち時間(ms) */
    fun getWaitTimeBleIcSwUpdate() = prefs.getLong(WAIT_TIME_BLE_IC_SW_UPDATE, 1800000L)
    /**
     * The default 1800000 ms is 1800 seconds, or 30 minutes. That matches the "30" default of
     * getBleIcSwUpdateMinute, but the two are stored separately and this class does not keep them
     * in step.
     */
    fun setWaitTimeBleIcSwUpdate(value: Long) {
        prefs.edit().putLong(WAIT_TIME_BLE_IC_SW_UPDATE, value).apply()
    }

    /** ペアリング待機時間 */
    fun getWaitTimePairing() = prefs.getLong(WAIT_TIME_PAIRING, 120000L)
    /**
     * The getter returns 120000 until a value is stored.
     */
    fun setWaitTimePairing(value: Long) {
        prefs.edit().putLong(WAIT_TIME_PAIRING, value).apply()
    }

    /** 機能制限画面非表示時間 */
    fun setFeatureLimitHiddenTime(value: Long) {
        // This class has no getter for this value. It is only written here.
        prefs.edit().putLong(FEATURE_LIMIT_HIDDEN_TIME, value).apply()
    }

    /** 更新ファイルダウンロード待ち時間 */
    fun getWaitTimeUpdateFileDownload() = prefs.getLong(WAIT_TIME_UPDATE_FILE_DOWNLOAD, 120000L)
    /**
     * Like the pairing wait time, this defaults to 120000 when unset.
     */
    fun setWaitTimeUpdateFileDownload(value: Long) {
        prefs.edit().putLong(WAIT_TIME_UPDATE_FILE_DOWNLOAD, value).apply()
    }

    // 接続ソフトアップデート
    var fwUpdateUrl: String?
        get() = prefs.getString(FW_UPDATE_URL, null)
        set(value) {
            // Assigning null removes the entry, and the getter then yields null.
            prefs.edit().putString(FW_UPDATE_URL, value).apply()
        }

    // 共通URL
    var commonUrl: String
        get() = prefs.getString(COMMON_URL, null).orEmpty()
        set(value) {
            // The getter applies orEmpty, so an unset URL reads as "" rather than null.
            prefs.edit().putString(COMMON_URL, value).apply()
        }

    // アプリ利用規約
    var appTermsUrl: String?
        get() = prefs.getString(APP_TERMS_URL, null)
        set(value) {
            prefs.edit().putString(APP_TERMS_URL, value).apply()
        }

    // プライバシーポリシー
    var privacyPolicyUrl: String?
        get() = prefs.getString(PRIVACY_POLICY_URL, null)
        set(value) {
            prefs.edit().putString(PRIVACY_POLICY_URL, value).apply()
        }

    // FCM登録状態フラグ
    var fcmStatus: Boolean
        get() = prefs.getBoolean(FCM_STATUS, false)
        set(value) {
            // False until the first assignment. Other instances see the new value because they
            // open the same file.
            prefs.edit().putBoolean(FCM_STATUS, value).apply()
        }

    // FCMトークン登録リトライフラグ
    var fcmTokenRegisterRetryFlag: Boolean
        get() = prefs.getBoolean(FCM_TOKEN_REGISTER_RETRY_FLAG, false)
        set(value) {
            // Defaults to false and is stored under its own key, separate from fcmStatus.
            prefs.edit().putBoolean(FCM_TOKEN_REGISTER_RETRY_FLAG, value).apply()
        }

    // 権限選択確認済みフラグ
    var checkedPermissionFlag: Boolean
        get() = prefs.getBoolean(CHECKED_PERMISSION_FLAG, false)
        set(value) {
            // Reads false until it is first assigned.
            prefs.edit().putBoolean(CHECKED_PERMISSION_FLAG, value).apply()
        }

    // チュートリアル確認済みフラグ
    var checkedTutorialFlag: Boolean
        get() = prefs.getBoolean(CHECKED_TUTORIAL_FLAG, false)
        set(value) {
            // Also defaults to false until assigned.
            prefs.edit().putBoolean(CHECKED_TUTORIAL_FLAG, value).apply()
        }

    // 使用権限説明画面遷移フラグ
    var checkedPermissionUsageFlag: Boolean
        get() = prefs.getBoolean(CHECKED_PERMISSION_USAGE_FLAG, false)
        set(value) {
            // Defaults to false like the other checked flags.
            prefs.edit().putBoolean(CHECKED_PERMISSION_USAGE_FLAG, value).apply()
        }

    // ユーザ最終更新確認日時
    var lastUpdateCheck: String
        get() = prefs.getString(LAST_UPDATE_CHECK, null).orEmpty()
        set(value) {
            // Stored as a String. An unset entry reads as "" through orEmpty.
            prefs.edit().putString(LAST_UPDATE_CHECK, value).apply()
        }

    // BLE機能有効フラグ
    var bleFunctionEnabled: Boolean
        get() = prefs.getBoolean(BLE_FUNCTION_ENABLED, true)
        set(value) {
            // Unlike the other flags in this class, this one defaults to true, so BLE counts as
            // enabled until false is stored.
            prefs.edit().putBoolean(BLE_FUNCTION_ENABLED, value).apply()
        }

    // ディスプレイ横画素数
    var screenSizeWidth: Int
        get() = prefs.getInt(KEY_SCREEN_SIZE_WIDTH, 0)
        set(value) {
            // Reads 0 until a width is stored.
            prefs.edit().putInt(KEY_SCREEN_SIZE_WIDTH, value).apply()
        }

    // 暗号化鍵エイリアス
    fun getCryptIvAlias(): String = prefs.getString(KEY_CRYPT_IV_ALIAS, null).orEmpty()
    /**
     * Stores the alias as given. The getter maps an absent entry to "".
     */
    fun setCryptIvAlias(value: String) {
        prefs.edit().putString(KEY_CRYPT_IV_ALIAS, value).apply()
    }

    fun getCryptKeyAlias(): String = prefs.getString(KEY_CRYPT_KEY_ALIAS, null).orEmpty()
    /**
     * Works the same way as the IV alias: an absent entry reads back as "".
     */
    fun setCryptKeyAlias(value: String) {
        prefs.edit().putString(KEY_CRYPT_KEY_ALIAS, value).apply()
    }

    /**
     * The getter yields "" before the first setAuthState call, never null.
     */
    fun getAuthState(): String = prefs.getString(KEY_AUTH_STATE, null).orEmpty()
    fun setAuthState(value: String) {
        prefs.edit().putString(KEY_AUTH_STATE, value).apply()
    }

    /**
     * orEmpty maps an absent verifier to "".
     */
    fun getAuthCodeVerifier(): String =
        prefs.getString(KEY_AUTH_CODE_VERIFIER, null).orEmpty()

    /**
     * Overwrites any earlier verifier, and the getter sees the new value immediately.
     */
    fun setAuthCodeVerifier(value: String) {
        prefs.edit().putString(KEY_AUTH_CODE_VERIFIER, value).apply()
    }

    /**
     * Also returns "" when the redirect URI was never set.
     */
    fun getAuthRedirectUri(): String =
        prefs.getString(KEY_AUTH_REDIRECT_URI, null).orEmpty()

    /**
     * Replaces the stored redirect URI.
     */
    fun setAuthRedirectUri(value: String) {
        prefs.edit().putString(KEY_AUTH_REDIRECT_URI, value).apply()
    }

    /**
     * Returns false until the flag is set.
     */
    fun getNeedTokenRefreshFlag(): Boolean = prefs.getBoolean(KEY_NEED_TOKEN_REFRESH_FLAG, false)
    fun setNeedTokenRefreshFlag(value: Boolean) {
        prefs.edit().putBoolean(KEY_NEED_TOKEN_REFRESH_FLAG, value).apply()
    }

    // ペアリング開始時刻
    fun getStartPairingTime(): Long = prefs.getLong(KEY_START_PAIRING_TIME, 0L)
    /**
     * The default of 0 marks "no start time recorded". Callers comparing against the current time
     * must handle that case.
     */
    fun setStartPairingTime(value: Long) {
        prefs.edit().putLong(KEY_START_PAIRING_TIME, value).apply()
    }

    // カメラアクセス許可状態フラグ
    fun setCameraPermission(value: Boolean) {
        // The getter below returns false until this is called with true.
        prefs.edit().putBoolean(IS_CAMERA_PERMISSION, value).apply()
    }

    /**
     * Returns false when the permission state was never saved.
     */
    fun getCameraPermission(): Boolean = prefs.getBoolean(IS_CAMERA_PERMISSION, false)

    // 待機メッセージ最大回数
    val maxCountWaitMessage: Int
        get() = prefs.getInt(MAX_COUNT_WAIT_MESSAGE, 10)

    // お知らせ保持上限データ数
    var maxCountNoticeData: Int
        get() = prefs.getInt(MAX_COUNT_NOTICE_DATA, 150)
        set(value) {
            // Defaults: the wait-message limit reads 10 and has no setter, the notice limit reads
            // 150, and the resume limit below reads 200.
            prefs.edit().putInt(MAX_COUNT_NOTICE_DATA, value).apply()
        }

    // 再開データ保存上限数
    var maxCountResumeData: Int
        get() = prefs.getInt(MAX_COUNT_RESUME_DATA, 200)
        set(value) {
            // Returns 200 until a value is stored.
            prefs.edit().putInt(MAX_COUNT_RESUME_DATA, value).apply()
        }

    /**
     * Passing null removes the entry. For example, setCarListFaq(null) followed by getCarListFaq()
     * returns "" rather than null, because the getter's default applies.
     */
    fun setCarListFaq(faq: String?) {
        prefs.edit().putString(CAR_LIST_FAQ, faq).apply()
    }

    /**
     * "" when the entry is unset.
     */
    fun getCarListFaq():String? = prefs.getString(CAR_LIST_FAQ, "")

    /**
     * Follows the same null-removes rule as setCarListFaq.
     */
    fun setCarEmptyListFaq(faq: String?){
        prefs.edit().putString(CAR_EMPTY_LIST_FAQ, faq).apply()
    }

    /**
     * "" when the entry is unset.
     */
    fun getCarEmptyListFaq():String? = prefs.getString(CAR_EMPTY_LIST_FAQ, "")

    // 共有キー上限数
    fun setUpperLimitShareKey(value: Int) {
        // Stores the share-key limit. Until it is set, the getter returns 4.
        prefs.edit().putInt(UPPER_LIMIT_SHARE_KEY, value).apply()
    }

    /**
     * Returns 4 when nothing is stored.
     */
    fun getUpperLimitShareKey(): Int = prefs.getInt(UPPER_LIMIT_SHARE_KEY, 4)

    /**
     * Returns 4 when nothing is stored. This class has no setter for the value, so it always reads
     * as 4 unless another writer uses the same key.
     */
    fun getUpperLimitInstallKey(): Int = prefs.getInt(UPPER_LIMIT_INSTALL_KEY, 4)

    /**
     * Null removes the entry, and the getter then returns "".
     */
    fun setDownloadFaq(faq: String?) {
        prefs.edit().putString(KEY_DOWNLOAD_FAQ, faq).apply()
    }

    /**
     * "" when the entry is unset.
     */
    fun getDownloadFaq(): String? = prefs.getString(KEY_DOWNLOAD_FAQ, "")

    /**
     * Stores under the PAIRING_FAQ key string exactly as declared, and the getter reads the same
     * string.
     */
    fun setPairingFaq(faq: String?) {
        prefs.edit().putString(PAIRING_FAQ, faq).apply()
    }

    /**
     * "" when the entry is unset.
     */
    fun getPairingFaq(): String? = prefs.getString(PAIRING_FAQ, "")

    /**
     * Null removes the entry.
     */
    fun setRegisteredFaq(faq: String?) {
        prefs.edit().putString(REGISTERED_FAQ, faq).apply()
    }

    /**
     * "" when the entry is unset.
     */
    fun getRegisteredFaq(): String? = prefs.getString(REGISTERED_FAQ, "")


    /**
     * Null removes the entry, and the getter then returns "".
     */
    fun setOwnerVehicleRegistrationFaq(faq: String?) {
        prefs.edit().putString(OWNER_VEHICLE_REGISTRATION_FAQ, faq).apply()
    }

    /**
     * "" when the entry is unset.
     */
    fun getOwnerVehicleRegistrationFaq(): String? {
        return prefs.getString(OWNER_VEHICLE_REGISTRATION_FAQ, "")
    }

    /**
     * Same pattern as the owner FAQ.
     */
    fun setShareVehicleRegistrationFaq(faq: String?) {
        prefs.edit().putString(SHARE_VEHICLE_REGISTRATION_FAQ, faq).apply()
    }

    /**
     * "" when the entry is unset.
     */
    fun getShareVehicleRegistrationFaq(): String? {
        return prefs.getString(SHARE_VEHICLE_REGISTRATION_FAQ, "")
    }

    /**
     * Null clears the entry.
     */
    fun setContactFaq(faq: String?) {
        prefs.edit().putString(CONTACT_FAQ, faq).apply()
    }

    /**
     * "" when the entry is unset.
     */
    fun getContactFaq(): String? = prefs.getString(CONTACT_FAQ, "")

    /**
     * Null clears the entry.
     */
    fun setIncompatibleFaq(faq: String?) {
        prefs.edit().putString(INCOMPATIBLE_FAQ, faq).apply()
    }

    /**
     * "" when the entry is unset.
     */
    fun getIncompatibleFaq(): String? = prefs.getString(INCOMPATIBLE_FAQ, "")

    /**
     * 強制アップデート時間
     */
    fun setForcedUpdateTime(value: String) {
        // The time is kept as a String. The getter returns "" until one is stored.
        prefs.edit().putString(KEY_FORCED_UPDATE_TIME, value).apply()
    }

    /**
     * Passes "" as the default and then applies orEmpty, so the result is never null.
     */
    fun getForcedUpdateTime(): String {
        return prefs.getString(KEY_FORCED_UPDATE_TIME, "").orEmpty()
    }

    /**
     * 共通設定
     */
    fun setOneIdUrl(value: String?) {
        // Null removes the entry.
        prefs.edit().putString(ONE_ID_URL, value).apply()
    }

    /**
     * Defaults to null, unlike the help URL below, which defaults to "".
     */
    fun getOneIdUrl(): String? = prefs.getString(ONE_ID_URL, null)

    /**
     * Null removes the entry.
     */
    fun setOneIdHelpUrl(value: String?) {
        prefs.edit().putString(ONE_ID_HELP_URL, value).apply()
    }

    /**
     * "" when the entry is unset.
     */
    fun getOneIdHelpUrl(): String? = prefs.getString(ONE_ID_HELP_URL, "")

    /**
     * Storing null removes the entry, so the getter falls back to its built-in default number
     * instead of returning null.
     */
    fun setSubscriptionContactTel(value: String?) {
        prefs.edit().putString(SUBSCRIPTION_CONTACT_TEL, value).apply()
    }

    /**
     * Returns the built-in default string whenever no value is stored.
     */
    fun getSubscriptionContactTel(): String? {
        return prefs.getString(SUBSCRIPTION_CONTACT_TEL, "0000-000-0000")
    }

    /**
     * Null removes the entry.
     */
    fun setPremiumServiceContactTel(value: String?) {
        prefs.edit().putString(PREMIUM_SERVICE_CONTACT_TEL, value).apply()
    }

    /**
     * "" when the entry is unset.
     */
    fun getPremiumServiceContactTel(): String? {
        return prefs.getString(PREMIUM_SERVICE_CONTACT_TEL, "")
    }

    /**
     * Null removes the entry.
     */
    fun setStandardBrandContactTel(value: String?) {
        prefs.edit().putString(STANDARD_BRAND_CONTACT_TEL, value).apply()
    }

    /**
     * "" when the entry is unset.
     */
    fun getStandardBrandContactTel(): String? {
        return prefs.getString(STANDARD_BRAND_CONTACT_TEL, "")
    }

    /**
     * Null removes the entry.
     */
    fun setPremiumBrandContactTel(value: String?) {
        prefs.edit().putString(PREMIUM_BRAND_CONTACT_TEL, value).apply()
    }

    /**
     * "" when the entry is unset.
     */
    fun getPremiumBrandContactTel(): String? {
        return prefs.getString(PREMIUM_BRAND_CONTACT_TEL, "")
    }

    /**
     * Null removes the entry.
     */
    fun setPremiumBrandOwnerUrl(value: String?) {
        prefs.edit().putString(PREMIUM_BRAND_OWNER_URL, value).apply()
    }

    /**
     * Returns null when unset, while most other URL getters here return "".
     */
    fun getPremiumBrandOwnerUrl(): String? = prefs.getString(PREMIUM_BRAND_OWNER_URL, null)


    /**
     * Like the subscription number, clearing it with null brings back the built-in default.
     */
    fun setDigitalkeyContactTel(value: String?) {
        prefs.edit().putString(DIGITALKEY_CONTACT_TEL, value).apply()
    }

    /**
     * Returns the built-in default string when unset.
     */
    fun getDigitalkeyContactTel(): String? {
        return prefs.getString(DIGITALKEY_CONTACT_TEL, "0000-000-0000")
    }

    /**
     * Null removes the entry.
     */
    fun setPremiumBrandOfficial(value: String?) {
        prefs.edit().putString(PREMIUM_BRAND_OFFICIAL, value).apply()
    }

    /**
     * "" when the entry is unset.
     */
    fun getPremiumBrandOfficial(): String? = prefs.getString(PREMIUM_BRAND_OFFICIAL, "")

    /**
     * Null removes the entry.
     */
    fun setStandardBrandOfficial(value: String?) {
        prefs.edit().putString(STANDARD_BRAND_OFFICIAL, value).apply()
    }

    /**
     * "" when the entry is unset.
     */
    fun getStandardBrandOfficial(): String? = prefs.getString(STANDARD_BRAND_OFFICIAL, "")

    /**
     * Null removes the entry, and getTypeId then returns null.
     */
    fun setTypeId(value: String?) {
        prefs.edit().putString(TYPE_ID, value).apply()
    }

    /**
     * null when the entry is unset.
     */
    fun getTypeId(): String? = prefs.getString(TYPE_ID, null)

    /**
     * Null removes the entry.
     */
    fun setIss(value: String?) {
        prefs.edit().putString(ISS, value).apply()
    }

    /**
     * null when the entry is unset.
     */
    fun getIss(): String? = prefs.getString(ISS, null)

    /**
     * Write-only in this class, like the delay version below.
     */
    fun setBleIcSwFirmwareDownloadDelayFlag(value: Boolean) {
        prefs.edit().putBoolean(BLE_IC_SW_FIRMWARE_DOWNLOAD_DELAY_FLAG, value).apply()
    }

    /**
     * Null removes the stored version.
     */
    fun setBleIcSwFirmwareDownloadDelayVersion(value: String?) {
        prefs.edit().putString(BLE_IC_SW_FIRMWARE_DOWNLOAD_DELAY_VERSION, value).apply()
    }

    /**
     * Returns the stored minute text, or "30" when unset.
     */
    fun getBleIcSwUpdateMinute(): String {
        // Because a non-null default is passed, getString returns "30" when the entry is absent.
        // The elvis branch only satisfies the non-null return type.
        return prefs.getString(BLE_IC_SW_UPDATE_MINUTE, "30") ?: ""
    }

    /**
     * Stores the minute as text. The caller is responsible for its format.
     */
    fun setBleIcSwUpdateMinute(value: String) {
        prefs.edit().putString(BLE_IC_SW_UPDATE_MINUTE, value).apply()
    }

    /**
     * The getter reads false until this is called.
     */
    fun setBleIcSwDownloadFlag(value: Boolean) {
        prefs.edit().putBoolean(BLE_IC_SW_DOWNLOAD_FLAG, value).apply()
    }

    /**
     * Returns false when no download has been recorded.
     */
    fun getBleIcSwDownloadFlag(): Boolean {
        return prefs.getBoolean(BLE_IC_SW_DOWNLOAD_FLAG, false)
    }

    /**
     * The getter reads false until this is called.
     */
    fun setBleIcSwUpdateFileFirstDownload(value: Boolean) {
        prefs.edit().putBoolean(BLE_IC_SW_UPDATE_FILE_FIRST_DOWNLOAD, value).apply()
    }

    /**
     * Returns false when the flag was never stored.
     */
    fun getBleIcSwUpdateFileFirstDownload(): Boolean {
        return prefs.getBoolean(BLE_IC_SW_UPDATE_FILE_FIRST_DOWNLOAD, false)
    }

    /**
     * Stores the polling wait time as a Long.
     */
    fun setWaitTimePolling(value: Long) {
        prefs.edit().putLong(WAIT_TIME_POLLING, value).apply()
    }

    /**
     * Returns 0 when no polling wait time has been stored.
     */
    fun getWaitTimePolling(): Long {
        // Passes 0 as the default, so an unset value reads as 0.
        return prefs.getLong(WAIT_TIME_POLLING, 0)
    }

    /**
     * Returns the stored hidden time, or 10000 when unset.
     */
    fun getFirstFeatureLimitAfterConnectedHiddenTime(): Long {
        // The default is 10000. The key string is used exactly as declared.
        return prefs.getLong(FIST_FEATURE_LIMIT_AFTER_CONNECTED_HIDDEN_TIME, 10000L)
    }

    /**
     * Overwrites the value that the getter above reads.
     */
    fun setFirstFeatureLimitAfterConnectedHiddenTime(value: Long) {
        prefs.edit().putLong(FIST_FEATURE_LIMIT_AFTER_CONNECTED_HIDDEN_TIME, value).apply()
    }

    /**
     * Returns the stored screen id, or "" when unset.
     */
    fun getCurrentScreenId(): String? {
        // orEmpty turns an absent entry into "", so despite the nullable return type this getter
        // returns a String value in every case.
        return prefs.getString(CURRENT_SCREEN_ID, null).orEmpty()
    }

    /**
     * Stores the id that getCurrentScreenId reads.
     */
    fun setCurrentScreenId(value: String) {
        prefs.edit().putString(CURRENT_SCREEN_ID, value).apply()
    }

    /** 新しいカウント数の保存 */
    fun setNumberOfDisplays(value: Int) {
        // Replaces the stored count. The getter defaults to 0.
        prefs.edit().putInt(NUMBER_OF_DISPLAYS, value).apply()
    }

    /**
     * Returns 0 when no count has been stored.
     */
    fun getNumberOfDisplays(): Int {
        return prefs.getInt(NUMBER_OF_DISPLAYS, 0)
    }

    /** 削除するテーブル数の保存 */
    fun setNumberOfDeleteTable(value: Int) {
        // Replaces the stored table count. The getter defaults to 0.
        prefs.edit().putInt(NUMBER_OF_DELETE_TABLE, value).apply()
    }

    /**
     * Returns 0 when nothing has been stored.
     */
    fun getNumberOfDeleteTable(): Int {
        return prefs.getInt(NUMBER_OF_DELETE_TABLE, 0)
    }

    /**
     * Stores the downloaded version as text.
     */
    fun setDlBleIcSwVersion(value: String) {
        prefs.edit().putString(DL_BLE_IC_SW_VERSION, value).apply()
    }

    /**
     * Returns the stored version, or "" when unset.
     */
    fun getDlBleIcSwVersion(): String {
        // orEmpty maps an absent version to "".
        return prefs.getString(DL_BLE_IC_SW_VERSION, null).orEmpty()
    }

    /**
     * Null removes the entry, and the getter then returns its built-in default address.
     */
    fun setContractStandardBrandUrl(value: String?) {
        prefs.edit().putString(CONTRACT_STANDARD_BRAND_URL, value).apply()
    }

    /**
     * Falls back to a fixed built-in address whenever nothing is stored.
     */
    fun getContractStandardBrandUrl(): String? =
        prefs.getString(CONTRACT_STANDARD_BRAND_URL, "https://auto.example/member/mypage/")

    /**
     * Null removes the entry.
     */
    fun setContractPremiumBrandUrl(value: String?) {
        prefs.edit().putString(CONTRACT_PREMIUM_BRAND_URL, value).apply()
    }

    /**
     * "" when the entry is unset.
     */
    fun getContractPremiumBrandUrl(): String? = prefs.getString(CONTRACT_PREMIUM_BRAND_URL, "")

    /**
     * Null removes the entry, bringing back the getter's built-in default address.
     */
    fun setContractOemUrl(value: String?) {
        prefs.edit().putString(CONTRACT_OEM_URL, value).apply()
    }

    /**
     * Falls back to a fixed built-in address when unset.
     */
    fun getContractOemUrl(): String? = prefs.getString(CONTRACT_OEM_URL, "https://telematics.example/mypage/common/")

    /**
     * getBoolean with a false default always produces a value, so this returns false, not null,
     * when the entry is unset.
     */
    fun getContractExpirationEnabled(): Boolean? = prefs.getBoolean(CONTRACT_EXPIRATION_ENABLED, false)

    /**
     * Writes the flag read by the getter above.
     */
    fun setContractExpirationEnabled(value: Boolean?) {
        // A null argument is stored as false rather than removing the entry, unlike the String
        // setters in this class.
        prefs.edit().putBoolean(CONTRACT_EXPIRATION_ENABLED, value ?: false).apply()
    }

    /**
     * Returns the stored title, or the built-in default title.
     */
    fun getContractExpirationTitle(): String? {
        // Returns the built-in default title until a title is stored. Storing null restores that
        // default.
        return prefs.getString(
            CONTRACT_EXPIRATION_TITLE,
            "デジタルキー契約期限のお知らせ"
        )
    }

    /**
     * Null removes the stored title.
     */
    fun setContractExpirationTitle(value: String?) {
        prefs.edit().putString(CONTRACT_EXPIRATION_TITLE, value).apply()
    }

    /**
     * Returns the stored message, or the built-in default message.
     */
    fun getContractExpirationMessage(): String? {
        // The default is one long text joined from literals with \n line breaks. A stored value
        // replaces it completely; it is not merged with the default.
        return prefs.getString(
            CONTRACT_EXPIRATION_MESSAGE,
            "お客様の【車両】のデジタルキーは【期限】をもって自動的に契約終了となります。" +
                    "\n" +
                    "\n引き続きデジタルキーのご利用を希望される場合は、継続手続きを行ってください。" +
                    "\n【手続】" +
                    "\n（すでにお手続きいただいている場合でも行き違いで通知する場合がございますので、予めご了承ください）" +
                    "\n" +
                    "\n※契約を終了する場合、契約満了日をもってデジタルキーがご利用いただけなくなりますので、スマートキーをご利用ください。また、車両に登録されたデジタルキーを契約満了日までに削除してください。"
        )
    }

    /**
     * Null removes the stored message, so the getter returns the built-in default again.
     */
    fun setContractExpirationMessage(value: String?) {
        prefs.edit().putString(CONTRACT_EXPIRATION_MESSAGE, value).apply()
    }

    /**
     * Null removes the entry, bringing back the built-in default.
     */
    fun setContractExpirationProcedureMessageForStandardBrand(value: String?) {
        prefs.edit().putString(CONTRACT_EXPIRATION_PROCEDURE_MESSAGE_FOR_STANDARD_BRAND, value).apply()
    }

    /**
     * Returns the stored message or its default.
     */
    fun getContractExpirationProcedureMessageForStandardBrand(): String? {
        // Falls back to a built-in message when unset. Each brand variant has its own key and
        // default.
        return prefs.getString(
            CONTRACT_EXPIRATION_PROCEDURE_MESSAGE_FOR_STANDARD_BRAND,
            "お手続きはこちら：【Example Auto Member（WEB）】"
        )
    }

    /**
     * Null removes the entry, bringing back the built-in default.
     */
    fun setContractExpirationProcedureMessageForPremiumBrand(value: String?) {
        prefs.edit().putString(CONTRACT_EXPIRATION_PROCEDURE_MESSAGE_FOR_PREMIUM_BRAND, value).apply()
    }

    /**
     * Returns the stored message or its default.
     */
    fun getContractExpirationProcedureMessageForPremiumBrand(): String? {
        // Falls back to this variant's own built-in message when unset.
        return prefs.getString(
            CONTRACT_EXPIRATION_PROCEDURE_MESSAGE_FOR_PREMIUM_BRAND,
            "お手続きは、担当のExample Premium販売店にご相談ください。"
        )
    }

    /**
     * Null removes the entry.
     */
    fun setContractExpirationProcedureMessageForOem(value: String?) {
        prefs.edit().putString(CONTRACT_EXPIRATION_PROCEDURE_MESSAGE_FOR_OEM, value).apply()
    }

    /**
     * Returns the stored message or its default.
     */
    fun getContractExpirationProcedureMessageForOem(): String? {
        // Falls back to the OEM variant's built-in message when unset.
        return prefs.getString(
            CONTRACT_EXPIRATION_PROCEDURE_MESSAGE_FOR_OEM,
            "お手続きはこちら：【Example Telematicsユーザーサイト】"
        )
    }
}
