/*
 * Backs the withdrawal-complete screen and can queue a navigation back to the splash screen. The
 * fragment hands this view model to its base class through getNavigationViewModel.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md116_Withdrawal.mu116_02_WithdrawalComplete

import androidx.lifecycle.SavedStateHandle

import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository

import navigation.DigitalKeyDirections

class WithdrawalCompleteViewModel(dataRepository: DataRepository,
                                  state: SavedStateHandle,
) : BaseViewModel(state) {
    private val repository: DataRepository = dataRepository

    fun postWithdrawalFlag(){
        // postValue can be called from any thread and delivers the value on the main thread later.
        navDirections.postValue(DigitalKeyDirections.toSplash(false))
    }
}
