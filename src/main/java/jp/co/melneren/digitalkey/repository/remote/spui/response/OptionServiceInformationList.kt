package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

/**
 * オプションサービス情報リスト. OPTION_SERVICE_INFORMATION要素が並んだ順に入る.
 * An element with no entries gives null rather than an empty list.
 */
@Xml
data class OptionServiceInformationList(
    /** オプションサービス情報 */
    @Element(name = "OPTION_SERVICE_INFORMATION") val optionServiceInformations: List<OptionServiceInformation>?
)
