/*
 * TikXml-mapped price record. Its seven child elements are all kept as nullable strings: an ID,
 * plus in-tax, no-tax and tax-only amounts in both a plain and an ACTUAL_ variant.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * Each PropertyElement name must match the tag strings used in both directions by
 * UsagePriceInformation$$TypeAdapter.
 */
@Xml
data class UsagePriceInformation(
    @PropertyElement(name = "PRICE_ID")
    val priceid: String?,
    @PropertyElement(name = "PRICE_IN_TAX")
    val priceintax: String?,
    @PropertyElement(name = "PRICE_NO_TAX")
    val pricenotax: String?,
    @PropertyElement(name = "PRICE_TAX_ONLY")
    val pricetaxonly: String?,
    @PropertyElement(name = "ACTUAL_PRICE_IN_TAX")
    val actualpriceintax: String?,
    @PropertyElement(name = "ACTUAL_PRICE_NO_TAX")
    val actualpricenotax: String?,
    @PropertyElement(name = "ACTUAL_PRICE_TAX_ONLY")
    val actualpricetaxonly: String?,

)
