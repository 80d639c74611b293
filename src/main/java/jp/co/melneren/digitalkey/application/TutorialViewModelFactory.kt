/*
 * Builds TutorialItemViewModel, not TutorialViewModel as the object name might suggest, from the
 * caller's SavedStateHandle and a DataRepository resolved from the scope.
 */
package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md37_Tutorial.mu37_01_Tutorial.TutorialItemViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * TutorialItemViewModel生成用のラムダ
 */
internal object TutorialViewModelFactory :
Function2<Scope, DefinitionParameters, TutorialItemViewModel> {

    override fun invoke(viewModel: Scope, params: DefinitionParameters): TutorialItemViewModel {
        // Throws unless params.component1() yields a non-null SavedStateHandle.
        val savedStateHandle: SavedStateHandle = params.component1<Any?>() as SavedStateHandle

        // The repository lookup names DataRepository::class with no qualifier, so a missing
        // definition fails here, when the ViewModel is requested.
        return TutorialItemViewModel(
            viewModel.get(DataRepository::class, null, null),
            savedStateHandle
        )
    }
}
