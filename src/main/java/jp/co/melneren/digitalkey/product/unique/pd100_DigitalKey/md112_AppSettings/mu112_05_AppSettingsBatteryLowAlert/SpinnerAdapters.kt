/*
 * Fills a Spinner from a list, drawing each item with this screen's item and drop-down layouts. A
 * null list leaves the current adapter in place.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_05_AppSettingsBatteryLowAlert

import android.widget.ArrayAdapter
import android.widget.Spinner
import jp.co.melneren.digitalkey.R

fun Spinner.populate(list: List<Any>?) {
    list?.let {
        val arrayAdapter = ArrayAdapter(
            context,
            R.layout.mu112_05_appsettings_battery_lowalert_spinner_item_fragment, list
        )
        arrayAdapter.setDropDownViewResource(R.layout.mu112_05_appsettings_battery_lowalert_spinner_dropdown_item_fragment)
        adapter = arrayAdapter
    }
}
