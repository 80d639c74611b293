package jp.co.melneren.digitalkey.repository.remote.spui.response

/**
 * 表示用料金情報. DISPLAY_PRICE_INFORMATION carries the same price children (PRICE_ID,
 * PRICE_IN_TAX, ...) that UsagePriceInformation maps, so it is read through that class and its
 * adapter.
 */
typealias DisplayPriceInformation = UsagePriceInformation
