/*
 * Holds the screen's message text and reference link as LiveData backed by the SavedStateHandle,
 * so values posted by the fragment survive recreation. Defaults are empty strings and a visible
 * link.
 */
package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md22_MessageBeforeLogin.mu22_01_MessageBeforeLogin

import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository

class MessageBeforeLoginViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle,
) : BaseViewModel(state) {

    val body = state.getLiveData("body" , "")

    val referenceTitle = state.getLiveData("referenceTitle" , "")
    val referenceUrl = state.getLiveData("referenceUrl" , "")

    val visibleReference = state.getLiveData("visibleReference" , true)


    @Suppress("unused")
    fun clearResultPair() {
        resultPair.postValue(null)
    }

    /**
     * Parses the current URL value and posts it on the inherited uriEvent for an observer to open.
     */
    fun emitReferenceUri(){
        uriEvent.postValue(Uri.parse(referenceUrl.value))
    }
}
