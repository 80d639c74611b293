/*
 * Deletes a digital key in a fixed order: it reads the stored key record, finds the telema
 * passport through its VIN, asks the server to deactivate the key, waits out a sync period, then
 * has the SDK sync the key. A missing stored record or passport ends early with success and no
 * dialog. For a child key, the SDK sync is sent for its master key instead. The cancelled flag is
 * the only state shared between execute and cancel, and cancel ends the wait early.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import app.dialog.MessageDialog.DialogData
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.DigitalKeyApi
import jp.co.melneren.digitalkey.repository.KeyType
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseDeactivateKey
import jp.co.melneren.digitalkey.repository.util.ApiResult
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logger.Logger.d as logD

/**
 * keyInfoId is read through value at each use, so it must hold a non-null id whenever execute
 * runs, or the !! calls throw.
 */
class DkeyDeleter(
    private val keyInfoId: LiveData<String>,
    private val dataRepository: DigitalKeyApi
) {
    /**
     * This is never reset, so after cancel has been called, any later execute on this instance
     * skips the wait loop.
     */
    private var cancelled = false

    private suspend fun syncKey(groupId: String, keyInfoId: String): DKeyExecuteResult {
        //keyInfoId を元に keyInfo を取得する
        val keyInfo = getKeyInfo(keyInfoId)
        // getKeyInfo returns null both when the SDK lookup fails and when it finds no key, and
        // both cases count as a completed delete.
        return if (keyInfo != null) {
            logD("syncKeyCore")
            // keyInfo が存在する場合は、syncKeyCore を実行する
            sendSyncKey(groupId, keyInfoId)
        } else{
            logD("syncKey keyDelete Success")
            // keyInfo が存在しない場合は、削除成功として扱う
            DKeyExecuteResult(true, null)
        }
    }

    private fun sendSyncKey(groupId: String, keyInfoId: String): DKeyExecuteResult {
        logD("syncKeyCore SDKにsyncKeyを送信する")
        //キー同期処理
        val response = dataRepository.syncKey(keyInfoId)
        // A successful sync yields true with no dialog data; only a failed sync carries an error
        // dialog.
        return if (response.result) {
            DKeyExecuteResult(true, null)
        } else {
            // The group id together with the failed response picks the error-table entry that
            // becomes the error dialog.
            val errorTable = DKErrorTable.ErrorTableLookup.lookup(groupId, response)
            val dialogData = DialogData("error", errorTable!!)
            DKeyExecuteResult(false, dialogData)
        }
    }

    /**
     * A failed fetch gives an empty list, so the child-key search in execute finds nothing and
     * syncs the child's own id.
     */
    private fun loadKeyInfoList(): List<DKLib.MyKeyInfo> {
        val request = dataRepository.getMyKeyInfoList()
        return if (request.result) {
            // キーの取得に成功
            request.param as ArrayList<DKLib.MyKeyInfo>
        } else {
            ArrayList()
        }
    }

    @SuppressLint("BinaryOperationInTimber")
    suspend fun execute(): DKeyExecuteResult {
        logD("keyInfoId -- " + keyInfoId.value)

        // DBから対象のstorageKeyInfoを取得する
        // storageKeyInfoが存在しない場合は処理終了する
        val storageKeyInfo = dataRepository.getStorageKeyInfo(keyInfoId.value!!)
            ?: return DKeyExecuteResult(true, null)
        logD("getStorageKeyInfo -- $storageKeyInfo")

        // 対象のtelema情報を取得する
        val vin = storageKeyInfo.VIN!!
        val telemaPassPort =
            dataRepository.getTelemaInfo(vin)?.telemaPassPort
                ?: return DKeyExecuteResult(true, null)

        // サーバに対してキー解除のAPIを呼び出す
        val response = requestDeactivateKey(telemaPassPort, keyInfoId.value!!)
        if (!response.isSuccess) {
            // TS080のErrorCodeの場合は処理終了する
            if (response.dialogData?.errorCode == DKErrorTable.DKTSErrorTable.DKE_TS080.errorCode) {
                return DKeyExecuteResult(true, null)
            }
            // それ以外のErrorCodeの場合は処理エラーとする
            return DKeyExecuteResult(false, response.dialogData)
        }

        // アプリ：同期処理を開始
        logD("deleteKeySync処理")

        // タイムアウトまたはキャンセルまで1秒ごとに待機する
        val syncTimeout = dataRepository.getSyncTimeout()
        var syncTime = 0L
        // キャンセルの判定
        while (!cancelled) {
            // The loop breaks only once syncTime passes the timeout. For example, with a timeout
            // of 3000, delays run at syncTime 0, 1000, 2000 and 3000, and the loop ends at 4000.
            if (syncTimeout < syncTime) {
                // タイムアウトした場合
                break
            }
            delay(1000)
            syncTime += 1000
        }

        logD("isCancel : -- $cancelled")
        if (cancelled) {
            // 生成した結果は返さずに処理を続ける
            DKeyExecuteResult(true, null)
        }

        // Each master key's child list is scanned, and the first master that holds this id is
        // synced. If none holds it, control falls through to sync the id itself.
        if (storageKeyInfo.keyType == KeyType.CHILD.value) {
            // 子キーの場合は、親キーのkeyInfoIdでSDKにsyncKeyを送信する
            val keyInfoList = loadKeyInfoList()
            keyInfoList.forEach {
                // 対象のkeyInfoIdを持つ子キーを抽出する
                val childKeyList = it.myKeyInfoChilds.filter { childKey ->
                    childKey.keyInfoId == keyInfoId.value!!
                }
                if (childKeyList.isNotEmpty()) {
                    // 子キーのマスターキーをSDKに送信する
                    return syncKey("SD001", it.keyInfoId)
                }
            }
        }
        // SDKにsyncKeyを送信する
        return syncKey("SD001", keyInfoId.value!!)
    }

    // SDKからキー情報を取得
    @SuppressLint("BinaryOperationInTimber")
    private suspend fun getKeyInfo(keyInfoId: String): DKLib.MyKeyInfo? = withContext(Dispatchers.IO) {
        logD("keyInfoId=$keyInfoId")
        val result = dataRepository.getKeyInfo(keyInfoId)
        if (result != null) {
            // A null result and an unsuccessful result both give null.
            if (result.result) {
                return@withContext result.param as DKLib.MyKeyInfo?
            }
        }
        return@withContext null
    }

    // サーバに対してキー解除のAPIを呼び出す
    private suspend fun requestDeactivateKey(telemaPassPort: String,keyInfoId: String): ApiResult<ResponseDeactivateKey> = withContext(Dispatchers.IO) {
        // This runs on the IO dispatcher so the server call stays off the caller's thread.
        return@withContext dataRepository.deactivateKey(telemaPassPort,keyInfoId)
    }

    fun cancel() {
        // The flag is checked only between one-second delays, so the wait can take up to a second
        // more to end. A deactivation already sent is not undone.
        cancelled = true
    }
}
