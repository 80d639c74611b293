/*
 * Reacts to one DKLib notification by updating the view model's UI state and starting the next
 * step of the key rotation flow. On a failed key rotation notice, it posts an error dialog and
 * sets the download state back to IDLE. On a successful one, it sets COMPLETE, registers the new
 * key IDs and clears the temporary rotation key info. It then either syncs keys or deletes the
 * pending share keys. A sync-all-keys notice releases the view model's callback on the main thread
 * and posts a success dialog; other types are ignored.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload

import app.dialog.MessageDialog.DialogData
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.repository.dklib.toErrorResult
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger

/**
 * DKLib通知結果に応じた処理を担う。
 *
 * @property result DKLib通知結果
 * @property viewModel 呼び出し元ViewModel（UIステート・共通処理への参照）
 */
class DkIfResultHandler(
    private val result: DKLibNotResult,
    private val viewModel: MU110_05_KeyRotationDownloadViewModel,
) {
    /**
     * 通知種別 (notType) ごとに通知結果を処理する。
     */
    fun handle() {
        Logger.debug("dkIfResult : $result")
        when (result.notType) {
            DKLibNotType.KEY_ROTATION -> {
                // Any result code other than SUCCESS goes down the error path and returns early.
                if (result.resultCode != DKLib.NOT_RESULT_CODE.SUCCESS.code) {
                    // キャンセル完了の場合はエラーダイアログを表示しない
                    if (result.resultCode == DKLib.NOT_RESULT_CODE.FAILURE_CANCELED.code &&
                        result.detailCode == DKLib.NOT_DETAIL_CODE.CANCEL_COMPLETE.code) {
                        // Returns without posting anything, so the download state is left as it
                        // was rather than reset to IDLE.
                        return
                    }
                    Logger.debug("keyRotation result error")
                    // If no dialog can be built for this result, the method also returns without
                    // resetting the download state.
                    var toErrorResult: DialogData = result.toErrorResult() ?: return
                    // 下記のdetailの場合はエラーダイアログのOKボタンでマイページへ遷移する
                    if (result.detailCode == DKLib.NOT_DETAIL_CODE.KEY_ROTATION_KEYREGISTRATION_TOKEN_LOST.code ||
                        result.detailCode == DKLib.NOT_DETAIL_CODE.KEY_ROTATION_KEYREGISTRATION_DEVICE_NO_SERVICEKEY.code ||
                        result.detailCode == DKLib.NOT_DETAIL_CODE.KEY_ROTATION_KEYREGISTRATION_UUID_DIFFERENT.code) {
                        Logger.debug("detailが0x4103だった場合 -> エラーダイアログOKボタンでマイページに遷移")
                        // For these three detail codes, the original dialog data is wrapped with a
                        // tag and a target screen; all other detail codes keep the plain dialog.
                        toErrorResult = DialogData("tomypage", toErrorResult, ScreenType.Screen_10_5a)
                    }
                    // postValue is used throughout, so this handler can run off the main thread.
                    viewModel.dialogData.postValue(toErrorResult)
                    Logger.debug("ダウンロード状態ではなくする")
                    viewModel.downloadState.postValue(MU110_05_KeyRotationDownloadViewModel.DownloadState.IDLE)
                    return
                }

                Logger.debug("画面表示状態を完了状態へ変更する")
                viewModel.downloadState.postValue(MU110_05_KeyRotationDownloadViewModel.DownloadState.COMPLETE)
                // This flag is set only on the success path, after COMPLETE is posted.
                viewModel.isKeyRotationCompleted = true

                // On success, value3 carries the IDs of the newly issued keys.
                val newKeyIdList = result.value3 as List<String>
                Logger.debug("鍵の登録処理: $newKeyIdList")
                viewModel.registerStorageKeyInfos(newKeyIdList)
                // Share key records are read before the temporary rotation data is cleared, and
                // their presence decides the next step.
                val shareKeyList = viewModel.loadDataRecords()
                Logger.debug("shareKeyList: $shareKeyList")
                viewModel.dataRepository.deleteAllTemporaryRotationKeyInfo()
                if (shareKeyList.isEmpty()) {
                    // シェアキーが無い場合
                    Logger.debug("keyRotation dl complete")
                    viewModel.syncKey()
                } else {
                    viewModel.deleteShareKeys(shareKeyList)
                }
            }

            DKLibNotType.SYNC_ALL_KEYS -> {
                // The success dialog is posted right away without waiting for this release to run.
                viewModel.runMainThread {
                    Logger.debug("コールバック解除")
                    viewModel.mainViewModel.releaseCallback("MU110_05_KeyRotationDownloadViewModel")
                }
                // 正常完了メッセージを表示
                viewModel.dialogData.postValue(DialogData("success", MessageId.DK_C00000, MessagePriority.B, emptyArray()))
            }

            else -> return
        }
    }
}
