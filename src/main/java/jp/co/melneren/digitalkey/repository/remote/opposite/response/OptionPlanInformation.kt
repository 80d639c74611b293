package jp.co.melneren.digitalkey.repository.remote.opposite.response

import com.squareup.moshi.Json

/**
 * オプションプラン情報取得結果.
 *
 * @property groupInformationList グループ情報のリスト
 */
data class OptionPlanInformation(
    @Json(name = "GroupInformationList") val groupInformationList: List<GroupInformationList>?
)
