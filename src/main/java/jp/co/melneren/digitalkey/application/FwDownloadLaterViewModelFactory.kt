/*
 * Builds FwDownloadLaterViewModel for its AppModule.Definitions entry from two inputs: the first
 * request parameter as the SavedStateHandle, and a DataRepository resolved from the Scope passed
 * in.
 */
package jp.co.melneren.digitalkey.application

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01c_FwDownloadLater.FwDownloadLaterViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * FwDownloadLaterViewModel生成用のラムダ
 */
internal object FwDownloadLaterViewModelFactory :
Function2<Scope, DefinitionParameters, FwDownloadLaterViewModel> {

    override fun invoke(viewModel: Scope, params: DefinitionParameters): FwDownloadLaterViewModel {
        // A null or non-SavedStateHandle value from params.component1() makes this cast throw.
        val savedStateHandle: SavedStateHandle = params.component1<Any?>() as SavedStateHandle

        // DataRepository is fetched by exact class with a null qualifier and null parameters, so
        // an unqualified definition for it must be reachable from this scope.
        return FwDownloadLaterViewModel(
            viewModel.get(DataRepository::class, null, null),
            savedStateHandle
        )
    }
}
