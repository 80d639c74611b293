/*
 * Lets the owner key download screen cancel a download. resetDownload asks the repository to
 * cancel the key download, then clears the inherited resultPair by posting null.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload

import androidx.lifecycle.SavedStateHandle

import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository

/**
 * オーナーキーダウンロードのViewModel
 */
class OwnerKeyDownloadViewModel(
    dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {
    /** データリポジトリ */
    private val repository = dataRepository


    /**
     * オーナーキーのダウンロードを中止する。
     */
    fun resetDownload() {
        repository.downloadKeyCancel()
        resultPair.postValue(null)

    }
}
