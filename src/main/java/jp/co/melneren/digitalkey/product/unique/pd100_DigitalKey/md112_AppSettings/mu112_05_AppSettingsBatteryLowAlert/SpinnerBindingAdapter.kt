/*
 * Lets layouts set a Spinner's items through the entries attribute by forwarding the bound list to
 * populate.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_05_AppSettingsBatteryLowAlert

import android.widget.Spinner
import androidx.databinding.BindingAdapter

object SpinnerBindingAdapter {

    @BindingAdapter("entries")
    @JvmStatic
    fun bindEntries(spinnerView: Spinner, list: List<Any>?) {
        spinnerView.populate(list)
    }
}
