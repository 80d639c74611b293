package dialog

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository

/**
 * 画面をまたいで共有するダイアログ用ViewModel(AppModuleではRepositoryBackedViewModelFactoryの組)
 */
class DialogViewModel(
    val repository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state)
