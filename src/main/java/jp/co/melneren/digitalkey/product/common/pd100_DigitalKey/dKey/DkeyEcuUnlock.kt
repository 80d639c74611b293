/*
 * Runs one ECU unlock for a digital key and reports the outcome as a DKeyExecuteResult instead of
 * throwing. execute() stores a wait deadline, sends the unlock request, registers the key info,
 * then polls the unlock state through startGetUnlockEcuResult. Polling stops on a result, an error
 * dialog, the cancel flag or the timeout. The flags cancelRequested, timedOut and active are
 * shared with callers through cancel(), isTimedOut() and isActive(). execute() resets the first
 * two at its start and clears active in finally.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import app.dialog.MessageDialog
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.DigitalKeyApi
import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import logger.Logger as logger

/**
 * The same telemaPassport and keyInfoId are used for the unlock request, the key registration and
 * every state query.
 */
class DkeyEcuUnlock(
    private val telemaPassport: String,
    private val keyInfoId: String,
    private var dataRepository: DigitalKeyApi,
) {
    //Cancelが押下された場合のフラグ（Fun中のCoroutine以外から設定される事もある）
    private var cancelRequested = false

    //タイムアウトが発生したかの判定
    private var timedOut = false

    companion object {
    }

    //execute()の実行中か
    private var active = false

    fun isActive(): Boolean {
        return active
    }

    fun isTimedOut(): Boolean {
        return timedOut
    }

    /**
     * Only sets the flag, which the polling loop reads at the top of each pass, so a cancel takes
     * effect after the current query or delay. A cancel made before execute() starts is cleared by
     * its reset.
     */
    fun cancel() {
        cancelRequested = true
    }

    /**
     * Turns registerKeyInfo's boolean result into a DKeyExecuteResult, building the error dialog
     * with toResErrorResult on failure.
     */
    private fun startRegisterVehicle(keyInfoId: String): DKeyExecuteResult{
        logger.d("startRegisterVehicle: keyInfoId = ${keyInfoId}")
        val result = dataRepository.registerKeyInfo(
            keyInfoId = keyInfoId
        )
        logger.d(result.toString())
        if (!result.result){
            return DKeyExecuteResult(
                isSuccess = false,
                dialogData = result.toResErrorResult()
            )
        }else{
            return DKeyExecuteResult(isSuccess = true, dialogData = null)
        }
    }

    suspend fun execute(): DKeyExecuteResult {
        active = true
        try {
            logger.d("start try")
            cancelRequested = false
            timedOut = false

            //polingwaitTime get
            //long型のため注意する
            val waitTime = dataRepository.getEcuUnlockWaitTime()
            //result当判定polling
            val resultWaitTime = dataRepository.getEcuUnlockResultWaitTime()
            logger.d("waitTimeECUUnlock:$waitTime , waitTimeECUUnlockResult:$resultWaitTime")
            // Uses the same waitTime that bounds withTimeout below; for example, a waitTime of
            // 30000 puts the deadline 30 seconds from now.
            val waitDeadline = System.currentTimeMillis() + waitTime
            dataRepository.setWaitDeadline(waitDeadline)

            val d = dataRepository.requestEcuUnlock(telemaPassport, keyInfoId)
            if (!d.isSuccess) {
                // A failed request returns before key registration and polling.
                return DKeyExecuteResult(isSuccess =  false, dialogData = d.dialogData!!)
            }
            // Registration runs only after a successful unlock request and before any polling.
            val d1 = startRegisterVehicle(keyInfoId)
            logger.d("dk ecu unlock --> startRegisterVehicle /result: ${d1}")
            if (!d1.isSuccess) {
                return d1
            }

            val appRequestNo = d.body?.requestNo
            var resultData: Boolean? = null
            var ecuUnlockResult: DKeyExecuteResult? = null

            // Polling happens only when the response carries a request number.
            if (d.body != null && appRequestNo != null) {
                logger.d("ECUアンロックタイムアウトタイマー開始")
                // When waitTime milliseconds pass, this throws TimeoutCancellationException, which
                // the first catch below handles.
                withTimeout(waitTime) {
                    while (true) {
                        logger.d("EcuUnlockポーリング中です・・ CancelFlag:$cancelRequested")
                        if (cancelRequested) {
                            logger.d("EcuUnlockポーリングcanceled")
                            resultData = false
                            ecuUnlockResult = DKeyExecuteResult(
                                isSuccess = false,
                                dialogData = null
                            )

                            break
                        }
                        // first is true when unlocked, false when failed and null while still
                        // pending; second is an error dialog to show, if any.
                        val pair = startGetUnlockEcuResult(telemaPassport, appRequestNo)
                        resultData = pair.first
                        val errorDialog = pair.second

                        // errorDialogが存在する場合のみ処理を実行
                        errorDialog?.let {
                            logger.d("ECUアンロック結果取得 表示すべきエラーダイアログあり")
                            ecuUnlockResult = DKeyExecuteResult(
                                isSuccess = false,
                                dialogData = errorDialog
                            )
                            // Leaves the timeout block with resultData false, so the check after
                            // the loop returns this error result.
                            return@withTimeout
                        }
                        if (resultData == null) {
                            // Waits only while the state is pending. For example, a resultWaitTime
                            // of 2000 gives one query about every 2 seconds plus query time, until
                            // the timeout.
                            delay(resultWaitTime)
                        }
                        if (resultData != null) {
                            break
                        }
                    }
                }
                logger.d("ECUアンロックタイムアウトタイマー停止")
            }

            // False covers both cancel and error-dialog exits; true goes on to the success result.
            if (resultData == false) {
                logger.d("ECUアンロック処理 失敗またはキャンセル")
                return ecuUnlockResult!!
            }
            logger.d("ECUアンロック処理 成功")
            return DKeyExecuteResult(isSuccess = true, dialogData = null)
        }
        catch (e: TimeoutCancellationException){
            //Timeout
            logger.e(e, "ECUアンロック処理 タイムアウト")
            // Kept so that callers can use isTimedOut() after execute() returns to tell a timeout
            // from other failures.
            timedOut = true

            // ユーザーに表示するエラーダイアログを生成
            val errorDialog = MessageDialog.DialogData(
                dialogId = "error",
                messageId = MessageId.DK_E00002,
                priority = MessagePriority.B, arg = arrayOf()
            )

            return DKeyExecuteResult(isSuccess = false, dialogData = errorDialog)
        }
        catch (e: Exception) {
            logger.e(e, "ECUアンロック処理 タイムアウト以外の例外発生")
            val errorDialog = MessageDialog.DialogData(
                dialogId = "error",
                messageId = MessageId.DK_E10000,
                priority = MessagePriority.B, arg = arrayOf()
            )
            return DKeyExecuteResult(isSuccess = false, dialogData = errorDialog)
        }
        finally {
            // Runs on every exit, including the early returns, so isActive() is false once
            // execute() finishes.
            active = false
        }
    }

    /**
     * ECUアンロック結果取得
     */
    private suspend fun startGetUnlockEcuResult(
        telemaPassport: String,
        appRequestNo: String,
    ): Pair<Boolean?, MessageDialog.DialogData?> {
        // Runs the state query on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            logger.d("startGetUnlockEcuResult: appRequestNo = ${appRequestNo}")
            val d = dataRepository.getEcuUnlockState(telemaPassport,appRequestNo)
            if (!d.isSuccess) {
                logger.d("get eucunlock state  not success")
                return@withContext Pair(false, d.dialogData)
            }

            // A missing body is treated like an empty status, meaning still pending.
            val unlockStatus = d.body?.unlockStatus ?: ""
            if (unlockStatus.isEmpty()) {
                logger.d("get eucunlock state polling")
                return@withContext Pair(null, null)
            }

            // Only "01" counts as unlocked; any other non-empty status gives false with a
            // DK_E20001 dialog.
            if (unlockStatus == "01") {
                logger.d("get eucunlock state unlocked!!")
                return@withContext Pair(true, null)
            }

            logger.d("get eucunlock state error")
            return@withContext Pair(
                false,
                MessageDialog.DialogData(
                    dialogId = "error",
                    messageId = MessageId.DK_E20001,
                    priority = MessagePriority.B, arg = arrayOf()
                )
            )
        }
    }

}
