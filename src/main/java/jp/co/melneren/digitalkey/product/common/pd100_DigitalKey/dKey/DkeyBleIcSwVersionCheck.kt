/*
 * Asks the server, through the repository, whether each stored owner key's BLE IC software version
 * needs an update, at most once per calendar day per key, and records the outcome on the key.
 * execute loads all key info and then, under a repository key lock, walks owner keys that have a
 * known version. For each key it fetches a telema passport and sends a Check notification. If the
 * server reports an update, the key is marked as needing it and the download target version may be
 * switched. Otherwise the check date is stored and, for a key not yet marked transferred, a
 * Completion notification is sent. The first failure stops the loop and returns a failed result
 * carrying dialog data.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import android.annotation.SuppressLint
import app.entities.StorageKeyInfo
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.KeyType
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import kotlinx.coroutines.runBlocking
import logger.Logger
import app.dialog.MessageDialog
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.util.Date

/**
 * BLE IC SWバージョンチェッククラス
 *
 * @param dataRepository データレポジトリ
 */
class DkeyBleIcSwVersionCheck(
    private val dataRepository: DataRepository
) {

    /**
     * These values are passed as the notification kind to requestBleIcSwNotification: "1" for the
     * per-key check and "2" for reporting completion.
     */
    enum class NotificationType(val value: String) {
        /** チェック */
        Check("1"),

        /** 完了 */
        Completion("2"),
    }

    /**
     * The flag lives in the companion, so every instance shares it; execute neither reads nor sets
     * it, so callers must set and clear it around their own calls.
     */
    companion object FlagAccess {
        private var running = false

        fun setRunning(value: Boolean) {
            running = value
        }

        fun isRunning(): Boolean {
            return running
        }
    }

    /**
     * Builds the stored record from the instance passed in, replacing only these three fields, so
     * any value written by an earlier call is lost unless it is passed again.
     */
    private fun updateOwnerKeyInfo(
        storageKeyInfo: StorageKeyInfo,
        lastChkDate: Date?,
        bleIcSwTransferredFlag: Boolean,
        bleIcSwRequiredUpdateFlag: Boolean
    ) {
        Logger.log("オーナーキー情報アップデート")

        val updateStorageKeyInfo = storageKeyInfo.copy(
            lastCheckBleVersionDate = lastChkDate,
            bleIcSwTransferredFlag = bleIcSwTransferredFlag,
            bleIcSwRequiredUpdateFlag = bleIcSwRequiredUpdateFlag
        )
        dataRepository.registerStorageKeyInfo(updateStorageKeyInfo)
    }

    @SuppressLint("SimpleDateFormat")
    fun execute(): DKeyExecuteResult {
        Logger.log("BLE IC SWバージョンチェック開始")

        val targetBleIcSwVersion = dataRepository.getDlBleIcSwVersion()
        // LocalDateTime.toString gives ISO text starting with the date, and SimpleDateFormat.parse
        // reads only the leading "yyyy-MM-dd" part, so this is midnight today in the default time
        // zone; the same-day comparison below depends on that.
        val currentDate =
            SimpleDateFormat("yyyy-MM-dd").parse(LocalDateTime.now().toString())
        Logger.log("DL対象BLE IC SWバージョン: $targetBleIcSwVersion")
        Logger.log("現在日付: $currentDate")

        // キー列データ獲得
        val storageKeyInfos = dataRepository.getAllStorageKeyInfo()
        if (storageKeyInfos.isEmpty()) {
            // キー列情報が0件の場合、処理終了
            Logger.log("storageKeyInfoが0件")
            // With no keys stored, the run counts as successful and the key lock is never taken.
            return DKeyExecuteResult(true, null)
        }
        return runBlocking {
        // runBlocking blocks the calling thread until the locked block finishes; each
        // return@runWithKeyLockWait value becomes execute's result.
        dataRepository.runWithKeyLockWait("updateStorageKeyInfo") {
            // キー列からオーナーキーのみ抽出
            val ownerStorageKeyInfos =
                ArrayList<StorageKeyInfo>().apply {
                    for (element in storageKeyInfos) {
                        // Requiring a non-null version here is what makes the !! on bleIcSwVersion
                        // below hold.
                        if (element.keyType == KeyType.OWNER.value &&
                            element.bleIcSwVersion != null
                        ) {
                            add(element)
                        }
                    }
                }

            Logger.log("StorageKeyInfos: $storageKeyInfos")
            Logger.log("バージョンチェック対象: $ownerStorageKeyInfos")
            // Only logged; the loop then runs zero times and the run returns success.
            if (ownerStorageKeyInfos.isEmpty()) {
                Logger.log("更新対象のオーナーキが0件 以降の処理スキップ")
            }

            // オーナーキー情報ごとのループ
            for (storageKeyInfo in ownerStorageKeyInfos) {
                Logger.log(
                    "(%s): lastCheckBleVersionDate: %s",
                    storageKeyInfo.VIN,
                    storageKeyInfo.lastCheckBleVersionDate
                )
                Logger.log("(%s): keyType: %s", storageKeyInfo.VIN, storageKeyInfo.keyType)
                // Date equality compares milliseconds, so a key stored at today's midnight by an
                // earlier run is skipped, while a null last-check date never matches and is always
                // processed.
                if (storageKeyInfo.lastCheckBleVersionDate == currentDate) {
                    // 最終実行日付が当日の場合、処理スキップ
                    Logger.log(
                        "最終BLE IC SWバージョン確認日が当日: %s", storageKeyInfo.lastCheckBleVersionDate
                    )
                    continue
                }
                Logger.log(
                    "最終BLE IC SWバージョン確認日から一日以上経過: %s", storageKeyInfo.lastCheckBleVersionDate
                )

                // テレマパスポート取得
                val telemaInfo = dataRepository.getTelemaInfo(storageKeyInfo.VIN)
                val telemaPassPort = telemaInfo?.telemaPassPort
                // A missing passport aborts the whole run, so later keys are not checked; keys
                // already updated in this run keep their new values.
                if (telemaPassPort == null) {
                    Logger.log("(%s)テレマパスポート取得に失敗", storageKeyInfo.VIN)
                    return@runWithKeyLockWait DKeyExecuteResult(
                        false,
                        MessageDialog.DialogData(
                            "error", MessageId.DK_E10000, MessagePriority.B, arrayOf()
                        )
                    )
                }

                // BLE IC SWバージョンチェック リクエスト実行
                val bleIcSwVersion = storageKeyInfo.bleIcSwVersion!!
                val responseInfo = dataRepository.requestBleIcSwNotification(
                    telemaPassPort, bleIcSwVersion, NotificationType.Check.value
                )
                // On failure, the dialog data supplied by the response is handed back to the
                // caller unchanged.
                if (!responseInfo.isSuccess) {
                    Logger.log("BLE IC SWバージョンチェック失敗")
                    return@runWithKeyLockWait DKeyExecuteResult(false, responseInfo.dialogData)
                }

                val updateFlag = responseInfo.body?.updateFlg
                val resLatestVersion = responseInfo.body?.latestVersion

                // Only the exact string "1" means an update is needed; a null body or any other
                // value takes the else branch.
                if (updateFlag == "1") {
                    // 更新要否が1の場合、処理続行

                    Logger.log("更新要否区分（updateFlag）: $updateFlag")
                    Logger.log("BLE IC SW アップデート中フラグ: ${storageKeyInfo.bleIcSwUpdatingFlag}")

                    // While an update is in progress nothing is written, not even the check date,
                    // so the key is checked again on the next run.
                    if (!storageKeyInfo.bleIcSwUpdatingFlag) {
                        // FWアップデート中でない場合

                        Logger.log("オーナーキーの転送済フラグ更新: bleIcSwTransferredFlag -> false")
                        Logger.log("最終アップデート確認日を更新: $currentDate")
                        updateOwnerKeyInfo(
                            storageKeyInfo,
                            currentDate,
                            false,
                            true
                        )

                        // For example, with target "A" and latest "B", flag D1 is reset and the
                        // download version becomes "B"; with latest "A" or null, neither is
                        // touched.
                        if (resLatestVersion != null &&
                            resLatestVersion != targetBleIcSwVersion
                        ) {
                            // latestVersion=最新バージョンが返却された場合

                            // ファイルダウンロード成功フラグ(flag_D1)をFalse(未完了)で更新
                            dataRepository.setFlagD1(false)
                            Logger.log("ダウンロード済フラグ（bleIcSwDownloadFlag）の更新: false")

                            // FWアップデートファイルバージョンを最新バージョンに更新
                            dataRepository.setDlBleIcSwVersion(
                                resLatestVersion
                            )
                            Logger.log(
                                "FWアップデートファイルバージョン（dlBleIcSwVersion）の更新: %s",
                                resLatestVersion
                            )
                        } else {
                            // latestVersionが存在しない、または現状バージョンとの相違なし
                            Logger.log("latestVersionが一致している、または存在しない")
                        }
                    } else {
                        // FWアップデート中の場合、更新処理なし
                        Logger.log("FWアップデート中のため、更新処理不要")
                    }
                } else {
                    // 更新要否が1以外の場合、最終実行日付を更新

                    Logger.log("更新不要のため、最終確認日更新: %s", currentDate)
                    // Stores only today's date and keeps both flags as they are.
                    updateOwnerKeyInfo(
                        storageKeyInfo,
                        currentDate,
                        storageKeyInfo.bleIcSwTransferredFlag,
                        storageKeyInfo.bleIcSwRequiredUpdateFlag
                    )

                    // Reads the flag from the snapshot taken before the write above; that write
                    // kept the same value, so the result is the same.
                    if (!storageKeyInfo.bleIcSwTransferredFlag) {
                        // 転送済フラグ（bleIcSwTransferredFlag）がfalseの場合、転送済み通知実施

                        Logger.log("未アップデートのため、BleIcSwNotificationをリクエスト")

                        // BLE IC SWバージョン通知 実行
                        val responseCompInfo = dataRepository.requestBleIcSwNotification(
                            telemaPassPort,
                            storageKeyInfo.bleIcSwVersion,
                            NotificationType.Completion.value
                        )
                        if (!responseCompInfo.isSuccess) {
                            Logger.log("エラー発生のため、エラー情報を返却")
                            return@runWithKeyLockWait DKeyExecuteResult(
                                false,
                                responseCompInfo.dialogData
                            )
                        }

                        // オーナーキー情報更新
                        Logger.log("オーナーキーの転送済フラグ更新: bleIcSwTransferredFlag = true")
                        // Records the successful Completion notification: the key is now
                        // transferred and no longer needs an update.
                        updateOwnerKeyInfo(
                            storageKeyInfo,
                            currentDate,
                            true,
                            false
                        )
                    }
                }
            }

            // Reached only when every owner key was skipped or handled without error.
            return@runWithKeyLockWait DKeyExecuteResult(true, null)
        }
        }
    }
}
