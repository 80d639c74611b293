/*
 * Exposes the maintenance screen's body, title and fromTo as LiveData stored in the
 * SavedStateHandle under those same keys. When a key has no stored value, its LiveData starts as
 * an empty string. Values set through these fields are written back to the saved state.
 */
package jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md36_Maintenance.mu36_01_Maintenance

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository

/**
 * ViewModel for maintenance display
 */
class MaintenanceViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    val bodyLiveData: MutableLiveData<String> = state.getLiveData<String>("body","")
    val titleLiveData: MutableLiveData<String> = state.getLiveData<String>("title","")
    val fromToLiveData: MutableLiveData<String> = state.getLiveData<String>("fromTo","")

}
