/*
 * Carries the approval signal for the explanation screen and saves whether the explanation has
 * been checked. notifyApproved posts a Unit to result, which the fragment observes. setCheckedFlag
 * writes the flag to the repository off the main thread.
 */
package jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md39_PermissionUsageExplanation.mu39_01_PermissionUsageExplanation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.livedata.LiveEvent
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logger.Logger

class PermissionUsageViewModel(private val dataRepository: DataRepository,
                              state: SavedStateHandle
) : BaseViewModel(state) {

    val result = LiveEvent<Unit>()

    fun notifyApproved() {
        result.postValue(Unit)
    }

    /**
     * Returns the launched Job, which the fragment ignores. The work is cancelled with
     * viewModelScope, and errors go to exceptionHandler.
     */
    fun setCheckedFlag(flag: Boolean): Job = viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
        Logger.log("PermissionUsageExplanationViewModel setCheckedPermissionUsageExplanationFlag flag:" + flag)
        dataRepository.setCheckedPermissionUsageExplanationFlag(flag)
    }

}
