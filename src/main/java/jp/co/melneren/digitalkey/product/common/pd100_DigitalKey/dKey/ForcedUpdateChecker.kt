/*
 * Decides whether a forced-update check is due, using a stored last-check time and a stored
 * comma-separated list of check hours. When a check is due, it fetches the config list, then the
 * `Android-version` config, and compares the server version with the app version. An outdated app
 * yields a dialog plus the store URL; every other outcome yields null. The last-check time is
 * advanced only when the app is current, so a failure or a pending update leaves the next due call
 * free to retry. `configUrls` lives on the instance and accumulates across fetches.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import app.dialog.MessageDialog
import kotlin.Pair
import logger.Logger
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseVersion
import jp.co.melneren.digitalkey.util.ScreenType
import y3End.SuccessResponse

class ForcedUpdateChecker(
    private val dataRepository: DataRepository
) {

    /**
     * Entries persist between fetches, and entries with the same `saveTo` key are overwritten.
     */
    private val configUrls = mutableMapOf<String, String>()

    /**
     * Returns null on any fetch failure or when the app is current; `nowDateTime` is stored only
     * in the current case.
     */
    private fun fetchForcedUpdate(nowDateTime : String): Pair<MessageDialog, String>? {
        // 最初にコンフィグリストへ接続 -> コンフィグリスト内の[Android-version]コンフィグより強制アップデートの確認を行う
        // コンフィグリストの取得/configUrls配列への保持
        val configList = (dataRepository.getConfigList() as? SuccessResponse)?.body
        if(configList == null) {
            Logger.d("コンフィグリスト取得失敗")
            return null
        }
        // configUrls配列にコンフィグリストから抽出したコンフィグキーとURLを保持
        for (key in configList.configList) {
            // If the list repeats a `saveTo` key, the later URL wins.
            configUrls[key.saveTo] = key.configUrl
        }
        Logger.d(configUrls.toString())

        // 対象コンフィグが格納されているか判別する
        if(configUrls["Android-version"] == null) {
            Logger.d("コンフィグリストからバージョン情報が取得できなかった")
            return null
        }

        // コンフィグリストに保持されているURLから対象コンフィグを取得する
        val configInfo: ResponseVersion? = (dataRepository.getConfigServerInfoVersion(configUrls["Android-version"]!!) as? SuccessResponse)?.body
        if(configInfo == null) {
            Logger.d("コンフィグサイトからバージョン情報取得失敗")
            return null
        }

        // ここから強制アップデートの処理

        // 対象コンフィグからアップデート確認日時(forcedUpdateTime)配列を取得して、dataRepositoryにアップデート必要時刻を保持する
        val forcedUpdateTime = configInfo.forcedUpdate.forcedUpdateTime
        if (forcedUpdateTime != null) {
            // This is saved before the version comparison, so it is stored even when a dialog is
            // returned.
            dataRepository.setForcedUpdateTime(forcedUpdateTime)
        }

        // バージョンアップデート情報の取得
        val storeVersion = "1.1.12".split(".").map { it.toInt() } // アプリのバージョン情報
        // `toInt` throws on any non-numeric segment.
        val serverVersion = configInfo.forcedUpdate.version.split(".").map { it.toInt() } // サーバーのバージョン情報

        // 現在のAppバージョンと比較し、古い場合は強制アップデートのメッセージダイアログとストアURLを返す
        if (!isVersionUpToDate(serverVersion, storeVersion)) {
            val forceInfo = configInfo.forcedUpdate
            return Pair(
                MessageDialog.DialogBuilder("update", forceInfo.captionDescription).apply {
                    setTitle(forceInfo.captionTitle)
                    setPositiveButton(forceInfo.storeButtonName)
                    setNegativeButton(null)
                    setScreenType(ScreenType.Screen_1_2D)
                }.build(),
                forceInfo.storeUrl
            )

        }
        // ローカルデバイスのバージョンが最新の場合最終強制アップデート確認日時を現在時刻に書き換える。
        dataRepository.setLastConfigDate(nowDateTime)
        Logger.d("強制アップデート確認日時の更新: " + dataRepository.getStoredAddress())
        return null
    }

    /**
     * Compares segments from most to least significant, and the first unequal segment decides.
     * Example: [1,1,12] against [1,1,12] has no difference and returns true. Store segments are
     * indexed by server position.
     */
    private fun isVersionUpToDate(serverVersion: List<Int>, storeVersion: List<Int>): Boolean {
        for ((i, ver) in serverVersion.withIndex()) {
            if (ver > storeVersion[i]) return false
            if (ver < storeVersion[i]) return true
        }
        return true
    }


    /**
     * Returns null whenever no check is due now; otherwise it returns the result of
     * `fetchForcedUpdate`.
     */
    fun checkForcedUpdate(): Pair<MessageDialog, String>? {
        // 各時間での変換フォーマット
        val formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")

        // 最終アップデート確認時刻の取得
        val lastCheckTime = dataRepository.getStoredAddress()

        // 取得したコンフィグの強制アップデート確認時刻配列を取得
        val storedDeviceId = dataRepository.getStoredDeviceId()
        // An empty string yields an empty list, avoiding `toInt` on "".
        val forcedUpdateArray = if (storedDeviceId.isNotEmpty()) {
            storedDeviceId.split(",").map { it.toInt() }
        } else {
            emptyList() // storedDeviceId が空の場合は空のリストを使用
        }
        Logger.d("コンフィグの強制アップデート時刻" + storedDeviceId)

        // 最終アップデート確認日時の日付・時刻と現在日時・時刻の取得
        val lastCheckCalendar = LocalDate.parse(lastCheckTime, formatter) // 日付のみ
        // Pattern `H` gives the hour 0 to 23 without padding.
        val lastCheckHour = LocalDateTime.parse(lastCheckTime, formatter).format(DateTimeFormatter.ofPattern("H")).toInt() // 時刻のみ
        val nowDateTime = LocalDateTime.now().format(formatter) // 現在日時
        val nowHour = LocalDateTime.now().format(DateTimeFormatter.ofPattern("H")).toInt() // 現在時刻

        // 最終アップデート確認日付と今日の差分の算出
        val dayDiff = ChronoUnit.DAYS.between(lastCheckCalendar, LocalDate.now()) // 現在日時と最終アップデート確認日時の差分

        // アップデート確認時刻配列の要素から現在時刻以下でもっとも大きい値
        var compareTime: Int? = null  // 現在時刻以下での最も大きいアップデート確認時刻を保持する

        Logger.d("現在日時以下で最も大きい値となるforcedUpdateTime取得")
        // アップデート確認時刻の配列を巡回
        for (i in forcedUpdateArray) {
            if((i <= nowHour)) {
                if(compareTime == null) {
                    Logger.d("現在時刻以下で、チェック対象時間に何も保存されていないため保持：" + i.toString())
                    compareTime = i
                }else if(compareTime < i){
                    Logger.d("チェック対象時間に時刻を保持しているが、保持しているものより大きいため保持：" + i.toString())
                    compareTime = i
                }
            }
        }

        // コンフィグTimeStampに確認時刻以内の時刻が含まれている場合
        if(compareTime != null) {
            Logger.d("チェック対象時間が取得できた場合")
            //　確認対象日時の日付パターンを切り分け
            if(dayDiff == 0L) {
                // 差分なし -> 13:00(最終アップデート確認日時) -> 名詞のアップデート確認時刻設定は(16:00)の場合
                // 最終アップデート確認日時と比較する ->例13時>16時でfalse
                Logger.d("現在日付と最終アップデート確認日時の日付に差が無い場合")
                // Example: with a slot of 13, a last check at 14 already covered the slot and
                // returns null, while a last check at 10 fetches.
                if(lastCheckHour >=  compareTime) {
                    Logger.d("最終アップデート確認日時の時刻がチェック対象時間を過ぎているためアップデート確認しない")
                    return null // アップデートを確認しない -> チェック完了
                }else {
                    // アップデートを確認する -> 例13時(最終アップデート確認日時) < 16時(名詞の更新時刻)
                    Logger.d("最終アップデート確認日時の時刻がチェック対象時間を過ぎていないため、アップデート確認")
                    return fetchForcedUpdate(nowDateTime)
                }
            } else {
                // 日付に差分あり
                Logger.d("現在日付と最終アップデート日付に差があるため、アップデート確認")
                // A slot has passed today and the last check was on an earlier day, so it cannot
                // have covered that slot.
                return fetchForcedUpdate(nowDateTime)
            }
        } else {
            // チェック対象時間が取得できない場合
            Logger.d("チェック対象時間が取得できない場合")
            // 差分が0 -> 最終更新日付と現在日付が同じ
            if(dayDiff == 0L) {
                Logger.d("現在日付と最終アップデート日付が同じ場合処理を終了")
                return null
                // 差分が１日
            } else if(dayDiff == 1L) {
                Logger.d("現在日付と最終アップデート日付がの差が1日の場合")
                // 1日の中で一番最終のアップデート確認時刻を取得して、最終アップデート確認日時の時刻と比較する
                val latestComfigModTime = forcedUpdateArray.maxOrNull()
                return if(latestComfigModTime == null || lastCheckHour >= latestComfigModTime) {
                    null
                } else {
                    fetchForcedUpdate(nowDateTime)
                }
                // 差分が２日以上
            } else if(dayDiff >= 2) {
                // どの時刻でもアップデートをする必要がある場合
                Logger.d("現在日付と最終アップデート日付に二日以上差がある場合、アップデート確認")
                return fetchForcedUpdate(nowDateTime)
            } else {
                return null
            }
        }

    }

}
