package jp.co.melneren.digitalkey.repository.remote.opposite.response

import jp.co.melneren.digitalkey.repository.remote.spui.response.PropertyElementTypeAdapter

/**
 * TikXml type adapter for [DisplayPriceInformation] (TikXml finds it by the class name "DisplayPriceInformation$$TypeAdapter").
 */
class `DisplayPriceInformation$$TypeAdapter` : PropertyElementTypeAdapter<DisplayPriceInformation>(
    emptyList(),
    { DisplayPriceInformation() },
    { emptyList() }
)
