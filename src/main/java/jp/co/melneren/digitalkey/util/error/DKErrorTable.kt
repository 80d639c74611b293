package jp.co.melneren.digitalkey.util.error

import app.dialog.MessageDialog
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibResGetApiResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibResResult
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger

/**
 * エラーテーブル
 *
 * サーバー・アプリ内部のエラーをアプリのエラーコード(DKE_xxx)と表示メッセージに対応付ける。
 * 各テーブルの項目は [code] (サーバーが返す結果コード) と [DKErrorType.errorCode] (表示するエラーコード) を持つ。
 */
object DKErrorTable {

    /** 種別: バックエンド(spif) */
    const val TYPE_BACKEND = 0
    /** 種別: SPUI(テレマ) */
    const val TYPE_SPUI = 1
    /** 種別: OneIDライセンス */
    const val TYPE_LICENSE = 2
    /** 種別: OneID */
    const val TYPE_ONEID = 3

    /**
     * エラーテーブル項目
     */
    interface DKErrorType {
        /** サーバーが返す結果コード (アプリ内部エラーはnull) */
        val code: String?
        /** 表示するエラーコード */
        val errorCode: String
        /** 表示するメッセージ */
        val messageId: MessageId?
        /** メッセージID文字列 */
        val messageIdStr: String?
            get() = messageId?.name

        /** ダイアログ表示情報を作成 */
        fun createDialogData(): MessageDialog.DialogData? = MessageDialog.DialogData("error", this)
        fun toDialogData(): MessageDialog.DialogData? = createDialogData()
        fun createError(): MessageDialog.DialogData = MessageDialog.DialogData("error", this)
        fun create(): MessageDialog.DialogData = createError()
        fun toDKError(): MessageDialog.DialogData = createError()
        /** 再ログインを求めるエラーか (メッセージがログインのやり直しを案内するもの) */
        fun needLoginError(): Boolean = messageId == MessageId.DK_E10005 || messageId == MessageId.DK_E10006

        companion object : ErrorFactory()
        object DKErrorFactory : ErrorFactory()
    }

    // 呼び出し側で使われている別名
    interface DkErrorEntry : DKErrorType {
        object DKErrorFactory : ErrorFactory()
    }
    interface DKErrorEntry : DkErrorEntry {
        object DKErrorFactory : ErrorFactory()
    }
    interface DKEr : DKErrorEntry {
        object DKErrorFactory : ErrorFactory()
    }

    /**
     * エラーテーブル項目からダイアログ表示情報を作成する
     */
    open class ErrorFactory {
        fun create(error: DKErrorType, screenType: ScreenType? = null): MessageDialog.DialogData {
            val dialogData = MessageDialog.DialogData("error", error)
            return if (screenType == null) dialogData
            else MessageDialog.DialogData("error", dialogData, screenType, error.messageIdStr)
        }

        fun createDialogData(error: DKErrorType?, screenType: ScreenType? = null): MessageDialog.DialogData? =
            error?.let { create(it, screenType) }

        fun createError(error: DKErrorType): MessageDialog.DialogData = create(error)
    }

    object DKErrorFactory : ErrorFactory()

    /** SPUI テレマ認証エラー */
    enum class DKSPErrorTable(override val code: String?, override val messageId: MessageId?) : DKEr {
        DKE_SP001("SP001", MessageId.DK_E10005),
        DKE_SP002("SP002", MessageId.DK_E10005),
        DKE_SP003("SP003", MessageId.DK_E10005),
        DKE_SP004("SP004", MessageId.DK_E10005),
        DKE_SP017("SP017", MessageId.DK_E10005),
        DKE_SP018("SP018", MessageId.DK_E10005),
        DKE_SP020("SP020", MessageId.DK_E10005),
        DKE_SP022("SP022", MessageId.DK_E10001),
        DKE_SP024("SP024", MessageId.DK_E10005),
        DKE_SP028("SP028", MessageId.DK_E10005),
        DKE_SP039("SP039", MessageId.DK_E10005),
        DKE_SP040("SP040", MessageId.DK_E10005),
        DKE_SP041("SP041", MessageId.DK_E10005),
        DKE_SP999(null, MessageId.DK_E10001);

        override val errorCode: String get() = name
    }

    /** SPUI キーサーバーエラー */
    enum class DKTSErrorTable(override val code: String?, override val messageId: MessageId?) : DKEr {
        DKE_TS042("TS042", MessageId.DK_E10001),
        DKE_TS055("TS055", MessageId.DK_E10001),
        DKE_TS056("TS056", MessageId.DK_E10001),
        DKE_TS076("TS076", MessageId.DK_E10001),
        DKE_TS080("TS080", MessageId.DK_E10001),
        DKE_TS157("TS157", MessageId.DK_E10001),
        DKE_TS158("TS158", MessageId.DK_E10001),
        DKE_TS159("TS159", MessageId.DK_E10001),
        DKE_TS170("TS170", MessageId.DK_E10005);

        override val errorCode: String get() = name
    }

    /** バックエンド(spif)エラー */
    enum class DKFSErrorTable(override val code: String?, override val messageId: MessageId?) : DKEr {
        DKE_FS019("FS019", MessageId.DK_E10001),
        DKE_FS020("FS020", MessageId.DK_E10001),
        DKE_FS021("FS021", MessageId.DK_E10001),
        DKE_FS034("FS034", MessageId.DK_E10001),
        DKE_FS035("FS035", MessageId.DK_E10001),
        DKE_FS036("FS036", MessageId.DK_E10001),
        DKE_FS037("FS037", MessageId.DK_E10001),
        DKE_FS038("FS038", MessageId.DK_E10001),
        DKE_FS057("FS057", MessageId.DK_E10001),
        DKE_FS998(null, MessageId.DK_E10000),
        /** 通信エラー */
        DKE_FS999(null, MessageId.DK_E00000);

        override val errorCode: String get() = name
    }

    /** OneID エラー (code は OAuth のエラー文字列) */
    enum class DKONErrorTable(override val code: String?, override val messageId: MessageId?) : DKEr {
        DKE_ON001("invalid_request", MessageId.DK_E10005),
        DKE_ON002("invalid_client", MessageId.DK_E10005),
        DKE_ON003("invalid_grant", MessageId.DK_E10005),
        DKE_ON004("unauthorized_client", MessageId.DK_E10005),
        DKE_ON005("invalid_token", MessageId.DK_E10005),
        /** 通信エラー */
        DKE_ON999(null, MessageId.DK_E00000);

        override val errorCode: String get() = name
    }

    /** OneID ライセンスエラー */
    enum class DKONLErrorTable(override val code: String?, override val messageId: MessageId?) : DKEr {
        DKE_LC005("LC005", MessageId.DK_E10005),
        DKE_LC007("LC007", MessageId.DK_E10005),
        DKE_LC008("LC008", MessageId.DK_E10005),
        DKE_LC020("LC020", MessageId.DK_E10005),
        DKE_LC022("LC022", MessageId.DK_E10005),
        DKE_LC023("LC023", MessageId.DK_E10005),
        DKE_LC028("LC028", MessageId.DK_E00502),
        DKE_LC047("LC047", MessageId.DK_E00502),
        DKE_LC048("LC048", MessageId.DK_E00501),
        DKE_LC999(null, MessageId.DK_E10001);

        override val errorCode: String get() = name
    }

    /** コンフィグサイトエラー */
    enum class DKCFErrorTable(override val code: String?, override val messageId: MessageId?) : DKEr {
        DKE_CF999(null, MessageId.DK_E10001);

        override val errorCode: String get() = name
    }

    /** SDK通知エラー */
    enum class DKSDKNotErrorTable(override val code: String?, override val messageId: MessageId?) : DKEr {
        DKE_SD999(null, MessageId.DK_E10000);

        override val errorCode: String get() = name
    }

    /** アプリ内部エラー (DKE_ZZ999_画面_連番) */
    enum class DKZZErrorTable(override val code: String?, override val messageId: MessageId?) : DKEr {
        DKE_ZZ999_01_01(null, MessageId.DK_E00000),
        DKE_ZZ999_01_03(null, MessageId.DK_E10000),
        DKE_ZZ999_02_02(null, MessageId.DK_E10000),
        DKE_ZZ999_02_04(null, MessageId.DK_E10000),
        DKE_ZZ999_02_06(null, MessageId.DK_E10000),
        DKE_ZZ999_02_07(null, MessageId.DK_E10000),
        DKE_ZZ999_02_08(null, MessageId.DK_E10000),
        DKE_ZZ999_02_09(null, MessageId.DK_E10000),
        DKE_ZZ999_02_10(null, MessageId.DK_E10000),
        DKE_ZZ999_02_11(null, MessageId.DK_E10000),
        DKE_ZZ999_02_12(null, MessageId.DK_E10000),
        DKE_ZZ999_02_13(null, MessageId.DK_E10000),
        DKE_ZZ999_02_14(null, MessageId.DK_E10000),
        DKE_ZZ999_02_16(null, MessageId.DK_E10000),
        DKE_ZZ999_03_01(null, MessageId.DK_E10000),
        DKE_ZZ999_04_01(null, MessageId.DK_E10000),
        DKE_ZZ999_05_01(null, MessageId.DK_E10000),
        DKE_ZZ999_05_02(null, MessageId.DK_E10000),
        DKE_ZZ999_05_03(null, MessageId.DK_E10000),
        DKE_ZZ999_05_04(null, MessageId.DK_E10000),
        DKE_ZZ999_10_01(null, MessageId.DK_E10000),
        DKE_ZZ999_10_02(null, MessageId.DK_E10000),
        DKE_ZZ999_14_01(null, MessageId.DK_E21404),
        DKE_ZZ999_14_02(null, MessageId.DK_E21404);

        override val errorCode: String get() = name
    }

    /**
     * DKLib/SDKの結果から作るエラー項目
     *
     * @property className 呼び出し元のIF識別子 (SD001: API応答, SD002: 通知, SD002_1: 通知(別表))
     * @property resResult 結果コード
     * @property resDetail 詳細コード
     * @property description 結果コードの名前
     */
    class DkSdkErrorEntry(
        val className: String,
        val resResult: Int,
        val resDetail: Int,
        val description: String?,
        override val messageId: MessageId?,
    ) : DKEr {
        override val code: String? get() = null
        override val errorCode: String = String.format("DKE_%s_%02X_%04X", className, resResult, resDetail)
        /** 通知の結果コード */
        val notResult: Int get() = resResult
        /** 通知の詳細コード */
        val not: Int get() = resDetail
    }

    /**
     * エラーテーブル検索
     */
    object ErrorTableLookup {

        /**
         * サーバー応答からエラーテーブル項目を取得する。
         * 該当する結果コードがない場合は種別ごとの既定項目を返す。
         *
         * @param groupId API識別子 (ログ用)
         * @param type 種別 (0:バックエンド 1:SPUI 2:OneIDライセンス 3:OneID)
         * @param httpStatus HTTPステータス
         * @param code サーバーの結果コード
         */
        fun lookup(groupId: String, type: Int, httpStatus: Int, code: String?): DKEr {
            val tables: List<Array<out DKEr>> = when (type) {
                TYPE_BACKEND -> listOf(DKFSErrorTable.values())
                TYPE_SPUI -> listOf(DKSPErrorTable.values(), DKTSErrorTable.values())
                TYPE_LICENSE -> listOf(DKONLErrorTable.values())
                else -> listOf(DKONErrorTable.values())
            }
            val found = if (code.isNullOrEmpty()) null else tables.asSequence().flatMap { it.asSequence() }
                .firstOrNull { it.code.equals(code, ignoreCase = true) || it.errorCode.equals(code, ignoreCase = true) }
            val entry = found ?: when (type) {
                TYPE_BACKEND -> DKFSErrorTable.DKE_FS998
                TYPE_SPUI -> DKSPErrorTable.DKE_SP999
                TYPE_LICENSE -> DKONLErrorTable.DKE_LC999
                else -> DKONErrorTable.DKE_ON999
            }
            Logger.d("ErrorTableLookup $groupId type=$type http=$httpStatus code=$code -> ${entry.errorCode}")
            return entry
        }

        /** API識別子なしの検索。表示するメッセージIDを返す */
        fun lookup(type: Int, httpStatus: Int, code: String?): MessageId =
            lookup("", type, httpStatus, code).messageId ?: MessageId.DK_E10000

        /** DKLib API応答のエラー項目 (成功時null) */
        fun lookup(groupId: String, response: DKLibResResult): DkSdkErrorEntry? = findResErrorTable(groupId, response)

        /**
         * DKLib API応答 (同期結果) のエラー項目。成功時はnull
         */
        fun findResErrorTable(className: String, result: DKLibResResult): DkSdkErrorEntry? =
            if (result.result) null else resEntry(className, result.resultCode, result.detailCode ?: 0)

        fun findResErrorTable(className: String, result: DKLibResGetApiResult): DkSdkErrorEntry? =
            if (result.result) null else resEntry(className, result.resultCode, result.detailCode)

        fun findApiResErrorTable(className: String, result: DKLibResGetApiResult): DkSdkErrorEntry? =
            findResErrorTable(className, result)

        /**
         * DKLib 通知 (非同期結果) のエラー項目。成功・処理中はnull
         */
        fun findNotErrorTable(className: String, result: DKLibNotResult): DkSdkErrorEntry? {
            val code = DKLib.NOT_RESULT_CODE.values().firstOrNull { it.code == result.resultCode }
            if (code == DKLib.NOT_RESULT_CODE.SUCCESS || code == DKLib.NOT_RESULT_CODE.INPROCESS) return null
            val messageId = when (code) {
                DKLib.NOT_RESULT_CODE.FAILURE_CANCELED -> MessageId.DK_E20007
                DKLib.NOT_RESULT_CODE.FAILURE_KEY_DOWNLOAD, DKLib.NOT_RESULT_CODE.FAILURE_KEY_ROTATION -> MessageId.DK_E20000
                DKLib.NOT_RESULT_CODE.FAILURE_REGISTER_VEHICLE ->
                    if (className.endsWith("_1")) MessageId.DK_E20009 else MessageId.DK_E20001
                DKLib.NOT_RESULT_CODE.FAILURE_KEY_DEACTIVATE -> MessageId.DK_E10010
                DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL -> MessageId.DK_E21510
                DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_START_TRANSFER,
                DKLib.NOT_RESULT_CODE.FAILURE_UPD_SOFT_TRANSFER -> MessageId.DK_E21402
                else -> MessageId.DK_E10000
            }
            return DkSdkErrorEntry(className, result.resultCode ?: 0, result.detailCode ?: 0, code?.name, messageId)
        }

        private fun resEntry(className: String, resultCode: Int, detailCode: Int): DkSdkErrorEntry {
            val code = DKLib.RES_RESULT_CODE.values().firstOrNull { it.code == resultCode }
            val messageId = when (code) {
                DKLib.RES_RESULT_CODE.ERROR_BLE_FUNCTION_OFF,
                DKLib.RES_RESULT_CODE.ERROR_NOT_CONNECT_VEHICLE -> MessageId.DK_E20003
                DKLib.RES_RESULT_CODE.ERROR_OTHER_VEHICLE_CONNECTED -> MessageId.DK_E10012
                DKLib.RES_RESULT_CODE.ERROR_INPROCESS,
                DKLib.RES_RESULT_CODE.ERROR_VEHICLE_CONNECTING -> MessageId.DK_E20006
                DKLib.RES_RESULT_CODE.ERROR_KEY_STATE -> MessageId.DK_E21500
                DKLib.RES_RESULT_CODE.ERROR_NOT_INITIALIZED,
                DKLib.RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE -> MessageId.DK_E10013
                else -> MessageId.DK_E10000
            }
            return DkSdkErrorEntry(className, resultCode, detailCode, code?.name, messageId)
        }
    }

    fun findErrorItem(groupId: String, type: Int, httpStatus: Int, code: String?): DKEr =
        ErrorTableLookup.lookup(groupId, type, httpStatus, code)

    fun errorLookup(groupId: String, type: Int, httpStatus: Int, code: String?): DKEr =
        ErrorTableLookup.lookup(groupId, type, httpStatus, code)
}
