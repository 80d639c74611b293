package ui

import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseDeactivateKey
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseEcuUnlock
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseEcuUnlockResult
import jp.co.melneren.digitalkey.repository.util.ApiResult
import model.DeviceSetting

/**
 * デジタルキー画面処理(削除・ECUアンロック・電池残量通知設定)が使うAPI群
 */
interface DKeyUiApi {

    /**
     * キー削除後の同期待ち時間([ms])
     */
    fun getSyncTimeout(): Long

    /**
     * サーバに対してキー解除のAPIを呼び出す
     */
    fun deactivateKey(telemaPassPort: String, keyInfoId: String): ApiResult<ResponseDeactivateKey>

    /**
     * ECUアンロックの待ち時間([ms])
     */
    fun getEcuUnlockWaitTime(): Long

    /**
     * ECUアンロック結果取得の間隔([ms])
     */
    fun getEcuUnlockResultWaitTime(): Long

    /**
     * ECUアンロック待ちの期限(エポックミリ秒)を保持する
     */
    fun setWaitDeadline(waitDeadline: Long)

    /**
     * ECUアンロック要求
     */
    fun requestEcuUnlock(telemaPassport: String, keyInfoId: String): ApiResult<ResponseEcuUnlock?>

    /**
     * ECUアンロック結果取得
     */
    fun getEcuUnlockState(telemaPassport: String, appRequestNo: String): ApiResult<ResponseEcuUnlockResult?>

    /**
     * 端末設定取得
     */
    fun getDeviceSetting(): DeviceSetting
}
